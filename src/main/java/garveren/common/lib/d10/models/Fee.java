package garveren.common.lib.d10.models;

import com.google.gson.annotations.SerializedName;

/**
 * One fee of a payment: its type code and amount. Read from sale JSON under these keys.
 */
public class Fee {
    @SerializedName("feeType")
    private int feeType;

    @SerializedName("feeAmount")
    private double feeAmount;

    public Fee(int feeType, double feeAmount) {
        this.feeType = feeType;
        this.feeAmount = feeAmount;
    }

    public int getFeeType() {
        return feeType;
    }

    public double getFeeAmount() {
        return feeAmount;
    }
}
