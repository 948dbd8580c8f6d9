package garveren.common.lib.utils;

import garveren.common.lib.payment.CardData;

import java.util.regex.Pattern;

/**
 * Utility class for payment service
 */
public final class CardInfoUtils {

    private static final Pattern MASKED_PAN = Pattern.compile("^[0-9]{6}[*]{6}[0-9]{3,7}");
    /**
     * A PAN must be 15 to 19 digits and nothing else, so null, spaces or separators fail.
     */
    private static final Pattern PAN = Pattern.compile("^[0-9]{15,19}");

    private CardInfoUtils() {
    }

    /**
     * @param cardData the card data which contains pan to be masked
     * @return masked Pan data
     */
    public static String maskPAN(CardData cardData) {
        if (cardData == null)
            return "";
        if (!isPanValid(cardData.getPan()))
            return "";
        // Keeps the first 6 digits and everything from position 12 on. A 16-digit PAN keeps its
        // last 4, a 15-digit one 3 and a 19-digit one 7.
        String maskedPAN = cardData.getPan().substring(0, 6) + "******" +
                cardData.getPan().substring(12);
        if (MASKED_PAN.matcher(maskedPAN).matches())
            return maskedPAN;
        return "";
    }

    public static boolean isPanValid(String pan) {
        if (pan == null) {
            return false;
        }
        return PAN.matcher(pan).matches();
    }

}
