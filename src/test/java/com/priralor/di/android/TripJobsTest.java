package com.priralor.di.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TripJobsTest {

    @Test
    public void probe() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        AppHost host = new AppHost().launch();
        System.out.println("PROBE1 " + host.screen());
        host.signIn("driver1", "Welcome1!");
        for (int i = 0; i < 10; i++) host.idle();
        System.out.println("PROBE2 " + host.screen());
    }
}
