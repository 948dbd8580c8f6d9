/*
 * Builds and parses the POS message of type 16747134, which carries a message number, an acquirer
 * id, a print format, an operation type and a sale id. A Builder is filled either from values and
 * setters or by decoding a framed byte array, and build() copies its fields into a PrintRequest.
 * getDataBlock() writes each field as a tag-length-value entry and skips fields still at their
 * sentinel values. getMessage() then wraps that block with the serial number, type, lengths and a
 * CRC, using the same tags the decoder reads.
 */
package garveren.common.lib.d10;

import garveren.common.lib.d10.tables.PrintFormatType;
import garveren.common.lib.d10.util.StringUtils;
import garveren.common.lib.d10.util.TLVUtils;

public class PrintRequest extends POSMessage {
    private int printFormatType;
    private int operationType;
    private String saleId;
    /**
     * Set only through the constructor; -1 means no acquirer entry is written.
     */
    private final int acquirerId;

    private PrintRequest(String serialNo, int messageNumber, int acquirerId) {
        super(serialNo, 16747134, messageNumber);
        this.acquirerId = acquirerId;
    }

    private PrintRequest(Builder builder) {
        this(builder.serialNo, builder.messageNumber, builder.acquirerId);
        this.printFormatType = builder.printFormatType;
        this.operationType = builder.operationType;
        this.saleId = builder.saleId;
    }

    public int getAcquirerId() {
        return acquirerId;
    }

    public int getPrintFormatType() {
        return printFormatType;
    }

    public int getOperationType() { return operationType; }

    public String getSaleId() {
        return saleId;
    }

    @Override
    public byte[] getMessage() {
        // The body is the serial padded to 12 characters with '0', then the type, the
        // variable-size data length and the data; for example, serial "1234" becomes
        // "000000001234".
        ByteList messageList = new ByteList();
        messageList.addAll(MessageBuilder.getBytes(StringUtils.padLeft(getSerialNo(), 12, '0')));


        messageList.addAll(MessageBuilder.hexToByteArray(getMessageType()));
        byte[] dataBlock = getDataBlock();
        messageList.addAll(MessageBuilder.addDataLen(dataBlock.length));
        messageList.addAll(dataBlock);
        // The two-byte length is prepended only once the body is complete, so it counts the
        // serial, type, length field and data, but not itself, the CRC or the markers added later.
        messageList.addAll(0, MessageBuilder.hexToByteArray(messageList.size(), 2));
        // The CRC is taken over the array as it stands now, after the length is prepended and
        // before the leading 2 and trailing 3 are added, so reordering these steps changes the
        // checksum.
        messageList.addAll(MessageBuilder.hexToByteArray(MessageBuilder.getCRC16(messageList.asPrimitiveArray(), 2), 2));
        messageList.addAll(0, MessageBuilder.hexToByteArray(2));
        messageList.addAll(MessageBuilder.hexToByteArray(3));

        return messageList.asPrimitiveArray();
    }

    private byte[] getDataBlock() {
        ByteList messageList = new ByteList();
        // The message number is always written, as three hex bytes; the other entries depend on
        // the Builder's sentinel values.
        TLVUtils.addHex(messageList, 14647816, 3, getMessageNumber());
        if(acquirerId != -1){
            TLVUtils.addIntBCD(messageList, 14675462,2, acquirerId);
        }
        if (printFormatType != -1){
            TLVUtils.addHex(messageList,14675513,1,printFormatType);
        }
        if (operationType != -1){
            TLVUtils.addHex(messageList,14675521,1,operationType);
        }
        // "default" is the Builder's sentinel for no sale id, so a sale id equal to that text is
        // never sent.
        if (!saleId.equals("default")){
            TLVUtils.addASCII(messageList,14675207,saleId);
        }

        return messageList.asPrimitiveArray();
    }

    public static class Builder{
        private String serialNo;
        /**
         * Only acquirerId is initialised to -1 here; messageNumber starts at 0.
         */
        private int messageNumber,acquirerId = -1;
        private int printFormatType = PrintFormatType.PRINT_ON_DEVICE.ordinal();
        /**
         * Unlike the other optional fields, operationType defaults to 1 rather than -1, so a
         * request decoded from a frame without that tag is re-encoded with operation type 1.
         */
        private int operationType = 1;
        private String saleId = "default";

        public Builder(String serialNo, int messageNumber, int acquirerId) {
            this.serialNo = serialNo;
            this.messageNumber = messageNumber;
            this.acquirerId = acquirerId;
        }

        public Builder(byte[] message) {
            // The serial is read as the 12 bytes from offset 3, so its padding zeros stay in the
            // decoded string; the type occupies bytes 15 to 17.
            setSerialNo(new String(MessageBuilder.getBytesFromOffset(message, 3, 12)));
            int messageType = MessageBuilder.byteArrayToHex(message, 3 + 12, 3);

            if (messageType != 16747134) {
                throw new IllegalArgumentException("Message type mismatch" + messageType);
            }

            // The data length starts at byte 18 and its width varies; getLengthOffset gives that
            // width, so pointer lands on the first tag.
            int dataLength = MessageBuilder.getDataBlockLen(message, 3 + 12 + 3);
            int pointer = 3 + 12 + 3 + MessageBuilder.getLengthOffset(dataLength);
            int limit = pointer + dataLength;

            int valueOffset, tag, valueLen;
            // Parsing stops at the declared end, or when a tag would start with byte 3 or 4; this
            // check runs only before a tag, never inside a value.
            while (pointer < limit && message[pointer] != 3 && message[pointer] != 4) {
                tag = MessageBuilder.byteArrayToHex(message, pointer, 3);
                pointer += 3;
                // Each entry has a 3-byte tag and a 1-byte length; tags missing from the switch
                // are skipped, because pointer still advances past their value.
                valueLen = MessageBuilder.byteArrayToHex(message, pointer, 1);
                valueOffset = pointer + 1;

                switch (tag) {
                    case 14647816:
                        setMessageNumber(MessageBuilder.byteArrayToHex(message, valueOffset, valueLen));
                        break;
                    case 14675462:
                        setAcquirerId(MessageBuilder.convertBcdToInt(message, valueOffset, valueLen));
                        break;
                    case 14675513:
                        setPrintFormatType(MessageBuilder.byteArrayToHex(message, valueOffset, valueLen));
                        break;
                    case 14675521:
                        setPrintRequestOpType(MessageBuilder.byteArrayToHex(message, valueOffset, valueLen));
                        break;
                    case 14675207:
                        setSaleId(MessageBuilder.byteArrayToString(message, valueOffset, valueLen));
                        break;
                }

                pointer = valueOffset + valueLen;
            }
        }

        public Builder setSerialNo(String serialNo){
            this.serialNo = serialNo;
            return this;
        }

        public Builder setMessageNumber(int messageNumber){
            this.messageNumber = messageNumber;
            return this;
        }

        public Builder setAcquirerId(int acquirerId){
            this.acquirerId = acquirerId;
            return this;
        }

        public Builder setPrintFormatType(int printFormatType){
            this.printFormatType = printFormatType;
            return this;
        }

        public Builder setPrintRequestOpType(int operationType){
            this.operationType = operationType;
            return this;
        }

        public Builder setSaleId(String saleId){
            this.saleId = saleId;
            return this;
        }

        public PrintRequest build(){
            return new PrintRequest(this);
        }
    }
}
