/*
 * Builds and parses message type 16748155, a save response that carries a message number and an
 * optional internal error code. The Builder is filled from values and setters or decoded from a
 * framed byte array, and build() passes its fields to the private constructor. getMessage() wraps
 * the data block from getDataBlock() in the serial, type, length, CRC and marker bytes.
 */
package garveren.common.lib.d10;

import garveren.common.lib.d10.util.StringUtils;
import garveren.common.lib.d10.util.TLVUtils;

public class SaveResponse extends POSMessage {
    private int internalErrorCode;

    private SaveResponse(String serialNo, int messageNumber, int internalErrorCode) {
        super(serialNo, 16748155, messageNumber);
        this.internalErrorCode = internalErrorCode;
    }

    private SaveResponse(Builder builder) {
        this(builder.serialNo, builder.messageNumber, builder.internalErrorCode);
    }

    public int getInternalErrorCode() {
        return internalErrorCode;
    }

    @Override
    public byte[] getMessage() {
        ByteList messageList = new ByteList();
        messageList.addAll(MessageBuilder.getBytes(StringUtils.padLeft(getSerialNo(), 12, '0')));


        messageList.addAll(MessageBuilder.hexToByteArray(getMessageType()));
        byte[] dataBlock = getDataBlock();
        messageList.addAll(MessageBuilder.addDataLen(dataBlock.length));
        messageList.addAll(dataBlock);
        // The two-byte length is prepended once the serial, type, length field and data are all
        // present; computed later, it would also count the CRC and the markers.
        messageList.addAll(0, MessageBuilder.hexToByteArray(messageList.size(), 2));
        // The CRC covers the array including the prepended length, but not the 2 and 3 added after
        // it.
        messageList.addAll(MessageBuilder.hexToByteArray(MessageBuilder.getCRC16(messageList.asPrimitiveArray(), 2), 2));
        messageList.addAll(0, MessageBuilder.hexToByteArray(2));
        messageList.addAll(MessageBuilder.hexToByteArray(3));

        return messageList.asPrimitiveArray();
    }

    private byte[] getDataBlock(){
        ByteList messageList = new ByteList();
        // The message number is always present, in three bytes; the error code is written in two
        // bytes, and only when it is not -1.
        TLVUtils.addHex(messageList, 14647816, 3, getMessageNumber());
        if (internalErrorCode != -1){
            TLVUtils.addHex(messageList,14675497, 2, internalErrorCode);
        }

        return messageList.asPrimitiveArray();
    }

    public static class Builder{
        private String serialNo;
        /**
         * internalErrorCode starts at -1, so a decoded frame without the error-code tag is
         * re-encoded without it.
         */
        private int messageNumber,internalErrorCode = -1;

        public Builder(String serialNo, int messageNumber, int internalErrorCode) {
            this.serialNo = serialNo;
            this.messageNumber = messageNumber;
            this.internalErrorCode = internalErrorCode;
        }

        public Builder(byte[] message) {
            setSerialNo(new String(MessageBuilder.getBytesFromOffset(message, 3, 12)));
            int messageType = MessageBuilder.byteArrayToHex(message, 3 + 12, 3);

            if (messageType != 16748155)
                throw new IllegalArgumentException("Message type mismatch");

            // The data block length begins at byte 18, after the 3-byte prefix, the 12-byte serial
            // and the 3-byte type; getLengthOffset gives the width of that field.
            int dataLength = MessageBuilder.getDataBlockLen(message, 3 + 12 + 3);
            int pointer = 3 + 12 + 3 + MessageBuilder.getLengthOffset(dataLength);
            int limit = pointer + dataLength;

            int valueOffset, tag, valueLen;
            // Stops at the declared end, or at a byte 3 or 4 where a tag would start; tags missing
            // from the switch are stepped over using their one-byte length.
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
                        // The error-code tag is stored in internalErrorCode through setErrorCode.
                        setErrorCode(MessageBuilder.byteArrayToHex(message, valueOffset, valueLen));
                        break;
                }
                pointer = valueOffset + valueLen;
            }
        }

        private Builder() {
        }

        public Builder setErrorCode(int internalErrorCode){
            this.internalErrorCode = internalErrorCode;
            return this;
        }

        public Builder setSerialNo(String serialNo){
            this.serialNo = serialNo;
            return this;
        }

        public Builder setMessageNumber(int messageNumber){
            this.messageNumber = messageNumber;
            return this;
        }

        public SaveResponse build(){
            return new SaveResponse(this);
        }
    }
}
