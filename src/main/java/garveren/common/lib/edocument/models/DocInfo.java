/*
 * Carries a document header through a Parcel. documentNo, documentDate and documentId go as
 * strings, buyerInfo as a nested Parcelable, and the three amounts as longs from
 * Fractional.serialize. writeToParcel and the Parcel constructor must keep that same order.
 * documentNo and documentId are the only fields with setters.
 */
package garveren.common.lib.edocument.models;

import android.os.Parcel;
import android.os.Parcelable;

import garveren.common.lib.number.Fractional;

/**
 * Header data of an e-document: number, date, buyer, and for INFO documents the collected amount
 * with its commission and bittAmount. documentId is set by SalesDocument.build from the sales ID.
 */
public class DocInfo implements Parcelable {

    private String documentNo;
    private String documentDate;
    /**
     * Not a constructor argument: it stays null until setDocumentId is called, and a null value
     * still comes back through the Parcel.
     */
    private String documentId;
    private BuyerInfo buyerInfo;
    private Fractional amount;
    private Fractional commission;
    private Fractional bittAmount;

    public DocInfo(String documentNo, String documentDate, BuyerInfo buyerInfo,
                   Fractional amount, Fractional commission, Fractional bittAmount) {
        this.documentNo = documentNo;
        this.documentDate = documentDate;
        this.buyerInfo = buyerInfo;
        this.amount = amount;
        this.commission = commission;
        this.bittAmount = bittAmount;
    }

    protected DocInfo(Parcel in) {
        documentNo = in.readString();
        documentDate = in.readString();
        documentId = in.readString();
        // BuyerInfo's class loader is passed so the nested object can be rebuilt. A null buyerInfo
        // is written as null and read back as null.
        buyerInfo = in.readParcelable(BuyerInfo.class.getClassLoader());
        amount = Fractional.deserialize(in.readLong());
        commission = Fractional.deserialize(in.readLong());
        bittAmount = Fractional.deserialize(in.readLong());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(documentNo);
        dest.writeString(documentDate);
        dest.writeString(documentId);
        dest.writeParcelable(buyerInfo, flags);
        // serialize is called on amount, commission and bittAmount, so all three must be non-null
        // before the object is written.
        dest.writeLong(amount.serialize());
        dest.writeLong(commission.serialize());
        dest.writeLong(bittAmount.serialize());
    }

    public static final Creator<DocInfo> CREATOR = new Creator<DocInfo>() {
        @Override
        public DocInfo createFromParcel(Parcel in) {
            return new DocInfo(in);
        }

        @Override
        public DocInfo[] newArray(int size) {
            return new DocInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDocumentNo() {
        return documentNo;
    }

    public void setDocumentNo(String documentNo) {
        this.documentNo = documentNo;
    }

    public String getDocumentDate() {
        return documentDate;
    }

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public BuyerInfo getBuyerInfo() {
        return buyerInfo;
    }

    public Fractional getAmount() {
        return amount;
    }

    public Fractional getCommission() {
        return commission;
    }

    public Fractional getBittAmount() {
        return bittAmount;
    }
}
