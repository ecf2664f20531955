// Stand-in for the backend's XML command handling (the registry's and the portal's), part of Backend.
package stubs.server;

import com.priralor.di.android.service.DIAppDateTransform;
import com.priralor.di.android.service.DIAppXmlServiceImpl;
import com.priralor.di.app.xml.AppCommentType;
import com.priralor.di.app.xml.AppExceptionReasonType;
import com.priralor.di.app.xml.RejectionCode;
import com.priralor.di.app.xml.AppUserInfoResponse;
import com.priralor.di.app.xml.DIAppDeltaResponse;
import com.priralor.di.app.xml.DIAppDocuments;
import com.priralor.di.app.xml.DIAppLoad;
import com.priralor.di.app.xml.DIAppLoadHeader;
import com.priralor.di.app.xml.DIAppStop;
import com.priralor.di.app.xml.DIAppStopDetail;
import com.priralor.di.app.xml.DIAppStopDocument;
import com.priralor.di.app.xml.DIAssignLoadListService2Request;
import com.priralor.di.app.xml.DIAssignLoadListService2Response;
import com.priralor.di.app.xml.DIAssignmentError;
import com.priralor.di.app.xml.DIChangeVehicleResponse;
import com.priralor.di.app.xml.DIDriver;
import com.priralor.di.app.xml.DIEvent;
import com.priralor.di.app.xml.DIEventGroup;
import com.priralor.di.app.xml.DIEventSyncResponse;
import com.priralor.di.app.xml.DIFetchAppSettingsResponse;
import com.priralor.di.app.xml.DILoad;
import com.priralor.di.app.xml.DILoadAssignment;
import com.priralor.di.app.xml.DILoadAssignmentListResponse;
import com.priralor.di.app.xml.DILoginRequest;
import com.priralor.di.app.xml.DIMessage;
import com.priralor.di.app.xml.DIMessageRequest;
import com.priralor.di.app.xml.DIMessageResponse;
import com.priralor.di.app.xml.DIMultiLoadCheckInRequest;
import com.priralor.di.app.xml.DIMultiLoadCheckInResponse;
import com.priralor.di.app.xml.DIWorkTypeDefinition;
import com.priralor.di.app.xml.DIXml;
import com.priralor.di.app.xml.LoadActionRequest;
import com.priralor.di.app.xml.LoadActionResponse;
import com.priralor.di.app.xml.OnDutyResponse;
import com.priralor.di.app.xml.RecalledLoad;
import com.priralor.di.app.xml.UserProfile;
import com.priralor.mdm.iosagent.xml.AppComment;
import com.priralor.mdm.iosagent.xml.AgentResponseCodeList;
import com.priralor.mdm.iosagent.xml.AppTermsOfUse;
import com.priralor.mdm.iosagent.xml.BaseResponse;
import com.priralor.mdm.iosagent.xml.CheckInRequest;
import com.priralor.mdm.iosagent.xml.CheckInResponse;
import com.priralor.mdm.iosagent.xml.DIAppExpiry;
import com.priralor.mdm.iosagent.xml.CheckRegistrationResponse;
import com.priralor.mdm.iosagent.xml.DIAppNotification;
import com.priralor.mdm.iosagent.xml.Header;
import com.priralor.mdm.iosagent.xml.LoginResponse;
import com.priralor.mdm.iosagent.xml.MDMXml;
import com.priralor.mdm.iosagent.xml.Message;
import com.priralor.mdm.iosagent.xml.MessageRequest;
import com.priralor.mdm.iosagent.xml.MessageResponse;
import com.priralor.mdm.iosagent.xml.NotificationAckRequest;
import com.priralor.mdm.iosagent.xml.NotificationAckResponse;
import com.priralor.mdm.iosagent.xml.PasswordChangeRequest;
import com.priralor.mdm.iosagent.xml.PasswordChangeResponse;
import com.priralor.mdm.iosagent.xml.PasswordResetResponse;
import com.priralor.mdm.iosagent.xml.SecurityPolicyResponse;
import com.priralor.mdm.iosagent.xml.UserAppRegistrationResponse;
import com.priralor.mdm.iosagent.xml.UserLicense;
import com.priralor.mdm.iosagent.xml.info.AgentConfig;
import com.priralor.mdm.iosagent.xml.info.AppManagementCommand;
import com.priralor.mdm.iosagent.xml.info.AppManagementCommandParam;
import com.priralor.mdm.iosagent.xml.info.AppManagementRequest;
import com.priralor.mdm.iosagent.xml.info.AppManagementResponse;
import com.priralor.mdm.iosagent.xml.info.AppSetting;
import com.priralor.mdm.iosagent.xml.info.CompanyInfo;
import com.priralor.mdm.iosagent.xml.info.DutyStatus;
import com.priralor.mdm.iosagent.xml.info.EntityRowDocument;
import com.priralor.mdm.iosagent.xml.info.LocationInfo;
import com.priralor.mdm.iosagent.xml.info.RoleInfo;
import com.priralor.mdm.iosagent.xml.info.UserGroupInfo;
import com.priralor.mdm.iosagent.xml.info.UserInfo;
import com.priralor.mdm.iosagent.xml.info.UserPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.Consumer;

import org.simpleframework.xml.transform.Matcher;

/**
 * Answers the XML commands the app posts to the registry and to REG/com.priralor.wellryde, with the
 * project's own request/response classes and serializer (DIAppXmlServiceImpl with the app's date
 * transform). Each answer is worked out from the request and the store, and changes the store where the
 * command does.
 */
public class Commands {

    static final String DATE = "yyyy'-'MM'-'dd'T'HH'-'mm'-'ss'Z'";

    private final Store store;
    private final Backend backend;
    @SuppressWarnings({"rawtypes", "unchecked"})
    private final DIAppXmlServiceImpl xml = new DIAppXmlServiceImpl(new Matcher() {
        @Override
        public org.simpleframework.xml.transform.Transform match(Class type) {
            return Date.class.equals(type) ? new DIAppDateTransform(DATE) : null;
        }
    });

    Commands(Store store, Backend backend) {
        this.store = store;
        this.backend = backend;
    }

    static String format(Date date) {
        SimpleDateFormat f = new SimpleDateFormat(DATE);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(date);
    }

