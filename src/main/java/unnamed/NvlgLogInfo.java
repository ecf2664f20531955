/*
 * Holds one log entry inside NvlgLogData, serialized by Simple XML with each field as a required
 * element named after it. The message is written as a CDATA section, so stack traces and other
 * text containing markup characters pass through unescaped. The level is a primitive short and so
 * always has a value.
 */
package unnamed;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class NvlgLogInfo
{
    @Element
    private Integer NVLGASLMessageID;
    @Element
    private short NVLGLevel;
    @Element
    private String NVLGSender;
    @Element
    private String NVLGBundleID;
    @Element
    private Integer NVLGPID;
    @Element(data = true)
    private String NVLGMessage;
    @Element
    private String NVLGTime;

    public void setNVLGASLMessageID(Integer nVLGASLMessageID) {
        this.NVLGASLMessageID = nVLGASLMessageID;
    }
    public void setNVLGSender(String nVLGSender) {
        this.NVLGSender = nVLGSender;
    }
    public void setNVLGBundleID(String nVLGBundleID) {
        this.NVLGBundleID = nVLGBundleID;
    }
    public void setNVLGPID(Integer nVLGPID) {
        this.NVLGPID = nVLGPID;
    }
    public void setNVLGMessage(String nVLGMessage) {
        this.NVLGMessage = nVLGMessage;
    }
    public void setNVLGLevel(short nVLGLevel)
    {
        this.NVLGLevel = nVLGLevel;
    }
    public void setNVLGTime(String nVLGTime)
    {
        this.NVLGTime = nVLGTime;
    }

}
