// Stand-in for the backend's database: the data the portal keeps, in memory, seeded with one demo company.
package stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The backend stand-in's data store, kept in memory: companies with their settings, password policy and
 * terms of use; users (drivers and a dispatcher) with passwords, security answers and duty state; sessions;
 * vehicles; loads with stops; messages queued for devices; server commands; documents (seeded, uploaded and
 * built bundles); micro-apps; and what the app reported (events, locations, logs, live positions).
 * Callers lock the store object itself (synchronized (store) {...}) around reads and changes.
 */
public class Store {

    public static class Company {
        public int id;
        public String code, name;
        public final Map<String, String> settings = new LinkedHashMap<>();
        public int minPassLength = 8;
        public boolean reqAlpha = true, reqNumeric = true, reqComplexChar = false;
        /** AgentConfig: location poll (= periodic CheckIn) seconds, normal and emergency, and the tracking mode */
        public int gpsPollNormalFreq = 300, gpsPollEmergFreq = 60;
        public String gpsTrackingMode = "01";
        public Integer touId;
        public String touVersion, touName, touHtml;
        /** reasons a driver may give for turning down an offered trip: code -> text */
        public final Map<String, String> rejectionReasons = new LinkedHashMap<>();
        /** reasons a driver may give for cancelling a stop (sent with each load as its ExceptionReasons): code -> text */
        public final Map<String, String> exceptionReasons = new LinkedHashMap<>();
        /** when the app build the company's drivers use stops working (null: no expiry), and where to get the update */
        public Date appExpiry;
        public String appUpdateUrl;
        /** when the company's app data last changed, and its current HTML bundle (a document) with its date */
        public Date appDataChanged;
        public String htmlBundleGuid;
        public Date htmlBundleChanged;
    }

    public static class User {
        public int id;
        public String companyCode, username, email, password, firstName, lastName, phone;
        public String address1, city, state, zip, cdlNbr, licenseState;
        public final List<String> roles = new ArrayList<>();
        public final Map<Integer, String> groups = new LinkedHashMap<>();
        public boolean forcePwdChg, locked;
        public int failedLogins;
        /** security question -> answer; empty until the user sets them up on the portal page */
        public final Map<String, String> securityAnswers = new LinkedHashMap<>();
        public String dutyStatus = "90", dutyTimeZone;
        public Date dutyChanged;
        public Integer acceptedTouId;
        public Date touAccepted;
        public Integer vehicleId;
        public String signatureGuid;
        public final List<String> documentGuids = new ArrayList<>();
    }

    public static class Session {
        public String token, companyCode, deviceId;
        /** the push (FCM) token the device sent with its Login */
        public String pushToken;
        public int userId;
        public boolean active = true;
        public Date created = new Date();
        /** the terms of use (id) the device was last sent: a check-in carries new terms once */
        public Integer touSent;
    }

    public static class Vehicle {
        public int id;
        public String companyCode, name, licensePlate, year, make, model, vin, regNumber;
        public double mileage;
        public final List<String> documentGuids = new ArrayList<>();
    }

    public static class Comment {
        public String type, subType, text, stopId;
        public Date modified;
    }

    public static class StopDetail {
        public String id, product, uom;
        public double quantity;
        public Double confirmedQty;
        public String exceptionCode, exceptionComments;
    }

    public static class Stop {
        public String stopId, stopNbr, stopType, shipToName, addr1, city, state, zip, phone;
        public int seq;
        public double lat, lng;
        public Date plannedArrival;
        public String status = "00", completionStatus;
        public boolean arrived, departed, signatureRequired;
        public String workTypeFormGuid, preFormGuid, postFormGuid;
        public String formJson;
        public final List<StopDetail> details = new ArrayList<>();
        public final List<String> documentGuids = new ArrayList<>();
        public final List<Comment> comments = new ArrayList<>();
    }

    public static class Load {
        public String loadId, companyCode, status, tractorNbr, trailerNbr;
        /** the rider the trip carries (the load's origin name) */
        public String riderName;
        public Integer driverId, vehicleId;
        /** meters around each stop in which the app records its arrival (events 7311/7312); none when null */
        public Double stopGeofenceRadius;
        public boolean available = true, offered;
        public Date start, modified = new Date(), criticalUpdate;
        public final List<Stop> stops = new ArrayList<>();
        public final List<Comment> comments = new ArrayList<>();
        public final List<String> documentGuids = new ArrayList<>();

