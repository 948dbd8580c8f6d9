/*
 * Holds the shared string vocabulary the garveren apps use to address each other through Android
 * intents: display names, application ids, fully qualified component class names, extra keys and
 * action strings. The class has no state and no behavior, and every member is a public static
 * final String set from a literal. That makes each member a compile-time constant that Java copies
 * into every class using it, so a changed value reaches a dependent class only when that class is
 * recompiled. The string values, not the Java names, are what cross process boundaries, so a value
 * can change only together with every app that sends or reads it.
 */
package garveren.common.lib.constants;

/**
 * Declares no constructor, so Java supplies a public no-argument one. An instance carries nothing,
 * and members are read statically as IntentConsts.NAME.
 */
public class IntentConsts {
    /**
     * Unlike the keys below, this value has no garveren.* prefix.
     */
    public static final String ACTION_TYPE = "ACTION";

    /**
     * Upper-case Turkish display names containing non-ASCII letters such as İ and Ş. Comparing or
     * re-casing them depends on locale: String.toUpperCase under a Turkish locale turns i into İ,
     * while most other locales turn it into I, so "Servi̇s" and "SERVİS" match only in the first
     * case. Use equals on the constants as given rather than case-folding user text.
     */
    public static final String NL_SFA_NAME = "GÜVENLİ MALİ UYGULAMA";
    public static final String NL_INNOVA_NAME = "INNOVA";
    public static final String NL_TEBPOS_NAME = "TÜRK EKONOMİ BANKASI";
    public static final String NL_ICE_NAME = "ICE";
    public static final String NL_PM_NAME = "ÖDEME YÖNETİCİSİ";
    public static final String NL_EFINANCE_NAME = "EFINANS";
    public static final String NL_KEYBOARD_NAME = "KLAVYE UYGULAMASI";
    public static final String NL_TECHPOS_NAME = "ORTAK POS";
    public static final String NL_SERVICE_NAME = "SERVİS UYGULAMASI";
    public static final String NL_GARVEREN_SALEAPP_NAME = "GARVEREN SATIŞ UYGULAMASI";
    public static final String NL_GARVEREN_PROTOCOL_DEMO_NAME = "GARVEREN PROTOKOL DEMO";
    public static final String NL_MULTINET_NAME = "MULTINET";
    public static final String NL_VAKIF_KATILIM_APP_NAME = "VAKIF KATILIM BANKASI";
    public static final String NL_POSXCLIENT_NAME = "POSX İSTEMCİSİ";
    public static final String NL_EDM_NAME = "EDM";

    /**
     * Application ids, the form Intent.setPackage and the first argument of
     * Intent.setClassName(String, String) take. Most follow garveren.droid.<app>, while
     * NL_TEBPOS_PACKAGE sits under a com.* id of its own.
     */
    public static final String NL_GARVEREN_PROTOCOL_DEMO_PACKAGE = "garveren.droid.communicationprtcl";
    public static final String NL_FISCAL_PACKAGE = "garveren.droid.sfa";
    public static final String NL_TEBPOS_PACKAGE = "com.teb.olympos";
    public static final String NL_INNOVA_INTEGRATION_PACKAGE = "garveren.droid.nlinnovaedoc";
    public static final String NL_ICE_INTEGRATION_PACKAGE = "garveren.droid.iceintegration";
    public static final String NL_PM_PACKAGE = "garveren.droid.pm";
    public static final String NL_EFINANCE_INTEGRATION_PACKAGE = "garveren.droid.efinanceintegration";
    public static final String NL_EDM_INTEGRATION_PACKAGE = "garveren.droid.edm";
    /**
     * Unlike its neighbours, this value holds a slash between two dotted names, the package/class
     * shape that ComponentName.flattenToString produces. Passed to
     * ComponentName.unflattenFromString, it yields package garveren.droid.keyboard and class
     * garveren.keyboard.appl. The class part is taken as written because it has no leading dot. A
     * caller needing only the application id must use the text before the slash.
     */
    public static final String NL_KEYBOARD_PACKAGE = "garveren.droid.keyboard/garveren.keyboard.appl";
    public static final String NL_TECHPOS_PACKAGE = "garveren.droid.techpos";
    public static final String NL_SERVICE_PACKAGE ="garveren.droid.service";
    public static final String NL_GARVEREN_SALE_PACKAGE ="garveren.droid.sale";
    public static final String NL_MULTINET_PACKAGE ="garveren.droid.multinet";
    public static final String NL_VAKIF_KATILIM_POS_PACKAGE ="garveren.droid.vkfktlm";
    /**
     * Despite the _PACKAGE suffix, this value has the form of a fully qualified class name under
     * garveren.vkfktlm, not a package name like the one above it.
     */
    public static final String NL_VAKIF_KATILIM_POS_SALE_PACKAGE ="garveren.vkfktlm.appl.SaleOperations";
    /**
     * The last segment, fuelpay, does not echo NL_POSXCLIENT_NAME. No package id here can be
     * derived from a display name; the link exists only through the shared middle part of the
     * constant names.
     */
    public static final String NL_POSXCLIENT_PACKAGE ="garveren.droid.fuelpay";

