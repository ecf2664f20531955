// Stand-in for the portal's web pages and its staff's actions, part of Backend.
package stubs.server;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * Stands in for the portal's web side: the password pages the app opens in a WebView, setting up security
 * questions (A5) and resetting a password by answering them (A6), each ending with a redirect to
 * /pwdsecurity/appmessage?message=success, or ?message=failed&amp;reasonCode=NNN, which the app intercepts;
 * and what the portal's staff change (see staff): messages, trips, server commands, app expiry, terms of use
 * micro-apps, company settings, the HTML bundle and sessions, with the push the server sends where it sends one;
 * and what the server holds (see REPORTS).
 */
class Portal {

    /** What portal reports lists: events and fixes, live positions, documents, server commands, messages, error logs, mail. */
    static final String[] REPORTS = {"events", "positions", "documents", "commands", "messages", "logs", "mail"};

    static final String USAGE = "portal message USER TEXT | offer LOAD [USER] | assign LOAD USER | recall LOAD"
            + " | command USER GetAppLog|GetAppData|ClearAppData | expiry DAYS|off | tou DAYS | microapp TITLE"
            + " | setting KEY VALUE | bundle | logout USER | reports [" + String.join("|", REPORTS) + "] [N]";

    /** The settings the app fetches again on push 6006 (FetchAppSettingsTask); it takes the others at its next sign-in. */
    static final List<String> LIVE_TRACKING = List.of("ENABLE_LIVE_DEVICE_TRACKING", "LIVE_PUBLISH_INTERVAL_SHORT",
            "LIVE_PUBLISH_INTERVAL_LONG", "LIVE_PUBLISH_DISTANCE_SHORT");

    /** Event codes of the pushes about a trip ("code:loadId"): the app handles any code with a load id alike. */
    static final String TRIP_GIVEN = "7301", TRIP_TAKEN = "7308";

