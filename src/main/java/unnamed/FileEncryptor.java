/*
 * Encrypts and decrypts files in place with a native-backed crypto library whose keys live in
 * shared preferences. encryptFile and decryptFile each write the transformed bytes into a sibling
 * ".tmp" file, delete the original, rename the temp file over it, and finally remove any temp file
 * left behind; exceptions are logged, not thrown. openDecryptedStream gives a streaming decrypted
 * view without touching the file. extractEncryptedZip chains decryptFile, an unzip and encryptFile
 * on one archive. closeQuietly and deleteRecursively are small stream and file helpers.
 */
package unnamed;

import android.content.Context;

import com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain;
import com.facebook.crypto.Crypto;
import com.facebook.crypto.Entity;
import com.facebook.crypto.exception.CryptoInitializationException;
import com.facebook.crypto.exception.KeyChainException;
import com.facebook.crypto.util.NativeCryptoLibrary;
import com.facebook.crypto.util.SystemNativeCryptoLibrary;
import com.priralor.di.android.utility.DINetworkUtility;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileEncryptor {

    private static Logger logger = LoggerFactory.getLogger(FileEncryptor.class);
    private SharedPrefsBackedKeyChain keyChain;
    /**
     * Encryption and decryption both pass this one entity, for every file.
     */
    private Entity entity;
    private Crypto crypto;
    private NativeCryptoLibrary nativeLibrary =
            new SystemNativeCryptoLibrary();

    public FileEncryptor(Context context) {
        keyChain = new SharedPrefsBackedKeyChain(context);
        entity = new Entity("Password");
        crypto = new Crypto(keyChain, nativeLibrary);
    }

    public void encryptFile(String filePath) {

        try {
            File tempFile = null;
            FileOutputStream outputTempFileStream = null;
            try {

                // When native crypto is unavailable, this returns without logging and leaves the
                // file untouched.
                if (!crypto.isAvailable()) { return; }

                File file = new File(filePath);
                if (file.exists()) {
                    // The temp file sits next to the original, e.g. "/files/a.zip" gives
                    // "/files/a.zip.tmp"; an existing file of that name is truncated when opened
                    // below.
                    tempFile = new File(filePath+".tmp");
                    tempFile.createNewFile();

                    if (tempFile.exists()) {
                        try {
                            outputTempFileStream = new FileOutputStream(tempFile);
                        } catch (FileNotFoundException e) {
                            logger.error("Exception while encryptingFileStream. Exception:"+e.toString());
                        }
                    }
                    InputStream fileIS = null;
                    OutputStream outputStream = null;
                    try {
                        fileIS = new FileInputStream(filePath);
                        outputStream =
                                crypto.getCipherOutputStream(
                                        outputTempFileStream,
                                        entity);

                        // Copies the plaintext through the cipher in 1024-byte chunks, so memory
                        // use does not grow with file size.
                        byte[] buffer = new byte[1024];
                        int length = 0;
                        while ((length=fileIS.read(buffer,0, buffer.length)) != -1) {
                            outputStream.write(buffer, 0, length);
                        }

                        // Don't forget to close and release all your streams
                        outputStream.close();
                        // The cipher stream was closed inside the try, so an error from its final
                        // write reaches the IOException handler and skips the replace step;
                        // nulling it keeps closeQuietly from closing it again.
                        outputStream = null;
                        fileIS.close();
                    } finally {
                        closeQuietly(outputStream);
                        closeQuietly(fileIS);
                        closeQuietly(outputTempFileStream);
                    }

                    // The original is replaced only after it was deleted; otherwise the encrypted
                    // temp copy is removed below and the original stays as it was.
                    if (file.delete()) {
                        tempFile.renameTo(file);
                    }
                    logger.info("Encrypted File - "+file.getName());
                }
                else{
                    logger.error("Encryption original file doesn't exist at path" + filePath);
                    tempFile = null;
                }

            } catch (FileNotFoundException e) {
                logger.error("FileNotFound while encrypting file stream.");
            } catch (IOException e) {
                logger.error("IOException while encrypting file stream.");
            } catch (CryptoInitializationException e) {
                logger.error("CryptoInitializationException while encrypting file stream.");
            } catch (KeyChainException e) {
                logger.error("KeyChainException while encrypting file stream.");
            }

            //confirm tempfile delete
            if (tempFile != null && tempFile.exists()) {
                // After a successful rename no temp file exists, so this only removes a copy left
                // by an early error or a failed delete.
                tempFile.delete();
            }
        }
        catch (Exception e) {
            // Runtime exceptions from the whole operation land here too, so encryptFile does not
            // throw an Exception.
            logger.error(" Exception while encryption temp file delete.");
        }
    }

    public void decryptFile(String filePath) {
        try {
            File tempFile = null;
            FileOutputStream outputTempFileStream = null;
            try {

                if (!crypto.isAvailable()) { return; }

                File file = new File(filePath);
                if (file.exists()) {
                    tempFile = new File(filePath+".tmp");
                    // Opened before the inner try so its finally can close it; a
                    // FileNotFoundException here goes to the handler below before the temp file is
                    // created.
                    FileInputStream fileInputStream = new FileInputStream(file);
                    InputStream inputStream = null;
                    try {
                        tempFile.createNewFile();
                        if (tempFile.exists()) {
                            try {
                                outputTempFileStream = new FileOutputStream(tempFile);
                            } catch (FileNotFoundException ex) {
                                logger.error("Exception while decryptingFileStream. Exception:"+ex.toString());
                            }
                        }
                        inputStream = crypto.getCipherInputStream(fileInputStream, entity);

                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        int nRead;
                        byte[] inputBuffer = new byte[1024];

                        // The whole plaintext is buffered in memory before any of it is written,
                        // so a 50 MB file needs at least 50 MB of heap; a read error aborts before
                        // the temp file receives any data.
                        while ((nRead = inputStream.read(inputBuffer)) != -1) {
                            byteArrayOutputStream.write(inputBuffer, 0, nRead);
                        }
                        outputTempFileStream.write(byteArrayOutputStream.toByteArray());
                        // Closed inside the try so a failed close also skips replacing the
                        // original; inputStream is nulled below to avoid a second close, as in
                        // encryptFile.
                        outputTempFileStream.close();

                        inputStream.close();
                        inputStream = null;
                    } finally {
                        closeQuietly(inputStream);
                        closeQuietly(fileInputStream);
                        closeQuietly(outputTempFileStream);
                    }

                    // Same replace rule as encryptFile: the temp copy wins only if the original
                    // could be deleted.
                    if (file.delete()) {
                        tempFile.renameTo(file);
                    }
                    logger.info("Decrypted File - " + file.getName());
                }
                else{
                    logger.error("Decryption: original file doesn't exist at path" + filePath);
                    tempFile = null;
                }

            } catch (FileNotFoundException e) {
                logger.error("FileNotFound while decrypting file stream.");
            } catch (IOException e) {
                logger.error("IOException while decrypting file stream.");
            } catch (CryptoInitializationException e) {
                logger.error("CryptoInitializationException while decrypting file stream.");
            } catch (KeyChainException e) {
                logger.error("KeyChainException while decrypting file stream.");
            }

            // remove a leftover temp file
            if (tempFile != null && tempFile.exists()) {
                tempFile.delete();
            }
        }
        catch (Exception e) {
            logger.error(" Exception while decrypting temp file delete.");
        }
    }

    /**
     * Decrypts as the caller reads and leaves the file unchanged; the caller owns and must close
     * the returned stream. Null comes back when native crypto is unavailable, the file is missing,
     * or one of the caught exceptions occurs.
     */
    public InputStream openDecryptedStream(String filePath)
    {
        InputStream inputDecryptedStream = null;
        try {
            if (!crypto.isAvailable()) { return null; }

            File file = new File(filePath);
            if (file.exists()) {
                FileInputStream  inputStream = new FileInputStream (file);
                try {
                inputDecryptedStream = crypto.getCipherInputStream(inputStream, entity);
                } finally {
                    // On failure the raw file stream is closed here; on success the returned
                    // cipher stream is built on it.
                    if (inputDecryptedStream == null) closeQuietly(inputStream);
                }
                logger.info("Decrypted Input Stream - " + file.getName());
            }
            else{
                logger.error("Decrypted Input Stream : original file doesn't exist at path" + filePath);
            }
        }
        catch (IOException e) {
            logger.error("InputStream - IOException while Decrypting file stream.",e);
        }
        catch (CryptoInitializationException e) {
            logger.error("InputStream - CryptoInitializationException while Decrypting file stream.",e);
        }
        catch (KeyChainException e) {
            logger.error("InputStream - KeyChainException while Decrypting file stream.",e);
        }

        return inputDecryptedStream;
    }

    /**
     * Does nothing unless destinationDir is non-empty and the archive exists. The archive is
     * decrypted in place, unpacked into destinationDir, then encrypted again, so it is plaintext
     * on disk only around the unzip.
     */
    public void extractEncryptedZip(String destinationDir, String zipFilePathName){
        if(destinationDir!=null && destinationDir.length() > 0) {
            File file = new File(zipFilePathName);
            if (file.exists()) {
                decryptFile(zipFilePathName);
                File destDir = new File(destinationDir);
                DINetworkUtility.unzip(file, destDir, true, true);
                encryptFile(zipFilePathName);
            }
        }
    }

    /**
     * Null is accepted; close failures are logged at warn level and not thrown.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException e) {
            logger.warn("Exception while closing stream.");
        }
    }

    /**
     * Children are deleted first, since a directory must be empty before File.delete can remove
     * it.
     */
    public void deleteRecursively(File file){
        if(file.isDirectory())
            for(File child : file.listFiles())
                this.deleteRecursively(child);
        file.delete();
    }
}