        public Stop stop(String stopId) {
            for (Stop s : stops) {
                if (s.stopId.equals(stopId)) {
                    return s;
                }
            }
            return null;
        }
    }

    public static class Document {
        public String guid, name, ext, type = "01", category, disposition = "01", refType, refId, description;
        public byte[] data;
        public Date created = new Date();
        /** how often a device downloaded it */
        public int downloads;
    }

    /** A message queued for a user's device: handed out by CheckIn, then received (60), read (90) or deleted (100). */
    public static class Notification {
        public int messageId, userId;
        public String alert, customMsg;
        public String status = "queued";
    }

    /** A server command for one device (ClearAppData, GetAppLog, GetAppData), pending until the device reports it. */
    public static class AppCommand {
        public String uuid, deviceId, name, status = "pending";
        public final Map<String, String> params = new LinkedHashMap<>();
        public String resultDocumentGuid;
    }

    public static class MicroApp {
        public String uuid, companyCode, title, description, version, userGroups;
    }

    /** A custom object type of a company (its rows are kept by the app, reported by events 7030) and its fields. */
    public static class CustomObjectType {
        public int id;
        public String companyCode, name, keyName;
        public final Map<Integer, String> fields = new LinkedHashMap<>();
    }

    /** What the app reported: one row per event, location fix, log entry or live position. */
    public static class Report {
        public String kind, token, code, loadId, stopId, text;
        public Date received = new Date();
    }

    public final Map<String, Company> companies = new LinkedHashMap<>();
    public final Map<Integer, User> users = new LinkedHashMap<>();
    public final Map<String, Session> sessions = new LinkedHashMap<>();
    public final Map<Integer, Vehicle> vehicles = new LinkedHashMap<>();
    public final Map<String, Load> loads = new LinkedHashMap<>();
    public final Map<String, Document> documents = new LinkedHashMap<>();
    public final List<Notification> notifications = new ArrayList<>();
    public final List<AppCommand> commands = new ArrayList<>();
    public final Map<String, MicroApp> microApps = new LinkedHashMap<>();
    public final Map<Integer, CustomObjectType> customObjectTypes = new LinkedHashMap<>();
    public final List<Report> events = new ArrayList<>();
    public final List<Report> locations = new ArrayList<>();
    public final List<Report> logs = new ArrayList<>();
    public final List<Report> livePositions = new ArrayList<>();
    /** loads taken from a driver (dispatcher change, rejection): code = new status, text = the driver's user id */
    public final List<Report> recalls = new ArrayList<>();
    /** mails the portal would send (password reset), as "to: text" */
    public final List<String> outbox = new ArrayList<>();
    private final AtomicInteger nextId = new AtomicInteger(5000);

    public int newId() {
        return nextId.incrementAndGet();
    }

    public Company company(String code) {
        return code == null ? null : companies.get(code.toUpperCase());
    }

    /** A user of the company by user name or e-mail, case-insensitively. */
    public User user(String companyCode, String name) {
        for (User u : users.values()) {
            if (u.companyCode.equalsIgnoreCase(companyCode)
                    && (u.username.equalsIgnoreCase(name) || (u.email != null && u.email.equalsIgnoreCase(name)))) {
                return u;
            }
        }
        return null;
    }

    /** The active session of the token, or null. */
    public Session session(String token) {
        Session s = token == null ? null : sessions.get(token);
        return s != null && s.active ? s : null;
    }

    public Session openSession(User user, String deviceId) {
        Session s = new Session();
        s.token = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        s.userId = user.id;
        s.companyCode = user.companyCode;
        s.deviceId = deviceId;
        sessions.put(s.token, s);
        return s;
    }

    public Document addDocument(String name, String ext, String category, String refType, String refId, byte[] data) {
        Document d = new Document();
        d.guid = UUID.randomUUID().toString();
        d.name = name;
        d.ext = ext;
        d.category = category;
        d.refType = refType;
        d.refId = refId;
        d.data = data;
        documents.put(d.guid, d);
        return d;
    }

    /** Rule check of a new password against the company policy; null when it passes. */
    public String policyViolation(Company c, String pwd) {
        if (pwd == null || pwd.length() < c.minPassLength) {
            return "Password must have at least " + c.minPassLength + " characters";
        }
        if (c.reqAlpha && !pwd.matches(".*[A-Za-z].*")) {
            return "Password must contain a letter";
        }
        if (c.reqNumeric && !pwd.matches(".*[0-9].*")) {
            return "Password must contain a digit";
        }
        if (c.reqComplexChar && !pwd.matches(".*[^A-Za-z0-9].*")) {
            return "Password must contain a special character";
        }
        return null;
    }

