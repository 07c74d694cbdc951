package weaver.general;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Stands in for the host's string helpers that this project calls.
 */
public class Util {

    public static String null2String(Object value) {
        return value == null ? "" : value.toString();
    }

    /** The value as a whole number, -1 where it is not one. */
    public static int getIntValue(Object value) {
        try {
            return Integer.parseInt(null2String(value).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The value as a 64-bit whole number, -1 where it is not one. */
    public static long getLongValue(Object value) {
        try {
            return Long.parseLong(null2String(value).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The non-empty parts of the text between the separators. */
    public static String[] splitString(String text, String separator) {
        List<String> parts = new ArrayList<>();
        for (String part : null2String(text).split(Pattern.quote(separator))) {
            if (part.length() > 0) {
                parts.add(part);
            }
        }
        return parts.toArray(new String[0]);
    }

    /** Escapes the text for an attribute of the split-page table definition. */
    public static String toHtmlForSplitPage(String text) {
        return null2String(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;");
    }

    /** The MD5 digest of the text in hex. */
    public static String getEncrypt(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(null2String(text).getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getRandom() {
        return UUID.randomUUID().toString();
    }
}
