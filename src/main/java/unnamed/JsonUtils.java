/*
 * Converts between JSON text and objects with a new JsonMapper per call; a null or empty string,
 * or a null object, returns null without creating a mapper.
 */
package unnamed;

public class JsonUtils {

	public static <T> T fromJson(String response, Class<T> classOfT) {
		if (response != null && !response.isEmpty()) {
			JsonMapper mapper = new JsonMapper();
			return mapper.create().fromJson(response, classOfT);
		}
		return null;
	}

	public static String toJson(Object object) {
		if (object != null) {
			JsonMapper mapper = new JsonMapper();
			return mapper.create().toJson(object);
		}
		return null;
	}
}
