package garveren.common.lib.d10.util;

import garveren.common.lib.d10.ByteList;
import garveren.common.lib.d10.MessageBuilder;

/**
 * Writes one TLV entry: 3-byte tag, 1-byte length, value.
 */
public class TLVUtils {

    private TLVUtils() {
    }

    /**
     * The value as a big-endian number in length bytes.
     */
    public static void addHex(ByteList list, int tag, int length, int value) {
        addByteArray(list, tag, MessageBuilder.hexToByteArray(value, length));
    }

    /**
     * The value in as few bytes as hold it.
     */
    public static void addHex(ByteList list, int tag, int value) {
        addByteArray(list, tag, MessageBuilder.hexToByteArray(value));
    }

    /**
     * The value as BCD in length bytes, zero-padded on the left: 949 in 2 bytes gives 09 49.
     */
    public static void addIntBCD(ByteList list, int tag, int length, int value) {
        addByteArray(list, tag, toBcd(value, length));
    }

    /**
     * The value times 10 to the decimal point, rounded, as BCD: 12.34 with 2 gives 1234. A
     * negative value (the -1 "not set" marker) is written as zero.
     */
    public static void addDoubleBCD(ByteList list, int tag, int length, double value, int decimalPoint) {
        addByteArray(list, tag, toBcd(Math.round(value * Math.pow(10, decimalPoint)), length));
    }

    public static void addASCII(ByteList list, int tag, String value) {
        addByteArray(list, tag, MessageBuilder.getBytes(value));
    }

    /**
     * Fixed width: padded with spaces on the left, cut to length.
     */
    public static void addASCII(ByteList list, int tag, int length, String value) {
        addByteArray(list, tag, MessageBuilder.getBytes(StringUtils.padLeft(value, length, ' ').substring(0, length)));
    }

    public static void addByteArray(ByteList list, int tag, byte[] value) {
        list.addAll(MessageBuilder.hexToByteArray(tag, 3));
        list.add(value.length);
        list.addAll(value);
    }

    /**
     * Fixed-width text: padded with spaces on the right, cut to length.
     */
    public static void addDefinitionASCII(ByteList list, int tag, int length, String value) {
        StringBuilder text = new StringBuilder(value);
        while (text.length() < length) {
            text.append(' ');
        }
        addByteArray(list, tag, MessageBuilder.getBytes(text.substring(0, length)));
    }

    private static byte[] toBcd(long value, int length) {
        String digits = StringUtils.padLeft(String.valueOf(Math.max(value, 0)), length * 2, '0');
        digits = digits.substring(digits.length() - length * 2);
        byte[] bcd = new byte[length];
        for (int i = 0; i < length; i++) {
            bcd[i] = (byte) ((digits.charAt(2 * i) - '0') << 4 | (digits.charAt(2 * i + 1) - '0'));
        }
        return bcd;
    }
}
