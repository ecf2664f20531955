package com.priralor.di.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.priralor.di.android.utility.DIFileCompressDecompressUtils;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.DeliverItDatabaseHelper;
import unnamed.FileEncryptor;

/** Jobs 55-56: file encryption and compression, the encrypted local database. */
@RunWith(RobolectricTestRunner.class)
public class LibrariesTest {

    @Test
    public void job55FilesAreEncryptedInPlaceAndZipped() throws Exception {
        DeliverItApplication app = (DeliverItApplication) RuntimeEnvironment.getApplication();
        FileEncryptor encryptor = app.getNotificationHelper();
        File dir = new File(app.getFilesDir(), "docs/job55");
        dir.mkdirs();
        File doc = new File(dir, "note.txt");
        byte[] plain = "delivered to the back door".getBytes(StandardCharsets.UTF_8);
        Files.write(doc.toPath(), plain);

        encryptor.encryptFile(doc.getPath());
        assertFalse(new String(Files.readAllBytes(doc.toPath()), StandardCharsets.UTF_8).contains("back door"));
        assertFalse(new File(doc.getPath() + ".tmp").exists());
        assertArrayEquals(plain, encryptor.openDecryptedStream(doc.getPath()).readAllBytes());
        encryptor.decryptFile(doc.getPath());
        assertArrayEquals(plain, Files.readAllBytes(doc.toPath()));

        File zip = new File(app.getFilesDir(), "job55.zip");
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
        File out = new File(app.getFilesDir(), "job55-out");
        encryptor.extractEncryptedZip(out.getPath(), zip.getPath());
        assertArrayEquals(plain, Files.readAllBytes(new File(out, "note.txt").toPath()));
        assertFalse(Files.readAllBytes(zip.toPath())[0] == 'P');
    }

    @Test
    public void job56DatabaseOpensWithItsPasswordOnly() throws Exception {
        DeliverItApplication app = (DeliverItApplication) RuntimeEnvironment.getApplication();
        DeliverItDatabaseHelper db = DeliverItDatabaseHelper.getInstance(app);
        assertEquals(0, db.getMicroAppDao().countOf());
        File file = app.getDatabasePath("deliverit.sqlite");
        assertTrue(file.exists());
        try {
            net.sqlcipher.database.SQLiteDatabase.openDatabase(file.getPath(), "not-the-password", null, 0);
            fail("a wrong password must be refused");
        } catch (RuntimeException expected) {
            // refused
        }
    }
}
