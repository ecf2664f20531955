/*
 * Describes one queued message as a MsgHeader element. Its id, creation and expiration times,
 * status and type are XML attributes, and the message body is the element's text content. The
 * framework builds it through the empty constructor and fills the fields, while code that creates
 * a header uses the six-argument constructor.
 */
package com.priralor.mdm.iosagent.xml;

import java.util.Date;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * Non-strict, so extra attributes or elements on a MsgHeader are skipped when reading.
 */
@Root(name = "MsgHeader", strict = false)
public class MsgHeader {

    @Attribute(required = true)
    private Integer id;

    /**
     * The framework's built-in Date transform converts the date attributes to and from text, so
     * the format in the XML is the one that transform uses.
     */
    @Attribute(required = true)
    private Date createdDTTM;

    @Attribute(required = true)
    private Date expirationDTTM;

    @Attribute(required = true)
    private String status;

    @Attribute(required = true)
    private String messageType;

    /**
     * Text maps to the element's own content, so this element cannot also hold child elements. The
     * body string is escaped as needed when written.
     */
    @Text(required = true)
    private String messageBody;

    /**
     * Needed by the framework to create the object before it sets the attributes and text.
     */
    public MsgHeader() {

    }

    /**
     * The argument order differs from the field order: messageBody comes fourth, before status and
     * messageType. For example, new MsgHeader(1, created, expires, body, status, type) matches it.
     */
    public MsgHeader(Integer id, Date createdDTTM, Date expirationDTTM, String messageBody, String status,
            String messageType) {
        this.id = id;
        this.createdDTTM = createdDTTM;
        this.expirationDTTM = expirationDTTM;
        this.status = status;
        this.messageType = messageType;
        this.messageBody = messageBody;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Date getCreatedDTTM() {
        return createdDTTM;
    }

    public void setCreatedDTTM(Date createdDTTM) {
        this.createdDTTM = createdDTTM;
    }

    public Date getExpirationDTTM() {
        return expirationDTTM;
    }

    public void setExpirationDTTM(Date expirationDTTM) {
        this.expirationDTTM = expirationDTTM;
    }

    public String getMessageBody() {
        return messageBody;
    }

    public void setMessageBody(String messageBody) {
        this.messageBody = messageBody;
    }

    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public String getMessageType() {
        return messageType;
    }
    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }
}
