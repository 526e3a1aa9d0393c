package app.core.util;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

public final class ByteUtils {
    /**
     * Convert buffer to integer (big endian), for example buffer content: 01 8F 51 22, result 26169634
     *
     * @param byteBuffer the buffer to convert
     * @param size       number of bytes to read, only the first four are used
     * @return the int interpreted from the bytes read
     */
    public static int readInt(ByteBuffer byteBuffer, int size) {
        byte[] data = readBytes(byteBuffer, size);
        // Only the first four bytes are used, but all size bytes are still consumed from the
        // buffer.
        int length = Math.min(data.length, Integer.BYTES);

        int value = 0;
        // Each step shifts left one byte and adds the next, so 01 8F gives 0x018F = 399.
        for (int i = 0; i < length; i++) {
            value <<= Byte.SIZE;
            // add unsigned byte to value
            value |= data[i] & 0x00ff;
        }

        return value;
    }

    /**
     * Convert buffer to string, for example buffer content: 61 62 63 FF FF FF FF FF, result: abc
     *
     * @param byteBuffer the buffer to convert
     * @param size       number of bytes to convert
     * @return the UTF-8 string from the bytes before the first 0xFF byte
     */
    public static String readString(ByteBuffer byteBuffer, int size) {
        byte[] data = readBytes(byteBuffer, size);

        int len = data.length;
        // With no 0xFF byte the whole array is decoded; a leading 0xFF gives an empty string.
        for (int i = 0; i < len; i++) {
            // ~0 is -1, which equals the signed byte 0xFF once promoted to int.
            if (data[i] == ~0) {
                len = i;
                break;
            }
        }

        byte[] result = new byte[len];
        System.arraycopy(data, 0, result, 0, len);

        String str = new String(result, StandardCharsets.UTF_8);
        String logStr = "convertBytesToString result:" + str;

        return str;
    }

    public static boolean isEmpty(byte[] bytes) {
        return bytes == null || bytes.length == 0;
    }

    /**
     * Convert int to big endian bytes, for example int 26169634 with count 4, result buffer: 01 8F 51 22
     *
     * @param data  the integer to convert
     * @param count byte count to convert, at most four (the low order bytes are kept)
     * @return bytes represent the data with given count
     */
    public static byte[] intToBytes(int data, int count) {
        count = Math.min(count, Integer.BYTES);

        // Big-endian four-byte form, e.g. 26169634 becomes 01 8F 51 22.
        byte[] intBytes = ByteBuffer.allocate(Integer.BYTES).putInt(data).array();

        // Starting the copy at 4 - count keeps the low-order bytes, so count 2 gives 51 22. A
        // negative count throws.
        ByteBuffer byteBuffer = ByteBuffer.allocate(Integer.BYTES);
        byteBuffer.put(intBytes);
        ((Buffer) byteBuffer).flip();
        ((Buffer) byteBuffer).position(4 - count);

        ByteBuffer result = ByteBuffer.allocate(count);
        for (int i = 0; i < count; i++)
            result.put(byteBuffer.get());

        ((Buffer) result).flip();

        return result.array();
    }

    /**
     * Convert string to bytes, for example string abcd with count 8, result data: 61 62 63 64 FF FF FF FF
     *
     * @param data  string to convert
     * @param count string will copy to result buffer and right padded with 0xFF, or cut to count bytes
     * @return bytes represent the data with given count
     */
    public static byte[] stringToBytes(String data, int count) {
        // A negative count throws NegativeArraySizeException.
        byte[] bytes = new byte[count];
        byte[] dataBytes = data.getBytes(StandardCharsets.UTF_8);
        // 0xFF padding lets readString find the end. When the UTF-8 form fills or exceeds count it
        // is cut to count bytes with no padding, which can split a multi-byte character.
        if (bytes.length > dataBytes.length) {
            System.arraycopy(dataBytes, 0, bytes, 0, dataBytes.length);
            Arrays.fill(bytes, dataBytes.length, bytes.length, (byte) 0xFF);
        } else
            System.arraycopy(dataBytes, 0, bytes, 0, count);

        return bytes;
    }

    /**
     * Read next bytes from current position to given length
     *
     * @param byteBuffer the buffer to read
     * @param size       number of byte to read
     * @return bytes read
     */
    public static byte[] readBytes(ByteBuffer byteBuffer, int size) {
        // Advances byteBuffer by size bytes; throws BufferUnderflowException if fewer remain.
        ByteBuffer result = ByteBuffer.allocate(size);
        for (int i = 0; i < size; i++)
            result.put(byteBuffer.get());

        ((Buffer) result).flip();

        // array() returns the whole backing array whatever the position, so the flip does not
        // change the result.
        return result.array();
    }

    /**
     * Convert list of byte array to byte array
     *
     * @param data      byte arrays to join in order
     * @param totalSize size of the resulting array
     * @return the joined bytes
     */
    public static byte[] concatBytes(List<byte[]> data, int totalSize) {
        // totalSize below the summed lengths throws BufferOverflowException; above it, the tail
        // stays zero.
        ByteBuffer result = ByteBuffer.allocate(totalSize);
        for (byte[] datum : data) {
            result.put(datum);
        }

        ((Buffer) result).flip();
        return result.array();
    }

    public static String bytesToHex(final byte[] bytes) {
        if (bytes == null)
            return "null";

        String format = "0x%02X ";
        StringBuilder sb = new StringBuilder();
        sb.append("[ ");
        // %02X prints a Byte unsigned, so {1, -113} gives [ 0x01 0x8F ].
        for (byte b : bytes) {
            sb.append(String.format(format, b));
        }
        sb.append("]");

        return sb.toString();
    }
}
