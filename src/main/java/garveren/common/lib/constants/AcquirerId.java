/*
 * Holds fixed integer acquirer identifiers as static constants; the private constructor blocks
 * instantiation.
 */
package garveren.common.lib.constants;

public final class AcquirerId {

  public static final int ACQUIRER_ID_TEB = 32;

  public static final int ACQUIRER_ID_VAKIF_KATILIM = 210;

  public static final int ACQUIRER_ID_TECHPOS = 0;

  private AcquirerId() {
    // do nothing
  }
}
