/*
 * Builds and parses a request whose data block holds only the message number, as a 3-byte TLV.
 * getMessage() frames it like the other POS messages: a zero-padded serial, the type, and
 * length-prefixed data, with a 2-byte total length prepended, a CRC16 appended, and then STX and
 * ETX around the whole. Builder(byte[]) reads the same layout back, rejects a wrong type with
 * IllegalArgumentException, and picks the message number out of the TLV block.
 */
package garveren.common.lib.d10;

import garveren.common.lib.d10.util.StringUtils;
import garveren.common.lib.d10.util.TLVUtils;

public class DeviceInfoRequest extends POSMessage {

  private DeviceInfoRequest(String serialNo, int messageNumber) {
    super(serialNo, 16747128, messageNumber);
  }

  private DeviceInfoRequest(DeviceInfoRequest.Builder builder) {
    this(builder.serialNo, builder.messageNumber);
  }

  @Override
  public byte[] getMessage() {
    ByteList byteList = new ByteList();
    byteList.addAll(MessageBuilder.getBytes(StringUtils.padLeft(this.getSerialNo(), 12, '0')));
    byteList.addAll(MessageBuilder.hexToByteArray(this.getMessageType()));

    byte[] dataBlock = getDataBlock();
    byteList.addAll(MessageBuilder.addDataLen(dataBlock.length));
    byteList.addAll(dataBlock);
    // The 2-byte length counts serial, type, data length and data. It goes in before the CRC so
    // the CRC covers it, while STX and ETX come after and are outside it.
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

    return byteList.asPrimitiveArray();
  }

  public static class Builder {
    private String serialNo;
    private int messageNumber;

    public Builder(String serialNo, int messageNumber) {
      this.serialNo = serialNo;
      this.messageNumber = messageNumber;
    }

    public Builder(byte[] data) {
      // Offset 3 skips STX and the 2-byte length, and the 12 serial bytes keep their '0' padding.
      this.setSerialNo(new String(MessageBuilder.getBytesFromOffset(data, 3, 12)));

      int messageType = MessageBuilder.byteArrayToHex(data, 15, 3);
      if (messageType != 16747128) {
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

        // Only the message number tag is read. Any other tag is skipped by its length below.
        switch (tag) {
          case 14647816:
            setMessageNumber(MessageBuilder.byteArrayToHex(data, offset, valueLen));
            break;
        }

        offset += valueLen;
      }
    }

    public DeviceInfoRequest.Builder setSerialNo(String serialNo) {
      this.serialNo = serialNo;
      return this;
    }

    public DeviceInfoRequest.Builder setMessageNumber(int messageNumber) {
      this.messageNumber = messageNumber;
      return this;
    }

    public DeviceInfoRequest build() {
      return new DeviceInfoRequest(this);
    }
  }
}
