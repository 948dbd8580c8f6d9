package garveren.common.lib.d10.models;

/**
 * One bonus entry of an info query: type, bonus already held, useable amount and description.
 */
public class Bonus {
    private final int bonusType;
    private final double previousBonus;
    private final double bonusUseable;
    private final String bonusDescription;

    public Bonus(int bonusType, double previousBonus, double bonusUseable, String bonusDescription) {
        this.bonusType = bonusType;
        this.previousBonus = previousBonus;
        this.bonusUseable = bonusUseable;
        this.bonusDescription = bonusDescription;
    }

    public int getBonusType() {
        return bonusType;
    }

    public double getBonusUseable() {
        return bonusUseable;
    }

    public String getBonusDescription() {
        return bonusDescription;
    }
}
