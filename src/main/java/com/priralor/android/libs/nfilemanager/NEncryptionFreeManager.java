/*
 * Implements NEncryptionManager as plain file I/O with no encryption. The output stream is an
 * ordinary FileOutputStream, saving copies bytes unchanged through the base class's
 * writeToOutPutStream, and both decryptFile methods hand the file back untouched.
 * NEncryptionManagerFactory picks this class for any provider name other than its conceal
 * constant.
 */
package com.priralor.android.libs.nfilemanager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NEncryptionFreeManager extends NEncryptionManager{
private static Logger logger = LoggerFactory.getLogger(NEncryptionFreeManager.class);
	
	public NEncryptionFreeManager(NCryptoFileManager cryptoFileManager) {
		super(cryptoFileManager);
	}

	@Override
	public OutputStream getEnCryptedOutputStream(String outPutFilePath)
			throws FileNotFoundException {
		OutputStream outputStream = new FileOutputStream(new File(outPutFilePath));
		return outputStream;
	}

	@Override
	public boolean encryptAndSaveInputStream(InputStream inputStream,
			String outPutFilePath) {
		// Stays false when the output file cannot be opened or copying throws. Those exceptions
		// are logged, not rethrown, so callers only see the boolean.
		boolean status=false;
		try {
			OutputStream outputStream=getEnCryptedOutputStream(outPutFilePath);

			if(outputStream!=null){
				status=writeToOutPutStream(inputStream, outputStream);
				}
		} catch (FileNotFoundException e) {
			logger.error("FileNotFound while encrypting file stream.");
		} catch (IOException e) {
			logger.error("IOException while encrypting file stream.");
		}
		catch (Exception e) {
			logger.error("KeyChainException while encrypting file stream.");
		}
		return status;
	}

	@Override
	public boolean encryptAndSaveFile(File inputFile, String outPutFilePath) {
		boolean status=false;
		try {
			InputStream inputStream=new FileInputStream(inputFile);
			// The finally also closes the input when opening the output file fails, because
			// writeToOutPutStream, which would otherwise close it, never runs then.
			try {
				status=encryptAndSaveInputStream(inputStream, outPutFilePath);
			} finally {
				inputStream.close();
			}
		} catch (FileNotFoundException e) {
			logger.error("FileNotFound while encrypting file stream.");
		} catch (IOException e) {
			logger.error("IOException while encrypting file stream.");
		}
		
		return status;
	}

	@Override
	public InputStream getInputStream(String filePath) throws FileNotFoundException {
		InputStream entryStream=new FileInputStream(new File(filePath));
		return entryStream;
	}


	@Override
	public File decryptFile(File input, boolean forceDecrypt) {
		// With nothing to decrypt, the same File comes back and forceDecrypt has no effect.
		return input;
	}


	@Override
	public File decryptFile(String filePath, boolean forceDecrypt) {
		return new File(filePath);
	}

}
