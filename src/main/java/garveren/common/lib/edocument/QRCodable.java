package garveren.common.lib.edocument;

/**
 * A document that can give the JSON payload of its QR code.
 */
public interface QRCodable {

    String toQRCode();
}
