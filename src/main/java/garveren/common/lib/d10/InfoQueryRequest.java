/*
 * Builds and parses the info query request frame of this POS protocol. The Builder holds the query
 * type, the message number, optional filters and up to six Bonus entries. The filters are card
 * prefix, acquirer, issuer, card type, loyalty card, transaction types and decimal point, and any
 * filter left at its sentinel, -1 or the string "default", is not sent. build() passes the
 * Builder's values to the request, getDataBlock encodes the fields that are present as
 * tag-length-value items, and getMessage wraps that block in the same framed layout as the
 * end-of-day response. The byte[] Builder constructor reverses this, reading every tag through a
 * one-byte length.
 */
package garveren.common.lib.d10;

import garveren.common.lib.d10.models.Bonus;
import garveren.common.lib.d10.util.StringUtils;
import garveren.common.lib.d10.util.TLVUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The Builder path fixes the message type at 16747129, and the parser refuses frames with any
 * other type.
 */
public class InfoQueryRequest extends POSMessage{
    private int infoQueryType;
    private String cardPrefix;
    private int acquirerId;
    private int issuerId;
    private int cardType;
    private String loyaltyCardNumber;
    private int loyaltyCardBrand;
    /**
     * Held as one int, written and read as a single value under the SUPPORTED_TRANSACTION_TYPE
     * tag.
     */
    private int tranTypeList;
    private List<Bonus> bonusInfoList;
    /**
     * Scales bonus amounts both when writing and when reading; -1 omits the DECIMAL_POINT tag and
     * counts as 0 for those amounts.
     */
    private int decimalPoint;

    private InfoQueryRequest(String serialNo, int messageType, int messageNumber) {
        super(serialNo, messageType, messageNumber);
    }

    /**
     * Takes the bonus list by reference, so adding to the Builder's list after build() also
     * changes this request's bonus block.
     */
    private InfoQueryRequest(Builder builder) {
        this(builder.serialNo, 16747129, builder.messageNumber);
        this.acquirerId = builder.acquirerId;
        this.issuerId = builder.issuerId;
        this.cardType = builder.cardType;
        this.cardPrefix = builder.cardPrefix;
        this.loyaltyCardNumber = builder.loyaltyCardNumber;
        this.loyaltyCardBrand = builder.loyaltyCardBrand;
        this.tranTypeList = builder.tranTypeList;
        this.bonusInfoList = builder.bonusInfoList;
        this.infoQueryType = builder.infoQueryType;
        this.decimalPoint = builder.decimalPoint;
    }

    /**
     * MESSAGE_NUMBER and INFO_QUERY_TYPE are always written. Every other field is written only
     * when it differs from its Builder default, and the bonus block only when the list is
     * non-empty.
     */
    private byte[] getDataBlock() {
        ByteList byteList = new ByteList();

        TLVUtils.addHex(byteList, 14647816, 3, getMessageNumber());
        TLVUtils.addByteArray(byteList, 14675544, MessageBuilder.hexToByteArray(infoQueryType,1));

        // cardPrefix and loyaltyCardNumber must not be null, since equals is called on them and a
        // null set through the setters throws NullPointerException here. A value of exactly
        // "default" is treated as unset.
        if(!cardPrefix.equals("default")){
            TLVUtils.addASCII(byteList, 14675540, cardPrefix);
        }

        if(decimalPoint!=-1){
            TLVUtils.addHex(byteList, 14675469, 1, decimalPoint);
        }
        if(acquirerId!=-1){
            TLVUtils.addIntBCD(byteList, 14675462, 2, acquirerId);
        }

        if(issuerId!=-1){
            TLVUtils.addIntBCD(byteList, 14675463, 2, issuerId);
        }

        if(cardType!=-1){
            TLVUtils.addHex(byteList, 14675471, 1, cardType);
        }

        if(!loyaltyCardNumber.equals("default")){
            TLVUtils.addASCII(byteList, 14675559, loyaltyCardNumber);
        }

        if(loyaltyCardBrand!=-1){
            TLVUtils.addHex(byteList, 14675569, loyaltyCardBrand);
        }

        if(tranTypeList!=-1){
            TLVUtils.addHex(byteList, 14675214, tranTypeList);
        }

        if(bonusInfoList!=null && !bonusInfoList.isEmpty()){
            ByteList bonusInfoListBlock = new ByteList();

            for (Bonus b: bonusInfoList) {
                TLVUtils.addByteArray(bonusInfoListBlock, 14675539, MessageBuilder.hexToByteArray(b.getBonusType(), 2));
                // Uses the same decimal count, -1 taken as 0, that the parser passes to
                // convertBCDtoDouble, so amounts read back at the same scale.
                TLVUtils.addDoubleBCD(bonusInfoListBlock, 14675476, 6, b.getBonusUseable(), Math.max(decimalPoint, 0));
                // Descriptions take a fixed 20-byte field, which lets the parser move through
                // bonuses by constant offsets.
                TLVUtils.addDefinitionASCII(bonusInfoListBlock, 14675479, 20, b.getBonusDescription());
            }

            // The parser reads this tag's length from a single byte. One bonus takes 40 bytes
            // (3+1+2, 3+1+6, 3+1+20), so the cap of 6 (addBonusInfo, setBonusInfoList) gives 240,
            // which fits.
            TLVUtils.addByteArray(byteList, 14675211, bonusInfoListBlock.asPrimitiveArray());
        }

        return byteList.asPrimitiveArray();
    }

