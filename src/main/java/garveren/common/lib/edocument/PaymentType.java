package garveren.common.lib.edocument;

/**
 * How a payment of a sales document was made. EFT_POS payments come from the card terminal and
 * make the document non-cancellable.
 */
public enum PaymentType {
    CASH,
    EFT_POS
}
