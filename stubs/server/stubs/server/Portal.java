package stubs.server;

import java.util.Map;

/**
 * The portal's password web pages the app opens in a WebView: setting up security questions (A5) and
 * resetting a password by answering them (A6). Each flow ends with a redirect to
 * /pwdsecurity/appmessage?message=success, or ?message=failed&amp;reasonCode=NNN, which the app intercepts.
 */
class Portal {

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
