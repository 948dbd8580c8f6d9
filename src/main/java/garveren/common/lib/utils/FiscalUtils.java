/*
 * Works on a document's sale items, skipping cancelled ones in the three list-based methods. Two
 * methods turn after-adjustment amounts into VatGroupSale entries, one entry per VAT rate or one
 * per item. checkAdjOverFlow compares the items' after-adjustment total with the sale total less a
 * discount or plus a fee, and moves the gap into items and into the last AdjustmentItem of each
 * item it changes, mutating them in place. getNewAmountAfterAdjustment does its arithmetic on
 * serialized double values and returns a new Fractional.
 */
package garveren.common.lib.utils;

import garveren.common.lib.edocument.models.AdjustmentItem;
import garveren.common.lib.edocument.models.SaleItem;
import garveren.common.lib.edocument.models.VatGroupSale;
import garveren.common.lib.number.Fractional;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Basic calculations:
 * 1- Vat Amount Calculation
 * 2- get VatGroups from list of Sale Items
 * 3- get new amount after apply Adjustment on amount
 */
public class FiscalUtils {

    /**
     * Sums the after-adjustment amounts of items that are not cancelled, per VAT rate, and
     * computes VAT once per rate total. Results follow HashMap order, not the order rates first
     * appear. No items, or only cancelled ones, give an empty list. The document adjustment
     * arguments are not needed: applySubtotalAdjFeeItemsAmount has already put its shares into the
     * after-adjustment amounts, and applying them here would count them twice.
     */
    public static ArrayList<VatGroupSale> calculateVats(List<SaleItem> saleItems, Fractional totalDiscountAmount,
                                                        Fractional totalSaleAmount, boolean isApplyDiscountFirst) {
        ArrayList<VatGroupSale> vats = new ArrayList<>();
        HashMap<Integer, Fractional> map = new HashMap<>();

        for (int i = 0; i < saleItems.size(); i++) {
            SaleItem saleItem = saleItems.get(i);
            if (saleItem.isCancelled())
                continue;
            int vatRate = saleItem.getVatData().getRate();
            // The first item of a rate starts that rate's total and later items add to it; for
            // example, items of 100 and 50 at rate 18 and one of 30 at rate 8 give two groups, 150
            // and 30.
            if (map.get(vatRate) != null)
                map.put(vatRate, map.get(vatRate).add(saleItem.getAfterAdjAmount()));
            else map.put(vatRate, saleItem.getAfterAdjAmount());
        }
        for (Map.Entry<Integer, Fractional> entry : map.entrySet()) {
            Fractional actualAmountFractional = entry.getValue();
            // VAT comes from calculateVat on the whole group total, not from per-item VAT added
            // up.
            Fractional vatAmount = actualAmountFractional.calculateVat(entry.getKey());
            vats.add(new VatGroupSale(entry.getKey(), actualAmountFractional, vatAmount));
        }

        return vats;
    }

    /**
     * Gives one VatGroupSale per item that is not cancelled, in list order, with no merging of
     * equal rates; for after-adjustment amount A, VAT V and stoppage S, the entry holds rate, A
     * minus S plus V, and V.
     */
    public static ArrayList<VatGroupSale> calculateVatsSMM(List<SaleItem> saleItems) {
        ArrayList<VatGroupSale> vats = new ArrayList<>();
        for (int i = 0; i < saleItems.size(); i++) {
            SaleItem saleItem = saleItems.get(i);
            if (saleItem.isCancelled())
                continue;
            int vatRate = saleItem.getVatData().getRate();
            Fractional amount = saleItem.getAfterAdjAmount();
            Fractional vatAmount = amount.calculatePercentage(vatRate);
            // VAT was taken before this step, so it is based on the full after-adjustment amount,
            // not on the amount less stoppage.
            amount = amount.subtract(saleItem.calculateStoppageAmount());
            amount = amount.add(vatAmount);
            vats.add(new VatGroupSale(vatRate, amount, vatAmount));

        }
        return vats;
    }

