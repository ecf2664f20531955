/*
 * Boots the app inside a single Robolectric test and lets a person drive it from standard input,
 * one command per line. Each line is split into words and a remainder, and the command word picks
 * an AppHost call; the screen from AppHost.look() is printed as the prompt after every line. A
 * failing command prints the exception and the loop goes on, so one bad command never ends the
 * session. The backend is started before the app and stopped on "quit" or at end of input.
 */
package com.priralor.di.android;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.Backend;

/**
 * The start: boots the app as the host would (Application, then the launcher SplashActivity) with the
 * backend stand-in running on loopback, and lets a person use it from the terminal, the host doing what
 * Android, the phone and its other apps would (see HELP and the README).
 */
@RunWith(RobolectricTestRunner.class)
public class Console {

    /**
     * An unknown command word, including the empty word of a blank line, prints this list.
     */
    static final String HELP = "commands: show | type ID TEXT | click ID-or-TEXT | click ID TEXT | pick ID TEXT | draw ID"
            + " | scroll ID [back] | back | idle | allow | deny | wait MINUTES | gps LAT LNG [STREET, CITY, STATE, ZIP]"
            + " | scan TEXT | answer [pick] [FILE] | cancel | push KEY=VALUE ... | launch | upgrade | page URL [FORM] | js METHOD ARGS"
            + " | portal ... | quit";

    public static void main(String[] args) {
        // Running through JUnitCore lets the RobolectricTestRunner build the Android environment
        // before run() starts; the process exits 0 only when the run succeeded.
        Result result = JUnitCore.runClasses(Console.class);
        result.getFailures().forEach(failure -> failure.getException().printStackTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Backend backend = AppHost.backend();
        // The addresses are printed so the person can enter them in the app's setup screens.
        System.out.println("backend: " + backend.url() + "  registry field: " + backend.registryUrl()
                + "  (company code starts with @)");
        AppHost host = new AppHost().launch();
        System.out.print(host.look() + "> ");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            // The limit of 3 keeps free text whole: "type note left at desk" gives words[2] =
            // "left at desk".
            String[] words = line.trim().split("\\s+", 3);
            // Everything after the first space, so "click Fuel log" clicks the text "Fuel log"; a
            // one-word line gets "".
            String rest = line.trim().contains(" ") ? line.trim().substring(line.trim().indexOf(' ') + 1) : "";
            try {
                switch (words[0]) {
                    // Nothing to do here, since the screen is printed after every command anyway.
                    case "show": break;
                    case "type": host.type(words[1], words.length > 2 ? words[2] : ""); break;
                    case "click": host.click(rest); break;
                    case "pick": host.pick(words[1], words[2]); break;
                    case "draw": host.draw(words[1]); break;
                    case "scroll": host.scroll(words[1], words.length > 2 && words[2].equals("back")); break;
                    case "back": host.back(); break;
                    case "idle": host.idle(); break;
                    case "allow": host.permission(true); break;
                    case "deny": host.permission(false); break;
                    case "wait": host.waitMinutes(Long.parseLong(words[1])); break;
                    case "gps": {
                        // "gps 39.79 -89.64 1 Main St, Springfield, IL, 62701" gives the address
                        // as fix[2]; with only two numbers the address is null.
                        String[] fix = rest.split("\\s+", 3);
                        host.gps(Double.parseDouble(fix[0]), Double.parseDouble(fix[1]), fix.length > 2 ? fix[2] : null);
                        break;
                    }
                    case "scan": host.scan(rest); break;
                    case "answer": {
                        // "answer pick photo.jpg" gives pick = true and file "photo.jpg"; a bare
                        // "answer" gives an empty file, passed on as null.
                        boolean pick = rest.startsWith("pick");
                        String file = (pick ? rest.substring(4) : rest).trim();
                        host.answer(file.isEmpty() ? null : file, pick);
                        break;
                    }
                    case "cancel": host.answer(android.app.Activity.RESULT_CANCELED, null); break;
                    case "push": {
                        Map<String, String> data = new LinkedHashMap<>();
                        // Splitting only before a "key=" keeps spaces inside values: "push a=1 b=x
                        // y" gives a=1 and b="x y". A piece without "=" throws, and the catch
                        // below prints it.
                        for (String pair : rest.split("\\s+(?=[\\w.]+=)")) {
                            data.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                        }
                        host.push(data);
                        break;
                    }
                    case "launch": host.launch(); break;
                    case "upgrade": host.upgrade(); break;
                    case "page": host.page(words[1], words.length > 2 ? words[2] : null); break;
                    // The bridge method's return value is printed so the person can see what the
                    // page would get.
                    case "js": System.out.println("= " + host.js(words[1], words.length > 2 ? words[2] : "")); break;
                    // The portal reply is printed, then the host idles once so the app runs what
                    // is queued.
                    case "portal": System.out.println(backend.portal(rest)); host.idle(); break;
                    // Stopping the backend and returning ends the test and with it the session.
                    case "quit": backend.stop(); return;
                    default: System.out.println(HELP);
                }
            } catch (Exception e) {
                System.out.println("! " + e);
            }
            System.out.print(host.look() + "> ");
        }
        // End of input, as when the terminal closes, stops the backend the same way "quit" does.
        backend.stop();
    }
}
