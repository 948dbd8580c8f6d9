/*
 * Holds six document money totals as Fractional values and carries them through a Parcel as six
 * longs in declaration order. The reading constructor must keep that same order. All six have
 * setters, but only taxExclusiveAmount, taxInclusiveAmount and payableAmount have getters.
 */
package garveren.common.lib.edocument.models;

import android.os.Parcel;
import android.os.Parcelable;

import garveren.common.lib.number.Fractional;

/**
 * Document money totals filled by SalesDocument.build. All start at zero.
 */
public class MonetaryTotalInfo implements Parcelable {

    /**
     * Each field starts with an instance, so writeToParcel doesn't call serialize on null unless a
     * setter was given null.
     */
    private Fractional lineExtensionAmount = new Fractional();
    private Fractional taxExclusiveAmount = new Fractional();
    private Fractional taxInclusiveAmount = new Fractional();
    private Fractional allowanceTotal = new Fractional();
    private Fractional chargeTotal = new Fractional();
    private Fractional payableAmount = new Fractional();

    public MonetaryTotalInfo() {
    }

    /**
     * Replaces each initialized field with the value read, in the order writeToParcel wrote them.
     */
    protected MonetaryTotalInfo(Parcel in) {
        lineExtensionAmount = Fractional.deserialize(in.readLong());
        taxExclusiveAmount = Fractional.deserialize(in.readLong());
        taxInclusiveAmount = Fractional.deserialize(in.readLong());
        allowanceTotal = Fractional.deserialize(in.readLong());
        chargeTotal = Fractional.deserialize(in.readLong());
        payableAmount = Fractional.deserialize(in.readLong());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(lineExtensionAmount.serialize());
        dest.writeLong(taxExclusiveAmount.serialize());
        dest.writeLong(taxInclusiveAmount.serialize());
        dest.writeLong(allowanceTotal.serialize());
        dest.writeLong(chargeTotal.serialize());
        dest.writeLong(payableAmount.serialize());
    }

    public static final Creator<MonetaryTotalInfo> CREATOR = new Creator<MonetaryTotalInfo>() {
        @Override
        public MonetaryTotalInfo createFromParcel(Parcel in) {
            return new MonetaryTotalInfo(in);
        }

        @Override
        public MonetaryTotalInfo[] newArray(int size) {
            return new MonetaryTotalInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The setters store the given reference without copying it, so the caller and this object
     * share the same Fractional.
     */
    public void setLineExtensionAmount(Fractional lineExtensionAmount) {
        this.lineExtensionAmount = lineExtensionAmount;
    }

    public Fractional getTaxExclusiveAmount() {
        return taxExclusiveAmount;
    }

    public void setTaxExclusiveAmount(Fractional taxExclusiveAmount) {
        this.taxExclusiveAmount = taxExclusiveAmount;
    }

    public Fractional getTaxInclusiveAmount() {
        return taxInclusiveAmount;
    }

    public void setTaxInclusiveAmount(Fractional taxInclusiveAmount) {
        this.taxInclusiveAmount = taxInclusiveAmount;
    }

    public void setAllowanceTotal(Fractional allowanceTotal) {
        this.allowanceTotal = allowanceTotal;
    }

    public void setChargeTotal(Fractional chargeTotal) {
        this.chargeTotal = chargeTotal;
    }

    public Fractional getPayableAmount() {
        return payableAmount;
    }

    public void setPayableAmount(Fractional payableAmount) {
        this.payableAmount = payableAmount;
    }
}
