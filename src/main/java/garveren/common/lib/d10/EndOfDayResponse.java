/*
 * Builds and parses the end-of-day response frame of this POS protocol. A Builder collects a
 * serial number, a message number, an optional top-level error code and a list of EndOfDayResult
 * entries, each holding per-currency EndOfDayResultDetails. These come either from setter calls or
 * from walking the tag-length-value data block of a received frame. build() hands those values to
 * the response. getMessage then encodes the data block with TLVUtils and wraps it in the frame:
 * STX, a two-byte length, the zero-padded serial, the message type, the data length, the data, a
 * CRC and ETX.
 */
package garveren.common.lib.d10;

import garveren.common.lib.d10.models.EndOfDayResult;
import garveren.common.lib.d10.models.EndOfDayResultDetails;
import garveren.common.lib.d10.util.StringUtils;
import garveren.common.lib.d10.util.TLVUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The constructor fixes the message type at 16748149, and the byte parser refuses any frame whose
 * type field differs.
 */
public class EndOfDayResponse extends POSMessage{

    /**
     * This is the same list object the Builder held. It may be null, for a parsed frame with no
     * result block or after setEodResultList(null), and getDataBlock then writes no result block.
     */
    private List<EndOfDayResult> eodResultList;
    /**
     * -1 means no top-level error code: the Builder starts at -1, and getDataBlock writes the
     * ERROR_CODE tag only for other values.
     */
    private int errorCode;

    /**
     * Fixes the message type for every instance; only the Builder path reaches it.
     */
    private EndOfDayResponse(String serialNo, int messageNumber) {
        super(serialNo, 16748149, messageNumber);
    }

    /**
     * Fields are taken from the Builder by reference, so the result list is shared with it, not
     * copied.
     */
    private EndOfDayResponse(Builder builder){
        this(builder.serialNo, builder.messageNumber);
        this.eodResultList = builder.eodResultList;
        this.errorCode = builder.errorCode;
    }

    public List<EndOfDayResult> getEodResultList() {
        return eodResultList;
    }

