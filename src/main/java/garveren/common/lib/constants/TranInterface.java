/*
 * Holds transaction entry interfaces as bit flags: each nonzero value is a distinct power of two,
 * so SWIPE | ICCARD is 6 and NONE (0) has no bit set.
 */
package garveren.common.lib.constants;

public final class TranInterface {

    private TranInterface(){}

    public static final int NONE          = 0;
    public static final int MANUAL_ENTRY = 1;
    public static final int SWIPE         = 2;
    public static final int ICCARD        = 4;
    public static final int RFCARD        = 8;
    public static final int QRCODE        = 16;
}