    public int getInfoQueryType() {
        return this.infoQueryType;
    }

    public String getCardPrefix() {
        return this.cardPrefix;
    }

    public int getAcquirerId() {
        return this.acquirerId;
    }

    public int getIssuerId() {
        return this.issuerId;
    }

    public int getCardType() {
        return this.cardType;
    }

    public String getLoyaltyCardNumber() {
        return this.loyaltyCardNumber;
    }

    public int getLoyaltyCardBrand() {
        return this.loyaltyCardBrand;
    }

    public int getTranTypeList() {
        return this.tranTypeList;
    }

    public int getDecimalPoint() {
        return this.decimalPoint;
    }

    public List<Bonus> getBonusInfoList() {
        return this.bonusInfoList;
    }

    @Override
    public byte[] getMessage() {
        // Body first, then the two-byte length of serial, type, data-length field and data is
        // inserted at the front; STX and ETX go on last.
        ByteList messageList = new ByteList();

        // 12 characters, matching the parser's serial slice at offsets 3 to 14.
        messageList.addAll(MessageBuilder.getBytes(StringUtils.padLeft(getSerialNo(),12,'0')));
        messageList.addAll(MessageBuilder.hexToByteArray(getMessageType()));
        byte[] dataBlock = getDataBlock();
        messageList.addAll(MessageBuilder.addDataLen(dataBlock.length));
        messageList.addAll(dataBlock);
        messageList.addAll(0,MessageBuilder.hexToByteArray(messageList.size(),2));
        // the CRC covers the length prefix and goes before ETX
        messageList.addAll(MessageBuilder.hexToByteArray(MessageBuilder.getCRC16(messageList.asPrimitiveArray(),2),2));
        messageList.addAll(0,MessageBuilder.hexToByteArray(0x02));
        messageList.addAll(MessageBuilder.hexToByteArray(0x03));

        return messageList.asPrimitiveArray();
    }

    /**
     * Fields start at sentinels that mean "not sent"; serialNo is final and set by either
     * constructor.
     */
    public static class Builder{
        private final String serialNo;
        private int messageNumber;
        private int infoQueryType;
        private String cardPrefix = "default";
        private int acquirerId = -1;
        private int issuerId = -1;
        private int cardType = -1;
        private String loyaltyCardNumber = "default";
        private int loyaltyCardBrand = -1;
        private int tranTypeList = -1;
        private int decimalPoint = -1;

        /**
         * Starts empty for both constructors. setBonusInfoList may replace it with null, which
         * getDataBlock treats as no bonus block.
         */
        private List<Bonus> bonusInfoList = new ArrayList<>();

