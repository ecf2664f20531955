package unnamed;

/**
 * JSON reply of the portal's MQTT device registration: where the broker listens, the topic to
 * publish locations to and the token to sign in with.
 */
public class MqttRegistrationResponse {

	@JsonField(name = "host")
	private String host;
	@JsonField(name = "port")
	private String port;
	@JsonField(name = "topic")
	private String topic;
	@JsonField(name = "jwtToken")
	private String jwtToken;

	public String getHost() {
		return host;
	}

	public String getPort() {
		return port;
	}

	public String getTopic() {
		return topic;
	}

	public String getJwtToken() {
		return jwtToken;
	}
}