    /**
     * Fully qualified class names only. For an explicit component each must be paired with its
     * app's *_PACKAGE constant. The class prefix does not follow from the package: FiscalService
     * sits under garveren.sfa, while the package constant is garveren.droid.sfa.
     */
    public static final String NL_FISCAL_SERVICE = "garveren.sfa.services.FiscalService";
    /**
     * This group mixes service classes and broadcast receivers (ExternalAppReceiver,
     * EndOfDayReceiver, TerminalInfoReceiver). An explicit intent naming a receiver goes to
     * sendBroadcast, one naming a service to startService or bindService. The platform delivers
     * only if the named class is declared as that kind of component in its app's manifest.
     */
    public static final String NL_FISCAL_EXTERNAL_APP_RECEIVER = "garveren.sfa.services.ExternalAppReceiver";
    public static final String NL_PAYMENT_SERVICE = "garveren.sfa.services.PaymentService";
    public static final String NL_ICE_SERVICE = "garveren.ice.service.ICEService";
    public static final String NL_PM_MANAGER_SERVICE = "garveren.pm.data.managerservice.ManagerServiceImpl";
    public static final String NL_PM_END_OF_DAY_RECEIVER = "garveren.pm.receiver.EndOfDayReceiver";
    public static final String NL_PM_TERMINAL_INFO_RECEIVER = "garveren.pm.receiver.TerminalInfoReceiver";
    public static final String NL_EFINANCE_SERVICE = "garveren.efinance.service.EFinanceService";
    public static final String NL_TECHPOS_SERVICE = "garveren.techpos.service.TechposService";
    public static final String NL_INNOVA_SERVICE = "garveren.nlinnovaedoc.service.InnovaService";
    public static final String NL_EDM_SERVICE = "garveren.edm.service.EdmService";
    /**
     * Of the two vkfktlm *_PACKAGE constants, only NL_VAKIF_KATILIM_POS_PACKAGE has the form of a
     * package. It is therefore the one that fits the package argument of setClassName next to this
     * class.
     */
    public static final String NL_VAKIF_KATILIM_POS_SERVICE = "garveren.vkfktlm.service.VkfktlmService";

