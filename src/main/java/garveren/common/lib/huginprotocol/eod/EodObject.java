/*
 * Binds end-of-day request JSON to an EndOfDayRequest and wraps an EndOfDayResponse back into
 * JSON. Gson fills the fields from the request, the caller sets the sequence number, and then
 * createEodRequest builds the request. printFormatType is transient, so Gson neither reads nor
 * writes it, and every request asks for printing on the device.
 */
package garveren.common.lib.huginprotocol.eod;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import garveren.common.lib.d10.EndOfDayRequest;
import garveren.common.lib.d10.EndOfDayResponse;
import garveren.common.lib.d10.POSMessage;
import garveren.common.lib.d10.tables.PrintFormatType;
import garveren.common.lib.huginprotocol.response.Response;

public class EodObject {

    private int messageSequenceNo = 0;
    private transient int printFormatType = PrintFormatType.PRINT_ON_DEVICE.ordinal();
    private static final Gson gson = new Gson();

    @SerializedName("serialNo")
    private String serialNo = "";

    @SerializedName("acquirerId")
    private int acquirerId = -1;

    @SerializedName("partialReport")
    private boolean partialReport = false;

    @SerializedName("ReportType")
    private int reportType = EndOfDayRequest.ReportType.NONE.ordinal();


    /**
     * Gson returns a new instance and leaves this one unchanged, so callers must use the returned
     * object.
     */
    public EodObject deserializeObject(String jsonToDecode) {
        return gson.fromJson(jsonToDecode, EodObject.class);
    }

    public void setMessageSequenceNo(int messageSequenceNo) {
        this.messageSequenceNo = messageSequenceNo;
    }

    public EndOfDayRequest createEodRequest() {
        EndOfDayRequest.Builder builder = new EndOfDayRequest.Builder(serialNo, messageSequenceNo);
        // An absent acquirerId stays -1 and is passed to the builder; only an explicit 0 leaves
        // the setter uncalled.
        if (acquirerId != 0) {
            builder.setAcquirerId(acquirerId);
        }
        builder.setPartialReport(partialReport);
        builder.setReportType(reportType);
        builder.setPrintFormatType(printFormatType);
        return builder.build();
    }

    public static Response createEodResponse(POSMessage data) {
        // The cast expects an EndOfDayResponse, and the whole response object becomes the JSON
        // body.
        EndOfDayResponse eodResponse = (EndOfDayResponse) data;
        String jsonString = gson.toJson(eodResponse, EndOfDayResponse.class);
        return new Response(eodResponse.getErrorCode(), jsonString);
    }
}
