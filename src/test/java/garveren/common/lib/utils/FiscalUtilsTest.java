/*
 * Checks how FiscalUtils spreads a document-level discount or surcharge over sale items, both the
 * per-item share with its rounding to the cent and the case where one item cannot absorb its whole
 * share.
 */
package garveren.common.lib.utils;

import static org.junit.Assert.assertEquals;

import garveren.common.lib.edocument.models.AdjustmentItem;
import garveren.common.lib.edocument.models.SaleItem;
import garveren.common.lib.edocument.models.TaxType;
import garveren.common.lib.edocument.models.VatInfo;
import garveren.common.lib.number.Fractional;

import org.junit.Test;

import java.util.Arrays;

public class FiscalUtilsTest {

    /**
     * Converts the serialized amounts to Fractional and passes them in the order adjustment,
     * total, discount flag, item. It returns the item's new amount, serialized.
     */
    private static long share(long item, long adjustment, long total, boolean discount) {
        return FiscalUtils.getNewAmountAfterAdjustment(Fractional.deserialize(adjustment),
                Fractional.deserialize(total), discount, Fractional.deserialize(item)).serialize();
    }

    @Test
    public void sharesRoundToTheCent() {
        // The examples of getNewAmountAfterAdjustment's comment, in serialized units (1.00 = 1000).
        assertEquals(900, share(1000, 300, 3000, true));
        // An item of 1.00 out of a 3.00 total takes a third of 0.30, which is 0.10. As a surcharge
        // it rises to 1.10.
        assertEquals(1100, share(1000, 300, 3000, false));
        // 300 × 1040 / 3000 = 104 units, which is cut to 100. Below, 105 rounds up to 110.
        assertEquals(1040 - 100, share(1040, 300, 3000, true));   // share 104 -> 100
        assertEquals(1050 - 110, share(1050, 300, 3000, true));   // share 105 -> 110
        assertEquals(1000, share(1000, 0, 3000, true));
    }

    private static SaleItem item(double amount, int rate) {
        // Quantity 1 at the given price, carrying the given VAT rate.
        SaleItem item = new SaleItem(1, "i", new Fractional(1), new Fractional(amount), SaleItem.Type.PRODUCT);
        item.setVatData(new VatInfo(TaxType.VAT, rate));
        return item;
    }

    @Test
    public void downwardGapBeyondADiscountedItemIsSpread() {
        // A (1%) 100.00 discounted to 10.00, B (8%) 100.00: 110.00 where 90.00 is due. The gap of
        // 20.00 is more than A has left, so A goes to 0 and B gives the other 10.00.
        SaleItem a = item(100, 1), b = item(100, 8);
        a.add(new AdjustmentItem(false, new Fractional(90)));
        FiscalUtils.checkAdjOverFlow(Arrays.asList(a, b), new Fractional(20), new Fractional(110), true);
        // A ends at 0 and B at 90.00, which is 100.00 minus the remaining 10.00.
        assertEquals(0, a.getAfterAdjAmount().serialize());
        assertEquals(90000, b.getAfterAdjAmount().serialize());
    }
}
