/*
 * Describes one record and its attached documents for JSON output: an object id, a primary key
 * name and value, a list of DocumentWrapper entries and a map of custom attributes. Each is
 * written under the key named in its JsonKey annotation. Only customAttributes has a getter.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

public class DocumentRecord 
{
	@JsonKey(name = "objId")
	private String objId;
	@JsonKey(name = "PrimaryKeyName")
	private String primaryKeyName;
	@JsonKey(name = "PrimaryKeyValue")
	private String primaryKeyValue;
	@JsonKey(name = "Documents")
	private List<DocumentWrapper> documents;
	@JsonKey(name = "customAttributes")
	private HashMap<String,String> customAttributes;
	
	public void setObjId(String objId) {
		this.objId = objId;
	}
	public void setDocuments(List<DocumentWrapper> documents) {
		this.documents = documents;
	}
	public void setPrimaryKeyName(String primaryKeyName) {
		this.primaryKeyName = primaryKeyName;
	}
	public HashMap<String, String> getCustomAttributes()
	{
		return customAttributes;
	}
	public void setCustomAttributes(HashMap<String, String> customAttributes)
	{
		this.customAttributes = customAttributes;
	}
	public void setPrimaryKeyValue(String primaryKeyValue)
	{
		this.primaryKeyValue = primaryKeyValue;
	}
	
}
