package com.priralor.di.android.utility;

import com.google.gson.Gson;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.JsonMapper;

/**
 * Static JSON helper over the Gson that JsonMapper builds: beans are keyed by their field-name annotations.
 */
public class JSONUtility {

	private static Logger logger = LoggerFactory.getLogger(JSONUtility.class);

	private static final Gson mapper = new JsonMapper().create();

	/**
	 * Text that is null, blank or does not parse as the given class gives null (logged).
	 */
	public static <T> T getJSONObj(String json, Class<T> klass) {
		try {
			return mapper.fromJson(json, klass);
		} catch (RuntimeException e) {
			logger.error("Error parsing JSON for " + klass.getSimpleName(), e);
			return null;
		}
	}

	/**
	 * A null object gives null.
	 */
	public static String toJSONString(Object object) {
		if (object == null) {
			return null;
		}
		return mapper.toJson(object);
	}
}
