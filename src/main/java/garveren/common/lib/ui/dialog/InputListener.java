/*
 * Dialog callbacks: isValid returns error text (empty accepts); onResult delivers; onCancel ends.
 */
package garveren.common.lib.ui.dialog;

public interface InputListener {
    String isValid(String value);
    void onResult(String value);
    void onCancel();
}
