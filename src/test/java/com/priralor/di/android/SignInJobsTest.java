package com.priralor.di.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

    @Test
    public void explore() throws Exception {
        AppHost host = new AppHost().launch();
        host.signIn("driver1", "Welcome1!").until("TermsOfUseMainActivity");
        System.out.println("SCREEN3\n" + host.screen());
        host.click("accept");
        host.idle();
        System.out.println("SCREEN4\n" + host.screen());
        host.idle();host.idle();
        System.out.println("SCREEN5\n" + host.screen());
    }
}
