/*
 * Builds and parses a request that carries a message number and an optional acquirer id. It uses
 * the same frame as the other POS messages: a zero-padded 12-byte serial, a type, and a
 * length-prefixed TLV block, with a 2-byte total length prepended, a CRC16 appended, and STX and
 * ETX around it all. The Builder is filled by setters or by parsing such a frame, and build()
 * copies its fields into the message. An acquirer id of -1 means absent: it is not written, and a
 * parsed frame without that tag leaves it at -1.
 */
package garveren.common.lib.d10;

import garveren.common.lib.d10.util.StringUtils;
import garveren.common.lib.d10.util.TLVUtils;

public class ConfigurationRequest extends POSMessage {
  private int acquirerId;

  private ConfigurationRequest(String serialNo, int messageNumber, int acquirerId) {
    super(serialNo, 16747120, messageNumber);
    this.acquirerId = acquirerId;
  }

  private ConfigurationRequest(ConfigurationRequest.Builder builder) {
    this(builder.serialNo, builder.messageNumber, builder.acquirerId);
  }

  public int getAcquirerId() {
    return acquirerId;
  }

  @Override
  public byte[] getMessage() {
    ByteList byteList = new ByteList();
    byteList.addAll(MessageBuilder.getBytes(StringUtils.padLeft(this.getSerialNo(), 12, '0')));
    byteList.addAll(MessageBuilder.hexToByteArray(this.getMessageType()));

    byte[] dataBlock = getDataBlock();
    byteList.addAll(MessageBuilder.addDataLen(dataBlock.length));
    byteList.addAll(dataBlock);
    // The total length is prepended before the CRC is computed, so the CRC covers it.
    byteList.addAll(0, MessageBuilder.hexToByteArray(byteList.size(), 2));
    // STX and ETX are added after this CRC, so neither is covered by it.
    byteList.addAll(MessageBuilder.hexToByteArray(MessageBuilder.getCRC16(byteList.asPrimitiveArray(), 2), 2));
    // STX at the start, ETX at the end
    byteList.addAll(0, MessageBuilder.hexToByteArray(2));
    byteList.addAll(MessageBuilder.hexToByteArray(3));
    return byteList.asPrimitiveArray();
  }

  private byte[] getDataBlock() {
    ByteList byteList = new ByteList();

    TLVUtils.addHex(byteList, 14647816, 3, this.getMessageNumber());

    if (this.acquirerId != -1) {
      // The acquirer id goes out as 2-byte BCD. The parser reads it back with convertBcdToInt,
      // using whatever length its TLV declares.
      TLVUtils.addIntBCD(byteList, 14675462, 2, this.acquirerId);
    }

    return byteList.asPrimitiveArray();
  }


  public static class Builder {
    private String serialNo;
    private int messageNumber;
    private int acquirerId = -1;

    public Builder(String serialNo, int messageNumber, int acquirerId) {
      this.serialNo = serialNo;
      this.messageNumber = messageNumber;
      this.acquirerId = acquirerId;
    }

    public Builder(byte[] data) {
      // Offset 3 skips STX and the 2-byte length. The serial keeps any '0' padding that getMessage
      // added.
      this.setSerialNo(new String(MessageBuilder.getBytesFromOffset(data, 3, 12)));

      int messageType = MessageBuilder.byteArrayToHex(data, 15, 3);
      if (messageType != 16747120) {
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
          case 14675462:
            setAcquirerId(MessageBuilder.convertBcdToInt(data, offset, valueLen));
            break;
        }

        // Tags other than the two handled above are skipped by their declared length.
        offset += valueLen;
      }
    }

    public ConfigurationRequest.Builder setSerialNo(String serialNo) {
      this.serialNo = serialNo;
      return this;
    }

    public ConfigurationRequest.Builder setMessageNumber(int messageNumber) {
      this.messageNumber = messageNumber;
      return this;
    }

    public ConfigurationRequest.Builder setAcquirerId(int acquirerId) {
      this.acquirerId = acquirerId;
      return this;
    }

    public ConfigurationRequest build() {
      return new ConfigurationRequest(this);
    }
  }
}
