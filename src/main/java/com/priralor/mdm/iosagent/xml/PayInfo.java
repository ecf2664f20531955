/*
 * Maps a Pay element holding a pay range, FromPay to ToPay, and its unit string, all optional.
 */
package com.priralor.mdm.iosagent.xml;

import java.math.BigDecimal;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Pay", strict = false)
public class PayInfo {

    /**
     * BigDecimal keeps the decimal text exact: 12.50 stays 12.50 instead of becoming a binary
     * double.
     */
    @Element(name = "FromPay", required = false)
    private BigDecimal fromPay;

    @Element(name = "ToPay", required = false)
    private BigDecimal toPay;

    /**
     * The unit is kept as free text. Nothing here checks that fromPay is at most toPay or that
     * either bound is set.
     */
    @Element(name = "PayUOM", required = false)
    private String payUOM;

    public BigDecimal getFromPay() {
        return fromPay;
    }

    public void setFromPay(BigDecimal fromPay) {
        this.fromPay = fromPay;
    }

    public BigDecimal getToPay() {
        return toPay;
    }

    public void setToPay(BigDecimal toPay) {
        this.toPay = toPay;
    }

    public String getPayUOM() {
        return payUOM;
    }

    public void setPayUOM(String payUOM) {
        this.payUOM = payUOM;
    }
}
