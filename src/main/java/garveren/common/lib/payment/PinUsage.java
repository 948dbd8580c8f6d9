package garveren.common.lib.payment;

/**
 * How a PIN was used for a card read. CardData sends it as its ordinal, so NONE stays first.
 */
public enum PinUsage {
    NONE
}
