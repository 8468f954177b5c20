/*
 * Checks WalleChannelReader.getChannel against small APK files written at runtime. The app's
 * sourceDir is pointed at each file, and the channel comes from an ID-value pair in the signing
 * block. A pair with id 0x71777777 holding JSON yields its channel value. Any other id, or a file
 * with no signing block, yields an empty string.
 */
package com.rallalio.mylibrary.channel;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WalleChannelReaderTest {

    /**
     * An APK's tail: entry data, then (where given) a signing block holding a signature pair and
     * the pair, then an empty central directory and its end record.
     */
    private static String channelOf(int pairId, String value) throws Exception {
        byte[] signature = new byte[40];
        byte[] json = value.getBytes(StandardCharsets.UTF_8);
        // Each pair is an 8-byte length, a 4-byte id and its value. With the 18-byte JSON used in
        // the first case, pairs = 12 + 40 + 12 + 18 = 82.
        int pairs = pairId == 0 ? 0 : 12 + signature.length + 12 + json.length;
        ByteBuffer apk = ByteBuffer.allocate(100 + pairs + 32 + 22).order(ByteOrder.LITTLE_ENDIAN);
        apk.put(new byte[100]);
        if (pairId != 0) {
            // The block-size field counts the pairs plus the 8-byte trailing size and the 16-byte
            // magic, hence pairs + 24, and it is written at both ends of the block.
            apk.putLong(pairs + 24).putLong(4 + signature.length).putInt(0x7109871a).put(signature)
                    .putLong(4 + json.length).putInt(pairId).put(json)
                    .putLong(pairs + 24).put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        }
        int centralDir = apk.position();
        // This is the 22-byte ZIP end-of-central-directory record. Its central-directory offset is
        // centralDir, which lands right after the signing block, so the reader finds the block
        // just before that offset.
        apk.putInt(0x06054b50).putInt(0).putShort((short) 0).putShort((short) 0).putInt(0).putInt(centralDir).putShort((short) 0);
        File file = File.createTempFile("app", ".apk");
        // Only the written bytes are saved. The spare room from the 32 extra bytes allocated is
        // dropped.
        Files.write(file.toPath(), java.util.Arrays.copyOf(apk.array(), apk.position()));
        Context context = RuntimeEnvironment.getApplication();
        context.getApplicationInfo().sourceDir = file.getPath();
        return WalleChannelReader.getChannel(context);
    }

    @Test
    public void readsTheChannelFromTheSigningBlockElseEmpty() throws Exception {
        assertEquals("oppo", channelOf(0x71777777, "{\"channel\":\"oppo\"}"));
        assertEquals("", channelOf(0x12345678, "{\"channel\":\"oppo\"}"));
        assertEquals("", channelOf(0, ""));
    }
}