    /**
     * Returns the detail list of the result at index; an index outside the list makes List.get
     * throw IndexOutOfBoundsException.
     */
    public List<EndOfDayResultDetails> getEodResultDetailList(int index) {
        return eodResultList.get(index).getEndOfDayResultDetails();
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public byte[] getMessage() {
        // The frame is built inside out: body first, then the two-byte length of everything so far
        // is pushed to the front, then the CRC, then STX at the front and ETX at the end. The
        // length prefix therefore counts serial, type, data-length field and data, but not STX,
        // CRC or ETX.
        ByteList messageList = new ByteList();

        // Left-padded with '0' to 12 characters, matching the 12 bytes the parser reads from
        // offset 3.
        messageList.addAll(MessageBuilder.getBytes(StringUtils.padLeft(getSerialNo(),12,'0')));
        messageList.addAll(MessageBuilder.hexToByteArray(getMessageType()));
        byte[] dataBlock = getDataBlock();
        messageList.addAll(MessageBuilder.addDataLen(dataBlock.length));
        messageList.addAll(dataBlock);
        // Example: if the type and data-length fields take 3 and 1 bytes, a 20-byte data block
        // gives 12 + 3 + 1 + 20 = 36, written as two bytes ahead of the serial.
        messageList.addAll(0,MessageBuilder.hexToByteArray(messageList.size(),2));
        int crc = MessageBuilder.getCRC16(messageList.asPrimitiveArray(),2);
        messageList.addAll(MessageBuilder.hexToByteArray(crc,2));
        messageList.addAll(0,MessageBuilder.hexToByteArray(0x02));
        messageList.addAll(MessageBuilder.hexToByteArray(0x03));

        return messageList.asPrimitiveArray();
    }

    /**
     * Writes MESSAGE_NUMBER first, then one EOD_RESULT_BLOCK wrapping every result, then the
     * optional ERROR_CODE. The parser accepts these top-level tags in any order, because it
     * switches on each tag.
     */
    private byte[] getDataBlock() {
        ByteList byteList = new ByteList();

        TLVUtils.addHex(byteList, 14647816, 3, getMessageNumber());

        // An empty or null list writes no result block at all, rather than an empty one.
        if(this.eodResultList != null && !this.eodResultList.isEmpty()){
            ByteList eodDataBlock = new ByteList();

            // Each result is a fixed sequence of tags followed directly by its details. The parser
            // reads that sequence by position without checking the inner tags, so reordering these
            // calls breaks reading the frame back.
            for (EndOfDayResult eodResult: eodResultList) {
                TLVUtils.addIntBCD(eodDataBlock, 14675462, 2, eodResult.getAcquirerID());
                TLVUtils.addASCII(eodDataBlock, 14675464, eodResult.getMerchantID());
                TLVUtils.addASCII(eodDataBlock, 14675465, eodResult.getTerminalID());
                TLVUtils.addHex(eodDataBlock, 14675497, 2, eodResult.getErrorCode());
                TLVUtils.addIntBCD(eodDataBlock, 14675466, 3, eodResult.getBatchNo());
                TLVUtils.addHex(eodDataBlock, 14675469, 1, eodResult.getDecimalPoint());

                ArrayList<EndOfDayResultDetails> eodResultDetails = eodResult.getEndOfDayResultDetails();
                // The detail count comes before the details so the reader knows how many currency
                // groups follow; it goes in a one-byte BCD field.
                TLVUtils.addIntBCD(eodDataBlock, 14675524, 1, eodResultDetails.size());

                for (EndOfDayResultDetails eodResultDetail: eodResultDetails) {
                    TLVUtils.addIntBCD(eodDataBlock, 14675468, 2, eodResultDetail.getCurrencyCode());
                    // The count travels as its decimal text. The parser trims it and calls
                    // Integer.parseInt, so text that is not a number fails there with
                    // NumberFormatException.
                    TLVUtils.addASCII(eodDataBlock, 14675536, 3, String.valueOf(eodResultDetail.getTranCount()));
                    // Amounts use the owning result's decimal point, the same value the parser
                    // divides by on reading.
                    TLVUtils.addDoubleBCD(eodDataBlock, 14675470, 6, eodResultDetail.getAmount(), eodResult.getDecimalPoint());
                }
            }

            // The block's total length must be written before its contents, which is why the
            // entries are first gathered in a separate ByteList whose size is then known.
            byteList.addAll(MessageBuilder.hexToByteArray(14675213));
            byteList.addAll(MessageBuilder.addDataLen(eodDataBlock.size()));
            byteList.addAll(eodDataBlock.asPrimitiveArray());
        }

        if(this.errorCode!=-1){
            TLVUtils.addHex(byteList, 14675497, 2, this.errorCode);
        }
        
        return byteList.asPrimitiveArray();
    }

    /**
     * There are two ways in. The (serialNo, messageNumber) constructor plus setters builds a new
     * response, and the byte[] constructor parses a received frame; both end in build().
     */
    public static class Builder{
        private String serialNo;
        private int messageNumber;
        /**
         * Starts at -1, so a response built without setErrorCode, or parsed from a frame without a
         * top-level ERROR_CODE tag, writes none.
         */
        private int errorCode = -1;
        /**
         * Only the (serialNo, messageNumber) constructor creates this list; the byte[] constructor
         * leaves it null until it meets a result block.
         */
        private List<EndOfDayResult> eodResultList;

        /**
         * Working list for the result being parsed. A new one is made per result, so no two
         * results share details.
         */
        private ArrayList<EndOfDayResultDetails> eodDetails;


        public Builder(String serialNo, int messageNumber) {
            this.serialNo = serialNo;
            this.messageNumber = messageNumber;
            this.eodResultList = new ArrayList<>();
        }

        /**
         * Header layout read here: offset 0 is the start byte, 1 to 2 the length, 3 to 14 the
         * serial, 15 to 17 the message type, and 18 onward the data length. The first check makes
         * sure all 19 header bytes exist before any are read.
         */
        public Builder(byte[] endOfDayResponseMessage){
            checkRange(endOfDayResponseMessage,0,19);
            // new String uses the platform default charset, and any zero padding added by
            // getMessage stays in the serial.
            this.serialNo = new String(MessageBuilder.getBytesFromOffset(endOfDayResponseMessage,3,12));

            int messageType = MessageBuilder.byteArrayToHex(endOfDayResponseMessage,15,3);
            if(messageType != 16748149){
                throw new IllegalArgumentException("Message type mismatch");
            }

            // startIndex skips the data length field, whose width getLengthOffset gives from the
            // decoded length.
            int dataBlockLength = MessageBuilder.getDataBlockLen(endOfDayResponseMessage,18);
            int startIndex = 18 + MessageBuilder.getLengthOffset(dataBlockLength);

            int index = startIndex;
            // Walks tags until the declared data length is used up; a 0x03 or 0x04 byte where a
            // tag should start ends the walk early.
            while(index < dataBlockLength+startIndex){
                checkRange(endOfDayResponseMessage,index,1);
                if(endOfDayResponseMessage[index]==0x03 || endOfDayResponseMessage[index]==0x04){
                    break;
                }

                // Only the three tag bytes are checked here. Each case checks its own length byte,
                // because EOD_RESULT_BLOCK uses a variable-width length like the outer data block.
                checkRange(endOfDayResponseMessage,index,3);
                int tag = MessageBuilder.byteArrayToHex(endOfDayResponseMessage,index,3);
                index+=3;
                int len = 0;

                // Each case leaves index on the first value byte and sets len, and the index+=len
                // after the switch steps over the value. The result-block case uses its own cursor
                // and leaves index for that final step.
                switch (tag){
                    case 14647816://MESSAGE_NUMBER
                        checkRange(endOfDayResponseMessage,index,1);
                        len = MessageBuilder.byteArrayToHex(endOfDayResponseMessage,index,1);
                        index++;
                        checkRange(endOfDayResponseMessage,index,len);
                        this.setMessageNumber(MessageBuilder.byteArrayToHex(endOfDayResponseMessage,index,len));
                        break;
                    case 14675213://EOD_RESULT_BLOCK
                        checkRange(endOfDayResponseMessage,index,1);
                        len = MessageBuilder.getDataBlockLen(endOfDayResponseMessage,index);
                        // skip the result block's own length field
                        index += MessageBuilder.getLengthOffset(len);
                        checkRange(endOfDayResponseMessage,index,len);

                        // resultOffset is a separate cursor, so index still marks the block start
                        // when len is added after the switch.
                        int resultOffset = index;
                        int fieldLen;

                        // A second result block in the same frame replaces the list here, so only
                        // the last block's results remain.
                        this.eodResultList = new ArrayList<>();
                        // Results repeat until the cursor reaches the block's end. Each field's
                        // tag bytes are stepped over unread, so the fields must arrive in the
                        // order getDataBlock writes them.
                        while(resultOffset<index+len){

                            // Acquirer ID has a fixed 2-byte value, so its length byte is skipped
                            // rather than read; the error code below is handled the same way.
                            resultOffset+=3;//ACQUIRER ID
                            resultOffset++;
                            fieldLen = 2;
                            checkRange(endOfDayResponseMessage,resultOffset,fieldLen);
                            int acquirerID = MessageBuilder.convertBcdToInt(endOfDayResponseMessage,resultOffset,fieldLen); resultOffset+=fieldLen;

                            resultOffset+=3;//MID
                            checkRange(endOfDayResponseMessage,resultOffset,1);
                            fieldLen = MessageBuilder.byteArrayToHex(endOfDayResponseMessage,resultOffset,1);
                            resultOffset++;
                            checkRange(endOfDayResponseMessage,resultOffset,fieldLen);
                            String mid = MessageBuilder.byteArrayToString(endOfDayResponseMessage,resultOffset,fieldLen);
                            resultOffset+=fieldLen;

                            resultOffset+=3;//TID
                            checkRange(endOfDayResponseMessage,resultOffset,1);
                            fieldLen = MessageBuilder.byteArrayToHex(endOfDayResponseMessage,resultOffset,1);
                            resultOffset++;
                            checkRange(endOfDayResponseMessage,resultOffset,fieldLen);
                            String tid = MessageBuilder.byteArrayToString(endOfDayResponseMessage,resultOffset,fieldLen);
                            resultOffset+=fieldLen;

                            resultOffset+=3;//ERROR_CODE
                            resultOffset++;
                            fieldLen = 2;
                            checkRange(endOfDayResponseMessage,resultOffset,fieldLen);
                            int errorCode = MessageBuilder.byteArrayToHex(endOfDayResponseMessage,resultOffset,fieldLen);
                            resultOffset+=fieldLen;

                            resultOffset+=3;//BATCH_NUMBER
                            checkRange(endOfDayResponseMessage,resultOffset,1);
                            fieldLen = MessageBuilder.byteArrayToHex(endOfDayResponseMessage,resultOffset,1);
                            resultOffset++;
                            checkRange(endOfDayResponseMessage,resultOffset,3);
                            checkRange(endOfDayResponseMessage,resultOffset,fieldLen);
                            // Decoded from 3 BCD bytes, while the cursor moves by the length byte
                            // read just before.
                            int batchNo = MessageBuilder.convertBcdToInt(endOfDayResponseMessage,resultOffset,3); resultOffset+=fieldLen;

                            resultOffset+=3;//DECIMAL_POINT
                            checkRange(endOfDayResponseMessage,resultOffset,1);
                            fieldLen = MessageBuilder.byteArrayToHex(endOfDayResponseMessage,resultOffset,1);
                            resultOffset++;
                            checkRange(endOfDayResponseMessage,resultOffset,1);
                            checkRange(endOfDayResponseMessage,resultOffset,fieldLen);
                            int decimalPoint = MessageBuilder.byteArrayToHex(endOfDayResponseMessage,resultOffset,1);
                            resultOffset+=fieldLen;

                            resultOffset+=3;//TOTAL_SUB_ENTRY
                            checkRange(endOfDayResponseMessage,resultOffset,1);
                            fieldLen = MessageBuilder.byteArrayToHex(endOfDayResponseMessage,resultOffset,1);
                            resultOffset++;
                            checkRange(endOfDayResponseMessage,resultOffset,1);
                            checkRange(endOfDayResponseMessage,resultOffset,fieldLen);
                            // subEntries drives the detail loop below; 0 leaves the result with an
                            // empty detail list.
                            int subEntries = MessageBuilder.convertBcdToInt(endOfDayResponseMessage,resultOffset,1);
                            resultOffset+=fieldLen;

                            this.eodDetails = new ArrayList<>();
                            for(int i = 0; i<subEntries; i++){

                                resultOffset+=3;//CURRENCY_CODE
                                checkRange(endOfDayResponseMessage,resultOffset,1);
                                fieldLen = MessageBuilder.byteArrayToHex(endOfDayResponseMessage,resultOffset,1);
                                resultOffset++;
                                checkRange(endOfDayResponseMessage,resultOffset,2);
                                checkRange(endOfDayResponseMessage,resultOffset,fieldLen);
                                int currencyCode = MessageBuilder.convertBcdToInt(endOfDayResponseMessage,resultOffset,2); resultOffset+=fieldLen;

                                resultOffset+=3;//TRAN_COUNT
                                checkRange(endOfDayResponseMessage,resultOffset,1);
                                fieldLen = MessageBuilder.byteArrayToHex(endOfDayResponseMessage,resultOffset,1);
                                resultOffset++;
                                checkRange(endOfDayResponseMessage,resultOffset,fieldLen);
                                String tranCount = MessageBuilder.byteArrayToString(endOfDayResponseMessage,resultOffset,fieldLen);
                                resultOffset+=fieldLen;

                                resultOffset+=3;//AMOUNT
                                checkRange(endOfDayResponseMessage,resultOffset,1);
                                fieldLen = MessageBuilder.byteArrayToHex(endOfDayResponseMessage,resultOffset,1);
                                resultOffset++;
                                checkRange(endOfDayResponseMessage,resultOffset,6);
                                checkRange(endOfDayResponseMessage,resultOffset,fieldLen);
                                // Decoded with 0 decimals and scaled below. For example, BCD
                                // digits 12345 with a decimal point of 2 become 12345 / 10^2 =
                                // 123.45.
                                double amount = MessageBuilder.convertBCDtoDouble(endOfDayResponseMessage,resultOffset,6,0);
                                resultOffset+=fieldLen;

                                amount = amount / Math.pow(10, decimalPoint);

                                // tranCount is trimmed before parsing, so surrounding whitespace
                                // is accepted; any other non-digit text throws
                                // NumberFormatException.
                                this.eodDetails.add(new EndOfDayResultDetails(currencyCode,amount,Integer.parseInt(tranCount.trim())));
                                
                            }

                            this.addEODResult(new EndOfDayResult(acquirerID,mid,tid,errorCode,batchNo,decimalPoint,eodDetails));
                        }

                        break;
                    case 14675497://ERROR_CODE
                        checkRange(endOfDayResponseMessage,index,1);
                        len = MessageBuilder.byteArrayToHex(endOfDayResponseMessage,index,1);
                        index++;
                        checkRange(endOfDayResponseMessage,index,len);
                        this.setErrorCode(MessageBuilder.byteArrayToHex(endOfDayResponseMessage,index,len));
                        break;
                    default:
                        // An unknown tag's one-byte length is read, so its value is skipped whole.
                        checkRange(endOfDayResponseMessage,index,1);
                        len = MessageBuilder.byteArrayToHex(endOfDayResponseMessage,index,1);
                        index++;
                        break;
                }

                index+=len;

            }
        }

        /**
         * Throws IllegalArgumentException unless offset to offset + length - 1 lies inside
         * message. Comparing against message.length - length avoids the int overflow that offset +
         * length could reach. Example: for a 20-byte message, offset 18 with length 3 gives 18 >
         * 17, so it throws.
         */
        private static void checkRange(byte[] message, int offset, int length) {
            if (offset < 0 || length < 0 || offset > message.length - length) {
                throw new IllegalArgumentException("Message length mismatch");
            }
        }

        public Builder setMessageNumber(int messageNumber) {
            this.messageNumber = messageNumber;
            return this;
        }

        public Builder setErrorCode(int errorCode){
            this.errorCode = errorCode;
            return this;
        }

        /**
         * Stores the caller's list itself, so later addEODResult or addEodDetails calls change
         * that same list.
         */
        public Builder setEodResultList(List<EndOfDayResult> eodResultList) {
            this.eodResultList = eodResultList;
            return this;
        }

        public Builder addEODResult(EndOfDayResult endOfDayResult){
            this.eodResultList.add(endOfDayResult);
            return this;
        }

        /**
         * Adds to the details of the last result added, which go out with it.
         */
        public Builder addEodDetails(EndOfDayResultDetails details){
            // Needs at least one result already added. On an empty list, get(size - 1) asks for
            // index -1 and throws IndexOutOfBoundsException.
            this.eodResultList.get(this.eodResultList.size() - 1).getEndOfDayResultDetails().add(details);
            return this;
        }

        /**
         * Each call makes a new response over the same list objects, so responses built from one
         * Builder share them.
         */
        public EndOfDayResponse build(){
            return new EndOfDayResponse(this);
        }
    }


}
