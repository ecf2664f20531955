/*
 * Exercises four groups of code under Robolectric. The first is the app's FileEncryptor on a real
 * file and zip. The second is the app-data sync feeding the micro-app handler against AppHost's
 * backend. The third is the micro-app list adapter, JS bridge and link client hosted in
 * KitActivity. The fourth is NCryptoFileManager with its zip helpers. Each test builds its own
 * objects from the application context and checks results on disk, in DAOs, or in callbacks it
 * records. Only the sync test signs in, because it needs a live UserSession from a real login.
 */
package com.priralor.di.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.priralor.android.libs.agentdb.domain.UserSession;
import com.priralor.android.libs.appdatasync.sync.SyncCompleteData;
import com.priralor.android.libs.appdatasync.sync.SyncService;
import com.priralor.android.libs.appdatasync.sync.SyncServiceImpl;
import com.priralor.android.libs.appscoredb.domain.MicroApp;
import com.priralor.android.libs.microapp.handlers.MicroAppCustomActionHandler;
import com.priralor.android.libs.microapp.handlers.MicroAppJSHandler;
import com.priralor.android.libs.microapp.handlers.MicroAppSyncObjectHandler;
import com.priralor.android.libs.microapp.views.MicroAppListAdapter;
import com.priralor.android.libs.microapp.views.MicroAppWebViewClient;
import com.priralor.android.libs.nfilemanager.NCryptoContext;
import com.priralor.android.libs.nfilemanager.NCryptoFileManager;
import com.priralor.android.libs.nfilemanager.NFileCompressDeCompressUtils;
import com.priralor.android.libs.nfilemanager.NEncryptionFreeManager;
import com.priralor.android.libs.nfilemanager.NEncryptionManagerFactory;
import com.priralor.android.libs.nfilemanager.NFileManagerContext;
import com.priralor.android.libs.nfilemanager.conceal.NConcealCryptoContext;
import com.priralor.android.libs.nfilemanager.conceal.NConcealEncryptionManager;
import com.priralor.di.android.activities.LoginActivity;
import com.priralor.di.android.utility.DIFileCompressDecompressUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.DeliverItDatabaseHelper;
import unnamed.FileEncryptor;

/**
 * File encryption and compression, and the libraries the app carries but does not call (app-data sync, micro-app
 * kit, file manager). The encrypted database is DatabaseTest's.
 */
@RunWith(RobolectricTestRunner.class)
public class LibrariesTest {

