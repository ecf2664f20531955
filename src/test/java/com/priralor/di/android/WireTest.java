package com.priralor.di.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.location.Location;

import com.priralor.android.libs.agentdb.domain.UserSession;
import com.priralor.di.android.service.DIGmsLocationListener;
import com.priralor.di.android.utility.DINetworkUtility;
import com.priralor.di.android.utility.JSONUtility;
import com.priralor.di.app.xml.DIAppLoad;
import com.priralor.di.app.xml.DIEvent;
import com.priralor.di.app.xml.DIEventGroup;
import com.priralor.di.app.xml.DIEventSyncRequest;
import com.priralor.di.app.xml.DIEventSyncResponse;
import com.priralor.di.app.xml.DILoadAssignmentListRequest;
import com.priralor.di.app.xml.DILoadAssignmentListResponse;
import com.priralor.di.app.xml.DILoginRequest;
import com.priralor.di.app.xml.DIMessageRequest;
import com.priralor.di.app.xml.DIMessageResponse;
import com.priralor.di.app.xml.DIXml;
import com.priralor.mdm.iosagent.xml.LoginResponse;
import com.priralor.mdm.iosagent.xml.info.AppSetting;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.Store;
import unnamed.LocationPayload;

/**
 * The wire: requests written as the app builds them (DINetworkUtility + DIAppXmlServiceImpl), posted to
 * the backend stand-in through the app's own sendDIXmlMessage and the replies read back by the app's parser;
 * the live-tracking location JSON as DIGmsLocationListener builds it.
 */
@RunWith(RobolectricTestRunner.class)
public class WireTest {

    private Context app;
    private DINetworkUtility net;

