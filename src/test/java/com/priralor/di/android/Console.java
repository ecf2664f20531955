package com.priralor.di.android;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.Backend;

/**
 * The start: boots the app as the host would (Application, then the launcher SplashActivity) with the
 * backend stand-in running on loopback, and lets a person use it from the terminal.
 * Commands: show | type ID TEXT | click ID-or-text | back | idle | quit
 */
@RunWith(RobolectricTestRunner.class)
public class Console {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Console.class);
        result.getFailures().forEach(failure -> failure.getException().printStackTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Backend backend = AppHost.backend();
        System.out.println("backend: " + backend.url() + "  registry field: " + backend.registryUrl()
                + "  (company code starts with @)");
        AppHost host = new AppHost().launch();
        System.out.print(host.screen() + "> ");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+", 3);
            try {
                switch (words[0]) {
                    case "show": break;
                    case "type": host.type(words[1], words.length > 2 ? words[2] : ""); break;
                    case "click": host.click(line.trim().substring(6)); break;
                    case "back": host.back(); break;
                    case "idle": host.idle(); break;
                    case "quit": backend.stop(); return;
                    default: System.out.println("commands: show | type ID TEXT | click ID-or-text | back | idle | quit");
                }
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
            System.out.print(host.screen() + "> ");
        }
        backend.stop();
    }
}
