/*
 * Round-trips each d10 message: it is built with its Builder, framed by getMessage(), checked by
 * frame(), parsed by the class's byte[] Builder and then compared. assertSame also compares the
 * bytes the parsed message produces again, so a field the parser drops or changes shows up as a
 * byte difference even where no getter is checked. Further tests cover defaults for unset fields,
 * length fields on both sides of 128 bytes, multi-entry blocks, and parsers refusing a wrong type
 * or a short frame.
 */
package garveren.common.lib.d10;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import garveren.common.lib.d10.models.BankApp;
import garveren.common.lib.d10.models.Bonus;
import garveren.common.lib.d10.models.EndOfDayResult;
import garveren.common.lib.d10.models.EndOfDayResultDetails;
import garveren.common.lib.d10.models.Fee;
import garveren.common.lib.d10.models.SlipContent;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Every d10 request and response: getMessage() builds a well-framed message and the class's own
 * Builder(byte[]) reads every field back.
 */
public class D10RoundTripTest {
    /**
     * Twelve digits; an empty serial reads back as twelve zeros, as
     * paymentRequestLeavesUnsetFieldsOut shows.
     */
    private static final String SERIAL = "000012345678";

    /** STX, 2-byte length of serial..data, CRC16 over length..data, ETX; returns the frame. */
    private static byte[] frame(POSMessage m) {
        byte[] f = m.getMessage();
        // byteArrayToHex reads bytes 1 and 2 as the length of serial..data.
        int len = MessageBuilder.byteArrayToHex(f, 1, 2);
        assertEquals(2, f[0]);
        assertEquals(3, f[f.length - 1]);
        // One STX, two length bytes, len payload bytes, two CRC bytes and one ETX make len + 6; a
        // payload of 40 gives a frame of 46.
        assertEquals("frame size", len + 6, f.length);
        // Bytes 1 to len + 2 are the length field and the payload, the span the CRC covers; the
        // CRC itself starts at len + 3.
        byte[] covered = Arrays.copyOfRange(f, 1, len + 3);
        assertEquals("CRC", MessageBuilder.getCRC16(covered, 2), MessageBuilder.byteArrayToHex(f, len + 3, 2));
        // STX (1), length (2) and the 12-byte serial put the 3-byte type at offset 15.
        assertEquals(m.getMessageType(), MessageBuilder.byteArrayToHex(f, 15, 3));
        return f;
    }

    private static void assertSame(POSMessage sent, POSMessage read) {
        // The message number must survive parsing as well, and comparing getMessage() needs the
        // parsed message to produce byte-identical output.
        assertEquals(sent.getSerialNo(), read.getSerialNo());
        assertEquals(sent.getMessageType(), read.getMessageType());
        assertEquals(sent.getMessageNumber(), read.getMessageNumber());
        assertArrayEquals(sent.getMessage(), read.getMessage());
    }

    private static Calendar at(int y, int mo, int d, int h, int mi, int s) {
        Calendar c = Calendar.getInstance();
        // clear() drops the current time's fields, milliseconds included, so equal arguments give
        // equal getTimeInMillis values.
        c.clear();
        c.set(y, mo, d, h, mi, s);
        return c;
    }

