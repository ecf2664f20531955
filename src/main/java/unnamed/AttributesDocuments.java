/*
 * Pairs a string-to-string attribute map under customattribute with a list of DocumentLink entries
 * under documents; both fields are public and are set directly.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

public class AttributesDocuments
{
    // Fields

    @FieldName(value = "customattribute")
    public HashMap<String, String> customAttributes;

    @FieldName(value = "documents")
    public List<DocumentLink> documents;

}
