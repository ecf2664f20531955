package unnamed;

import com.google.common.io.ByteStreams;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads a whole stream into a string.
 */
public class StreamUtil {

    /**
     * Reads the stream to its end as UTF-8 and closes it.
     */
    public static String readString(InputStream inputStream) throws IOException {
        try {
            return new String(ByteStreams.toByteArray(inputStream), StandardCharsets.UTF_8);
        } finally {
            inputStream.close();
        }
    }
}