    @Test
    public void paymentRequest() {
        // Every optional field is set, including two fees, so each must be parsed back.
        PaymentRequest sent = new PaymentRequest.Builder(SERIAL, 70000, 1234.56)
                .setTranType(2).setAcquirerId(46).setIssuerId(25).setSaleId("S-1").setAuthCode("A12")
                .setRefNo("R99").setTranDate(at(2024, Calendar.MARCH, 9, 0, 0, 0))
                .setTranTime(at(2024, Calendar.MARCH, 9, 14, 5, 59)).setMerchantId("M0001").setTerminalId("T01")
                .setDecimalPoint(2).setInstallmentCount(3).setCurrencyCode(949).setBatchNo(12).setStanNo(345)
                .setTranNo(678).setTranAmount(1200.5).setCashBackAmount(34.06).setUTIDValue("U-7")
                .addFee(1, 2.5).addFee(2, 0.75).setPrintFormatType(0).build();
        PaymentRequest read = new PaymentRequest.Builder(frame(sent)).build();
        assertSame(sent, read);
        assertEquals(1234.56, read.getAmount(), 1e-9);
        assertEquals(2, read.getTranType());
        assertEquals(46, read.getAcquirerId());
        assertEquals(25, read.getIssuerId());
        assertEquals("S-1", read.getSaleId());
        assertEquals("A12", read.getAuthCode());
        assertEquals("R99", read.getRefNo());
        // Date and time are compared as instants because each travels as its own Calendar.
        assertEquals(sent.getTranDate().getTimeInMillis(), read.getTranDate().getTimeInMillis());
        assertEquals(sent.getTranTime().getTimeInMillis(), read.getTranTime().getTimeInMillis());
        assertEquals("M0001", read.getMerchantId());
        assertEquals("T01", read.getTerminalId());
        assertEquals(2, read.getDecimalPoint());
        assertEquals(3, read.getInstallmentCount());
        assertEquals(949, read.getCurrencyCode());
        assertEquals(12, read.getBatchNo());
        assertEquals(345, read.getStanNo());
        assertEquals(678, read.getTranNo());
        assertEquals(1200.5, read.getTranAmount(), 1e-9);
        assertEquals(34.06, read.getCashBackAmount(), 1e-9);
        assertEquals("U-7", read.getUTIDValue());
        assertEquals(2, read.getFeeList().size());
        assertEquals(2, read.getFeeList().get(1).getFeeType());
        assertEquals(0.75, read.getFeeList().get(1).getFeeAmount(), 1e-9);
        assertEquals(0, read.getPrintFormatType());
    }

    @Test
    public void paymentRequestLeavesUnsetFieldsOut() {
        // Only a decimal point is set; the reader gives the defaults: twelve-zero serial, acquirer
        // -1, saleId "default", no time and no fees.
        PaymentRequest read = new PaymentRequest.Builder(
                frame(new PaymentRequest.Builder("", 1, 25.4).setDecimalPoint(2).build())).build();
        assertEquals("000000000000", read.getSerialNo());
        assertEquals(25.4, read.getAmount(), 1e-9);
        assertEquals(-1, read.getAcquirerId());
        assertEquals("default", read.getSaleId());
        assertEquals(null, read.getTranTime());
        assertTrue(read.getFeeList().isEmpty());
    }

    @Test
    public void otherRequests() {
        PrintRequest pr = new PrintRequest.Builder(SERIAL, 8, 46).setPrintFormatType(0).setPrintRequestOpType(2)
                .setSaleId("S-2").build();
        PrintRequest prRead = new PrintRequest.Builder(frame(pr)).build();
        assertSame(pr, prRead);
        assertEquals(46, prRead.getAcquirerId());
        assertEquals(2, prRead.getOperationType());
        assertEquals("S-2", prRead.getSaleId());

        EndOfDayRequest eod = new EndOfDayRequest.Builder(SERIAL, 9).setAcquirerId(62).setPrintFormatType(0)
                .setPartialReport(true).setReportType(EndOfDayRequest.ReportType.SUMMARY.ordinal()).build();
        EndOfDayRequest eodRead = new EndOfDayRequest.Builder(frame(eod)).build();
        assertSame(eod, eodRead);
        assertEquals(62, eodRead.getAcquirerId());
        assertTrue(eodRead.isPartialReport());
        assertEquals(2, eodRead.getReportType());

        // Only the header travels here, so assertSame alone checks it.
        DeviceInfoRequest di = new DeviceInfoRequest.Builder(SERIAL, 300).build();
        assertSame(di, new DeviceInfoRequest.Builder(frame(di)).build());

        ConfigurationRequest cfg = new ConfigurationRequest.Builder(SERIAL, 11, 111).build();
        ConfigurationRequest cfgRead = new ConfigurationRequest.Builder(frame(cfg)).build();
        assertSame(cfg, cfgRead);
        assertEquals(111, cfgRead.getAcquirerId());

        // The constructor takes message number 12, slip type 10, batch 123456, STAN 999 and
        // acquirer 46, as the asserts below read them.
        SlipCopyRequest sc = new SlipCopyRequest.Builder(SERIAL, 12, 10, 123456, 999, 46).setTranType(80)
                .setMerchantId("M1").setTerminalId("T1").setPrintFormatType(0).build();
        SlipCopyRequest scRead = new SlipCopyRequest.Builder(frame(sc)).build();
        assertSame(sc, scRead);
        assertEquals(10, scRead.getSlipType());
        assertEquals(123456, scRead.getBatchNo());
        assertEquals(999, scRead.getStanNo());
        assertEquals(46, scRead.getAcquirerId());
        assertEquals(80, scRead.getTranType());
        assertEquals("M1", scRead.getMerchantId());
        assertEquals("T1", scRead.getTerminalId());
    }

