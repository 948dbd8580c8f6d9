package garveren.common.lib.utils;

import static org.junit.Assert.assertEquals;

import garveren.common.lib.number.Fractional;

import org.junit.Test;

public class FiscalUtilsTest {

    private static long share(long item, long adjustment, long total, boolean discount) {
        return FiscalUtils.getNewAmountAfterAdjustment(Fractional.deserialize(adjustment),
                Fractional.deserialize(total), discount, Fractional.deserialize(item)).serialize();
    }

    @Test
    public void sharesRoundToTheCent() {
        // The examples of getNewAmountAfterAdjustment's comment, in serialized units (1.00 = 1000).
        assertEquals(900, share(1000, 300, 3000, true));
        assertEquals(1100, share(1000, 300, 3000, false));
        assertEquals(1040 - 100, share(1040, 300, 3000, true));   // share 104 -> 100
        assertEquals(1050 - 110, share(1050, 300, 3000, true));   // share 105 -> 110
        assertEquals(1000, share(1000, 0, 3000, true));
    }
}
