/*
 * Builds and parses message type 16748158, a response that carries a message number, an error
 * code, an optional sale id and a list of slip contents. A Builder is filled from values, setters
 * and addSlipContentList, or decoded from a framed byte array, and build() hands its fields to the
 * response. getDataBlock() nests all slips inside one container entry whose length field varies in
 * width, and getMessage() frames the block. The decoder reads that container with the matching
 * variable-length rule and unpacks each slip at fixed offsets that mirror the encoder's layout.
 */
package garveren.common.lib.d10;

import garveren.common.lib.d10.models.SlipContent;
import garveren.common.lib.d10.util.StringUtils;
import garveren.common.lib.d10.util.TLVUtils;

import java.util.ArrayList;
import java.util.List;

public class PrintResponse extends POSMessage {
    private final int errorCode;
    /**
     * Holds the Builder's list itself, not a copy, so slips added to the same Builder after
     * build() also appear here.
     */
    private List<SlipContent> slipContentList;
    private String saleId;

    private PrintResponse( String serialNo, int messageNumber, int errorCode) {
        super(serialNo, 16748158, messageNumber);
        this.errorCode = errorCode;
    }

    private PrintResponse(Builder builder) {
        this(builder.serialNo, builder.messageNumber, builder.errorCode);
        this.slipContentList = builder.slipContentList;
        this.saleId = builder.saleId;
    }

    public int getErrorCode() { return errorCode; }

    public List<SlipContent> getSlipContent() {
        return slipContentList;
    }

    public String getSaleId() {
        return saleId;
    }

    @Override
    public byte[] getMessage() {
        ByteList messageList = new ByteList();
        messageList.addAll(MessageBuilder.getBytes(StringUtils.padLeft(getSerialNo(), 12, '0')));

        messageList.addAll(MessageBuilder.hexToByteArray(getMessageType()));
        byte[] dataBlock = getDataBlock();
        messageList.addAll(MessageBuilder.addDataLen(dataBlock.length));
        messageList.addAll(dataBlock);

        // The prepended two-byte length covers the serial, type, length field and data. The CRC on
        // the next line is computed after that length is inserted but before the 2 and 3 markers
        // are added.
        messageList.addAll(0, MessageBuilder.hexToByteArray(messageList.size(), 2));
        messageList.addAll(MessageBuilder.hexToByteArray(MessageBuilder.getCRC16(messageList.asPrimitiveArray(), 2), 2));
        messageList.addAll(0, MessageBuilder.hexToByteArray(2));
        messageList.addAll(MessageBuilder.hexToByteArray(3));

        return messageList.asPrimitiveArray();
    }

    private byte[] getDataBlock(){
        ByteList messageList = new ByteList();
        TLVUtils.addHex(messageList, 14647816, 3, getMessageNumber());
        // The error code is written on every response, two bytes wide, even when the Builder never
        // set it and it is 0.
        TLVUtils.addHex(messageList, 14675497, 2, errorCode);

        // Skipped while the sale id is still the Builder's "default" sentinel.
        if (!saleId.equals("default")){
            TLVUtils.addASCII(messageList,14675207,saleId);
        }

        // A null or empty list writes no container, so decoding such a frame leaves
        // slipContentList null.
        if (slipContentList != null && !slipContentList.isEmpty()){
            ByteList printContentList = new ByteList();
            for(SlipContent slipContent : slipContentList){
                // Each slip becomes two entries: its type as one BCD byte with a one-byte length,
                // then its content under a tag whose length is written by addDataLen rather than
                // as a single byte.
                TLVUtils.addIntBCD(printContentList, 14675486,1,slipContent.getSlipType());
                byte[] printContent = slipContent.getSlipContent();
                printContentList.addAll(MessageBuilder.hexToByteArray(14675489));
                printContentList.addAll(MessageBuilder.addDataLen(printContent.length));
                printContentList.addAll(printContent);
            }

            // all slip entries are wrapped in one container tag with a variable-size length
            byte[] slipConArr = printContentList.asPrimitiveArray();
            messageList.addAll(MessageBuilder.hexToByteArray(14675520));
            messageList.addAll(MessageBuilder.addDataLen(slipConArr.length));
            messageList.addAll(slipConArr);
        }

        return messageList.asPrimitiveArray();
    }

    public static class Builder{
        private String serialNo;
        private int messageNumber,errorCode;
        private List<SlipContent> slipContentList;
        private String saleId = "default";

        private Builder() {
        }

        public Builder(String serialNo, int messageNumber, int errorCode) {
            this.serialNo = serialNo;
            this.messageNumber = messageNumber;
            this.errorCode = errorCode;
        }

