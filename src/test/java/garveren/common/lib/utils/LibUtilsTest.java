/*
 * Exercises several utility classes under Robolectric: amount formatting, PAN masking, QR and
 * barcode bitmaps, date formatters shared across threads, and WiFi, MAC and SIM lookups against
 * shadowed system services.
 */
package garveren.common.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import garveren.common.lib.payment.CardData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

@RunWith(RobolectricTestRunner.class)
public class LibUtilsTest {

    @Test
    public void amountsInTurkishFormat() {
        // A dot groups thousands, a comma marks decimals, and there are always two decimals, so
        // 0.5 prints as 0,50.
        assertEquals("1.234,56", AmountFormat.format(1234.56));
        assertEquals("0,50", AmountFormat.format(0.5));
        // 1234567.891 is rounded to ,89, and the symbol follows after a space.
        assertEquals("1.234.567,89 \u20ba", AmountFormat.formatAndSymbol(1234567.891, "\u20ba"));
    }

    @Test
    public void panIsMaskedOnlyWhenValid() {
        CardData card = new CardData();
        card.setPan("4543601234567890");
        // The first six and last four of 16 digits are kept. With 15 digits, as below, only the
        // last three stay after the six stars.
        assertEquals("454360******7890", CardInfoUtils.maskPAN(card));
        card.setPan("454360123456789");
        assertEquals("454360******789", CardInfoUtils.maskPAN(card));
        card.setPan("4543 6012 3456 7890");
        // Spaces make the PAN invalid, and an invalid PAN or a null card gives an empty string
        // rather than a partial mask.
        assertEquals("", CardInfoUtils.maskPAN(card));
        assertEquals("", CardInfoUtils.maskPAN(null));
        assertFalse(CardInfoUtils.isPanValid("45436012345678901234"));
        assertFalse(CardInfoUtils.isPanValid(null));
    }

    @Test
    public void qrAndBarcodeBitmaps() {
        // The QR bitmap is square and at least 400 px wide, with a white corner and dark modules
        // across its middle row.
        Bitmap qr = BitmapOperations.encodeAsQrCode("https://example.test/receipt?id=42");
        assertEquals(qr.getWidth(), qr.getHeight());
        assertTrue(qr.getWidth() >= 400);
        assertEquals(Color.WHITE, qr.getPixel(0, 0));
        assertTrue(darkShare(qr, qr.getHeight() / 2) > 0);

        Bitmap bar = BitmapOperations.encodeAsBarcode("0123456789");
        // Row 150 is the vertical middle of the 300 px barcode.
        assertTrue(bar.getWidth() >= 600 && bar.getHeight() == 300);
        assertTrue(darkShare(bar, 150) > 0);
        // Both encoders return null for input they cannot encode, including empty QR text.
        assertNull(BitmapOperations.encodeAsBarcode("\u20ac"));
        assertNull(BitmapOperations.encodeAsQrCode(""));
    }

    /** Fraction of black pixels in row y; all others must be white. */
    private static double darkShare(Bitmap b, int y) {
        // Every pixel in the row must be pure black or pure white, and at least one must not be
        // black.
        int black = 0;
        for (int x = 0; x < b.getWidth(); x++) {
            int p = b.getPixel(x, y);
            assertTrue(p == Color.BLACK || p == Color.WHITE);
            black += p == Color.BLACK ? 1 : 0;
        }
        assertTrue(black < b.getWidth());
        return (double) black / b.getWidth();
    }

    @Test
    public void dateFormats() throws Exception {
        Calendar c = Calendar.getInstance();
        c.set(2024, Calendar.MARCH, 9, 14, 5, 59);
        assertEquals("09.03.2024", FormatUtils.getDateddMMyyyyDot().format(c.getTime()));
        assertEquals("20240309140559", FormatUtils.getDateyyyyMMddHHmmssNone().format(c.getTime()));
        assertEquals("14:05", FormatUtils.getTimeHHmmColon().format(c.getTime()));

        // four threads at once each get their own dates back
        ExecutorService pool = Executors.newFixedThreadPool(4);
        List<Future<String>> runs = new ArrayList<>();
        for (int t = 1; t <= 4; t++) {
            String text = "2024030" + t + "1" + t + "0559";
            runs.add(pool.submit(() -> {
                for (int i = 0; i < 5000; i++) {
                    SimpleDateFormat f = FormatUtils.getDateyyyyMMddHHmmssNone();
                    String back = f.format(f.parse(text));
                    if (!back.equals(text))
                        return back;
                }
                return text;
            }));
        }
        for (int t = 1; t <= 4; t++)
            assertEquals("2024030" + t + "1" + t + "0559", runs.get(t - 1).get());
        pool.shutdown();
    }

    @Test
    public void wifiStateMacAndSim() {
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiManagerUtils utils = new WifiManagerUtils(app);
        // No MAC address is reported yet.
        assertNull(utils.getMACAddress());
        // Without the location permission an application context asks for none.
        utils.setWiFi(true);
        assertTrue(utils.isWiFiOn());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);

        // Turning WiFi off must switch off the real WifiManager, not just a flag in utils.
        utils.setWiFi(false);
        assertFalse(wifi.isWifiEnabled());
        assertFalse(utils.isWiFiOn());
        utils.setWiFi(true);
        assertTrue(wifi.isWifiEnabled());

        // on, though not connected to any configured network
        assertTrue(utils.isWiFiOn());
        WifiConfiguration current = new WifiConfiguration();
        current.status = WifiConfiguration.Status.CURRENT;
        wifi.addNetwork(current);
        // A network configuration marked CURRENT still leaves the reported state as on.
        assertTrue(utils.isWiFiOn());

        assertEquals(wifi.getConnectionInfo().getMacAddress(), utils.getMACAddress());
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM id is read through TelephonyManager. Without READ_PHONE_STATE it comes back null
        // rather than throwing.
        shadowOf(phone).setSimSerialNumber("8990011");
        assertEquals("8990011", utils.getSIMId());
        shadowOf(phone).setReadPhoneStatePermission(false);
        assertNull(utils.getSIMId());
        shadowOf(phone).setReadPhoneStatePermission(true);
    }
}
