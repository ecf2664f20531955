package com.priralor.di.android;

import static org.junit.Assert.assertEquals;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppCommandDocumentTask;

/**
 * The Application the manifest names starts with the handlers of the server's commands. (Its terms-of-use alarm is
 * in SyncJobsTest; the commands' work in BackgroundJobsTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

    @Test
    public void startsFromTheManifestWithItsCommandHandlers() {
        Set<String> handlers = new HashSet<>();
        for (AppCommandDocumentTask handler : ((DeliverItApplication) RuntimeEnvironment.getApplication()).getListeners()) {
            handlers.add(handler.getClass().getSimpleName());
        }
        assertEquals(Set.of("ClearAppDataCommand", "GetAppLogCommand", "GetAppDataCommand"), handlers);
    }
}
