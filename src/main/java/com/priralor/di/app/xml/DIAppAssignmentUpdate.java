/*
 * Maps an AssignmentUpdate XML element, read by DIAppDeltaResponse as the entries of its
 * AssignmentUpdates list, carrying a load id, a sequence and an availability flag.
 */
package com.priralor.di.app.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "AssignmentUpdate", strict = false)
public class DIAppAssignmentUpdate {

    @Element(name = "LoadId", required = false)
    private String loadId;

    /**
     * Boxed types keep an absent element as null, distinct from 0 or false, so callers must check
     * before unboxing.
     */
    @Element(name = "LoadSeq", required = false)
    private Integer loadSeq;

    @Element(name = "LoadAvailable", required = false)
    private Boolean loadAvailable;

    public String getLoadId() {
        return loadId;
    }

    public void setLoadId(String loadId) {
        this.loadId = loadId;
    }

    public Integer getLoadSeq() {
        return loadSeq;
    }

    public void setLoadSeq(Integer loadSeq) {
        this.loadSeq = loadSeq;
    }

    public Boolean getLoadAvailable() {
        return loadAvailable;
    }

    public void setLoadAvailable(Boolean loadAvailable) {
        this.loadAvailable = loadAvailable;
    }

}
