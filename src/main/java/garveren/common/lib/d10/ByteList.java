package garveren.common.lib.d10;

import java.util.Arrays;

/**
 * A growable list of bytes used to assemble frames; ints are added as their low byte.
 */
public class ByteList {
    private byte[] data = new byte[64];
    private int size;

    public void add(byte b) {
        grow(1);
        data[size++] = b;
    }

    public void add(int b) {
        add((byte) b);
    }

    public void addAll(byte[] bytes) {
        addAll(size, bytes);
    }

    /**
     * Inserts the bytes before position index, moving the later bytes back.
     */
    public void addAll(int index, byte[] bytes) {
        grow(bytes.length);
        System.arraycopy(data, index, data, index + bytes.length, size - index);
        System.arraycopy(bytes, 0, data, index, bytes.length);
        size += bytes.length;
    }

    public int size() {
        return size;
    }

    public byte[] asPrimitiveArray() {
        return Arrays.copyOf(data, size);
    }

    private void grow(int extra) {
        if (size + extra > data.length) {
            data = Arrays.copyOf(data, Math.max(data.length * 2, size + extra));
        }
    }
}
