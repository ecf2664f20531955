/*
 * Read-only pair of a document name and URL under the docName and docURL keys.
 */
package unnamed;

public class DocumentLink
{
    @FieldName(value = "docName")
    private String docName;

    @FieldName(value = "docURL")
    private String docURL;

    public String getDocName()
    {
        return docName;
    }

    public String getDocUrl()
    {
        return docURL;
    }
}
