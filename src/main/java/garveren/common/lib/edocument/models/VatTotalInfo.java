/*
 * Holds one line of a tax distribution and carries it through a Parcel as taxType's ordinal, rate,
 * saleAmount and taxValue, in that order both ways. The fields start as VAT, 0 and fresh
 * Fractional instances, so an object from the no-arg constructor can be written before any setter
 * is called. taxType has a setter but no getter.
 */
package garveren.common.lib.edocument.models;

import android.os.Parcel;
import android.os.Parcelable;

import garveren.common.lib.number.Fractional;

/**
 * One line of a document's tax distribution: the tax kind and rate, the sale amount it covers and
 * the tax on it.
 */
public class VatTotalInfo implements Parcelable {

    private TaxType taxType = TaxType.VAT;
    private int rate = 0;
    private Fractional saleAmount = new Fractional();
    private Fractional taxValue = new Fractional();

    public VatTotalInfo() {
    }

    protected VatTotalInfo(Parcel in) {
        // TaxType is read by ordinal, so the writing side and the reading side need the same
        // constant order.
        taxType = TaxType.values()[in.readInt()];
        rate = in.readInt();
        saleAmount = Fractional.deserialize(in.readLong());
        taxValue = Fractional.deserialize(in.readLong());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(taxType.ordinal());
        dest.writeInt(rate);
        dest.writeLong(saleAmount.serialize());
        dest.writeLong(taxValue.serialize());
    }

    public static final Creator<VatTotalInfo> CREATOR = new Creator<VatTotalInfo>() {
        @Override
        public VatTotalInfo createFromParcel(Parcel in) {
            return new VatTotalInfo(in);
        }

        @Override
        public VatTotalInfo[] newArray(int size) {
            return new VatTotalInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public void setTaxType(TaxType taxType) {
        this.taxType = taxType;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public Fractional getSaleAmount() {
        return saleAmount;
    }

    public void setSaleAmount(Fractional saleAmount) {
        this.saleAmount = saleAmount;
    }

    public Fractional getTaxValue() {
        return taxValue;
    }

    /**
     * If either Fractional setter is given null, writeToParcel will throw, since it calls
     * serialize on both fields.
     */
    public void setTaxValue(Fractional taxValue) {
        this.taxValue = taxValue;
    }
}