    //NL Internal Components
    public static final String NL_GARVEREN_SALEAPP = "garveren.sale.appl.MainActivity";
    public static final String NL_ICE_MAIN = "garveren.ice.appl.MainActivity";
    public static final String NL_EFINANCE_MAIN = "garveren.efinance.appl.MainActivity";
    public static final String NL_MULTINET_MAIN = "garveren.multinet.appl.MainActivity";
    public static final String NL_INNOVA_MAIN = "garveren.nlinnovaedoc.MainActivity";
    public static final String NL_EDM_MAIN = "garveren.edm.appl.MainActivity";
    public static final String NL_VAKIF_KATILIM_MAIN = "garveren.vkfktlm.appl.MainActivity";
    public static final String NL_VAKIF_KATILIM_REMOTE = "garveren.vkfktlm.appl.VkfktlmRemoteActivity";
    /**
     * InitReceiver appears for vkfktlm, for the NL_TEBPOS_* app and for techpos. These are
     * separate classes told apart only by their prefix, so the package constant paired with each
     * decides which app's receiver runs.
     */
    public static final String NL_VAKIF_KATILIM_RECEIVER = "garveren.vkfktlm.appl.InitReceiver";
    public static final String NL_VAKIF_KATILIM_POS_OPERATION_MENU = "garveren.vkfktlm.appl.OperationMenu";
    /**
     * The TEB class names share their package prefix (com.teb.olympos), unlike the garveren.*
     * classes, whose prefix differs from garveren.droid.*.
     */
    public static final String NL_TEBPOS_SALE = "com.teb.olympos.activities.SaleActivity";
    public static final String NL_TEBPOS_REFUND_VOID = "com.teb.olympos.activities.refund.RefundVoidActivity";
    public static final String NL_TEBPOS_ENDOFDAY = "com.teb.olympos.activities.EndOfDayActivity";
    public static final String NL_TEBPOS_BANKMENU = "com.teb.olympos.activities.BankMenuActivity";
    public static final String NL_TEBPOS_SETTINGS = "com.teb.olympos.activities.SettingsActivity";
    /**
     * Despite sitting among com.teb.olympos class names, this value is a dotted action-style
     * string under garveren.tebpos. NL_VAKIF_KATILIM_INTENT_ACTION further down has the same
     * <prefix>.PendingAction shape under garveren.vkfktlm.
     */
    public static final String NL_TEBPOS_PENDING_INTENT_ACTION = "garveren.tebpos.PendingAction";
    public static final String NL_TEBPOS_RKL = "com.teb.olympos.activities.RKLActivity";
    public static final String NL_TEBPOS_INIT_RECEIVER = "com.teb.olympos.receivers.InitReceiver";
    public static final String NL_TEBPOS_ACTIVATION = "com.teb.olympos.activities.ActivationActivity";
    /**
     * The techpos group mixes activities, services such as PrinterService and MerchantService, and
     * a receiver. Each class name must be sent with the call that fits its kind, with
     * NL_TECHPOS_PACKAGE as the package.
     */
    public static final String NL_TECHPOS_PRINTER_SERVICE = "garveren.techpos.appl.PrinterService";
    public static final String NL_TECHPOS_MAIN = "garveren.techpos.appl.MainActivity";
    public static final String NL_TECHPOS_MERCHANT = "garveren.techpos.appl.MerchantMenu";
    public static final String NL_TECHPOS_MERCHANT_SERVICE = "garveren.techpos.appl.MerchantService";
    public static final String NL_TECHPOS_OPERATION = "garveren.techpos.appl.OperationMenu";
    public static final String NL_TECHPOS_SALEOPT = "garveren.techpos.appl.SaleOptions";
    /**
     * Not a class name but a dotted string ending in intent.internal. NL_VAKIF_KATILIM_INTERNAL
     * repeats the shape for vkfktlm, and the two differ only in the app segment.
     */
    public static final String NL_TECHPOS_INTERNAL = "garveren.techpos.intent.internal";
    public static final String NL_TECHPOS_INIT_RECEIVER = "garveren.techpos.appl.InitReceiver";
    public static final String NL_SERVICE_MESSENGER = "garveren.service.services.NlServiceMessenger";
    public static final String NL_SERVICE_MAIN = "garveren.service.appl.MainActivity";
    public static final String NL_VAKIF_KATILIM_INTENT_ACTION = "garveren.vkfktlm.PendingAction";
    public static final String NL_VAKIF_KATILIM_INTERNAL = "garveren.vkfktlm.intent.internal";

