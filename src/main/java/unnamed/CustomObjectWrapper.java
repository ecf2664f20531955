/*
 * Wraps one DocumentRecord under the JSON key customObject.
 */
package unnamed;

public class CustomObjectWrapper {

	@JsonKey(name = "customObject")
	private DocumentRecord customObject;
	
	public void setCustomObject(DocumentRecord customObject) {
		this.customObject = customObject;
	}
}
