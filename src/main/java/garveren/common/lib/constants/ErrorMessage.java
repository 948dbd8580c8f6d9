/*
 * Turns a numeric operation result code into the identifier of an Android string resource that
 * holds the matching user-facing message. The one static method switches over constants from
 * Errors and returns an R.string id for each known code. Any code without a case falls through to
 * a generic failure message. Callers receive an int resource id, not text, so they must resolve it
 * through Android resources before showing it. The class holds no state and is never instantiated.
 */
package garveren.common.lib.constants;

import garveren.common.lib.R;

public final class ErrorMessage {

  /**
   * The private constructor leaves the class as a holder for the static lookup only.
   */
  private ErrorMessage() {
    // do not use
  }

  /**
   * @param errorCode result code of an operation
   * @return error message according to the error code
   */
  public static int getErrorsString(int errorCode) {
    // Each case label must be a compile-time constant from Errors, and no two labels may share a
    // value, or the switch will not compile. Because the labels are distinct, the order of the
    // cases has no effect on the result.
    switch (errorCode) {

      // The printer and terminal readiness codes come first. Each returned R.string field must
      // exist as a string resource, or the reference here fails to compile, so a new case needs a
      // matching resource entry.
      case Errors.PRINTER_USEBLUTHOOTH_ABNORMAL:
        return R.string.PRINTER_USEBLUTHOOTH_ABNORMAL;
      case Errors.NEED_TERMINAL_SETUP:
        return R.string.NEED_TERMINAL_SETUP;
      case Errors.NEED_TERMINAL_KEY_LOAD:
        return R.string.NEED_TERMINAL_KEY_LOAD;
      case Errors.NEED_TERMINAL_KEY_EXCHANGE:
        return R.string.NEED_TERMINAL_KEY_EXCHANGE;
      case Errors.NEED_TERMINAL_PARAM_UPDATE:
        return R.string.NEED_TERMINAL_PARAM_UPDATE;
      // These two resource names differ from their error names (SET_UP_PRINTER and
      // PRINTER_NOT_SET_UP), so searching the resources by error name will not find them.
      case Errors.PRINTER_SET_UP_REQUIRED:
        return R.string.SET_UP_PRINTER;
      case Errors.PRINTER_SET_UP_FAILED:
        return R.string.PRINTER_NOT_SET_UP;
      case Errors.PRINTER_OUT_OF_PAPER:
        return R.string.PRINTER_OUT_OF_PAPER;
      case Errors.PRINTER_OVERHEAT:
        return R.string.PRINTER_OVERHEAT;
      case Errors.PRINTER_BUSY:
        return R.string.PRINTER_BUSY;
      case Errors.PRINTER_LOW_POWER:
        return R.string.PRINTER_LOW_POWER;
      case Errors.PRINTER_GENERAL_ERROR:
        return R.string.PRINTER_OUT_OF_PAPER;
      case Errors.PRINTER_DATA_PARSING_ERROR:
        return R.string.PRINTER_DATA_PARSING_ERROR;
      // Card reader and PIN input failures each map to a resource with the same name as the error.
      case Errors.CARDREADER_ERROR:
        return R.string.CARDREADER_ERROR;
      case Errors.PININPUT_ERROR:
        return R.string.PININPUT_ERROR;
      // The three uncaught-exception codes map to three separate resources, one for opening the
      // target, one for a successful transaction and one for a failed transaction.
      case Errors.UNCAUGHT_EXCEPTION_ON_OPEN_TARGET:
        return R.string.UNCAUGHT_EXCEPTION_ON_OPEN_TARGET;
      case Errors.UNCAUGHT_EXCEPTION_ON_SUCCESS_TRANSACTION:
        return R.string.UNCAUGHT_EXCEPTION_ON_SUCCESS_TRANSACTION;
      case Errors.UNCAUGHT_EXCEPTION_ON_FAIL_TRANSACTION:
        return R.string.UNCAUGHT_EXCEPTION_ON_FAIL_TRANSACTION;
      case Errors.OPERATION_FAILED:
        return R.string.OPERATION_FAILED;
      // The DES and AES key-load codes return resources spelled with an extra underscore
      // (COMMON_ENC_DES_KEY_LOAD_ERROR, COMMON_ENC_AES_KEY_LOAD_ERROR), not the Errors spelling.
      case Errors.COMMON_ENC_DESKEY_LOAD_ERROR:
        return R.string.COMMON_ENC_DES_KEY_LOAD_ERROR;
      case Errors.COMMON_ENC_AESKEY_LOAD_ERROR:
        return R.string.COMMON_ENC_AES_KEY_LOAD_ERROR;

      case Errors.CSR_PROCESS_FAILED:
        return R.string.CSR_PROCESS_FAILED;
      case Errors.ANOTHER_DOC_IN_PROGRESS:
        return R.string.ANOTHER_DOC_IN_PROGRESS;

      // The resource name uses the same CONNECTON spelling as the Errors constant, so a search for
      // the corrected word will find neither.
      case Errors.CONNECTON_FAILED:
        return R.string.CONNECTON_FAILED;
      case Errors.NO_RESPONSE:
        return R.string.NO_RESPONSE;

      case Errors.INCORRECT_CONTENT:
        return R.string.INCORRECT_CONTENT;
      case Errors.INCORRECT_MISSING_CONTENT:
        return R.string.INCORRECT_MISSING_CONTENT;
      case Errors.MISSING_CONTENT:
        return R.string.MISSING_CONTENT;
      case Errors.TERMINAL_NOT_SUPPORT_OPERATION:
        return R.string.TERMINAL_NOT_SUPPORT_OPERATION;
      case Errors.TERMINAL_INFO_NOT_RECEIVED:
        return R.string.TERMINAL_INFO_NOT_RECEIVED;
      // The transaction codes return resources shortened to a TRANS_ prefix. For example,
      // TRANSACTION_NOT_FOUND returns R.string.TRANS_NOT_FOUND.
      case Errors.TRANSACTION_NOT_FOUND:
        return R.string.TRANS_NOT_FOUND;
      case Errors.TRANSACTION_IS_CANCELLED:
        return R.string.TRANS_IS_CANCELLED;
      case Errors.TRANSACTION_DOESNT_BELONG_THIS_CARD:
        return R.string.TRANS_DOESNT_BELONG_THIS_CARD;
      case Errors.TRANSACTION_NOT_CANCELLABLE_VIA_CONTACTLESS:
        return R.string.TRANS_NOT_CANCELLABLE_VIA_CONTACTLESS;
      case Errors.TRANSACTION_CONTACTLESS_LIMIT_EXCEEDED:
        return R.string.TRANS_CONTACTLESS_LIMIT_EXCEEDED;

      // The certificate cases are grouped by kind: fiscal, SSL, back office, verifier and root.
      // Each group covers a missing, an expired and an invalid-format certificate. The
      // could-not-be-verified variants for SSL, back office and verifier come further down.
      case Errors.FISCAL_CERTIFICATE_NOT_EXIST:
        return R.string.FISCAL_CERTIFICATE_NOT_EXIST;
      case Errors.FISCAL_CERTIFICATE_EXPIRED:
        return R.string.FISCAL_CERTIFICATE_EXPIRED;
      case Errors.FISCAL_CERTIFICATE_COULD_NOT_BE_VERIFIED:
        return R.string.FISCAL_CERTIFICATE_COULD_NOT_BE_VERIFIED;
      // The NOT_EXIST codes for SSL, back office and root certificates return resources ending in
      // NOT_FOUND. The fiscal, verifier and back office root codes keep NOT_EXIST in the resource
      // name.
      case Errors.SSL_CERTIFICATE_NOT_EXIST:
        return R.string.SSL_CERTIFICATE_NOT_FOUND;
      case Errors.SSL_CERTIFICATE_EXPIRED:
        return R.string.SSL_CERTIFICATE_EXPIRED;
      case Errors.SSL_CERTIFICATE_INVALID_FORMAT:
        return R.string.SSL_CERTIFICATE_INVALID_FORMAT;
      case Errors.BACKOFFICE_CERTIFICATE_NOT_EXIST:
        return R.string.BACKOFFICE_CERTIFICATE_NOT_FOUND;
      case Errors.BACKOFFICE_CERTIFICATE_EXPIRED:
        return R.string.BACKOFFICE_CERTIFICATE_EXPIRED;
      case Errors.BACKOFFICE_CERTIFICATE_INVALID_FORMAT:
        return R.string.BACKOFFICE_CERTIFICATE_INVALID_FORMAT;
      case Errors.VERIFIER_CERTIFICATE_INVALID_FORMAT:
        return R.string.VERIFIER_CERTIFICATE_INVALID_FORMAT;
      case Errors.VERIFIER_CERTIFICATE_EXPIRED:
        return R.string.VERIFIER_CERTIFICATE_EXPIRED;
      case Errors.VERIFIER_CERTIFICATE_NOT_EXIST:
        return R.string.VERIFIER_CERTIFICATE_NOT_EXIST;
      case Errors.ROOT_CERTIFICATE_INVALID_FORMAT:
        return R.string.ROOT_CERTIFICATE_INVALID_FORMAT;
      case Errors.ROOT_CERTIFICATE_EXPIRED:
        return R.string.ROOT_CERTIFICATE_EXPIRED;
      case Errors.ROOT_CERTIFICATE_NOT_EXIST:
        return R.string.ROOT_CERTIFICATE_NOT_FOUND;
      case Errors.PRIMARY_KEY_LOAD_ERROR:
        return R.string.PRIMARY_KEY_LOAD_ERROR;
      case Errors.CERTIFICATE_INVALID_ATTRIBUTE:
        return R.string.CERTIFICATE_INVALID_ATTRIBUTE;
      case Errors.DEVICE_ROOT_DETECTED:
        return R.string.DEVICE_ROOT_DETECTED;
      case Errors.SFA_INTEGRITY_FAILED:
        return R.string.SFA_INTEGRITY_FAILED;

      // TECHPOS_NOT_EXIST sits below the parameter download codes rather than beside these two.
      // That placement does not change the result, since case order is irrelevant.
      case Errors.TECHPOS_IP_PORT_NOT_DEFINED:
        return R.string.TECHPOS_IP_PORT_NOT_DEFINED;
      case Errors.TECHPOS_COULD_NOT_OPEN:
        return R.string.TECHPOS_COULD_NOT_OPEN;

      case Errors.BACKOFFICE_PARAM_DOWNLOAD_ERROR:
        return R.string.BACKOFFICE_PARAM_DOWNLOAD_ERROR;
      case Errors.SDSX_PARAM_DOWNLOAD_ERROR:
        return R.string.SDSX_PARAM_DOWNLOAD_ERROR;
      case Errors.TECHPOS_NOT_EXIST:
        return R.string.TECHPOS_NOT_EXIST;

      case Errors.LOGO_LINES_MISSING_OR_NOT_DEFINED:
        return R.string.LOGO_LINES_MISSING_OR_NOT_DEFINED;

      // From here on the cases follow no grouping by subsystem, and each returns the resource with
      // exactly the same name as the error constant.
      case Errors.UNENCRYPTED_MESSAGE:
        return R.string.UNENCRYPTED_MESSAGE;
      case Errors.DEVICE_DATE_WRONG:
        return R.string.DEVICE_DATE_WRONG;
      case Errors.NTP_CONNECTION_ERROR:
        return R.string.NTP_CONNECTION_ERROR;
      case Errors.VOID_PAYMENT_UNSUCCESSFUL:
        return R.string.VOID_PAYMENT_UNSUCCESSFUL;
      // These could-not-be-verified codes complete the certificate groups above. They also return
      // same-named resources.
      case Errors.SSL_CERTIFICATE_COULD_NOT_BE_VERIFIED:
        return R.string.SSL_CERTIFICATE_COULD_NOT_BE_VERIFIED;
      case Errors.BACKOFFICE_CERTIFICATE_COULD_NOT_BE_VERIFIED:
        return R.string.BACKOFFICE_CERTIFICATE_COULD_NOT_BE_VERIFIED;
      case Errors.VERIFIER_CERTIFICATE_COULD_NOT_BE_VERIFIED:
        return R.string.VERIFIER_CERTIFICATE_COULD_NOT_BE_VERIFIED;
      // Back office root certificate codes form a separate group from the plain root and back
      // office certificate codes, with their own missing, expired and invalid-format messages.
      case Errors.BACKOFFICE_ROOT_CERTIFICATE_NOT_EXIST:
        return R.string.BACKOFFICE_ROOT_CERTIFICATE_NOT_EXIST;
      case Errors.BACKOFFICE_ROOT_CERTIFICATE_EXPIRED:
        return R.string.BACKOFFICE_ROOT_CERTIFICATE_EXPIRED;
      case Errors.BACKOFFICE_ROOT_CERTIFICATE_INVALID_FORMAT:
        return R.string.BACKOFFICE_ROOT_CERTIFICATE_INVALID_FORMAT;
      case Errors.SERVICE_COULD_NOT_OPEN:
        return R.string.SERVICE_COULD_NOT_OPEN;
      case Errors.SERVICE_NOT_EXIST:
        return R.string.SERVICE_NOT_EXIST;
      case Errors.PRODUCT_COULD_NOT_FOUND:
        return R.string.PRODUCT_COULD_NOT_FOUND;
      case Errors.APPLICATION_COULD_NOT_OPEN:
        return R.string.APPLICATION_COULD_NOT_OPEN;
      case Errors.RECORDS_COULD_NOT_FOUND:
        return R.string.RECORDS_COULD_NOT_FOUND;
      case Errors.SDSX_CONNECTION_ERROR:
        return R.string.SDSX_CONNECTION_ERROR;
      case Errors.PRM507_NOT_ACTIVE:
        return R.string.PRM507_NOT_ACTIVE;
      case Errors.DATA_NULL:
        return R.string.DATA_NULL;
      case Errors.FORMAT_INVALID:
        return R.string.FORMAT_INVALID;
      // Each of the six INTEGRATOR_ codes has its own message: no response from the app, no
      // response from the host, a login error, data not sent, e-mail/SMS sending and message
      // processing.
      case Errors.INTEGRATOR_APP_NOT_RESPONSE:
        return R.string.INTEGRATOR_APP_NOT_RESPONSE;
      case Errors.INTEGRATOR_HOST_NOT_RESPONSE:
        return R.string.INTEGRATOR_HOST_NOT_RESPONSE;
      case Errors.INTEGRATOR_LOGIN_ERROR:
        return R.string.INTEGRATOR_LOGIN_ERROR;
      case Errors.INTEGRATOR_DATA_COULD_NOT_BE_SENT:
        return R.string.INTEGRATOR_DATA_COULD_NOT_BE_SENT;
      case Errors.INTEGRATOR_EMAIL_SMS_SENDING_ERROR:
        return R.string.INTEGRATOR_EMAIL_SMS_SENDING_ERROR;
      case Errors.INTEGRATOR_MESSAGE_PROCESS_ERROR:
        return R.string.INTEGRATOR_MESSAGE_PROCESS_ERROR;
      case Errors.PRM_FOR_DOCUMENT_NOT_EXIST:
        return R.string.PRM_FOR_DOCUMENT_NOT_EXIST;
      case Errors.DOCUMENT_SALE_TOTAL_ZERO:
        return R.string.DOCUMENT_SALE_TOTAL_ZERO;
      case Errors.INTEGRATION_TYPE_IS_NONE:
        return R.string.INTEGRATION_TYPE_IS_NONE;
      case Errors.DOCUMENT_INTEGRITY_ERROR:
        return R.string.DOCUMENT_INTEGRITY_ERROR;
      case Errors.INTEGRATOR_NOT_EXIST:
        return R.string.INTEGRATOR_NOT_EXIST;
      case Errors.BKM_ID_NOT_FOUND:
        return R.string.BKM_ID_NOT_FOUND;
      case Errors.CHECK_USER_TCVKN_ERROR:
        return R.string.CHECK_USER_TCVKN_ERROR;
      // The network-level codes (network error, server timeout, no connection, HTTPS auth failure
      // and server error) each map to a separate message. This lets the user tell a missing link
      // from a fault reported by the server.
      case Errors.NETWORK_ERROR:
        return R.string.NETWORK_ERROR;
      case Errors.SERVER_TIMEOUT_ERROR:
        return R.string.SERVER_TIMEOUT_ERROR;
      case Errors.NO_CONNECTION:
        return R.string.NO_CONNECTION;
      case Errors.HTTPS_AUTHFAILURE_ERROR:
        return R.string.HTTPS_AUTHFAILURE_ERROR;
      case Errors.SERVER_ERROR:
        return R.string.SERVER_ERROR;
      case Errors.INCOMPATIBLE_DOCTYPE:
        return R.string.INCOMPATIBLE_DOCTYPE;
      case Errors.FORBIDDEN:
        return R.string.FORBIDDEN;
      case Errors.PM_BANKS_NOT_EXISTS:
        return R.string.PM_BANKS_NOT_EXISTS;
      // Date checks map missing, early and badly formatted fiscalization or document dates to
      // separate messages.
      case Errors.BEFORE_FISCALIZATION_DATE:
        return R.string.BEFORE_FISCALIZATION_DATE;
      case Errors.BEFORE_FIRST_DOCUMENT_DATE:
        return R.string.BEFORE_FIRST_DOCUMENT_DATE;
      case Errors.NOT_EXIST_FISCALIZATION_DATE:
        return R.string.NOT_EXIST_FISCALIZATION_DATE;
      case Errors.FISCALIZATION_DATE_INVALID_FORMAT:
        return R.string.FISCALIZATION_DATE_INVALID_FORMAT;
      case Errors.DOCUMENT_DATE_INVALID_FORMAT:
        return R.string.DOCUMENT_DATE_INVALID_FORMAT;
      case Errors.REPORT_NOT_EXIST:
        return R.string.REPORT_NOT_EXIST;

      // ENTEGRATOR_ERROR_INDEX keeps this spelling in both the Errors constant and the resource
      // name.
      case Errors.ENTEGRATOR_ERROR_INDEX:
        return R.string.ENTEGRATOR_ERROR_INDEX;
      case Errors.MESSAGE_ID_WRONG:
        return R.string.MESSAGE_ID_WRONG;
      case Errors.DATA_NOT_SAVED:
        return R.string.DATA_NOT_SAVED;
      case Errors.WRONG_FORMAT:
        return R.string.WRONG_FORMAT;
      case Errors.DATA_COULD_NOT_SENT:
        return R.string.DATA_COULD_NOT_SENT;

      case Errors.POSX_IP_PORT_NOT_DEFINED:
        return R.string.POSX_IP_PORT_NOT_DEFINED;
      case Errors.UNKNOWN_DOCUMENT:
        return R.string.UNKNOWN_DOCUMENT;

      // These document-state codes return same-named messages for an invalid identity number, an
      // already cancelled document, no active document, number or category mismatches, a print
      // file error and a wrong sale app package.
      case Errors.INVALID_IDENTITY_NUM:
        return R.string.INVALID_IDENTITY_NUM;
      case Errors.DOCUMENT_ALREADY_CANCELED:
        return R.string.DOCUMENT_ALREADY_CANCELED;
      case Errors.NO_ACTIVE_DOCUMENT:
        return R.string.NO_ACTIVE_DOCUMENT;
      case Errors.DOC_NUMBER_MISMATCHING:
        return R.string.DOC_NUMBER_MISMATCHING;
      case Errors.DOC_CATEGORY_MISMATCHING:
        return R.string.DOC_CATEGORY_MISMATCHING;
      case Errors.DOC_PRINT_FILE_ERROR:
        return R.string.DOC_PRINT_FILE_ERROR;
      case Errors.WRONG_DOC_SALEAPP_PACKAGE:
        return R.string.WRONG_DOC_SALEAPP_PACKAGE;

      // SUCCESS is handled here among the end-of-day and batch codes. A successful result
      // therefore yields a displayable message of its own instead of the generic FAILURE text from
      // the default branch.
      case Errors.NEED_ENDOFDAY:
        return R.string.NEED_ENDOFDAY;
      case Errors.RECONCILIATION_FAILED:
        return R.string.RECONCILIATION_FAILED;
      case Errors.NEED_RECONCILIATION:
        return R.string.NEED_RECONCILIATION;
      case Errors.DATE_CHANGE_FAILED:
        return R.string.DATE_CHANGE_FAILED;
      case Errors.SUCCESS:
        return R.string.SUCCESS;
      case Errors.ENDOFDAY_FAILED:
        return R.string.ENDOFDAY_FAILED;
      case Errors.TRAN_NOT_FOUND_IN_BATCH:
        return R.string.TRAN_NOT_FOUND_IN_BATCH;
      case Errors.FAILED_TO_SAVE_IN_BATCH:
        return R.string.FAILED_TO_SAVE_IN_BATCH;
      case Errors.FAILED_TO_GET_SLIP:
        return R.string.FAILED_TO_GET_SLIP;
      case Errors.EMPTY_BATCH:
        return R.string.EMPTY_BATCH;

      // A user interrupt and a user timeout get separate messages, so cancellation and inactivity
      // read differently.
      case Errors.USER_INTERRUPT:
        return R.string.USER_INTERRUPT;
      case Errors.USER_TIMEOUT:
        return R.string.USER_TIMEOUT;

      case Errors.DEVELOPER_PARAMETER_NOT_FOUND:
        return R.string.DEVELOPER_PARAMETER_NOT_FOUND;
      case Errors.SYSTEM_ERROR_TRY_AGAIN:
        return R.string.SYSTEM_ERROR_TRY_AGAIN;
      case Errors.DOC_IN_PROGRESS_CANT_OPEN_SERVICE:
        return R.string.DOC_IN_PROGRESS_CANT_OPEN_SERVICE;
      case Errors.FISCAL_SERVICE_NOT_READY:
        return R.string.FISCAL_SERVICE_NOT_READY;
      case Errors.AUDIT_FILES_CORRUPTED:
        return R.string.AUDIT_FILES_CORRUPTED;
      case Errors.LOCATION_OUT_OF_RANGE:
        return R.string.LOCATION_OUT_OF_RANGE;
      case Errors.SERVICE_REQUIRED:
        return R.string.SERVICE_REQUIRED;

      // IN_SERVICE here is an Errors constant. Nothing in this method ties its value to the
      // IN_SERVICE bit flag in ServiceStatus.
      case Errors.IN_SERVICE:
        return R.string.IN_SERVICE;

      // RESTART_REQUIRED is likewise read from Errors, not from the ServiceStatus flag of the same
      // name.
      case Errors.RESTART_REQUIRED:
        return R.string.RESTART_REQUIRED;

      // Any code with no case returns the generic FAILURE resource, including a value added to
      // Errors without a case here. The method therefore never throws on unknown input.
      default:
        return  R.string.FAILURE;
    }
  }
}
