/*
 * Holds the details of one device registration: device UUID, company code, driver id and session
 * token. Each field is set through its setter and tagged with a @JsonField key name, and there are
 * no getters.
 */
package unnamed;

public class DeviceRegisterInfo {

	@JsonField(name = "deviceUUID")
	private String deviceUuid;
	@JsonField(name = "companyCode")
	private String companyCode;
	@JsonField(name = "driverId")
	private Integer driverId;
	@JsonField(name = "sessionToken")
	private String sessionToken;
	
	public void setDeviceUuid(String deviceUuid) {
		this.deviceUuid = deviceUuid;
	}
	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}
	public void setDriverId(Integer driverId) {
		this.driverId = driverId;
	}
	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}
	@Override
	public String toString() {
		// The text labels the device UUID as deviceUUID and the session token as token, not with
		// the field names.
		return "DeviceRegisterInfo [deviceUUID=" + deviceUuid + ", companyCode=" + companyCode + ", "
				+ "driverId=" + driverId + ", token=" + sessionToken + "]";
	}
		
}
