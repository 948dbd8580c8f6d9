/*
 * Drives GarverenModule's React methods against FiscalService, whose binder setUp registers for
 * the module's component name so that bindService reaches it. Each test calls the module, idles
 * the main looper so posted replies and callbacks run, and then checks two records: answers, the
 * stringified arguments of every callback in call order, and FiscalService.RECEIVED, the static
 * log of what the service got and answered. RECEIVED and breakOffNext are static, so setUp resets
 * them before every test.
 */
package com.seldanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.CallbackImpl;

import garveren.sfa.services.FiscalService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** GarverenModule's jobs through SFAClient and Responder against the fiscal service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GarverenModuleTest {
    /**
     * The same object serves the bind registration in setUp and declareComponentUnbindable in the
     * unbound-service test, so both act on the component the module binds.
     */
    private final ComponentName fiscal = new ComponentName("garveren.droid.sfa", "garveren.sfa.services.FiscalService");
    private final List<String> answers = new ArrayList<>();
    private GarverenModule module;

    @Before
    public void setUp() {
        // Static state outlives a test in the same JVM; without the reset, earlier records would
        // shift the indices the tests read, and a leftover break-off flag would cut short the next
        // payment.
        FiscalService.RECEIVED.clear();
        FiscalService.breakOffNext = false;
        Intent intent = new Intent().setComponent(fiscal);
        // Robolectric's bindService connects only to a binder registered for the intent, so the
        // service is created here and its onBind result is handed over.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                intent, fiscal, Robolectric.buildService(FiscalService.class).create().get().onBind(intent));
        // The module is fetched from the React context the activity built, so it is the instance
        // the app's package registered and not a fresh one.
        module = (GarverenModule) Robolectric.buildActivity(MainActivity.class).setup().get()
                .getReactActivityDelegate().getCurrentReactContext().getNativeModule("GarverenModule");
    }

    private Callback callback() {
        // Arrays.toString renders each call's arguments as in "[null, 0]": a null first argument,
        // then the result.
        return new CallbackImpl(args -> answers.add(Arrays.toString(args)));
    }

    private static void idle() {
        // Replies and callbacks are posted to the main looper; asserting without idling would see
        // none of them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void paymentAnswersOnceWithTheServiceCodeThenPrintsTheReceipt() {
        // The first payment is answered 0. The second, for 0, is answered with the service's code
        // 112, and each payment is followed by a receipt print in RECEIVED.
        module.paymentCall(12.50, callback());
        idle();
        module.paymentCall(0, callback());
        idle();

        assertEquals(Arrays.asList("[null, 0]", "[null, 112]"), answers);
        assertEquals(Arrays.asList("payment 12.5 message 1 -> error 0", "receipt print message 2 acquirer 32",
                "payment 0.0 message 1 -> error 112", "receipt print message 2 acquirer 32"), FiscalService.RECEIVED);
    }

    @Test
    public void endOfDayReportsThePaymentsTaken() {
        module.paymentCall(12.50, callback());
        idle();
        module.paymentCall(5.25, callback());
        idle();
        // gunSonuRaporu answers with an empty second argument, giving "[null, ]".
        module.gunSonuRaporu(callback());
        idle();

        assertEquals("[null, ]", answers.get(2));
        // Two payments each leave a payment entry and a receipt entry (indices 0 to 3), so the
        // end-of-day entry is the fifth; its total is 12.5 + 5.25 = 17.75.
        assertEquals("end of day message 1: batch 1, 2 payments, total 17.75", FiscalService.RECEIVED.get(4));
    }

    @Test
    public void requestsDuringAPendingPaymentAreBusyUntilTheReply() {
        // No idle between these calls, so the payment is still pending while the next three are
        // made; each of them is answered at once with the busy text and never reaches the service.
        module.paymentCall(7, callback());
        module.gunSonuRaporu(callback());
        module.paymentCall(8, callback());
        module.print("{}", callback());
        idle();
        module.gunSonuRaporu(callback());
        idle();

        // The payment's own answer arrives fourth, after idle, and only then is the later
        // gunSonuRaporu accepted; in RECEIVED the end of day follows directly after the payment
        // and its receipt.
        assertEquals(Arrays.asList("[null, İŞLEM DEVAM EDİYOR]", "[null, İŞLEM DEVAM EDİYOR]", "[null, İŞLEM DEVAM EDİYOR]",
                "[null, 0]", "[null, ]"), answers);
        assertTrue(FiscalService.RECEIVED.get(2).startsWith("end of day"));
    }

    @Test
    public void userBreakingOffOnTheDeviceIsShownAndAnswered() {
        // The flag makes the service break off the next request, and the module both shows the
        // text as a toast and answers it.
        FiscalService.breakOffNext = true;
        module.paymentCall(3, callback());
        idle();

        assertEquals(Arrays.asList("[null, İŞLEM KULLANICI TARAFINDAN DURDURULDU]"), answers);
        assertEquals("İŞLEM KULLANICI TARAFINDAN DURDURULDU", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firstPrintReachesTheService() {
        // The JSON reaches the service unchanged, and a successful print answers no callback, so
        // answers stays empty.
        module.print("{\"lines\":[\"A\"]}", callback());
        idle();

        assertEquals(Arrays.asList("free print {\"lines\":[\"A\"]}"), FiscalService.RECEIVED);
        assertEquals(0, answers.size());
    }

    @Test
    public void printAnswersTheErrorWhenTheServiceCannotBeBound() {
        // Once the component is unbindable, print answers the bind error text and the service
        // receives nothing.
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(fiscal);
        module.print("{}", callback());
        idle();

        assertEquals(Arrays.asList("[null,  HATAfiscal service could not be bound|SERVICEMANAGER OKSERVICEMESSENGER NULL]"), answers);
        assertEquals(0, FiscalService.RECEIVED.size());
    }
}
