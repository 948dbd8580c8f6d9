package garveren.common.lib.number;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Immutable exact decimal for amounts and quantities, held in thousandths. Every operation returns
 * a new Fractional, so a value kept elsewhere never changes. Money results of the rate
 * calculations are rounded to the cent (half up); sums and differences stay exact.
 */
public class Fractional {

    /**
     * Number of decimals held; serialize() gives the value times 10^SCALE.
     */
    private static final int SCALE = 3;

    private final long value;

    public Fractional() {
        this(0L);
    }

    /**
     * Private, so callers' whole numbers (new Fractional(0)) go to the double constructor.
     */
    private Fractional(long thousandths) {
        this.value = thousandths;
    }

    /**
     * Rounded half up to thousandths, read from the double's shortest decimal form (0.18 stays 0.18).
     */
    public Fractional(double amount) {
        this.value = BigDecimal.valueOf(amount).setScale(SCALE, RoundingMode.HALF_UP).unscaledValue().longValue();
    }

    private static Fractional of(BigDecimal amount) {
        return deserialize(amount.setScale(SCALE, RoundingMode.HALF_UP).unscaledValue().longValue());
    }

    private BigDecimal toBigDecimal() {
        return BigDecimal.valueOf(value, SCALE);
    }

    /**
     * Reads back a value written by serialize(): 12500 is 12.5.
     */
    public static Fractional deserialize(long serialized) {
        return new Fractional(serialized);
    }

    /**
     * The value in thousandths: 12.5 gives 12500, one cent gives 10.
     */
    public long serialize() {
        return value;
    }

    public Fractional add(Fractional other) {
        return deserialize(value + other.value);
    }

    public Fractional subtract(Fractional other) {
        return deserialize(value - other.value);
    }

    public Fractional cloneThis() {
        return deserialize(value);
    }

    /**
     * VAT contained in this gross amount at a whole-percent rate: amount * rate / (100 + rate),
     * to the cent. 118 at 18 gives 18.
     */
    public Fractional calculateVat(int rate) {
        return of(toBigDecimal().multiply(BigDecimal.valueOf(rate))
                .divide(BigDecimal.valueOf(100L + rate), 2, RoundingMode.HALF_UP));
    }

    /**
     * rate percent of this amount, to the cent. 100 at 18 gives 18.
     */
    public Fractional calculatePercentage(int rate) {
        return of(toBigDecimal().multiply(BigDecimal.valueOf(rate))
                .divide(BigDecimal.valueOf(100L), 2, RoundingMode.HALF_UP));
    }

    /**
     * This amount times a factor (0.18 for 18%), to the cent.
     */
    public Fractional calculateAmount(Fractional factor) {
        return of(toBigDecimal().multiply(factor.toBigDecimal()).setScale(2, RoundingMode.HALF_UP));
    }

    /**
     * True when this value is greater than the other; equal values give false.
     */
    public boolean compare(Fractional other) {
        return value > other.value;
    }

    public boolean isPositive() {
        return value > 0;
    }

    public double toDouble() {
        return toBigDecimal().doubleValue();
    }
}
