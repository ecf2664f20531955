/*
 * Holds one document: function, name, file GUID, reference, description, document type, extension
 * type, disposition type and URL. Only name, file GUID, description and URL have setters. The
 * other fields have only getters, so they keep whatever value the record was filled with. This
 * class is the element type of DocumentWrapper and of ObjectData's documents list.
 */
package unnamed;

public class DocumentRecord2
{
    @FieldName(value = "function")
    private String function;

    @FieldName(value = "name")
    private String name;

    @FieldName(value = "fileGUID")
    private String fileGUID;

    @FieldName(value = "reference")
    private String reference;

    @FieldName(value = "description")
    private String description;

    @FieldName(value = "documentType")
    private String documentType;

    @FieldName(value = "documentExtType")
    private String documentExtType;

    @FieldName(value = "documentDispositionType")
    private String documentDispositionType;

    @FieldName(value = "docURL")
    private String docURL;
    
    public String getFunction()
    {
        return function;
    }

    public String getName()
    {
        return name;
    }

    public void setName(final String v)
    {
        this.name = v;
    }

    /**
     * The accessors say FileGuid and DocUrl, while the fields and keys spell fileGUID and docURL.
     */
    public String getFileGuid()
    {
        return fileGUID;
    }

    public void setFileGuid(final String v)
    {
        this.fileGUID = v;
    }

    public String getReference()
    {
        return reference;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(final String v)
    {
        this.description = v;
    }

    public String getDocumentType()
    {
        return documentType;
    }

    public String getDocumentExtType()
    {
        return documentExtType;
    }

    public String getDocumentDispositionType()
    {
        return documentDispositionType;
    }
    
    public String getDocUrl()
    {
        return docURL;
    }

    public void setDocUrl(String docURL)
    {
        this.docURL = docURL;
    }
}