    /**
     * One change a dispatcher or administrator makes on the portal, from a short command line (see USAGE).
     * Acts on the store and adds the pushes the server sends for it to pushes, as (push token, data); returns
     * one line that says what was done.
     */
    static String staff(Store store, String line, List<Map.Entry<String, Map<String, String>>> pushes) {
        String[] w = line.trim().split("\\s+", 3);
        Store.Company c = store.companies.values().iterator().next();
        switch (w[0].toLowerCase()) {
            case "message": {
                Store.User u = w.length == 3 ? store.user(c.code, w[1]) : null;
                if (u == null) {
                    return w.length == 3 ? "no user " + w[1] : USAGE;
                }
                notify(store, u, w[2], "none", pushes);
                return "message for " + u.username + ": " + w[2];
            }
            case "offer": case "assign": case "recall": {
                boolean assign = "assign".equalsIgnoreCase(w[0]);
                if (w.length < 2 || assign && w.length < 3 || "recall".equalsIgnoreCase(w[0]) && w.length > 2) {
                    return USAGE;
                }
                Store.Load l = store.loads.get(w[1].toUpperCase());
                Store.User u = w.length > 2 ? store.user(c.code, w[2]) : null;
                if (l == null || w.length > 2 && u == null) {
                    return l == null ? "no trip " + w[1] : "no user " + w[2];
                }
                if (Commands.closed(l)) {
                    return "trip " + l.loadId + " is closed";
                }
                // whoever holds the trip, or had it offered, loses it first
                for (Store.User held : store.users.values()) {
                    boolean had = Integer.valueOf(held.id).equals(l.driverId) || l.offered && l.driverId == null
                            && held.companyCode.equals(l.companyCode) && held.roles.contains("Driver");
                    if (had && held != u) {
                        Store.Report rec = new Store.Report();
                        rec.kind = "recall";
                        rec.code = "25";
                        rec.loadId = l.loadId;
                        rec.text = String.valueOf(held.id);
                        store.recalls.add(rec);
                        notify(store, held, "Dispatch: Trip " + l.loadId + " was taken off your list", TRIP_TAKEN + ":" + l.loadId, pushes);
                    }
                }
                l.modified = new Date();
                l.criticalUpdate = l.modified;
                if ("recall".equalsIgnoreCase(w[0])) {
                    l.driverId = null;
                    l.offered = false;
                    l.status = "25";
                    return "trip " + l.loadId + " recalled (status 25)";
                }
                l.driverId = u == null ? null : u.id;
                l.offered = !assign;
                l.status = assign ? "35" : "30";
                for (Store.User to : store.users.values()) {
                    if (to == u || u == null && to.companyCode.equals(l.companyCode) && to.roles.contains("Driver")) {
                        notify(store, to, "Dispatch: Trip " + l.loadId + (assign ? " is assigned to you" : " is offered to you"),
                                TRIP_GIVEN + ":" + l.loadId, pushes);
                    }
                }
                return "trip " + l.loadId + (assign ? " assigned to " : " offered to ") + (u == null ? "every driver" : u.username)
                        + " (status " + l.status + ")";
            }
            case "command": {
                Store.User u = w.length == 3 ? store.user(c.code, w[1]) : null;
                String name = null;
                for (String known : new String[] {"GetAppLog", "GetAppData", "ClearAppData"}) {
                    name = w.length == 3 && known.equalsIgnoreCase(w[2]) ? known : name;
                }
                if (u == null || name == null) {
                    return u == null && w.length == 3 ? "no user " + w[1] : USAGE;
                }
                Store.Session device = null;
                for (Store.Session s : store.sessions.values()) {
                    device = s.active && s.userId == u.id && s.deviceId != null ? s : device;
                }
                if (device == null) {
                    return u.username + " is signed in on no device";
                }
                Store.AppCommand cmd = new Store.AppCommand();
                cmd.uuid = UUID.randomUUID().toString();
                cmd.deviceId = device.deviceId;
                cmd.name = name;
                store.commands.add(cmd);
                if (device.pushToken != null) {
                    Map<String, String> data = new LinkedHashMap<>();
                    data.put("appcommand", "CHECKIN");
                    pushes.add(new AbstractMap.SimpleEntry<>(device.pushToken, data));
                }
                return name + " queued for " + u.username + "'s device " + device.deviceId;
            }
            case "expiry": {
                if (w.length == 2 && "off".equalsIgnoreCase(w[1])) {
                    c.appExpiry = null;
                    return "the app no longer expires";
                }
                if (w.length != 2 || !w[1].matches("-?\\d+")) {
                    return USAGE;
                }
                // an hour more, as the app counts the whole days left
                c.appExpiry = new Date(System.currentTimeMillis() + Long.parseLong(w[1]) * 24 * 3600_000L + 3600_000L);
                c.appUpdateUrl = c.appUpdateUrl != null ? c.appUpdateUrl : "https://updates.example/driver-app";
                return "the app expires " + c.appExpiry + "; update at " + c.appUpdateUrl;
            }
            case "tou": {
                if (w.length != 2 || !w[1].matches("\\d+")) {
                    return USAGE;
                }
                c.touId = c.touId == null ? 1 : c.touId + 1;
                c.touVersion = String.valueOf(c.touId);
                c.touHtml = "<html><body><h1>" + c.touName + "</h1><p>Version " + c.touVersion
                        + ": drive safely, keep rider data private and report every incident.</p></body></html>";
                c.settings.put("TermsOfUseGracePeriod", w[1]);
                return "terms of use version " + c.touVersion + " (id " + c.touId + ") published, " + w[1] + " days of grace";
            }
            case "microapp": {
                if (w.length < 2) {
                    return USAGE;
                }
                String title = line.trim().substring(w[0].length()).trim();
                Store.MicroApp app = null;
                for (Store.MicroApp m : store.microApps.values()) {
                    app = m.companyCode.equals(c.code) && m.title.equalsIgnoreCase(title) ? m : app;
                }
                if (app == null) {
                    app = new Store.MicroApp();
                    app.uuid = UUID.randomUUID().toString();
                    app.companyCode = c.code;
                    app.title = title;
                    app.description = "Published on the portal";
                    app.version = "1.0";
                    // for every user group of the company's users
                    app.userGroups = store.users.values().stream().filter(u -> u.companyCode.equals(c.code))
                            .flatMap(u -> u.groups.keySet().stream()).distinct().map(String::valueOf).collect(Collectors.joining(","));
                    store.microApps.put(app.uuid, app);
                } else {
                    String[] v = app.version.split("\\.");
                    v[v.length - 1] = String.valueOf(Integer.parseInt(v[v.length - 1]) + 1);
                    app.version = String.join(".", v);
                }
                c.appDataChanged = new Date();
                return "micro-app " + app.title + " version " + app.version + " published";
            }
            case "setting": {
                if (w.length != 3) {
                    return USAGE;
                }
                String key = w[1];
                for (String known : c.settings.keySet()) {
                    key = known.equalsIgnoreCase(w[1]) ? known : key;
                }
                c.settings.put(key, w[2]);
                if (!LIVE_TRACKING.contains(key)) {
                    return "setting " + key + " = " + w[2] + "; the app takes it at its next sign-in";
                }
                int devices = pushes.size();
                for (Store.User u : store.users.values()) {
                    if (u.companyCode.equals(c.code) && store.sessions.values().stream().anyMatch(s -> s.active && s.userId == u.id && s.pushToken != null)) {
                        notify(store, u, "Company settings changed", "6006:", pushes);
                    }
                }
                return "setting " + key + " = " + w[2] + "; push 6006 (fetch the settings) to " + (pushes.size() - devices) + " device(s)";
            }
            case "bundle": {
                long n = store.documents.values().stream().filter(d -> "AppUpdate".equals(d.category)).count() + 1;
                Store.Document d = store.addDocument("html-bundle-" + n, "zip", "AppUpdate", "Company", c.code, Store.zip("index.html",
                        "<html><body><h1>" + c.name + "</h1><p>HTML bundle " + n + "</p></body></html>"));
                c.htmlBundleGuid = d.guid;
                c.htmlBundleChanged = new Date();
                // the app moves its sync date on only with an app data sync, so the new bundle comes with one
                c.appDataChanged = c.htmlBundleChanged;
                return "HTML bundle " + n + " published (" + d.guid + ", " + d.data.length + " bytes); the next check-in brings it";
            }
            case "logout": {
                Store.User u = w.length == 2 ? store.user(c.code, w[1]) : null;
                if (u == null) {
                    return w.length == 2 ? "no user " + w[1] : USAGE;
                }
                int ended = 0;
                for (Store.Session s : store.sessions.values()) {
                    if (s.active && s.userId == u.id) {
                        s.active = false;
                        ended++;
                    }
                }
                return ended + " session(s) of " + u.username + " ended; the app's next request is refused";
            }
            case "reports": {
                String what = w.length > 1 && !w[1].matches("\\d+") ? w[1].toLowerCase() : "events";
                String count = w.length > 1 && w[1].matches("\\d+") ? w[1] : w.length > 2 ? w[2] : "10";
                if (!List.of(REPORTS).contains(what) || !count.matches("\\d+")) {
                    return USAGE;
                }
                List<String> lines = reports(store, what);
                StringBuilder b = new StringBuilder("events".equals(what) ? "what the devices sent, oldest first:" : what + ", oldest first:");
                for (String l : lines.subList(Math.max(0, lines.size() - Integer.parseInt(count)), lines.size())) {
                    b.append("\n  ").append(l);
                }
                return b.toString();
            }
            default:
                return USAGE;
        }
    }

