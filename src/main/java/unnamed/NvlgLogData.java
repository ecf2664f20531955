/*
 * Defines the XML body that NvlgLogSender posts through the Simple XML framework: device, app,
 * user and company details plus a list of NvlgLogInfo entries. Each field is written as an element
 * named after it. All elements except AppBuildVersion and UserName are required, so they must be
 * set before serializing. NvlgLogDataFactory fills every field through the setters.
 */
package unnamed;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class NvlgLogData
{
    @Element
    private String DeviceID;
    @Element
    private String DeviceName;
    @Element
    private String AppName;
    @Element
    private String AppBundleID;
    @Element
    private String AppVersion;
    @Element(required = false)
    private String AppBuildVersion;
    @Element(required = false)
    private String UserName;
    @Element
    private String CompanyCode;
    @Element
    private String DeviceType;
    @Element
    private String DeviceOS;
    /**
     * Serialized as a nested list element; NvlgLogDataFactory always puts exactly one entry in it.
     */
    @ElementList
    private List<NvlgLogInfo> NVLGLogInfos;

    public void setDeviceID(String deviceID)
    {
        this.DeviceID = deviceID;
    }
    public void setDeviceName(String deviceName)
    {
        this.DeviceName = deviceName;
    }
    public void setAppName(String appName)
    {
        this.AppName = appName;
    }
    public void setAppBundleID(String appBundleID)
    {
        this.AppBundleID = appBundleID;
    }
    public void setAppVersion(String appVersion)
    {
        this.AppVersion = appVersion;
    }
    public void setAppBuildVersion(String appBuildVersion)
    {
        this.AppBuildVersion = appBuildVersion;
    }
    public void setUserName(String userName)
    {
        this.UserName = userName;
    }
    public void setCompanyCode(String companyCode)
    {
        this.CompanyCode = companyCode;
    }
    public void setDeviceType(String deviceType)
    {
        this.DeviceType = deviceType;
    }
    public void setDeviceOS(String deviceOS)
    {
        this.DeviceOS = deviceOS;
    }
    public void setNVLGLogInfos(List<NvlgLogInfo> nVLGLogInfos)
    {
        this.NVLGLogInfos = nVLGLogInfos;
    }


}