    static Date parse(String date) {
        SimpleDateFormat f = new SimpleDateFormat(DATE);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return date == null ? null : f.parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /** One XML command (any command but EventSync); returns the reply body. */
    public String handle(String body) throws Exception {
        if (!body.contains("<DIXml")) {
            return mdm((MDMXml) xml.deserializeObject(body, MDMXml.class));
        }
        DIXml in = (DIXml) xml.deserializeObject(body, DIXml.class);
        DIMessageRequest rq = (DIMessageRequest) in.getMessage().getRequest();
        if ("CheckRegistration".equals(rq.getCommand())) {
            MessageRequest echo = new MessageRequest();
            echo.setCommand(rq.getCommand());
            echo.setCompanyCode(rq.getCompanyCode());
            echo.setRequestDate(rq.getRequestDate());
            return mdmReply(in.getHeader(), echo, checkRegistration(rq.getCompanyCode()));
        }
        DIMessageResponse rs = new DIMessageResponse();
        rs.setCommand(rq.getCommand());
        rs.setResponseDate(format(new Date()));
        String device = in.getHeader() != null ? in.getHeader().getDeviceId() : null;
        synchronized (store) {
            dispatch(rq, rs, in.getHeader(), device);
        }
        return reply(in.getHeader(), rs);
    }

    private String reply(Header header, DIMessageResponse rs) throws Exception {
        DIXml out = new DIXml();
        out.setHeader(header);
        DIMessage m = new DIMessage();
        m.setResponse(rs);
        out.setMessage(m);
        return xml.serializeObject(out);
    }

    private String mdmReply(Header header, MessageRequest echo, BaseResponse body) throws Exception {
        MessageResponse rs = new MessageResponse();
        if (body instanceof CheckRegistrationResponse) {
            rs.setCheckRegResponse(body);
        } else {
            rs.setUserAppRegistrationResponse(body);
        }
        Message m = new Message();
        m.setRequest(echo);
        m.setResponse(rs);
        MDMXml out = new MDMXml();
        out.setHeader(header);
        out.setMessage(m);
        return xml.serializeObject(out);
    }

    /** R1/R2: the company must exist; its registration URL is this server's REG. */
    private CheckRegistrationResponse checkRegistration(String companyCode) {
        CheckRegistrationResponse r = new CheckRegistrationResponse();
        synchronized (store) {
            if (store.company(companyCode) == null) {
                r.setSessionValid(false);
                r.setErrorCode("996");
                r.setErrorMessage("Company " + companyCode + " does not exist");
            } else {
                r.setSessionValid(true);
                r.setRegistrationUrl(backend.regUrl());
            }
        }
        return r;
    }

    /** R4 (MDMXml): the portal's address; a stand-in for the licence server grants no licence, so every one is refused. */
    private String mdm(MDMXml in) throws Exception {
        MessageRequest rq = (MessageRequest) in.getMessage().getRequest();
        UserAppRegistrationResponse r = new UserAppRegistrationResponse();
        UserLicense license = new UserLicense();
        r.setSessionValid(true);
        // token mode appends the token to the URL, so the token is the path of REG
        r.setRegistrationUrl(backend.baseUrl());
        r.setRegistrationToken("/mamservice");
        license.setStatus(AgentResponseCodeList.RESPONSE_CODE_USER_NOT_REGISTERED);
        r.setUserLicense(license);
        MessageRequest echo = new MessageRequest();
        echo.setCommand(rq.getCommand());
        echo.setRequestDate(rq.getRequestDate());
        return mdmReply(in.getHeader(), echo, r);
    }

    private void dispatch(DIMessageRequest rq, DIMessageResponse rs, Header header, String device) {
        switch (rq.getCommand()) {
            case "Login": rs.setLoginResponse(login(rq, rs, device)); break;
            case "PasswordReset": rs.setPasswordResetResponse(passwordReset(rq)); break;
            case "SecurityPolicy": rs.setSecurityPolicyResponse(securityPolicy(rq)); break;
            case "PasswordChange": rs.setPasswordChangeResponse(passwordChange(rq)); break;
            case "AppUserInfo": rs.setAppUserInfoResponse(appUserInfo(rq)); break;
            case "LoadAssignmentList": rs.setLoadAssignmentListResponse(loadAssignmentList(rq)); break;
            case "MultiLoadCheckin": rs.setMultiLoadCheckInResponse(multiLoadCheckin(rq)); break;
            case "LoadAction": rs.setMultiLoadAcceptResponse(loadAction(rq)); break;
            case "CheckIn": {
                // the check-in task reads the sync flags from its CheckInResponse, the other replies from the Response
                CheckInResponse ci = checkIn(rq, rs, header, device);
                rs.setCheckInResponse(ci);
                appSync(header, rq, ci::setAppData, ci::setAppUpdate);
                break;
            }
            case "NotifRecd": rs.setNotifAckResponse(notifAck(rq, "60")); appSync(header, rq, rs::setAppData, rs::setAppUpdate); break;
            case "NotifAck": rs.setNotifAckResponse(notifAck(rq, "95")); appSync(header, rq, rs::setAppData, rs::setAppUpdate); break;
            case "OnDuty": rs.setOnDutyResponse(onDuty(rq)); break;
            case "ChangeVehicle": rs.setChangeVehicleResponse(changeVehicle(rq)); break;
            case "CustomCommand": customCommand(rq, rs); break;
            case "FetchAppSettings": rs.setFetchAppSettingsResponse(fetchAppSettings(rq)); break;
            case "AssignLoadListService2": rs.setAssignLoadListService2Response(assignLoadList(rq)); break;
            case "AssignLoadService2": rs.setAssignLoadListService2Response(assignLoad(rq)); break;
            default:
                throw new IllegalArgumentException("Unknown command " + rq.getCommand());
        }
    }

    /** A device whose last app-data sync is older than the company's changes is told to sync (AppData) or to fetch the new HTML bundle (AppUpdate). */
    private void appSync(Header header, DIMessageRequest rq, Consumer<Boolean> appData, Consumer<String> appUpdate) {
        Store.Company c = store.company(rq.getCompanyCode());
        Date since = header == null ? null : parse(header.getLastSyncDate());
        if (c != null && c.appDataChanged != null && (since == null || since.before(c.appDataChanged))) {
            appData.accept(true);
        }
        if (c != null && c.htmlBundleGuid != null && (since == null || since.before(c.htmlBundleChanged))) {
            appUpdate.accept(c.htmlBundleGuid);
        }
    }

    private <T extends BaseResponse> T invalid(T r) {
        r.setSessionValid(false);
        r.setErrorCode("999");
        r.setErrorMessage("Session is not valid");
        return r;
    }

    private <T extends BaseResponse> T error(T r, String code, String message) {
        r.setSessionValid(true);
        r.setErrorCode(code);
        r.setErrorMessage(message);
        return r;
    }

    private Store.User user(Store.Session s) {
        return store.users.get(s.userId);
    }

    // ---- account ------------------------------------------------------------------------------------

    private LoginResponse login(DIMessageRequest rq, DIMessageResponse rs, String device) {
        LoginResponse r = new LoginResponse();
        DILoginRequest lr = rq.getLoginRequest();
        Store.Company c = store.company(rq.getCompanyCode());
        if (c == null) {
            r.setSessionValid(false);
            r.setErrorCode("996");
            r.setErrorMessage("Company does not exist");
            return r;
        }
        Store.User u = lr == null ? null : store.user(c.code, lr.getUsername());
        if (u != null && u.locked) {
            r.setSessionValid(false);
            r.setAccountLocked(true);
            return r;
        }
        if (u == null || !u.password.equals(lr.getPassword())) {
            if (u != null && ++u.failedLogins >= 5) {
                u.locked = true;
            }
            r.setSessionValid(false);
            r.setErrorCode("993");
            r.setErrorMessage("Invalid user name or password");
            return r;
        }
        u.failedLogins = 0;
        if (c.appExpiry != null) {
            r.setAppExpiry(new DIAppExpiry(c.appUpdateUrl, format(c.appExpiry)));
            if (!c.appExpiry.after(new Date())) {
                // the app has expired: no session, only where to get the update
                r.setSessionValid(false);
                return r;
            }
        }
        String deviceId = lr.getDeviceInfo() != null && lr.getDeviceInfo().getDeviceUUID() != null
                ? lr.getDeviceInfo().getDeviceUUID() : device;
        for (Store.Session old : store.sessions.values()) {
            // one session per user and device: a new login ends the earlier one
            if (old.userId == u.id && old.deviceId != null && old.deviceId.equals(deviceId)) {
                old.active = false;
            }
        }
        Store.Session s = store.openSession(u, deviceId);
        s.pushToken = lr.getRegistrationToken();
        r.setSessionValid(true);
        r.setAccountLocked(false);
        r.setSessionToken(s.token);
        r.setHasSecurityQuestion(!u.securityAnswers.isEmpty());
        r.setUserInfo(userInfo(c, u));
        r.setAppSettings(settings(c));
        r.setAgentConfig(agentConfig(c));
        Store.Vehicle v = u.vehicleId == null ? null : store.vehicles.get(u.vehicleId);
        if (v != null) {
            r.setVehicleInfo(mdmVehicle(v));
        }
        AppTermsOfUse tou = currentTou(c, u);
        if (tou != null) {
            s.touSent = c.touId;
            DIAppDeltaResponse delta = new DIAppDeltaResponse();
            delta.setTermsOfUse(tou);
            rs.setDeltaResponse(delta);
        }
        return r;
    }

    private UserInfo userInfo(Store.Company c, Store.User u) {
        UserInfo ui = new UserInfo();
        ui.setUserId(u.id);
        ui.setUsername(u.username);
        ui.setFirstName(u.firstName);
        ui.setLastName(u.lastName);
        ui.setEmail(u.email);
        ui.setCompanyId(c.id);
        ui.setCompanyCode(c.code);
        CompanyInfo ci = new CompanyInfo();
        ci.setCompanyId(c.id);
        ci.setCompanyCode(c.code);
        ci.setCompanyName(c.name);
        ui.setCompanies(new ArrayList<>(Collections.singletonList(ci)));
        List<RoleInfo> roles = new ArrayList<>();
        for (String name : u.roles) {
            RoleInfo ri = new RoleInfo();
            ri.setRoleName(name);
            roles.add(ri);
        }
        ui.setRoles(roles);
        List<UserGroupInfo> groups = new ArrayList<>();
        for (Map.Entry<Integer, String> g : u.groups.entrySet()) {
            UserGroupInfo gi = new UserGroupInfo();
            gi.setGroupId(String.valueOf(g.getKey()));
            gi.setGroupName(g.getValue());
            groups.add(gi);
        }
        ui.setUserGroups(groups);
        UserPreferences p = new UserPreferences();
        p.setDateFormat("MM/dd/yyyy");
        p.setTimeFormat("hh:mm a");
        ui.setPreferences(p);
        DutyStatus duty = new DutyStatus();
        duty.setStatus(u.dutyStatus);
        duty.setStatusDTTM(u.dutyChanged);
        duty.setTimeZone(u.dutyTimeZone);
        ui.setDutyStatus(duty);
        ui.setForcePwdChg(u.forcePwdChg);
        Store.Document sig = u.signatureGuid == null ? null : store.documents.get(u.signatureGuid);
        if (sig != null) {
            EntityRowDocument d = new EntityRowDocument();
            d.setDocumentName(sig.name);
            d.setDescription(sig.description);
            d.setFileGUID(sig.guid);
            d.setReference(sig.guid);
            d.setDocumentType(sig.type);
            d.setDispositionType(sig.disposition);
            d.setDocumentCategory(sig.category);
            d.setDocumentExtType(sig.ext);
            ui.setDriverSignatureDocument(d);
        }
        return ui;
    }

    private List<AppSetting> settings(Store.Company c) {
        List<AppSetting> list = new ArrayList<>();
        for (Map.Entry<String, String> e : c.settings.entrySet()) {
            AppSetting s = new AppSetting();
            s.setParamName(e.getKey());
            s.setParamValue(e.getValue());
            list.add(s);
        }
        return list;
    }

    private AgentConfig agentConfig(Store.Company c) {
        AgentConfig a = new AgentConfig();
        a.setGpsTrackingMode(c.gpsTrackingMode);
        a.setGps(true);
        a.setGpsNormalPollFreq(c.gpsPollNormalFreq);
        a.setGpsEmergencyPollFreq(c.gpsPollEmergFreq);
        a.setGeoFence(false);
        a.setEmergencyMode(false);
        a.setGpsNormalPollDistance(100d);
        a.setGpsEmergPollDistance(20d);
        return a;
    }

    private com.priralor.mdm.iosagent.xml.Vehicle mdmVehicle(Store.Vehicle v) {
        com.priralor.mdm.iosagent.xml.Vehicle x = new com.priralor.mdm.iosagent.xml.Vehicle();
        x.setVehicleId(v.id);
        x.setName(v.name);
        x.setLicensePlate(v.licensePlate);
        x.setLastKnownMileage(v.mileage);
        return x;
    }

    private AppTermsOfUse pendingTou(Store.Company c, Store.User u) {
        return c.touId == null || c.touId.equals(u.acceptedTouId) ? null : currentTou(c, u);
    }

    /** The company's terms of use, with the user's acceptance time once the user accepted them (the sign-in sends them always). */
    private AppTermsOfUse currentTou(Store.Company c, Store.User u) {
        if (c.touId == null) {
            return null;
        }
        AppTermsOfUse t = new AppTermsOfUse();
        t.setAcceptedDttm(c.touId.equals(u.acceptedTouId) ? u.touAccepted : null);
        t.setTouId(c.touId);
        t.setVersion(c.touVersion);
        t.setName(c.touName);
        t.setCompanyCode(c.code);
        t.setCompanyName(c.name);
        return t;
    }

    private PasswordResetResponse passwordReset(DIMessageRequest rq) {
        PasswordResetResponse r = new PasswordResetResponse();
        r.setSessionValid(true);
        Store.Company c = store.company(rq.getCompanyCode());
        Store.User u = c == null || rq.getPasswordResetRequest() == null ? null
                : store.user(c.code, rq.getPasswordResetRequest().getUsername());
        if (u == null) {
            r.setPasswordResetStatus("99");
            return error(r, "803", "User does not exist");
        }
        if (u.locked) {
            r.setPasswordResetStatus("99");
            return error(r, "802", "Account is locked");
        }
        // a temporary password goes out by mail and must be changed at the next login
        u.password = "Tmp" + (1000 + store.newId() % 9000) + "!x";
        u.forcePwdChg = true;
        store.outbox.add(u.email + ": your temporary password is " + u.password);
        r.setPasswordResetStatus("90");
        return r;
    }

    private SecurityPolicyResponse securityPolicy(DIMessageRequest rq) {
        SecurityPolicyResponse r = new SecurityPolicyResponse();
        Store.Session s = rq.getSecurityPolicyRequest() == null ? null
                : store.session(rq.getSecurityPolicyRequest().getSessionToken());
        if (s == null) {
            return invalid(r);
        }
        Store.Company c = store.company(s.companyCode);
        r.setSessionValid(true);
        r.setReqAlpha(c.reqAlpha);
        r.setReqNumeric(c.reqNumeric);
        r.setReqComplexChar(c.reqComplexChar);
        r.setMinPassLength(c.minPassLength);
        return r;
    }

    private PasswordChangeResponse passwordChange(DIMessageRequest rq) {
        PasswordChangeResponse r = new PasswordChangeResponse();
        PasswordChangeRequest pc = rq.getPasswordChangeRequest();
        Store.Session s = pc == null ? null : store.session(pc.getSessionToken());
        if (s == null) {
            return invalid(r);
        }
        Store.User u = user(s);
        String violation = store.policyViolation(store.company(s.companyCode), pc.getNewPwd());
        if (violation == null && pc.getNewPwd().equals(u.password)) {
            violation = "The new password must differ from the current one";
        }
        if (violation != null || !u.username.equalsIgnoreCase(pc.getUsername()) && !u.email.equalsIgnoreCase(pc.getUsername())) {
            r.setPasswordChangeStatus("99");
            return error(r, "806", violation != null ? violation : "User does not match the session");
        }
        u.password = pc.getNewPwd();
        u.forcePwdChg = false;
        r.setSessionValid(true);
        r.setPasswordChangeStatus("90");
        return r;
    }

    private AppUserInfoResponse appUserInfo(DIMessageRequest rq) {
        AppUserInfoResponse r = new AppUserInfoResponse();
        Store.Session s = rq.getAppUserInfoRequest() == null ? null
                : store.session(rq.getAppUserInfoRequest().getSessionToken());
        if (s == null) {
            return invalid(r);
        }
        Store.User u = user(s);
        r.setSessionValid(true);
        if (!Boolean.FALSE.equals(rq.getAppUserInfoRequest().getUserInfoRequired())) {
            UserProfile p = new UserProfile();
            p.setUserId(u.id);
            p.setFirstName(u.firstName);
            p.setLastName(u.lastName);
            p.setEmail(u.email);
            p.setPhoneNumber(u.phone);
            p.setAddress1(u.address1);
            p.setCity(u.city);
            p.setState(u.state);
            p.setZip(u.zip);
            p.setAuthStatus("10");
            p.setCdlNbr(u.cdlNbr);
            p.setLicenseState(u.licenseState);
            p.setDocuments(documents(u.documentGuids));
            r.setUserProfile(p);
        }
        Store.Vehicle v = u.vehicleId == null ? null : store.vehicles.get(u.vehicleId);
        if (v != null && !Boolean.FALSE.equals(rq.getAppUserInfoRequest().getVehicleInfoRequired())) {
            com.priralor.di.app.xml.Vehicle x = new com.priralor.di.app.xml.Vehicle();
            x.setVehicleId(v.id);
            x.setName(v.name);
            x.setLicensePlate(v.licensePlate);
            x.setLastKnownMileage(v.mileage);
            x.setYear(v.year);
            x.setMake(v.make);
            x.setModel(v.model);
            x.setVin(v.vin);
            x.setRegNumber(v.regNumber);
            x.setDocuments(documents(v.documentGuids));
            r.setVehicle(new ArrayList<>(Collections.singletonList(x)));
        }
        return r;
    }

    private List<com.priralor.di.app.xml.Document> documents(List<String> guids) {
        List<com.priralor.di.app.xml.Document> list = new ArrayList<>();
        for (String guid : guids) {
            Store.Document d = store.documents.get(guid);
            if (d != null) {
                com.priralor.di.app.xml.Document x = new com.priralor.di.app.xml.Document();
                x.setName(d.name);
                x.setDescription(d.description);
                x.setFileGUID(d.guid);
                x.setReference(d.guid);
                x.setDocumentType(d.type);
                x.setDispositionType(d.disposition);
                x.setDocumentCategory(d.category);
                x.setDocumentExtType(d.ext);
                list.add(x);
            }
        }
        return list.isEmpty() ? null : list;
    }

    // ---- trips --------------------------------------------------------------------------------------

    static boolean closed(Store.Load l) {
        return "90".equals(l.status) || "99".equals(l.status);
    }

    private DILoadAssignmentListResponse loadAssignmentList(DIMessageRequest rq) {
        DILoadAssignmentListResponse r = new DILoadAssignmentListResponse();
        Store.Session s = rq.getLoadAssignmentListRequest() == null ? null
                : store.session(rq.getLoadAssignmentListRequest().getSessionToken());
        if (s == null) {
            return invalid(r);
        }
        List<DIAppLoad> list = new ArrayList<>();
        for (Store.Load l : store.loads.values()) {
            if (visible(l, s.companyCode, s.userId) && !closed(l)) {
                list.add(load(l));
            }
        }
        r.setSessionValid(true);
        r.setMultipleActiveAssignment(Boolean.parseBoolean(store.company(s.companyCode).settings.get("MultipleActiveAssignment")));
        r.setLoads(list);
        return r;
    }

    /** A load of the driver's, or one offered to every driver of the company. */
    static boolean visible(Store.Load l, String companyCode, int userId) {
        return l.companyCode.equals(companyCode) && (Integer.valueOf(userId).equals(l.driverId) || l.offered && l.driverId == null);
    }

    private DIMultiLoadCheckInResponse multiLoadCheckin(DIMessageRequest rq) {
        DIMultiLoadCheckInResponse r = new DIMultiLoadCheckInResponse();
        DIMultiLoadCheckInRequest mr = rq.getMultiLoadCheckInRequest();
        Store.Session s = mr == null ? null : store.session(mr.getSessionToken());
        if (s == null) {
            return invalid(r);
        }
        List<DIAppLoad> list = new ArrayList<>();
        for (DILoad in : mr.getLoad() == null ? Collections.<DILoad>emptyList() : mr.getLoad()) {
            Store.Load l = store.loads.get(in.getLoadId());
            if (l == null || !visible(l, s.companyCode, s.userId)) {
                continue;
            }
            if (in.getTractorNbr() != null) {
                l.tractorNbr = in.getTractorNbr();
            }
            if (in.getTrailerNbr() != null) {
                l.trailerNbr = in.getTrailerNbr();
            }
            if (mr.getVehicleId() != null) {
                l.vehicleId = mr.getVehicleId();
            }
            if (Boolean.TRUE.equals(mr.getLoadStart()) && !closed(l)) {
                l.status = "40";
                l.modified = new Date();
            }
            list.add(load(l));
        }
        r.setSessionValid(true);
        r.setLoads(list);
        return r;
    }

    private LoadActionResponse loadAction(DIMessageRequest rq) {
        LoadActionResponse r = new LoadActionResponse();
        LoadActionRequest ar = rq.getLoadActionRequest();
        Store.Session s = ar == null ? null : store.session(ar.getSessionToken());
        if (s == null) {
            return invalid(r);
        }
        List<DIAppLoad> list = new ArrayList<>();
        for (DILoad in : ar.getLoad()) {
            Store.Load l = store.loads.get(in.getLoadId());
            if (l == null || !l.companyCode.equals(s.companyCode)) {
                return error(r, "404", "Trip " + in.getLoadId() + " does not exist");
            }
            if ("05".equals(in.getAction())) {
                if (l.driverId != null && l.driverId != s.userId) {
                    return error(r, "405", "Trip " + l.loadId + " was taken by another driver");
                }
                l.driverId = s.userId;
                // an accepted offer is no longer offered (35); a trip the driver already had stays assigned (30)
                l.status = l.offered ? "35" : "30";
                l.offered = false;
                l.modified = new Date();
                list.add(load(l));
            } else if (Integer.valueOf(s.userId).equals(l.driverId) || l.offered) {
                recall(l, s.userId, "25");
                l.driverId = null;
                l.status = "25";
                Store.Comment c = new Store.Comment();
                c.type = "04";
                c.subType = in.getRejectionReasonCode();
                c.text = in.getRejectionComments();
                c.modified = new Date();
                l.comments.add(c);
            }
        }
        r.setSessionValid(true);
        r.setLoads(list);
        return r;
    }

    private void recall(Store.Load l, int userId, String status) {
        Store.Report rec = new Store.Report();
        rec.kind = "recall";
        rec.code = status;
        rec.loadId = l.loadId;
        rec.text = String.valueOf(userId);
        store.recalls.add(rec);
        l.modified = new Date();
    }

    /** A load of the store as the app reads it: header, stops with details, documents, comments and form. */
    DIAppLoad load(Store.Load l) {
        DIAppLoad x = new DIAppLoad();
        DIAppLoadHeader h = new DIAppLoadHeader();
        h.setLoadId(l.loadId);
        h.setLoadNbr(l.loadId);
        h.setMasterBol(l.loadId);
        h.setOriginName(l.riderName);
        h.setStatus(l.status);
        h.setCompanyCode(l.companyCode);
        h.setLoadAvailable(l.available);
        h.setAssignedDriverID(l.driverId);
        h.setEarliestStartDttm(l.start);
        h.setEarliestStartLocalDttm(l.start);
        h.setRoutePlanStartDTTM(l.start);
        h.setRoutePlanStartLocalDTTM(l.start);
        h.setModifiedDTTM(l.modified);
        h.setCriticalUpdateDTTM(l.criticalUpdate);
        h.setLocalTZ(TimeZone.getDefault().getID());
        h.setTractorNbr(l.tractorNbr);
        h.setTrailerNbr(l.trailerNbr);
        h.setStopSeqOrder(1);
        h.setStopGeofenceRadius(l.stopGeofenceRadius);
        if (l.offered) {
            List<RejectionCode> reasons = new ArrayList<>();
            for (Map.Entry<String, String> e : store.company(l.companyCode).rejectionReasons.entrySet()) {
                RejectionCode rc = new RejectionCode();
                rc.setCode(e.getKey());
                rc.setValue(e.getValue());
                rc.setLocale("en-US");
                reasons.add(rc);
            }
            x.setRejectionCodes(reasons);
        }
        List<AppExceptionReasonType> exceptions = new ArrayList<>();
        for (Map.Entry<String, String> e : store.company(l.companyCode).exceptionReasons.entrySet()) {
            AppExceptionReasonType r = new AppExceptionReasonType();
            r.setCode(e.getKey());
            r.setValue(e.getValue());
            r.setLocale("en-US");
            r.setType("Stop");
            exceptions.add(r);
        }
        x.setExceptions(exceptions);
        boolean arrived = false, departed = false;
        for (Store.Stop st : l.stops) {
            arrived |= st.arrived;
            departed |= st.departed;
        }
        h.setArrived(arrived);
        h.setDeparted(departed);
        h.setComments(comments(l.comments));
        h.setDocuments(stopDocuments(l.documentGuids));
        x.setLoadHeader(h);
        List<DIAppStop> stops = new ArrayList<>();
        for (Store.Stop st : l.stops) {
            DIAppStop y = new DIAppStop();
            y.setStopId(st.stopId);
            y.setStopGuid(st.stopId);
            y.setStopNbr(st.stopNbr);
            y.setStopSeq(st.seq);
            y.setDispSeq(st.seq);
            y.setStopType(st.stopType);
            y.setShipToName(st.shipToName);
            y.setShipToAddr1(st.addr1);
            y.setShipToCity(st.city);
            y.setShipToState(st.state);
            y.setShipToZip(st.zip);
            y.setShipToCountry("US");
            y.setPhoneNumber(st.phone);
            y.setLatitude(st.lat);
            y.setLongitude(st.lng);
            y.setStatus(st.status);
            y.setCompletionStatus(st.completionStatus);
            y.setArrived(st.arrived);
            y.setIsDeparted(st.departed);
            y.setSignatureRequired(st.signatureRequired);
            y.setCompanyCode(l.companyCode);
            y.setEarliestStartDttm(st.plannedArrival);
            y.setLatestStartDttm(new Date(st.plannedArrival.getTime() + 15 * 60 * 1000L));
            y.setLatestStartLocalDttm(new Date(st.plannedArrival.getTime() + 15 * 60 * 1000L));
            y.setPlannedETA(st.plannedArrival);
            y.setPlannedLocalETA(st.plannedArrival);
            y.setLocalTZ(TimeZone.getDefault().getID());
            y.setComments(comments(st.comments));
            y.setDocuments(stopDocuments(st.documentGuids));
            if (!st.details.isEmpty()) {
                List<DIAppStopDetail> details = new ArrayList<>();
                int n = 0;
                for (Store.StopDetail d : st.details) {
                    DIAppStopDetail z = new DIAppStopDetail();
                    z.setStopDetailId(d.id);
                    z.setStopDetailGuid(d.id);
                    z.setStopDetailSeq(++n);
                    z.setProduct(d.product);
                    com.priralor.di.app.xml.AppDimensionType q = new com.priralor.di.app.xml.AppDimensionType();
                    q.setUom(d.uom);
                    q.setValue(d.quantity);
                    z.setQuantity(q);
                    if (d.confirmedQty != null) {
                        z.setConfirmedQty(d.confirmedQty.intValue());
                    }
                    z.setExceptionReasonCode(d.exceptionCode);
                    z.setExceptionComments(d.exceptionComments);
                    details.add(z);
                }
                y.setStopDetails(details);
            }
            boolean delivery = st.workTypeFormGuid != null;
            Store.Document form = store.documents.get(delivery ? st.workTypeFormGuid : st.preFormGuid);
            if (form != null) {
                DIWorkTypeDefinition w = new DIWorkTypeDefinition();
                w.setWorktypeId(delivery ? 1 : 2);
                w.setWorktypeName(delivery ? "Delivery" : "Checked drop-off");
                w.setWorktypeDesc(delivery ? "Delivery form" : "Forms before and after the drop-off");
                w.setDeliveryFormGUID(st.workTypeFormGuid);
                w.setPreFormGUID(st.preFormGuid);
                w.setPostFormGUID(st.postFormGuid);
                w.setCreatedDTTM(form.created);
                w.setUpdatedDTTM(form.created);
                y.setWorktypeDef(w);
            }
            stops.add(y);
        }
        x.setStops(stops);
        return x;
    }

    private List<AppCommentType> comments(List<Store.Comment> in) {
        if (in.isEmpty()) {
            return null;
        }
        List<AppCommentType> list = new ArrayList<>();
        for (Store.Comment c : in) {
            AppCommentType t = new AppCommentType();
            t.setCommentType(c.type);
            t.setCommentSubType(c.subType);
            t.setComment(c.text);
            t.setModifiedDTTM(c.modified);
            list.add(t);
        }
        return list;
    }

    private List<DIAppDocuments> stopDocuments(List<String> guids) {
        List<DIAppDocuments> list = new ArrayList<>();
        for (String guid : guids) {
            Store.Document d = store.documents.get(guid);
            if (d != null) {
                DIAppDocuments x = new DIAppDocuments();
                x.setDocumentName(d.name);
                x.setDescription(d.description);
                x.setReference(d.guid);
                x.setFileGUID(d.guid);
                x.setDocumentExtType(d.ext);
                x.setLinkable(false);
                x.setDocumentType(d.type);
                x.setDispositionType(d.disposition);
                x.setDocumentCategory(d.category);
                list.add(x);
            }
        }
        return list.isEmpty() ? null : list;
    }

    // ---- periodic check-in and messages -------------------------------------------------------------

    private CheckInResponse checkIn(DIMessageRequest rq, DIMessageResponse rs, Header header, String device) {
        CheckInResponse r = new CheckInResponse();
        CheckInRequest ci = (CheckInRequest) rq.getCheckInRequest();
        Store.Session s = ci == null ? null : store.session(ci.getSessionToken());
        // command results come back even from a device signed out by ClearAppData (token "FKST")
        results(rq.getAppManagementResponse());
        if (s == null) {
            return invalid(r);
        }
        Store.User u = user(s);
        Store.Company c = store.company(s.companyCode);
        if (ci.getLocations() != null) {
            for (Object o : ci.getLocations()) {
                LocationInfo li = (LocationInfo) o;
                Store.Report rep = new Store.Report();
                rep.kind = "location";
                rep.token = s.token;
                rep.text = li.getLatitude() + "," + li.getLongitude() + " mileage=" + li.getMileage() + " at " + li.getReportedTime();
                store.locations.add(rep);
            }
        }
        r.setSessionValid(true);
        ArrayList<DIAppNotification> notes = new ArrayList<>();
        for (Store.Notification n : store.notifications) {
            if (n.userId == u.id && "queued".equals(n.status)) {
                DIAppNotification x = new DIAppNotification();
                x.setMessageId(n.messageId);
                x.setAlertMsg(n.alert);
                x.setCustomMsg(n.customMsg);
                x.setSound("default");
                notes.add(x);
                n.status = "sent";
            }
        }
        if (!notes.isEmpty()) {
            r.setNotifications(notes);
        }
        List<AppManagementCommand> cmds = new ArrayList<>();
        for (Store.AppCommand ac : store.commands) {
            if ("pending".equals(ac.status) && (ac.deviceId == null || ac.deviceId.equals(device))) {
                AppManagementCommand x = new AppManagementCommand();
                x.setUuid(ac.uuid);
                x.setName(ac.name);
                List<AppManagementCommandParam> params = new ArrayList<>();
                for (Map.Entry<String, String> p : ac.params.entrySet()) {
                    AppManagementCommandParam y = new AppManagementCommandParam();
                    y.setParamName(p.getKey());
                    y.setParamValue(p.getValue());
                    params.add(y);
                }
                x.setParams(params.isEmpty() ? null : params);
                cmds.add(x);
                ac.deviceId = device;
                ac.status = "sent";
            }
        }
        if (!cmds.isEmpty()) {
            AppManagementRequest amr = new AppManagementRequest();
            amr.setCommands(cmds);
            rs.setAppManagementRequest(amr);
        }
        rs.setAgentConfig(agentConfig(c));
        if (c.appExpiry != null) {
            r.setAppExpiry(new DIAppExpiry(c.appUpdateUrl, format(c.appExpiry)));
        }
        if (header != null && !Boolean.FALSE.equals(header.getSupportTransRequest())) {
            rs.setDeltaResponse(delta(s, u, c, parse(header.getLastTransSyncDate())));
        }
        return r;
    }

    /** Loads assigned or offered to, or taken from, the driver since the device's last delta, and new terms the device was not sent yet. */
    private DIAppDeltaResponse delta(Store.Session s, Store.User u, Store.Company c, Date since) {
        DIAppDeltaResponse d = new DIAppDeltaResponse();
        Date now = new Date();
        d.setDeltaResponseDate(format(now));
        if (since != null) {
            List<DIAppLoad> changed = new ArrayList<>();
            for (Store.Load l : store.loads.values()) {
                if (visible(l, u.companyCode, u.id) && !closed(l) && l.modified.after(since)) {
                    changed.add(load(l));
                }
            }
            if (!changed.isEmpty()) {
                DILoadAssignmentListResponse la = new DILoadAssignmentListResponse();
                la.setSessionValid(true);
                la.setLoads(changed);
                d.setLoadAssignmentListResponse(la);
            }
            List<RecalledLoad> recalled = new ArrayList<>();
            for (Store.Report rec : store.recalls) {
                if (rec.text.equals(String.valueOf(u.id)) && rec.received.after(since)) {
                    RecalledLoad x = new RecalledLoad();
                    x.setLoadId(rec.loadId);
                    x.setStatus(rec.code);
                    recalled.add(x);
                }
            }
            if (!recalled.isEmpty()) {
                d.setRecalledLoads(recalled);
            }
        }
        AppTermsOfUse tou = pendingTou(c, u);
        if (tou != null && !c.touId.equals(s.touSent)) {
            s.touSent = c.touId;
            d.setTermsOfUse(tou);
        }
        return d;
    }

    /** Results the device reports for server commands (CheckIn's AppManagementResponse, event 6004). */
    private void results(AppManagementResponse amr) {
        if (amr == null || amr.getCommands() == null) {
            return;
        }
        for (AppManagementCommand x : amr.getCommands()) {
            for (Store.AppCommand ac : store.commands) {
                if (ac.uuid.equals(x.getUuid())) {
                    ac.status = x.getStatus() != null ? x.getStatus() : "done";
                }
            }
        }
    }

    private NotificationAckResponse notifAck(DIMessageRequest rq, String status) {
        NotificationAckResponse r = new NotificationAckResponse();
        NotificationAckRequest ack = rq.getNotifAckRequest();
        if (ack != null && ack.getMsgIds() != null) {
            for (String id : ack.getMsgIds().split(",")) {
                for (Store.Notification n : store.notifications) {
                    if (id.trim().equals(String.valueOf(n.messageId))) {
                        n.status = status;
                    }
                }
            }
        }
        r.setSessionValid(true);
        return r;
    }

    // ---- duty, vehicle, custom commands, settings ---------------------------------------------------

    private OnDutyResponse onDuty(DIMessageRequest rq) {
        OnDutyResponse r = new OnDutyResponse();
        Store.Session s = rq.getOnDutyRequest() == null ? null : store.session(rq.getOnDutyRequest().getSessionToken());
        if (s == null) {
            return invalid(r);
        }
        Store.User u = user(s);
        u.dutyStatus = "10";
        u.dutyTimeZone = rq.getOnDutyRequest().getUserTimeZone();
        u.dutyChanged = new Date();
        r.setSessionValid(true);
        return r;
    }

    private DIChangeVehicleResponse changeVehicle(DIMessageRequest rq) {
        DIChangeVehicleResponse r = new DIChangeVehicleResponse();
        Store.Session s = rq.getChangeVehicleRequest() == null ? null
                : store.session(rq.getChangeVehicleRequest().getSessionToken());
        if (s == null) {
            return invalid(r);
        }
        String typed = rq.getChangeVehicleRequest().getVehicle() == null ? "" : rq.getChangeVehicleRequest().getVehicle().trim();
        Store.Vehicle found = null;
        for (Store.Vehicle v : store.vehicles.values()) {
            if (v.companyCode.equals(s.companyCode) && (typed.equalsIgnoreCase(v.name) || typed.equalsIgnoreCase(v.regNumber)
                    || typed.equalsIgnoreCase(v.licensePlate) || typed.equals(String.valueOf(v.id)))) {
                found = v;
            }
        }
        if (found == null) {
            return error(r, "950", "Vehicle " + typed + " was not found");
        }
        for (Store.User other : store.users.values()) {
            if (other.id != s.userId && Integer.valueOf(found.id).equals(other.vehicleId) && "10".equals(other.dutyStatus)) {
                return error(r, "951", "Vehicle " + typed + " is assigned to another driver");
            }
        }
        user(s).vehicleId = found.id;
        r.setSessionValid(true);
        r.setVehicle(mdmVehicle(found));
        return r;
    }

    private void customCommand(DIMessageRequest rq, DIMessageResponse rs) {
        Store.Session s = rq.getCustomCmdRequest() == null ? null : store.session(rq.getCustomCmdRequest().getSessionToken());
        Store.Report rep = new Store.Report();
        rep.kind = "customCommand";
        rep.token = s == null ? null : s.token;
        rep.code = rq.getCustomCmdRequest() == null ? null : rq.getCustomCmdRequest().getCustomCmd();
        rep.text = rq.getCustomCmdRequest() == null ? null : rq.getCustomCmdRequest().getUserData();
        store.events.add(rep);
        if (s == null) {
            rs.setCustomCmdResponse("{\"status\":\"error\",\"message\":\"Session is not valid\"}");
            return;
        }
        StringBuilder loads = new StringBuilder();
        for (Store.Load l : store.loads.values()) {
            if (Integer.valueOf(s.userId).equals(l.driverId) && !closed(l)) {
                loads.append(loads.length() == 0 ? "" : ",").append('"').append(l.loadId).append('"');
            }
        }
        rs.setCustomCmdResponse("{\"status\":\"ok\",\"command\":\"" + json(rep.code) + "\",\"userData\":\"" + json(rep.text)
                + "\",\"activeLoads\":[" + loads + "],\"received\":\"" + format(rep.received) + "\"}");
    }

    static String json(String s) {
        return s == null ? "" : s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n");
    }

    private DIFetchAppSettingsResponse fetchAppSettings(DIMessageRequest rq) {
        DIFetchAppSettingsResponse r = new DIFetchAppSettingsResponse();
        r.setCommand(rq.getCommand());
        Store.Session s = rq.getFetchAppSettingsRequest() == null ? null
                : store.session(rq.getFetchAppSettingsRequest().getSessionToken());
        if (s == null) {
            return invalid(r);
        }
        r.setSessionValid(true);
        r.setAppSettings(settings(store.company(s.companyCode)));
        return r;
    }

    // ---- dispatcher ---------------------------------------------------------------------------------

    private Store.Session dispatcher(String token) {
        Store.Session s = store.session(token);
        return s != null && user(s).roles.contains("DI_Dispatcher") ? s : null;
    }

    private DIAssignLoadListService2Response assignLoadList(DIMessageRequest rq) {
        DIAssignLoadListService2Response r = new DIAssignLoadListService2Response();
        DIAssignLoadListService2Request lr = rq.getAssignLoadListService2Request();
        Store.Session s = lr == null ? null : store.session(lr.getSessionToken());
        if (s == null) {
            return invalid(r);
        }
        if (dispatcher(s.token) == null) {
            return error(r, "1000", "Only dispatchers can assign trips");
        }
        boolean today = lr.getFilter() == null || lr.getFilter().getPeriod() == null || "TODAY".equalsIgnoreCase(lr.getFilter().getPeriod());
        List<Store.Load> all = new ArrayList<>();
        for (Store.Load l : store.loads.values()) {
            if (l.companyCode.equals(s.companyCode) && !closed(l) && (!today || sameDay(l.start, new Date()))) {
                all.add(l);
            }
        }
        int size = lr.getResultSize() == null || lr.getResultSize() <= 0 ? 30 : lr.getResultSize();
        int page = lr.getResultPage() == null || lr.getResultPage() < 1 ? 1 : lr.getResultPage();
        List<DIAppLoad> list = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            list.add(load(all.get(i)));
        }
        r.setSessionValid(true);
        r.setMultiplActiveAssignment(Boolean.parseBoolean(store.company(s.companyCode).settings.get("MultipleActiveAssignment")));
        r.setResultCount(all.size());
        r.setResultSize(size);
        r.setResultPage(page);
        r.setLoads(list);
        r.setDriverList(drivers(s.companyCode));
        return r;
    }

