/*
 * Describes printer states as an enum whose toString gives a readable message, and maps a state to
 * a code from Errors through getErrorCode.
 */
package garveren.common.lib.constants;

public class PrintConsts {
    public enum Status {
        NORMAL("Printer is available."),
        OUTOF_PAPER("Out of paper."),
        OVER_HEAT("Over heat."),
        LOW_VOLTAGE("Low voltage."),
        BUSY("Printer is busy."),
        DESTROYED("Printer is destroyed."),
        PAPER_UNEVEN("The printing roller is not in the correct position."),
        CUTTER_ERROR("Cutter error");

        private String description;

        Status(String description){
            this.description = description;
        }

        /**
         * Returns the description rather than the constant's identifier, so name() is needed
         * wherever the identifier is wanted.
         */
        @Override
        public String toString(){
            return description;
        }
    }

    /**
     * Four states get a specific code, for example OUTOF_PAPER returns 202 and NORMAL returns 0.
     * DESTROYED, CUTTER_ERROR, LOW_VOLTAGE, PAPER_UNEVEN and any constant added later fall through
     * to PRINTER_GENERAL_ERROR (205). A null status throws NullPointerException at the switch.
     */
    public static int getErrorCode(Status status) {
        switch (status){
            case NORMAL:
                return Errors.SUCCESS;
            case OUTOF_PAPER:
                return Errors.PRINTER_OUT_OF_PAPER;
            case OVER_HEAT:
                return Errors.PRINTER_OVERHEAT;
            case BUSY:
                return Errors.PRINTER_BUSY;
            case DESTROYED:
            case CUTTER_ERROR:
            case LOW_VOLTAGE:
            case PAPER_UNEVEN:
            default:
                return Errors.PRINTER_GENERAL_ERROR;
        }
    }
}
