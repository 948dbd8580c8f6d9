/*
 * Holds the data read from a payment card and carries it between processes as a Parcelable. A new
 * object starts with empty strings, null byte arrays, PinUsage.NONE, a fallback flag of 0 and
 * currency code 949, and the setters replace values without checks. writeToParcel and the Parcel
 * constructor form one format: they write and read the same seventeen fields in the same order, so
 * both must change together.
 */
package garveren.common.lib.payment;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This class is the holder of card data that fetched from the card.
 */

public class CardData implements Parcelable {

    /**
     * Rebuilds an object from the output of writeToParcel by reading in the same order. Field
     * initializers run before this body, so each value read replaces its default. A read out of
     * step shifts every later field onto the wrong value.
     */
    protected CardData(Parcel in) {
        pan = in.readString();
        expireDate = in.readString();
        cvv2 = in.readString();
        track1 = in.readString();
        track2 = in.readString();
        track3 = in.readString();
        cardHolder = in.readString();
        issuerAid = in.readString();
        preferredName = in.readString();
        serviceCode = in.readString();
        // createByteArray returns null for an array that was written as null, so the null defaults
        // of the three byte arrays survive the trip.
        pinBlock = in.createByteArray();
        de55Block = in.createByteArray();
        // The enum travels as its ordinal. An index outside PinUsage.values() throws
        // ArrayIndexOutOfBoundsException, and reordering the constants on one side maps a stored
        // value to a different constant.
        pinUsage = PinUsage.values()[in.readInt()];
        panHash = in.readString();
        de55Extension = in.createByteArray();
        isFallback = in.readInt();
        currencyCode = in.readInt();
    }

    /**
     * The Parcelable machinery uses this to create single objects and typed arrays when
     * unparceling.
     */
    public static final Creator<CardData> CREATOR = new Creator<CardData>() {
        @Override
        public CardData createFromParcel(Parcel in) {
            return new CardData(in);
        }

        @Override
        public CardData[] newArray(int size) {
            return new CardData[size];
        }
    };

    /**
     * These defaults apply only to the no-argument constructor. Getters on a fresh object return
     * empty strings rather than null, but the byte arrays are null.
     */
    private String pan = "";
    private String expireDate = "";
    private String cvv2 = "";
    private String track1 = "";
    private String track2 = "";
    private String track3 = "";
    private String cardHolder = "";
    private String issuerAid = "";
    private String preferredName = "";
    private String serviceCode = "";
    private byte[] pinBlock = null;
    private byte[] de55Block = null;
    private String panHash = "";
    private PinUsage pinUsage = PinUsage.NONE;
    private byte[] de55Extension = null;
    private int isFallback = 0;
    /**
     * Written with writeInt, so any int, including a negative one, round-trips unchanged. The 949
     * stays until setCurrencyCode or a parcel replaces it.
     */
    private int currencyCode = 949;

    public final static int ENTRY_FALLBACK = 1;

    public CardData() {
        super();
    }

    public String getPan() {
        return pan;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getCvv2() {
        return cvv2;
    }

    public void setCvv2(String cvv2) {
        this.cvv2 = cvv2;
    }

    public String getTrack1() {
        return track1;
    }

    public void setTrack1(String track1) {
        this.track1 = track1;
    }

    public String getTrack2() {
        return track2;
    }

    public void setTrack2(String track2) {
        this.track2 = track2;
    }

    public String getCardHolder() {
        return cardHolder;
    }

    public void setCardHolder(String cardHolder) {
        this.cardHolder = cardHolder;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    /**
     * Returns the stored array itself, not a copy, so a caller that writes into it changes this
     * object. The DE55 getters and all three byte-array setters share the same reference this way.
     */
    public byte[] getPinBlock() {
        return pinBlock;
    }

    public void setPinBlock(byte[] pinBlock) {
        this.pinBlock = pinBlock;
    }

    public String getTrack3() {
        return track3;
    }

    public void setTrack3(String track3) {
        this.track3 = track3;
    }

    public String getIssuerAid() {
        return issuerAid;
    }

    public void setIssuerAid(String issuerAid) {
        this.issuerAid = issuerAid;
    }

    public String getPreferredName() {
        return preferredName;
    }

    public void setPreferredName(String preferredName) {
        this.preferredName = preferredName;
    }

    public byte[] getDE55Block() {
        return de55Block;
    }

    public void setDE55Block(byte[] de55Block) {
        this.de55Block = de55Block;
    }

    public PinUsage getPinUsage() {
        return pinUsage;
    }

    public void setPinUsage(PinUsage pinUsage) {
        this.pinUsage = pinUsage;
    }

    public String getPanHash() {
        return panHash;
    }

    public void setPanHash(String panHash) {
        this.panHash = panHash;
    }

    public byte[] getDE55Extension() {
        return de55Extension;
    }

    public void setDE55Extension(byte[] de55Extension) {
        this.de55Extension = de55Extension;
    }

    public int getIsFallback() {
        return isFallback;
    }

    public void setIsFallback(int isFallback) {
        this.isFallback = isFallback;
    }

    public int getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(int currencyCode) {
        this.currencyCode = currencyCode;
    }

    /**
     * The field order here is the wire format that the Parcel constructor reads. Strings and
     * arrays may be null, and writeString and writeByteArray both accept null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pan);
        dest.writeString(expireDate);
        dest.writeString(cvv2);
        dest.writeString(track1);
        dest.writeString(track2);
        dest.writeString(track3);
        dest.writeString(cardHolder);
        dest.writeString(issuerAid);
        dest.writeString(preferredName);
        dest.writeString(serviceCode);
        dest.writeByteArray(pinBlock);
        dest.writeByteArray(de55Block);
        // pinUsage must not be null here, because calling ordinal() on null throws, and
        // setPinUsage accepts null without a check.
        dest.writeInt(pinUsage.ordinal());
        dest.writeString(panHash);
        dest.writeByteArray(de55Extension);
        dest.writeInt(isFallback);
        dest.writeInt(currencyCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
