package garveren.common.lib.qr;

/**
 * This enum sets the QR scanning flash mode.
 */
public enum FlashMode {
    OFF(0),
    ON(1);

    /**
     * Fixed per constant, so reordering the constants does not change it.
     */
    private int value;

    FlashMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
