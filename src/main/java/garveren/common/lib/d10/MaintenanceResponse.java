/*
 * Pins ErrorCodeResponse to type 16748150 (0xFF8E76), used both when writing a frame and when
 * checking one being decoded; a mismatched type throws IllegalArgumentException.
 */
package garveren.common.lib.d10;

/**
 * The reply to a maintenance request (0xFF8E76), carrying its error code.
 */
public class MaintenanceResponse extends ErrorCodeResponse {
    private static final int MESSAGE_TYPE = 16748150;

    private MaintenanceResponse(Builder builder) {
        super(builder, MESSAGE_TYPE);
    }

    public static class Builder extends ErrorCodeResponse.Builder {
        public Builder(String serialNo, int messageNumber, int errorCode) {
            super(serialNo, messageNumber, errorCode);
        }

        /**
         * Reads the message number and error code from a received frame.
         */
        public Builder(byte[] message) {
            super(message, MESSAGE_TYPE);
        }

        public MaintenanceResponse build() {
            return new MaintenanceResponse(this);
        }
    }
}
