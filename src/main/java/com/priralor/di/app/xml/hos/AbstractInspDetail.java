/*
 * Abstract base for an InspDetail element with a required detail code and CDATA response, plus
 * optional CDATA remarks.
 */
package com.priralor.di.app.xml.hos;

import lombok.Getter;
import lombok.Setter;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "InspDetail", strict = false)
public abstract class AbstractInspDetail {
    @Getter
    @Setter
    @Element(name = "DetailCode", required = true)
    private String detailCode;



    @Getter
    @Setter
    @Element(name = "Response", required = true, data = true)
    private String response;

    @Getter
    @Setter
    @Element(name = "Remarks", required = false, data = true)
    private String remarks;
}