    /** One line for each thing of the kind (see REPORTS) the server holds, oldest first. */
    private static List<String> reports(Store store, String what) {
        List<String> lines = new ArrayList<>();
        switch (what) {
            case "events": {
                List<Store.Report> all = new ArrayList<>(store.events);
                all.addAll(store.locations);
                all.sort((a, b) -> a.received.compareTo(b.received));
                for (Store.Report r : all) {
                    lines.add(r.kind + (r.code != null ? " " + r.code : "") + (r.loadId != null ? " " + r.loadId : "")
                            + (r.stopId != null ? "/" + r.stopId : "") + (r.text != null ? " " + r.text : ""));
                }
                break;
            }
            case "positions":
                for (Store.Report r : store.livePositions) {
                    lines.add(r.token + " on " + r.code + ": " + r.text);
                }
                break;
            case "documents":
                for (Store.Document d : store.documents.values()) {
                    lines.add(d.name + "." + d.ext + " " + (d.data == null ? "(no file)" : d.data.length + " bytes") + " " + d.category
                            + (d.refType != null ? " of " + d.refType + " " + d.refId : "") + (d.description != null ? " (" + d.description + ")" : "")
                            + (d.downloads > 0 ? ", downloaded " + d.downloads + "x" : ""));
                }
                break;
            case "commands":
                for (Store.AppCommand ac : store.commands) {
                    Store.Document d = ac.resultDocumentGuid == null ? null : store.documents.get(ac.resultDocumentGuid);
                    lines.add(ac.name + " for device " + ac.deviceId + ": " + ac.status
                            + (d != null ? ", result " + d.name + " " + (d.data == null ? 0 : d.data.length) + " bytes" : ""));
                }
                break;
            case "messages":
                for (Store.Notification n : store.notifications) {
                    Store.User u = store.users.get(n.userId);
                    String status = Map.of("60", "received", "90", "read", "95", "acknowledged", "100", "deleted").get(n.status);
                    lines.add(n.messageId + " to " + (u == null ? n.userId : u.username) + ": " + n.alert + " [" + n.status
                            + (status != null ? " " + status : "") + "]");
                }
                break;
            case "logs":
                for (Store.Report r : store.logs) {
                    lines.add("from " + element(r.text, "UserName") + " (" + element(r.text, "CompanyCode") + "), level "
                            + element(r.text, "NVLGLevel") + ": " + element(r.text, "NVLGMessage").split("\n")[0]);
                }
                break;
            default:
                lines.addAll(store.outbox);
                break;
        }
        return lines;
    }

