/*
 * Checks MessageConverter's AES encryption of a message's or bundle's data with a 16-byte ASCII
 * key, in both directions, and the cases it refuses. plain() builds a bundle holding a JSON string
 * and an int, and assertPlain checks that both survive a round trip unchanged.
 */
package garveren.common.lib.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.os.Bundle;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class MessageConverterTest {
    private static final byte[] KEY = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);

    private static Bundle plain() {
        Bundle b = new Bundle();
        b.putString("garveren.intent.extra.JSON_CON", "{\"amount\":25.40}");
        b.putInt("garveren.intent.extra.ERROR_CODE", 112);
        return b;
    }

    private static void assertPlain(Bundle b) {
        assertEquals("{\"amount\":25.40}", b.getString("garveren.intent.extra.JSON_CON"));
        assertEquals(112, b.getInt("garveren.intent.extra.ERROR_CODE"));
    }

    @Test
    public void messageRoundTripsThroughAes() {
        Message msg = Message.obtain(null, 11272227);
        msg.setData(plain());
        Message enc = MessageConverter.encryptMessage(msg, KEY);
        // The encrypted bundle holds a single entry, a byte array under "MSG". The plaintext
        // amount must not appear in those bytes, read as ISO-8859-1 so each byte maps to one
        // character.
        assertEquals(1, enc.getData().size());
        assertFalse(new String(enc.getData().getByteArray("MSG"), StandardCharsets.ISO_8859_1).contains("25.40"));
        assertPlain(MessageConverter.decryptMessage(enc, KEY).getData());
    }

    @Test
    public void bundleRoundTripsWithSecretKey() {
        Bundle enc = MessageConverter.encryptData(plain(), KEY);
        Message msg = Message.obtain();
        msg.setData(enc);
        // Data made by encryptData also decrypts through decryptMessage when the key is given as a
        // SecretKeySpec instead of raw bytes.
        assertPlain(MessageConverter.decryptMessage(msg, new SecretKeySpec(KEY, "AES")).getData());
        // Null data gives null back rather than an exception.
        assertNull(MessageConverter.encryptData(null, KEY));
    }

    @Test
    public void missingPartOrArgumentIsRefused() {
        Message noMsg = Message.obtain();
        noMsg.setData(plain());
        // Each call must throw IllegalArgumentException. The cases are: data without a "MSG"
        // entry, plain or null data, a null key, and data encrypted under one 16-byte key but
        // decrypted under another.
        Runnable[] calls = {
                () -> MessageConverter.decryptMessage(noMsg, KEY),
                () -> MessageConverter.decryptData(plain(), new SecretKeySpec(KEY, "AES")),
                () -> MessageConverter.decryptData(null, new SecretKeySpec(KEY, "AES")),
                () -> MessageConverter.decryptMessage(noMsg, (byte[]) null),
                () -> MessageConverter.decryptData(MessageConverter.encryptData(plain(), KEY),
                        new SecretKeySpec("fedcba9876543210".getBytes(StandardCharsets.US_ASCII), "AES"))};
        for (Runnable call : calls) {
            try {
                call.run();
                fail("accepted");
            } catch (IllegalArgumentException expected) {
                // refused
            }
        }
    }
}
