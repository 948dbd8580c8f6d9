/*
 * Pairs a tax kind with a rate and carries both through a Parcel, the TaxType as its ordinal and
 * the rate as a plain int. Neither can change after construction.
 */
package garveren.common.lib.edocument.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Tax kind and whole-percent rate of a sale item (18 means 18%).
 */
public class VatInfo implements Parcelable {

    private TaxType taxType;
    private int rate;

    public VatInfo(TaxType taxType, int rate) {
        this.taxType = taxType;
        this.rate = rate;
    }

    protected VatInfo(Parcel in) {
        // Reads the type first and then the rate, matching writeToParcel. An ordinal past
        // TaxType's constants throws ArrayIndexOutOfBoundsException.
        taxType = TaxType.values()[in.readInt()];
        rate = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(taxType.ordinal());
        dest.writeInt(rate);
    }

    public static final Creator<VatInfo> CREATOR = new Creator<VatInfo>() {
        @Override
        public VatInfo createFromParcel(Parcel in) {
            return new VatInfo(in);
        }

        @Override
        public VatInfo[] newArray(int size) {
            return new VatInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public TaxType getTaxType() {
        return taxType;
    }

    public int getRate() {
        return rate;
    }
}
