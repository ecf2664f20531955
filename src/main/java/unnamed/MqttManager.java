/*
 * Public calls store their arguments in fields, then run a numbered action in doMqttAction, which
 * reads them back. connect tears down any client and builds a new asynchronous client whose TLS
 * trust goes through CertTrustManager; publish sends the stored message or waits for the connect;
 * disconnect closes the client and clears the connection fields. Without a broker URL or password,
 * the connect action starts a device registration task instead. The client's callbacks chain
 * further actions: a successful connect sends a pending message, and a lost or failed connection
 * disconnects. Exceptions turn into connect(null, null, null), which tears down and then starts
 * registration.
 */
package unnamed;

import android.content.Context;

import com.priralor.android.libs.agentdb.domain.UserSession;
import com.priralor.di.android.DeliverItApplication;
import com.priralor.di.android.utility.AndroidUtility;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.X509TrustManager;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.internal.NetworkModuleService;
import org.eclipse.paho.client.mqttv3.persist.MqttDefaultFilePersistence;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Process-wide holder of a single MQTT client. Every public call goes through doMqttAction, which
 * is synchronized so that it runs one action at a time.
 */
public class MqttManager {

    private static volatile MqttManager instance;
    private static Logger logger = LoggerFactory.getLogger(MqttManager.class);

    private MqttAsyncClient mqttClient;
    private String brokerUrl;
    private String topic;
    private String password;
    private String message;
    /**
     * Keep-alive interval for the broker connection, in seconds as the client library counts it.
     */
    private int keepAlive = 45;
    /**
     * Set while an action runs and cleared on every exit of doMqttAction and by the client
     * callbacks; while true, new actions return at once.
     */
    private boolean connecting = false;

    private Context context;

    private MqttManager(Context context) {
        this.context = context;
    }

