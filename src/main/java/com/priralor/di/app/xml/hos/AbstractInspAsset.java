/*
 * Abstract base for an InspAsset element. Its GUID and asset type are required. Asset number,
 * reading, remarks, three repair-status flags, repair remarks, mechanic name and a list of
 * attached InspDocument entries are optional. Text fields are CDATA and the flags are plain text.
 */
package com.priralor.di.app.xml.hos;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "InspAsset", strict = false)
public abstract class AbstractInspAsset {
    @Getter
    @Setter
    @Element(name = "InspAssetGUID", required = true)
    private String inspAssetGUID;

    @Getter
    @Setter
    @Element(name = "AssetType", required = true, data = true)
    private String assetType;
    @Getter
    @Setter
    @Element(name = "AssetNbr", required = false, data = true)
    private String assetNbr;


    /**
     * Lombok derives getAssetReading and setAssetReading from this field.
     */
    @Getter
    @Setter
    @Element(name = "AssetReading", required = false, data = true)
    private String AssetReading;


    @Getter
    @Setter
    @Element(name = "Remarks", required = false, data = true)
    private String remarks;


    /**
     * This flag and the two after it are boxed Booleans: an absent element leaves null, so null,
     * false and true are three distinct states.
     */
    @Getter
    @Setter
    @Element(name = "RequiresRepair", required = false)
    private Boolean requiresRepair;


    @Getter
    @Setter
    @Element(name = "DefectsCorrected", required = false)
    private Boolean defectsCorrected;


    @Getter
    @Setter
    @Element(name = "DefectsNotCritical", required = false)
    private Boolean defectsNotCritical;


    @Getter
    @Setter
    @Element(name = "RepairRemarks", required = false, data = true)
    private String repairRemarks;


    @Getter
    @Setter
    @Element(name = "MechanicName", required = false, data = true)
    private String mechanicName;


    /**
     * Without inline, Simple wraps the entries in an InspDocuments element. When that element is
     * absent the list stays null rather than empty.
     */
    @Getter
    @Setter
    @ElementList(name = "InspDocuments",required = false)
    private List<InspDocument> inspDocuments;





}
