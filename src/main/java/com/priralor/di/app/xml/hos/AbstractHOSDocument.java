/*
 * Abstract base for a Document element, whose fields are all written as CDATA sections (data =
 * true). Name and description may be absent. File GUID, reference, document type, extension type
 * and disposition type are required, so reading fails without them and writing fails when one is
 * null. A concrete subclass is needed before Simple can create an instance.
 */
package com.priralor.di.app.xml.hos;

import lombok.Getter;
import lombok.Setter;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Document", strict = false)
public abstract class AbstractHOSDocument {

    @Getter
    @Setter
    @Element(name = "Name", data = true, required = false)
    private String name;

    @Getter
    @Setter
    @Element(name = "Description", data = true, required = false)
    private String description;

    /**
     * The required fields start here; the two fields above may be absent.
     */
    @Getter
    @Setter
    @Element(name = "FileGUID", data = true, required = true)
    private String fileGUID;

    @Getter
    @Setter
    @Element(name = "Reference", data = true, required = true)
    private String reference;

    @Getter
    @Setter
    @Element(name = "DocumentType", data = true, required = true)
    private String documentType;

    @Getter
    @Setter
    @Element(name = "DocumentExtType", data = true, required = true)
    private String documentExtType;

    @Getter
    @Setter
    @Element(name = "DispositionType", data = true, required = true)
    private String dispositionType;
}