        public Builder(String serialNo, int messageNumber, int infoQueryType) {
            this.serialNo = serialNo;
            this.messageNumber = messageNumber;
            this.infoQueryType = infoQueryType;
        }

        /**
         * Header checks match the end-of-day parser: 19 bytes must exist, the serial comes from
         * offsets 3 to 14, the type from 15 to 17, and the data length starts at 18.
         */
        public Builder(byte[] infoQueryRequestMessage){
            checkRange(infoQueryRequestMessage,0,19);
            this.serialNo = new String(MessageBuilder.getBytesFromOffset(infoQueryRequestMessage,3,12));

            int messageType = MessageBuilder.byteArrayToHex(infoQueryRequestMessage,15,3);
            if(messageType != 16747129){
                throw new IllegalArgumentException("Message Type mismatch");
            }

            int dataBlockLength = MessageBuilder.getDataBlockLen(infoQueryRequestMessage,18);
            int startIndex = 18 + MessageBuilder.getLengthOffset(dataBlockLength);

            int index = startIndex;
            // Each item is a 3-byte tag, a 1-byte length and the value. Checking 4 bytes covers
            // tag and length, and the value range is checked before the switch, so each case reads
            // len bytes without its own check.
            while(index < dataBlockLength+startIndex){
                checkRange(infoQueryRequestMessage,index,1);
                if(infoQueryRequestMessage[index]==0x03 || infoQueryRequestMessage[index]==0x04){
                    break;
                }

                checkRange(infoQueryRequestMessage,index,4);
                int tag = MessageBuilder.byteArrayToHex(infoQueryRequestMessage,index,3);
                index+=3;
                int len = MessageBuilder.byteArrayToHex(infoQueryRequestMessage,index,1);
                index++;
                checkRange(infoQueryRequestMessage,index,len);

                // Tags with no case are skipped by the index+=len after the switch. A repeated tag
                // overwrites the earlier value.
                switch (tag){
                    case 14647816://MESSAGE_NUMBER
                        this.setMessageNumber(MessageBuilder.byteArrayToHex(infoQueryRequestMessage,index,len));
                        break;
                    case 14675544://INFO_QUERY_TYPE
                        this.setInfoQueryType(MessageBuilder.byteArrayToHex(infoQueryRequestMessage,index,len));
                        break;
                    case 14675540://CARD_PREFIX
                        this.setCardPrefix(MessageBuilder.byteArrayToString(infoQueryRequestMessage,index,len));
                        break;
                    case 14675469://DECIMAL_POINT
                        this.setDecimalPoint(MessageBuilder.byteArrayToHex(infoQueryRequestMessage,index,len));
                        break;
                    case 14675462://ACQUIRER_ID
                        this.setAcquirerId(MessageBuilder.convertBcdToInt(infoQueryRequestMessage,index,len));
                        break;
                    case 14675463://ISSUER_ID
                        this.setIssuerId(MessageBuilder.convertBcdToInt(infoQueryRequestMessage,index,len));
                        break;
                    case 14675471://CARD_TYPE
                        this.setCardType(MessageBuilder.byteArrayToHex(infoQueryRequestMessage,index,len));
                        break;
                    case 14675559://LOYALTY_CARD_NR
                        this.setLoyaltyCardNumber(MessageBuilder.byteArrayToString(infoQueryRequestMessage,index,len));
                        break;
                    case 14675569://LOYALTY_CARD_BRAND
                        this.setLoyaltyCardBrand(MessageBuilder.byteArrayToHex(infoQueryRequestMessage,index,len));
                        break;
                    case 14675214://SUPPORTED_TRANSACTION_TYPE
                        this.setTranTypeList(MessageBuilder.byteArrayToHex(infoQueryRequestMessage,index,len));
                        break;
                    case 14675211://BONUS_INFO_LIST
                        // A second bonus block replaces the list instead of appending to it.
                        this.bonusInfoList = new ArrayList<>();
                        int i = index;
                        // The loop ends once i reaches or passes index+len. The outer index still
                        // advances by exactly len, so a block whose length is not a multiple of
                        // one bonus does not shift the tags that follow.
                        while(i<index+len){
                            // fixed field sizes; the length bytes are skipped
                            i+=3;
                            i++;
                            checkRange(infoQueryRequestMessage,i,2);
                            int bonusType = MessageBuilder.byteArrayToHex(infoQueryRequestMessage,i,2);
                            i+=2;

                            i+=3;
                            i++;
                            checkRange(infoQueryRequestMessage,i,6);
                            // Uses this.decimalPoint as parsed so far. If DECIMAL_POINT comes
                            // after this block or is missing, 0 is used, as when writing.
                            double bonusUseable = MessageBuilder.convertBCDtoDouble(infoQueryRequestMessage,i,6, Math.max(this.decimalPoint, 0));
                            i+=6;

                            i+=3;
                            i++;
                            checkRange(infoQueryRequestMessage,i,20);
                            String bonusDescription = MessageBuilder.convertBytesToDefinition(infoQueryRequestMessage, i, 20);
                            i+=20;

                            // The previous-bonus slot is set to 0, as the frame carries only type,
                            // usable amount and description. Any bonus past the sixth is cut by
                            // addBonusInfo.
                            this.addBonusInfo(new Bonus(bonusType,0,bonusUseable,bonusDescription));
                        }
                        break;
                }

                index+=len;
            }



        }

