/*
 * Tests the sales document: adding and cancelling items, item and document adjustments, payments,
 * VAT distribution, QR code output, parcelling, cancellation, and totals for special categories.
 * Most tests start from `workedDocument`, which needs its steps in a fixed order. The document
 * adjustment is set, spread over the items, then the sales id and detail are given, tax is
 * calculated and the document is built. Amounts are compared as doubles with a zero delta, so each
 * Fractional must convert to exactly the literal expected.
 */
package garveren.common.lib.edocument.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import garveren.common.lib.edocument.PaymentType;
import garveren.common.lib.number.Fractional;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * The worked document: A 101.00 at 1%, B 108.00 at 8%, C 118.00 at 18% with an item discount of
 * 18.00 (so 100.00), total 309.00. A document surcharge of 30.90 (10%) spreads as A +10.10,
 * B +10.80, C +10.00: 111.10 + 118.80 + 110.00 = 339.90. VAT in those: 1.10, 8.80, 16.78 = 26.68;
 * tax-exclusive 313.22.
 */
@RunWith(RobolectricTestRunner.class)
public class SalesDocumentTest {

    /**
     * A single-unit product whose amount is the given value, with VAT at the given whole-percent
     * rate.
     */
    private static SaleItem item(int id, double amount, int rate) {
        SaleItem item = new SaleItem(id, "item" + id, new Fractional(1), new Fractional(amount), SaleItem.Type.PRODUCT);
        item.setVatData(new VatInfo(TaxType.VAT, rate));
        return item;
    }

    private static double d(Fractional f) {
        return f.toDouble();
    }

    /**
     * The basic cart without a document adjustment. C's 18.00 item discount must be accepted so C
     * counts as 100.00 and the cart totals 309.00.
     */
    private static SalesDocument cart() {
        SalesDocument doc = new SalesDocument();
        doc.addSale(item(1, 101, 1));
        doc.addSale(item(2, 108, 8));
        SaleItem c = item(3, 118, 18);
        assertTrue(c.add(new AdjustmentItem(false, new Fractional(18))));
        doc.addSale(c);
        return doc;
    }

    private static SalesDocument workedDocument() {
        SalesDocument doc = cart();
        // The surcharge only changes item amounts once applySubtotalAdjFeeItemsAmount spreads it.
        assertTrue(doc.setAdjustment(new AdjustmentItem(true, new Fractional(30.9))));
        doc.applySubtotalAdjFeeItemsAmount();
        doc.setSalesID("S1");
        // The detail is created with category NONE; the built document reports SALE, and build
        // puts the sales id "S1" into the document id.
        doc.setDocumentDetail(new DocumentDetail(DocType.BASIC_INVOICE, DocCategory.NONE,
                new DocInfo("A1", "2024-01-02", new BuyerInfo("11111111111", "Buyer Ltd"),
                        new Fractional(), new Fractional(), new Fractional())));
        doc.calculateTaxTotal();
        doc.build();
        return doc;
    }

    private static DocumentDetail detail(DocType type, DocCategory category, double amount) {
        return new DocumentDetail(type, category, new DocInfo("N", "D", new BuyerInfo("1", "T"),
                new Fractional(amount), new Fractional(2.5), new Fractional(1)));
    }

    @Test
    public void cartAddCancelAndRemove() {
        SalesDocument doc = cart();
        assertTrue(doc.isLastItemRemovable());
        assertEquals(309.0, d(doc.getSaleTotal()), 0);

        // Cancelling returns the same item object and leaves it in the list. The total drops to
        // 101.00 + 100.00 = 201.00, and the last item can no longer be removed.
        assertSame(doc.getSale(1), doc.cancelSaleItem(1));
        assertFalse(doc.isLastItemRemovable());
        assertEquals(201.0, d(doc.getSaleTotal()), 0);
        // Index 1 now counts past the cancelled B and reaches C.
        assertSame(doc.getSale(2), doc.cancelSaleItem(1));
        // After B and C are cancelled no live item sits at index 1.
        assertNull(doc.cancelSaleItem(1));

        SaleItem last = item(4, 5, 8);
        doc.addSale(last);
        assertTrue(doc.isLastItemRemovable());
        // Only a removable last item is taken out. What stays live is A at 101.00, as B and C are
        // cancelled.
        doc.removeSale(last);
        assertFalse(doc.isLastItemRemovable());
        assertEquals(101.0, d(doc.getSaleTotal()), 0);
    }

