/*
 * toJson and fromJson each build a fresh Gson through create, so the key rules and the Date
 * adapter apply the same way on every call. Gson reads SerializedName before asking the naming
 * strategy; otherwise keyOf picks each field's key.
 */
package unnamed;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Date;

/**
 * Builds the Gson that maps beans to JSON text and back. A field is keyed by its SerializedName
 * (which Gson reads itself), FieldName, JsonField or JsonKey annotation, else by its own name;
 * dates are written as epoch milliseconds.
 */
public class JsonMapper {

	public Gson create() {
		return new GsonBuilder()
				.setFieldNamingStrategy(new FieldNamingStrategy() {
					@Override
					public String translateName(Field field) {
						return keyOf(field);
					}
				})
				.registerTypeAdapter(Date.class, new TypeAdapter<Date>() {
					@Override
					public void write(JsonWriter out, Date value) throws IOException {
						if (value == null) {
							out.nullValue();
						} else {
							out.value(value.getTime());
						}
					}

					@Override
					public Date read(JsonReader in) throws IOException {
						// A JSON null has to be consumed with nextNull before returning, or the
						// reader would still stand on that token.
						if (in.peek() == JsonToken.NULL) {
							in.nextNull();
							return null;
						}
						// Reads a bare number as epoch milliseconds, the form write emits; for
						// example 1500 reads back as 1.5 seconds after the epoch.
						return new Date(in.nextLong());
					}
				})
				.disableHtmlEscaping()
				.create();
	}

	public String toJson(Object src) {
		return create().toJson(src);
	}

	public <T> T fromJson(String json, Class<T> classOfT) {
		return create().fromJson(json, classOfT);
	}

	/**
	 * Order: FieldName value, then JsonField name, then JsonField value, then JsonKey name, then
	 * the field's own name; a value of length zero falls through. For example, JsonField(value =
	 * "id") with the default name gives the key "id".
	 */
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
		return field.getName();
	}
}