        public Builder(byte[] message) {
            setSerialNo(new String(MessageBuilder.getBytesFromOffset(message, 3, 12)));
            int messageType = MessageBuilder.byteArrayToHex(message, 3 + 12, 3);

            if (messageType != 16748158)
                throw new IllegalArgumentException("Message type mismatch");

            int dataLength = MessageBuilder.getDataBlockLen(message, 3 + 12 + 3);
            int pointer = 3 + 12 + 3 + MessageBuilder.getLengthOffset(dataLength);
            int limit = pointer + dataLength;

            int valueOffset, tag, valueLen;
            while (pointer < limit && message[pointer] != 3 && message[pointer] != 4) {
                tag = MessageBuilder.byteArrayToHex(message, pointer, 3);
                pointer += 3;
                // Only the container tag has a variable-width length, matching how getDataBlock()
                // writes it; every other entry here uses a single length byte.
                if (tag == 14675520) {
                    valueLen = MessageBuilder.getDataBlockLen(message, pointer);
                    valueOffset = pointer + MessageBuilder.getLengthOffset(valueLen);
                }else {
                    valueLen = MessageBuilder.byteArrayToHex(message, pointer, 1);
                    valueOffset = pointer + 1;
                }
                switch (tag) {
                    case 14647816:
                        setMessageNumber(MessageBuilder.byteArrayToHex(message, valueOffset, valueLen));
                        break;
                    case 14675497:
                        setErrorCode(MessageBuilder.byteArrayToHex(message, valueOffset, valueLen));
                        break;
                    case 14675207:
                        setSaleId(MessageBuilder.byteArrayToString(message, valueOffset, valueLen));
                        break;
                    case 14675520:
                        // A fresh list replaces any earlier one, so if a frame held two
                        // containers, only the slips of the last would remain.
                        slipContentList = new ArrayList<>();
                        int slipOffset = valueOffset;
                        int contentLenOffset;
                        while(slipOffset < (valueOffset + valueLen)){
                            // skip the slip type tag and its one-byte length
                            slipOffset += 3;
                            // The layout is fixed and the inner tags are not read: the 3-byte type
                            // tag is followed by a length byte, the one-byte BCD type and the
                            // 3-byte content tag. For a slip at offset 100, slipOffset becomes
                            // 103, the type is read at 104 and contentLenOffset is 103+1+1+3 =
                            // 108.
                            int slipType = MessageBuilder.convertBcdToInt(message, slipOffset + 1, 1);
                            contentLenOffset = slipOffset+1+1+3;
                            int dataLen = MessageBuilder.getDataBlockLen(message, contentLenOffset);
                            int index = contentLenOffset + MessageBuilder.getLengthOffset(dataLen);
                            // Rejects a negative length, or content that would run past the end of
                            // the array, before System.arraycopy is reached. Comparing index >
                            // message.length - dataLen cannot overflow the way index + dataLen
                            // could.
                            if (dataLen < 0 || index < 0 || index > message.length - dataLen) {
                                throw new IllegalArgumentException("Slip content length exceeds message size");
                            }
                            byte[] slipContent = new byte[dataLen];
                            System.arraycopy(message, index, slipContent, 0, dataLen);
                            slipOffset = index + dataLen;
                            addSlipContentList(new SlipContent(slipType, slipContent));
                        }
                        break;
                }
                // After a container, pointer moves past the whole container value, whatever
                // position the inner loop stopped at.
                pointer = valueOffset + valueLen;
            }
        }

        public Builder setErrorCode(int errorCode){
            this.errorCode = errorCode;
            return this;
        }

        public Builder setSerialNo(String serialNo) {
            this.serialNo = serialNo;
            return this;
        }

        public Builder setMessageNumber(int messageNumber) {
            this.messageNumber = messageNumber;
            return this;
        }

        public Builder setSaleId(String saleId){
            this.saleId = saleId;
            return this;
        }

        public Builder addSlipContentList(SlipContent slipContent){
            if (slipContentList == null){
                slipContentList = new ArrayList<>();
            }
            slipContentList.add(slipContent);
            return this;
        }

        /**
         * Returns the live list, which is null until a slip is added or a list is set.
         */
        public List<SlipContent> getSlipContentList() {
            return slipContentList;
        }

        public Builder setSlipContentList(List<SlipContent> slipContentList) {
            this.slipContentList = slipContentList;
            return this;
        }

        public PrintResponse build(){
            return new PrintResponse(this);
        }
    }
}
