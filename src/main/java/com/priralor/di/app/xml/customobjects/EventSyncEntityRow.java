/*
 * Models one EntityRow of an event sync entity: a required Function value, an optional key
 * attribute value and entity GUID, and three optional wrapped lists for custom attributes,
 * documents and entity links. EventSyncExtendedEntity holds a list of these rows, and each row
 * holds EventSyncEntityRowDocument entries, so a whole entity is read or written as one nested XML
 * tree.
 */
package com.priralor.di.app.xml.customobjects;

import com.priralor.mdm.iosagent.xml.info.CustomAttribute;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "EntityRow", strict = false)
public class EventSyncEntityRow {

    /**
     * Required, so a row without Function fails to parse, and a row with a null function cannot be
     * written.
     */
    @Element(name = "Function", required = true)
    private String function;

    @Element(name = "KeyAttributeValue", required = false)
    private String keyAttributeValue;

    @Element(name = "EntityGUID", required = false)
    private String entityGuid;

    /**
     * Each list is wrapped in its own element: CustomAttributes, Documents or EntityLinks. A
     * missing wrapper leaves the list null rather than empty, so readers must check for null.
     */
    @ElementList(name = "CustomAttributes", required = false)
    private List<CustomAttribute> customAttributes;

    @ElementList(name = "Documents", required = false)
    private List<EventSyncEntityRowDocument> documents;

    @ElementList(name = "EntityLinks", required = false)
    private List<EventSyncEntityLink> eventSyncEntityLinks;

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public String getKeyAttributeValue() {
        return keyAttributeValue;
    }

    public void setKeyAttributeValue(String keyAttributeValue) {
        this.keyAttributeValue = keyAttributeValue;
    }

    public String getEntityGuid() {
        return entityGuid;
    }

    public void setEntityGuid(String entityGuid) {
        this.entityGuid = entityGuid;
    }

    public List<CustomAttribute> getCustomAttributes() {
        return customAttributes;
    }

    public void setCustomAttributes(List<CustomAttribute> customAttributes) {
        this.customAttributes = customAttributes;
    }

    public List<EventSyncEntityRowDocument> getDocuments() {
        return documents;
    }

    public void setDocuments(List<EventSyncEntityRowDocument> documents) {
        this.documents = documents;
    }

    public List<EventSyncEntityLink> getEventSyncEntityLinks() {
        return eventSyncEntityLinks;
    }

    public void setEventSyncEntityLinks(List<EventSyncEntityLink> eventSyncEntityLinks) {
        this.eventSyncEntityLinks = eventSyncEntityLinks;
    }
}
