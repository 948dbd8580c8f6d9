package garveren.common.lib.d10.tables;

/**
 * Sent as the ordinal, so PRINT_ON_DEVICE must stay first (0).
 */
public enum PrintFormatType {
    PRINT_ON_DEVICE
}
