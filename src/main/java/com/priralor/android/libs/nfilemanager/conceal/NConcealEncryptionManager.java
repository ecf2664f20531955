/*
 * Encrypts and decrypts files with the Conceal library, through one Crypto built from a
 * shared-preferences key chain and the native crypto library, and one Entity named by the crypto
 * context's password. The fields are set once, right after the superclass constructor stores the
 * file manager, so the password must be set before construction and later changes go unseen.
 * Writing runs from encryptAndSaveFile to encryptAndSaveInputStream to getEnCryptedOutputStream
 * and the inherited writeToOutPutStream. Reading goes through getInputStream, which decryptFile
 * uses to rewrite a file in place.
 */
package com.priralor.android.libs.nfilemanager.conceal;

import com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain;
import com.facebook.crypto.Crypto;
import com.facebook.crypto.Entity;
import com.facebook.crypto.exception.CryptoInitializationException;
import com.facebook.crypto.exception.KeyChainException;
import com.facebook.crypto.util.NativeCryptoLibrary;
import com.facebook.crypto.util.SystemNativeCryptoLibrary;
import com.priralor.android.libs.nfilemanager.NCryptoFileManager;
import com.priralor.android.libs.nfilemanager.NEncryptionManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NConcealEncryptionManager extends NEncryptionManager {

    private static Logger logger = LoggerFactory.getLogger(NConcealEncryptionManager.class);

    private NativeCryptoLibrary mNativeCryptoLibrary = new SystemNativeCryptoLibrary();
    /**
     * Field initializers run after super(cryptoFileManager), so getCryptoFileManager() already
     * returns the manager passed in here.
     */
    private SharedPrefsBackedKeyChain sharedPrefsBackedKeyChain = new SharedPrefsBackedKeyChain(getCryptoFileManager().getFileManagerContext().getContext());
    /**
     * The password is used as the entity name, and the same name must be used to decrypt what was
     * encrypted with it.
     */
    private Entity entity = new Entity(getCryptoFileManager().getFileManagerContext().getCryptoContext().getEncryptionPassword());
    private Crypto crypto = new Crypto(sharedPrefsBackedKeyChain, mNativeCryptoLibrary);

    public NConcealEncryptionManager(NCryptoFileManager cryptoFileManager) {
        super(cryptoFileManager);
    }

    @Override
    public OutputStream getEnCryptedOutputStream(String filePath) {
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(new File(filePath));
            // The caller owns the returned cipher stream and must close it to finish the encrypted
            // file.
            OutputStream outputStream = crypto.getCipherOutputStream(fileOutputStream, entity);
            return outputStream;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (CryptoInitializationException e) {
            e.printStackTrace();
        } catch (KeyChainException e) {
            e.printStackTrace();
        }
        // Reached only on failure: the raw file stream is closed so its handle is released, and
        // null tells the caller encryption could not start.
        if (fileOutputStream != null) {
            try {
                fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override public boolean encryptAndSaveInputStream(InputStream inputStream, String outputPath) {
        boolean success = false;
        try {
            OutputStream entityOutputStream = getEnCryptedOutputStream(outputPath);
            // A null stream means opening the file or setting up the cipher failed, so the result
            // stays false.
            if (entityOutputStream != null) {
                success = writeToOutPutStream(inputStream, entityOutputStream);
            }
        } catch (FileNotFoundException e) {
            logger.error("FileNotFound while encrypting file stream.");
        } catch (IOException e) {
            logger.error("IOException while encrypting file stream.");
        } catch (Exception e) {
            // Any other exception is logged and also leaves the result false.
            logger.error("KeyChainException while encrypting file stream.");
        }
        return success;
    }

    @Override
    public boolean encryptAndSaveFile(File source, String outputPath) {
        try {
            FileInputStream inputStream = new FileInputStream(source);
            boolean success = encryptAndSaveInputStream(inputStream, outputPath);
            // The source stream is closed here on the normal path, after the encrypted copy is
            // written.
            inputStream.close();
            return success;
        } catch (FileNotFoundException e) {
            logger.error("FileNotFound while encrypting file stream.");
        } catch (IOException e) {
            logger.error("IOException while encrypting file stream.");
        }
        return false;
    }

    @Override public InputStream getInputStream(String filePath) throws CryptoInitializationException, IOException {
        // Errors go to the caller; the stream decrypts as it is read and the caller must close it.
        return crypto.getCipherInputStream(new FileInputStream(new File(filePath)), entity);
    }

    @Override public File decryptFile(File source, boolean cleanRequired) {
        try {
            // The decrypted copy sits beside the source with ".nvtemp" appended, e.g. "notes.txt"
            // becomes "notes.txt.nvtemp".
            File destinatinFile = new File(source.getParentFile(), source.getName() + "" + ".nvtemp");
            destinatinFile.createNewFile();
            FileOutputStream fileOutputStream = null;
            // The output stream is opened only if the temp file exists after createNewFile.
            if (destinatinFile.exists()) {
                try {
                    fileOutputStream = new FileOutputStream(destinatinFile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            writeToOutPutStream(getInputStream(source.getAbsolutePath()), fileOutputStream);
            // Moves the decrypted copy into the original's name; if the delete or the rename
            // fails, the temp file is returned, so callers must use the returned File rather than
            // assume the path.
            if(source.delete() && destinatinFile.renameTo(source)) return source;
            return destinatinFile;
        } catch (FileNotFoundException e) {
            logger.error("FileNotFound while encrypting file stream.");
        } catch (IOException e) {
            logger.error("IOException while encrypting file stream.");
        } catch (CryptoInitializationException e) {
            logger.error("CryptoInitializationException while encrypting file stream.");
        }

        // Null means decryption did not finish; the cause is only logged.
        return null;
    }

    @Override public File decryptFile(String source, boolean cleanRequired) {
        // Wraps the path in a File and hands it to the File overload.
        return decryptFile(new File(source), true);
    }
}
