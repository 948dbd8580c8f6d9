/*
 * Fixes the shared error-code reply to message type 16748153 (0xFF8E79); a frame of another type
 * makes Builder(byte[]) throw IllegalArgumentException.
 */
package garveren.common.lib.d10;

/**
 * The reply to an info query (0xFF8E79), carrying its error code.
 */
public class InfoQueryResponse extends ErrorCodeResponse {
    private static final int MESSAGE_TYPE = 16748153;

    /**
     * Private, so instances come only from Builder.build.
     */
    private InfoQueryResponse(Builder builder) {
        super(builder, MESSAGE_TYPE);
    }

    public static class Builder extends ErrorCodeResponse.Builder {
        public Builder(String serialNo, int messageNumber, int errorCode) {
            super(serialNo, messageNumber, errorCode);
        }

        /**
         * Tags the frame lacks leave the message number and error code at 0.
         */
        public Builder(byte[] message) {
            super(message, MESSAGE_TYPE);
        }

        public InfoQueryResponse build() {
            return new InfoQueryResponse(this);
        }
    }
}
