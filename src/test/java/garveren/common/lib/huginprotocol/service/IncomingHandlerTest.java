/*
 * Tests IncomingHandler by calling handleMessage directly on the test thread with hand-built
 * messages, so no looper or binder is involved. deliver() puts a D10 frame under the D10_MESSAGE
 * key of a message whose what is 11272203. The listener stores a parsed reply in received and the
 * serialized interrupt response in interrupt. The tests check that each reply class is rebuilt
 * from its bytes, that null, empty or single-byte-4 frames become a user interrupt, and what
 * happens with a request frame or a message with another what code.
 */
package garveren.common.lib.huginprotocol.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Message;

import garveren.common.lib.d10.BankListResponse;
import garveren.common.lib.d10.ConfigurationResponse;
import garveren.common.lib.d10.DeviceInfoResponse;
import garveren.common.lib.d10.EndOfDayResponse;
import garveren.common.lib.d10.InfoQueryResponse;
import garveren.common.lib.d10.MaintenanceResponse;
import garveren.common.lib.d10.POSMessage;
import garveren.common.lib.d10.PaymentResponse;
import garveren.common.lib.d10.PrintRequest;
import garveren.common.lib.d10.PrintResponse;
import garveren.common.lib.d10.SlipCopyResponse;
import garveren.common.lib.huginprotocol.response.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.InvalidParameterException;

@RunWith(RobolectricTestRunner.class)
public class IncomingHandlerTest {
    private POSMessage received;
    private String interrupt;

    /**
     * JUnit makes a new instance for each test, so this handler is fresh every time and received
     * and interrupt start as null.
     */
    private final IncomingHandler handler = new IncomingHandler(new ID10MessageListener() {
        @Override
        public void onResponse(POSMessage value) {
            received = value;
        }

        @Override
        public void onUserInterrupt(Response response) {
            interrupt = response.serializeObject();
        }
    });

    private void deliver(byte[] frame) {
        Bundle b = new Bundle();
        b.putByteArray("garveren.intent.extra.D10_MESSAGE", frame);
        Message msg = Message.obtain(null, 11272203);
        msg.setData(b);
        // Called directly rather than sent, so the listener has already run when deliver returns.
        handler.handleMessage(msg);
    }

    @Test
    public void eachReplyTypeReachesTheListenerAsItsClass() {
        // A twelve-character serial shared by all nine replies, which get message numbers 1 to 9.
        String s = "000000000042";
        POSMessage[] replies = {
                new ConfigurationResponse.Builder(s, 1, 0).build(),
                new PaymentResponse.Builder(s, 2, 0).setAcquirerId(46).build(),
                new SlipCopyResponse.Builder(s, 3, 0).build(),
                new EndOfDayResponse.Builder(s, 4).setErrorCode(0).build(),
                new MaintenanceResponse.Builder(s, 5, 0).build(),
                new DeviceInfoResponse.Builder(s, 6).setPrinterState(0).build(),
                new InfoQueryResponse.Builder(s, 7, 0).build(),
                new BankListResponse.Builder(s, 8).addBankApp(46, 0, "01.00.00").build(),
                new PrintResponse.Builder(s, 9, 0).build()};
        for (POSMessage reply : replies) {
            // Reset on each pass, so a reply that never reaches the listener fails on
            // received.getClass() instead of passing on the previous reply's value.
            received = null;
            deliver(reply.getMessage());
            assertEquals(reply.getClass(), received.getClass());
            // Comparing the bytes as well as the class checks that the parsed message encodes back
            // to the same frame.
            assertArrayEquals(reply.getMessage(), received.getMessage());
        }
    }

    @Test
    public void emptyOrEotReplyIsAUserInterrupt() {
        for (byte[] frame : new byte[][]{null, new byte[0], {4}}) {
            interrupt = null;
            deliver(frame);
            assertEquals("{\"errorCode\":80,\"data\":\"User Interrupt\"}", interrupt);
        }
        assertNull(received);
    }

    @Test
    public void unknownTypeThrowsAndOtherWhatIsIgnored() {
        try {
            // A PrintRequest is a request frame, not a reply, and the handler must throw
            // InvalidParameterException for it without calling the listener.
            deliver(new PrintRequest.Builder("1", 1, 46).build().getMessage());
            throw new AssertionError("accepted a request as a reply");
        } catch (InvalidParameterException expected) {
            assertNull(received);
        }
        // A message with what 11272199 and no data is dropped, and neither listener method runs.
        handler.handleMessage(Message.obtain(null, 11272199));
        assertTrue(received == null && interrupt == null);
    }
}
