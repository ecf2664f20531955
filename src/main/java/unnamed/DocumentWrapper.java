/*
 * Wraps one DocumentRecord2 under the capitalised key Document; the record is set through the
 * setter.
 */
package unnamed;

public class DocumentWrapper
{
    @FieldName(value = "Document")
    private DocumentRecord2 document;

    public void setDocument(DocumentRecord2 document)
    {
        this.document = document;
    }
}
