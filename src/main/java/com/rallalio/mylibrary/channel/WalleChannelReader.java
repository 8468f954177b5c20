package com.rallalio.mylibrary.channel;

import android.content.Context;

import org.json.JSONObject;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Reads the channel that the packager wrote into the installed APK's signing block: the value of
 * ID 0x71777777, a JSON object with a "channel" key.
 */
public class WalleChannelReader {

    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_SIZE = 22;
    private static final String SIGNING_BLOCK_MAGIC = "APK Sig Block 42";

    /**
     * The channel, or "" where the APK has none.
     */
    public static String getChannel(Context context) {
        try (RandomAccessFile apk = new RandomAccessFile(context.getApplicationInfo().sourceDir, "r")) {
            byte[] value = findBlockValue(apk);
            return value == null ? "" : new JSONObject(new String(value, StandardCharsets.UTF_8)).optString("channel");
        } catch (Exception e) {
            return "";
        }
    }

    private static byte[] findBlockValue(RandomAccessFile apk) throws IOException {
        long centralDirOffset = findCentralDirOffset(apk);
        if (centralDirOffset < 24) {
            return null;
        }
        // The block ends with its size (8 bytes) and the 16-byte magic, right before the central directory.
        ByteBuffer footer = read(apk, centralDirOffset - 24, 24);
        long blockSize = footer.getLong();
        byte[] magic = new byte[16];
        footer.get(magic);
        if (!SIGNING_BLOCK_MAGIC.equals(new String(magic, StandardCharsets.US_ASCII))
                || blockSize < 24 || blockSize > centralDirOffset - 8) {
            return null;
        }
        // Pairs of (8-byte length, 4-byte id, value) lie between the leading size and the footer.
        ByteBuffer pairs = read(apk, centralDirOffset - blockSize, (int) blockSize - 24);
        while (pairs.remaining() >= 12) {
            long length = pairs.getLong();
            int id = pairs.getInt();
            if (length < 4 || length - 4 > pairs.remaining()) {
                return null;
            }
            byte[] value = new byte[(int) length - 4];
            pairs.get(value);
            if (id == CHANNEL_BLOCK_ID) {
                return value;
            }
        }
        return null;
    }

    /**
     * The central directory's offset from the end-of-central-directory record, which may be
     * followed by a comment of up to 65535 bytes; -1 where there is none.
     */
    private static long findCentralDirOffset(RandomAccessFile apk) throws IOException {
        long length = apk.length();
        if (length < EOCD_SIZE) {
            return -1;
        }
        int tail = (int) Math.min(length, EOCD_SIZE + 0xffff);
        ByteBuffer buffer = read(apk, length - tail, tail);
        for (int i = tail - EOCD_SIZE; i >= 0; i--) {
            if (buffer.getInt(i) == EOCD_SIGNATURE && (buffer.getShort(i + 20) & 0xffff) == tail - EOCD_SIZE - i) {
                return buffer.getInt(i + 16) & 0xffffffffL;
            }
        }
        return -1;
    }

    private static ByteBuffer read(RandomAccessFile apk, long offset, int size) throws IOException {
        byte[] bytes = new byte[size];
        apk.seek(offset);
        apk.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