    @Test
    public void itemAdjustmentsAccumulate() {
        SaleItem c = item(3, 118, 18);
        assertTrue(c.add(new AdjustmentItem(false, new Fractional(18))));
        assertTrue(c.add(new AdjustmentItem(true, new Fractional(5.9))));
        // 118.00 - 18.00 + 5.90 = 105.90, and with no document adjustment the net amount is the
        // same.
        assertEquals(105.9, d(c.getAfterAdjAmount()), 0);
        assertEquals(105.9, d(c.getNetAmount()), 0);

        // The second discount is checked against what the first left (2.00), not 10.00.
        SaleItem small = item(5, 10, 8);
        assertTrue(small.add(new AdjustmentItem(false, new Fractional(8))));
        assertFalse(small.add(new AdjustmentItem(false, new Fractional(5))));
        assertEquals(2.0, d(small.getAfterAdjAmount()), 0);
        // A refused adjustment is not stored.
        assertEquals(1, small.getAdjustments().size());
        // A surcharge may not exceed the sale amount.
        assertFalse(small.add(new AdjustmentItem(true, new Fractional(10.01))));
    }

    @Test
    public void documentAdjustmentSpreadsAndIsUndone() {
        SalesDocument doc = cart();
        assertTrue(doc.setAdjustment(new AdjustmentItem(true, new Fractional(30.9))));
        doc.applySubtotalAdjFeeItemsAmount();
        assertEquals(111.1, d(doc.getSale(0).getAfterAdjAmount()), 0);
        assertEquals(118.8, d(doc.getSale(1).getAfterAdjAmount()), 0);
        assertEquals(110.0, d(doc.getSale(2).getAfterAdjAmount()), 0);
        assertEquals(339.9, d(doc.getSaleTotal()), 0);
        // The amount before payment state stays at the pre-surcharge 309.00, while the sale total
        // and the remaining amount include the spread 30.90.
        assertEquals(309.0, d(doc.getDocTotalBeforePaymentState()), 0);
        assertEquals(339.9, d(doc.getRemainingTotal()), 0);

        // Undoing the subtotal and then the adjustment removes the document adjustment and each
        // item's share. C keeps only its own discount, back to 100.00.
        doc.correctSubtotal();
        doc.correctAdjustment();
        assertNull(doc.getAdjustments());
        assertEquals(309.0, d(doc.getSaleTotal()), 0);
        assertEquals(1, doc.getSale(2).getAdjustments().size());
        assertEquals(100.0, d(doc.getSale(2).getAfterAdjAmount()), 0);
    }

    @Test
    public void partPaymentThenTheRest() {
        SalesDocument doc = workedDocument();
        doc.addPayment(new PaymentItem(PaymentType.CASH, new Fractional(100)));
        // 339.90 - 100.00 = 239.90 still due; change stays zero while the payment is short.
        assertEquals(239.9, d(doc.getRemainingTotal()), 0);
        assertEquals(0.0, d(doc.getCustomerChange()), 0);

        // Paying exactly the remaining amount closes the document with neither balance nor change.
        doc.addPayment(new PaymentItem(PaymentType.EFT_POS, doc.getRemainingTotal()));
        assertEquals(2, doc.getPaymentCount());
        assertEquals(339.9, d(doc.getPayTotal()), 0);
        assertEquals(0.0, d(doc.getRemainingTotal()), 0);
        assertEquals(0.0, d(doc.getCustomerChange()), 0);
    }

    @Test
    public void overpaymentGivesChange() {
        SalesDocument doc = workedDocument();
        doc.addPayment(new PaymentItem(PaymentType.CASH, new Fractional(350)));
        // 350.00 - 339.90 = 10.10 change; the remaining amount does not go below zero.
        assertEquals(10.1, d(doc.getCustomerChange()), 0);
        assertEquals(0.0, d(doc.getRemainingTotal()), 0);
    }

