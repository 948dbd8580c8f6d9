/*
 * Integer codes for how card data was entered, written in mixed decimal and hexadecimal:
 * MAGNETIC_STRIPE 0x02 is 2, FALLBACK 0x80 is 128 and SWIPE 0x90 is 144.
 */
package garveren.common.lib.payment;

/**
 * This class defines the card entry modes.
 */

@SuppressWarnings("WeakerAccess")
public class EntryMode {

    public static final int NULL = 0;
    public static final int MANUAL = 1;
    public static final int MAGNETIC_STRIPE = 0x02;
    public static final int QRCODE = 3;
    public static final int CHIP = 5;
    public static final int CONTACTLESS = 7;
    public static final int SWIPE = 0x90;
    public static final int CONTACTLESS_SWIPE = 145;
    public static final int FALLBACK = 0x80;

}
