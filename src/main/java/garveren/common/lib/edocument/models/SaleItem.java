/*
 * Holds one sold line: its description, quantity, sale amount, department or product type, VAT and
 * accommodation tax info, withholding and stoppage rates, and a list of adjustments. add accepts
 * an adjustment only after a compare check against the sale or net amount, then records it and
 * moves afterAdjAmount by it. getNetAmount recomputes a total from saleAmount and the whole list.
 * The calculate methods derive tax figures from saleAmount or afterAdjAmount and need vatData or
 * taxAccommodation set first. The item is Parcelable, and the Parcel constructor reads fields in
 * the exact order writeToParcel writes them.
 */
package garveren.common.lib.edocument.models;

import android.os.Parcel;
import android.os.Parcelable;

import garveren.common.lib.number.Fractional;

import java.util.ArrayList;

public class SaleItem implements Parcelable {

    private int id = 0;
    private String description = "";
    private Fractional quantity = null;
    private Fractional saleAmount = null;
    private Type type = null;
    private boolean cancelled = false;
    private ArrayList<AdjustmentItem> adjustments = new ArrayList<>();
    private Fractional afterAdjAmount = new Fractional();
    private VatInfo vatData = null;
    private VatInfo taxAccommodation = null;
    private Fractional unitPrice = new Fractional();
    private boolean correctable = false;
    private int vatWithholdingRate = 0;
    private int stoppageRate = 0;
    private boolean weighable = false;
    private String unitType = "AD";
    private int vatWithholdingCode = 0;

    public SaleItem(int id, String description, Fractional quantity, Fractional saleAmount, Type type) {
        this.id = id;
        this.description = description;
        this.quantity = quantity;
        this.saleAmount = saleAmount;
        this.type = type;
        // afterAdjAmount starts at the sale amount, before any adjustment; both fields refer to
        // the same object at this point.
        this.afterAdjAmount = saleAmount;
    }

    /**
     * Reads fields in the same order writeToParcel writes them, including unitPrice before
     * afterAdjAmount and taxAccommodation last. Any change to one side must be mirrored in the
     * other.
     */
    protected SaleItem(Parcel in) {
        id = in.readInt();
        description = in.readString();
        quantity = Fractional.deserialize(in.readLong());
        saleAmount = Fractional.deserialize(in.readLong());
        // The type was written as its ordinal, so it maps back by position in Type.values();
        // reordering the constants changes which type a stored int means.
        type = Type.values()[in.readInt()];
        cancelled = in.readInt() == 1;
        // createTypedArrayList rebuilds the adjustments with AdjustmentItem's CREATOR, matching
        // writeTypedList in the writer.
        adjustments = in.createTypedArrayList(AdjustmentItem.CREATOR);
        vatData = in.readParcelable(VatInfo.class.getClassLoader());
        unitPrice = Fractional.deserialize(in.readLong());
        afterAdjAmount = Fractional.deserialize(in.readLong());
        correctable = in.readInt() == 1;
        vatWithholdingRate = in.readInt();
        stoppageRate = in.readInt();
        weighable = in.readInt() == 1;
        unitType = in.readString();
        vatWithholdingCode = in.readInt();
        taxAccommodation = in.readParcelable(VatInfo.class.getClassLoader());
    }

    public static final Creator<SaleItem> CREATOR = new Creator<SaleItem>() {
        @Override
        public SaleItem createFromParcel(Parcel in) {
            return new SaleItem(in);
        }

        @Override
        public SaleItem[] newArray(int size) {
            return new SaleItem[size];
        }
    };

    public SaleItem(int id, String description, Fractional quantity, Fractional saleAmount, Type type, int vatWithholdingRate, int stoppageRate, boolean weighable, String unitType) {
        this(id, description, quantity, saleAmount, type);
        this.vatWithholdingRate = vatWithholdingRate;
        this.stoppageRate = stoppageRate;
        this.weighable = weighable;
        this.unitType = unitType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(description);
        // quantity and saleAmount must be non-null here because serialize is called on them.
        // vatData and taxAccommodation may be null, since writeParcelable accepts null.
        parcel.writeLong(quantity.serialize());
        parcel.writeLong(saleAmount.serialize());
        parcel.writeInt(type.ordinal());
        parcel.writeInt(cancelled ? 1 : 0);
        parcel.writeTypedList(adjustments);
        parcel.writeParcelable(vatData, i);
        parcel.writeLong(unitPrice.serialize());
        parcel.writeLong(afterAdjAmount.serialize());
        parcel.writeInt(correctable ? 1 : 0);
        parcel.writeInt(vatWithholdingRate);
        parcel.writeInt(stoppageRate);
        parcel.writeInt(weighable ? 1 : 0);
        parcel.writeString(unitType);
        parcel.writeInt(vatWithholdingCode);
        parcel.writeParcelable(taxAccommodation, i);
    }

    public static enum Type {
        DEPARTMENT, PRODUCT;
    }

    public Fractional getAfterAdjAmount() {
        return afterAdjAmount;
    }

    public void setAfterAdjAmount(Fractional afterAdjAmount) {
        this.afterAdjAmount = afterAdjAmount;
    }

