/*
 * Abstract base for the strategies NCryptoFileManager uses to write, read and decrypt files.
 * Subclasses supply the streams and file transformations, while the shared writeToOutPutStream
 * copies one stream into another. Each instance keeps the NCryptoFileManager it was created for.
 */
package com.priralor.android.libs.nfilemanager;

import com.facebook.crypto.exception.CryptoInitializationException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class NEncryptionManager implements NFileManagerConstants {

	private NCryptoFileManager cryptoFileManager;
	
	public NEncryptionManager(NCryptoFileManager cryptoFileManager) {
		this.cryptoFileManager=cryptoFileManager;
	}

	/**
	 * @return the cryptoFileManager
	 */
	public NCryptoFileManager getCryptoFileManager() {
		return cryptoFileManager;
	}


	public boolean writeToOutPutStream(InputStream inputStream, OutputStream output)throws IOException {
		return writeToOutPutStream(inputStream, output, 8192);
	}
	
	/**
	 * Copies in chunks of up to BufferSize bytes until read returns -1, so BufferSize must be at
	 * least 1. It then closes the output and, even if that throws, the input. It either returns
	 * true or throws, never returning false.
	 */
	public boolean writeToOutPutStream(InputStream inputStream, OutputStream output,int BufferSize)throws IOException {
		byte[] buffer = new byte[BufferSize];
		int n;
		try {
			while ((n = inputStream.read(buffer, 0, buffer.length)) != -1) {
				output.write(buffer, 0, n);
			}
		} finally {
			try {
				output.close();
			} finally {
				inputStream.close();
			}
		}
		return true;
	}

	public abstract OutputStream getEnCryptedOutputStream(String outPutFilePath)throws FileNotFoundException ;
	
	public abstract InputStream getInputStream(String filePath) throws CryptoInitializationException,IOException ;
	
	public abstract boolean encryptAndSaveInputStream(InputStream inputStream,String outPutFilePath);
	
	public abstract boolean encryptAndSaveFile(File inputFile,String outPutFilePath);
	public abstract File decryptFile(File input,boolean forceDecrypt);
	public abstract File decryptFile(String filePath,boolean deleteOriginal);
}
