/*
 * Encodes bytes to Base64 text and decodes it back. encode packs each 3 bytes into a 24-bit group
 * and writes it as four alphabet characters. It pads a final 1 or 2 bytes with = signs and puts a
 * space after every 15 groups. decodeTo skips characters at or below space, rebuilds each
 * 4-character group into 3 bytes and stops at padding. decode gathers those bytes in memory.
 */
package ixlalia.zhangzhuan.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class Base64 {
    private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    /**
     * Maps a character to its 6-bit value: A-Z give 0-25, a-z give 26-51, 0-9 give 52-61, + gives
     * 62 and / gives 63. = counts as 0 so that a padded group can still be summed. Any other
     * character throws a RuntimeException.
     */
    private static int decodeChar(char c) {
        if (c >= 'A' && c <= 'Z') {
            return c - 65;
        }
        if (c >= 'a' && c <= 'z') {
            return (c - 97) + 26;
        }
        if (c >= '0' && c <= '9') {
            return ((c - 48) + 26) + 26;
        }
        switch (c) {
            case '+':
                return 62;
            case '/':
                return 63;
            case '=':
                return 0;
            default:
                throw new RuntimeException("unexpected code: " + c);
        }
    }

    public static String encode(byte[] input) {
        int len = input.length;
        // The capacity of 1.5 times the input length is only a sizing hint; the real output is
        // about 4/3 of the input, plus spaces.
        StringBuffer sb = new StringBuffer((input.length * 3) / 2);
        int last = len - 3;
        int i = 0;
        int n = 0;
        // last is len-3, so each pass reads a full group. For len 5 the loop runs once with i=0
        // and leaves i=3, which is len-2, for the two-byte tail.
        while (i <= last) {
            // For example, bytes 0x4D 0x61 0x6E form d = 0x4D616E. Its four 6-bit slices are 19,
            // 22, 5 and 46, which give TWFu.
            int d = (((input[i] & 255) << 16) | ((input[i + 1] & 255) << 8)) | (input[i + 2] & 255);
            sb.append(ALPHABET[(d >> 18) & 63]);
            sb.append(ALPHABET[(d >> 12) & 63]);
            sb.append(ALPHABET[(d >> 6) & 63]);
            sb.append(ALPHABET[d & 63]);
            i += 3;
            // a space is inserted after every 15 encoded groups
            int n2 = n + 1;
            // n counts groups since the last space. At 14 the fifteenth group just written gets a
            // trailing space and the count restarts, so input of exactly 45 bytes ends with a
            // space.
            if (n < 14) {
                n = n2;
            } else {
                sb.append(" ");
                n = 0;
            }
        }
        // Two leftover bytes give three characters and one =, and one leftover byte gives two
        // characters and ==. Empty input matches neither branch and returns an empty string.
        if (i == (len + 0) - 2) {
            int d2 = ((input[i] & 255) << 16) | ((input[i + 1] & 255) << 8);
            sb.append(ALPHABET[(d2 >> 18) & 63]);
            sb.append(ALPHABET[(d2 >> 12) & 63]);
            sb.append(ALPHABET[(d2 >> 6) & 63]);
            sb.append("=");
        } else if (i == (len + 0) - 1) {
            int d3 = (input[i] & 255) << 16;
            sb.append(ALPHABET[(d3 >> 18) & 63]);
            sb.append(ALPHABET[(d3 >> 12) & 63]);
            sb.append("==");
        }
        return sb.toString();
    }

    private static void decodeTo(String s, OutputStream out) throws IOException {
        int i = 0;
        int len = s.length();
        while (true) {
            // Tabs, newlines and other characters at or below space are skipped one at a time, but
            // only between groups.
            if (i >= len || s.charAt(i) > ' ') {
                if (i != len) {
                    // A group is read as four characters with no skipping inside it, so whitespace
                    // may fall only between groups, as encode writes it.
                    int tri = (((decodeChar(s.charAt(i)) << 18) + (decodeChar(s.charAt(i + 1)) << 12)) + (decodeChar(s.charAt(i + 2)) << 6)) + decodeChar(s.charAt(i + 3));
                    out.write((tri >> 16) & 255);
                    // An = in the third place means one byte was encoded, and an = in the fourth
                    // place means two. Decoding ends there, and any text after a padded group is
                    // ignored.
                    if (s.charAt(i + 2) == '=') {
                        return;
                    }
                    out.write((tri >> 8) & 255);
                    if (s.charAt(i + 3) == '=') {
                        return;
                    }
                    out.write(tri & 255);
                    i += 4;
                } else {
                    return;
                }
            } else {
                i++;
            }
        }
    }

    /**
     * An IOException from decodeTo becomes an unchecked RuntimeException. A failure closing the
     * in-memory buffer is only logged, and the bytes are still returned.
     */
    public static byte[] decode(String data) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try {
            decodeTo(data, buffer);
            byte[] byteArray = buffer.toByteArray();
            try {
                buffer.close();
                return byteArray;
            } catch (IOException e) {
                System.err.println("Error while decoding BASE64: " + e.toString());
                return byteArray;
            }
        } catch (IOException ex) {
            throw new RuntimeException();
        }
    }
}
