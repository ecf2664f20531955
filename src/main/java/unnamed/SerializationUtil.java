/*
 * Turns Serializable objects into strings and back with Java serialization. Each byte is written
 * as two letters from 'a' to 'p', high four bits first, so the text holds only lower-case letters.
 * serialize maps null to null, and deserialize maps null or an empty string to null.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SerializationUtil {

    public static String serialize(Serializable obj) throws IOException {
        String returnValue = null;

        if (obj == null) {
            returnValue = null;
        } else {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream objOut = new ObjectOutputStream(byteOut);
            objOut.writeObject(obj);
            // Closing the stream before toByteArray flushes its buffered data, so the array holds
            // the complete object.
            objOut.close();
            returnValue = bytesToHex(byteOut.toByteArray());
        }
        return returnValue;

    }

    public static Object deserialize(String serializedText) throws IOException,
            ClassNotFoundException {
        Object returnValue = null;
        if (serializedText == null || serializedText.length() == 0) {
            returnValue = null;
        } else {
            ByteArrayInputStream byteIn = new ByteArrayInputStream(
                    hexToBytes(serializedText));
            ObjectInputStream objIn = new ObjectInputStream(byteIn);
            returnValue = objIn.readObject();
        }
        return returnValue;
    }

    public static String bytesToHex(byte[] b) { // encodes each byte as two
        // lower case letters
        // from 'a' to 'p'
        char chars[] = new char[2 * b.length];
        // Example: byte 0x3C gives 'a'+3 = 'd' and 'a'+12 = 'm'. A negative byte such as 0xFF is
        // sign-extended by >> but masked by & 0xF, giving "pp".
        for (int i = 0; i < b.length; i++) {
            chars[2 * i + 0] = (char) (((b[i] >> 4) & 0xF) + 'a');
            chars[2 * i + 1] = (char) ((b[i] & 0xF) + 'a');
        }
        StringBuffer retStr = new StringBuffer();
        for (int j = 0; j < chars.length; j++) {
            retStr.append(chars[j]);
        }
        return retStr.toString();
    }

    public static byte[] hexToBytes(String s) { // decodes pairs of letters
        // from 'a' to 'p' back to bytes
        byte bytes[] = new byte[s.length() / 2];
        // Reverses bytesToHex: "dm" gives (3 << 4) + 12 = 60, and "pp" gives (byte) 240 = -16,
        // plus 15 = -1. An odd-length string makes charAt(i + 1) throw
        // StringIndexOutOfBoundsException on its last character.
        for (int i = 0; i < s.length(); i += 2) {
            bytes[i / 2] = (byte) ((s.charAt(i) - 'a') << 4);
            bytes[i / 2] += s.charAt(i + 1) - 'a';
        }
        return bytes;
    }
}
