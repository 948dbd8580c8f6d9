/*
 * Holds a sales document: a cart of sale items, payments, an optional document-level adjustment
 * and a document detail, and derives totals, VAT groups and a QR payload from them. Totals branch
 * on the detail. Info documents read amounts from the doc information, self-employment receipts
 * compute gross minus stoppage plus VAT, producer receipts subtract a per-item rate share, and the
 * rest sum active items. A document adjustment is checked by setAdjustment, spread onto items by
 * applySubtotalAdjFeeItemsAmount and undone by correctSubtotal. calculateTaxTotal fills
 * vatDistribution and totalTaxAmount, which build reads to make taxTotal, and toQRCode turns both
 * into JSON.
 */
package garveren.common.lib.edocument.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import garveren.common.lib.edocument.PaymentType;
import garveren.common.lib.edocument.QRCodable;
import garveren.common.lib.number.Fractional;
import garveren.common.lib.qr.QrContent;
import garveren.common.lib.utils.FiscalUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public  class SalesDocument implements Parcelable, QRCodable {

    /**
     * Cancelled items stay in the list with a flag; most loops here skip flagged items, but
     * calculateDiscountTotal, calculateFeeTotal and calculateAccommodationTax walk every entry.
     */
    private List<SaleItem> shoppingCart;
    private List<PaymentItem> payments;
    /**
     * Single document-level adjustment; null means none. setAdjustment sets it after its limit
     * check and correctAdjustment clears it.
     */
    private AdjustmentItem adjustments;
    private DocumentDetail documentDetail = null;
    /**
     * Set to true by addSale and reset by removeSale and cancelSaleItem, so it tells whether the
     * latest cart change was an addition.
     */
    private boolean isLastItemRemovable = false;
    private boolean isCancelled = false;
    private String salesID = null;
    /**
     * VAT groups written by calculateTaxTotal, plus an accommodation entry when one applies;
     * toQRCode reads it.
     */
    private ArrayList<VatTotalInfo> vatDistribution;
    /**
     * build replaces this with a fresh totals object; toQRCode reads its amounts.
     */
    private MonetaryTotalInfo taxTotal;
    /**
     * Sum of VAT group amounts from calculateTaxTotal; build subtracts it from the sale total to
     * get the tax-exclusive amount.
     */
    private Fractional totalTaxAmount = new Fractional();
    private boolean isWaybill = false;
    private String monetaryUnit = "TRY";
    private String documentURL = "";


    /**
     * Starts with empty lists and an empty totals object, so the adders and total getters work
     * before anything else is set; adjustments and documentDetail stay null.
     */
    public SalesDocument() {

        shoppingCart = new ArrayList<>();
        payments = new ArrayList<>();
        vatDistribution = new ArrayList<>();
        taxTotal = new MonetaryTotalInfo();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so a change to one must be
     * mirrored in the other. Booleans travel as 0/1 ints and the tax amount as the long from
     * Fractional.serialize.
     */
    protected SalesDocument(Parcel in) {
        this.shoppingCart = in.createTypedArrayList(SaleItem.CREATOR);
        this.payments = in.createTypedArrayList(PaymentItem.CREATOR);
        this.adjustments = in.readParcelable(AdjustmentItem.class.getClassLoader());
        this.documentDetail = in.readParcelable(DocumentDetail.class.getClassLoader());
        this.isLastItemRemovable = in.readInt() == 1;
        this.isCancelled = in.readInt() == 1;
        this.salesID = in.readString();
        this.vatDistribution = in.createTypedArrayList(VatTotalInfo.CREATOR);
        this.taxTotal = in.readParcelable(MonetaryTotalInfo.class.getClassLoader());
        this.totalTaxAmount = Fractional.deserialize(in.readLong());
        this.isWaybill = in.readInt() == 1;
        this.monetaryUnit = in.readString();
        this.documentURL = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.shoppingCart);
        dest.writeTypedList(this.payments);
        dest.writeParcelable(this.adjustments, flags);
        dest.writeParcelable(this.documentDetail, flags);
        dest.writeInt(this.isLastItemRemovable ? 1 : 0);
        dest.writeInt(this.isCancelled ? 1 : 0);
        dest.writeString(this.salesID);
        dest.writeTypedList(this.vatDistribution);
        dest.writeParcelable(this.taxTotal, flags);
        dest.writeLong(this.totalTaxAmount.serialize());
        dest.writeInt(this.isWaybill ? 1 : 0);
        dest.writeString(this.monetaryUnit);
        dest.writeString(this.documentURL);
    }

    /**
     * Android uses this to rebuild the document from a Parcel; it delegates to the parcel
     * constructor.
     */
    public static final Creator<SalesDocument> CREATOR = new Creator<SalesDocument>() {
        @Override
        public SalesDocument createFromParcel(Parcel in) {
            return new SalesDocument(in);
        }

        @Override
        public SalesDocument[] newArray(int size) {
            return new SalesDocument[size];
        }
    };

    /**
     * Returns a read-only view, so callers change the cart through addSale, removeSale and
     * cancelSaleItem, which also keep the removable flag in step. getPayments, by contrast,
     * returns the live list.
     */
    public List<SaleItem> getShoppingCart() {
        return Collections.unmodifiableList(shoppingCart);
    }

    public void setShoppingCart(List<SaleItem> shoppingCart) {
        this.shoppingCart = shoppingCart;
    }

    public List<PaymentItem> getPayments() {
        return payments;
    }

    public void setPayments(List<PaymentItem> payments) {
        this.payments = payments;
    }

    /**
     * The index is getItemCount() - 1, which counts cancelled entries, so a cancelled last entry
     * is still returned.
     */
    public SaleItem getLastSale() {
        return getSale(getItemCount() - 1);

    }

    public boolean isLastItemRemovable() {
        return isLastItemRemovable;
    }

    public void setLastItemRemovable(boolean lastItemRemovable) {
        isLastItemRemovable = lastItemRemovable;
    }

    public boolean isCancelled() {
        return isCancelled;
    }

    public void setCancelled(boolean cancelled) {
        isCancelled = cancelled;
    }

    public String getSalesID() {
        return salesID;
    }

    public void setSalesID(String salesID) {
        this.salesID = salesID;
    }

    public ArrayList<VatTotalInfo> getVatDistribution() {
        return vatDistribution;
    }

    public void setVatDistribution(ArrayList<VatTotalInfo> vatDistribution) {
        this.vatDistribution = vatDistribution;
    }

    public MonetaryTotalInfo getTaxTotal() {
        return taxTotal;
    }

    public void setTaxTotal(MonetaryTotalInfo taxTotal) {
        this.taxTotal = taxTotal;
    }

    public Fractional getTotalTaxAmount() {
        return totalTaxAmount;
    }

    public void setTotalTaxAmount(Fractional totalTaxAmount) {
        this.totalTaxAmount = totalTaxAmount;
    }

    public boolean isWaybill() {
        return isWaybill;
    }

    public void setWaybill(boolean waybill) {
        isWaybill = waybill;
    }

    public String getMonetaryUnit() {
        return monetaryUnit;
    }

    public void setMonetaryUnit(String monetaryUnit) {
        this.monetaryUnit = monetaryUnit;
    }

    public void addSale(SaleItem saleItem) {
        this.shoppingCart.add(saleItem);
        this.setLastItemRemovable(true);

    }

    /**
     * An index at or past the end yields null instead of throwing.
     */
    public SaleItem getSale(int index) {
        return index < shoppingCart.size() ? shoppingCart.get(index) : null;
    }

    public int getItemCount() {
        return shoppingCart.size();
    }

    /**
     * List.remove drops the first equal entry; the removable flag is cleared even if nothing
     * matched.
     */
    public void removeSale(SaleItem saleItem) {
        this.shoppingCart.remove(saleItem);
        this.setLastItemRemovable(false);
    }

    public void addPayment(PaymentItem payment) {
        this.payments.add(payment);
    }

    public PaymentItem getPayment(int index) {
        return index < payments.size() ? payments.get(index) : null;
    }

    /**
     * Marks the document cancelled and empties the payments, so getPayTotal then returns zero; the
     * cart is left as it was.
     */
    public void cancelDocument(){
        this.isCancelled = true;
        clearPayments();
    }

    /**
     * Surcharges and discounts are checked the same way. The adjustment is stored only when
     * compare of its amount against getDocTotalBeforePaymentState() gives false. Otherwise the
     * earlier adjustment stays and false is returned.
     */
    public boolean setAdjustment(AdjustmentItem adjustedItem) {
        boolean bSet = false;

        if (adjustedItem.isSurcharge()) {
            if (!adjustedItem.getAmount().compare(getDocTotalBeforePaymentState()))
                bSet = true;
        } else {
            Fractional discountLimit = getDocTotalBeforePaymentState();
            if (!adjustedItem.getAmount().compare(discountLimit))
                bSet = true;
        }
        if (bSet)
            this.adjustments = adjustedItem;

        return bSet;
    }

    public AdjustmentItem getAdjustments() {
        return this.adjustments;
    }
    public String getDocumentURL(){
        return documentURL;
    }
    public void setDocumentURL(String documentURL){
        this.documentURL=documentURL;
    }


    /**
     * Drops only the document adjustment; the shares that applySubtotalAdjFeeItemsAmount added to
     * items remain until correctSubtotal removes them.
     */
    public void correctAdjustment() {
        this.adjustments = null;
    }

    private void clearPayments(){
        this.payments.clear();
    }

    /**
     * Callers check documentDetail first, because it is dereferenced here. Bills add amount,
     * commission and bitt amount, advance and charge-account documents use the amount alone, and
     * any other category gives zero. Example: amount 100, commission 5 and bitt 1 give 106.
     */
    private Fractional getAmountForInfoDocs(){
        Fractional saleTotal = new Fractional();
        DocInfo docInfo = this.documentDetail.getDocInformation();

        if(documentDetail.getCategory()==DocCategory.BILL){
            saleTotal =  docInfo.getAmount().add(docInfo.getCommission().add(docInfo.getBittAmount()));
        }else if(documentDetail.getCategory()==DocCategory.ADVANCE || documentDetail.getCategory()==DocCategory.CHARGE_ACCOUNT){
            saleTotal =  docInfo.getAmount();
        }

        return saleTotal;
    }

    /**
     * Info and self-employment documents bypass the cart. Otherwise it sums after-adjustment
     * amounts of active items, so spread document adjustments are included. Producer receipts also
     * lose each item's sale-amount share at its VAT rate, with the integer rate scaled by 0.01, so
     * 18 becomes 0.18.
     */
    public Fractional getSaleTotal() {
        Fractional saleTotal = new Fractional();

        if(this.documentDetail != null && this.documentDetail.getType() == DocType.INFO) {
            return getAmountForInfoDocs();
        }

        else if(this.documentDetail != null && documentDetail.getCategory() == DocCategory.SELF_EMPLOYMENT_RECEIPT) {
            return getAmountForSelfEmployment();
        }

        for (int idx = 0; idx < shoppingCart.size(); idx++) {
            if (!shoppingCart.get(idx).isCancelled()) {

                saleTotal = saleTotal.add(shoppingCart.get(idx).getAfterAdjAmount());

                if(this.documentDetail != null && documentDetail.getCategory() == DocCategory.PRODUCER_RECEIPT){
                    Fractional vatRate =  new Fractional(shoppingCart.get(idx).getVatData().getRate()*0.01);
                    saleTotal = saleTotal.subtract(shoppingCart.get(idx).getSaleAmount().calculateAmount(vatRate));
                }

            }
        }

        return saleTotal;
    }

    /**
     * Unlike getSaleTotal, this starts from raw sale amounts and applies only item adjustments,
     * leaving out spread non-item shares. That keeps it usable as the base for limiting and
     * spreading the document adjustment. Example: an item of 100 with an item discount of 10 and a
     * spread surcharge of 5 counts as 90.
     */
    public Fractional getDocTotalBeforePaymentState() {

        Fractional documentTotal = new Fractional();
        if(this.documentDetail != null && this.documentDetail.getType() == DocType.INFO) {
            return getAmountForInfoDocs();
        }
        else if(this.documentDetail != null && documentDetail.getCategory() == DocCategory.SELF_EMPLOYMENT_RECEIPT) {
            return getAmountForSelfEmployment();
        }


        for (int idx = 0; idx < shoppingCart.size(); idx++) {
            if (!shoppingCart.get(idx).isCancelled()) {
                SaleItem currentSale = shoppingCart.get(idx);
                Fractional iTotal = currentSale.getSaleAmount();
                documentTotal = documentTotal.add(iTotal);
                if (null != currentSale.getAdjustments()) {
                    for (AdjustmentItem adjItem : currentSale.getAdjustments()) {
                        if (!adjItem.isItemAdjustment())
                            continue;

                        if (adjItem.isSurcharge()) {
                            documentTotal = documentTotal.add(adjItem.getAmount());
                        } else {
                            documentTotal = documentTotal.subtract(adjItem.getAmount());
                        }
                    }
                }

                if(this.documentDetail != null && documentDetail.getCategory() == DocCategory.PRODUCER_RECEIPT){
                    Fractional vatRate =  new Fractional(shoppingCart.get(idx).getVatData().getRate()*0.01);
                    documentTotal = documentTotal.subtract(shoppingCart.get(idx).getSaleAmount().calculateAmount(vatRate));
                }

            }
        }

        return documentTotal;
    }

    /**
     * Non-zero only for producer receipts, where it sums the stoppage amount of each active item.
     */
    public Fractional getStoppage(){
        Fractional stoppage = new Fractional();

        for (int idx = 0; idx < shoppingCart.size(); idx++) {
            if (!shoppingCart.get(idx).isCancelled()) {


                if (this.documentDetail != null && documentDetail.getCategory() == DocCategory.PRODUCER_RECEIPT) {
                    stoppage = stoppage.add(shoppingCart.get(idx).calculateStoppageAmount());

                }
            }
        }

        return stoppage;

    }

    /**
     * Sums every payment; an empty list gives zero.
     */
    public Fractional getPayTotal() {
        Fractional payTotal = new Fractional();
        for (int idx = 0; idx < payments.size(); idx++) {
            payTotal = payTotal.add(payments.get(idx).getAmount());
        }

        return payTotal;
    }

    /**
     * The base is getSaleTotal when the last sale has an item adjustment or a document adjustment
     * exists; otherwise it is getDocTotalBeforePaymentState. Payments are subtracted only when
     * compare of base against paid is true, else zero is returned instead of a negative amount.
     */
    public Fractional getRemainingTotal() {
        boolean useTotalBeforePaymentState = true;
        if (!getShoppingCart().isEmpty()) {
            for (AdjustmentItem item : getLastSale().getAdjustments()) {
                if (item.isItemAdjustment()) {
                    useTotalBeforePaymentState = false;
                }
            }
        }
        Fractional remaining = useTotalBeforePaymentState ? getDocTotalBeforePaymentState() : getSaleTotal();
        if (this.adjustments != null) {
            remaining = getSaleTotal();
        }
        Fractional payTotal = getPayTotal();
        Fractional emptyFrac = new Fractional();

        return remaining.compare(payTotal) ? remaining.subtract(payTotal) : emptyFrac;
    }

    /**
     * Works like getRemainingTotal against getSaleTotal: the overpaid part, or zero when compare
     * of paid against total is false.
     */
    public Fractional getCustomerChange() {
        Fractional saleTotal = getSaleTotal();
        Fractional payTotal = getPayTotal();
        Fractional emptyFrac = new Fractional();

        return payTotal.compare(saleTotal) ? payTotal.subtract(saleTotal) : emptyFrac;
    }

    public boolean hasEFTPayment(){
        boolean bEFT = false;
        for (PaymentItem pay : payments){
            if (pay.getPayType() ==  PaymentType.EFT_POS){
                bEFT = true;
                break;
            }
        }

        return bEFT;
    }

    /**
     * Needs a non-empty salesID and no EFT_POS payment; a null or empty ID gives false whatever
     * the payments.
     */
    public boolean isCancellable() {
        boolean bEft = !hasEFTPayment();

        return (salesID == null || salesID.isEmpty()) ? false : bEft;
    }

    /**
     * The index counts only active items. Example: with A cancelled and B and C active, index 1
     * cancels C. An index past the active items returns null, and the removable flag is cleared
     * either way.
     */
    public SaleItem cancelSaleItem(int index) {

        SaleItem cancelledItem = null;
        int saleIdx = 0;
        for (int idx = 0; idx < shoppingCart.size(); idx++) {
            if (shoppingCart.get(idx).isCancelled())
                continue;

            if (saleIdx == index) {
                shoppingCart.get(idx).setCancelled(true);
                cancelledItem = shoppingCart.get(idx);
                break;
            }
            saleIdx++;
        }
        this.setLastItemRemovable(false);

        return cancelledItem;
    }

    /**
     * Does nothing without documentDetail. Basic and commercial invoices are forced to category
     * SALE, and a cancelled one gets a fixed document number. Run calculateTaxTotal first, since
     * the tax-exclusive amount subtracts the stored totalTaxAmount. Line extension is sale total
     * minus fees plus discounts: a total of 110 with fees 5 and discounts 15 gives 120.
     */
    public void build(){
        if(this.documentDetail != null) {
            DocInfo docInfo = this.documentDetail.getDocInformation();
            if ( this.documentDetail.getType() == DocType.BASIC_INVOICE ||  this.documentDetail.getType() == DocType.COMMERCIAL_INVOICE){
                this.documentDetail.setCategory(DocCategory.SALE);
                if(isCancelled)
                    docInfo.setDocumentNo("IPT");

            }



            docInfo.setDocumentId(this.salesID);

            MonetaryTotalInfo taxTotal = new MonetaryTotalInfo();
            taxTotal.setTaxExclusiveAmount(getSaleTotal().subtract(getTotalTaxAmount()));
            taxTotal.setTaxInclusiveAmount(getSaleTotal());
            taxTotal.setPayableAmount(getSaleTotal());
            taxTotal.setLineExtensionAmount(getSaleTotal().subtract(calculateFeeTotal()).add(calculateDiscountTotal()));
            taxTotal.setAllowanceTotal(calculateDiscountTotal());
            taxTotal.setChargeTotal(calculateFeeTotal());
            setTaxTotal(taxTotal);
        }

    }


    /**
     * Uses the after-adjustment amount, so any spread document adjustment is included.
     */
    public Fractional getVatAmount(SaleItem item){
        return item.getAfterAdjAmount().calculateVat(item.getVatData().getRate());

    }

    /**
     * Sums discount amounts over every item, cancelled ones included, counting both item and
     * spread adjustments.
     */
    public Fractional calculateDiscountTotal(){
        Fractional discountAmount = new Fractional();
        for (SaleItem item : shoppingCart){
            for (AdjustmentItem adj : item.getAdjustments() ){
                if (!adj.isSurcharge())
                    discountAmount = discountAmount.add(adj.getAmount());
            }
        }
        return discountAmount;
    }

    /**
     * Same walk as calculateDiscountTotal, but it sums surcharges.
     */
    public Fractional calculateFeeTotal(){
        Fractional feeAmount = new Fractional();
        for (SaleItem item : shoppingCart){
            for (AdjustmentItem adj : item.getAdjustments() ){
                if (adj.isSurcharge())
                    feeAmount = feeAmount.add(adj.getAmount());
            }
        }
        return feeAmount;
    }

    /**
     * Spreads the document-level adjustment over non-cancelled items as non-item adjustments. The
     * base is computed once before the loop, so every share uses the same total. Each share is
     * taken from the item's after-adjustment amount, which like the base includes VAT. Nothing
     * happens unless the adjustment amount is positive.
     */
    public void applySubtotalAdjFeeItemsAmount() {


        Fractional ajdFeeTotalAmount = new Fractional();
        Fractional docTotal = new Fractional();
        boolean isSurCharge = false;

        if (this.adjustments != null) {
            // The base ignores non-item adjustments, so shares spread earlier do not change it.
            docTotal = getDocTotalBeforePaymentState();
            ajdFeeTotalAmount = this.adjustments.getAmount();
            isSurCharge = this.adjustments.isSurcharge();
        }

        for (int idx = 0; idx < shoppingCart.size(); idx++) {
            SaleItem sItem = shoppingCart.get(idx);
            if (sItem.isCancelled())
                continue;

            if (ajdFeeTotalAmount.isPositive()) {

                Fractional tmpAmount = FiscalUtils.getNewAmountAfterAdjustment(ajdFeeTotalAmount,
                        docTotal,
                        !isSurCharge,
                        sItem.getAfterAdjAmount());
                // Surcharges take adjusted minus current and discounts take current minus
                // adjusted, so the share is stored as a magnitude while the surcharge flag carries
                // the direction.
                Fractional adjAmount = isSurCharge
                        ? tmpAmount.subtract(sItem.getAfterAdjAmount())
                        : sItem.getAfterAdjAmount().subtract(tmpAmount);
                AdjustmentItem tmpAdjustment = new AdjustmentItem(isSurCharge, adjAmount);
                // Flagged as non-item, so getDocTotalBeforePaymentState leaves it out and
                // correctSubtotal treats it as removable.
                tmpAdjustment.setItemAdjustment(false);
                sItem.add(tmpAdjustment);
            }
        }

        // Runs once over the whole cart with the same amount, base and direction that the loop
        // used.
        if (ajdFeeTotalAmount.isPositive())
            FiscalUtils.checkAdjOverFlow(shoppingCart, ajdFeeTotalAmount, docTotal, !isSurCharge);
    }

    /**
     * Reverses one spread share per active item. When an item's last adjustment is non-item, a
     * discount is added back or a surcharge taken off the after-adjustment amount, and the entry
     * is removed. Example: 90 with a spread discount of 10 returns to 100. Only the last entry is
     * checked, so each call undoes one earlier spread.
     */
    public void correctSubtotal(){

        for (int idx = 0; idx < shoppingCart.size(); idx++) {
            SaleItem sItem = shoppingCart.get(idx);
            if (sItem.isCancelled())
                continue;

            if (sItem.getAdjustments().size() > 0){
                AdjustmentItem lastAdj = sItem.getAdjustments().get(sItem.getAdjustments().size()-1);
                if (!lastAdj.isItemAdjustment()){
                    if (lastAdj.isSurcharge())
                        sItem.setAfterAdjAmount( sItem.getAfterAdjAmount().subtract(lastAdj.getAmount()));
                    else
                        sItem.setAfterAdjAmount( sItem.getAfterAdjAmount().add(lastAdj.getAmount()));

                    sItem.getAdjustments().remove(lastAdj);
                }
            }
        }

    }

    /**
     * Without a document adjustment, the amount and base stay zero. Self-employment receipts are
     * grouped by calculateVatsSMM, which takes no adjustment; other documents pass amount, base
     * and a discount flag to calculateVats.
     */
    public void calculateTaxTotal(){
        List<VatGroupSale> vatDistribution = new ArrayList<>();
        HashMap<Integer, Fractional> vatTotal = new HashMap<>();
        Fractional ajdFeeTotalAmount = new Fractional();
        Fractional docTotal = new Fractional();
        Fractional taxTotal = new Fractional();
        boolean isSurCharge = false;

        if (this.adjustments != null) {
            docTotal = getDocTotalBeforePaymentState();
            ajdFeeTotalAmount = this.adjustments.getAmount();
            isSurCharge = this.adjustments.isSurcharge();
        }

        if(this.documentDetail != null && documentDetail.getCategory() == DocCategory.SELF_EMPLOYMENT_RECEIPT) {
            vatDistribution = FiscalUtils.calculateVatsSMM(shoppingCart);
        }else {
            vatDistribution = FiscalUtils.calculateVats(shoppingCart, ajdFeeTotalAmount, docTotal, !isSurCharge);
        }

        this.vatDistribution.clear();
        for(int idx = 0; idx < vatDistribution.size(); idx ++)
        {
            VatTotalInfo taxTotalInfo = new VatTotalInfo();

            taxTotalInfo.setTaxValue(vatDistribution.get(idx).getVatAmount());
            taxTotalInfo.setSaleAmount(vatDistribution.get(idx).getSaleAmount());
            taxTotalInfo.setRate(vatDistribution.get(idx).getVatRate());

            // Every group takes its tax type from the first cart item, or VAT if that slot holds
            // null.
            taxTotalInfo.setTaxType(shoppingCart.get(0)==null ? TaxType.VAT : shoppingCart.get(0).getVatData().getTaxType());
            // The stored distribution is cleared above, so a second call does not repeat groups.
            this.vatDistribution.add(taxTotalInfo);

            taxTotal = taxTotal.add(vatDistribution.get(idx).getVatAmount());
        }

        // The accommodation entry is appended after the VAT groups but is not added to
        // totalTaxAmount.
        VatTotalInfo accommodationTax = calculateAccommodationTax(shoppingCart);

        if (accommodationTax != null) {

            this.vatDistribution.add(accommodationTax);
        }

        setTotalTaxAmount(taxTotal);
    }

    /**
     * Builds one entry for all accommodation-taxed items. The tax value is a running sum, while
     * the rate and sale amount come from the last matching item. Cancelled items are not skipped.
     * Example: matches of 100 and 200 with taxes 2 and 4 give tax 6 and sale amount 200. Returns
     * null when no item matches.
     */
    public VatTotalInfo calculateAccommodationTax(List<SaleItem> shoppingCart) {

        Fractional iTotal = new Fractional();
        VatTotalInfo infoTax = null;
        for (int idx = 0; idx < shoppingCart.size(); idx++) {
            SaleItem currentSale = shoppingCart.get(idx);

            Fractional amount = currentSale.getAfterAdjAmount();


            if (currentSale.getTaxAccommodation() != null && currentSale.getTaxAccommodation().getTaxType() == TaxType.ACCOMMODATION) {

                int taxRate = currentSale.getTaxAccommodation().getRate();

                infoTax = new VatTotalInfo();
                infoTax.setTaxType(TaxType.ACCOMMODATION);
                infoTax.setRate(taxRate);
                iTotal = iTotal.add(currentSale.calcualteAccommodationTax());
                infoTax.setSaleAmount(amount);
                infoTax.setTaxValue(iTotal);
            }
        }

        return infoTax;
    }

    /**
     * Returns NONE when no detail is set, so callers need no null check.
     */
    public DocCategory getDocCategory() {
        return this.documentDetail==null ? DocCategory.NONE : this.documentDetail.getCategory();
    }

    public DocumentDetail getDocumentDetail() {
        return this.documentDetail;
    }

    public void setDocumentDetail(DocumentDetail documentDetail) {
        this.documentDetail = documentDetail;
    }

    public int getPaymentCount() {
        return this.payments.size();
    }

    /**
     * Needs documentDetail, its buyer info and taxTotal to be set, since all are dereferenced, so
     * build normally runs first. The category string fills both the type and document-type fields,
     * and the charge total field gets the tax-exclusive amount. The result is the Gson JSON of the
     * filled content.
     */
    public String toQRCode(){
        QrContent content = new QrContent();
        DocInfo docInfo = this.documentDetail.getDocInformation();
        DocCategory category = this.documentDetail.getCategory();

        content.setKind(this.documentDetail.getType().getStr());
        content.setType(category.getStr());
        content.setVknTckn(docInfo.getBuyerInfo().getIdentityNR());
        content.setDocumentNo(this.documentDetail.getDocInformation().getDocumentNo());
        content.setTitle(docInfo.getBuyerInfo().getTitle());
        content.setDocumentType(this.documentDetail.getCategory().getStr());
        content.setReceiptDate(docInfo.getDocumentDate());
        content.seteDocNumber(docInfo.getDocumentId());

        for (VatTotalInfo vat : vatDistribution){
            // Only rates 0, 1, 8 and 18 reach the payload; other rates are skipped. Rate 0 sets
            // the tax value alone. Amounts go in as plain values, like the totals below.
            switch (vat.getRate()){
                case 0:
                    content.setVatRate0Sale(vat.getTaxValue().toDouble());
                    break;
                case 1:
                    content.setVatRate1(vat.getSaleAmount().toDouble());
                    content.setVatRate1Sale(vat.getTaxValue().toDouble());
                    break;
                case 8:
                    content.setVatRate8(vat.getSaleAmount().toDouble());
                    content.setVatRate8Sale(vat.getTaxValue().toDouble());
                    break;
                case 18:
                    content.setVatRate18(vat.getSaleAmount().toDouble());
                    content.setVatRate18Sale(vat.getTaxValue().toDouble());
                    break;
            }
        }

        content.setChargeTotalAmount(taxTotal.getTaxExclusiveAmount().toDouble());
        content.setPayableAmount(taxTotal.getPayableAmount().toDouble());
        content.setTaxInclusiveAmount(taxTotal.getTaxInclusiveAmount().toDouble());

        Gson gson = new Gson();
        String json = gson.toJson(content);
        return json;
    }

    /**
     * For each active item it takes the gross sale amount, subtracts the stoppage-rate percentage
     * and adds the VAT-rate percentage. Example: gross 100 with a stoppage share of 20 and a VAT
     * share of 18 adds 98.
     */
    private Fractional getAmountForSelfEmployment() {
        Fractional selfEmp = new Fractional();
        for (int idx = 0; idx < this.shoppingCart.size(); idx++) {
            SaleItem sale = this.shoppingCart.get(idx);
            if (!sale.isCancelled()) {
                Fractional grossAmount = sale.getSaleAmount();
                Fractional vatAmount = grossAmount.calculatePercentage(sale.getVatData().getRate());
                Fractional grossTax = grossAmount.subtract(grossAmount.calculatePercentage(sale.getStoppageRate())).add(vatAmount);
                selfEmp = selfEmp.add(grossTax);
            }
        }
        return selfEmp;
    }

    /**
     * documentDetail must be set. Self-employment receipts sum the raw sale amounts of active
     * items in the given list; other documents ignore the list and return getSaleTotal for this
     * document.
     */
    public Fractional getGrossAmountTotal(List<SaleItem> shoppingCart) {
        
        if(this.documentDetail.getCategory() == DocCategory.SELF_EMPLOYMENT_RECEIPT) {
            Fractional saleTotal = new Fractional(0);
            for(SaleItem currentSale : shoppingCart){
                if(!currentSale.isCancelled()) {
                    saleTotal = saleTotal.add(currentSale.getSaleAmount());
                }
            }
            return saleTotal;
        }


        else
        {
            return getSaleTotal();

        }

    }

    /**
     * Adds every adjustment amount, discount or surcharge alike, as a double, divides by the
     * active items' amounts without tax and multiplies by 100. Example: 200 without tax and
     * adjustments of 10 and 10 give 10.0. With no active items both sums are 0, and the double
     * division yields NaN.
     */
    public double getTotalAdjustmentPercentage(){
        double itemAmountTotal = 0.0;
        double adjustmentTotal = 0.0;

        for(SaleItem currentSale : shoppingCart){
            if(!currentSale.isCancelled()) {
                itemAmountTotal += currentSale.calculateAmountWithoutTax().toDouble();

                    for (AdjustmentItem adjustmentItem : currentSale.getAdjustments()) {
                        adjustmentTotal += adjustmentItem.getAmount().toDouble();
                    }
            }
        }
        double totalAdjPercentage = ((adjustmentTotal / itemAmountTotal)* 100);

        return totalAdjPercentage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
