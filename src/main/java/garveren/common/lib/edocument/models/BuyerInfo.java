/*
 * Carries a buyer's identity number and title through a Parcel as two strings, first identityNR
 * and then title, in the same order in both directions. With no setters, both fields stay as they
 * were constructed.
 */
package garveren.common.lib.edocument.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Buyer of an e-document: tax or identity number and name or title.
 */
public class BuyerInfo implements Parcelable {

    private String identityNR;
    private String title;

    public BuyerInfo(String identityNR, String title) {
        this.identityNR = identityNR;
        this.title = title;
    }

    protected BuyerInfo(Parcel in) {
        // writeString and readString both handle null, so either field can be null and still be
        // restored after the Parcel.
        identityNR = in.readString();
        title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(identityNR);
        dest.writeString(title);
    }

    public static final Creator<BuyerInfo> CREATOR = new Creator<BuyerInfo>() {
        @Override
        public BuyerInfo createFromParcel(Parcel in) {
            return new BuyerInfo(in);
        }

        @Override
        public BuyerInfo[] newArray(int size) {
            return new BuyerInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getIdentityNR() {
        return identityNR;
    }

    public String getTitle() {
        return title;
    }
}
