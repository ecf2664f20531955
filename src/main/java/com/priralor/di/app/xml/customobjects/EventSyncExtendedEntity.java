/*
 * Top level of the event sync tree: an Entity element with an optional EntityKey and a wrapped
 * EntityRows list of EventSyncEntityRow objects. Each row carries its own attributes, documents
 * and links.
 */
package com.priralor.di.app.xml.customobjects;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "Entity", strict = false)
public class EventSyncExtendedEntity {

    @Element(name = "EntityKey", required = false)
    private String entityKey;

    /**
     * Left null rather than empty when the EntityRows element is absent.
     */
    @ElementList(name = "EntityRows", required = false)
    private List<EventSyncEntityRow> eventSyncEntityRows;

    public String getEntityKey() {
        return entityKey;
    }

    public void setEntityKey(String entityKey) {
        this.entityKey = entityKey;
    }

    public List<EventSyncEntityRow> getEventSyncEntityRows() {
        return eventSyncEntityRows;
    }

    public void setEventSyncEntityRows(List<EventSyncEntityRow> eventSyncEntityRows) {
        this.eventSyncEntityRows = eventSyncEntityRows;
    }
}
