/*
 * Records one payment, its type and its amount. It carries them through a Parcel as the type's
 * ordinal followed by the amount's serialized long. Neither field has a setter.
 */
package garveren.common.lib.edocument.models;

import android.os.Parcel;
import android.os.Parcelable;

import garveren.common.lib.edocument.PaymentType;
import garveren.common.lib.number.Fractional;

/**
 * One payment recorded on a sales document.
 */
public class PaymentItem implements Parcelable {

    private PaymentType payType;
    private Fractional amount;

    public PaymentItem(PaymentType payType, Fractional amount) {
        this.payType = payType;
        this.amount = amount;
    }

    /**
     * The type travels as its ordinal, like SaleItem's type.
     */
    protected PaymentItem(Parcel in) {
        // Reordering PaymentType's constants would change which type a written ordinal maps to; an
        // ordinal past the last constant throws ArrayIndexOutOfBoundsException.
        payType = PaymentType.values()[in.readInt()];
        amount = Fractional.deserialize(in.readLong());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // ordinal and serialize are called here, so payType and amount must be non-null when
        // writing.
        dest.writeInt(payType.ordinal());
        dest.writeLong(amount.serialize());
    }

    public static final Creator<PaymentItem> CREATOR = new Creator<PaymentItem>() {
        @Override
        public PaymentItem createFromParcel(Parcel in) {
            return new PaymentItem(in);
        }

        @Override
        public PaymentItem[] newArray(int size) {
            return new PaymentItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public PaymentType getPayType() {
        return payType;
    }

    public Fractional getAmount() {
        return amount;
    }
}
