/*
 * Formats a byte array as hex: each byte becomes two digits from a fixed upper-case table, high
 * nibble first.
 */
package app.text.match;

/** Bytes as upper-case hex for logs, e.g. {0x0A, 0x1B} gives "0A1B". */
public final class HexUtils {
    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    private HexUtils() {
    }

    public static String toHexString(byte[] data) {
        // Two characters per byte, so the builder never grows; an empty array gives "" and a null
        // array throws NullPointerException.
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // Bytes are signed, so >> sign-extends and the mask keeps only four bits. For (byte)
            // 0xF3, which is -13: -13 >> 4 is -1, and -1 & 0xF is 15, giving 'F'; -13 & 0xF is 3,
            // giving '3'; the result is "F3".
            sb.append(DIGITS[(b >> 4) & 0xF]).append(DIGITS[b & 0xF]);
        }
        return sb.toString();
    }
}