    public Fractional getSaleAmount() {
        return saleAmount;
    }

    public void setSaleAmount(Fractional saleAmount) {
        this.saleAmount = saleAmount;
    }

    public Fractional getQuantity() {
        return quantity;
    }

    public void setQuantity(Fractional qty) {
        this.quantity = qty;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String desc) {
        this.description = desc;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }

    public Fractional getNetAmount() {
        // Starts from a clone of saleAmount and walks every adjustment, adding surcharges and
        // subtracting the rest. For example, a sale of 100 with a surcharge of 10 and then a
        // non-surcharge of 5 gives 100 + 10 - 5 = 105.
        Fractional total = saleAmount.cloneThis();
        for (int i = 0; i < this.adjustments.size(); i++) {
            if (this.adjustments.get(i).isSurcharge()) {
                total = total.add(this.adjustments.get(i).getAmount());
            } else {
                total = total.subtract(this.adjustments.get(i).getAmount());
            }
        }

        return total;
    }

    public Fractional calculateStoppageAmount(){
        return getAfterAdjAmount().calculatePercentage(this.getStoppageRate());
    }

    public Fractional calculateWithholdingAmount(){
        // Chains two calculatePercentage calls, first with the rate from vatData and then with
        // vatWithholdingRate. vatData must be set, or getVatData().getRate() throws
        // NullPointerException.
        return getAfterAdjAmount().calculatePercentage(this.getVatData().getRate()).calculatePercentage(this.getVatWithholdingRate());
    }

    public Fractional calculateAmountWithoutTax() {
        // Works from saleAmount, not afterAdjAmount, so adjustments do not change the result;
        // vatData must be set.
        Fractional vat = saleAmount.calculateVat(this.getVatData().getRate());
        return saleAmount.subtract(vat);
    }

    public Fractional calculateAmountWithoutAccommodationTax() {
        // Same as calculateAmountWithoutTax, but with the taxAccommodation rate, which must be
        // set.
        Fractional vat = saleAmount.calculateVat(this.getTaxAccommodation().getRate());
        return saleAmount.subtract(vat);
    }

    public Fractional calcualteAccommodationTax(){
        // Returns the amount that calculateAmountWithoutAccommodationTax subtracts from
        // saleAmount.
        return saleAmount.calculateVat(this.getTaxAccommodation().getRate());
    }

    public boolean add(AdjustmentItem adj) {
        boolean result = false;

        // A surcharge is checked against saleAmount alone, while any other adjustment is checked
        // against the current net amount, so earlier adjustments count toward a later
        // non-surcharge.
        if (adj.isSurcharge()) {
            if (!adj.getAmount().compare(saleAmount)) {
                result = true;
            }
        } else {
            Fractional total = getNetAmount();
            if (!adj.getAmount().compare(total)) {
                result = true;
            }
        }

        // A rejected adjustment leaves the list and afterAdjAmount untouched and returns false.
        if (result) {
            adjustments.add(adj);
            // On acceptance, afterAdjAmount moves by this adjustment from its current value, so
            // earlier adjustments stay in it. Amounts include VAT, like saleAmount and the checks above.
            Fractional total = this.afterAdjAmount;
            if (adj.isSurcharge()) {
                total = total.add(adj.getAmount());
            } else {
                total = total.subtract(adj.getAmount());
            }
            this.afterAdjAmount = total;
        }

        return result;
    }

    /**
     * Returns the live list, not a copy. Items added through it skip the checks in add and are
     * counted by getNetAmount but not by afterAdjAmount.
     */
    public ArrayList<AdjustmentItem> getAdjustments() {
        return adjustments;
    }

    public VatInfo getVatData() {
        return vatData;
    }

    public void setVatData(VatInfo vat) {
        vatData = vat;
    }

    public VatInfo getTaxAccommodation() {
        return taxAccommodation;
    }

    public void setTaxAccommodation(VatInfo taxAc) {
        taxAccommodation = taxAc;
    }


    public Fractional getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(Fractional unitPrice) {
        this.unitPrice = unitPrice;
    }

    public boolean isCorrectable() {
        return correctable;
    }

    public void setCorrectable(boolean correctable) {
        this.correctable = correctable;
    }

    public int getVatWithholdingRate() {
        return vatWithholdingRate;
    }

    public void setVatWithholdingRate(int vatWithholdingRate) {
        this.vatWithholdingRate = vatWithholdingRate;
    }

    public int getStoppageRate() {
        return stoppageRate;
    }

    public void setStoppageRate(int stoppageRate) {
        this.stoppageRate = stoppageRate;
    }

    public boolean isWeighable() {
        return weighable;
    }

    public void setWeighable(boolean weighable) {
        this.weighable = weighable;
    }

    public String getUnitType() {
        return unitType;
    }

    public void setUnitType(String unitType) {
        this.unitType = unitType;
    }

    public void setVatWithholdingCode(int vatWithholdingCode) {
        this.vatWithholdingCode = vatWithholdingCode;
    }

    public int getVatWithholdingCode() {
        return vatWithholdingCode;
    }
}
