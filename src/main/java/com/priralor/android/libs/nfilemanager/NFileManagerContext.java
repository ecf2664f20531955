package com.priralor.android.libs.nfilemanager;

import android.content.Context;

/**
 * Context class for NFileManagerAPIs
 *
 */
public class NFileManagerContext {

	/**
	 * Android Application Context.
	 */
	private Context context;
	
	/**
	 * application root folder to be used for managing files inside internal memory.
	 * pass null for default value to be used.
	 */
	private String internalMemoryAppRootFolder;
	
	/**
	 * application root folder to be used for managing files inside external memory.
	 * pass null for default value to be used.
	 */
	private String externalMemoryAppRootFolder;
	
	/**
	 * enable or disable file access to sandbox folder only.
	 */
	private boolean sandboxFileAccessOnly;
	
	/**
	 * enable or disable file encryption.
	 */
	private boolean encryptionRequired;
	
	/**
	 * crypto context to be used for data encryption/decryption.
	 * pass null for default value to be used.
	 */
	private NCryptoContext cryptoContext;
	
	/**
	 * creates new instance of NFileManagerContext.
	 * 
	 * @param context <b>Android Application Context</b>
	 * @param internalMemoryAppRootFolder application root folder to be used for managing files inside internal memory.
	 * 										pass null for default value to be used.
	 * @param externalMemoryAppRootFolder application root folder to be used for managing files inside external memory.
	 * 										pass null for default value to be used.
	 * @param sandboxFileAccessOnly <code>true</code> or <code>false</code> for enabling and disabling sandbox access.
	 * @param encryptionRequired <code>true</code> or <code>false</code> for enabling and disabling data encryption.
	 * @param cryptoContext crypto context to be used for data encryption/decryption.
	 * 						pass null for default value to be used.
	 */
	public NFileManagerContext(Context context, String internalMemoryAppRootFolder, String externalMemoryAppRootFolder, boolean sandboxFileAccessOnly, boolean encryptionRequired, NCryptoContext cryptoContext) {
		// Values are stored exactly as passed. A null root folder or crypto context stays null
		// here, and no default is filled in. No setters exist, so these values are fixed after
		// construction.
		this.context = context;
		this.internalMemoryAppRootFolder = internalMemoryAppRootFolder;
		this.externalMemoryAppRootFolder = externalMemoryAppRootFolder;
		this.sandboxFileAccessOnly = sandboxFileAccessOnly;
		this.encryptionRequired = encryptionRequired;
		this.cryptoContext = cryptoContext;
	}

	/**
	 * @return the context
	 */
	public Context getContext() {
		return context;
	}
	/**
	 * @return the internalMemoryAppRootFolder
	 */
	public String getInternalMemoryAppRootFolder() {
		// Null when null was passed to the constructor.
		return internalMemoryAppRootFolder;
	}

	/**
	 * @return the externalMemoryAppRootFolder
	 */
	public String getExternalMemoryAppRootFolder() {
		// Null when null was passed to the constructor.
		return externalMemoryAppRootFolder;
	}

	/**
	 * @return the sandboxFileAccessOnly
	 */
	public boolean isSandboxFileAccessOnly() {
		return sandboxFileAccessOnly;
	}

	/**
	 * @return the encryptionRequired
	 */
	public boolean isEncryptionRequired() {
		return encryptionRequired;
	}

	/**
	 * @return the cryptoContext
	 */
	public NCryptoContext getCryptoContext() {
		// Null when null was passed to the constructor.
		return cryptoContext;
	}
}
