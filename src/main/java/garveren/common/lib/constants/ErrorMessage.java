package garveren.common.lib.constants;

import garveren.common.lib.R;

/**
 * Maps numeric operation result codes to string resource ids of this library; only the static
 * lookup is exposed and the class cannot be instantiated.
 */
public final class ErrorMessage {

  private ErrorMessage() {
    // do not use
  }

  /**
   * @param errorCode result code of an operation
   * @return error message according to the error code
   */
  public static int getErrorsString(int errorCode) {
    // The value returned is an R.string id, not text, so resolve it through a Context, for example
    // with getString, before showing it. Case order has no effect on the result. Java rejects
    // duplicate case labels at compile time, so each code maps to exactly one message. A case
    // naming a string resource that does not exist fails the build.
    switch (errorCode) {

      case 209:
        return R.string.PRINTER_USEBLUTHOOTH_ABNORMAL;
      case 49:
        return R.string.NEED_TERMINAL_SETUP;
      case 48:
        return R.string.NEED_TERMINAL_KEY_LOAD;
      case 50:
        return R.string.NEED_TERMINAL_KEY_EXCHANGE;
      case 51:
        return R.string.NEED_TERMINAL_PARAM_UPDATE;
      case 210:
        return R.string.SET_UP_PRINTER;
      case 211:
        return R.string.PRINTER_NOT_SET_UP;
      case 202:
        return R.string.PRINTER_OUT_OF_PAPER;
      case 203:
        return R.string.PRINTER_OVERHEAT;
      case 204:
        return R.string.PRINTER_BUSY;
      case 206:
        return R.string.PRINTER_LOW_POWER;
      // 205 returns the same id as 202, so both codes show the out-of-paper text and cannot be
      // told apart from the returned value.
      case 205:
        return R.string.PRINTER_OUT_OF_PAPER;
      case 201:
        return R.string.PRINTER_DATA_PARSING_ERROR;
      case 207:
        return R.string.CARDREADER_ERROR;
      case 208:
        return R.string.PININPUT_ERROR;
      case 214:
        return R.string.UNCAUGHT_EXCEPTION_ON_OPEN_TARGET;
      case 213:
        return R.string.UNCAUGHT_EXCEPTION_ON_SUCCESS_TRANSACTION;
      case 212:
        return R.string.UNCAUGHT_EXCEPTION_ON_FAIL_TRANSACTION;
      // 99 has its own message, OPERATION_FAILED, which is a different resource from the FAILURE
      // text that unknown codes get.
      case 99:
        return R.string.OPERATION_FAILED;
      case 322:
        return R.string.COMMON_ENC_DES_KEY_LOAD_ERROR;
      case 323:
        return R.string.COMMON_ENC_AES_KEY_LOAD_ERROR;

      case 324:
        return R.string.CSR_PROCESS_FAILED;
      case 319:
        return R.string.ANOTHER_DOC_IN_PROGRESS;

      case 16:
        return R.string.CONNECTON_FAILED;
      case 17:
        return R.string.NO_RESPONSE;

      case 112:
        return R.string.INCORRECT_CONTENT;
      case 113:
        return R.string.INCORRECT_MISSING_CONTENT;
      case 114:
        return R.string.MISSING_CONTENT;
      case 115:
        return R.string.TERMINAL_NOT_SUPPORT_OPERATION;
      case 116:
        return R.string.TERMINAL_INFO_NOT_RECEIVED;
      case 117:
        return R.string.TRANS_NOT_FOUND;
      case 118:
        return R.string.TRANS_IS_CANCELLED;
      case 119:
        return R.string.TRANS_DOESNT_BELONG_THIS_CARD;
      case 120:
        return R.string.TRANS_NOT_CANCELLABLE_VIA_CONTACTLESS;
      case 121:
        return R.string.TRANS_CONTACTLESS_LIMIT_EXCEEDED;

      case 301:
        return R.string.FISCAL_CERTIFICATE_NOT_EXIST;
      case 302:
        return R.string.FISCAL_CERTIFICATE_EXPIRED;
      case 303:
        return R.string.FISCAL_CERTIFICATE_COULD_NOT_BE_VERIFIED;
      case 304:
        return R.string.SSL_CERTIFICATE_NOT_FOUND;
      case 305:
        return R.string.SSL_CERTIFICATE_EXPIRED;
      case 306:
        return R.string.SSL_CERTIFICATE_INVALID_FORMAT;
      case 307:
        return R.string.BACKOFFICE_CERTIFICATE_NOT_FOUND;
      case 308:
        return R.string.BACKOFFICE_CERTIFICATE_EXPIRED;
      case 309:
        return R.string.BACKOFFICE_CERTIFICATE_INVALID_FORMAT;
      case 310:
        return R.string.VERIFIER_CERTIFICATE_INVALID_FORMAT;
      case 311:
        return R.string.VERIFIER_CERTIFICATE_EXPIRED;
      case 312:
        return R.string.VERIFIER_CERTIFICATE_NOT_EXIST;
      case 313:
        return R.string.ROOT_CERTIFICATE_INVALID_FORMAT;
      case 314:
        return R.string.ROOT_CERTIFICATE_EXPIRED;
      case 315:
        return R.string.ROOT_CERTIFICATE_NOT_FOUND;
      case 316:
        return R.string.PRIMARY_KEY_LOAD_ERROR;
      case 317:
        return R.string.CERTIFICATE_INVALID_ATTRIBUTE;
      case 318:
        return R.string.DEVICE_ROOT_DETECTED;
      case 320:
        return R.string.SFA_INTEGRITY_FAILED;

      case 321:
        return R.string.TECHPOS_IP_PORT_NOT_DEFINED;
      case 325:
        return R.string.TECHPOS_COULD_NOT_OPEN;

      case 357:
        return R.string.BACKOFFICE_PARAM_DOWNLOAD_ERROR;
      case 358:
        return R.string.SDSX_PARAM_DOWNLOAD_ERROR;
      case 361:
        return R.string.TECHPOS_NOT_EXIST;

      case 359:
        return R.string.LOGO_LINES_MISSING_OR_NOT_DEFINED;

      case 351:
        return R.string.UNENCRYPTED_MESSAGE;
      case 353:
        return R.string.DEVICE_DATE_WRONG;
      case 354:
        return R.string.NTP_CONNECTION_ERROR;
      case 356:
        return R.string.VOID_PAYMENT_UNSUCCESSFUL;
      case 362:
        return R.string.SSL_CERTIFICATE_COULD_NOT_BE_VERIFIED;
      case 363:
        return R.string.BACKOFFICE_CERTIFICATE_COULD_NOT_BE_VERIFIED;
      case 364:
        return R.string.VERIFIER_CERTIFICATE_COULD_NOT_BE_VERIFIED;
      case 365:
        return R.string.BACKOFFICE_ROOT_CERTIFICATE_NOT_EXIST;
      case 366:
        return R.string.BACKOFFICE_ROOT_CERTIFICATE_EXPIRED;
      case 367:
        return R.string.BACKOFFICE_ROOT_CERTIFICATE_INVALID_FORMAT;
      case 368:
        return R.string.SERVICE_COULD_NOT_OPEN;
      case 369:
        return R.string.SERVICE_NOT_EXIST;
      case 370:
        return R.string.PRODUCT_COULD_NOT_FOUND;
      case 371:
        return R.string.APPLICATION_COULD_NOT_OPEN;
      case 372:
        return R.string.RECORDS_COULD_NOT_FOUND;
      case 375:
        return R.string.SDSX_CONNECTION_ERROR;
      case 401:
        return R.string.PRM507_NOT_ACTIVE;
      case 403:
        return R.string.DATA_NULL;
      case 404:
        return R.string.FORMAT_INVALID;
      case 405:
        return R.string.INTEGRATOR_APP_NOT_RESPONSE;
      case 406:
        return R.string.INTEGRATOR_HOST_NOT_RESPONSE;
      case 407:
        return R.string.INTEGRATOR_LOGIN_ERROR;
      case 408:
        return R.string.INTEGRATOR_DATA_COULD_NOT_BE_SENT;
      case 410:
        return R.string.INTEGRATOR_EMAIL_SMS_SENDING_ERROR;
      case 411:
        return R.string.INTEGRATOR_MESSAGE_PROCESS_ERROR;
      case 412:
        return R.string.PRM_FOR_DOCUMENT_NOT_EXIST;
      case 413:
        return R.string.DOCUMENT_SALE_TOTAL_ZERO;
      case 414:
        return R.string.INTEGRATION_TYPE_IS_NONE;
      case 415:
        return R.string.DOCUMENT_INTEGRITY_ERROR;
      case 416:
        return R.string.INTEGRATOR_NOT_EXIST;
      // 96 sits among the 4xx codes only for reading; the lookup goes by value, not by position in
      // the switch.
      case 96:
        return R.string.BKM_ID_NOT_FOUND;
      case 417:
        return R.string.CHECK_USER_TCVKN_ERROR;
      case 374:
        return R.string.NETWORK_ERROR;
      case 379:
        return R.string.SERVER_TIMEOUT_ERROR;
      case 378:
        return R.string.NO_CONNECTION;
      case 377:
        return R.string.HTTPS_AUTHFAILURE_ERROR;
      case 380:
        return R.string.SERVER_ERROR;
      case 360:
        return R.string.INCOMPATIBLE_DOCTYPE;
      case 347:
        return R.string.FORBIDDEN;
      case 707:
        return R.string.PM_BANKS_NOT_EXISTS;
      case 341:
        return R.string.BEFORE_FISCALIZATION_DATE;
      case 342:
        return R.string.BEFORE_FIRST_DOCUMENT_DATE;
      case 343:
        return R.string.NOT_EXIST_FISCALIZATION_DATE;
      case 344:
        return R.string.FISCALIZATION_DATE_INVALID_FORMAT;
      case 345:
        return R.string.DOCUMENT_DATE_INVALID_FORMAT;
      case 346:
        return R.string.REPORT_NOT_EXIST;

      case 400:
        return R.string.ENTEGRATOR_ERROR_INDEX;
      case 501:
        return R.string.MESSAGE_ID_WRONG;
      case 502:
        return R.string.DATA_NOT_SAVED;
      case 503:
        return R.string.WRONG_FORMAT;
      case 504:
        return R.string.DATA_COULD_NOT_SENT;

      case 801:
        return R.string.POSX_IP_PORT_NOT_DEFINED;
      case 409:
        return R.string.UNKNOWN_DOCUMENT;

      case 600:
        return R.string.INVALID_IDENTITY_NUM;
      case 601:
        return R.string.DOCUMENT_ALREADY_CANCELED;
      case 602:
        return R.string.NO_ACTIVE_DOCUMENT;
      case 603:
        return R.string.DOC_NUMBER_MISMATCHING;
      case 604:
        return R.string.DOC_CATEGORY_MISMATCHING;
      case 605:
        return R.string.DOC_PRINT_FILE_ERROR;
      case 606:
        return R.string.WRONG_DOC_SALEAPP_PACKAGE;

      case 32:
        return R.string.NEED_ENDOFDAY;
      case 506:
        return R.string.RECONCILIATION_FAILED;
      case 507:
        return R.string.NEED_RECONCILIATION;
      case 508:
        return R.string.DATE_CHANGE_FAILED;
      // 0 maps to SUCCESS, so a caller can pass any result code through this method, a successful
      // one included, and still get a message.
      case 0:
        return R.string.SUCCESS;
      case 33:
        return R.string.ENDOFDAY_FAILED;
      case 64:
        return R.string.TRAN_NOT_FOUND_IN_BATCH;
      case 65:
        return R.string.FAILED_TO_SAVE_IN_BATCH;
      case 66:
        return R.string.FAILED_TO_GET_SLIP;
      case 67:
        return R.string.EMPTY_BATCH;

      case 80:
        return R.string.USER_INTERRUPT;
      case 81:
        return R.string.USER_TIMEOUT;

      case 509:
        return R.string.DEVELOPER_PARAMETER_NOT_FOUND;
      case 98:
        return R.string.SYSTEM_ERROR_TRY_AGAIN;
      case 373:
        return R.string.DOC_IN_PROGRESS_CANT_OPEN_SERVICE;
      case 331:
        return R.string.FISCAL_SERVICE_NOT_READY;
      case 332:
        return R.string.AUDIT_FILES_CORRUPTED;
      case 333:
        return R.string.LOCATION_OUT_OF_RANGE;
      case 334:
        return R.string.SERVICE_REQUIRED;

      case 335:
        return R.string.IN_SERVICE;

      case 336:
        return R.string.RESTART_REQUIRED;

      // Any unlisted code lands here, including negative values and gaps between listed codes such
      // as 350, 352 or 355, so the method always returns a valid id. From the result alone, a
      // caller cannot tell an unknown code from one that is meant to show the generic failure
      // message.
      default:
        return  R.string.FAILURE;
    }
  }
}
