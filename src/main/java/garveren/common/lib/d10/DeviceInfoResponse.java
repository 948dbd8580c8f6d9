/*
 * Builds and parses a device status response holding network state, printer state, a
 * developer-options flag and an error code, each optional. A Builder is filled by setters or from
 * a received frame, and build() copies its fields into the message. getMessage() wraps the TLV
 * block in the shared frame: a zero-padded serial, the type, and a data length, with a 2-byte
 * total length prepended, a CRC16 appended, and STX and ETX around everything. For every optional
 * field, -1 marks it as absent.
 */
package garveren.common.lib.d10;

import garveren.common.lib.d10.util.StringUtils;
import garveren.common.lib.d10.util.TLVUtils;

public class DeviceInfoResponse extends POSMessage {
  private int networkState;
  private int printerState;
  private int errorCode;
  private int developerOptions;

  private DeviceInfoResponse(String serialNo, int messageNumber) {
    super(serialNo, 16748152, messageNumber);
  }

  private DeviceInfoResponse(DeviceInfoResponse.Builder builder) {
    this(builder.serialNo, builder.messageNumber);
    this.networkState = builder.networkState;
    this.printerState = builder.printerState;
    this.errorCode = builder.errorCode;
    this.developerOptions = builder.developerOptions;
  }

  public int getNetworkState() {
    return networkState;
  }

  public int getPrinterState() {
    return printerState;
  }

  public int getErrorCode() {
    return errorCode;
  }

  /**
   * Only an exact 1 counts as enabled. Both 0 and the -1 absent marker give false.
   */
  public boolean isDevOptionsEnabled() {
    return developerOptions == 1;
  }

  @Override
  public byte[] getMessage() {
    ByteList byteList = new ByteList();
    byteList.addAll(MessageBuilder.getBytes(StringUtils.padLeft(this.getSerialNo(), 12, '0')));
    byteList.addAll(MessageBuilder.hexToByteArray(this.getMessageType()));

    byte[] dataBlock = getDataBlock();
    byteList.addAll(MessageBuilder.addDataLen(dataBlock.length));
    byteList.addAll(dataBlock);
    // The total length is prepended before the CRC is taken, so the CRC covers it, while STX and
    // ETX added later are outside it.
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

    // Each optional field is written only when it is not -1, in the fixed order network, printer,
    // developer options, error code. The parser accepts them in any order.
    if (this.networkState != -1) {
      TLVUtils.addHex(byteList, 14675552, 1, this.networkState);
    }

    if (this.printerState != -1) {
      TLVUtils.addHex(byteList, 14675553, 1, this.printerState);
    }

    if (this.developerOptions != -1) {
      TLVUtils.addHex(byteList, 14675523, 1, this.developerOptions);
    }

    if (this.errorCode != -1) {
      TLVUtils.addHex(byteList, 14675497, 2, this.errorCode);
    }

    return byteList.asPrimitiveArray();
  }

  public static class Builder {
    private String serialNo;
    private int messageNumber;
    /**
     * These -1 defaults survive into the message whenever a parsed frame lacks the tag, so the
     * getters then return -1.
     */
    private int networkState = -1;
    private int printerState = -1;
    private int developerOptions = -1;
    private int errorCode = -1;

    public Builder(String serialNo, int messageNumber) {
      this.serialNo = serialNo;
      this.messageNumber = messageNumber;
    }

    public Builder(byte[] data) {
      // Offset 3 skips STX and the 2-byte length. The serial keeps any '0' padding.
      this.setSerialNo(new String(MessageBuilder.getBytesFromOffset(data, 3, 12)));

      int messageType = MessageBuilder.byteArrayToHex(data, 15, 3);
      if (messageType != 16748152) {
        throw new IllegalArgumentException("Message type mismatch" + messageType);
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
          case 14675552:
            setNetworkState(MessageBuilder.byteArrayToHex(data, offset, valueLen));
            break;
          case 14675553:
            setPrinterState(MessageBuilder.byteArrayToHex(data, offset, valueLen));
            break;
          case 14675497:
            setErrorCode(MessageBuilder.byteArrayToHex(data, offset, valueLen));
            break;
          case 14675523:
            setDeveloperOptions(MessageBuilder.byteArrayToHex(data, offset, valueLen));
            break;
        }

        // Unknown tags are skipped by their length, so new tags do not break parsing.
        offset += valueLen;
      }
    }

    public DeviceInfoResponse.Builder setSerialNo(String serialNo) {
      this.serialNo = serialNo;
      return this;
    }

    public DeviceInfoResponse.Builder setNetworkState(int networkState) {
      this.networkState = networkState;
      return this;
    }

    public DeviceInfoResponse.Builder setPrinterState(int printerState) {
      this.printerState = printerState;
      return this;
    }

    public DeviceInfoResponse.Builder setMessageNumber(int messageNumber) {
      this.messageNumber = messageNumber;
      return this;
    }

    public DeviceInfoResponse.Builder setDeveloperOptions(int developerOptions) {
      this.developerOptions = developerOptions;
      return this;
    }

    public DeviceInfoResponse.Builder setErrorCode(int errorCode) {
      this.errorCode = errorCode;
      return this;
    }

    public DeviceInfoResponse build() {
      return new DeviceInfoResponse(this);
    }
  }
}
