/*
 * Printer status values: one normal state, then busy and fault conditions.
 */
package garveren.common.lib.d10.tables;

public enum PrinterState {
    NORMAL,
    OUTOF_PAPER,
    OVER_HEAT,
    LOW_VOLTAGE,
    BUSY,
    DESTROYED,
    PAPER_UNEVEN,
    CUTTER_ERROR

}
