/*
 * Maps a HOSDriverSetting element with an optional rule code, CDATA home and carrier names, and a
 * modified timestamp. The class is concrete and EventSyncHOSDriverSetting extends it under the
 * same root name.
 */
package com.priralor.di.app.xml.hos;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "HOSDriverSetting", strict = false)
public class AbstractHOSDriverSetting {
    @Getter
    @Setter
    @Element(name = "RuleCode", required = false)
    private String ruleCode;

    @Getter
    @Setter
    @Element(name = "HomeName", data = true, required = false)
    private String homeName;

    @Getter
    @Setter
    @Element(name = "CarrierName", data = true, required = false)
    private String carrierName;

    @Getter
    @Setter
    @Element(name = "ModifiedDTTM",required = false)
    private Date modifiedDTTM;

}
