/*
 * Target type for Gson when it parses JSON held in a QR code, with each field bound to a JSON key
 * by its SerializedName annotation. The constructor sets the eight VAT fields to -1 so that a
 * missing key can be told apart. Their getters turn -1 into 0, while the other numeric getters
 * return raw values, which are 0 for a missing key. Missing strings stay null.
 */
package garveren.common.lib.qr;

import com.google.gson.annotations.SerializedName;

/**
 * This class is a POJO class for JSON decoding of QR code content.
 */

public class QrContent {

    /**
     * Four amounts keyed by rate. The number inside each key's parentheses matches the number in
     * the field name, so the key ending in (8) fills vatRate8.
     */
    @SerializedName("malHizmetKDV(0)") private double vatRate0;
    @SerializedName("malHizmetKDV(1)") private double vatRate1;
    @SerializedName("malHizmetKDV(8)") private double vatRate8;
    @SerializedName("malHizmetKDV(18)") private double vatRate18;

    /**
     * A second group of four, parsed and given the sentinel in the same way as the group above.
     */
    @SerializedName("hesaplananKDV(0)") private double vatRate0Sale;
    @SerializedName("hesaplananKDV(1)") private double vatRate1Sale;
    @SerializedName("hesaplananKDV(8)") private double vatRate8Sale;
    @SerializedName("hesaplananKDV(18)") private double vatRate18Sale;

    /**
     * String fields keep Java's null default when their key is absent, so callers of these getters
     * must handle null.
     */
    @SerializedName("no") private String documentNo;
    @SerializedName("tip") private String type;
    @SerializedName("tur") private String kind;
    @SerializedName("tarih") private String receiptDate;
    @SerializedName("VKNTCKN") private String vknTckn;
    @SerializedName("unvan") private String title;
    /**
     * Amount fields with no sentinel: an absent key leaves 0.0, which is the same as an explicit
     * 0.
     */
    @SerializedName("malHizmet") private double chargeTotalAmount;
    @SerializedName("vergiDahil") private double taxInclusiveAmount;
    @SerializedName("senaryo") private String documentType;
    @SerializedName("ETTN") private String eDocNumber;
    @SerializedName("odenecek") private double payableAmount;

    /**
     * Marks a VAT field absent from the JSON. Gson fills fields after the no-argument constructor
     * runs, so only missing keys keep it; the getters report it as 0.
     */
    static final int defaultValue = -1;

    /**
     * Example: for JSON {"malHizmetKDV(8)": 12.5}, vatRate8 becomes 12.5 and the other seven stay
     * at -1. getVatRate8 then returns 12.5, and getVatRate0 returns 0.
     */
    public QrContent(){
        vatRate0 = defaultValue;
        vatRate1 = defaultValue;
        vatRate8 = defaultValue;
        vatRate18 = defaultValue;

        vatRate0Sale = defaultValue;
        vatRate1Sale = defaultValue;
        vatRate8Sale = defaultValue;
        vatRate18Sale = defaultValue;
    }

    /**
     * The int sentinel widens to -1.0 for the comparison, so a JSON value of exactly -1 is also
     * reported as 0. Any other value, negative or not, passes through unchanged.
     */
    public double getVatRate0() {
        return vatRate0 != defaultValue ? vatRate0 : 0;
    }

    /**
     * Stores the value as given. Passing -1 to this or any other VAT setter makes the matching
     * getter return 0, just as for a missing key.
     */
    public void setVatRate0(double vatRate0) {
        this.vatRate0 = vatRate0;
    }

    public double getVatRate1() {
        return vatRate1 != defaultValue ? vatRate1 : 0;
    }

    public void setVatRate1(double vatRate1) {
        this.vatRate1 = vatRate1;
    }

    public double getVatRate8() {
        return vatRate8 != defaultValue ? vatRate8 : 0;
    }

    public void setVatRate8(double vatRate8) {
        this.vatRate8 = vatRate8;
    }

    public double getVatRate18() {
        return vatRate18 != defaultValue ? vatRate18 : 0;
    }

    public void setVatRate18(double vatRate18) {
        this.vatRate18 = vatRate18;
    }

    public double getVatRate0Sale() {
        return vatRate0Sale != defaultValue ? vatRate0Sale : 0;
    }

    public void setVatRate0Sale(double vatRate0Sale) {
        this.vatRate0Sale = vatRate0Sale;
    }

    public double getVatRate1Sale() {
        return vatRate1Sale != defaultValue ? vatRate1Sale : 0;
    }

    public void setVatRate1Sale(double vatRate1Sale) {
        this.vatRate1Sale = vatRate1Sale;
    }

    public double getVatRate8Sale() {
        return vatRate8Sale != defaultValue ? vatRate8Sale : 0;
    }

    public void setVatRate8Sale(double vatRate8Sale) {
        this.vatRate8Sale = vatRate8Sale;
    }

    public double getVatRate18Sale() {
        return vatRate18Sale != defaultValue ? vatRate18Sale : 0;
    }

    public void setVatRate18Sale(double vatRate18Sale) {
        this.vatRate18Sale = vatRate18Sale;
    }

    public String getDocumentNo() {
        return documentNo;
    }

    public void setDocumentNo(String documentNo) {
        this.documentNo = documentNo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVknTckn() {
        return vknTckn;
    }

    public void setVknTckn(String vknTckn) {
        this.vknTckn = vknTckn;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public String getReceiptDate() {
        return receiptDate;
    }

    public void setReceiptDate(String receiptDate) {
        this.receiptDate = receiptDate;
    }

    public String geteDocNumber() {
        return eDocNumber;
    }

    public void seteDocNumber(String eDocNumber) {
        this.eDocNumber = eDocNumber;
    }

    public double getTaxInclusiveAmount() {
        return taxInclusiveAmount;
    }

    public void setTaxInclusiveAmount(double taxInclusiveAmount) {
        this.taxInclusiveAmount = taxInclusiveAmount;
    }

    public double getChargeTotalAmount() {
        return chargeTotalAmount;
    }

    public void setChargeTotalAmount(double chargeTotalAmount) {
        this.chargeTotalAmount = chargeTotalAmount;
    }

    public double getPayableAmount() {
        return payableAmount;
    }

    public void setPayableAmount(double payableAmount) {
        this.payableAmount = payableAmount;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }
}