    //App intent extra values
    public static final String EXTRA_VALUE = "garveren.intent.extra.VALUE";
    public static final String EXTRA_IS_REPORT = "garveren.intent.extra.IS_REPORT";
    /**
     * The key ends in IS_CALL_BY_SERVICE, not IS_SERVICE, so code that spells the key by hand must
     * use the longer form.
     */
    public static final String EXTRA_IS_SERVICE = "garveren.intent.extra.IS_CALL_BY_SERVICE";
    public static final String EXTRA_IS_SERVICE_LOGIN_SUCCESS = "garveren.intent.extra.IS_SERVICE_LOGIN_SUCCESS";
    public static final String EXTRA_SERVICE_MENU_PASSWORD = "garveren.intent.extra.SERVICE_MENU_PASSWORD";
    public static final String EXTRA_TARGET_ID = "garveren.intent.extra.TARGET_ID";
    public static final String EXTRA_MENU_ID = "garveren.intent.extra.MENU_ID";
    public static final String EXTRA_ACQUIRER_ID = "garveren.intent.extra.ACQUIRER_ID";
    public static final String EXTRA_ISSUER_ID = "garveren.intent.extra.ISSUER_ID";
    public static final String EXTRA_ENCRYPTED_SESSION_KEY = "garveren.intent.extra.ENCRYPTED_SESSION_KEY";
    /**
     * The primary and secondary host/port pairs, then the PFS and POSX pairs, each split host and
     * port into two keys. A reader needs both keys of one pair to form an endpoint.
     */
    public static final String EXTRA_IP_ADDRESS = "garveren.intent.extra.IP_ADDRESS";
    public static final String EXTRA_PORT = "garveren.intent.extra.PORT";
    public static final String EXTRA_IP_ADDRESS_SECONDARY = "garveren.intent.extra.IP_ADDRESS_SECONDARY";
    public static final String EXTRA_PORT_SECONDARY = "garveren.intent.extra.PORT_SECONDARY";
    public static final String EXTRA_PFS_IP = "garveren.intent.extra.PFS_IP";
    public static final String EXTRA_PFS_PORT = "garveren.intent.extra.PFS_PORT";
    public static final String EXTRA_POSX_IP = "garveren.intent.extra.POSX_IP";
    public static final String EXTRA_POSX_PORT = "garveren.intent.extra.POSX_PORT";
    public static final String EXTRA_PRINTER_TYPE = "garveren.intent.extra.PRINTER_TYPE";
    public static final String EXTRA_CALLER_APP = "garveren.intent.extra.CALLER_APP";
    public static final String EXTRA_SELLER_INFO = "garveren.intent.extra.SELLER_INFO";
    public static final String EXTRA_IS_SUBREPORT = "garveren.intent.extra.IS_SUBREPORT";
    public static final String EXTRA_BRANCH_ID = "garveren.intent.extra.BRANCH_ID";
    public static final String EXTRA_CASHIER_NAME = "garveren.intent.extra.CASHIER_NAME";
    public static final String EXTRA_CASHIER_NO = "garveren.intent.extra.CASHIER_NO";
    public static final String EXTRA_STAN_NO = "garveren.intent.extra.STAN_NO";
    public static final String EXTRA_BATCH_NO = "garveren.intent.extra.BATCH_NO";
    public static final String EXTRA_SALE_ID = "garveren.intent.extra.SALE_ID";
    public static final String EXTRA_SALES_DOCUMENT = "garveren.intent.extra.SALES_DOCUMENT";
    public static final String EXTRA_SEARCH_PARAMS = "garveren.intent.extra.SEARCH_PARAMS";
    public static final String EXTRA_MESSAGE_TYPE = "garveren.intent.extra.MESSAGE_TYPE";
    public static final String EXTRA_APP_LIST = "garveren.intent.extra.APP_LIST";
    /**
     * The key is shortened to EDOC_RSP, and EXTRA_EDOCUMENT_CONTENT is likewise stored as
     * EDOC_CON. The other EDOCUMENT_* keys keep the full word, so the spelling cannot be inferred
     * from the neighbours.
     */
    public static final String EXTRA_EDOCUMENT_RESPONSE = "garveren.intent.extra.EDOC_RSP";
    public static final String EXTRA_EDOCUMENT_CODE = "garveren.intent.extra.EDOCUMENT_CODE";
    public static final String EXTRA_EDOCUMENT_CONTENT = "garveren.intent.extra.EDOC_CON";
    public static final String EXTRA_EDOCUMENT_NUMBER = "garveren.intent.extra.EDOCUMENT_NUMBER";
    public static final String EXTRA_EDOCUMENT_VKNTCKN = "garveren.intent.extra.EDOCUMENT_VKNTCKN";
    /**
     * The key is the bare word CATEGORY with no EDOCUMENT part. It is an ordinary extra and has
     * nothing to do with intent categories added through Intent.addCategory.
     */
    public static final String EXTRA_EDOCUMENT_CATEGORY = "garveren.intent.extra.CATEGORY";
    public static final String EXTRA_EDOCUMENT_PRM = "garveren.intent.extra.EDOCUMENT_PRM";
    public static final String EXTRA_EDOCUMENT_CANCELLED = "garveren.intent.extra.EDOCUMENT_CANCELLED";
    public static final String EXTRA_POINTS_TO_USE = "garveren.intent.extra.POINTS_TO_USE";
    public static final String EXTRA_POINTS_USED = "garveren.intent.extra.POINTS_USED";
    public static final String EXTRA_AMOUNT_TO_PAY = "garveren.intent.extra.AMOUNT_TO_PAY";
    public static final String EXTRA_AMOUNT_PAID = "garveren.intent.extra.AMOUNT_PAID";
    public static final String EXTRA_AUDIT_LOG = "garveren.intent.extra.AUDIT_LOG";
    public static final String EXTRA_SERVICE_PROCESS_CODE = "garveren.intent.extra.SERVICE_PROCESS_CODE";
    public static final String EXTRA_SESSION_STATUS = "garveren.intent.extra.SESSION_STATUS";
    /**
     * Four keys cross STARTUP and EVERY_CHANGE with SSN and NAME_SURNAME. The HIDE_SSN_DATA and
     * HIDE_NAME_SURNAME_DATA keys below cover the same two kinds of data.
     */
    public static final String EXTRA_MIX_KEY_STARTUP_SSN = "garveren.intent.extra.MIX_KEY_STARTUP_SSN";
    public static final String EXTRA_MIX_KEY_EVERY_CHANGE_SSN = "garveren.intent.extra.MIX_KEY_EVERY_CHANGE_SSN";
    public static final String EXTRA_MIX_KEY_STARTUP_NAME_SURNAME = "garveren.intent.extra.MIX_KEY_STARTUP_NAME_SURNAME";
    public static final String EXTRA_MIX_KEY_EVERY_CHANGE_NAME_SURNAME = "garveren.intent.extra.MIX_KEY_EVERY_CHANGE_NAME_SURNAME";
    public static final String EXTRA_FILE_PROVIDER = "garveren.intent.extra.FILE_PROVIDER";
    public static final String EXTRA_INTEGRATION_XML_REQUEST = "garveren.intent.extra.INTEGRATION_XML_REQUEST";
    public static final String EXTRA_HIDE_SSN_DATA = "garveren.intent.extra.HIDE_SSN_DATA";
    public static final String EXTRA_HIDE_NAME_SURNAME_DATA = "garveren.intent.extra.HIDE_NAME_SURNAME_DATA";
    public static final String EXTRA_REMAINING_PASSWORD_COUNT = "garveren.intent.extra.REMAINING_PASSWORD_COUNT";
    public static final String EXTRA_READ_CARD_INTERFACE = "garveren.intent.extra.READ_CARD_INTERFACE";
    public static final String EXTRA_READ_CARD_OPERATION_TYPE = "garveren.intent.extra.READ_CARD_OPERATION_TYPE";
    public static final String EXTRA_READ_CARD_TIMEOUT = "garveren.intent.extra.READ_CARD_TIMEOUT";
    public static final String EXTRA_CONTAINS_TERMINAL_INFO = "garveren.intent.extra.CONTAINS_TERMINAL_INFO";
    public static final String EXTRA_PAN = "garveren.intent.extra.PAN";
    /**
     * EXTRA_VALUE's key is a prefix of this key and of the DATE, TIME and NUMBER keys. A
     * startsWith(EXTRA_VALUE) scan over bundle keys therefore matches all five, while Bundle
     * lookups compare whole keys and keep them apart.
     */
    public static final String EXTRA_VALUE_DATETIME = "garveren.intent.extra.VALUE_DATETIME";
    public static final String EXTRA_VALUE_DATE = "garveren.intent.extra.VALUE_DATE";
    public static final String EXTRA_VALUE_TIME = "garveren.intent.extra.VALUE_TIME";
    public static final String EXTRA_VALUE_NUMBER = "garveren.intent.extra.VALUE_NUMBER";
    public static final String EXTRA_IS_VERIFIED = "garveren.intent.extra.IS_VERIFIED";
    public static final String EXTRA_DECLARATION_TYPE = "garveren.intent.extra.DECLARATION_TYPE";
    public static final String EXTRA_IS_INFO_RECEIPT = "garveren.intent.extra.IS_INFO_RECEIPT";
    public static final String EXTRA_DECLARATION_VALUE = "garveren.intent.extra.DECLARATION_VALUE";
    public static final String EXTRA_SERVICE_ACTIVITY_NAME = "garveren.intent.extra.SERVICE_ACTIVITY_NAME";
    /**
     * The doubled segment is part of the key: the value reads extra.EXTRA_SERVICE_OP_TYPE. The
     * same holds for the EXTRA_REPORT_* keys, EXTRA_LOGO_LINES, EXTRA_OPERATION_MODE and
     * EXTRA_FISCALIZATION_DATE, so a hand-written key must keep the inner EXTRA_. The modifier
     * order final static is equivalent to static final.
     */
    public final static String EXTRA_SERVICE_OP_TYPE = "garveren.intent.extra.EXTRA_SERVICE_OP_TYPE";
    public static final String EXTRA_PAYMENT_INFO = "garveren.intent.extra.PAYMENT_INFO";
    public static final String EXTRA_PAYMENT_DATA = "garveren.intent.extra.PAYMENT_DATA";
    public static final String EXTRA_REFUND_DATA = "garveren.intent.extra.REFUND_DATA";
    public static final String EXTRA_VOID_DATA = "garveren.intent.extra.VOID_DATA";
    public static final String EXTRA_REPORT_HEADER = "garveren.intent.extra.EXTRA_REPORT_HEADER";
    public static final String EXTRA_REPORT_START_DATE = "garveren.intent.extra.EXTRA_REPORT_START_DATE";
    public static final String EXTRA_REPORT_END_DATE = "garveren.intent.extra.EXTRA_REPORT_END_DATE";
    public static final String EXTRA_REPORT_CATEGORY = "garveren.intent.extra.EXTRA_REPORT_CATEGORY";
    public static final String EXTRA_END_OF_DAY_TIME = "garveren.intent.extra.END_OF_DAY_TIME";
    public static final String EXTRA_END_OF_DAY_DATA = "garveren.intent.extra.END_OF_DAY_DATA";
    public static final String EXTRA_START_APP = "garveren.intent.extra.START_APP";
    public static final String EXTRA_APP_PACKAGE = "garveren.intent.extra.APP_PACKAGE";
    public static final String EXTRA_CARD_DATA = "garveren.intent.extra.CARD_DATA";
    public static final String EXTRA_RRN = "garveren.intent.extra.RRN";
    public static final String EXTRA_TECHNICIAN_ID = "garveren.intent.extra.TECHNICIAN_ID";
    public static final String EXTRA_TECHNICIAN_NAME = "garveren.intent.extra.TECHNICIAN_NAME";
    public static final String EXTRA_TECHNICIAN_PHONE = "garveren.intent.extra.TECHNICIAN_PHONE";
    public static final String EXTRA_CERTIFICATE = "garveren.intent.extra.CERTIFICATE";
    public static final String EXTRA_DEVICE_MODEL = "garveren.intent.extra.DEVICE_MODEL";
    public static final String EXTRA_DEVICE_CERTIFICATE_PATH = "garveren.intent.extra.DEVICE_CERTIFICATE_PATH";
    public static final String EXTRA_CERTIF_DATA =  "garveren.intent.extra.CERTIF_DATA";
    /**
     * The key is READ_CARD_MESSAGE, without RESULT.
     */
    public static final String EXTRA_READ_CARD_RESULT_MESSAGE = "garveren.intent.extra.READ_CARD_MESSAGE";
    /**
     * This key and ACTION_SCAN_MESSAGE share the tail SCAN_MESSAGE and differ only in the
     * extra/action segment. Passing one where the other belongs compiles but matches nothing.
     */
    public static final String EXTRA_SCAN_RESULT_MESSAGE = "garveren.intent.extra.SCAN_MESSAGE";
    public static final String EXTRA_SCAN_TYPE = "garveren.intent.extra.SCAN_TYPE";
    public static final String EXTRA_ERROR_CODE = "garveren.intent.extra.ERROR_CODE";
    public static final String EXTRA_ERROR_MSG = "garveren.intent.extra.ERROR_MSG";
    public static final String EXTRA_ERROR_DETAIL = "garveren.intent.extra.ERROR_DETAIL";
    public static final String EXTRA_FEASIBILITY = "garveren.intent.extra.FEASIBILITY";
    public static final String EXTRA_INSTALLMENT = "garveren.intent.extra.INSTALLMENT";
    public static final String EXTRA_IS_DETAIL = "garveren.intent.extra.IS_DETAIL";
    public static final String EXTRA_ENTRY_MODE = "garveren.intent.extra.ENTRY_MODE";
    public static final String EXTRA_DECRYPTED_RANDOM_SESSION_KEY = "garveren.intent.extra.DECRYPTED_RANDOM_SESSION_KEY";
    public static final String EXTRA_DEFAULT_BANK = "garveren.intent.extra.DEFAULT_BANK";
    /**
     * The SET_ part exists only in the constant name; the keys are CONNECTED_POS and RESTART_TIME.
     */
    public static final String EXTRA_SET_CONNECTED_POS = "garveren.intent.extra.CONNECTED_POS";
    public static final String EXTRA_SET_RESTART_TIME = "garveren.intent.extra.RESTART_TIME";
    public static final String EXTRA_JSON_CONTENT = "garveren.intent.extra.JSON_CON";
    public static final String EXTRA_FISCAL_CERT_PATH = "garveren.intent.extra.FISCAL_CERT_PATH";
    public static final String EXTRA_SLIP_NAME = "garveren.intent.extra.SLIP_NAME";
    public static final String EXTRA_SFA_STATE = "garveren.intent.extra.SFA_STATE";
    public static final String EXTRA_IS_SUPPORT_D10 = "garveren.intent.extra.IS_SUPPORT_D10";
    public static final String EXTRA_FLASH_MODE = "garveren.intent.extra.FLASH_MODE";
    public static final String EXTRA_IS_RKL_PROCESS = "garveren.intent.extra.IS_RKL_PROCESS";
    public static final String EXTRA_FONT_SIZE = "garveren.intent.extra.FONT_SIZE";
    public static final String EXTRA_FONT_STYLE = "garveren.intent.extra.FONT_STYLE";
    public static final String EXTRA_LOGO_LINES = "garveren.intent.extra.EXTRA_LOGO_LINES";
    public static final String EXTRA_ALIGNMENT = "garveren.intent.extra.ALIGNMENT";
    public static final String EXTRA_OPERATION_MODE = "garveren.intent.extra.EXTRA_OPERATION_MODE";
    /**
     * The key is INIT_COMPLETED_SUCCESS, which shares no word with the constant name.
     */
    public static final String EXTRA_INIT_BROADCAST_DATA = "garveren.intent.extra.INIT_COMPLETED_SUCCESS";
    /**
     * The key is DEVELOPER_OPTIONS, which shares no word with the constant name.
     */
    public static final String EXTRA_IS_DEVELOPER_DEVICE = "garveren.intent.extra.DEVELOPER_OPTIONS";
    /**
     * Like the scan pair, this extra key and ACTION_D10_MESSAGE differ only in the extra/action
     * segment.
     */
    public static final String EXTRA_D10_MESSAGE = "garveren.intent.extra.D10_MESSAGE";
    public static final String EXTRA_SUPPORT_507 = "garveren.intent.extra.SUPPORT_507";
    public static final String EXTRA_FISCALIZATION_DATE = "garveren.intent.extra.EXTRA_FISCALIZATION_DATE";
    public static final String EXTRA_RETURN_SLIP_CONTENT = "garveren.intent.extra.RETURN_SLIP_CONTENT";
    /**
     * The direct-bank keys are abbreviated: DIRECT_BANK, DIRECT_BANK_CRD and DIRECT_BANK_DBT. The
     * default-bank keys spell out DEFAULT_BANK_CREDIT and DEFAULT_BANK_DEBIT, so
     * EXTRA_DEFAULT_DIRECT_BANK_CREDIT is stored under ...extra.DIRECT_BANK_CRD.
     */
    public static final String EXTRA_DEFAULT_DIRECT_BANK = "garveren.intent.extra.DIRECT_BANK";
    public static final String EXTRA_DEFAULT_DIRECT_BANK_CREDIT = "garveren.intent.extra.DIRECT_BANK_CRD";
    public static final String EXTRA_DEFAULT_DIRECT_BANK_DEBIT = "garveren.intent.extra.DIRECT_BANK_DBT";
    public static final String EXTRA_DEFAULT_BANK_CREDIT = "garveren.intent.extra.DEFAULT_BANK_CREDIT";
    public static final String EXTRA_DEFAULT_BANK_DEBIT = "garveren.intent.extra.DEFAULT_BANK_DEBIT";


