package garveren.common.lib.d10;

import garveren.common.lib.d10.util.StringUtils;
import garveren.common.lib.d10.util.TLVUtils;

/**
 * The reply to a slip copy request (0xFF8E74), carrying its error code.
 */
public class SlipCopyResponse extends POSMessage {
    private final int errorCode;

    private SlipCopyResponse(String serialNo, int messageNumber, int errorCode) {
        super(serialNo, 16748148, messageNumber);
        this.errorCode = errorCode;
    }

    private SlipCopyResponse(Builder builder) {
        this(builder.serialNo, builder.messageNumber, builder.errorCode);
    }

    public int getErrorCode() {
        return errorCode;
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

        return messageList.asPrimitiveArray();
    }

    public static class Builder {
        private String serialNo;
        private int messageNumber, errorCode;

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
            setSerialNo(new String(MessageBuilder.getBytesFromOffset(message, 3, 12)));
            int messageType = MessageBuilder.byteArrayToHex(message, 3 + 12, 3);

            if (messageType != 16748148)
                throw new IllegalArgumentException("Message type mismatch");

            int dataLength = MessageBuilder.getDataBlockLen(message, 3 + 12 + 3);
            int pointer = 3 + 12 + 3 + MessageBuilder.getLengthOffset(dataLength);
            int equalLength = pointer + dataLength;

            int tlvTL, tl, l;
            while (pointer < equalLength && message[pointer] != 3 && message[pointer] != 4) {
                tl = MessageBuilder.byteArrayToHex(message, pointer, 3);
                pointer += 3;
                l = MessageBuilder.byteArrayToHex(message, pointer, 1);
                tlvTL = pointer + 1;
                switch (tl) {
                    case 14647816:
                        setMessageNumber(MessageBuilder.byteArrayToHex(message, tlvTL, l));
                        break;
                    case 14675497:
                        setErrorCode(MessageBuilder.byteArrayToHex(message, tlvTL, l));
                        break;
                }
                pointer = tlvTL + l;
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

        public SlipCopyResponse build() {
            return new SlipCopyResponse(this);
        }
    }
}
