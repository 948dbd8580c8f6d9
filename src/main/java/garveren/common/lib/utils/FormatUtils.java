package garveren.common.lib.utils;

import java.text.SimpleDateFormat;

/**
 * Class that contains required date formats
 */
public class FormatUtils {

    /**
     * Each format is built once at class load with the default locale and time zone of that
     * moment. Every getter hands out a copy of it, because a SimpleDateFormat is not thread-safe,
     * so threads never share one and a zone or lenience set by one caller stays with its copy.
     */
    private static final SimpleDateFormat frmDateddMMyyyyDot = new SimpleDateFormat("dd.MM.yyyy");
    private static final SimpleDateFormat frmDateddMMyyyyNone = new SimpleDateFormat("ddMMyyyy");
    private static final SimpleDateFormat frmDateyyyyMMddDash = new SimpleDateFormat("yyyy-MM-dd");
    private static final SimpleDateFormat frmDateyyyyMMddNone = new SimpleDateFormat("yyyyMMdd");
    private static final SimpleDateFormat frmDateyyyyMMDash = new SimpleDateFormat("yyyy-MM");
    private static final SimpleDateFormat frmDateyyyyMMNone = new SimpleDateFormat("yyyyMM");
    /**
     * HH is the 24-hour hour, 00 to 23.
     */
    private static final SimpleDateFormat frmTimeHHmmNone = new SimpleDateFormat("HHmm");
    private static final SimpleDateFormat frmTimeHHmmColon = new SimpleDateFormat("HH:mm");
    private static final SimpleDateFormat frmTimeHHmmssNone = new SimpleDateFormat("HHmmss");
    private static final SimpleDateFormat frmTimeHHmmssColon = new SimpleDateFormat("HH:mm:ss");
    /**
     * Date and time with no separators, 14 characters long.
     */
    private static final SimpleDateFormat frmDateyyyyMMddHHmmssNone = new SimpleDateFormat("yyyyMMddHHmmss");

    public static SimpleDateFormat getDateddMMyyyyDot() {
        return (SimpleDateFormat) frmDateddMMyyyyDot.clone();
    }

    public static SimpleDateFormat getDateddMMyyyyNone() {
        return (SimpleDateFormat) frmDateddMMyyyyNone.clone();
    }

    public static SimpleDateFormat getDateyyyyMMddDash() {
        return (SimpleDateFormat) frmDateyyyyMMddDash.clone();
    }

    public static SimpleDateFormat getDateyyyyMMddNone() {
        return (SimpleDateFormat) frmDateyyyyMMddNone.clone();
    }

    public static SimpleDateFormat getDateyyyyMMDash() {
        return (SimpleDateFormat) frmDateyyyyMMDash.clone();
    }

    public static SimpleDateFormat getDateyyyyMMNone() {
        return (SimpleDateFormat) frmDateyyyyMMNone.clone();
    }

    public static SimpleDateFormat getTimeHHmmNone() {
        return (SimpleDateFormat) frmTimeHHmmNone.clone();
    }

    public static SimpleDateFormat getTimeHHmmColon() {
        return (SimpleDateFormat) frmTimeHHmmColon.clone();
    }

    public static SimpleDateFormat getTimeHHmmssNone() {
        return (SimpleDateFormat) frmTimeHHmmssNone.clone();
    }

    public static SimpleDateFormat getTimeHHmmssColon() {
        return (SimpleDateFormat) frmTimeHHmmssColon.clone();
    }

    public static SimpleDateFormat getDateyyyyMMddHHmmssNone() {
        return (SimpleDateFormat) frmDateyyyyMMddHHmmssNone.clone();
    }
}
