package garveren.common.lib.edocument.models;

/**
 * What a document is for: NONE when a sale has no document detail; BILL, ADVANCE and
 * CHARGE_ACCOUNT are collections on INFO documents. getStr is the category as the QR payload gives
 * it.
 */
public enum DocCategory {
    NONE(""),
    SALE("SATIS"),
    BILL("FATURATAHSILAT"),
    ADVANCE("AVANS"),
    CHARGE_ACCOUNT("CARIHESAPTAHSILAT"),
    SELF_EMPLOYMENT_RECEIPT("SERBESTMESLEKMAKBUZU"),
    PRODUCER_RECEIPT("MUSTAHSILMAKBUZU");

    private final String str;

    DocCategory(String str) {
        this.str = str;
    }

    public String getStr() {
        return str;
    }
}
