/*
 * Holds one AttributesDocuments under key "stop", as a public field.
 */
package unnamed;

public class StopContainer {

	@JsonField(name = "stop")
	public AttributesDocuments stop;
	
}