    //App intent actions
    public static final String ACTION_INIT_BROADCAST = "garveren.intent.action.INIT";
    public static final String ACTION_APP_LIST = "garveren.intent.action.APP_LIST";
    public static final String ACTION_EWAYBILL = "garveren.intent.action.EWAYBILL";
    public static final String ACTION_TERMINAL_INFO = "garveren.intent.action.TERMINAL_INFO";
    public static final String ACTION_PRINTER_SETTING = "garveren.intent.action.PRINTER_SETTING";
    public static final String ACTION_NOTIFICATION = "garveren.intent.action.NOTIFICATION";
    public static final String ACTION_PORTAL_ADDRESS = "garveren.intent.action.PORTAL_ADDRESS";
    public static final String ACTION_EINVOICE_USER_LIST = "garveren.intent.action.EINVOICE_USER_LIST";
    public static final String ACTION_DAILY_REPORT = "garveren.intent.action.DAILY_REPORT";
    public static final String ACTION_SCAN_MESSAGE = "garveren.intent.action.SCAN_MESSAGE";
    public static final String ACTION_SCAN_EVENT = "garveren.intent.action.SCAN_EVENT";
    public static final String ACTION_EARCHIVE = "garveren.intent.action.EARCHIVE";
    /**
     * Some actions are camel case (InitTechpos, InitPaymentManager, StartRKLProcedure,
     * SaveRootCertif) while others are upper case. Matching is case-sensitive, so InitTechpos and
     * INITTECHPOS are different actions.
     */
    public static final String ACTION_TECHPOS_INIT = "garveren.intent.action.InitTechpos";
    public static final String ACTION_PM_MANAGER_INIT = "garveren.intent.action.InitPaymentManager";
    public static final String ACTION_EINVOICE = "garveren.intent.action.EINVOICE";
    public static final String ACTION_PM_START_RKL_PROC = "garveren.intent.action.StartRKLProcedure";
    public static final String ACTION_PM_SAVE_ROOT_CERTIF = "garveren.intent.action.SaveRootCertif";
    /**
     * The action is END_OF_DAY, while ACTION_DO_ENDOFDAY below is DO_ENDOFDAY with no underscores.
     * They are two separate actions, and a filter for one does not receive the other.
     */
    public static final String ACTION_PM_END_OF_DAY = "garveren.intent.action.END_OF_DAY";
    public static final String ACTION_READ_PARAMS = "garveren.intent.action.READ_PARAMS";
    public static final String ACTION_PRINT_SLIP = "garveren.intent.action.PRINT_SLIP";
    public static final String ACTION_DO_ENDOFDAY = "garveren.intent.action.DO_ENDOFDAY";
    public static final String ACTION_PRINT_LINE = "garveren.intent.action.PRINT_LINE";
    public static final String ACTION_VOID_DOCUMENT = "garveren.intent.action.VOID_DOCUMENT";
    /**
     * Despite ending in AcquirerSelectService, this is an action string, not a class name, and is
     * matched like any other action.
     */
    public static final String ACTION_ACQUIRER_SELECT = "garveren.intent.action.AcquirerSelectService";
    public static final String ACTION_D10_MESSAGE = "garveren.intent.action.D10_MESSAGE";
    public static final String ACTION_SELF_EMPLOYMENT_RECEIPT = "garveren.intent.action.SELF_EMPLOYMENT_RECEIPT";
    /**
     * No dots and all underscores, so this value shares no prefix with the other actions. A
     * startsWith check on garveren.intent.action does not match it.
     */
    public static final String ACTION_INIT_RECEIVER_COMPLETED = "garveren_droid_action_init_completed";
    public static final String ACTION_PRODUCERRECEIPT = "garveren.intent.action.ACTION_PRODUCERRECEIPT";
    /**
     * Starts with android. before garveren and mixes case in External_APP_CONFIG. The whole
     * string, including that prefix and casing, must match exactly.
     */
    public static final String ACTION_External_APP_CONFIG = "android.garveren.intent.action.External_APP_CONFIG";

