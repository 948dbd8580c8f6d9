package garveren.common.lib.utils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Class to format amount {@link Double} values to display in required format.
 * The format is Turkish style, so the two decimal digits are separated with ","
 * and the thousands are grouped with ".".
 */
public class AmountFormat {

    /**
     * Formats given amount to display as TRY format.
     *
     * @param amount double value of amount
     * @return string of wanted format for display
     */
    public static String format(double amount) {
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getNumberInstance(
                Locale.forLanguageTag("tr-TR"));
        // applyPattern keeps the tr-TR symbols. So 1234567.891 gives "1.234.567,89" and 0.5 gives
        // "0,50". There is always at least one integer digit and exactly two decimals.
        formatter.applyPattern("###,##0.00");
        return formatter.format(amount);
    }

    /**
     * Formats given amount to display as TRY format and then adds given symbol
     *
     * @param amount double value of amount
     * @param symbol String symbol that will be added after double value info format
     * @return string of wanted format for display
     */
    public static String formatAndSymbol(double amount, String symbol) {
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getNumberInstance(
                Locale.forLanguageTag("tr-TR"));
        formatter.applyPattern("###,##0.00");
        // One space separates the number from the symbol, so 12.5 with "₺" gives "12,50 ₺".
        return formatter.format(amount) + " " + symbol;
    }

}
