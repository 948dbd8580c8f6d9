/*
 * Builds and parses an end-of-day request carrying an acquirer id, a print format, a
 * partial-report flag and a report type. A Builder is filled by setters or from a received frame,
 * and build() copies its fields into the request. getMessage() frames the TLV block like the other
 * POS messages: a zero-padded serial, the type, and a data length, with a 2-byte total length
 * prepended, a CRC16 appended, and STX and ETX around it. Several fields are skipped when they
 * hold -1, but the Builder's defaults for acquirer id and report type are 0, not -1.
 */
package garveren.common.lib.d10;

import garveren.common.lib.d10.tables.PrintFormatType;
import garveren.common.lib.d10.util.StringUtils;
import garveren.common.lib.d10.util.TLVUtils;

public class EndOfDayRequest extends POSMessage {
  private int acquirerId;
  private int printFormatType;
  private boolean isPartialReport;
  private int reportType;

  private EndOfDayRequest(String serialNo, int messageNumber) {
    super(serialNo, 16747125, messageNumber);
  }

  private EndOfDayRequest(EndOfDayRequest.Builder builder) {
    this(builder.serialNo, builder.messageNumber);
    this.acquirerId = builder.acquirerId;
    this.printFormatType = builder.printFormatType;
    this.isPartialReport = builder.isPartialReport;
    this.reportType = builder.reportType;
  }

  public int getAcquirerId() {
    return acquirerId;
  }

  public int getReportType() {
    return reportType;
  }

  public int getPrintFormatType() {
    return printFormatType;
  }

  public boolean isPartialReport() {
    return isPartialReport;
  }

  @Override
  public byte[] getMessage() {
    ByteList byteList = new ByteList();
    byteList.addAll(MessageBuilder.getBytes(StringUtils.padLeft(this.getSerialNo(), 12, '0')));
    byteList.addAll(MessageBuilder.hexToByteArray(this.getMessageType()));

    byte[] dataBlock = getDataBlock();
    byteList.addAll(MessageBuilder.addDataLen(dataBlock.length));
    byteList.addAll(dataBlock);
    // The 2-byte length counts everything built so far and goes in before the CRC, so the CRC
    // covers it. STX and ETX are added after and are outside it.
    byteList.addAll(0, MessageBuilder.hexToByteArray(byteList.size(), 2));
    byteList.addAll(MessageBuilder.hexToByteArray(MessageBuilder.getCRC16(byteList.asPrimitiveArray(), 2), 2));
    // STX at the start, ETX at the end
    byteList.addAll(0, MessageBuilder.hexToByteArray(2));
    byteList.addAll(MessageBuilder.hexToByteArray(3));
    return byteList.asPrimitiveArray();
  }

  private byte[] getDataBlock() {
    ByteList byteList = new ByteList();

    TLVUtils.addHex(byteList, 14647816, 3, this.getMessageNumber());

    // A value of -1 omits this tag. Because the Builder starts acquirerId at 0, an id is written
    // even when it was never set or parsed, for example as BCD 0 in 2 bytes.
    if (this.acquirerId != -1) {
      TLVUtils.addIntBCD(byteList, 14675462, 2, this.acquirerId);
    }

    if (this.printFormatType != -1) {
      // The print format goes out as 1-byte BCD and is read back the same way.
      TLVUtils.addIntBCD(byteList, 14675513, 1, this.printFormatType);
    }

    // The partial flag is sent only when true, always as the value 1. The parser treats any other
    // value as false, and a missing tag also leaves it false.
    if (this.isPartialReport) {
      TLVUtils.addHex(byteList, 14675522, 1, 1);
    }

    if (this.reportType != -1) {
      // Unlike the other TLVs, this addHex call passes no length. Report type is written unless it
      // is -1, so the Builder default of 0 is written too.
      TLVUtils.addHex(byteList, 14675525, this.reportType);
    }

    return byteList.asPrimitiveArray();
  }

  public enum ReportType {
    NONE,
    DETAIL,
    SUMMARY;
  }

  public static class Builder {
    private String serialNo;
    private int messageNumber;
    private int acquirerId;
    /**
     * Defaults to the ordinal of PRINT_ON_DEVICE. acquirerId and reportType instead start at
     * Java's default of 0.
     */
    private int printFormatType = PrintFormatType.PRINT_ON_DEVICE.ordinal();
    private boolean isPartialReport;
    private int reportType;

    public Builder(String serialNo, int messageNumber) {
      this.serialNo = serialNo;
      this.messageNumber = messageNumber;
    }

    public Builder(byte[] data) {
      // Offset 3 skips STX and the 2-byte length. The serial is assigned directly here and keeps
      // any '0' padding.
      this.serialNo = new String(MessageBuilder.getBytesFromOffset(data, 3, 12));

      int messageType = MessageBuilder.byteArrayToHex(data, 15, 3);
      if (messageType != 16747125) {
        throw new IllegalArgumentException("Message type mismatch");
      }

      int dataBlockLen = MessageBuilder.getDataBlockLen(data, 18);
      // The offset skips the data length prefix, whose size getLengthOffset derives from
      // dataBlockLen.
      int offset = 18 + MessageBuilder.getLengthOffset(dataBlockLen);
      int limit = offset + dataBlockLen;

      // TLV entries: 3-byte tag, 1-byte length, value; stops at ETX or EOT
      while (offset < limit && data[offset] != 3 && data[offset] != 4) {
        int tag = MessageBuilder.byteArrayToHex(data, offset, 3);
        offset += 3;

        int valueLen = MessageBuilder.byteArrayToHex(data, offset, 1);
        offset += 1;

        switch (tag) {
          case 14647816:
            setMessageNumber(MessageBuilder.byteArrayToHex(data, offset, valueLen));
            break;
          case 14675462:
            setAcquirerId(MessageBuilder.convertBcdToInt(data, offset, valueLen));
            break;
          case 14675513:
            setPrintFormatType(MessageBuilder.convertBcdToInt(data, offset, valueLen));
            break;
          case 14675522:
            setPartialReport(MessageBuilder.byteArrayToHex(data, offset, valueLen) == 1);
            break;
          case 14675525:
            setReportType(MessageBuilder.byteArrayToHex(data, offset, valueLen));
            break;
        }

        // Tags not in the switch are skipped by their declared length.
        offset += valueLen;
      }
    }

    public EndOfDayRequest.Builder setMessageNumber(int messageNumber) {
      this.messageNumber = messageNumber;
      return this;
    }

    public EndOfDayRequest.Builder setAcquirerId(int acquirerId) {
      this.acquirerId = acquirerId;
      return this;
    }

    public int getReportType() {
      return reportType;
    }

    public EndOfDayRequest.Builder setPrintFormatType(int printFormatType) {
      this.printFormatType = printFormatType;
      return this;
    }

    public EndOfDayRequest.Builder setPartialReport(boolean partialReport) {
      isPartialReport = partialReport;
      return this;
    }

    public EndOfDayRequest.Builder setReportType(int reportType) {
      this.reportType = reportType;
      return this;
    }

    public EndOfDayRequest build() {
      return new EndOfDayRequest(this);
    }
  }
}
