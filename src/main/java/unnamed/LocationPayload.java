/*
 * Wraps one LocationRecord under the key name "location".
 */
package unnamed;

public class LocationPayload{
	@JsonField(name = "location")
	LocationRecord location;

	public void setLocation(LocationRecord location) {
		this.location = location;
	}
		
}
