/*
 * Maps an app-management document element named AppDocument to and from XML with the Simple
 * framework, carrying name, description, URL, type, disposition, stop detail identifiers, category
 * and a list of signatories. It fulfils the AppSyncDocument contract, but the members for document
 * data, data string, number, signer and reference have no backing field: their getters return null
 * and their setters discard the value, so those values do not survive a set-then-get and never
 * reach the XML. Because strict is false, elements the class does not map are skipped when reading
 * instead of failing.
 */
package com.priralor.mdm.iosagent.xml;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "AppDocument", strict = false)
public class AppMgmtCmdSyncDocument implements AppSyncDocument {

    /**
     * DocumentName is the only required element: reading XML without it fails, and writing with a
     * null name raises an error from the serializer.
     */
    @Element(name = "DocumentName", required = true)
    private String documentName;

    @Element(name = "DocumentDescription", required = false)
    private String documentDescription;

    @Element(name = "DocumentURL", required = false)
    private String documentURL;

    @Element(name = "DocumentDispositionType", required = false)
    private String documentDispositionType;

    @Element(name = "DocumentType", required = false)
    private String documentType;

    @Element(name = "DocumentExtType", required = false)
    private String documentExtType;

    @Element(name = "StopDetailId", required = false)
    private String stopDetailId;

    @Element(name = "StopDetailGuid", required = false)
    private String stopDetailGuid;

    /**
     * Signatories are wrapped in a DocSignatories element; when it is absent on read the list
     * stays null, not empty, so callers must check before iterating.
     */
    @ElementList(name = "DocSignatories", required = false)
    private List<AppDocSignatory> docSignatories;

    @Element(name = "DocumentCategory", required = false)
    private String documentCategory;

    @Override
    public String getDocumentName() {
        return documentName;
    }

    @Override
    public void setDocumentName(String documentName) {
        this.documentName = documentName;

    }

    @Override
    public String getDocumentDescription() {
        return documentDescription;
    }

    @Override
    public void setDocumentDescription(String documentDescription) {
        this.documentDescription = documentDescription;

    }

    @Override
    public String getDocumentURL() {
        return this.documentURL;
    }

    @Override
    public void setDocumentURL(String documentURL) {
        this.documentURL = documentURL;
    }

    @Override
    public String getDocumentDispositionType() {
        return documentDispositionType;
    }

    @Override
    public void setDocumentDispositionType(String documentDispositionType) {
        this.documentDispositionType = documentDispositionType;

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
    public String getDocumentExtType() {
        return documentExtType;
    }

    @Override
    public void setDocumentExtType(String documentExtType) {
        this.documentExtType = documentExtType;
    }

    /**
     * Returns null for every instance, whatever was passed to setDocumentData.
     */
    @Override
    public byte[] getDocumentData() {
        return null;
    }

    @Override
    public void setDocumentData(byte[] documentData) {
    }

    @Override
    public String getSignedBy() {
        return null;
    }

    @Override
    public void setSignedBy(String signedBy) {

    }

    @Override
    @Deprecated
    public String getReference() {
        return null;
    }

    @Override
    public void setReference(String reference) {

    }

    @Override
    public String getDocumentDataStr() {
        return null;
    }

    @Override
    public void setDocumentDataStr(String documentDataStr) {
    }

    @Override
    public String getDocumentNbr() {
        return null;
    }

    @Override
    public void setDocumentNbr(String documentNbr) {
    }

    /**
     * Stop detail id and guid are independent strings; nothing here keeps them consistent with
     * each other.
     */
    @Override
    public String getStopDetailId() {
        return stopDetailId;
    }

    @Override
    public void setStopDetailId(String stopDetailId) {
        this.stopDetailId = stopDetailId;
    }

    @Override
    public String getStopDetailGuid() {
        return stopDetailGuid;
    }

    @Override
    public void setStopDetailGuid(String stopDetailGuid) {
        this.stopDetailGuid = stopDetailGuid;
    }

    @Override
    public List<AppDocSignatory> getDocSignatories() {
        return docSignatories;
    }

    @Override
    public void setDocSignatories(List<AppDocSignatory> docSignatories) {
        this.docSignatories = docSignatories;
    }

    /**
     * Still mapped to DocumentCategory, so the value round-trips through XML despite the
     * deprecation marking.
     */
    @Deprecated
    @Override
    public String getDocumentCategory() {
        return documentCategory;
    }

    @Deprecated
    public void setDocumentCategory(String documentCategory) {
        this.documentCategory = documentCategory;
    }
}
