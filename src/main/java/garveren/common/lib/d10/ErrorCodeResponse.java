package garveren.common.lib.d10;

import garveren.common.lib.d10.util.StringUtils;
import garveren.common.lib.d10.util.TLVUtils;

/**
 * A reply that carries only its message number and error code. The configuration, slip copy,
 * maintenance and info query replies share this frame and differ only in their message type.
 */
public abstract class ErrorCodeResponse extends POSMessage {
    private final int errorCode;

    ErrorCodeResponse(Builder builder, int messageType) {
        super(builder.serialNo, messageType, builder.messageNumber);
        this.errorCode = builder.errorCode;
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

    abstract static class Builder {
        private String serialNo;
        private int messageNumber, errorCode;

        Builder(String serialNo, int messageNumber, int errorCode) {
            this.serialNo = serialNo;
            this.messageNumber = messageNumber;
            this.errorCode = errorCode;
        }

        /**
         * Decodes a frame laid out as in getMessage: serial at offset 3 (zero padding kept), type
         * at 15, then 3-byte tag, 1-byte length and value entries. Unknown tags are skipped.
         */
        Builder(byte[] message, int expectedType) {
            serialNo = new String(MessageBuilder.getBytesFromOffset(message, 3, 12));
            int messageType = MessageBuilder.byteArrayToHex(message, 3 + 12, 3);

            if (messageType != expectedType)
                throw new IllegalArgumentException("Message type mismatch");

            int dataLength = MessageBuilder.getDataBlockLen(message, 3 + 12 + 3);
            int pointer = 3 + 12 + 3 + MessageBuilder.getLengthOffset(dataLength);
            int limit = pointer + dataLength;

            int valueOffset, tag, valueLen;
            while (pointer < limit && message[pointer] != 3 && message[pointer] != 4) {
                tag = MessageBuilder.byteArrayToHex(message, pointer, 3);
                pointer += 3;
                valueLen = MessageBuilder.byteArrayToHex(message, pointer, 1);
                valueOffset = pointer + 1;
                switch (tag) {
                    case 14647816:
                        messageNumber = MessageBuilder.byteArrayToHex(message, valueOffset, valueLen);
                        break;
                    case 14675497:
                        errorCode = MessageBuilder.byteArrayToHex(message, valueOffset, valueLen);
                        break;
                }
                pointer = valueOffset + valueLen;
            }
        }
    }
}
