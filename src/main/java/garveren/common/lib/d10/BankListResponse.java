/*
 * Builds and parses one message type that carries a list of bank applications and an optional
 * error code. A Builder is filled either through its setters or by parsing a received frame, and
 * build() hands the Builder's fields to a private constructor. getMessage() frames the data as a
 * zero-padded 12-byte serial, the type, and a length-prefixed TLV data block, then prepends a
 * 2-byte total length, appends a CRC16, and wraps everything in STX and ETX. The offsets in
 * Builder(byte[]) match that frame: byte 0 is STX, bytes 1-2 the length, 3-14 the serial, 15-17
 * the type, and the data length starts at 18.
 */
package garveren.common.lib.d10;

import garveren.common.lib.d10.models.BankApp;
import garveren.common.lib.d10.util.StringUtils;
import garveren.common.lib.d10.util.TLVUtils;

import java.util.ArrayList;
import java.util.List;

public class BankListResponse extends POSMessage {
  private List<BankApp> bankAppList = new ArrayList<>();
  private int errorCode;

  private BankListResponse(String serialNo, int messageNumber) {
    super(serialNo, 16748157, messageNumber);
  }

  private BankListResponse(BankListResponse.Builder builder) {
    this(builder.serialNo, builder.messageNumber);

    // The list is the builder's own list, not a copy. Apps added to the builder after build()
    // therefore appear here too, and callers of getBankAppList can change it.
    this.bankAppList = builder.bankAppList;
    this.errorCode = builder.errorCode;
  }

  public int getErrorCode() {
    return errorCode;
  }

  @Override
  public byte[] getMessage() {
    ByteList byteList = new ByteList();
    byteList.addAll(MessageBuilder.getBytes(StringUtils.padLeft(this.getSerialNo(), 12, '0')));
    byteList.addAll(MessageBuilder.hexToByteArray(this.getMessageType()));

    byte[] dataBlock = this.getDataBlock();
    byteList.addAll(MessageBuilder.addDataLen(dataBlock.length));
    byteList.addAll(dataBlock);
    // The 2-byte length counts serial, type, data length and data block. It is inserted before the
    // CRC is taken, so the CRC covers it as well.
    byteList.addAll(0, MessageBuilder.hexToByteArray(byteList.size(), 2));
    // The CRC is computed over everything built so far. STX and ETX are added afterwards, so they
    // sit outside both the length and the CRC.
    byteList.addAll(MessageBuilder.hexToByteArray(MessageBuilder.getCRC16(byteList.asPrimitiveArray(), 2), 2));
    // STX at the start, ETX at the end
    byteList.addAll(0, MessageBuilder.hexToByteArray(2));
    byteList.addAll(MessageBuilder.hexToByteArray(3));
    return byteList.asPrimitiveArray();
  }

  private byte[] getDataBlock() {
    ByteList byteList = new ByteList();

    TLVUtils.addHex(byteList, 14647816, 3, this.getMessageNumber());

    // Each app becomes three nested TLVs: acquirer id as 2-byte BCD, internal error code as 2-byte
    // BCD, and version as ASCII. All of them go inside a single list TLV. With no apps, the list
    // tag is left out entirely.
    if (!this.bankAppList.isEmpty()) {
      ByteList bankListDataList = new ByteList();

      for (BankApp bankApp : this.bankAppList) {
        TLVUtils.addIntBCD(bankListDataList, 14675462, 2, bankApp.getAcquireId());
        TLVUtils.addIntBCD(bankListDataList, 14675497, 2, bankApp.getInternalErrorCode());
        TLVUtils.addASCII(bankListDataList, 14675541, bankApp.getAppVersion());
      }

      TLVUtils.addByteArray(byteList, 14675215, bankListDataList.asPrimitiveArray());
    }

    // -1 is the Builder default and means no error code, so the tag is only written when a code
    // was set or parsed.
    if (this.errorCode != -1) {
      TLVUtils.addHex(byteList, 14675497, 2, errorCode);
    }

    return byteList.asPrimitiveArray();
  }

  public List<BankApp> getBankAppList() {
    return this.bankAppList;
  }

  public static class Builder {
    private String serialNo;
    private int messageNumber;
    private List<BankApp> bankAppList = new ArrayList<>();
    private int errorCode = -1;

    public Builder(String serialNo, int messageNumber) {
      this.serialNo = serialNo;
      this.messageNumber = messageNumber;
      bankAppList = new ArrayList<>();
    }

    public Builder(byte[] data) {
      // The serial is the 12 raw bytes at offset 3, right after STX and the 2-byte length. Any '0'
      // padding added by getMessage stays in it.
      this.setSerialNo(new String(MessageBuilder.getBytesFromOffset(data, 3, 12)));

      if (MessageBuilder.byteArrayToHex(data, 15, 3) != 16748157) {
        throw new IllegalArgumentException("Message type mismatch");
      }

      int dataBlockLen = MessageBuilder.getDataBlockLen(data, 18);
      // The offset skips the data length prefix, whose size getLengthOffset derives from
      // dataBlockLen, so the offset lands on the first tag.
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
          case 14675215:
            // A repeated list tag replaces the entries read earlier instead of appending to them.
            this.bankAppList = new ArrayList<>();

            int appLimit = offset + valueLen;
            // Entries are read at fixed positions, and their inner tags and lengths are skipped
            // without being checked. Each entry is therefore taken as 20 bytes (4+2, 4+2, 4+8),
            // with the version read as exactly 8 bytes.
            for (int appOffset = offset; appOffset < appLimit;) {
              appOffset += 3;

              appOffset += 1;
              int acquireId = MessageBuilder.convertBcdToInt(data, appOffset, 2);

              appOffset += 2;
              appOffset += 3;

              appOffset += 1;
              int internalErrorCode = MessageBuilder.convertBcdToInt(data, appOffset, 2);

              appOffset += 2;
              appOffset += 3;

              appOffset += 1;
              String appVersion = MessageBuilder.byteArrayToString(data, appOffset, 8);

              appOffset += 8;

              addBankApp(acquireId, internalErrorCode, appVersion);
            }
            break;
          case 14675497:
            setErrorCode(MessageBuilder.byteArrayToHex(data, offset, valueLen));
            break;
        }

        // Tags the switch does not know fall through and are skipped by their length, just as
        // known ones are after being read.
        offset += valueLen;
      }

    }

    public BankListResponse.Builder setSerialNo(String serialNo) {
      this.serialNo = serialNo;
      return this;
    }

    public BankListResponse.Builder setMessageNumber(int messageNumber) {
      this.messageNumber = messageNumber;
      return this;
    }

    public BankListResponse.Builder addBankApp(int acquireId, int internalErrorCode, String appVersion) {
      BankApp bankApp = new BankApp(acquireId, internalErrorCode, appVersion);

      return addBankApp(bankApp);
    }

    public BankListResponse.Builder addBankApp(BankApp bankApp) {
      this.bankAppList.add(bankApp);
      return this;
    }

    public BankListResponse.Builder setErrorCode(int errorCode) {
      this.errorCode = errorCode;
      return this;
    }

    public BankListResponse build() {
      return new BankListResponse(this);
    }
  }
}
