package garveren.common.lib.d10.util;

public class StringUtils {

    private StringUtils() {
    }

    /**
     * Pads on the left with padChar up to length; a longer value is returned unchanged.
     */
    public static String padLeft(String value, int length, char padChar) {
        StringBuilder padded = new StringBuilder();
        for (int i = value.length(); i < length; i++) {
            padded.append(padChar);
        }
        return padded.append(value).toString();
    }
}
