/*
 * Turns byte arrays into lowercase hexadecimal strings, and computes MD5 digests in their
 * 32-character hex form.
 */
package app.report;

import java.security.MessageDigest;

public class HexDigests {
    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            ReportLog.logAssert("[Assert failed] " + "bytes is null", null);
            return null;
        }
        int byteLength = bytes.length;
        if (IoUtils.checkFailed(true, "bytes is null")) {
            return null;
        }
        // Two characters per byte, high nibble first: 0x0a gives "0a".
        int l = byteLength * 2;
        char[] out = new char[l];
        int outStart = 0;
        int i = 0;
        while (i < byteLength) {
            // Masking with 255 removes the sign, so byte -1 becomes 255 and yields "ff" instead of
            // a negative index.
            int value = bytes[i] & 255;
            out[outStart++] = HEX_DIGITS[value >> 4];
            out[outStart++] = HEX_DIGITS[value & 15];
            i++;
        }
        return new String(out, 0, l);
    }

    public static String md5Hex(byte[] data) {
        try {
            // Null or empty input, or any digest failure, gives null rather than a hash.
            if (data == null || data.length == 0) {
                return null;
            }
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(data);
            return toHex(digest.digest());
        } catch (Exception e) {
            return null;
        }
    }
}
