package unnamed;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Maps beans to JSON text and back over org.json, field by field (superclass fields included,
 * static and transient ones skipped). A field is keyed by its FieldName, JsonField, JsonKey or awg
 * annotation, else by its own name. Null fields are left out when writing; keys the bean does not
 * have are ignored when reading. Text that is not JSON throws IllegalArgumentException.
 */
public class JsonMapper {

	/**
	 * The mapper has no settings, so the built mapper is this one.
	 */
	public JsonMapper create() {
		return this;
	}

	public String toJson(Object src) {
		if (src == null) {
			return "null";
		}
		try {
			Object json = toJsonValue(src);
			if (json instanceof String) {
				return JSONObject.quote((String) json);
			}
			return json.toString();
		} catch (JSONException e) {
			throw new IllegalArgumentException("Cannot write " + src.getClass().getName() + " as JSON", e);
		}
	}

	/**
	 * Null or blank text gives null.
	 */
	@SuppressWarnings("unchecked")
	public <T> T fromJson(String json, Class<T> classOfT) {
		if (json == null || json.trim().length() == 0) {
			return null;
		}
		try {
			Object value = new JSONTokener(json).nextValue();
			return (T) fromJsonValue(value, classOfT);
		} catch (JSONException e) {
			throw new IllegalArgumentException("Not JSON for " + classOfT.getName() + ": " + e.getMessage(), e);
		}
	}

	static String keyOf(Field field) {
		FieldName fieldName = field.getAnnotation(FieldName.class);
		if (fieldName != null && fieldName.value().length() > 0) {
			return fieldName.value();
		}
		JsonField jsonField = field.getAnnotation(JsonField.class);
		if (jsonField != null) {
			if (jsonField.name().length() > 0) {
				return jsonField.name();
			}
			if (jsonField.value().length() > 0) {
				return jsonField.value();
			}
		}
		JsonKey jsonKey = field.getAnnotation(JsonKey.class);
		if (jsonKey != null && jsonKey.name().length() > 0) {
			return jsonKey.name();
		}
		awg serialized = field.getAnnotation(awg.class);
		if (serialized != null && serialized.a().length() > 0) {
			return serialized.a();
		}
		return field.getName();
	}