    private List<DIDriver> drivers(String companyCode) {
        List<DIDriver> list = new ArrayList<>();
        for (Store.User u : store.users.values()) {
            if (u.companyCode.equals(companyCode) && u.roles.contains("Driver")) {
                DIDriver d = new DIDriver();
                d.setUserID(u.id);
                d.setFirstName(u.firstName);
                d.setLastName(u.lastName);
                d.setPhoneNumber(u.phone);
                list.add(d);
            }
        }
        return list;
    }

    private DIAssignLoadListService2Response assignLoad(DIMessageRequest rq) {
        DIAssignLoadListService2Response r = new DIAssignLoadListService2Response();
        Store.Session s = rq.getAssignLoadService2Request() == null ? null
                : store.session(rq.getAssignLoadService2Request().getSessionToken());
        if (s == null) {
            return invalid(r);
        }
        if (dispatcher(s.token) == null) {
            return error(r, "1000", "Only dispatchers can assign trips");
        }
        List<DIAppLoad> list = new ArrayList<>();
        List<DIAssignmentError> errors = new ArrayList<>();
        for (DILoadAssignment a : rq.getAssignLoadService2Request().getLoadAssignments()) {
            Store.Load l = store.loads.get(a.getLoadId());
            Store.User driver = a.getDriverId() == null ? null : store.users.get(a.getDriverId());
            String problem = l == null || !l.companyCode.equals(s.companyCode) ? "Trip does not exist"
                    : closed(l) ? "Trip is closed"
                    : a.getDriverId() != null && (driver == null || !driver.companyCode.equals(s.companyCode)) ? "Driver does not exist"
                    : a.getModifiedDTTM() != null && l.modified.getTime() / 1000 > a.getModifiedDTTM().getTime() / 1000
                            ? "Trip was changed by someone else" : null;
            if (problem != null) {
                DIAssignmentError e = new DIAssignmentError();
                e.setLoadId(a.getLoadId());
                e.setErrorCode("953");
                e.setErrorMessage(problem);
                errors.add(e);
                continue;
            }
            if (l.driverId != null && !l.driverId.equals(a.getDriverId())) {
                recall(l, l.driverId, "25");
            }
            l.driverId = a.getDriverId();
            l.status = a.getDriverId() == null ? "25" : "25".equals(l.status) ? "30" : l.status;
            l.modified = new Date();
            l.criticalUpdate = l.modified;
            list.add(load(l));
        }
        r.setSessionValid(true);
        r.setLoads(list);
        r.setAssignmentErrors(errors.isEmpty() ? null : errors);
        r.setDriverList(drivers(s.companyCode));
        return r;
    }

