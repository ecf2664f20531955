/*
 * Nested data of a custom object: an attribute map, a list of DocumentRecord2 entries and a list
 * of ObjectLink entries. Each getter hands back the stored field itself.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

public class ObjectData
{
    // Fields

	@FieldName(value = "customAttributes")
    public HashMap<String, String> customAttributes;
	
    /**
     * This field is package-private, unlike the public attribute map, so code outside the package
     * reaches documents and links only through the getters.
     */
    @FieldName(value = "documents")
    List<DocumentRecord2> documents;

    @FieldName(value = "objLinks")
    List<ObjectLink> objLinks;

    // Getters
    
    public List<DocumentRecord2> getDocuments()
    {
        return documents;
    }

	public HashMap<String, String> getCustomAttributes()
    {
        return customAttributes;
    }

    public List<ObjectLink> getObjLinks()
    {
        return objLinks;
    }
}
