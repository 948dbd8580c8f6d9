/*
 * Mutable per-currency line of an end-of-day result: a currency code, a summed amount and a
 * transaction count, each with a getter and setter.
 */
package garveren.common.lib.d10.models;

public class EndOfDayResultDetails {

    private int currencyCode;
    /**
     * Kept as a double, so decimal amounts are subject to binary floating-point rounding.
     */
    private double amount;
    private int tranCount;

    public EndOfDayResultDetails(int currencyCode, double amount, int tranCount) {
        this.currencyCode = currencyCode;
        this.amount = amount;
        this.tranCount = tranCount;
    }

    public int getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(int currencyCode) {
        this.currencyCode = currencyCode;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getTranCount() {
        return tranCount;
    }

    public void setTranCount(int tranCount) {
        this.tranCount = tranCount;
    }
}
