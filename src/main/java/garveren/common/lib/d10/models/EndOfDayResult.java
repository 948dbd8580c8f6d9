/*
 * Holds the outcome of an end-of-day batch for one acquirer, merchant and terminal: an error code,
 * a batch number, a decimal-point value and a list of per-currency totals. The constructor sets
 * every field, and only the detail list has a setter.
 */
package garveren.common.lib.d10.models;

import java.util.ArrayList;

public class EndOfDayResult {

    private int acquirerID;
    private String terminalID;
    private String merchantID;
    private int errorCode;
    private int batchNo;
    private int decimalPoint;
    private ArrayList<EndOfDayResultDetails> endOfDayResultDetails;

    /**
     * Takes merchantID before terminalID, the reverse of the field order, and both are Strings, so
     * swapped arguments still compile. The list is stored as passed and returned as is by its
     * getter.
     */
    public EndOfDayResult(int acquirerID, String merchantID, String terminalID, int errorCode, int batchNo, int decimalPoint, ArrayList<EndOfDayResultDetails> endOfDayResultDetails) {
        this.acquirerID = acquirerID;
        this.merchantID = merchantID;
        this.terminalID = terminalID;
        this.errorCode = errorCode;
        this.batchNo = batchNo;
        this.decimalPoint = decimalPoint;
        this.endOfDayResultDetails = endOfDayResultDetails;
    }

    public int getAcquirerID() {
        return acquirerID;
    }

    public String getMerchantID() {
        return merchantID;
    }

    public String getTerminalID() {
        return terminalID;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getBatchNo() {
        return batchNo;
    }

    public int getDecimalPoint() {
        return decimalPoint;
    }

    public ArrayList<EndOfDayResultDetails> getEndOfDayResultDetails() {
        return endOfDayResultDetails;
    }

    public void setEndOfDayResultDetails(ArrayList<EndOfDayResultDetails> endOfDayResultDetails) {
        this.endOfDayResultDetails = endOfDayResultDetails;
    }
}