    @Test
    public void vatPerRateAndTaxTotal() {
        SalesDocument doc = workedDocument();
        // workedDocument already calculated tax once, so this is the second call.
        doc.calculateTaxTotal();
        Map<Integer, VatTotalInfo> byRate = new HashMap<>();
        for (VatTotalInfo vat : doc.getVatDistribution())
            byRate.put(vat.getRate(), vat);
        // A second call replaces the distribution rather than appending to it.
        assertEquals(3, doc.getVatDistribution().size());
        assertEquals(111.1, d(byRate.get(1).getSaleAmount()), 0);
        // The VAT is taken out of tax-inclusive amounts: 111.10 - 111.10 / 1.01 = 1.10.
        assertEquals(1.1, d(byRate.get(1).getTaxValue()), 0);
        assertEquals(118.8, d(byRate.get(8).getSaleAmount()), 0);
        assertEquals(8.8, d(byRate.get(8).getTaxValue()), 0);
        assertEquals(110.0, d(byRate.get(18).getSaleAmount()), 0);
        // 110.00 / 1.18 = 93.22, leaving 16.78.
        assertEquals(16.78, d(byRate.get(18).getTaxValue()), 0);
        assertEquals(26.68, d(doc.getTotalTaxAmount()), 0);
        assertEquals(339.9, d(doc.getGrossAmountTotal(doc.getShoppingCart())), 0);
    }

    @Test
    public void buildAndQrCode() {
        SalesDocument doc = workedDocument();
        assertEquals(DocCategory.SALE, doc.getDocCategory());
        assertEquals("S1", doc.getDocumentDetail().getDocInformation().getDocumentId());
        // 339.90 - 26.68 = 313.22.
        assertEquals(313.22, d(doc.getTaxTotal().getTaxExclusiveAmount()), 0);

        JsonObject qr = JsonParser.parseString(doc.toQRCode()).getAsJsonObject();
        assertEquals(111.1, qr.get("malHizmetKDV(1)").getAsDouble(), 0);
        assertEquals(118.8, qr.get("malHizmetKDV(8)").getAsDouble(), 0);
        assertEquals(110.0, qr.get("malHizmetKDV(18)").getAsDouble(), 0);
        assertEquals(1.1, qr.get("hesaplananKDV(1)").getAsDouble(), 0);
        assertEquals(8.8, qr.get("hesaplananKDV(8)").getAsDouble(), 0);
        assertEquals(16.78, qr.get("hesaplananKDV(18)").getAsDouble(), 0);
        // A rate with no sales is written as -1 rather than left out.
        assertEquals(-1.0, qr.get("malHizmetKDV(0)").getAsDouble(), 0);
        assertEquals(313.22, qr.get("malHizmet").getAsDouble(), 0);
        assertEquals(339.9, qr.get("vergiDahil").getAsDouble(), 0);
        assertEquals(339.9, qr.get("odenecek").getAsDouble(), 0);
        assertEquals("A1", qr.get("no").getAsString());
        // The category and type are written as the Turkish tokens "SATIS" and "TEMELFATURA", and
        // the sales id becomes "ETTN".
        assertEquals("SATIS", qr.get("tip").getAsString());
        assertEquals("TEMELFATURA", qr.get("tur").getAsString());
        assertEquals("2024-01-02", qr.get("tarih").getAsString());
        assertEquals("11111111111", qr.get("VKNTCKN").getAsString());
        assertEquals("Buyer Ltd", qr.get("unvan").getAsString());
        assertEquals("S1", qr.get("ETTN").getAsString());
    }

