/*
 * Builds and parses one framed POS payment request. A Builder gathers the fields, either through
 * chainable setters or by walking the TLV items of a received frame, and build() copies them into
 * a PaymentRequest. getMessage() serialises the request: getDataBlock() writes one TLV item per
 * field that differs from its unset marker (-1, the string "default" or null), and getMessage()
 * wraps that block with the serial number, message type, lengths, a CRC16 and the STX/ETX bytes.
 * The byte-array Builder constructor reads the same layout back, so changes to one side must be
 * mirrored in the other. The fee list passes from builder to request without being copied, so both
 * see later additions.
 */
package garveren.common.lib.d10;

import garveren.common.lib.d10.models.Fee;
import garveren.common.lib.d10.tables.PrintFormatType;
import garveren.common.lib.d10.util.StringUtils;
import garveren.common.lib.d10.util.TLVUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Each field keeps the value the builder held; a value of -1, "default" or null makes getDataBlock
 * leave out the matching tag.
 */
public class PaymentRequest extends POSMessage {

    private int tranType;
    private int acquirerId;
    private int issuerId;
    private String saleId;
    private String authCode;
    private String refNo;
    private Calendar tranDate;
    private Calendar tranTime;
    private String merchantId;
    private String terminalId;
    /**
     * Number of decimal places used when the amount, transaction amount, cash-back amount and fees
     * are BCD-encoded. The builder starts it at 0, so its tag is written unless it is set to -1.
     */
    private int decimalPoint;
    private int installmentCount;
    private int currencyCode;
    private int batchNo;
    private int stanNo;
    private int tranNo;
    /**
     * Written to the data block unconditionally, unlike tranAmount and cashBackAmount, which are
     * skipped when they are -1.
     */
    private double amount;
    private double tranAmount;
    private double cashBackAmount;
    private String UTIDValue;
    /**
     * Same list instance the builder held, not a copy; the addFee methods stop at six entries.
     */
    private List<Fee> feeList;
    /**
     * Holds a PrintFormatType ordinal; the builder defaults it to PRINT_ON_DEVICE, so the tag is
     * sent unless it is set to -1.
     */
    private int printFormatType;

    /**
     * Fixes the message type to the one value that the byte-array parser accepts, so every request
     * built here carries it.
     */
    private PaymentRequest(String serialNo, int messageNumber, double amount) {
        super(serialNo, 16747122, messageNumber);
        this.amount = amount;
    }

    private PaymentRequest(Builder builder) {
        // Runs the base constructor first, so serial number, message type and message number are
        // in place before the remaining fields are copied.
        this(builder.serialNo, builder.messageNumber, builder.amount);
        tranType = builder.tranType;
        acquirerId = builder.acquirerId;
        issuerId = builder.issuerId;
        saleId = builder.saleId;
        authCode = builder.authCode;
        refNo = builder.refNo;
        tranDate = builder.tranDate;
        tranTime = builder.tranTime;
        merchantId = builder.merchantId;
        terminalId = builder.terminalId;
        decimalPoint = builder.decimalPoint;
        installmentCount = builder.installmentCount;
        currencyCode = builder.currencyCode;
        batchNo = builder.batchNo;
        stanNo = builder.stanNo;
        tranNo = builder.tranNo;
        tranAmount = builder.tranAmount;
        cashBackAmount = builder.cashBackAmount;
        UTIDValue = builder.UTIDValue;
        feeList = builder.feeList;
        printFormatType = builder.printFormatType;
    }

    public double getAmount() {
        return amount;
    }

    public int getTranType() {
        return tranType;
    }

    public int getAcquirerId() {
        return acquirerId;
    }

    public int getIssuerId() {
        return issuerId;
    }