    @Test
    public void infoQueryRequestKeepsBonusTypeAndAmount() {
        InfoQueryRequest sent = new InfoQueryRequest.Builder(SERIAL, 13, 2).setCardPrefix("454360")
                .setDecimalPoint(2).setAcquirerId(46).setIssuerId(64).setCardType(1).setLoyaltyCardNumber("L-9")
                .setLoyaltyCardBrand(300).setTranTypeList(129)
                .addBonusInfo(new Bonus(300, 0, 12.34, "Puan")).addBonusInfo(new Bonus(7, 0, 5, "Mil")).build();
        // With decimal point 2, 12.34 survives the trip.
        InfoQueryRequest read = new InfoQueryRequest.Builder(frame(sent)).build();
        assertSame(sent, read);
        assertEquals(2, read.getInfoQueryType());
        assertEquals("454360", read.getCardPrefix());
        assertEquals(2, read.getDecimalPoint());
        assertEquals(46, read.getAcquirerId());
        assertEquals(64, read.getIssuerId());
        assertEquals(1, read.getCardType());
        assertEquals("L-9", read.getLoyaltyCardNumber());
        assertEquals(300, read.getLoyaltyCardBrand());
        assertEquals(129, read.getTranTypeList());
        Bonus b = read.getBonusInfoList().get(0);
        assertEquals(300, b.getBonusType());
        assertEquals(12.34, b.getBonusUseable(), 1e-9);
        assertEquals("Puan", b.getBonusDescription());
        assertEquals(5, read.getBonusInfoList().get(1).getBonusUseable(), 1e-9);

        // without a decimal point the amounts travel as whole units
        InfoQueryRequest plain = new InfoQueryRequest.Builder(frame(new InfoQueryRequest.Builder(SERIAL, 14, 1)
                .addBonusInfo(new Bonus(1, 0, 25, "X")).build())).build();
        // Without a decimal point, 25 still comes back as 25.
        assertEquals(25, plain.getBonusInfoList().get(0).getBonusUseable(), 1e-9);

        // seven bonuses would overflow the block's one-byte length, so a list of seven is refused
        List<Bonus> seven = new ArrayList<>(Collections.nCopies(7, new Bonus(1, 0, 1, "B")));
        // The refusal comes from setBonusInfoList itself, before any build.
        assertThrows(IllegalArgumentException.class, () -> new InfoQueryRequest.Builder(SERIAL, 15, 1).setBonusInfoList(seven));
    }