    /** The text of the first element NAME of an error log (NvlgLogData), CDATA unwrapped. */
    private static String element(String xml, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("<" + name + ">(?:<!\\[CDATA\\[)?(.*?)(?:\\]\\]>)?</" + name + ">",
                java.util.regex.Pattern.DOTALL).matcher(xml);
        return m.find() ? m.group(1).trim() : "";
    }

    /** A message for the user: queued for the device's next check-in, and pushed to each device the user is signed in on. */
    private static void notify(Store store, Store.User u, String text, String custom, List<Map.Entry<String, Map<String, String>>> pushes) {
        Store.Notification n = new Store.Notification();
        n.messageId = store.newId();
        n.userId = u.id;
        n.alert = text;
        n.customMsg = custom;
        store.notifications.add(n);
        for (Store.Session s : store.sessions.values()) {
            if (s.active && s.userId == u.id && s.pushToken != null) {
                Map<String, String> data = new LinkedHashMap<>();
                data.put("messageId", String.valueOf(n.messageId));
                data.put("message", text);
                data.put("custom", custom);
                data.put("userId", String.valueOf(u.id));
                pushes.add(new AbstractMap.SimpleEntry<>(s.pushToken, data));
            }
        }
    }

    static final String[] QUESTIONS = {"What was the name of your first school?", "In which city were you born?",
            "What was the make of your first car?", "What is your favourite food?"};

    private static String result(String reasonCode) {
        return reasonCode == null ? "redirect:/pwdsecurity/appmessage?message=success"
                : "redirect:/pwdsecurity/appmessage?message=failed&reasonCode=" + reasonCode;
    }

