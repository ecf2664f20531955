/*
 * Maps one Annotation XML element to and from a bean through Simple XML, and exposes it through
 * the AppDocAnnotation interface it implements. Every mapped element is optional, so an absent one
 * leaves its field null on read and is left out on write. Setting strict = false makes reading
 * skip child elements this class does not name. Position, size and page values are kept as the raw
 * element text, and nothing here parses or range-checks them.
 */
package com.priralor.di.app.xml;

import com.priralor.mdm.iosagent.xml.AppDocAnnotation;
import com.priralor.mdm.iosagent.xml.Signatory;
import com.priralor.mdm.iosagent.xml.Signdttm;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Simple reads and writes the annotated fields directly by reflection, so the getters and setters
 * below play no part in reading or writing the XML.
 */
@Root(name = "Annotation", strict = false)
public class DIAnnotation implements AppDocAnnotation {
    /**
     * The XML name comes from the annotation, not the field, so the capital X in XCoord must match
     * the document exactly, while the field itself can be renamed freely.
     */
    @Element(name = "XCoord" , required = false)
    private String xCoord;

    @Element(name = "YCoord", required = false)
    private String yCoord;

    @Element(name = "Page", required = false)
    private String page;

    @Element(name = "Width", required = false)
    private String width;

    @Element(name = "Height", required = false)
    private String height;

    @Element(name = "FontSize", required = false)
    private String fontSize;

    @Element(name = "FieldName", required = false)
    private String fieldName;

    @Element(name = "FieldId" , required = false)
    private String fieldId;

    /**
     * Unlike the text fields, Signatory and Signdttm hold nested objects whose own element layout
     * comes from their classes.
     */
    @Element(name = "Signatory", required = false)
    private Signatory signatory;
    @Element(name = "SignatoryName", required = false)
    private String signatoryName;


    @Element(name = "DocumentCategory", required = false)
    private String documentCategory;



    @Element(name = "Signdttm", required = false)
    private Signdttm signdttm;

    @Override
    public String getFontSize() {
        return fontSize;
    }

    @Override
    public void setFontSize(String fontSize) {
        this.fontSize = fontSize;
    }


    @Override
    public Signatory getSignatory() {
        return signatory;
    }

    @Override
    public void setSignatory(Signatory signatory) {
        this.signatory = signatory;
    }

    @Override
    public Signdttm getSigndttm() {
        return signdttm;
    }

    @Override
    public void setSigndttm(Signdttm signdttm) {
        this.signdttm = signdttm;
    }

    @Override
    public String getPage() {
        return page;
    }

    @Override
    public void setPage(String page) {
        this.page = page;
    }

    @Override
    public String getFieldId() {
        return fieldId;
    }

    @Override
    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    @Override
    public String getFieldName() {
        return fieldName;
    }

    @Override
    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    /**
     * The lower-case x after get follows the interface method this overrides, so renaming it here
     * alone stops the class compiling.
     */
    @Override
    public String getxCoord() {
        return xCoord;
    }

    @Override
    public void setxCoord(String xCoord) {
        this.xCoord = xCoord;
    }

    @Override
    public String getyCoord() {
        return yCoord;
    }

    @Override
    public void setyCoord(String yCoord) {
        this.yCoord = yCoord;
    }

    @Override
    public String getWidth() {
        return width;
    }

    @Override
    public void setWidth(String width) {
        this.width = width;
    }

    @Override
    public String getHeight() {
        return height;
    }

    @Override
    public void setHeight(String height) {
        this.height = height;
    }

    @Override
    public String getDocumentCategory() {
        return documentCategory;
    }

    @Override
    public void setDocumentCategory(String documentCategory) {
        this.documentCategory = documentCategory;
    }

    @Override
    public String getSignatoryName() {
        return signatoryName;
    }

    @Override
    public void setSignatoryName(String value) {
        this.signatoryName = value;
    }
}
