/*
 * Builds and parses message type 16747124, a request that names a slip by type, batch number and
 * stanNo, together with acquirer, merchant id, terminal id, transaction type and print format. The
 * private constructor takes the core fields and then copies the rest from the Builder, so build()
 * is the only way to create one. getDataBlock() writes each field as a tag-length-value entry and
 * leaves out those still at -1 or "default". getMessage() frames that block with the serial, type,
 * lengths and a CRC, and Builder(byte[]) reads the same tags back through the setters.
 */
package garveren.common.lib.d10;

import garveren.common.lib.d10.tables.PrintFormatType;
import garveren.common.lib.d10.util.StringUtils;
import garveren.common.lib.d10.util.TLVUtils;

public class SlipCopyRequest extends POSMessage {
    /**
     * tranType and printFormatType are not constructor parameters; they are set only from the
     * Builder in the second constructor.
     */
    private int slipType, batchNo, stanNo, tranType, printFormatType;
    private int acquirerId;
    private String merchantId, terminalId;

    private SlipCopyRequest(String serialNo, int messageNumber, int slipType, int batchNo, int stanNo, int acquirerId) {
        super(serialNo, 16747124, messageNumber);
        this.slipType = slipType;
        this.batchNo = batchNo;
        this.stanNo = stanNo;
        this.acquirerId = acquirerId;
    }

    private SlipCopyRequest(Builder builder) {
        this(builder.serialNo, builder.messageNumber,builder.slipType, builder.batchNo, builder.stanNo,builder.acquirerId);
        this.tranType = builder.tranType;
        this.merchantId = builder.merchantId;
        this.terminalId = builder.terminalId;
        this.printFormatType = builder.printFormatType;
    }

    public int getSlipType() {
        return slipType;
    }

    public int getBatchNo() {
        return batchNo;
    }

    public int getStanNo() {
        return stanNo;
    }

    public int getAcquirerId() {
        return acquirerId;
    }

