package com.priralor.di.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.priralor.di.android.receivers.TouBroadCastReceiver;
import com.priralor.di.android.utility.AndroidUtility;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import unnamed.AppCommandDocumentTask;

/** Job 1: the Application the manifest names starts with its handlers, logging and ToU alarm. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

    @Test
    public void startsFromTheManifestWithItsCommandHandlers() {
        DeliverItApplication app = (DeliverItApplication) RuntimeEnvironment.getApplication();
        assertSame(app, DeliverItApplication.getInstance());
        Set<String> handlers = new HashSet<>();
        for (AppCommandDocumentTask handler : app.getListeners()) {
            handlers.add(handler.getClass().getSimpleName());
        }
        assertEquals(Set.of("ClearAppDataCommand", "GetAppLogCommand", "GetAppDataCommand"), handlers);
        assertNotNull(app.getNotificationHelper());
        assertTrue(app.getDocsFolderPath().endsWith(File.separator + "docs"));
    }

    @Test
    public void touAlarmFiresAfterTheGracePeriod() {
        DeliverItApplication app = (DeliverItApplication) RuntimeEnvironment.getApplication();
        long accepted = 1_700_000_000_000L;
        AndroidUtility.setLongPreference(app, "GracePeriodPref", accepted);
        app.setTouGracePeriod("2");
        app.registerTouAlarm();

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(accepted + 2 * 24 * 3600 * 1000L, alarm.getTriggerAtMs());
        assertEquals(TouBroadCastReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }
}
