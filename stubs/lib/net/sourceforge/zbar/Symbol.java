// Stand-in for net.sourceforge.zbar.Symbol (ZBar Java binding): one decoded bar code.
package net.sourceforge.zbar;

public class Symbol {
    private final String data;

    Symbol(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return data;
    }
}