    static boolean sameDay(Date a, Date b) {
        Calendar x = Calendar.getInstance();
        Calendar y = Calendar.getInstance();
        x.setTime(a);
        y.setTime(b);
        return x.get(Calendar.YEAR) == y.get(Calendar.YEAR) && x.get(Calendar.DAY_OF_YEAR) == y.get(Calendar.DAY_OF_YEAR);
    }

    // ---- event sync ---------------------------------------------------------------------------------

    /** T4: the multipart upload; requestxml holds the events, the other parts the files they name. */
    public String eventSync(String requestXml, Map<String, byte[]> files) throws Exception {
        DIXml in = (DIXml) xml.deserializeObject(requestXml, DIXml.class);
        DIMessageRequest rq = (DIMessageRequest) in.getMessage().getRequest();
        DIMessageResponse rs = new DIMessageResponse();
        rs.setCommand(rq.getCommand());
        rs.setResponseDate(format(new Date()));
        DIEventSyncResponse r = new DIEventSyncResponse();
        synchronized (store) {
            List<Store.Session> ended = new ArrayList<>();
            boolean ok = true;
            for (DIEventGroup g : rq.getEventSyncRequest().getEventGroups()) {
                // events of an ended session (logout, then sync) are still taken; unknown tokens are not
                Store.Session s = store.sessions.get(g.getSessionToken());
                if (s == null) {
                    ok = false;
                    continue;
                }
                for (DIEvent e : g.getEvents()) {
                    apply(s, e, files, ended);
                }
            }
            for (Store.Session s : ended) {
                s.active = false;
            }
            if (ok) {
                r.setSessionValid(true);
            } else {
                invalid(r);
            }
        }
        rs.setEventSyncResponse(r);
        return reply(in.getHeader(), rs);
    }

