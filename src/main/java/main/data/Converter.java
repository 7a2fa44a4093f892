package main.data;

/**
 * Static conversions between the file's little-endian bytes, numbers and the texts that the
 * hex fields and the status bar show.
 */
public class Converter {

    /**
     * @param b 4 bytes, little-endian
     * @return the unsigned value
     */
    public static long UInt32ToLong(byte[] b) {
        // Masking with 0xFFL stops sign extension, so FF FF FF FF gives 4294967295, not -1. Bytes
        // past index 3 are ignored.
        return (b[0] & 0xFFL) | (b[1] & 0xFFL) << 8 | (b[2] & 0xFFL) << 16 | (b[3] & 0xFFL) << 24;
    }

    /**
     * @param b 2 bytes, little-endian
     * @return the unsigned value
     */
    public static long UInt16ToLong(byte[] b) {
        return (b[0] & 0xFFL) | (b[1] & 0xFFL) << 8;
    }

    /**
     * @param value the value to store
     * @return its low 4 bytes, little-endian
     */
    public static byte[] longToUInt32(long value) {
        // Bits above 32 are dropped. For example, 0x100000001 gives 01 00 00 00, and -1 gives FF
        // FF FF FF.
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    /**
     * @param value the value to store
     * @return its low 2 bytes, little-endian
     */
    public static byte[] longToUInt16(long value) {
        return new byte[]{(byte) value, (byte) (value >> 8)};
    }

    public static float byteToFloat(byte[] b) {
        // The int cast keeps the bit pattern, so the bytes 00 00 80 3F give 1.0f.
        return Float.intBitsToFloat((int) UInt32ToLong(b));
    }

    public static byte[] floatToByte(float value) {
        return longToUInt32(Float.floatToIntBits(value));
    }

    /**
     * @return one upper-case two-digit String per byte, e.g. "0A"
     */
    public static String[] byteToHex(byte[] b) {
        String[] hex = new String[b.length];
        for (int i = 0; i < b.length; i++) {
            // The mask makes a negative byte print as two digits, e.g. -1 gives "FF".
            hex[i] = String.format("%02X", b[i] & 0xFF);
        }
        return hex;
    }

    /**
     * @param hex two hex digits
     * @return the byte they stand for
     */
    public static byte hexToByte(String hex) {
        // Values from 80 to FF wrap to negative bytes, e.g. "FF" gives -1. Text that is not hex
        // throws NumberFormatException.
        return (byte) Integer.parseInt(hex, 16);
    }

    /**
     * @return the bytes in upper-case hex, separated by spaces
     */
    public static String byteToHexString(byte[] b) {
        return String.join(" ", byteToHex(b));
    }

    /**
     * @return the position in upper-case hex
     */
    public static String longToHex(long value) {
        // There is no zero padding, so 10 gives "A".
        return Long.toHexString(value).toUpperCase();
    }

    /**
     * @return the text with &amp;, &lt;, &gt; and &quot; escaped for HTML
     */
    public static String HTMLEntities(String text) {
        // The & is replaced first, so the & of the entities added after it is not escaped again.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
