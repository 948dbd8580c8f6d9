/*
 * Holds a VAT rate with its sale amount and VAT amount, all final. Unlike the other document
 * models it is not Parcelable, so it can't be written to a Parcel.
 */
package garveren.common.lib.edocument.models;

import garveren.common.lib.number.Fractional;

/**
 * Sale amount and VAT of one VAT rate, as FiscalUtils groups them.
 */
public class VatGroupSale {

    private final int vatRate;
    private final Fractional saleAmount;
    private final Fractional vatAmount;

    public VatGroupSale(int vatRate, Fractional saleAmount, Fractional vatAmount) {
        this.vatRate = vatRate;
        this.saleAmount = saleAmount;
        this.vatAmount = vatAmount;
    }

    public int getVatRate() {
        return vatRate;
    }

    public Fractional getSaleAmount() {
        return saleAmount;
    }

    public Fractional getVatAmount() {
        return vatAmount;
    }
}
