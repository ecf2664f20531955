/*
 * Wraps the custom key-value DAO, reached through the activity's database helper, so that saving,
 * checking and bulk deleting records never throw to the caller. Each method logs any exception
 * instead. saveKeyValue reports failure as false, checkKeyTypeFields treats failure as no match,
 * and deleteAllByCustomKey returns nothing.
 */
package unnamed;

import com.priralor.android.libs.appscoredb.domain.CustomKeyValue;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class  CustomKeyValueManager {
	private static Logger logger = LoggerFactory.getLogger(CustomKeyValueManager.class);
	
	/**
	 * Each call re-fetches the database helper and its DAO from this activity rather than caching
	 * them.
	 */
	private AbstractDIActivity databaseHelper;
	
	public CustomKeyValueManager(AbstractDIActivity databaseHelper){
		this.databaseHelper = databaseHelper;
	}

	/**
	 * The second argument becomes the record's key and idKey becomes its type. Mode "ADD", in any
	 * case, calls create and "REPLACE" calls createOrUpdate. Any other mode writes nothing and
	 * still returns true. A null mode or a DAO exception is logged and gives false.
	 */
	public boolean saveKeyValue(String idKey, String fogingKeyValue, String jsonObject,String replaceCheckDeleteAtt) {
		CustomKeyValue customKeyValue = new CustomKeyValue();
		customKeyValue.setKey(fogingKeyValue);
		customKeyValue.setType(idKey);
		customKeyValue.setObjectValue(jsonObject);

		try {
			if (replaceCheckDeleteAtt.equalsIgnoreCase("ADD")) {
				databaseHelper.getDatabaseHelper().getCustomKeyValueDao().create(customKeyValue);
			}else if (replaceCheckDeleteAtt.equalsIgnoreCase("REPLACE")) {
				databaseHelper.getDatabaseHelper().getCustomKeyValueDao().createOrUpdate(customKeyValue);
			}
			return true;
		} catch (Exception e) {
			logger.error("Exception when createOrUpdate CustomKeyValue",e);
		}

		return false;
	}
	
	public boolean checkKeyTypeFields(String idKey,String keyFields){
		boolean hasKeyTypeFields = false;
		try {
			// If the lookup throws, the result stays false, so a failure looks the same as no
			// match.
			hasKeyTypeFields = databaseHelper.getDatabaseHelper().getCustomKeyValueDao().hasKeyTypeFields(idKey, keyFields);
		} catch (Exception e) {
			logger.error("Exception when checkKeyTypeFields",e);
		}
		return hasKeyTypeFields;
	}
		
	public void deleteAllByCustomKey(String customKey) {
		try {
			 // Matching records are loaded first and then deleted as one batch. If loading throws,
			 // nothing is deleted and the error is only logged.
			 List<CustomKeyValue> allCustumKeyValueByCustomKey = databaseHelper.getDatabaseHelper().getCustomKeyValueDao().getAllCustumKeyValueByCustomKey(customKey);
			 databaseHelper.getDatabaseHelper().getCustomKeyValueDao().delete(allCustumKeyValueByCustomKey);
		} catch (Exception e) {
			logger.error("Exception when deleteAllCustomKeyValueForReplaceFunction",e);
		}
		
	}

}