    public String getSaleId() {
        return saleId;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getRefNo() {
        return refNo;
    }

    public Calendar getTranDate() {
        return tranDate;
    }

    public Calendar getTranTime() {
        return tranTime;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public int getDecimalPoint() {
        return decimalPoint;
    }

    public int getInstallmentCount() {
        return installmentCount;
    }

    public int getCurrencyCode() {
        return currencyCode;
    }

    public int getBatchNo() {
        return batchNo;
    }

    public int getStanNo() {
        return stanNo;
    }

    public int getTranNo() {
        return tranNo;
    }

    public double getTranAmount() {
        return tranAmount;
    }

    public double getCashBackAmount() {
        return cashBackAmount;
    }

    public String getUTIDValue() {
        return UTIDValue;
    }

    public List<Fee> getFeeList() {
        return feeList;
    }

    public int getPrintFormatType() {
        return printFormatType;
    }

    /**
     * Adds a fee only while fewer than six are held and reports whether it was added. The list
     * belongs to the builder too, so the builder sees the new entry as well.
     */
    public boolean addFee(int feeType, double feeAmount) {
        if (feeList.size() < 6) {
            feeList.add(new Fee(feeType, feeAmount));
            return true;
        }
        return false;
    }

    @Override
    public byte[] getMessage() {
        // Frame is assembled from the inside out. For example, serial "12345" is left-padded to
        // "000000012345" so the serial always takes 12 bytes.
        ByteList data = new ByteList();
        // Add serialnumber
        data.addAll(MessageBuilder.getBytes(StringUtils.padLeft(this.getSerialNo(), 12, '0')));
        // Add message type
        data.addAll(MessageBuilder.hexToByteArray(this.getMessageType()));
        // The data block is built first because its byte length must be known before the length
        // field is written.
        byte[] dataBlock = this.getDataBlock();
        // Add length
        data.addAll(MessageBuilder.addDataLen(dataBlock.length));
        // Add data block
        data.addAll(dataBlock);
        // Prepends a two-byte count of everything gathered so far: serial, type, length field and
        // data block. Because STX is inserted later in front of it, the parser finds the serial at
        // offset 3.
        data.addAll(0, MessageBuilder.hexToByteArray(data.size(), 2));
        // CRC16 is taken over the bytes assembled so far, including the count just prepended, and
        // appended as two bytes.
        data.addAll(MessageBuilder.hexToByteArray(MessageBuilder.getCRC16(data.asPrimitiveArray(), 2), 2));
        // STX is added last at the front, so it is counted in neither the length nor the CRC.
        data.addAll(0, MessageBuilder.hexToByteArray(2)); // STX
        data.addAll(MessageBuilder.hexToByteArray(3)); // ETX
        return data.asPrimitiveArray();
    }

    /**
     * Tags are written in a fixed order: message number and amount always, then each optional
     * field only when it differs from its marker. A setter that stored null in a string field
     * makes the equals call here throw NullPointerException.
     */
    private byte[] getDataBlock() {
        ByteList dataBlock = new ByteList();
        TLVUtils.addHex(dataBlock, 14647816, 3, this.getMessageNumber());
        // Amount goes into 6 BCD bytes scaled by decimalPoint, and it is written even when it is
        // still -1.
        TLVUtils.addDoubleBCD(dataBlock, 14675470, 6, amount, decimalPoint);
        if (tranType != -1) {
            TLVUtils.addHex(dataBlock, 14675458, 1, tranType);
        }
        if (acquirerId != -1) {
            TLVUtils.addIntBCD(dataBlock, 14675462, 2, acquirerId);
        }
        if (issuerId != -1) {
            TLVUtils.addIntBCD(dataBlock, 14675463, 2, issuerId);
        }
        if (!saleId.equals("default")) {
            TLVUtils.addASCII(dataBlock, 14675207, saleId);
        }
        if (!authCode.equals("default")) {
            TLVUtils.addASCII(dataBlock, 14675485, authCode);
        }
        if (!refNo.equals("default")) {
            TLVUtils.addASCII(dataBlock, 14675504, refNo);
        }
        // Date and time stay null when unset and are turned into bytes by MessageBuilder's date
        // and time converters.
        if (tranDate != null) {
            TLVUtils.addByteArray(dataBlock, 14675473, MessageBuilder.date2Bytes(tranDate));
        }
        if (tranTime != null) {
            TLVUtils.addByteArray(dataBlock, 14675474, MessageBuilder.time2Bytes(tranTime));
        }
        if (!merchantId.equals("default")) {
            TLVUtils.addASCII(dataBlock, 14675464, merchantId);
        }
        if (!terminalId.equals("default")) {
            TLVUtils.addASCII(dataBlock, 14675465, terminalId);
        }
        if (decimalPoint != -1) {
            TLVUtils.addHex(dataBlock, 14675469, 1, decimalPoint);
        }
        if (installmentCount != -1) {
            TLVUtils.addHex(dataBlock, 14675475, 1, installmentCount);
        }
        if (currencyCode != -1) {
            TLVUtils.addIntBCD(dataBlock, 14675468, 2, currencyCode);
        }
        if (batchNo != -1) {
            TLVUtils.addIntBCD(dataBlock, 14675466, 3, batchNo);
        }
        if (stanNo != -1) {
            TLVUtils.addIntBCD(dataBlock, 14675467, 3, stanNo);
        }
        if (tranNo != -1) {
            TLVUtils.addIntBCD(dataBlock, 14679563, 3, tranNo);
        }
        if (tranAmount != -1) {
            TLVUtils.addDoubleBCD(dataBlock, 14675507, 6, tranAmount, decimalPoint);
        }
        if (cashBackAmount != -1) {
            TLVUtils.addDoubleBCD(dataBlock, 14675568, 6, cashBackAmount, decimalPoint);
        }
        if (!UTIDValue.equals("default")) {
            TLVUtils.addASCII(dataBlock, 14675208, UTIDValue);
        }
        // Fees are nested. Each fee adds a type item and an amount item to an inner list, and that
        // whole list becomes the value of one outer tag. The parser expects each pair to take 15
        // bytes, so the type must encode to a single byte.
        if (!feeList.isEmpty()) {
            ByteList feeListData = new ByteList();
            for (Fee f : feeList) {
                TLVUtils.addByteArray(feeListData, 14675557, MessageBuilder.hexToByteArray(f.getFeeType()));
                TLVUtils.addDoubleBCD(feeListData, 14675556, 6, f.getFeeAmount(), decimalPoint);
            }
            TLVUtils.addByteArray(dataBlock, 14675209, feeListData.asPrimitiveArray());
        }
        if (printFormatType != -1) {
            TLVUtils.addHex(dataBlock, 14675513, 1, printFormatType);
        }
        return dataBlock.asPrimitiveArray();
    }

    /**
     * Chainable builder used both to create an outgoing request and to decode a received frame
     * into the same fields.
     */
    public static class Builder {

        /**
         * amount is always overwritten by either constructor; the other two stay -1 unless set or
         * parsed.
         */
        private double amount = -1, tranAmount = -1, cashBackAmount = -1;
        /**
         * decimalPoint and printFormatType default to real values rather than -1, so both are
         * emitted by default.
         */
        private int tranType = -1, acquirerId = -1, issuerId = -1, installmentCount = -1, currencyCode = -1,
                batchNo = -1, stanNo = -1, tranNo = -1, decimalPoint = 0, printFormatType = PrintFormatType.PRINT_ON_DEVICE.ordinal();
        /**
         * Created in both constructors; setFeeList replaces it with the caller's own list.
         */
        private List<Fee> feeList;
        private String authCode = "default", serialNo, saleId = "default", refNo = "default",
                merchantId = "default", terminalId = "default", UTIDValue = "default";
        private Calendar tranDate, tranTime;
        private int messageNumber;

        public Builder(String serialNo, int messageNumber, double amount) {
            this.serialNo = serialNo;
            this.messageNumber = messageNumber;
            this.amount = amount;
            feeList = new ArrayList<>();
        }

        /**
         * Parses a frame in the layout getMessage produces: STX, a two-byte count, a 12-byte
         * serial, a 3-byte message type, a variable-width block length, then TLV items with a
         * 3-byte tag and a 1-byte length. 19 bytes is the least that reaches past the message
         * type.
         */
        public Builder(byte[] data) {
            if (data == null || data.length < 19) {
                throw new IllegalArgumentException("Message too short");
            }
            // Bytes 3 to 14, after STX and the count, are decoded with the platform default
            // charset.
            setSerialNo(new String(MessageBuilder.getBytesFromOffset(data, 3, 12)));
            feeList = new ArrayList<>();
            // Rejects any frame whose message type differs from the one the PaymentRequest
            // constructor sets.
            int msgType = MessageBuilder.byteArrayToHex(data, 15, 3);
            if (msgType != 16747122) {
                throw new IllegalArgumentException("Message type mismatch");
            }
            int offset = 18; // STX + length + Serial No + Message type
            // getDataBlockLen reads the length field at offset 18, and getLengthOffset gives that
            // field's width so the offset can skip past it.
            int dataBlockLen = MessageBuilder.getDataBlockLen(data, offset);
            // Skip the variable-length length field to reach the Data Block
            offset += MessageBuilder.getLengthOffset(dataBlockLen);
            // Confirms that the declared block fits inside the array before any item is read, so
            // later reads stay below end.
            if (dataBlockLen < 0 || offset > data.length || dataBlockLen > data.length - offset) {
                throw new IllegalArgumentException("Invalid data block length");
            }
            int end = offset + dataBlockLen;
            // Begin data block parsing, stop at ETX (3) or EOT (4)
            while (offset < end && data[offset] != 3 && data[offset] != 4) {
                // Each item needs a 3-byte tag plus a 1-byte length; with, say, 3 bytes left
                // before end, the header cannot fit.
                if (end - offset < 4) {
                    throw new IllegalArgumentException("Truncated TLV header");
                }
                int tag = MessageBuilder.byteArrayToHex(data, offset, 3);
                offset += 3; // increase offset by tag length
                int length = MessageBuilder.byteArrayToHex(data, offset, 1);
                offset += 1; // increase offset by length byte
                // The value must end by end. For example, with 5 bytes left after the length byte,
                // a length of 6 is rejected.
                if (length < 0 || length > end - offset) {
                    throw new IllegalArgumentException("Invalid TLV length");
                }
                // Tags not listed match no case and are skipped by the offset advance below, so
                // unknown items are ignored.
                switch (tag) {
                    case 14647816:
                        setMessageNumber(MessageBuilder.byteArrayToHex(data, offset, length));
                        break;
                    case 14675470:
                        // Converted with whatever decimalPoint has been read so far, which is 0
                        // until the decimal tag appears.
                        setAmount(MessageBuilder.convertBCDtoDouble(data, offset, length, decimalPoint));
                        break;
                    case 14675458:
                        setTranType(MessageBuilder.byteArrayToHex(data, offset, length));
                        break;
                    case 14675462:
                        setAcquirerId(MessageBuilder.convertBcdToInt(data, offset, length));
                        break;
                    case 14675463:
                        setIssuerId(MessageBuilder.convertBcdToInt(data, offset, length));
                        break;
                    case 14675207:
                        setSaleId(MessageBuilder.byteArrayToString(data, offset, length));
                        break;
                    case 14675485:
                        setAuthCode(MessageBuilder.byteArrayToString(data, offset, length));
                        break;
                    case 14675473:
                        setTranDate(MessageBuilder.convertBytesToDate(data, offset));
                        break;
                    case 14675474:
                        setTranTime(MessageBuilder.convertBytesToDate(data, offset));
                        break;
                    case 14675504:
                        setRefNo(MessageBuilder.byteArrayToString(data, offset, length));
                        break;
                    case 14675464:
                        setMerchantId(MessageBuilder.byteArrayToString(data, offset, length));
                        break;
                    case 14675465:
                        setTerminalId(MessageBuilder.byteArrayToString(data, offset, length));
                        break;
                    case 14675469:
                        setDecimalPoint(MessageBuilder.byteArrayToHex(data, offset, length));
                        // Adjust amounts according to decimal point
                        if (amount != -1) {
                            amount /= Math.pow(10, decimalPoint);
                        }
                        if (tranAmount != -1) {
                            tranAmount /= Math.pow(10, decimalPoint);
                        }
                        if (cashBackAmount != -1) {
                            cashBackAmount /= Math.pow(10, decimalPoint);
                        }
                        break;
                    case 14675475:
                        setInstallmentCount(MessageBuilder.byteArrayToHex(data, offset, length));
                        break;
                    case 14675468:
                        setCurrencyCode(MessageBuilder.convertBcdToInt(data, offset, length));
                        break;
                    case 14675466:
                        setBatchNo(MessageBuilder.convertBcdToInt(data, offset, length));
                        break;
                    case 14675467:
                        setStanNo(MessageBuilder.convertBcdToInt(data, offset, length));
                        break;
                    case 14679563:
                        setTranNo(MessageBuilder.convertBcdToInt(data, offset, length));
                        break;
                    case 14675507:
                        setTranAmount(MessageBuilder.convertBCDtoDouble(data, offset, length, decimalPoint));
                        break;
                    case 14675568:
                        setCashBackAmount(MessageBuilder.convertBCDtoDouble(data, offset, length, decimalPoint));
                        break;
                    case 14675208:
                        setUTIDValue(MessageBuilder.byteArrayToString(data, offset, length));
                        break;
                    case 14675209: {
                        // Uses its own cursor, so the outer offset still advances by the full list
                        // length afterwards.
                        int feeOffset = offset;
                        while (feeOffset < offset + length) {
                            // Each fee entry must take exactly 15 bytes: a 3-byte tag, 1 length
                            // byte, 1 type byte, a 3-byte tag, 1 length byte and a 6-byte amount.
                            // A shorter remainder stops parsing. The inner tags and length bytes
                            // are stepped over, not checked.
                            if (offset + length - feeOffset < 15) {
                                throw new IllegalArgumentException("Invalid fee list length");
                            }
                            feeOffset += 3; // fee type tag length
                            feeOffset += 1; // fee type len
                            int feeType = MessageBuilder.byteArrayToHex(data, feeOffset, 1);
                            feeOffset += 1 + 3 + 1; // fee type + fee amount tag + fee amount len
                            // Always read as 6 BCD bytes with the decimal point known at this
                            // moment; the rescale on the decimal tag does not touch fees.
                            double feeAmount = MessageBuilder.convertBCDtoDouble(data, feeOffset, 6, decimalPoint);
                            feeOffset += 6; // fee amount
                            // Goes through the builder's addFee, so entries beyond the sixth are
                            // dropped without an error.
                            addFee(feeType, feeAmount);
                        }
                        break;
                    }
                    case 14675513:
                        setPrintFormatType(MessageBuilder.byteArrayToHex(data, offset, length));
                        break;
                }
                // Moves past the value whether or not the tag was recognised, keeping the outer
                // cursor on the next item's tag.
                offset += length; // increase index by length of data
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

        public Builder setAmount(double amount) {
            this.amount = amount;
            return this;
        }

        public Builder setTranType(int tranType) {
            this.tranType = tranType;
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

        public Builder setSaleId(String saleId) {
            this.saleId = saleId;
            return this;
        }

        public Builder setAuthCode(String authCode) {
            this.authCode = authCode;
            return this;
        }

        public Builder setRefNo(String refNo) {
            this.refNo = refNo;
            return this;
        }

        public Builder setTranDate(Calendar tranDate) {
            this.tranDate = tranDate;
            return this;
        }

        public Builder setTranTime(Calendar tranTime) {
            this.tranTime = tranTime;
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

        public Builder setDecimalPoint(int decimalPoint) {
            this.decimalPoint = decimalPoint;
            return this;
        }

        public Builder setInstallmentCount(int installmentCount) {
            this.installmentCount = installmentCount;
            return this;
        }

        public Builder setCurrencyCode(int currencyCode) {
            this.currencyCode = currencyCode;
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

        public Builder setTranNo(int tranNo) {
            this.tranNo = tranNo;
            return this;
        }

        public Builder setTranAmount(double tranAmount) {
            this.tranAmount = tranAmount;
            return this;
        }

        public Builder setCashBackAmount(double cashBackAmount) {
            this.cashBackAmount = cashBackAmount;
            return this;
        }

        public Builder setUTIDValue(String UTIDValue) {
            this.UTIDValue = UTIDValue;
            return this;
        }

        /**
         * Accepts up to six entries and throws above that. It keeps the caller's list itself,
         * which the built request will then share; a null list throws NullPointerException at
         * size().
         */
        public Builder setFeeList(List<Fee> feeList) {
            if (feeList.size() > 6) {
                throw new IllegalArgumentException("fee list cannot have more than 6 items");
            }
            this.feeList = feeList;
            return this;
        }

        public Builder setPrintFormatType(int printFormatType) {
            this.printFormatType = printFormatType;
            return this;
        }

        public Builder addFee(int feeType, double feeAmount) {
            return addFee(new Fee(feeType, feeAmount));
        }

        /**
         * Ignores the fee once six are held, without an error, unlike PaymentRequest.addFee, which
         * returns false.
         */
        public Builder addFee(Fee fee) {
            if (feeList.size() < 6) {
                feeList.add(fee);
            }
            return this;
        }

        /**
         * Each call creates a new request but passes the same fee list, so requests built from one
         * builder share their fees.
         */
        public PaymentRequest build() {
            return new PaymentRequest(this);
        }
    }
}
