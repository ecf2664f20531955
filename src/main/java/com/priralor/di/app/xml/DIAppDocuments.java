/*
 * Maps a Document XML element, which describes one file and its optional annotations, signatories
 * and event details, to a bean exposed through the AppDocument interface. Six elements are
 * required: DocumentName, Reference, FileGUID, DocumentExtType, Linkable and DocumentType. Reading
 * fails when any of them is absent, and writing fails when any of their fields is null. The other
 * elements stay null when absent, and strict = false lets reading skip elements not named here.
 */
package com.priralor.di.app.xml;

import com.priralor.mdm.iosagent.xml.AppDocAnnotation;
import com.priralor.mdm.iosagent.xml.AppDocSignatory;
import com.priralor.mdm.iosagent.xml.AppDocument;
import com.priralor.mdm.iosagent.xml.LatLang;

import java.util.Date;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "Document", strict = false)
public class DIAppDocuments implements AppDocument {

    @Element(name = "DocumentName", required = true)
    private String documentName;

    @Override
    public String getDocumentName() {
        return documentName;
    }
    @Override
    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    @Element(name = "Reference", required = true)
    private String reference;

    @Element(name = "FileGUID", required = true)
    private String fileGUID;

    @Element(name = "DocumentExtType", required = true)
    private String documentExtType;

    @Element(name = "Linkable", required = true)
    private Boolean linkable;

    @Element(name = "DocumentType", required = true)
    private String documentType;

    @Override
    public Boolean getLinkable() {
        return linkable;
    }

    @Override
    public void setLinkable(Boolean linkable) {
        this.linkable = linkable;
    }

    @Element(name = "Description", required = false)
    private String description;

    /**
     * The XML name DocumentDispositionType differs from the field and accessor names, so a search
     * by field name will not find the element.
     */
    @Element(name = "DocumentDispositionType", required = false)
    private String dispositionType;

    /**
     * The type attribute tells Simple to build each entry as a DIAnnotation, read from Annotation
     * elements, because the wildcard element type is an interface and cannot be instantiated; the
     * setter still accepts a list of any AppDocAnnotation implementation.
     */
    @ElementList(name = "Annotations", required = false, type = DIAnnotation.class)
    private List<? extends AppDocAnnotation> annotations;

    @Override
    public List<? extends AppDocAnnotation> getAnnotations() {
        return annotations;
    }

    @Override
    public void setAnnotations(List<? extends AppDocAnnotation> annotations) {
        this.annotations = annotations;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String getReference() {
        return reference;
    }

    @Override
    public void setReference(String reference) {
        this.reference = reference;
    }

    @Override
    public String getFileGUID() {
        return fileGUID;
    }

    @Override
    public void setFileGUID(String fileGUID) {
        this.fileGUID = fileGUID;
    }

    @Override
    public String getDocumentExtType() {
        return documentExtType;
    }

    /**
     * The parameter is named fileExtType, but it sets documentExtType, the value mapped to the
     * DocumentExtType element.
     */
    @Override
    public void setDocumentExtType(String fileExtType) {
        this.documentExtType = fileExtType;
    }

    @Override
    public String getDocumentType() {
        return documentType;
    }

    @Override
    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }


    @Override
    public String getDispositionType() {
        return dispositionType;
    }

    @Override
    public void setDispositionType(String dispositionType) {
        this.dispositionType = dispositionType;
    }

    /**
     * Unlike the annotations list, this list names no entry type, so Simple takes the entry class
     * from the declared element type AppDocSignatory.
     */
    @ElementList(name = "DocSignatories", required = false)
    private List<AppDocSignatory> docSignatories;

    public List<AppDocSignatory> getDocSignatories() {
        return docSignatories;
    }

    public void setDocSignatories(List<AppDocSignatory> docSignatories) {
        this.docSignatories = docSignatories;
    }

    @Element(name = "DocumentCategory", required = false)
    private String documentCategory;

    @Override
    public String getDocumentCategory() {
        return documentCategory;
    }

    @Override
    public void setDocumentCategory(String documentCategory) {
        this.documentCategory = documentCategory;
    }

    @Element(name = "DocEditingEnabled", required = false)
    private Boolean docEditingEnabled;

    public Boolean getDocEditingEnabled() {
        return docEditingEnabled;
    }

    public void setDocEditingEnabled(Boolean docEditingEnabled) {
        this.docEditingEnabled = docEditingEnabled;
    }

    /**
     * Simple converts this element's text to a Date with its own date transform, and text it
     * cannot parse makes reading fail.
     */
    @Element(name = "EventDttm", required = false)
    private Date eventDttm;

    public Date getEventDttm() {
        return eventDttm;
    }

    public void setEventDttm(Date eventDttm) {
        this.eventDttm = eventDttm;
    }

    /**
     * EventLocation is a nested element whose layout comes from the LatLang class.
     */
    @Element(name = "EventLocation", required = false)
    private LatLang eventLocation;

    public LatLang getEventLocation() {
        return eventLocation;
    }

    public void setEventLocation(LatLang eventLocation) {
        this.eventLocation = eventLocation;
    }

}