    /**
     * Seeds one company "DEMO" (typed as "@DEMO"): two drivers, a dispatcher, vehicles, loads (assigned, one of them
     * tomorrow, offered, available and a shared ride), documents, messages and a micro-app.
     */
    public static Store seeded() {
        Store st = new Store();
        Company c = new Company();
        c.id = 101;
        c.code = "DEMO";
        c.name = "Demo Transport";
        c.reqComplexChar = true;
        c.settings.put("DI_APP_FLOW_TYPE", "01");
        c.settings.put("MultipleActiveAssignment", "true");
        c.settings.put("CAPTURE_DRIVER_SIGNATURE", "03");
        c.settings.put("TRACK_DRIVER_DUTY_ACTIVITY", "true");
        // offered trips on: a load in status 30 is an offer the driver accepts (35) or rejects
        c.settings.put("OFFERED_TRIPS", "01");
        c.settings.put("CAPTURE_STOP_EXCEPTIONS", "true");
        c.settings.put("CAPTURE_VEHICLE_IN_APP", "true");
        c.settings.put("VEHICLE_REQUIRED", "true");
        c.settings.put("TermsOfUseGracePeriod", "2");
        c.settings.put("ENABLE_LIVE_DEVICE_TRACKING", "false");
        c.settings.put("TRACK_DISTANCE_TO_LOCATION", "true");
        c.settings.put("LIVE_PUBLISH_INTERVAL_SHORT", "5");
        c.settings.put("LIVE_PUBLISH_INTERVAL_LONG", "10");
        c.settings.put("LIVE_PUBLISH_DISTANCE_SHORT", "10");
        c.touId = 7;
        c.touVersion = "1";
        c.touName = "Driver terms of use";
        c.touHtml = "<html><body><h1>Driver terms of use</h1><p>Drive safely and keep rider data private.</p></body></html>";
        c.rejectionReasons.put("01", "Too far away");
        c.rejectionReasons.put("02", "Vehicle not suitable");
        c.exceptionReasons.put("NS", "Rider no-show");
        c.exceptionReasons.put("RC", "Rider cancelled");
        st.companies.put(c.code, c);

        Vehicle v = new Vehicle();
        v.id = 301;
        v.companyCode = c.code;
        v.name = "VAN-12";
        v.licensePlate = "DMO-1234";
        v.year = "2021";
        v.make = "Ford";
        v.model = "Transit";
        v.vin = "1FTBW3XM5MKA00012";
        v.regNumber = "VAN-12";
        v.mileage = 42150.5;
        st.vehicles.put(v.id, v);
        Vehicle v2 = new Vehicle();
        v2.id = 302;
        v2.companyCode = c.code;
        v2.name = "VAN-14";
        v2.licensePlate = "DMO-5678";
        v2.regNumber = "VAN-14";
        v2.mileage = 18800;
        st.vehicles.put(v2.id, v2);

        User d1 = user(st, 201, c, "driver1", "Welcome1!", "Dana", "Driver", "Driver");
        d1.vehicleId = v.id;
        d1.securityAnswers.put("What was the name of your first school?", "lincoln");
        d1.securityAnswers.put("In which city were you born?", "springfield");
        d1.phone = "5550100";
        d1.address1 = "1 Main Street";
        d1.city = "Springfield";
        d1.state = "IL";
        d1.zip = "62701";
        d1.cdlNbr = "D1234567";
        d1.licenseState = "IL";
        User d2 = user(st, 202, c, "driver2", "Temp2024!", "Sam", "Second", "Driver");
        d2.forcePwdChg = true;
        User disp = user(st, 203, c, "dispatch1", "Welcome1!", "Pat", "Planner", "Driver,DI_Dispatcher");
        disp.securityAnswers.putAll(d1.securityAnswers);

        // driver1's trips of today run from the next full hour, and from 19:00 at the latest, so that all of them,
        // the last 4 hours on, fall on today
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.HOUR_OF_DAY, Math.min(cal.get(Calendar.HOUR_OF_DAY) + 1, 19));
        Document form = st.addDocument("delivery-form", "zip", "WorkTypeForm", null, null, formBundle("Delivery form"));
        load(st, "L1001", c, d1.id, "35", cal.getTime(), new String[][] {
                {"01", "Rider pick-up: Ann Adams", "12 Oak Street", "39.7990", "-89.6440"},
                {"02", "Drop-off: City Clinic", "800 Clinic Road", "39.7810", "-89.6500"}}, form.guid);
        cal.add(Calendar.HOUR_OF_DAY, 2);
        load(st, "L1002", c, d1.id, "35", cal.getTime(), new String[][] {
                {"01", "Rider pick-up: Bob Brown", "5 Elm Avenue", "39.8010", "-89.6300"},
                {"02", "Drop-off: Senior Center", "44 Park Lane", "39.7700", "-89.6600"}}, null);
        Stop seniorCenter = st.loads.get("L1002").stop("L1002-S2");
        seniorCenter.preFormGuid = st.addDocument("pre-form", "zip", "WorkTypeForm", null, null, formBundle("Before the drop-off")).guid;
        seniorCenter.postFormGuid = st.addDocument("post-form", "zip", "WorkTypeForm", null, null, formBundle("After the drop-off")).guid;
        load(st, "L2001", c, null, "25", cal.getTime(), new String[][] {
                {"01", "Rider pick-up: Cy Clark", "9 Pine Road", "39.8100", "-89.6200"},
                {"02", "Drop-off: Dialysis Unit", "3 River Drive", "39.7600", "-89.6700"}}, null);
        // a trip offered to driver1, waiting for an answer
        cal.add(Calendar.HOUR_OF_DAY, 1);
        load(st, "L1003", c, d1.id, "30", cal.getTime(), new String[][] {
                {"01", "Rider pick-up: Gus Green", "21 Lake Road", "39.8050", "-89.6400"},
                {"02", "Drop-off: Main Library", "10 Book Street", "39.7900", "-89.6550"}}, null);
        st.loads.get("L1003").offered = true;
        // a shared ride: two riders picked up and dropped off at the same time and place
        cal.add(Calendar.HOUR_OF_DAY, 1);
        for (String[] rider : new String[][] {{"L1004", "Eve Evans"}, {"L1005", "Finn Ford"}}) {
            load(st, rider[0], c, d1.id, "35", cal.getTime(), new String[][] {
                    {"01", "Rider pick-up: " + rider[1], "200 Mill Street", "39.7950", "-89.6350"},
                    {"02", "Drop-off: Day Center", "70 Center Street", "39.7850", "-89.6450"}}, null);
        }
        // a trip of driver1's for tomorrow morning (the Future section)
        cal.add(Calendar.DAY_OF_YEAR, 1);
        cal.set(Calendar.HOUR_OF_DAY, 9);
        load(st, "L1006", c, d1.id, "35", cal.getTime(), new String[][] {
                {"01", "Rider pick-up: Hal Hill", "8 Birch Road", "39.8020", "-89.6380"},
                {"02", "Drop-off: City Clinic", "800 Clinic Road", "39.7810", "-89.6500"}}, null);
        // documents: a trip sheet on L1001 and driver1's profile picture (a captured document, disposition 11)
        st.loads.get("L1001").documentGuids.add(st.addDocument("trip-sheet", "pdf", "TripSheet", "Load", "L1001",
                "%PDF-1.4\n% Trip sheet L1001: Ann Adams, 12 Oak Street to City Clinic\n%%EOF\n".getBytes(StandardCharsets.UTF_8)).guid);
        try {
            Document photo = st.addDocument("profile", "png", "ProfilePicture", "User", String.valueOf(d1.id),
                    Backend.png("DD", new java.awt.Color(0x8E, 0x44, 0xAD)));
            photo.type = "02";
            photo.disposition = "11";
            d1.documentGuids.add(photo.guid);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }

