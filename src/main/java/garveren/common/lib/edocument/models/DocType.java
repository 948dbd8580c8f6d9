package garveren.common.lib.edocument.models;

/**
 * Kind of e-document. An INFO document takes its total from DocInfo instead of the cart; the
 * invoice kinds are always sales. getStr is the kind as the QR payload gives it.
 */
public enum DocType {
    INFO("BILGIFISI"),
    BASIC_INVOICE("TEMELFATURA"),
    COMMERCIAL_INVOICE("TICARIFATURA");

    private final String str;

    DocType(String str) {
        this.str = str;
    }

    public String getStr() {
        return str;
    }
}
