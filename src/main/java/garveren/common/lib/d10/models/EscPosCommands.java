package garveren.common.lib.d10.models;

/**
 * ESC/POS command bytes.
 */
public class EscPosCommands {
    /** ESC 3 24: line spacing of 24 dots. */
    public static final byte[] LINE_SPACE_24 = {0x1B, 0x33, 24};
    /** ESC M 0 / ESC M 1: font A (12x24) or font B (9x17). */
    public static final byte[] TXT_FONT_A = {0x1B, 0x4D, 0x00};
    public static final byte[] TXT_FONT_B = {0x1B, 0x4D, 0x01};
    /** ESC E n: emphasis on or off. */
    public static final byte[] TXT_BOLD_ON = {0x1B, 0x45, 0x01};
    public static final byte[] TXT_BOLD_OFF = {0x1B, 0x45, 0x00};
    /** ESC - 0: underline off. */
    public static final byte[] TXT_U_OFF = {0x1B, 0x2D, 0x00};

    private EscPosCommands() {
    }
}
