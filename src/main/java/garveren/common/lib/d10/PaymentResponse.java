/*
 * Builds and reads the D10 payment reply. Builder either takes values or decodes a received frame,
 * and build passes its fields to the private constructors. getMessage writes them back in the same
 * layout the decoder reads. Message number and error code are always written. The acquirer goes
 * out as BCD only when it is not -1, the builder's default, so a decoded frame without that tag
 * also rebuilds without it.
 */
package garveren.common.lib.d10;

import garveren.common.lib.d10.util.StringUtils;
import garveren.common.lib.d10.util.TLVUtils;

/**
 * The reply to a payment request (0xFF8E72): error code and the acquirer that took the payment.
 * An acquirer of -1 means "not set" and leaves its tag out.
 */
public class PaymentResponse extends POSMessage {
    private final int errorCode;
    /**
     * Not final because it is assigned after the this(...) call, where Java lets no final field be
     * set.
     */
    private int acquirerId;

    private PaymentResponse(String serialNo, int messageNumber, int errorCode) {
        super(serialNo, 16748146, messageNumber);
        this.errorCode = errorCode;
    }

    private PaymentResponse(Builder builder) {
        this(builder.serialNo, builder.messageNumber, builder.errorCode);
        this.acquirerId = builder.acquirerId;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getAcquirerId() {
        return acquirerId;
    }

    @Override
    public byte[] getMessage() {
        ByteList messageList = new ByteList();
        messageList.addAll(MessageBuilder.getBytes(StringUtils.padLeft(getSerialNo(), 12, '0')));
        messageList.addAll(MessageBuilder.hexToByteArray(getMessageType()));
        byte[] dataBlock = getDataBlock();
        messageList.addAll(MessageBuilder.addDataLen(dataBlock.length));
        messageList.addAll(dataBlock);
        // The length counts serial through data block; the CRC covers the length prefix; STX and
        // ETX come last.
        messageList.addAll(0, MessageBuilder.hexToByteArray(messageList.size(), 2));
        // Sizes: a 19-byte data block gives 12 + 3 + 1 + 19 = 35 counted bytes, so the prefix is
        // 00 23, and with the CRC, STX and ETX the frame is 41 bytes.
        messageList.addAll(MessageBuilder.hexToByteArray(MessageBuilder.getCRC16(messageList.asPrimitiveArray(), 2), 2));
        messageList.addAll(0, MessageBuilder.hexToByteArray(2));
        messageList.addAll(MessageBuilder.hexToByteArray(3));

        return messageList.asPrimitiveArray();
    }

    private byte[] getDataBlock() {
        ByteList messageList = new ByteList();
        TLVUtils.addHex(messageList, 14647816, 3, getMessageNumber());
        // errorCode has no "not set" value and is always sent as 2 bytes.
        TLVUtils.addHex(messageList, 14675497, 2, errorCode);
        // An acquirer of 0 is still sent; only -1 leaves the tag out.
        if (acquirerId != -1) {
            TLVUtils.addIntBCD(messageList, 14675462, 2, acquirerId);
        }

        return messageList.asPrimitiveArray();
    }

    public static class Builder {
        private String serialNo;
        private int messageNumber, errorCode;
        private int acquirerId = -1;

        public Builder(String serialNo, int messageNumber, int errorCode) {
            this.serialNo = serialNo;
            this.messageNumber = messageNumber;
            this.errorCode = errorCode;
        }

        /**
         * Decodes a frame laid out as in getMessage: serial at offset 3 (zero padding kept), type
         * at 15, then 3-byte tag, 1-byte length and value entries. Unknown tags are skipped.
         */
        public Builder(byte[] message) {
            // The offsets skip STX and the 2-byte length; the serial keeps its zero padding, which
            // the left padding in getMessage leaves unchanged.
            setSerialNo(new String(MessageBuilder.getBytesFromOffset(message, 3, 12)));
            int messageType = MessageBuilder.byteArrayToHex(message, 3 + 12, 3);

            if (messageType != 16748146)
                throw new IllegalArgumentException("Message type mismatch");

            // A data block under 0x80 bytes has a one-byte length field, so pointer starts at 19;
            // a 19-byte block gives limit 38.
            int dataLength = MessageBuilder.getDataBlockLen(message, 3 + 12 + 3);
            int pointer = 3 + 12 + 3 + MessageBuilder.getLengthOffset(dataLength);
            int limit = pointer + dataLength;

            int valueOffset, tag, valueLen;
            // Parsing also stops at a byte 3 or 4 where a tag would start; the length is one byte,
            // so a value holds at most 255 bytes.
            while (pointer < limit && message[pointer] != 3 && message[pointer] != 4) {
                tag = MessageBuilder.byteArrayToHex(message, pointer, 3);
                pointer += 3;
                valueLen = MessageBuilder.byteArrayToHex(message, pointer, 1);
                valueOffset = pointer + 1;
                switch (tag) {
                    case 14647816:
                        setMessageNumber(MessageBuilder.byteArrayToHex(message, valueOffset, valueLen));
                        break;
                    case 14675497:
                        setErrorCode(MessageBuilder.byteArrayToHex(message, valueOffset, valueLen));
                        break;
                    case 14675462:
                        // The acquirer is BCD: value bytes 01 23 give 123.
                        setAcquirerId(MessageBuilder.convertBcdToInt(message, valueOffset, valueLen));
                        break;
                }
                // Unmatched tags are skipped by jumping past their value; messageNumber and
                // errorCode stay 0 if their tags are absent.
                pointer = valueOffset + valueLen;
            }
        }

        public Builder setSerialNo(String serialNo) {
            this.serialNo = serialNo;
            return this;
        }

        public Builder setMessageNumber(int messageNumber) {
            this.messageNumber = messageNumber;
            return this;
        }

        public Builder setErrorCode(int errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public Builder setAcquirerId(int acquirerId) {
            this.acquirerId = acquirerId;
            return this;
        }

        public PaymentResponse build() {
            return new PaymentResponse(this);
        }
    }
}
