/*
 * Runs the protocol plugin end to end under Robolectric. Each test calls one send method with a
 * JSON string and a callback that appends to answers, then reads the result with answer(), which
 * runs the main looper until the callback has fired exactly once. Requests reach the plugin's
 * bound binder, built in createPluginInActivity, which records D10 frames and either forwards them
 * to the real FiscalService binder or answers them itself from the reply bundle. The tests compare
 * three things: the JSON the callback receives, the decoded request frame, and
 * FiscalService.RECEIVED, the list of what the service handled.
 */
package garveren.common.lib.huginprotocol;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import androidx.appcompat.app.AppCompatActivity;

import garveren.common.lib.d10.PaymentRequest;
import garveren.common.lib.huginprotocol.print.PrintObject;
import garveren.sfa.services.FiscalService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Drives the plugin as a caller does: an activity creates it, the fiscal service stand-in is bound
 * for its component name, and each answer is read as the callback gets it. Each test's first send
 * is made before the bind is up, and must still go out once. The binder seen by the
 * plugin records every D10 request frame and passes it on, or answers with {@link #reply} if set.
 */
@RunWith(RobolectricTestRunner.class)
public class GarverenProtocolPluginTest {
    /**
     * Callback results in arrival order; answer() takes them out one at a time, so a test can make
     * several sends in a row.
     */
    private final List<String> answers = new ArrayList<>();
    /**
     * Raw D10 frames of the messages whose what is 11272203, in send order; the sale test decodes
     * the first one with PaymentRequest.Builder.
     */
    private final List<byte[]> requests = new ArrayList<>();
    /**
     * When non-null, the handler answers every message itself with this bundle and the service
     * never sees it, so a test can script an error code or a reply frame; null restores
     * forwarding.
     */
    private Bundle reply;
    private GarverenProtocolPlugin plugin;

    @Before
    public void createPluginInActivity() {
        // RECEIVED is static, so entries from an earlier test would otherwise remain and break the
        // exact list comparisons below.
        FiscalService.RECEIVED.clear();
        // The same intent is registered with the shadow below, so the plugin's bindService for
        // this component resolves to the handler's binder.
        Intent fiscal = new Intent().setComponent(new ComponentName("garveren.droid.sfa", "garveren.sfa.services.FiscalService"));
        // Creates the real FiscalService under Robolectric and wraps its binder; forwarded
        // messages reach the service through this Messenger.
        Messenger service = new Messenger(Robolectric.buildService(FiscalService.class).create().get().onBind(fiscal));
        // This handler runs on the main looper, so forwarding and scripted replies both happen
        // only while the test idles that looper.
        Messenger seen = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    if (msg.what == 11272203) {
                        requests.add(msg.getData().getByteArray("D10"));
                    }
                    if (reply == null) {
                        // Message.obtain(msg) copies the message with its replyTo, so the service
                        // answers the plugin directly. Sending a copy also avoids passing on a
                        // message the looper recycles after this handler returns.
                        service.send(Message.obtain(msg));
                    } else {
                        // The scripted answer keeps the request's what code and carries only the
                        // reply bundle, sent straight back to the plugin's replyTo.
                        Message answer = Message.obtain(null, msg.what);
                        answer.setData(reply);
                        msg.replyTo.send(answer);
                    }
                } catch (RemoteException e) {
                    // Rethrown so that a failed send surfaces from the looper idle and fails the
                    // test instead of being lost.
                    throw new AssertionError(e);
                }
            }
        });
        // Binds for this intent get the recording binder instead of the service's own, which is
        // what lets the handler see every frame.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                fiscal, fiscal.getComponent(), seen.getBinder());
        // setup() takes the activity through create, start and resume, so the plugin is built with
        // a live activity.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        plugin = new GarverenProtocolPlugin(activity);
    }

    /** The one answer the callback got, as it got it. */
    private String answer() {
        // Drains everything queued on the main looper, including the bind, the forwarded messages,
        // the service's replies and the plugin's answer.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one answer: zero means the request went unanswered, and two means it was
        // answered twice.
        assertEquals(1, answers.size());
        return answers.remove(0);
    }

    private JSONObject sale(String amount) throws Exception {
        // The amount is spliced in unquoted so it stays a JSON number; for example "25.40" is sent
        // as 25.40.
        plugin.sendSaleRequest("{\"serialNo\":\"SN01\",\"amount\":" + amount + "}", answers::add);
        return new JSONObject(answer());
    }

    @Test
    public void terminalInfoListsTheServiceApplicationsAndLogoLines() throws Exception {
        plugin.sendTerminalInfo(answers::add);
        JSONObject answer = new JSONObject(answer());
        assertEquals(0, answer.getInt("errorCode"));
        assertEquals("{\"ResponseCode\":0,\"Applications\":[{\"ID\":32,\"Name\":\"Payment\"},{\"ID\":0,\"Name\":\"Fiscal\"}],"
                + "\"LogoLines\":[{\"Line\":\"STAND-IN SHOP\"},{\"Line\":\"MAIN STREET 1\"}]}", answer.getString("data"));
    }

    @Test
    public void saleGoesOutWithTwoDecimalsItsDateAndTimeAndIsAnsweredAfterTheReceiptPrint() throws Exception {
        plugin.sendSaleRequest("{\"serialNo\":\"SN01\",\"amount\":25.40,\"tranDate\":\"2024-05-17\",\"tranTime\":\"13:45:30\","
                + "\"saleId\":\"S-77\",\"acquirerId\":46,\"tranType\":2}", answers::add);
        JSONObject answer = new JSONObject(answer());
        // Decodes the recorded frame, so the assertions check what went over the wire rather than
        // what the plugin was given.
        PaymentRequest sent = new PaymentRequest.Builder(requests.get(0)).build();
        assertEquals(25.40, sent.getAmount(), 0);
        assertEquals(2, sent.getDecimalPoint());
        assertEquals("S-77", sent.getSaleId());
        assertEquals(2, sent.getTranType());
        Calendar date = sent.getTranDate();
        Calendar time = sent.getTranTime();
        // Calendar.MONTH is zero-based, so May in "2024-05-17" reads back as 4.
        assertEquals(Arrays.asList(2024, 4, 17, 13, 45, 30), Arrays.asList(date.get(Calendar.YEAR), date.get(Calendar.MONTH),
                date.get(Calendar.DAY_OF_MONTH), time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), time.get(Calendar.SECOND)));
        // The service handles the payment and then a receipt print carrying the sale's acquirerId
        // 46, and the callback answer comes after both.
        assertEquals(Arrays.asList("payment 25.4 message 1 -> error 0", "receipt print message 2 acquirer 46"), FiscalService.RECEIVED);
        assertEquals(0, answer.getInt("errorCode"));
        // The serialNo "SN01" comes back left-padded with zeros to twelve characters.
        assertEquals("{\"errorCode\":0,\"acquirerId\":46,\"serialNo\":\"00000000SN01\",\"messageType\":16748146,\"messageNumber\":1}",
                answer.getString("data"));
    }

    @Test
    public void printAnswersWithTheServiceErrorCode() throws Exception {
        String json = "{\"printItems\":[{\"value\":\"THANK YOU\",\"type\":\"text\"}]}";
        plugin.sendPrintRequest(json, answers::add);
        // A JSON object with printItems is accepted, and the service's error code 0 is passed on
        // with null data.
        assertEquals("{\"errorCode\":0,\"data\":null}", answer());
        // the library's own PrintObject writes the items as a bare JSON array
        plugin.sendPrintRequest(new PrintObject().deserializeObject(json).serializeObject(), answers::add);
        assertEquals("{\"errorCode\":0,\"data\":null}", answer());
        // Text that is not JSON is answered with error code 112 rather than throwing.
        plugin.sendPrintRequest("THANK YOU", answers::add);
        assertEquals("{\"errorCode\":112,\"data\":null}", answer());
    }

    @Test
    public void endOfDayTotalsTheSalesBeforeIt() throws Exception {
        // Two sales come first so the end-of-day has something to total: 25.40 + 10 = 35.4 over 2
        // transactions.
        sale("25.40");
        sale("10");
        plugin.sendEODRequest("{\"serialNo\":\"SN01\",\"acquirerId\":46}", answers::add);
        JSONObject answer = new JSONObject(answer());
        JSONObject result = new JSONObject(answer.getString("data")).getJSONArray("eodResultList").getJSONObject(0);
        JSONObject totals = result.getJSONArray("endOfDayResultDetails").getJSONObject(0);
        // The list mixes Integer and Double; 35.4 matches because getDouble yields a Double, as
        // the autoboxed literal does. The sales here set no acquirerId, and their receipt prints
        // below go to acquirer 32 rather than the 46 used in the sale test.
        assertEquals(Arrays.asList(0, 0, 46, 1, 949, 35.4, 2), Arrays.asList(answer.getInt("errorCode"), result.getInt("errorCode"),
                result.getInt("acquirerID"), result.getInt("batchNo"), totals.getInt("currencyCode"), totals.getDouble("amount"),
                totals.getInt("tranCount")));
        // the receipt prints take numbers from the same counter, so every request's number is new
        assertEquals(Arrays.asList("payment 25.4 message 1 -> error 0", "receipt print message 2 acquirer 32",
                "payment 10.0 message 3 -> error 0", "receipt print message 4 acquirer 32",
                "end of day message 5: batch 1, 2 payments, total 35.4"), FiscalService.RECEIVED);
    }

    @Test
    public void saleOfZeroIsRefused() throws Exception {
        // An amount of 0 gets error code 112 both on the outer answer and inside its data.
        JSONObject answer = sale("0");
        assertEquals(112, answer.getInt("errorCode"));
        assertEquals(112, new JSONObject(answer.getString("data")).getInt("errorCode"));
    }

    @Test
    public void terminalInfoErrorCarriesItsDescription() throws Exception {
        // With reply set the request never reaches the service, and the handler answers with the
        // error code 49 only.
        reply = new Bundle();
        reply.putInt("garveren.intent.extra.ERROR_CODE", 49);
        plugin.sendTerminalInfo(answers::add);
        // The reply bundle carries only the code, so the description text is added by the plugin
        // itself.
        assertEquals("{\"ResponseCode\":49,\"ResponseDesc\":\"Terminal setup required\"}", new JSONObject(answer()).getString("data"));
    }

    @Test
    public void nullEmptyOrEotReplyIsAUserInterrupt() throws Exception {
        reply = new Bundle();
        // Three frames are tried in turn: null, empty, and the single byte 4 (ASCII EOT). Each
        // must come back as the same user-interrupt answer.
        for (byte[] frame : new byte[][]{null, new byte[0], {4}}) {
            reply.putByteArray("garveren.intent.extra.D10_MESSAGE", frame);
            // One reply bundle is reused, and each pass overwrites the frame under the same key.
            assertEquals("{\"errorCode\":80,\"data\":\"User Interrupt\"}", sale("1").toString());
        }
        // With forwarding restored and breakOffNext set, the path through the real service must
        // also end in error 80, with "user broke off" as its only entry.
        FiscalService.breakOffNext = true;
        reply = null;
        assertEquals(80, sale("1").getInt("errorCode"));
        assertEquals(Collections.singletonList("user broke off"), FiscalService.RECEIVED);
    }
}