        // messages the dispatch left for driver1
        String[] notes = {"Dispatch: Your fuel card was renewed, collect it at the office", "Safety: Winter tyres are fitted from Monday"};
        for (int i = 0; i < notes.length; i++) {
            Notification n = new Notification();
            n.messageId = 1001 + i;
            n.userId = d1.id;
            n.alert = notes[i];
            n.customMsg = "none";
            st.notifications.add(n);
        }

        MicroApp app = new MicroApp();
        app.uuid = "c0ffee00-0000-4000-8000-000000000001";
        app.companyCode = c.code;
        app.title = "Fuel log";
        app.description = "Record fuel purchases";
        app.version = "1.0";
        app.userGroups = "11";
        st.microApps.put(app.uuid, app);

        CustomObjectType fuel = new CustomObjectType();
        fuel.id = 41;
        fuel.companyCode = c.code;
        fuel.name = "FuelEntry";
        fuel.keyName = "receiptNbr";
        fuel.fields.put(4101, "liters");
        fuel.fields.put(4102, "station");
        st.customObjectTypes.put(fuel.id, fuel);
        return st;
    }

    private static User user(Store st, int id, Company c, String name, String pwd, String first, String last, String roles) {
        User u = new User();
        u.id = id;
        u.companyCode = c.code;
        u.username = name;
        u.email = name + "@demo.example";
        u.password = pwd;
        u.firstName = first;
        u.lastName = last;
        for (String r : roles.split(",")) {
            u.roles.add(r);
        }
        u.groups.put(11, "Drivers");
        st.users.put(id, u);
        return u;
    }

    private static void load(Store st, String id, Company c, Integer driverId, String status, Date start, String[][] stops,
            String formGuid) {
        Load l = new Load();
        l.loadId = id;
        l.companyCode = c.code;
        l.driverId = driverId;
        l.status = status;
        l.start = start;
        l.criticalUpdate = new Date();
        l.riderName = stops[0][1].substring(stops[0][1].indexOf(": ") + 2);
        int seq = 0;
        for (String[] s : stops) {
            Stop stop = new Stop();
            seq++;
            stop.stopId = id + "-S" + seq;
            stop.stopNbr = String.valueOf(seq);
            stop.seq = seq;
            stop.stopType = s[0];
            stop.shipToName = s[1];
            stop.addr1 = s[2];
            stop.city = "Springfield";
            stop.state = "IL";
            stop.zip = "62701";
            stop.lat = Double.parseDouble(s[3]);
            stop.lng = Double.parseDouble(s[4]);
            stop.plannedArrival = new Date(start.getTime() + (seq - 1) * 30L * 60 * 1000);
            stop.phone = "217555" + (1000 + 10 * st.loads.size() + seq);
            stop.signatureRequired = "02".equals(s[0]);
            if ("02".equals(s[0])) {
                stop.workTypeFormGuid = formGuid;
                StopDetail d = new StopDetail();
                d.id = stop.stopId + "-D1";
                d.product = "Passenger";
                d.uom = "EA";
                d.quantity = 1;
                stop.details.add(d);
            }
            l.stops.add(stop);
        }
        st.loads.put(id, l);
    }

    /** The work-type form bundle: a zip whose index.html hands the form's JSON to the app's form bridge. */
    static byte[] formBundle(String title) {
        return zip("index.html", "<html><body><h2>" + title + "</h2>"
                + "<label>Notes <input id='notes'></label>"
                + "<button onclick=\"WorkTypeFormJSHandler.submitWorkTypeFormData(JSON.stringify("
                + "{notes:document.getElementById('notes').value}))\">Save</button></body></html>");
    }

    /**
     * The micro-app bundle: a zip with index.html at its root, as the app unpacks it into html/. Its buttons call the
     * app's bridge: a custom event, a receipt number the scanner then accepts, the barcode scan, and photo and
     * document capture; the bridge hands each result to show(), which puts it on the page.
     */
    static byte[] microAppBundle(MicroApp app) {
        return zip("index.html", "<html><head><title>" + app.title + "</title>"
                + "<script>function show(result) { document.getElementById('result').textContent = result; }</script>"
                + "</head><body><h1>" + app.title + "</h1><p>" + app.description + " (version " + app.version + ")</p>"
                + "<button onclick=\"MicroAppJSHandler.sendCustomEvent('7999', JSON.stringify({app:'" + app.uuid
                + "'}))\">Send</button>"
                + "<button onclick=\"MicroAppJSHandler.createOrUpdateCustomKeyValue('RECEIPT', 'R100', 'ADD', '{}')\">Expect receipt R100</button>"
                + "<button onclick=\"MicroAppJSHandler.startMicroAppScan('RECEIPT', 'true', 'show')\">Scan receipt</button>"
                + "<button onclick=\"MicroAppJSHandler.startCameraForPhotoCapture('Receipt photo', true, 'show')\">Photo</button>"
                + "<button onclick=\"MicroAppJSHandler.startCameraForDocCapture('Receipt copy', true, 'show')\">Document</button>"
                + "<p id='result'></p></body></html>");
    }

    static byte[] zip(String name, String text) {
        return zip(name, text.getBytes(StandardCharsets.UTF_8));
    }

    static byte[] zip(String name, byte[] content) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(content);
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
