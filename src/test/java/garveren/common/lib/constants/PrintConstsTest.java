/*
 * Checks PrintConsts.getErrorCode: NORMAL gives Errors.SUCCESS, OUTOF_PAPER, OVER_HEAT and BUSY
 * give 202, 203 and 204, and DESTROYED, LOW_VOLTAGE, PAPER_UNEVEN and CUTTER_ERROR all give
 * PRINTER_GENERAL_ERROR.
 */
package garveren.common.lib.constants;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PrintConstsTest {

    @Test
    public void printerStatusMapsToErrorCode() {
        assertEquals(Errors.SUCCESS, PrintConsts.getErrorCode(PrintConsts.Status.NORMAL));
        assertEquals(202, PrintConsts.getErrorCode(PrintConsts.Status.OUTOF_PAPER));
        assertEquals(203, PrintConsts.getErrorCode(PrintConsts.Status.OVER_HEAT));
        assertEquals(204, PrintConsts.getErrorCode(PrintConsts.Status.BUSY));
        for (PrintConsts.Status s : new PrintConsts.Status[]{PrintConsts.Status.DESTROYED, PrintConsts.Status.LOW_VOLTAGE,
                PrintConsts.Status.PAPER_UNEVEN, PrintConsts.Status.CUTTER_ERROR}) {
            assertEquals(Errors.PRINTER_GENERAL_ERROR, PrintConsts.getErrorCode(s));
        }
    }
}
