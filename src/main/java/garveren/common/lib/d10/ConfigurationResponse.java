/*
 * Fixes the shared error-code reply to message type 16748144 (0xFF8E70), so built replies carry
 * that type and the base builder throws IllegalArgumentException when decoding a frame of any
 * other type.
 */
package garveren.common.lib.d10;

/**
 * The reply to a configuration request (0xFF8E70), carrying its error code.
 */
public class ConfigurationResponse extends ErrorCodeResponse {
    private static final int MESSAGE_TYPE = 16748144;

    /**
     * Private, so instances come only from Builder.build.
     */
    private ConfigurationResponse(Builder builder) {
        super(builder, MESSAGE_TYPE);
    }

    public static class Builder extends ErrorCodeResponse.Builder {
        public Builder(String serialNo, int messageNumber, int errorCode) {
            super(serialNo, messageNumber, errorCode);
        }

        public Builder(byte[] message) {
            super(message, MESSAGE_TYPE);
        }

        public ConfigurationResponse build() {
            return new ConfigurationResponse(this);
        }
    }
}
