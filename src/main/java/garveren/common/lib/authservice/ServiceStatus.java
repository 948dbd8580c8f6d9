package garveren.common.lib.authservice;

/**
 * Bit flags that describe the service status. Flags can be combined.
 *
 * NONE means no flag is set; IN_SERVICE marks that the service mode is active; the other flags
 * mark error states or that a restart is required.
 */
public final class ServiceStatus {

  /**
   * Each constant is one distinct bit, so flags combine with | and are tested with (status & FLAG)
   * != 0. For example, IN_SERVICE | RESTART_REQUIRED is 0x101. NONE has no bit, so test it with
   * ==.
   */
  public static final int NONE = 0x00;
  public static final int IN_SERVICE = 0x01;
  public static final int AUDIT_LOGS_INTEGRITY_FAILED = 0x02;
  public static final int HSM_KEYS_DELETED = 0x04;
  public static final int HSM_KEYS_CHANGE_ATTACK = 0x08;
  public static final int FISCAL_CERT_NOT_FOUND = 0x10;
  public static final int FISCAL_CERT_INTEGRITY_FAILED = 0x20;
  public static final int FISCAL_CERT_NOT_VALID = 0x40;
  public static final int GARVEREN_CERTS_NOT_VALID = 0x80;
  public static final int EVENT_TRY_LIMIT_EXCEEDED = 0x200;
  public static final int RESTART_REQUIRED = 0x100;
  public static final int SFA_IS_DELETED = 0x400;
  public static final int SDSX_CLIENT_CERT_NOT_FOUND = 0x800;

  private ServiceStatus() {
    // do nothing
  }
}