    private void apply(Store.Session s, DIEvent e, Map<String, byte[]> files, List<Store.Session> ended) {
        Store.Report rep = new Store.Report();
        rep.kind = "event";
        rep.token = s.token;
        rep.code = e.getEventCode();
        rep.loadId = e.getLoadId();
        rep.stopId = e.getStopId();
        rep.text = e.getCustomEventData() != null ? e.getCustomEventData() : e.getEventJsonData();
        if (e.getExtendedEntities() != null) {
            // 7030: the custom object rows kept by the app, one line each: "type function key guid field=value..."
            StringBuilder rows = new StringBuilder();
            for (com.priralor.di.app.xml.customobjects.EventSyncExtendedEntity x : e.getExtendedEntities()) {
                for (com.priralor.di.app.xml.customobjects.EventSyncEntityRow row : x.getEventSyncEntityRows()) {
                    rows.append(x.getEntityKey()).append(' ').append(row.getFunction()).append(' ').append(row.getKeyAttributeValue())
                            .append(' ').append(row.getEntityGuid());
                    for (com.priralor.mdm.iosagent.xml.info.CustomAttribute a : row.getCustomAttributes() == null
                            ? Collections.<com.priralor.mdm.iosagent.xml.info.CustomAttribute>emptyList() : row.getCustomAttributes()) {
                        rows.append(' ').append(a.getKeyField()).append('=').append(a.getKeyValue());
                    }
                    rows.append('\n');
                }
            }
            rep.text = rows.toString();
        }
        store.events.add(rep);
        Store.User u = user(s);
        Store.Load l = e.getLoadId() == null ? null : store.loads.get(e.getLoadId());
        Store.Stop st = l == null || e.getStopId() == null ? null : l.stop(e.getStopId());
        switch (e.getEventCode()) {
            case "7302":
                if (l != null) {
                    l.status = "40";
                    l.vehicleId = e.getVehicleId() != null ? e.getVehicleId() : u.vehicleId;
                    l.tractorNbr = e.getTractorNbr() != null ? e.getTractorNbr() : l.tractorNbr;
                    l.trailerNbr = e.getTrailerNbr() != null ? e.getTrailerNbr() : l.trailerNbr;
                }
                break;
            case "7303": case "7313":
                if (st != null) {
                    st.arrived = true;
                    st.status = "50";
                }
                break;
            case "7304": case "7314":
                if (st != null) {
                    st.departed = true;
                    st.status = "95";
                    // a trip closes at its last stop's depart, so the app still holds the trip it departs
                    finishLoad(l);
                }
                break;
            case "7305": case "7315": case "7020": case "7014":
                DIAppStopDocument sd = (DIAppStopDocument) e.getStopDocument();
                if (sd != null && sd.getDocumentDataStr() != null) {
                    String guid = sd.getDocumentDataStr().replace("file:", "");
                    Store.Document d = storeFile(guid, sd.getDocumentName(), sd.getDocumentExtType(), sd.getDocumentType(),
                            sd.getDocumentCategory(), sd.getDocumentDispositionType(), files.get(guid));
                    d.description = sd.getSignedBy() != null ? "Signed by " + sd.getSignedBy() : sd.getDocumentDescription();
                    d.refType = st != null ? "Stop" : "Load";
                    d.refId = st != null ? st.stopId : e.getLoadId();
                    if (st != null && !st.documentGuids.contains(guid)) {
                        st.documentGuids.add(guid);
                    } else if (st == null && l != null && !l.documentGuids.contains(guid)) {
                        l.documentGuids.add(guid);
                    }
                }
                break;
            case "7310": case "7316": case "7307":
                if (st != null) {
                    boolean closedStop = "7307".equals(e.getEventCode());
                    st.status = closedStop ? "80" : "90";
                    st.completionStatus = st.status;
                    String form = e.getDeliveryFormJsonData() != null ? e.getDeliveryFormJsonData() : e.getPostFormJsonData();
                    st.formJson = form != null ? form : st.formJson;
                    if (e.getStopDetails() != null) {
                        for (DIAppStopDetail x : e.getStopDetails()) {
                            for (Store.StopDetail d : st.details) {
                                if (d.id.equals(x.getStopDetailId())) {
                                    d.confirmedQty = x.getConfirmedQty() == null ? null : x.getConfirmedQty().doubleValue();
                                    d.exceptionCode = x.getExceptionReasonCode();
                                    d.exceptionComments = x.getExceptionComments();
                                }
                            }
                        }
                    }
                    // the reason (and comment) the driver gave for a closed or short stop
                    for (com.priralor.di.app.xml.DIStopException x : e.getStopExceptions() == null
                            ? Collections.<com.priralor.di.app.xml.DIStopException>emptyList() : e.getStopExceptions()) {
                        Store.Comment c = new Store.Comment();
                        c.type = "05";
                        c.subType = x.getCode();
                        c.text = x.getValue();
                        c.stopId = st.stopId;
                        c.modified = new Date();
                        st.comments.add(c);
                    }
                    if (closedStop) {
                        finishLoad(l);
                    }
                }
                break;
            case "7317":
                if (l != null && e.getAppCommentTypes() != null) {
                    for (AppComment x : e.getAppCommentTypes()) {
                        AppCommentType t = (AppCommentType) x;
                        Store.Comment c = new Store.Comment();
                        c.type = t.getCommentType();
                        c.subType = t.getCommentSubType();
                        c.text = t.getComment();
                        c.modified = t.getModifiedDTTM() != null ? t.getModifiedDTTM() : new Date();
                        l.comments.add(c);
                    }
                    l.modified = new Date();
                }
                break;
            case "7034":
                u.acceptedTouId = e.getTouId();
                u.touAccepted = new Date();
                break;
            case "7092":
                u.dutyStatus = "10";
                u.dutyChanged = new Date();
                break;
            case "7093": case "7094":
                u.dutyStatus = "90";
                u.dutyChanged = new Date();
                break;
            case "7012":
                ended.add(s);
                break;
            case "7047": case "7201":
                for (com.priralor.di.app.xml.Document x : e.getDocuments() == null
                        ? Collections.<com.priralor.di.app.xml.Document>emptyList() : e.getDocuments()) {
                    Store.Document d = storeFile(x.getFileGUID(), x.getName(), x.getDocumentExtType(), x.getDocumentType(),
                            x.getDocumentCategory(), x.getDispositionType(), files.get(x.getName()));
                    d.description = x.getDescription();
                    d.refType = x.getRefObjectType() != null ? x.getRefObjectType() : "User";
                    d.refId = String.valueOf(u.id);
                    if ("7047".equals(e.getEventCode())) {
                        u.signatureGuid = d.guid;
                    } else if (e.getAppUserDocumentUpdate() != null || "Vehicle".equalsIgnoreCase(x.getRefObjectType())) {
                        Store.Vehicle v = u.vehicleId == null ? null : store.vehicles.get(u.vehicleId);
                        if (v != null) {
                            replaceCategory(v.documentGuids, d);
                            d.refType = "Vehicle";
                            d.refId = String.valueOf(v.id);
                        }
                    } else {
                        replaceCategory(u.documentGuids, d);
                    }
                }
                break;
            case "6004":
            case "6005":
                AppManagementResponse amr = e.getAppManagementResponse();
                results(amr);
                if (amr != null && amr.getCommands() != null) {
                    for (AppManagementCommand x : amr.getCommands()) {
                        if (x.getAppCommandSyncDocument() != null) {
                            String name = x.getAppCommandSyncDocument().getDocumentName();
                            Store.Document d = storeFile(null, name, x.getAppCommandSyncDocument().getDocumentExtType(), "01",
                                    "AppLog", "01", files.get(name));
                            for (Store.AppCommand ac : store.commands) {
                                if (ac.uuid.equals(x.getUuid())) {
                                    ac.resultDocumentGuid = d.guid;
                                    d.refType = ac.name;
                                    d.refId = ac.deviceId;
                                }
                            }
                        }
                    }
                }
                break;
            default:
                // custom, activity log, ad-hoc stop and custom object events are kept as reported
                break;
        }
        if (l != null) {
            l.modified = new Date();
        }
    }