    /**
     * Sits among the actions but is an extra key. It is distinct from ACTION_TYPE, whose value is
     * the bare word ACTION.
     */
    public static final String EXTRA_ACTION_NAME = "garveren.intent.extra.ACTION_NAME";
    public static final String ACTION_READ_CARD = "garveren.intent.action.READ_CARD";

    /**
     * READ_TERMINAL is a separate action from ACTION_TERMINAL_INFO; the two share no string.
     */
    public static final String ACTION_READ_TERMINAL = "garveren.intent.action.READ_TERMINAL";

    //Broadcast Status
    public static final String NL_BROADCAST_STATUS = "garveren.droid.broadcast.STATUS";
    /**
     * ORIGIN_GARVEREN_SDK is ORIGIN_TAG plus ".GARVEREN_SDK". So a check like startsWith(ORIGIN_TAG) is
     * true for both the bare tag and the SDK origin.
     */
    public static final String ORIGIN_TAG = "garveren.intent.origin";
    public static final String ORIGIN_GARVEREN_SDK = "garveren.intent.origin.GARVEREN_SDK";
    /**
     * Like UPDATE_SETTINGS, this action differs from its pair only in the verb.
     */
    public static final String ACTION_UPDATE_SETTINGS = "garveren.intent.action.UPDATE_SETTINGS";
    public static final String ACTION_GET_SETTINGS = "garveren.intent.action.GET_SETTINGS";

    public static final String ACTION_OPEN_TARGET = "garveren.intent.action.OPEN_TARGET";
    /**
     * NOTIFICATION_TARGET is a separate key from EXTRA_TARGET_ID's TARGET_ID. A value stored under
     * one is not found under the other.
     */
    public static final String EXTRA_NOTIFICATION_TARGET = "garveren.intent.extra.NOTIFICATION_TARGET";
    public static final String EXTRA_NOTIFICATION_CONTENT = "garveren.intent.extra.NOTIFICATION_CONTENT";
    /**
     * The modifier order final static is equivalent to static final, and the action follows the
     * usual garveren.intent.action prefix.
     */
    public final static String ACTION_GARVEREN_INFO_REQUEST = "garveren.intent.action.GARVEREN_INFO_REQUEST";
}
