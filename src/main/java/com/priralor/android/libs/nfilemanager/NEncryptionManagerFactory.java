/*
 * Picks the encryption strategy from the manager's context provider name, ignoring case: a match
 * with ENCRYPTION_PROVIDER_CONCEAL gives NConcealEncryptionManager, and any other name gives
 * NEncryptionFreeManager. A null manager or context gives null.
 */
package com.priralor.android.libs.nfilemanager;

import com.priralor.android.libs.nfilemanager.conceal.NConcealEncryptionManager;

public class NEncryptionManagerFactory {
	public static final String ENCRYPTION_PROVIDER_CONCEAL="Conceal";
	public NEncryptionManager getEncryptionManager(NCryptoFileManager cryptoFileManager){
		NEncryptionManager encryptionManager=null;
		if(cryptoFileManager == null ||cryptoFileManager.getFileManagerContext() ==null){
			return encryptionManager;
		}
		if(ENCRYPTION_PROVIDER_CONCEAL.equalsIgnoreCase(cryptoFileManager.getFileManagerContext().getCryptoContext().getEncryptionProviderName())){
			encryptionManager=new NConcealEncryptionManager(cryptoFileManager);
		}else{
			encryptionManager=new NEncryptionFreeManager(cryptoFileManager);
		}
		return encryptionManager;
	}
}