    /**
     * Nothing happens when every item is cancelled or the list is empty; otherwise the gap goes
     * into one item or is spread over several, as traced below.
     */
    public static void checkAdjOverFlow(List<SaleItem> saleItems, Fractional totalAdjAmount,
                                         Fractional totalSaleAmount, boolean isDiscount) {
        Fractional totalAmountOfSaleItems = new Fractional();
        Fractional newAmount;
        Fractional delta = new Fractional(), delta2 = new Fractional();
        List<SaleItem> saleItemsFilter = new ArrayList<>();

        for (int i = 0; i < saleItems.size(); i++) {
            if (!saleItems.get(i).isCancelled())
                saleItemsFilter.add(saleItems.get(i));
        }
        if (saleItemsFilter.size() > 0) {

            // Collections.sort is stable, so items of equal rate keep their input order; index 0
            // is then a lowest-rate item and the last index a highest-rate item.
            Collections.sort(saleItemsFilter, (o1, o2) -> Double.compare(o1.getVatData().getRate(), o2.getVatData().getRate()));

            for (SaleItem saleItem : saleItemsFilter) {
                totalAmountOfSaleItems = totalAmountOfSaleItems.add(saleItem.getAfterAdjAmount());
            }
            if (isDiscount) {
                newAmount = totalSaleAmount.subtract(totalAdjAmount);
            } else
                newAmount = totalSaleAmount.add(totalAdjAmount);
            boolean isgreater = false;

            // The result of compare picks the direction of delta; only the else branch sets
            // isgreater, which sends delta to the last item.
            if (totalAmountOfSaleItems.compare(newAmount)) {
                delta = totalAmountOfSaleItems.subtract(newAmount);

            } else {
                delta = newAmount.subtract(totalAmountOfSaleItems);
                isgreater = true;
            }
            if (isgreater) {

                // The highest-rate item takes the whole delta, but only when it has an adjustment;
                // with none, no amount changes at all. Its amount rises by delta, while its last
                // adjustment falls by delta for a discount and rises for a fee.
                int index = saleItemsFilter.size() - 1;

                if (saleItemsFilter.get(index).getAdjustments().size() > 0) {
                    AdjustmentItem adjustmentItem;
                    saleItemsFilter.get(index).setAfterAdjAmount(saleItemsFilter.get(index).getAfterAdjAmount().add(delta));
                    adjustmentItem = saleItemsFilter.get(index).getAdjustments().get(saleItemsFilter.get(index).getAdjustments().size() - 1);
                    if (isDiscount)
                        adjustmentItem.setAmount(adjustmentItem.getAmount().subtract(delta));
                    else adjustmentItem.setAmount(adjustmentItem.getAmount().add(delta));
                }
            } else {
                // When delta.compare holds against the first item's after-adjustment amount, that
                // item is zeroed, its last adjustment takes its former amount and that amount comes
                // off delta. The rest is taken from the other positive items in ascending
                // after-adjustment order.
                if (delta.compare(saleItemsFilter.get(0).getAfterAdjAmount())) {
                    // The amount is copied before the item is zeroed, because it is still needed
                    // to move the adjustment and to reduce delta.
                    Fractional copyAfterAdjAmount = saleItemsFilter.get(0).getAfterAdjAmount().cloneThis();
                    saleItemsFilter.get(0).setAfterAdjAmount(new Fractional());
                    if (saleItemsFilter.get(0).getAdjustments().size() > 0) {
                        AdjustmentItem adjustmentItem = saleItemsFilter.get(0).getAdjustments().get(saleItemsFilter.get(0).getAdjustments().size() - 1);
                        if (isDiscount)
                            adjustmentItem.setAmount(adjustmentItem.getAmount().add(copyAfterAdjAmount));
                        else adjustmentItem.setAmount(adjustmentItem.getAmount().subtract(copyAfterAdjAmount));
                    }
                    delta = delta.subtract(copyAfterAdjAmount);
                    // Re-sorting by serialized amount, ascending, puts the zeroed item first,
                    // where isPositive skips it, and drains the smaller positive items before the
                    // larger ones.
                    Collections.sort(saleItemsFilter, (o1, o2) -> Double.compare(o1.getAfterAdjAmount().serialize(), o2.getAfterAdjAmount().serialize()));
                    for (SaleItem saleItem : saleItemsFilter) {
                        if (saleItem.getAfterAdjAmount().isPositive()) {
                            // For example, when the first item was 3 and delta was 8, delta is now
                            // 5; an item of 4 for which compare holds gives up all 4, leaving 1
                            // for the next item.
                            if (delta.compare(saleItem.getAfterAdjAmount()))
                                delta2 = saleItem.getAfterAdjAmount();
                            else delta2 = delta;
                            saleItem.setAfterAdjAmount(saleItem.getAfterAdjAmount().subtract(delta2));
                            if (saleItem.getAdjustments().size() > 0) {
                                AdjustmentItem adjustmentItem = saleItem.getAdjustments().get(saleItem.getAdjustments().size() - 1);
                                if (isDiscount)
                                    adjustmentItem.setAmount(adjustmentItem.getAmount().add(delta2));
                                else adjustmentItem.setAmount(adjustmentItem.getAmount().subtract(delta2));
                            }
                            delta = delta.subtract(delta2);
                        }
                    }
                } else {

                    // Otherwise the lowest-rate item alone takes delta off its amount, even when
                    // it has no adjustment to move.
                    saleItemsFilter.get(0).setAfterAdjAmount(saleItemsFilter.get(0).getAfterAdjAmount().subtract(delta));
                    if (saleItemsFilter.get(0).getAdjustments().size() > 0) {
                        AdjustmentItem adjustmentItem = saleItemsFilter.get(0).getAdjustments().get(saleItemsFilter.get(0).getAdjustments().size() - 1);
                        if (isDiscount)
                            adjustmentItem.setAmount(adjustmentItem.getAmount().add(delta));
                        else adjustmentItem.setAmount(adjustmentItem.getAmount().subtract(delta));
                    }
                }
            }
        }
    }