    @Test
    public void responses() {
        PaymentResponse pay = new PaymentResponse.Builder(SERIAL, 21, 0).setAcquirerId(46).build();
        PaymentResponse payRead = new PaymentResponse.Builder(frame(pay)).build();
        assertSame(pay, payRead);
        assertEquals(0, payRead.getErrorCode());
        assertEquals(46, payRead.getAcquirerId());
        // An acquirer left unset reads back as -1.
        assertEquals(-1, new PaymentResponse.Builder(frame(new PaymentResponse.Builder(SERIAL, 1, 5).build()))
                .build().getAcquirerId());

        // These responses carry only their header and error code, 112, 81 and 7 here.
        assertEquals(112, new SlipCopyResponse.Builder(frame(new SlipCopyResponse.Builder(SERIAL, 22, 112).build()))
                .build().getErrorCode());
        assertEquals(81, new ConfigurationResponse.Builder(frame(new ConfigurationResponse.Builder(SERIAL, 23, 81)
                .build())).build().getErrorCode());
        assertEquals(7, new MaintenanceResponse.Builder(frame(new MaintenanceResponse.Builder(SERIAL, 24, 7)
                .build())).build().getErrorCode());
        InfoQueryResponse iq = new InfoQueryResponse.Builder(SERIAL, 25, 300).build();
        InfoQueryResponse iqRead = new InfoQueryResponse.Builder(frame(iq)).build();
        assertSame(iq, iqRead);
        assertEquals(300, iqRead.getErrorCode());

        DeviceInfoResponse di = new DeviceInfoResponse.Builder(SERIAL, 26).setNetworkState(1).setPrinterState(2)
                .setDeveloperOptions(1).setErrorCode(0).build();
        DeviceInfoResponse diRead = new DeviceInfoResponse.Builder(frame(di)).build();
        assertSame(di, diRead);
        assertEquals(1, diRead.getNetworkState());
        assertEquals(2, diRead.getPrinterState());
        // Developer options sent as 1 read back as enabled.
        assertTrue(diRead.isDevOptionsEnabled());
        assertEquals(0, diRead.getErrorCode());

        SaveResponse save = new SaveResponse.Builder(SERIAL, 27, 9).build();
        SaveResponse saveRead = new SaveResponse.Builder(frame(save)).build();
        assertSame(save, saveRead);
        // SaveResponse's third constructor argument reads back through getInternalErrorCode.
        assertEquals(9, saveRead.getInternalErrorCode());

        BankListResponse bl = new BankListResponse.Builder(SERIAL, 28).addBankApp(46, 0, "01.02.03")
                .addBankApp(new BankApp(62, 1234, "10.00.01")).setErrorCode(3).build();
        BankListResponse blRead = new BankListResponse.Builder(frame(bl)).build();
        assertSame(bl, blRead);
        assertEquals(3, blRead.getErrorCode());
        BankApp app = blRead.getBankAppList().get(1);
        assertEquals(62, app.getAcquireId());
        assertEquals(1234, app.getInternalErrorCode());
        assertEquals("10.00.01", app.getAppVersion());
        // a reply without applications (e.g. error 707) parses to an empty list and is built again
        BankListResponse none = new BankListResponse.Builder(frame(new BankListResponse.Builder(SERIAL, 29)
                .setErrorCode(707).build())).build();
        assertTrue(none.getBankAppList().isEmpty());
        // Building from a parsed reply with an empty list must still reproduce the error code.
        assertEquals(707, new BankListResponse.Builder(frame(none)).build().getErrorCode());
    }

    @Test
    public void printResponseCarriesLongSlips() {
        // A 300-byte slip, longer than 255 bytes, checked byte for byte after the trip.
        byte[] big = new byte[300];
        Arrays.fill(big, (byte) 'x');
        PrintResponse sent = new PrintResponse.Builder(SERIAL, 31, 0).setSaleId("S-3")
                .addSlipContentList(new SlipContent(10, "[]".getBytes(StandardCharsets.UTF_8)))
                .addSlipContentList(new SlipContent(2, big)).build();
        PrintResponse read = new PrintResponse.Builder(frame(sent)).build();
        assertSame(sent, read);
        assertEquals("S-3", read.getSaleId());
        assertEquals(10, read.getSlipContent().get(0).getSlipType());
        assertEquals(2, read.getSlipContent().get(1).getSlipType());
        assertArrayEquals(big, read.getSlipContent().get(1).getSlipContent());
    }