    /**
     * The first call's context is kept; later arguments are ignored.
     */
    public static MqttManager getInstance(Context context) {

        if (instance == null) {
            synchronized (MqttManager.class) {
                if (instance == null) {
                    instance = new MqttManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Falls back to the application object when no context was stored.
     */
    private Context getContext(){
        Context appContext = (context != null) ? context : DeliverItApplication.getInstance();
        return appContext;
    }

    /**
     * Disconnecting first closes any existing client before the fields are overwritten; the second
     * action then connects with the new values.
     */
    public void connect(String brokerUrl, String topic, String password) {
        doMqttAction(2);
        this.brokerUrl = brokerUrl;
        this.topic = topic;
        this.password = password;
        doMqttAction(1);
    }

    public void disconnect() {
        doMqttAction(2);
    }

    /**
     * Overwrites any message not yet sent, so at most one message, the latest, is pending; it
     * survives disconnects and is cleared only after a publish call succeeds.
     */
    public void publish(final String message){
        this.message = message;
        doMqttAction(3);
    }

    // action: 1 = connect, 2 = disconnect, 3 = publish
    private synchronized void doMqttAction(int action) {

        // Requests that arrive while a registration task runs, or from inside a running action, are
        // dropped, not queued.
        if (MqttDeviceRegistrationTask.registrationInProgress || connecting) {
            logger.error("MQTT doMQTTAction is Running a task...");
            return;
        }

        // The finally block resets this when the method returns, so it does not cover the
        // asynchronous connect that continues afterwards.
        connecting = true;

        try {
            if (1 == action) {
                // The topic is not checked here; an empty topic only makes the publish branch skip
                // the message.
                if ((AndroidUtility.isValidTrimmedString(brokerUrl)) && AndroidUtility.isValidTrimmedString(password))
                {
                    // An invalid URI throws here and lands in the generic catch below, which tears
                    // down and calls connect(null, null, null).
                    NetworkModuleService.validateURI(brokerUrl);

                    // The device UUID is the MQTT client id, and in-flight state is persisted
                    // under the app's files directory.
                    mqttClient = new MqttAsyncClient(brokerUrl, DeliverItApplication.getInstance().getNetworkUtility().getDeviceService().getDeviceUUID(), new MqttDefaultFilePersistence(getContext().getFilesDir().getAbsolutePath()));

                    // set mqtt callback for message
                    mqttClient.setCallback(new MqttCallbackExtended() {
                        @Override
                        public void connectionLost(Throwable throwable) {
                            String cause = (null != throwable)? throwable.toString() : "UNKNOWN";
                            logger.info("MQTT connection Lost，Reason:" + cause);
                            connecting = false;
                            // disconnect clears the URL, topic and password, so nothing reconnects
                            // from here until connect is called again.
                            disconnect();
                        }

                        @Override
                        public void messageArrived(String string, MqttMessage mmessageWrapper) throws Exception {
                            logger.info("MQTT Received message topic:" + string);
                            logger.info("MQTT Received message Qos:" + mmessageWrapper.getQos());
                            logger.info("MQTT Received message content:" + new String(mmessageWrapper.getPayload()));
                            mqttClient.messageArrivedComplete(mmessageWrapper.getId(), 0);
                        }

                        @Override
                        public void deliveryComplete(IMqttDeliveryToken mqttDeliveryToken) {
                            logger.info("MQTT Message delivery completed : " + mqttDeliveryToken.isComplete());
                        }

                        @Override
                        public void connectComplete(boolean isReconnect, String serverUrl) {
                            logger.info("MQTT Connection Complete servetUri:" + serverUrl);
                            logger.info("MQTT Connection Complete reconnect:" + isReconnect);
                            connecting = false;
                        }
                    });

                    MqttConnectOptions connectoptions = new MqttConnectOptions();
                    // A clean session makes the broker drop session state between connections;
                    // version 4 selects MQTT 3.1.1 in the client library.
                    connectoptions.setCleanSession(true);
                    connectoptions.setMqttVersion(4);
                    connectoptions.setKeepAliveInterval(this.keepAlive);
                    // The user name comes from getClientId, while the client id itself is the
                    // device UUID set above.
                    connectoptions.setUserName(getClientId());
                    connectoptions.setPassword(password.toCharArray());
                    // This also installs the new SSLContext as the process-wide default.
                    SocketFactory factory = createSocketFactory();
                    connectoptions.setSocketFactory(factory);

                    logger.info("MQTT is Connecting to broker url: " +  brokerUrl);

                    mqttClient.connect(connectoptions, getContext(), new IMqttActionListener() {
                        @Override
                        public void onSuccess(IMqttToken token) {
                            logger.info("MQTT Connection Success reconnect:" + token.isComplete());
                            connecting = false;
                            // Sends the message that publish stored while no connection was ready.
                            if (message != null) {
                                doMqttAction(3);
                            }
                        }

                        @Override
                        public void onFailure(IMqttToken token, Throwable exception) {

                            connecting = false;

                            String cause = (exception != null)? exception.toString(): "UNKNOWN";
                            logger.info("MQTT Connection OnFailed, Reason: " + cause);
                            // A failed connect is not retried here; disconnect clears the stored
                            // credentials.
                            disconnect();
                        }
                    });
                }
                else
                {
                    connecting = false;
                    // Missing credentials start a registration task unless one is already running;
                    // the guard at the top keeps further actions out while it runs.
                    if (!MqttDeviceRegistrationTask.registrationInProgress)
                    {
                        MqttDeviceRegistrationTask mTask = new MqttDeviceRegistrationTask(getContext());
                        mTask.execute();
                    }
                }
            }
            else if (2 == action)
            {
                if (mqttClient != null && mqttClient.isConnected())
                {
                	mqttClient.disconnect();
                	logger.info("MQTT Client is Disconnected now");
                }
                if (mqttClient != null)
                {
                    // A close failure is only logged; the client and credentials are cleared
                    // either way, while a pending message is kept.
                    try {
                        mqttClient.close();
                    } catch (Exception closeEx) {
                        logger.error("MQTT Client close failed: " + closeEx);
                    }
                }
                mqttClient = null;
                brokerUrl = null;
                this.topic = null;
                password = null;
                connecting = false;
            }
            else if (3 == action)
            {
                // With no client, a publish tears down and goes through connect(null, null, null),
                // which starts registration; the message stays stored.
                if (mqttClient == null)
                {
                    connecting = false;
                    connect(null,null,null);
                    return;
                }
                if (!mqttClient.isConnected())
                {
                    // A connect is still in progress; the stored message is sent once it succeeds.
                    logger.info("MQTT Connect in progress, message kept until connected");
                    return;
                }

                try {
                    if (AndroidUtility.isValidTrimmedString(this.topic) && AndroidUtility.isValidTrimmedString(message)) {
                        logger.info("MQTT Publishing message: "+ message);
                        MqttMessage messageWrapper = new MqttMessage(message.getBytes());
                        // QoS 0 sends the message at most once, with no acknowledgement or retry.
                        messageWrapper.setQos(0);
                        mqttClient.publish(this.topic, messageWrapper);
                        logger.info("MQTT Message published.");
                        // Cleared only after publish returned, so a failed send keeps the message
                        // for the next successful connect.
                        message = null;
                    } else {
                        logger.info("MQTT Publishing message or Topic is NULL or Empty");
                    }
                    //end processing
                    connecting = false;
                }
                catch (MqttException mqttEx) {
                    logger.error("MQTT MqttException Reason Code:" + mqttEx.getReasonCode());
                    logger.error("MQTT MqttException message:" + mqttEx.getMessage());
                    logger.error("MQTT MqttException cause:" + mqttEx.getCause());
                    logger.error("MQTT MqttException exception:" + mqttEx);
                    connecting = false;
                    // A failed publish drops the client and starts over; the message stays
                    // pending.
                    connect(null, null, null);
                } catch (Exception ep) {
                    logger.error("MQTT doMQTTAction Exception:" + ep.toString());
                    connecting = false;
                    connect(null, null, null);
                }
            }
        }
        catch (MqttException mqttEx) {
            logger.error("MQTT MqttException Reason Code:" + mqttEx.getReasonCode());
            logger.error("MQTT MqttException message:" + mqttEx.getMessage());
            logger.error("MQTT MqttException cause:" + mqttEx.getCause());
            logger.error("MQTT MqttException exception:" + mqttEx);
            // connecting is cleared before the nested connect so its two actions pass the guard;
            // the monitor is reentrant, so they run inside this call.
            connecting = false;
            connect(null, null, null);
        }
        catch (Exception ep) {
            logger.error("MQTT doMQTTAction Exception:" + ep.toString());
            connecting = false;
            connect(null, null, null);
        }
        finally {
            // Runs on every exit, including the early returns and after nested actions.
            connecting = false;
        }
    }

    /**
     * The result is used as the connection user name, e.g. company code "AB" and user "joe" give
     * "AB_joe"; without an application or session it is the empty string.
     */
    private String getClientId() {

        DeliverItApplication application = DeliverItApplication.getInstance();
        if (null != application) {

            UserSession session = application.getUserSession();
            if (null != session) {
                return session.getCompanyCode() + "_" + session.getUserName();
            }
        }
        return "";
    }

    /**
     * Static and rebuilt on every connect. The "SSL" context gets no key managers, only the
     * CertTrustManager instance, and default randomness; setDefault then makes it the default for
     * the whole process.
     */
    public static SocketFactory createSocketFactory() {

        SSLContext sslContext = null;
        // server certificates are checked against the app's bundled root certificate
        X509TrustManager[] SslrustManagers = new X509TrustManager[] {
                CertTrustManager.getInstance(DeliverItApplication.getInstance())
        };
        try {
            sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, SslrustManagers, null);
        }
        catch (NoSuchAlgorithmException | KeyManagementException e) {
            logger.error("Error loading ssl context.",e);
        }
        SSLContext.setDefault(sslContext);
        return sslContext.getSocketFactory();
    }
}