    /**
     * Gives the item its proportional share of the adjustment, rounded to a multiple of 10 in
     * serialized units; for example, item 1000, adjustment 150 and total 4000 give a share of
     * 37.5, rounded to 40, so 960 for a discount or 1040 for a fee. An adjustment of zero or less
     * returns the item amount unchanged.
     */
    public static Fractional getNewAmountAfterAdjustment(Fractional totalAdjAmount, Fractional totalAmountOfSaleItems,
                                                         boolean isDiscount, Fractional saleItemAmount) {
        double newSaleAmount = saleItemAmount.serialize();
        double adjAmount = totalAdjAmount.serialize();
        double totalAmount = totalAmountOfSaleItems.serialize();
        double newAmount;
        if (adjAmount > 0) {
            if (isDiscount) {
                newAmount = newSaleAmount * adjAmount / totalAmount;
                // The double remainder keeps any fraction, so 37.5 leaves 7.5 and rounds up to 40,
                // while 34.9 leaves 4.9 and rounds down to 30.
                double decimalModulo = newAmount % 10;
                if (decimalModulo >= 5)
                    newAmount = (newAmount + (10 - decimalModulo));
                else newAmount = (newAmount - decimalModulo);
                newAmount = newSaleAmount - newAmount;
            } else {
                newAmount = newSaleAmount * adjAmount / totalAmount;
                double decimalModulo = newAmount % 10;
                if (decimalModulo >= 5)
                    newAmount = (newAmount + (10 - decimalModulo));
                else newAmount = (newAmount - decimalModulo);

                newAmount = newSaleAmount + newAmount;
            }
        } else newAmount = newSaleAmount;
        // The int cast drops any fraction toward zero before deserialize rebuilds a Fractional.
        return Fractional.deserialize((int) newAmount);
    }
}
