/*
 * Int codes for discount kinds, 1 through 5, in a class that cannot be instantiated.
 */
package garveren.common.lib.d10.tables;

public final class DiscountType {

    private DiscountType() {
    }

    public static final int MERCHANT = 1;
    public static final int AMEX_ONLINE = 2;
    public static final int COUPON = 3;
    public static final int SURPRISE = 4;
    public static final int TOTAL = 5;
}
