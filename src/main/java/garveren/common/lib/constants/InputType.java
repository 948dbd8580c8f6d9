/*
 * Lists nine input kinds, AMOUNT through CARD_NUMBER, with no fields or behavior of their own.
 */
package garveren.common.lib.constants;

public enum InputType {
    AMOUNT,
    TEXT,
    NUMBER,
    DATE,
    TIME,
    DATE_TIME,
    PIN,
    EXPIRY,
    CARD_NUMBER
}
