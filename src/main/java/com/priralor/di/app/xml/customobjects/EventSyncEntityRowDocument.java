/*
 * Describes a document attached to an event sync entity row as a Document XML element. It exposes
 * the document through the AppDocument interface, so code working with app documents can read and
 * set its name, file GUID, reference, types, disposition, category, description, linkability and
 * annotations. The six elements from Function through DocumentExtType are required: an incoming
 * Document missing any of them fails to parse, and writing one with any of them null fails. The
 * remaining fields are optional and stay null when absent.
 */
package com.priralor.di.app.xml.customobjects;

import com.priralor.mdm.iosagent.xml.AppDocAnnotation;
import com.priralor.mdm.iosagent.xml.AppDocument;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root (name = "Document", strict = false)
public class EventSyncEntityRowDocument implements AppDocument {

    // Function is the only field without an AppDocument accessor. Its getter and setter carry no
    // @Override and are reachable only through this class.
    @Element(name = "Function", required = true)
    private String function;

    @Element(name = "DocumentName", required = true)
    private String documentName;

    @Element(name = "FileGUID", required = true)
    private String fileGUID;

    @Element(name = "Reference", required = true)
    private String reference;

    @Element(name = "DocumentType", required = true)
    private String documentType;

    @Element(name = "DocumentExtType", required = true)
    private String documentExtType;

    // Stored as dispositionType but read and written under the DocumentDispositionType element
    // name, matching the interface's getDispositionType.
    @Element(name = "DocumentDispositionType", required = false)
    private String dispositionType;

    @Element(name = "DocumentCategory", required = false)
    private String documentCategory;

    // A Boolean rather than a boolean, so an absent Linkable element stays null instead of reading
    // as false.
    @Element(name = "Linkable", required = false)
    private Boolean linkable;

    @Element (name = "Description", required = false)
    private String description;

    // Wrapped in an Annotations element. The wildcard type lets setAnnotations accept a list of
    // any AppDocAnnotation subtype.
    @ElementList(name = "Annotations", required = false)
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
    public Boolean getLinkable() {
        return linkable;
    }

    @Override
    public void setLinkable(Boolean linkable) {
        this.linkable = linkable;
    }

    @Override
    public String getDocumentName() {
        return documentName;
    }

    @Override
    public void setDocumentName(String documentName) {
        this.documentName = documentName;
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

    @Override
    public void setDocumentExtType(String documentExtType) {
        this.documentExtType = documentExtType;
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

    public String getFunction () {
        return function;
    }

    public void setFunction (String function) {
        this.function = function;
    }

    @Override
    public String getDocumentCategory() {
        return documentCategory;
    }

    @Override
    public void setDocumentCategory(String documentCategory) {
        this.documentCategory = documentCategory;
    }
}
