package garveren.common.lib.d10;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Calendar;

/**
 * Byte helpers for D10 frames. Numbers are big-endian, text is ISO-8859-9 (one byte per
 * character), BCD packs two decimal digits per byte.
 */
public class MessageBuilder {
    private static final Charset CHARSET = Charset.forName("ISO-8859-9");

    private MessageBuilder() {
    }

    public static byte[] getBytes(String value) {
        return value.getBytes(CHARSET);
    }

    public static byte[] getBytesFromOffset(byte[] data, int offset, int length) {
        return Arrays.copyOfRange(data, offset, offset + length);
    }

    /**
     * The value in as few big-endian bytes as hold it, at least one: 2 gives {02}, 0xFF8A72 gives
     * {FF, 8A, 72}.
     */
    public static byte[] hexToByteArray(int value) {
        int length = 1;
        while (length < 4 && (value >>> (8 * length)) != 0) {
            length++;
        }
        return hexToByteArray(value, length);
    }

    /**
     * The low length bytes of the value, big-endian.
     */
    public static byte[] hexToByteArray(int value, int length) {
        byte[] bytes = new byte[length];
        for (int i = length - 1; i >= 0; i--) {
            bytes[i] = (byte) value;
            value >>>= 8;
        }
        return bytes;
    }

    /**
     * Reads length bytes at offset as an unsigned big-endian number.
     */
    public static int byteArrayToHex(byte[] data, int offset, int length) {
        int value = 0;
        for (int i = offset; i < offset + length; i++) {
            value = (value << 8) | (data[i] & 0xFF);
        }
        return value;
    }

    /**
     * The variable-length length field: under 0x80 one byte; otherwise 0x80 + n followed by the
     * length in n bytes (0x81 xx up to 255, 0x82 xx xx up to 65535).
     */
    public static byte[] addDataLen(int length) {
        int width = getLengthOffset(length);
        if (width == 1) {
            return hexToByteArray(length, 1);
        }
        byte[] field = new byte[width];
        field[0] = (byte) (0x80 + width - 1);
        System.arraycopy(hexToByteArray(length, width - 1), 0, field, 1, width - 1);
        return field;
    }

    /**
     * Reads the length field written by addDataLen at offset.
     */
    public static int getDataBlockLen(byte[] data, int offset) {
        int first = data[offset] & 0xFF;
        if (first < 0x80) {
            return first;
        }
        return byteArrayToHex(data, offset + 1, first - 0x80);
    }

    /**
     * The width of the length field addDataLen writes for this length.
     */
    public static int getLengthOffset(int length) {
        if (length < 0x80) {
            return 1;
        } else if (length <= 0xFF) {
            return 2;
        } else if (length <= 0xFFFF) {
            return 3;
        }
        return 4;
    }

    /**
     * CRC-16/CCITT (polynomial 0x1021, start 0xFFFF) over the whole array, kept to its low size
     * bytes (2 for the CRC field).
     */
    public static int getCRC16(byte[] data, int size) {
        int crc = 0xFFFF;
        for (byte b : data) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & ((1 << (8 * Math.min(size, 2))) - 1);
    }

    public static int convertBcdToInt(byte[] data, int offset, int length) {
        return (int) bcdToLong(data, offset, length);
    }

    /**
     * The BCD number divided by 10 to the decimal point: 00 12 34 with 2 gives 12.34.
     */
    public static double convertBCDtoDouble(byte[] data, int offset, int length, int decimalPoint) {
        return bcdToLong(data, offset, length) / Math.pow(10, decimalPoint);
    }

    public static String byteArrayToString(byte[] data, int offset, int length) {
        return new String(data, offset, length, CHARSET);
    }

    /**
     * A fixed-width text field without the spaces that pad it on the right.
     */
    public static String convertBytesToDefinition(byte[] data, int offset, int length) {
        String value = byteArrayToString(data, offset, length);
        int end = value.length();
        while (end > 0 && (value.charAt(end - 1) == ' ' || value.charAt(end - 1) == 0)) {
            end--;
        }
        return value.substring(0, end);
    }

    /**
     * Date and time both travel as one 6-byte BCD stamp yyMMddHHmmss, so convertBytesToDate reads
     * either tag without a length.
     */
    public static byte[] date2Bytes(Calendar calendar) {
        return stamp(calendar);
    }

    public static byte[] time2Bytes(Calendar calendar) {
        return stamp(calendar);
    }

    /**
     * Reads the 6-byte stamp at offset; years are taken as 2000 + yy.
     */
    public static Calendar convertBytesToDate(byte[] data, int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2000 + convertBcdToInt(data, offset, 1), convertBcdToInt(data, offset + 1, 1) - 1,
                convertBcdToInt(data, offset + 2, 1), convertBcdToInt(data, offset + 3, 1),
                convertBcdToInt(data, offset + 4, 1), convertBcdToInt(data, offset + 5, 1));
        return calendar;
    }

    private static byte[] stamp(Calendar c) {
        int[] parts = {c.get(Calendar.YEAR) % 100, c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND)};
        byte[] bytes = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            bytes[i] = (byte) ((parts[i] / 10) << 4 | parts[i] % 10);
        }
        return bytes;
    }

    private static long bcdToLong(byte[] data, int offset, int length) {
        long value = 0;
        for (int i = offset; i < offset + length; i++) {
            value = value * 100 + ((data[i] >> 4) & 0x0F) * 10 + (data[i] & 0x0F);
        }
        return value;
    }
}
