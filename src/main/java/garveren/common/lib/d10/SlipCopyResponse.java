/*
 * Gives the shared error-code reply the message type 16748148 (0xFF8E74); decoding checks the type
 * of the frame against it and throws on a mismatch.
 */
package garveren.common.lib.d10;

/**
 * The reply to a slip copy request (0xFF8E74), carrying its error code.
 */
public class SlipCopyResponse extends ErrorCodeResponse {
    private static final int MESSAGE_TYPE = 16748148;

    /**
     * Private, so instances come only from Builder.build.
     */
    private SlipCopyResponse(Builder builder) {
        super(builder, MESSAGE_TYPE);
    }

    public static class Builder extends ErrorCodeResponse.Builder {
        public Builder(String serialNo, int messageNumber, int errorCode) {
            super(serialNo, messageNumber, errorCode);
        }

        public Builder(byte[] message) {
            super(message, MESSAGE_TYPE);
        }

        public SlipCopyResponse build() {
            return new SlipCopyResponse(this);
        }
    }
}