        /**
         * Same bounds rule as the end-of-day parser: offset to offset + length - 1 must lie inside
         * message, compared without computing offset + length.
         */
        private static void checkRange(byte[] message, int offset, int length) {
            if (offset < 0 || length < 0 || offset > message.length - length) {
                throw new IllegalArgumentException("Message length mismatch");
            }
        }

        /**
         * Private, so only the byte parser changes the message number after construction.
         */
        private Builder setMessageNumber(int messageNumber) {
            this.messageNumber = messageNumber;
            return this;
        }

        public Builder setInfoQueryType(int infoQueryType) {
            this.infoQueryType = infoQueryType;
            return this;
        }

        public Builder setCardPrefix(String cardPrefix) {
            this.cardPrefix = cardPrefix;
            return this;
        }

        public Builder setAcquirerId(int acquirerId) {
            this.acquirerId = acquirerId;
            return this;
        }

        public Builder setIssuerId(int issuerId) {
            this.issuerId = issuerId;
            return this;
        }

        public Builder setCardType(int cardType) {
            this.cardType = cardType;
            return this;
        }

        public Builder setLoyaltyCardNumber(String loyaltyCardNumber) {
            this.loyaltyCardNumber = loyaltyCardNumber;
            return this;
        }

        public Builder setLoyaltyCardBrand(int loyaltyCardBrand) {
            this.loyaltyCardBrand = loyaltyCardBrand;
            return this;
        }

        public Builder setTranTypeList(int tranTypeList) {
            this.tranTypeList = tranTypeList;
            return this;
        }

        /**
         * Rejects more than six bonuses with IllegalArgumentException; null is allowed and means
         * no bonus block.
         */
        public Builder setBonusInfoList(List<Bonus> bonusInfoList) {
            if (bonusInfoList != null && bonusInfoList.size() > 6) {
                throw new IllegalArgumentException("bonus info list cannot have more than 6 items");
            }
            this.bonusInfoList = bonusInfoList;
            return this;
        }

        public Builder addBonusInfo(Bonus bonusInfo){
            // Bonuses beyond six are dropped without error. setBonusInfoList refuses a longer
            // list.
            if(this.bonusInfoList.size()<6) {
                this.bonusInfoList.add(bonusInfo);
            }
            return this;
        }

        /**
         * Creates a Bonus with 0 in the position where the parser puts the usable amount, the
         * value getDataBlock sends.
         */
        public Builder addBonusInfo(int bonusType, double previousBonus, String description){
            return this.addBonusInfo(new Bonus(bonusType, previousBonus, 0, description));
        }

        public Builder setDecimalPoint(int decimalPoint) {
            this.decimalPoint = decimalPoint;
            return this;
        }

        /**
         * Each call makes a new request that shares the Builder's bonus list.
         */
        public InfoQueryRequest build(){
            return new InfoQueryRequest(this);
        }
    }
}