	private static List<Field> fieldsOf(Class<?> type) {
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int mod = field.getModifiers();
				if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) {
					continue;
				}
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	private Object toJsonValue(Object value) throws JSONException {
		if (value == null) {
			return JSONObject.NULL;
		}
		if (value instanceof String || value instanceof Boolean || value instanceof Number) {
			return value;
		}
		if (value instanceof Character || value instanceof Enum) {
			return value.toString();
		}
		if (value instanceof Date) {
			return ((Date) value).getTime();
		}
		if (value instanceof JSONObject || value instanceof JSONArray) {
			return value;
		}
		if (value instanceof Map) {
			JSONObject obj = new JSONObject();
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				if (entry.getValue() != null) {
					obj.put(String.valueOf(entry.getKey()), toJsonValue(entry.getValue()));
				}
			}
			return obj;
		}
		if (value instanceof Collection) {
			JSONArray array = new JSONArray();
			for (Object item : (Collection<?>) value) {
				array.put(toJsonValue(item));
			}
			return array;
		}
		if (value.getClass().isArray()) {
			JSONArray array = new JSONArray();
			int length = Array.getLength(value);
			for (int i = 0; i < length; i++) {
				array.put(toJsonValue(Array.get(value, i)));
			}
			return array;
		}
		JSONObject obj = new JSONObject();
		for (Field field : fieldsOf(value.getClass())) {
			Object fieldValue;
			try {
				fieldValue = field.get(value);
			} catch (IllegalAccessException e) {
				throw new JSONException("Cannot read field " + field.getName());
			}
			if (fieldValue != null) {
				obj.put(keyOf(field), toJsonValue(fieldValue));
			}
		}
		return obj;
	}

	private Object fromJsonValue(Object json, Type type) throws JSONException {
		if (json == null || json == JSONObject.NULL) {
			return null;
		}
		Class<?> raw = rawClass(type);
		if (raw == Object.class) {
			return plain(json);
		}
		if (raw == String.class) {
			return json.toString();
		}
		if (raw == Integer.class || raw == int.class) {
			return toNumber(json).intValue();
		}
		if (raw == Long.class || raw == long.class) {
			return toNumber(json).longValue();
		}
		if (raw == Double.class || raw == double.class) {
			return toNumber(json).doubleValue();
		}
		if (raw == Float.class || raw == float.class) {
			return toNumber(json).floatValue();
		}
		if (raw == Short.class || raw == short.class) {
			return toNumber(json).shortValue();
		}
		if (raw == Byte.class || raw == byte.class) {
			return toNumber(json).byteValue();
		}
		if (raw == Boolean.class || raw == boolean.class) {
			return json instanceof Boolean ? (Boolean) json : Boolean.valueOf(json.toString());
		}
		if (raw == Character.class || raw == char.class) {
			String s = json.toString();
			return s.length() > 0 ? s.charAt(0) : null;
		}
		if (raw.isEnum()) {
			for (Object constant : raw.getEnumConstants()) {
				if (((Enum<?>) constant).name().equals(json.toString())) {
					return constant;
				}
			}
			return null;
		}
		if (raw == Date.class) {
			return new Date(toNumber(json).longValue());
		}
		if (raw == JSONObject.class || raw == JSONArray.class) {
			return json;
		}
		if (Map.class.isAssignableFrom(raw)) {
			JSONObject obj = asObject(json);
			Map<String, Object> map = raw.isInterface() || Modifier.isAbstract(raw.getModifiers())
					? new LinkedHashMap<String, Object>() : newMap(raw);
			Type valueType = typeArgument(type, 1);
			Iterator<String> keys = obj.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				map.put(key, fromJsonValue(obj.opt(key), valueType));
			}
			return map;
		}
		if (Collection.class.isAssignableFrom(raw)) {
			JSONArray array = asArray(json);
			Collection<Object> collection = newCollection(raw);
			Type itemType = typeArgument(type, 0);
			for (int i = 0; i < array.length(); i++) {
				collection.add(fromJsonValue(array.opt(i), itemType));
			}
			return collection;
		}
		if (raw.isArray()) {
			JSONArray array = asArray(json);
			Type componentType = type instanceof GenericArrayType
					? ((GenericArrayType) type).getGenericComponentType() : raw.getComponentType();
			Object result = Array.newInstance(raw.getComponentType(), array.length());
			for (int i = 0; i < array.length(); i++) {
				Array.set(result, i, fromJsonValue(array.opt(i), componentType));
			}
			return result;
		}
		JSONObject obj = asObject(json);
		Object bean = newInstance(raw);
		for (Field field : fieldsOf(raw)) {
			String key = keyOf(field);
			if (!obj.has(key)) {
				continue;
			}
			Object fieldValue = fromJsonValue(obj.opt(key), field.getGenericType());
			if (fieldValue == null && field.getType().isPrimitive()) {
				continue;
			}
			try {
				field.set(bean, fieldValue);
			} catch (IllegalAccessException e) {
				throw new JSONException("Cannot set field " + field.getName());
			}
		}
		return bean;
	}

	private static Object plain(Object json) throws JSONException {
		if (json instanceof JSONObject) {
			JSONObject obj = (JSONObject) json;
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			Iterator<String> keys = obj.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				Object value = obj.opt(key);
				map.put(key, value == JSONObject.NULL ? null : plain(value));
			}
			return map;
		}
		if (json instanceof JSONArray) {
			JSONArray array = (JSONArray) json;
			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < array.length(); i++) {
				Object value = array.opt(i);
				list.add(value == JSONObject.NULL ? null : plain(value));
			}
			return list;
		}
		return json;
	}

	private static Number toNumber(Object json) throws JSONException {
		if (json instanceof Number) {
			return (Number) json;
		}
		try {
			return Double.valueOf(json.toString().trim());
		} catch (NumberFormatException e) {
			throw new JSONException("Not a number: " + json);
		}
	}

	private static JSONObject asObject(Object json) throws JSONException {
		if (json instanceof JSONObject) {
			return (JSONObject) json;
		}
		throw new JSONException("Expected a JSON object but found: " + json);
	}

	private static JSONArray asArray(Object json) throws JSONException {
		if (json instanceof JSONArray) {
			return (JSONArray) json;
		}
		throw new JSONException("Expected a JSON array but found: " + json);
	}

	private static Class<?> rawClass(Type type) {
		if (type instanceof Class) {
			return (Class<?>) type;
		}
		if (type instanceof ParameterizedType) {
			return (Class<?>) ((ParameterizedType) type).getRawType();
		}
		if (type instanceof GenericArrayType) {
			Class<?> component = rawClass(((GenericArrayType) type).getGenericComponentType());
			return Array.newInstance(component, 0).getClass();
		}
		if (type instanceof WildcardType) {
			return rawClass(((WildcardType) type).getUpperBounds()[0]);
		}
		return Object.class;
	}

	private static Type typeArgument(Type type, int index) {
		if (type instanceof ParameterizedType) {
			Type[] args = ((ParameterizedType) type).getActualTypeArguments();
			if (index < args.length) {
				return args[index];
			}
		}
		return Object.class;
	}

	@SuppressWarnings("unchecked")
	private static Collection<Object> newCollection(Class<?> raw) throws JSONException {
		if (raw.isInterface() || Modifier.isAbstract(raw.getModifiers())) {
			return Set.class.isAssignableFrom(raw) ? new HashSet<Object>() : new ArrayList<Object>();
		}
		return (Collection<Object>) newInstance(raw);
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> newMap(Class<?> raw) throws JSONException {
		if (raw == HashMap.class) {
			return new HashMap<String, Object>();
		}
		return (Map<String, Object>) newInstance(raw);
	}

	/**
	 * Beans without a no-argument constructor (e.g. WorkTypesData) get their fields set on an
	 * instance made through the constructor with the fewest parameters, passed defaults.
	 */
	private static Object newInstance(Class<?> raw) throws JSONException {
		try {
			Constructor<?> best = null;
			for (Constructor<?> c : raw.getDeclaredConstructors()) {
				if (best == null || c.getParameterTypes().length < best.getParameterTypes().length) {
					best = c;
				}
			}
			if (best == null) {
				throw new JSONException("No constructor for " + raw.getName());
			}
			best.setAccessible(true);
			Class<?>[] params = best.getParameterTypes();
			Object[] args = new Object[params.length];
			for (int i = 0; i < params.length; i++) {
				args[i] = defaultValue(params[i]);
			}
			try {
				return best.newInstance(args);
			} catch (java.lang.reflect.InvocationTargetException e) {
				// A constructor that cannot take the defaults (e.g. StopRecord(Stop, String)): the bean
				// is allocated without running a constructor, as reflective JSON mappers do.
				Class<?> unsafe = Class.forName("sun.misc.Unsafe");
				Field theUnsafe = unsafe.getDeclaredField("theUnsafe");
				theUnsafe.setAccessible(true);
				return unsafe.getMethod("allocateInstance", Class.class).invoke(theUnsafe.get(null), raw);
			}
		} catch (JSONException e) {
			throw e;
		} catch (Exception e) {
			throw new JSONException("Cannot create " + raw.getName() + ": " + e);
		}
	}

	private static Object defaultValue(Class<?> type) {
		if (!type.isPrimitive()) {
			return null;
		}
		if (type == boolean.class) {
			return Boolean.FALSE;
		}
		if (type == char.class) {
			return '\0';
		}
		if (type == long.class) {
			return 0L;
		}
		if (type == float.class) {
			return 0f;
		}
		if (type == double.class) {
			return 0d;
		}
		if (type == byte.class) {
			return (byte) 0;
		}
		if (type == short.class) {
			return (short) 0;
		}
		return 0;
	}
}
