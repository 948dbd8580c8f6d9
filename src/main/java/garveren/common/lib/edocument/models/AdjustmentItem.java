/*
 * Holds one discount or surcharge and carries it across a Parcel, writing surcharge, amount and
 * itemAdjustment in that order. The Parcel constructor reads them back in the same order, so a new
 * field must be added in the same place in both.
 */
package garveren.common.lib.edocument.models;

import android.os.Parcel;
import android.os.Parcelable;

import garveren.common.lib.number.Fractional;

/**
 * A discount or surcharge. An item adjustment is entered on the item itself; a share of the
 * document-level adjustment is marked with setItemAdjustment(false). The amount stays settable,
 * as FiscalUtils moves rounding leftovers into it.
 */
public class AdjustmentItem implements Parcelable {

    private boolean surcharge;
    private Fractional amount;
    /**
     * Starts as true, so a new adjustment counts as an item adjustment until
     * setItemAdjustment(false) is called.
     */
    private boolean itemAdjustment = true;

    public AdjustmentItem(boolean surcharge, Fractional amount) {
        this.surcharge = surcharge;
        this.amount = amount;
    }

    protected AdjustmentItem(Parcel in) {
        // Only 1 reads back as true; any other int gives false.
        surcharge = in.readInt() == 1;
        amount = Fractional.deserialize(in.readLong());
        itemAdjustment = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(surcharge ? 1 : 0);
        // serialize is called on amount, so amount must be non-null when the object is written.
        dest.writeLong(amount.serialize());
        dest.writeInt(itemAdjustment ? 1 : 0);
    }

    public static final Creator<AdjustmentItem> CREATOR = new Creator<AdjustmentItem>() {
        @Override
        public AdjustmentItem createFromParcel(Parcel in) {
            return new AdjustmentItem(in);
        }

        @Override
        public AdjustmentItem[] newArray(int size) {
            return new AdjustmentItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isSurcharge() {
        return surcharge;
    }

    public Fractional getAmount() {
        return amount;
    }

    public void setAmount(Fractional amount) {
        this.amount = amount;
    }

    public boolean isItemAdjustment() {
        return itemAdjustment;
    }

    public void setItemAdjustment(boolean itemAdjustment) {
        this.itemAdjustment = itemAdjustment;
    }
}