    @Test
    public void filesAreEncryptedInPlaceAndZipped() throws Exception {
        DeliverItApplication app = (DeliverItApplication) RuntimeEnvironment.getApplication();
        // getNotificationHelper() returns the FileEncryptor that this test uses.
        FileEncryptor encryptor = app.getNotificationHelper();
        File dir = new File(app.getFilesDir(), "docs/encrypted");
        dir.mkdirs();
        File doc = new File(dir, "note.txt");
        byte[] plain = "delivered to the back door".getBytes(StandardCharsets.UTF_8);
        Files.write(doc.toPath(), plain);

        // encryptFile rewrites the file in place and leaves no .tmp file beside it.
        // openDecryptedStream yields the plaintext without changing the file, and decryptFile
        // writes the plaintext back.
        encryptor.encryptFile(doc.getPath());
        assertFalse(new String(Files.readAllBytes(doc.toPath()), StandardCharsets.UTF_8).contains("back door"));
        assertFalse(new File(doc.getPath() + ".tmp").exists());
        assertArrayEquals(plain, encryptor.openDecryptedStream(doc.getPath()).readAllBytes());
        encryptor.decryptFile(doc.getPath());
        assertArrayEquals(plain, Files.readAllBytes(doc.toPath()));

        File zip = new File(app.getFilesDir(), "encrypted.zip");
        // The folder is zipped after decryption, so each entry read back must equal the plaintext.
        // note.txt must be the only entry.
        assertTrue(DIFileCompressDecompressUtils.zipFolder(dir.getPath(), zip.getPath(), false));
        List<String> names = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                names.add(e.getName());
                assertArrayEquals(plain, in.readAllBytes());
            }
        }
        assertEquals(List.of("note.txt"), names);

        // an encrypted archive is unpacked and stays encrypted on disk
        encryptor.encryptFile(zip.getPath());
        File out = new File(app.getFilesDir(), "encrypted-out");
        // The first argument is the output folder and the second is the encrypted archive. The
        // extracted note.txt is plaintext. The archive itself must not start with 'P', the first
        // byte of a zip's "PK" signature, which shows it was not decrypted on disk.
        encryptor.extractEncryptedZip(out.getPath(), zip.getPath());
        assertArrayEquals(plain, Files.readAllBytes(new File(out, "note.txt").toPath()));
        assertFalse(Files.readAllBytes(zip.toPath())[0] == 'P');
    }

    @Test
    public void appDataSyncHandsMicroAppsToTheKitWhichDownloadsThem() throws Exception {
        AppHost host = new AppHost().launch();
        host.signIn("driver1", "Welcome1!");
        // Idles up to 40 rounds until the login screen is left, so that getUserSession() below
        // returns the signed-in session.
        for (int i = 0; i < 40 && host.top() instanceof LoginActivity; i++) {
            host.idle();
        }
        DeliverItApplication app = DeliverItApplication.getInstance();
        UserSession session = app.getUserSession();
        // Every path in this test sits under files/kit, so it does not meet the app's own folders.
        String root = new File(app.getFilesDir(), "kit").getPath();

        // README example: app-data sync with the micro-app kit's handler
        List<Integer> statuses = new CopyOnWriteArrayList<>();
        List<SyncCompleteData> done = new ArrayList<>();
        MicroAppSyncObjectHandler microApps = new MicroAppSyncObjectHandler(app, (microApp, status) -> statuses.add(status),
                DeliverItDatabaseHelper.getInstance(app).getMicroAppDao(), AppHost.backend().url(), root + "/apps/%s/%s");
        // doAppSync receives the package name and a data path pattern. The completion callback has
        // already run once when the call returns.
        SyncService sync = new SyncServiceImpl(new ArrayList<>(List.of(microApps)), (data, user) -> done.add(data));
        sync.doAppSync(app, session, "com.priralor.wellryde", root + "/data/%s");

        assertEquals(1, done.size());
        assertTrue(done.get(0).isSyncDataSuccess());
        assertTrue(done.get(0).getSyncObjects().stream().anyMatch(o -> o.getObjectName().equals("MicroApp")));
        // The micro-app download finishes after the sync returns, so the test idles up to 40
        // rounds for status 103. The statuses must then be exactly 102 followed by 103.
        for (int i = 0; i < 40 && !statuses.contains(103); i++) {
            host.idle();
        }
        assertEquals(List.of(102, 103), statuses);
        File html = new File(String.format(root + "/apps/%s/%s/html/index.html", session.getCompanyCode(), APP));
        assertTrue(new String(Files.readAllBytes(html.toPath()), StandardCharsets.UTF_8).contains("<h1>Fuel log</h1>"));
        // launcher.png sits two levels above index.html, in the app's own folder next to html.
        assertTrue(new File(html.getParentFile().getParentFile(), "launcher.png").length() > 0);
        // The DAO now lists exactly one micro-app for the session's user groups and company.
        assertEquals(1, DeliverItDatabaseHelper.getInstance(app).getMicroAppDao()
                .getUserMicroAppsList(session.getUserGroupIds(), session.getCompanyCode()).size());
    }

    /**
     * The micro-app UUID used both for the adapter's app and for the download path that the sync
     * test checks.
     */
    private static final String APP = "c0ffee00-0000-4000-8000-000000000001";

    /** A screen hosting micro-app pages: it carries out what the page's bridge asks. */
    public static class KitActivity extends Activity implements MicroAppCustomActionHandler {
        /**
         * Holds each bridge call in arrival order as "event <name> <json>" or "cmd <name> <json>
         * -> <callback>". The test compares the whole list, and each method returns add's result.
         */
        final List<String> sent = new ArrayList<>();

        @Override
        public boolean sendCustomEventData(String eventName, String jsonString) {
            return sent.add("event " + eventName + " " + jsonString);
        }

        @Override
        public boolean sendCustomCommand(String commandName, String jsonString, String callBackfunctionName) {
            return sent.add("cmd " + commandName + " " + jsonString + " -> " + callBackfunctionName);
        }
    }

    @Test
    public void microAppKitListsAppsAndBridgesThePage() throws Exception {
        KitActivity activity = Robolectric.buildActivity(KitActivity.class).setup().get();

        // README example: the list adapter shows each app's title and launcher icon
        MicroApp fuel = new MicroApp();
        fuel.setCompanyCode("DEMO");
        fuel.setAppUUID(APP);
        fuel.setAppTitle("Fuel log");
        // The adapter receives a single app, a portal URL and a path pattern.
        MicroAppListAdapter adapter = new MicroAppListAdapter(activity, List.of(fuel), "http://portal",
                activity.getFilesDir() + "/microapps/%s/%s");
        // getView is given a FrameLayout parent. The row must show the app's title and a launcher
        // drawable. performClick returns true only because a click listener is attached to the
        // row.
        View row = adapter.getView(0, null, new FrameLayout(activity));
        assertEquals(1, adapter.getCount());
        assertEquals("Fuel log", ((TextView) row.findViewById(com.priralor.android.libs.microapp.R.id.microapp_title)).getText().toString());
        assertTrue(((android.widget.ImageView) row.findViewById(com.priralor.android.libs.microapp.R.id.microapp_icon)).getDrawable() != null);
        assertTrue(row.performClick());

        // README example: the page's bridge and the CNTR:// link dispatcher
        WebView page = new WebView(activity);
        // The bridge passes sendCustomEvent and sendCustomCmd on to the activity's
        // MicroAppCustomActionHandler. showAlert shows a dialog whose negative button carries the
        // fourth argument.
        MicroAppJSHandler bridge = new MicroAppJSHandler(activity, page);
        bridge.sendCustomEvent("7999", "{\"app\":\"fuel\"}");
        bridge.sendCustomCmd("FuelPrice", "{\"station\":\"S1\"}", "onPrice");
        bridge.showAlert("Title", "Text", "OK", "Cancel");
        assertEquals("Cancel", ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals(List.of("event 7999 {\"app\":\"fuel\"}", "cmd FuelPrice {\"station\":\"S1\"} -> onPrice"), activity.sent);

        MicroAppWebViewClient links = new MicroAppWebViewClient(activity);
        assertFalse(links.shouldOverrideUrlLoading(page, "file:///index.html"));
        assertTrue(links.shouldOverrideUrlLoading(page, "CNTR://function=alert?params={\"title\":\"Hi\"}"));
        assertTrue(links.shouldOverrideUrlLoading(page, "CNTR://function=setValues?params=not json"));
        assertFalse(activity.isFinishing());
        links.showDialog(activity, "Saved", "Fuel log", "Yes", "No");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(links.shouldOverrideUrlLoading(page, "CNTR://function=close"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fileManagerKeepsFilesEncryptedAndUnzipsThem() throws Exception {
        DeliverItApplication app = (DeliverItApplication) RuntimeEnvironment.getApplication();
        byte[] plain = "<h1>Fuel log</h1>".getBytes(StandardCharsets.UTF_8);

        // README example: an encrypting file manager in the app's private folder "nfiles"
        NConcealCryptoContext crypto = new NConcealCryptoContext();
        // The crypto context is given a password before the manager is built and initialised.
        crypto.setEncryptionPassword("kit-password");
        NCryptoFileManager files = new NCryptoFileManager(new NFileManagerContext(app, "nfiles", null, true, true, crypto));
        files.init();
        // getFilePath(name, folder) resolves under files/nfiles/<folder>, as the assertion on note
        // shows.
        String note = files.getFilePath("note.html", "notes");
        files.saveInputStreamToFile(new ByteArrayInputStream(plain), note);

        assertTrue(files.isInitialised());
        assertEquals(new File(app.getFilesDir(), "nfiles/notes/note.html").getPath(), note);
        assertEquals(new File(app.getFilesDir(), "nfiles/x.zip").getPath(), files.getAbsoluteFilePath(false, "x.zip"));
        // The saved note must not contain its plaintext, so saveInputStreamToFile encrypts what it
        // writes.
        assertFalse(new String(Files.readAllBytes(new File(note).toPath()), StandardCharsets.UTF_8).contains("Fuel"));

        // an archive saved encrypted is unpacked, and stays encrypted on disk
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(zipped)) {
            zip.putNextEntry(new ZipEntry("index.html"));
            zip.write(plain);
            zip.putNextEntry(new ZipEntry("css/app.css"));   // a file in a folder that has no entry of its own
            zip.write(plain);
        }
        File plainZip = new File(app.getCacheDir(), "app.zip");
        Files.write(plainZip.toPath(), zipped.toByteArray());
        String stored = files.getFilePath("app.zip", "apps");
        // The plain zip is stored encrypted at stored, then decrypted and unpacked into apps/html.
        // getFilePath(null, folder) gives the folder path itself.
        files.saveInputStreamToFile(plainZip, stored);
        files.decryptAndUnzipFile(files.getFilePath(null, "apps/html"), stored);
        assertArrayEquals(plain, Files.readAllBytes(new File(app.getFilesDir(), "nfiles/apps/html/index.html").toPath()));
        assertArrayEquals(plain, Files.readAllBytes(new File(app.getFilesDir(), "nfiles/apps/html/css/app.css").toPath()));
        // the other two unzips write into the folder they are given
        NFileCompressDeCompressUtils unzip = new NFileCompressDeCompressUtils();
        File into = new File(app.getCacheDir(), "unzipped");
        assertTrue(unzip.decompresseZipFilewithoutCheckSum(plainZip.getPath(), into.getPath()));
        assertArrayEquals(plain, Files.readAllBytes(new File(into, "css/app.css").toPath()));
        assertTrue(unzip.decompresseZipFilewithCheckSum(plainZip.getPath(), new File(into, "checked").getPath()));
        assertArrayEquals(plain, Files.readAllBytes(new File(into, "checked/index.html").toPath()));
        byte[] kept = Files.readAllBytes(new File(stored).toPath());
        // The stored archive must be non-empty and must not start with "PK", so unpacking left it
        // encrypted on disk.
        assertFalse(kept.length == 0 || kept[0] == 'P' && kept[1] == 'K');

        // the provider's name picks the encryption
        assertTrue(new NEncryptionManagerFactory().getEncryptionManager(files) instanceof NConcealEncryptionManager);
        // This manager differs in its fifth argument and in a crypto context named "none"; the
        // factory then returns NEncryptionFreeManager.
        NCryptoFileManager open = new NCryptoFileManager(new NFileManagerContext(app, "nfiles", null, true, false, new NoCrypto()));
        assertTrue(new NEncryptionManagerFactory().getEncryptionManager(open) instanceof NEncryptionFreeManager);
    }

    /** A crypto context naming no provider. */
    private static class NoCrypto implements NCryptoContext {
        /**
         * The factory check reads only this name. The setters keep nothing, and the getters report
         * encryption disabled with no password.
         */
        public String getEncryptionProviderName() { return "none"; }
        public void setEncryptionEnabled(boolean enabled) { }
        public boolean isEncryptionEnabled() { return false; }
        public void setEncryptionPassword(String password) { }
        public String getEncryptionPassword() { return null; }
    }
}
