/*
 * Holds a list of DocumentWrapper entries under the capitalised key Documents; the setter replaces
 * the whole list.
 */
package unnamed;

import java.util.List;

public class DocumentsData
{
    @FieldName(value = "Documents")
    private List<DocumentWrapper> documents;

    public void setDocuments(List<DocumentWrapper> documents)
    {
        this.documents = documents;
    }
}
