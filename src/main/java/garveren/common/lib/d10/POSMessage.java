package garveren.common.lib.d10;

/**
 * Base of every D10 request and response: the terminal serial, the 3-byte message type and the
 * message number. Subclasses build their whole frame in getMessage.
 */
public abstract class POSMessage {
    private final String serialNo;
    private final int messageType;
    private final int messageNumber;

    public POSMessage(String serialNo, int messageType, int messageNumber) {
        this.serialNo = serialNo;
        this.messageType = messageType;
        this.messageNumber = messageNumber;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public int getMessageType() {
        return messageType;
    }

    public int getMessageNumber() {
        return messageNumber;
    }

    /**
     * The full frame: STX, 2-byte length, 12-digit serial, type, data-block length, data block,
     * CRC16, ETX.
     */
    public abstract byte[] getMessage();
}