    @Test
    public void endOfDayResponseWithShortResultBlockInLongFrame() {
        // 3 details make a result block under 128 bytes inside a data block over 127: the two
        // length fields then differ in width
        ArrayList<EndOfDayResultDetails> details = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            // Amounts 100.25, 200.5 and 300.75 with counts 7, 14 and 21; index 2 is checked below.
            details.add(new EndOfDayResultDetails(949, 100.25 * i, i * 7));
        }
        EndOfDayResponse sent = new EndOfDayResponse.Builder(SERIAL, 41)
                .addEODResult(new EndOfDayResult(46, "MID00001", "TID00001", 0, 77, 2, details))
                .setErrorCode(0).build();
        EndOfDayResponse read = new EndOfDayResponse.Builder(frame(sent)).build();
        assertSame(sent, read);
        assertEquals(0, read.getErrorCode());
        EndOfDayResult r = read.getEodResultList().get(0);
        assertEquals(46, r.getAcquirerID());
        assertEquals("MID00001", r.getMerchantID());
        assertEquals("TID00001", r.getTerminalID());
        assertEquals(77, r.getBatchNo());
        assertEquals(2, r.getDecimalPoint());
        List<EndOfDayResultDetails> readDetails = read.getEodResultDetailList(0);
        assertEquals(3, readDetails.size());
        assertEquals(300.75, readDetails.get(2).getAmount(), 1e-9);
        assertEquals(21, readDetails.get(2).getTranCount());
        assertEquals(949, readDetails.get(2).getCurrencyCode());
    }

    @Test
    public void endOfDayResponseWithTwelveCurrencies() {
        ArrayList<EndOfDayResultDetails> details = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            // Twelve details, for currencies 100 to 111, all under one result.
            details.add(new EndOfDayResultDetails(100 + i, i, i));
        }
        EndOfDayResponse read = new EndOfDayResponse.Builder(frame(new EndOfDayResponse.Builder(SERIAL, 42)
                .addEODResult(new EndOfDayResult(1, "M", "T", 0, 1, 0, details)).build())).build();
        assertEquals(12, read.getEodResultDetailList(0).size());
        // No error code was set, so it reads back as -1.
        assertEquals(-1, read.getErrorCode());

        // details added through the builder go out with the last result
        EndOfDayResponse added = new EndOfDayResponse.Builder(frame(new EndOfDayResponse.Builder(SERIAL, 43)
                .addEODResult(new EndOfDayResult(1, "M", "T", 0, 1, 2, new ArrayList<>()))
                .addEodDetails(new EndOfDayResultDetails(949, 12.5, 3)).build())).build();
        // The detail added through the builder is read back under result 0.
        assertEquals(12.5, added.getEodResultDetailList(0).get(0).getAmount(), 1e-9);
    }

    @Test
    public void parsersRefuseOtherTypesAndShortFrames() {
        // A valid payment response, whose type the other parsers must refuse.
        byte[] payment = new PaymentResponse.Builder(SERIAL, 1, 0).build().getMessage();
        for (Runnable r : new Runnable[]{
                () -> new PrintResponse.Builder(payment),
                () -> new SlipCopyResponse.Builder(payment),
                () -> new EndOfDayResponse.Builder(payment),
                () -> new PaymentRequest.Builder(new byte[10]),
                () -> new EndOfDayResponse.Builder(Arrays.copyOf(
                        new EndOfDayResponse.Builder(SERIAL, 1).setErrorCode(1).build().getMessage(), 25))}) {
            try {
                r.run();
                // AssertionError is not an IllegalArgumentException, so a parser that accepts its
                // input fails the test here.
                throw new AssertionError("accepted");
            } catch (IllegalArgumentException expected) {
                // Each refusal must carry a message that says why.
                assertFalse(expected.getMessage().isEmpty());
            }
        }
    }
}