    @Test
    public void parcelRoundTrip() {
        SalesDocument doc = workedDocument();
        doc.addPayment(new PaymentItem(PaymentType.CASH, new Fractional(100)));
        Parcel parcel = Parcel.obtain();
        doc.writeToParcel(parcel, 0);
        // The parcel must be rewound before reading, or createFromParcel starts at the end of the
        // written data.
        parcel.setDataPosition(0);
        SalesDocument copy = SalesDocument.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(doc.toQRCode(), copy.toQRCode());
        assertEquals(339.9, d(copy.getSaleTotal()), 0);
        assertEquals(239.9, d(copy.getRemainingTotal()), 0);
        assertEquals(26.68, d(copy.getTotalTaxAmount()), 0);
        assertEquals(PaymentType.CASH, copy.getPayment(0).getPayType());
        // C keeps its item discount plus its share of the document surcharge, and the share is
        // marked as not item-level.
        assertEquals(2, copy.getSale(2).getAdjustments().size());
        assertFalse(copy.getSale(2).getAdjustments().get(1).isItemAdjustment());
        assertTrue(copy.getAdjustments().isSurcharge());
        assertEquals("S1", copy.getSalesID());
    }

    @Test
    public void cancelDocumentAndCancellable() {
        SalesDocument doc = workedDocument();
        doc.addPayment(new PaymentItem(PaymentType.CASH, new Fractional(10)));
        // With a single payment the document can be cancelled; a second payment prevents it.
        assertTrue(doc.isCancellable());
        doc.addPayment(new PaymentItem(PaymentType.EFT_POS, new Fractional(10)));
        assertFalse(doc.isCancellable());

        // Cancelling clears the payments. After build the document number becomes "IPT", and
        // without a sales id the document is not cancellable.
        doc.cancelDocument();
        assertTrue(doc.isCancelled());
        assertEquals(0, doc.getPaymentCount());
        doc.build();
        assertEquals("IPT", doc.getDocumentDetail().getDocInformation().getDocumentNo());
        doc.setSalesID(null);
        assertFalse(doc.isCancellable());
    }

    @Test
    public void setAdjustmentRefusesMoreThanTheDocumentTotal() {
        SalesDocument doc = cart();
        AdjustmentItem kept = new AdjustmentItem(false, new Fractional(309));
        assertTrue(doc.setAdjustment(kept));
        // Both discount and surcharge are checked against the 309.00 total. A refused call keeps
        // the earlier adjustment.
        assertFalse(doc.setAdjustment(new AdjustmentItem(false, new Fractional(309.01))));
        assertFalse(doc.setAdjustment(new AdjustmentItem(true, new Fractional(309.01))));
        assertSame(kept, doc.getAdjustments());
    }

    @Test
    public void roundingLeftoverGoesToTheHighestRate() {
        // Shares of a 10.00 discount: 1.66 + 3.32 + 5.03 = 10.01; the extra cent goes back to
        // the 18% item, so the total is exactly 60.33 - 10.00.
        SalesDocument doc = new SalesDocument();
        doc.addSale(item(1, 10, 1));
        doc.addSale(item(2, 20, 8));
        doc.addSale(item(3, 30.33, 18));
        // Shares follow each item's part of 60.33: 10 / 60.33 × 10 = 1.66, 20 / 60.33 × 10 = 3.32,
        // 30.33 / 60.33 × 10 = 5.03.
        assertTrue(doc.setAdjustment(new AdjustmentItem(false, new Fractional(10))));
        doc.applySubtotalAdjFeeItemsAmount();
        assertEquals(50.33, d(doc.getSaleTotal()), 0);
        assertEquals(8.34, d(doc.getSale(0).getAfterAdjAmount()), 0);
        assertEquals(16.68, d(doc.getSale(1).getAfterAdjAmount()), 0);
        assertEquals(25.31, d(doc.getSale(2).getAfterAdjAmount()), 0);
        // C's stored share is 5.02 after the cent comes back, so 30.33 - 5.02 = 25.31.
        assertEquals(5.02, d(doc.getSale(2).getAdjustments().get(0).getAmount()), 0);
    }

    @Test
    public void discountLargerThanWhatIsLeftAfterCancelling() {
        // Set against 120.00, then the 100.00 item is cancelled: no item can take its share, and
        // the leftover empties the items that have none.
        SalesDocument doc = new SalesDocument();
        doc.addSale(item(1, 10, 1));
        doc.addSale(item(2, 10, 8));
        doc.addSale(item(3, 100, 18));
        assertTrue(doc.setAdjustment(new AdjustmentItem(false, new Fractional(100))));
        // Index 2 is the 100.00 item, as nothing before it is cancelled. The 100.00 discount now
        // meets only 20.00 of live sales.
        doc.cancelSaleItem(2);
        doc.applySubtotalAdjFeeItemsAmount();
        assertEquals(0.0, d(doc.getSaleTotal()), 0);
    }