    /** The page (HTML) or "redirect:URL" for the page name under /pwdsecurity/ and its form fields. */
    static String page(Store store, String name, Map<String, String> f) {
        switch (name) {
            case "securityquestions": {
                Store.Session s = store.session(f.get("sessionToken"));
                if (s == null) {
                    return result("999");
                }
                StringBuilder b = new StringBuilder("<html><body><h2>Security questions</h2>"
                        + "<form method='post' action='/pwdsecurity/savesecurityquestions'>"
                        + "<input type='hidden' name='sessionToken' value='" + html(s.token) + "'>");
                for (int i = 0; i < 2; i++) {
                    b.append("<p><select name='q").append(i).append("'>");
                    for (int k = 0; k < QUESTIONS.length; k++) {
                        b.append("<option").append(k == i ? " selected" : "").append('>').append(html(QUESTIONS[k])).append("</option>");
                    }
                    b.append("</select> <input name='a").append(i).append("'></p>");
                }
                return b.append("<button type='submit'>Save</button></form></body></html>").toString();
            }
            case "savesecurityquestions": {
                Store.Session s = store.session(f.get("sessionToken"));
                if (s == null) {
                    return result("999");
                }
                String q0 = f.get("q0"), q1 = f.get("q1"), a0 = trim(f.get("a0")), a1 = trim(f.get("a1"));
                if (q0 == null || q0.equals(q1) || a0.isEmpty() || a1.isEmpty()) {
                    return result("805");
                }
                Store.User u = store.users.get(s.userId);
                u.securityAnswers.clear();
                u.securityAnswers.put(q0, a0.toLowerCase());
                u.securityAnswers.put(q1, a1.toLowerCase());
                return result(null);
            }
            case "resetbysecurityques": {
                Store.User u = store.user(trim(f.get("companyCode")), trim(f.get("userName")));
                if (u == null) {
                    return result("803");
                }
                if (u.locked) {
                    return result("802");
                }
                if (u.securityAnswers.isEmpty()) {
                    return result("805");
                }
                StringBuilder b = new StringBuilder("<html><body><h2>Reset password</h2>"
                        + "<form method='post' action='/pwdsecurity/resetpassword'>"
                        + "<input type='hidden' name='companyCode' value='" + html(u.companyCode) + "'>"
                        + "<input type='hidden' name='userName' value='" + html(u.username) + "'>");
                int i = 0;
                for (String q : u.securityAnswers.keySet()) {
                    b.append("<p>").append(html(q)).append(" <input name='a").append(i++).append("'></p>");
                }
                return b.append("<p>New password <input type='password' name='newPwd'></p>"
                        + "<button type='submit'>Reset</button></form></body></html>").toString();
            }
            case "resetpassword": {
                Store.User u = store.user(trim(f.get("companyCode")), trim(f.get("userName")));
                if (u == null) {
                    return result("803");
                }
                if (u.locked) {
                    return result("802");
                }
                int i = 0;
                boolean right = !u.securityAnswers.isEmpty();
                for (String answer : u.securityAnswers.values()) {
                    right &= answer.equalsIgnoreCase(trim(f.get("a" + i++)));
                }
                if (!right) {
                    if (++u.failedLogins >= 5) {
                        u.locked = true;
                    }
                    return result("800");
                }
                if (store.policyViolation(store.company(u.companyCode), f.get("newPwd")) != null) {
                    return result("806");
                }
                u.password = f.get("newPwd");
                u.forcePwdChg = false;
                u.failedLogins = 0;
                return result(null);
            }
            case "appmessage":
                return "<html><body><p>" + html("success".equals(f.get("message")) ? "Done." : "Failed (" + f.get("reasonCode") + ").")
                        + "</p></body></html>";
            default:
                return "<html><body><p>Unknown page</p></body></html>";
        }
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    private static String html(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace("'", "&#39;");
    }
}
