// Stand-in for net.sourceforge.zbar.Image (ZBar Java binding): a frame to scan. Only the 8-bit
// grey formats "Y800" and "GREY" are read; for them the data may be longer than width * height
// (an NV21 camera frame starts with its luminance plane).
package net.sourceforge.zbar;

public class Image {
    private final int width;
    private final int height;
    private final String format;
    private byte[] data;

    public Image(int width, int height, String format) {
        this.width = width;
        this.height = height;
        this.format = format;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    int getWidth() {
        return width;
    }

    int getHeight() {
        return height;
    }

    String getFormat() {
        return format;
    }

    byte[] getData() {
        return data;
    }
}
