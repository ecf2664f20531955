/*
 * Maps a Load XML element that bundles one required load header with optional stops, reason-code
 * lists, app settings, configuration, extended entities, view, vehicle and rejection codes.
 * Reading fails without LoadHeader, and writing fails if loadHeader is null; every other part
 * stays null when absent. The stop list uses the same DIAppStop type as DIAppRouteAssignment.
 */
package com.priralor.di.app.xml;

import com.priralor.mdm.iosagent.xml.info.AppSetting;
import com.priralor.mdm.iosagent.xml.info.Entity;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Some fields are declared after their accessors; Simple binds only through the annotated fields,
 * so where the accessors sit in the class does not matter.
 */
@Root(name = "Load", strict = false)
public class DIAppLoad {
    public DIConfigurationSettings getConfigSetting() {
        return configSetting;
    }

    public void setConfigSetting(DIConfigurationSettings configSetting) {
        this.configSetting = configSetting;
    }

    @Element(name = "ConfigSetting", required = false)
    private DIConfigurationSettings configSetting;


    public List<AppSetting> getAppSettings() {
        return AppSettings;
    }

    public void setAppSettings(List<AppSetting> appSettings) {
        this.AppSettings = appSettings;
    }

    /**
     * The capitalised field name has no effect on the XML, which is matched only on the
     * AppSettings element name.
     */
    @ElementList(name = "AppSettings", required = false)
    private List<AppSetting> AppSettings;



    @Element(name = "LoadHeader", required = true)
    private DIAppLoadHeader loadHeader;

    @ElementList(name = "Stops", required = false)
    private List<DIAppStop> stops;

    /**
     * ExceptionReasons and DelayReasonCodes share the AppExceptionReasonType entry type and differ
     * only in their wrapper element, so a change to that type affects both lists.
     */
    @ElementList(name = "ExceptionReasons", required = false)
    private List<AppExceptionReasonType> exceptions;

    @ElementList(name = "DelayReasonCodes", required = false)
    private List<AppExceptionReasonType> delayReasonCodes;

    /**
     * Unlike its siblings, this element name starts lower case; XML names are case-sensitive, so a
     * SequenceNo element would not match, and with strict = false it would be dropped silently,
     * leaving sequenceNo null.
     */
    @Element(name = "sequenceNo", required = false)
    private Integer sequenceNo;

    @ElementList(name = "ExtendedEntities", required = false)
    private List<Entity> extendedEntities;

    /**
     * The field shares its name with its type AppView; this still compiles because Java resolves a
     * name in type position as the type.
     */
    @Element(name = "AppView",required = false)
    private AppView AppView;

    public DIAppLoadHeader getLoadHeader() {
        return loadHeader;
    }

    public void setLoadHeader(DIAppLoadHeader loadHeader) {
        this.loadHeader = loadHeader;
    }

    public List<DIAppStop> getStops() {
        return stops;
    }

    public void setStops(List<DIAppStop> stops) {
        this.stops = stops;
    }

    public List<AppExceptionReasonType> getExceptions() {
        return exceptions;
    }

    public void setExceptions(List<AppExceptionReasonType> exceptions) {
        this.exceptions = exceptions;
    }

    public Integer getSequenceNo() {
        return sequenceNo;
    }

    public void setSequenceNo(Integer sequenceNo) {
        this.sequenceNo = sequenceNo;
    }

    public List<Entity> getExtendedEntities() {
        return extendedEntities;
    }

    public void setExtendedEntities(List<Entity> extendedEntities) {
        this.extendedEntities = extendedEntities;
    }

    public AppView getAppView() {
        return AppView;
    }

    public void setAppView(AppView appView) {
        this.AppView = appView;
    }

    @ElementList(name = "DriverRejectionCodes", required = false)
    private List<RejectionCode> rejectionCodes;

    public List<RejectionCode> getRejectionCodes() {
        return rejectionCodes;
    }

    public void setRejectionCodes(List<RejectionCode> rejectionCodes) {
        this.rejectionCodes = rejectionCodes;
    }

    @Element(name = "VehicleInfo", required = false)
    private Vehicle vehicleInfo;

    public Vehicle getVehicleInfo() {
        return vehicleInfo;
    }

    public void setVehicleInfo(Vehicle vehicleInfo) {
        this.vehicleInfo = vehicleInfo;
    }

    public List<AppExceptionReasonType> getDelayReasonCodes() {
        return delayReasonCodes;
    }

    public void setDelayReasonCodes(List<AppExceptionReasonType> delayReasonCodes) {
        this.delayReasonCodes = delayReasonCodes;
    }
    
}