    public int getTranType() {
        return tranType;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public int getPrintFormatType() {
        return printFormatType;
    }

    @Override
    public byte[] getMessage() {
        ByteList messageList = new ByteList();
        messageList.addAll(MessageBuilder.getBytes(StringUtils.padLeft(getSerialNo(), 12, '0')));

        messageList.addAll(MessageBuilder.hexToByteArray(getMessageType()));
        byte[] dataBlock = getDataBlock();
        messageList.addAll(MessageBuilder.addDataLen(dataBlock.length));
        messageList.addAll(dataBlock);
        // The prepended length covers the body but not itself. The CRC is computed next, over the
        // array with that length included, before the markers 2 and 3 are added.
        messageList.addAll(0, MessageBuilder.hexToByteArray(messageList.size(), 2));
        messageList.addAll(MessageBuilder.hexToByteArray(MessageBuilder.getCRC16(messageList.asPrimitiveArray(), 2), 2));
        messageList.addAll(0, MessageBuilder.hexToByteArray(2));
        messageList.addAll(MessageBuilder.hexToByteArray(3));

        return messageList.asPrimitiveArray();
    }

    private byte[] getDataBlock() {
        ByteList messageList = new ByteList();
        TLVUtils.addHex(messageList, 14647816, 3, getMessageNumber());
        // For slipType, acquirerId, tranType and printFormatType, -1 means the entry is not sent;
        // here slipType is written as one hex byte.
        if (slipType != -1) {
            TLVUtils.addHex(messageList, 14675486, 1, slipType);
        }
        // Batch number and stanNo have no sentinel check and are always written, three BCD bytes
        // each.
        TLVUtils.addIntBCD(messageList, 14675466,3, batchNo);
        TLVUtils.addIntBCD(messageList,14675467, 3, stanNo);
        if (acquirerId != -1){
            TLVUtils.addIntBCD(messageList, 14675462, 2, acquirerId);
        }
        // "default" is the Builder's sentinel for merchant and terminal id, so an id equal to that
        // text is never sent.
        if (!merchantId.equals("default")){
            TLVUtils.addASCII(messageList, 14675464, merchantId);
        }
        if (!terminalId.equals("default")){
            TLVUtils.addASCII(messageList, 14675465, terminalId);
        }
        if (tranType != -1){
            TLVUtils.addHex(messageList,14675458,1, tranType);
        }
        if (printFormatType != -1){
            TLVUtils.addHex(messageList,14675513,1,printFormatType);
        }

        return messageList.asPrimitiveArray();
    }

    public static class Builder {
        /**
         * Optional ints start at -1, so a decoded frame that lacks their tag is re-encoded without
         * it. batchNo and stanNo also start at -1 but are written regardless.
         */
        private int slipType = -1, acquirerId = -1 , batchNo = -1, stanNo = -1, tranType = -1;
        private String merchantId = "default", terminalId = "default";
        /**
         * printFormatType defaults to the ordinal of PRINT_ON_DEVICE rather than -1, so it is sent
         * unless explicitly set to -1.
         */
        private int printFormatType = PrintFormatType.PRINT_ON_DEVICE.ordinal();

        private String serialNo;
        private int messageNumber;

        public Builder(String serialNo, int messageNumber, int slipType,int batchNo, int stanNo, int acquirerId) {
            this.serialNo = serialNo;
            this.messageNumber = messageNumber;
            this.slipType = slipType;
            // stanNo is assigned before batchNo here, but each value goes to its own field;
            // callers pass slipType, batchNo, stanNo and acquirerId in that order.
            this.stanNo = stanNo;
            this.batchNo = batchNo;
            this.acquirerId = acquirerId;
        }

        public Builder(byte[] message) {
            // The serial is the 12 bytes from offset 3, padding zeros included. Bytes 15 to 17
            // must hold type 16747124, otherwise an IllegalArgumentException is thrown before any
            // tag is read.
            setSerialNo(new String(MessageBuilder.getBytesFromOffset(message, 3, 12)));
            int messageType = MessageBuilder.byteArrayToHex(message, 3 + 12, 3);

            if (messageType != 16747124) {
                throw new IllegalArgumentException("Message type mismatch");
            }

            int dataLength = MessageBuilder.getDataBlockLen(message, 3 + 12 + 3);
            // getLengthOffset gives the width of the variable-size length field, so pointer lands
            // on the first tag, and limit marks the end of the data block.
            int pointer = 3 + 12 + 3 + MessageBuilder.getLengthOffset(dataLength);
            int limit = pointer + dataLength;

            int valueOffset, tag, valueLen;
            // The loop ends at limit, or when a byte 3 or 4 sits where a tag would begin; the
            // check is made only at tag boundaries.
            while (pointer < limit && message[pointer] != 3 && message[pointer] != 4) {
                tag = MessageBuilder.byteArrayToHex(message, pointer, 3);
                pointer += 3;
                valueLen = MessageBuilder.byteArrayToHex(message, pointer, 1);
                valueOffset = pointer + 1;

                // Each field is decoded the way getDataBlock() encodes it. Message number, slip
                // type, transaction type and print format are read as hex; batch number, stanNo
                // and acquirer as BCD; merchant and terminal ids as strings.
                switch (tag) {
                    case 14647816:
                        setMessageNumber(MessageBuilder.byteArrayToHex(message, valueOffset, valueLen));
                        break;
                    case 14675486:
                        setSlipType(MessageBuilder.byteArrayToHex(message, valueOffset, valueLen));
                        break;
                    case 14675466:
                        setBatchNo(MessageBuilder.convertBcdToInt(message, valueOffset, valueLen));
                        break;
                    case 14675467:
                        setStanNo(MessageBuilder.convertBcdToInt(message, valueOffset, valueLen));
                        break;
                    case 14675462:
                        setAcquirerId(MessageBuilder.convertBcdToInt(message, valueOffset, valueLen));
                        break;
                    case 14675458:
                        setTranType(MessageBuilder.byteArrayToHex(message, valueOffset, valueLen));
                        break;
                    case 14675464:
                        setMerchantId(MessageBuilder.byteArrayToString(message, valueOffset, valueLen));
                        break;
                    case 14675465:
                        setTerminalId(MessageBuilder.byteArrayToString(message, valueOffset, valueLen));
                        break;
                    case 14675513:
                        setPrintFormatType(MessageBuilder.byteArrayToHex(message, valueOffset, valueLen));
                        break;
                }

                // The next tag starts right after this value, so tags missing from the switch are
                // skipped without error.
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

        public Builder setSlipType(int slipType) {
            this.slipType = slipType;
            return this;
        }

        public Builder setBatchNo(int batchNo) {
            this.batchNo = batchNo;
            return this;
        }

        public Builder setStanNo(int stanNo) {
            this.stanNo = stanNo;
            return this;
        }

        public Builder setAcquirerId(int acquirerId) {
            this.acquirerId = acquirerId;
            return this;
        }

        public Builder setTranType(int tranType) {
            this.tranType = tranType;
            return this;
        }

        public Builder setMerchantId(String merchantId) {
            this.merchantId = merchantId;
            return this;
        }

        public Builder setTerminalId(String terminalId) {
            this.terminalId = terminalId;
            return this;
        }

        public Builder setPrintFormatType(int printFormatType) {
            this.printFormatType = printFormatType;
            return this;
        }

        public SlipCopyRequest build() {
            return new SlipCopyRequest(this);
        }
    }
}