    @Test
    public void infoDocumentTotals() {
        SalesDocument doc = new SalesDocument();
        doc.setDocumentDetail(detail(DocType.INFO, DocCategory.BILL, 100));
        // For a BILL info document the total is the detail's amount plus its two other amounts:
        // 100 + 2.5 + 1 = 103.5.
        assertEquals(103.5, d(doc.getSaleTotal()), 0);
        doc.setDocumentDetail(detail(DocType.INFO, DocCategory.ADVANCE, 100));
        assertEquals(100.0, d(doc.getDocTotalBeforePaymentState()), 0);
        doc.setDocumentDetail(detail(DocType.INFO, DocCategory.SALE, 100));
        // A SALE info document with an empty cart totals zero; the detail's amounts are not used.
        assertEquals(0.0, d(doc.getSaleTotal()), 0);
    }

    @Test
    public void selfEmploymentReceipt() {
        // 100 - 20% stoppage + 18% VAT = 98.
        SalesDocument doc = new SalesDocument();
        // The extra constructor values include the 20% stoppage rate from the comment above.
        SaleItem fee = new SaleItem(1, "fee", new Fractional(1), new Fractional(100), SaleItem.Type.DEPARTMENT, 0, 20, false, "AD");
        fee.setVatData(new VatInfo(TaxType.VAT, 18));
        doc.addSale(fee);
        doc.setDocumentDetail(detail(DocType.BASIC_INVOICE, DocCategory.SELF_EMPLOYMENT_RECEIPT, 0));
        assertEquals(98.0, d(doc.getSaleTotal()), 0);
        // The gross total ignores the stoppage and VAT.
        assertEquals(100.0, d(doc.getGrossAmountTotal(doc.getShoppingCart())), 0);
        doc.calculateTaxTotal();
        assertEquals(98.0, d(doc.getVatDistribution().get(0).getSaleAmount()), 0);
        // The VAT is 18% of the 100.00 gross, 18.00, while the distribution records the 98.00
        // payable amount.
        assertEquals(18.0, d(doc.getTotalTaxAmount()), 0);
    }

    @Test
    public void producerReceipt() {
        SalesDocument doc = new SalesDocument();
        SaleItem crop = new SaleItem(1, "crop", new Fractional(1), new Fractional(100), SaleItem.Type.PRODUCT, 0, 2, true, "KG");
        crop.setVatData(new VatInfo(TaxType.INCOME_TAX, 2));
        doc.addSale(crop);
        // No stoppage is taken until the document is a producer receipt; then 2% of 100.00 gives
        // 2.00 and a 98.00 total.
        assertEquals(0.0, d(doc.getStoppage()), 0);
        doc.setDocumentDetail(detail(DocType.BASIC_INVOICE, DocCategory.PRODUCER_RECEIPT, 0));
        assertEquals(98.0, d(doc.getSaleTotal()), 0);
        assertEquals(98.0, d(doc.getDocTotalBeforePaymentState()), 0);
        assertEquals(2.0, d(doc.getStoppage()), 0);
    }

    @Test
    public void accommodationTaxJoinsTheDistributionOnly() {
        SalesDocument doc = new SalesDocument();
        SaleItem room = item(1, 110, 10);
        room.setTaxAccommodation(new VatInfo(TaxType.ACCOMMODATION, 2));
        doc.addSale(room);
        doc.calculateTaxTotal();
        assertEquals(2, doc.getVatDistribution().size());
        VatTotalInfo accommodation = doc.getVatDistribution().get(1);
        assertEquals(2, accommodation.getRate());
        // The accommodation tax is taken out of the same 110.00 at 2%: 110.00 - 110.00 / 1.02 =
        // 2.16.
        assertEquals(2.16, d(accommodation.getTaxValue()), 0);
        // Only the 10% VAT, 110.00 - 100.00, counts toward the tax total; the accommodation entry
        // does not.
        assertEquals(10.0, d(doc.getTotalTaxAmount()), 0);
    }
}
