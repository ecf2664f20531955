/*
 * Registers the device for MQTT messaging with the portal and, on success, connects the MQTT
 * manager to the broker named in the reply. call re-reads the active session, builds the
 * registration URL from it, checks reachability and sends the device UUID, company code, user id
 * and session token as JSON. The JSON reply is parsed into MqttRegistrationResponse.
 * onSuccessfulTransaction connects only when host, port, topic and token are all non-blank. The
 * public static registrationInProgress flag is raised at the start of call and cleared in both
 * onSuccessfulTransaction and onFinally.
 */
package unnamed;

import android.content.Context;

import com.priralor.android.libs.agentdb.domain.UserSession;
import com.priralor.di.android.utility.AndroidUtility;
import com.priralor.di.android.utility.JSONUtility;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MqttDeviceRegistrationTask extends AbstractDITask<MqttRegistrationResponse> {

	private static Logger log = LoggerFactory.getLogger(MqttDeviceRegistrationTask.class);
	public static boolean registrationInProgress = false;
	private UserSession session;
	private Context context;

	public MqttDeviceRegistrationTask(Context context) {
		super(context);
		this.context = context;
		// The session read here is replaced at the start of call, so the request always uses the
		// session that is current when the task runs.
		this.session = diNetworkUtility.getValidActiveSession();
	}

	/**
	 * Removes every "/mamservice" occurrence and appends "/mqtt/register"; for example
	 * ".../portal/mamservice" becomes ".../portal/mqtt/register". It returns null when there is no
	 * session.
	 */
	private String buildRegistrationUrl()
	{
		String registrationUrl=null;
		if (session != null)
		{
			String portalUrl = session.getRegistrationURL().replace("/mamservice","");
			registrationUrl = String.format("%s/mqtt/register", portalUrl);
		}
		return registrationUrl;
	}

	@Override
	public TaskResult<MqttRegistrationResponse> call() throws Exception {
		registrationInProgress =true;
		session = diNetworkUtility.getValidActiveSession();
		log.info("MQTT Sending Device Registration Portal Request.");
		TaskResult<MqttRegistrationResponse> taskResult = new TaskResult<MqttRegistrationResponse>();
		String registrationUrl = buildRegistrationUrl();
		// An unreachable URL gives NOT_CONNECTED without sending the request.
		if (!diNetworkUtility.isReachable(registrationUrl)) {
			taskResult.setStatus(TaskResult.Status.NOT_CONNECTED);
		} else
		{
			// This checks the application's current session; the request fields below come
			// from the session read at the start of call.
			if (getDeliverItApp().getUserSession() != null)
			{
				DeviceRegisterInfo requestInfo = new DeviceRegisterInfo();
				requestInfo.setDeviceUuid(diNetworkUtility.getDeviceService().getDeviceUUID());
				requestInfo.setCompanyCode(session.getCompanyCode());
				requestInfo.setDriverId(session.getUserId());
				requestInfo.setSessionToken(session.getSessionToken());

				// The URL is built a second time here; it matches registrationUrl because the
				// session does not change in between.
				String result = diNetworkUtility.sendJSONMessage(requestInfo,buildRegistrationUrl());
				// If parsing yields null, control falls through to FAILED below.
				MqttRegistrationResponse response =  JSONUtility.getJSONObj(result, MqttRegistrationResponse.class);
				if (response !=null)
				{
					taskResult.setStatus(TaskResult.Status.SUCCESS);
					taskResult.setResult(response);
					return taskResult;
				}
			} else
			{
				log.info("MQTT No active session available for Device Registration Portal Request.");
			}
			// Reached both when the application has no session and when the reply could not be
			// parsed.
			taskResult.setStatus(TaskResult.Status.FAILED);
		}
		return taskResult;
	}

	@Override
	protected boolean requiresValidSession() {
		return true;
	}

	@Override
	protected void onSuccessfulTransaction(TaskResult<MqttRegistrationResponse> taskResult) {
		registrationInProgress =false;
		MqttRegistrationResponse result = taskResult.getResult();
		if (result !=null){
			String host = result.getHost();
			String port = result.getPort();
			String topic  = result.getTopic();
			String token = result.getJwtToken();
			log.info("MQTT Host:" +host +" , MQTT Port:" +port + " , MQTT Topic:" +topic);
			// The token is deliberately kept out of the log, unlike host, port and topic.
			log.info("MQTT JWT Token: [redacted]");
			if (AndroidUtility.isValidTrimmedString(host) && AndroidUtility.isValidTrimmedString(port) && AndroidUtility.isValidTrimmedString(topic) && AndroidUtility.isValidTrimmedString(token)){

				String brokerUrl = "ssl://" +host + ":" +port;
				MqttManager mqttManager = MqttManager.getInstance(context);
				mqttManager.connect(brokerUrl,topic,token);
			}
		} else {
			log.info("MQTT Device RegistrationTask response is NULL.");
		}

	}

	@Override
	protected void onFinally() {
		// Clearing the flag here as well resets it on outcomes that do not go through
		// onSuccessfulTransaction.
		registrationInProgress =false;
		super.onFinally();
	}
}
