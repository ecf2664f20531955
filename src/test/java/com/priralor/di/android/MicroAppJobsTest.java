package com.priralor.di.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 31-36: micro-app grid, download, web view bridge, scan, capture and the document viewer. */
@RunWith(RobolectricTestRunner.class)
public class MicroAppJobsTest {

    @Test
    public void probe() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        AppHost host = new AppHost().launch().signIn("driver1", "Welcome1!");
        System.out.println("PROBE " + host.screen());
        System.out.println("PROBE micro " + DeliverItApplication.getInstance().getMicroApps());
    }
}