    @Before
    public void pointAtTheStandIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        net = DINetworkUtility.getInstance(app);
        net.getClientService().setAppUrls(AppHost.backend().regUrl());
    }

    private DIMessageResponse send(DIXml request) throws Exception {
        DIXml reply = net.sendDIXmlMessage(request, DIXml.class);
        assertNotNull("no reply parsed", reply);
        return net.getDIMessageResponse(reply);
    }

    private LoginResponse login(String user, String password) throws Exception {
        DILoginRequest rq = new DILoginRequest();
        rq.setUsername(user);
        rq.setPassword(password);
        rq.setDeviceInfo(net.getDeviceService().getDeviceInfo());
        rq.setLocale(net.getUserLocaleString());
        DIXml xml = net.buildBaseMessage(app, "Login", null);
        DIMessageRequest message = (DIMessageRequest) xml.getMessage().getRequest();
        message.setLoginRequest(rq);
        message.setCompanyCode("DEMO");
        return send(xml).getLoginResponse();
    }

    private DILoadAssignmentListResponse loadList(String token) throws Exception {
        UserSession session = new UserSession();
        session.setCompanyCode("DEMO");
        session.setSessionToken(token);
        DIXml xml = net.buildBaseMessage(app, "LoadAssignmentList", session);
        DILoadAssignmentListRequest rq = new DILoadAssignmentListRequest();
        rq.setSessionToken(token);
        ((DIMessageRequest) xml.getMessage().getRequest()).setLoadAssignmentListRequest(rq);
        return send(xml).getLoadAssignmentListResponse();
    }

    private DIEventSyncResponse syncEvent(String token, String code, String loadId, String stopId) throws Exception {
        DIEvent event = new DIEvent();
        event.setEventCode(code);
        event.setEventTime(new Date());
        event.setEventGuid(java.util.UUID.randomUUID().toString());
        event.setLoadId(loadId);
        event.setStopId(stopId);
        DIEventGroup group = new DIEventGroup();
        group.setSessionToken(token);
        group.setEvents(new ArrayList<>(Collections.singletonList(event)));
        DIEventSyncRequest sync = new DIEventSyncRequest();
        sync.setSessionToken(token);
        sync.setEventGroups(new ArrayList<>(Collections.singletonList(group)));
        UserSession session = new UserSession();
        session.setCompanyCode("DEMO");
        DIXml xml = net.buildBaseMessage(app, "EventSync", session);
        ((DIMessageRequest) xml.getMessage().getRequest()).setEventSyncRequest(sync);
        DIXml reply = net.sendEventsAndDocumentsMessage(app, xml, DIXml.class, new ArrayList<>(),
                net.getClientService().getTargetURL());
        return net.getDIMessageResponse(reply).getEventSyncResponse();
    }

    @Test
    public void loginAndLoadListTravelTheWireBothWays() throws Exception {
        LoginResponse login = login("driver1", "Welcome1!");
        assertTrue(login.getSessionValid());
        assertNotNull(login.getSessionToken());
        assertEquals("driver1", login.getUserInfo().getUsername());
        assertEquals(Integer.valueOf(101), login.getUserInfo().getCompanyId());
        assertEquals("DEMO", login.getUserInfo().getCompanies().get(0).getCompanyCode());
        Set<String> settings = new HashSet<>();
        for (AppSetting s : login.getAppSettings()) {
            settings.add(s.getParamName() + "=" + s.getParamValue());
        }
        assertTrue(settings.toString(), settings.contains("CAPTURE_DRIVER_SIGNATURE=03"));
        assertNotNull(login.getAgentConfig().getGpsNormalPollFreq());

        DILoadAssignmentListResponse list = loadList(login.getSessionToken());
        assertTrue(list.getSessionValid());
        Set<String> expected = new HashSet<>();
        Store store = AppHost.backend().store();
        synchronized (store) {
            for (Store.Load l : store.loads.values()) {
                if (Integer.valueOf(201).equals(l.driverId) && !"90".equals(l.status) && !"99".equals(l.status)) {
                    expected.add(l.loadId + "/" + l.stops.size() + "/" + l.stops.get(0).shipToName);
                }
            }
        }
        Set<String> got = new HashSet<>();
        for (DIAppLoad load : list.getLoads()) {
            got.add(load.getLoadHeader().getLoadId() + "/" + load.getStops().size() + "/" + load.getStops().get(0).getShipToName());
        }
        assertFalse(expected.isEmpty());
        assertEquals(expected, got);
    }

    @Test
    public void locationPayloadIsTheShortKeyedJsonTheListenerBuilds() throws Exception {
        Location fix = new Location("gps");
        fix.setLatitude(39.79912345678);
        fix.setLongitude(-89.64401234567);
        fix.setBearing(90f);
        fix.setAltitude(180.5);
        fix.setSpeed(12.5f);
        DIGmsLocationListener listener = DIGmsLocationListener.getInstance(app);
        Method build = DIGmsLocationListener.class.getDeclaredMethod("getMQTTLocationDataRequest", Location.class);
        build.setAccessible(true);
        long before = System.currentTimeMillis();
        String json = JSONUtility.toJSONString(build.invoke(listener, fix));

        JSONObject location = new JSONObject(json).getJSONObject("location");
        assertEquals(39.799123, location.getDouble("lat"), 1e-9);
        assertEquals(-89.644012, location.getDouble("lng"), 1e-9);
        assertEquals("90.0", location.getString("brg"));
        assertEquals("180.5", location.getString("alt"));
        assertEquals("12.5", location.getString("spd"));
        assertEquals(net.getDeviceService().getDeviceUUID(), location.getString("uuid"));
        assertTrue(location.getLong("tm") >= before - 1000);
        // and the app's mapper reads it back into the same shape
        assertEquals(json, JSONUtility.toJSONString(JSONUtility.getJSONObj(json, LocationPayload.class)));
        assertNull(JSONUtility.getJSONObj("not json", LocationPayload.class));
    }

    @Test
    public void standInRefusesWhatTheDataRefusesAndAppliesEvents() throws Exception {
        LoginResponse wrong = login("driver1", "wrong-password");
        assertFalse(wrong.getSessionValid());
        assertEquals("993", wrong.getErrorCode());
        assertNull(wrong.getSessionToken());
        LoginResponse unknown = login("nobody", "Welcome1!");
        assertEquals("993", unknown.getErrorCode());

        DILoadAssignmentListResponse noSession = loadList("no-such-token");
        assertFalse(noSession.getSessionValid());
        assertEquals("999", noSession.getErrorCode());
        assertFalse(syncEvent("no-such-token", "7303", "L1002", null).getSessionValid());

        String token = login("driver1", "Welcome1!").getSessionToken();
        String stopId;
        Store store = AppHost.backend().store();
        synchronized (store) {
            stopId = store.loads.get("L1002").stops.get(0).stopId;
        }
        DIEventSyncResponse arrived = syncEvent(token, "7303", "L1002", stopId);
        assertTrue(arrived.getSessionValid());
        synchronized (store) {
            assertEquals("50", store.loads.get("L1002").stop(stopId).status);
            assertTrue(store.loads.get("L1002").stop(stopId).arrived);
        }
        DIAppLoad after = null;
        for (DIAppLoad l : loadList(token).getLoads()) {
            if ("L1002".equals(l.getLoadHeader().getLoadId())) {
                after = l;
            }
        }
        assertEquals("50", after.getStops().get(0).getStatus());
        assertTrue(after.getLoadHeader().getArrived());
    }
}