    private Store.Document storeFile(String guid, String name, String ext, String type, String category, String disposition,
            byte[] data) {
        Store.Document d = new Store.Document();
        d.guid = guid != null ? guid : java.util.UUID.randomUUID().toString();
        d.name = name;
        d.ext = ext != null ? ext : "png";
        d.type = type != null ? type : "02";
        d.category = category;
        d.disposition = disposition != null ? disposition : "01";
        d.data = data;
        store.documents.put(d.guid, d);
        return d;
    }

    /** A new profile or vehicle picture takes the place of the earlier one of its category. */
    private void replaceCategory(List<String> guids, Store.Document d) {
        guids.removeIf(g -> store.documents.get(g) != null && d.category != null && d.category.equals(store.documents.get(g).category));
        guids.add(d.guid);
    }

    /** When every stop is completed (90) or closed (80), the load becomes 90 (all completed) or 99. */
    private void finishLoad(Store.Load l) {
        boolean allDone = true, allCompleted = true;
        for (Store.Stop st : l.stops) {
            allDone &= "90".equals(st.completionStatus) || "80".equals(st.completionStatus);
            allCompleted &= "90".equals(st.completionStatus);
        }
        if (allDone) {
            l.status = allCompleted ? "90" : "99";
            l.available = false;
        }
    }
}
