package app.report;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

/**
 * Encodes request bodies. With SdkConfig.encryptEnabled the UTF-8 text is gzip-compressed (a
 * transport encoding, sent as "application/octet-stream;tt-data=a"; it is not a cipher); otherwise
 * the plain UTF-8 bytes are sent.
 */
public class Encryptor {
    private final SdkConfig config;

    public Encryptor(SdkConfig config) {
        this.config = config;
    }

    /** Returns null for null input or when compression fails. */
    public byte[] encrypt(String text) {
        if (text == null) {
            return null;
        }
        byte[] plain = text.getBytes(StandardCharsets.UTF_8);
        if (!config.encryptEnabled) {
            return plain;
        }
        // Starts at half the input plus 32, e.g. 1000 bytes give 532; the buffer grows if gzip
        // needs more.
        ByteArrayOutputStream out = new ByteArrayOutputStream(plain.length / 2 + 32);
        GZIPOutputStream gzip = null;
        try {
            gzip = new GZIPOutputStream(out);
            gzip.write(plain);
            // finish writes the gzip trailer; reading the buffer before it would give a truncated
            // stream.
            gzip.finish();
            return out.toByteArray();
        } catch (IOException e) {
            ReportLog.error("gzip failed", e);
            return null;
        } finally {
            // gzip is still null here if its constructor threw, which closeQuietly allows.
            IoUtils.closeQuietly(gzip);
        }
    }
}
