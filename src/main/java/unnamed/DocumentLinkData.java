/*
 * Write-only counterpart of DocumentLink with the same docName and docURL keys; it serves as the
 * payload of DocumentLinkResponse.
 */
package unnamed;

public class DocumentLinkData
{
    @FieldName(value = "docName")
    private String docName;

    @FieldName(value = "docURL")
    private String docURL;

    public void setDocName(String docName)
    {
        this.docName = docName;
    }

    public void setDocUrl(String docURL)
    {
        this.docURL = docURL;
    }
}
