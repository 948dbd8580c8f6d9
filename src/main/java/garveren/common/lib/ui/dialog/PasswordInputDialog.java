/*
 * Collects a numeric PIN of fixed length from an on-screen keypad, entered once or, for a change,
 * entered twice to confirm, and hands the digits to an InputListener. Static factories set the
 * mode, texts and length. onCreate creates the two digit buffers, and onCreateView binds the views
 * and wires the keypad callbacks, which edit those buffers and redraw them as asterisks, so the
 * real digits live only in the buffers and never in the text fields. Enter validates the input and
 * reports a result, while a back press, an outside touch or an optional timeout reports a cancel.
 * setTimeAndShow is the entry point that arms the timeout.
 */
package garveren.common.lib.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import garveren.common.lib.R;
import garveren.common.lib.databinding.DialogInputPasswordBinding;
import garveren.common.lib.ui.keyboard.IKeyBoardListener;
import garveren.common.lib.ui.keyboard.KeyboardTextNumber;

import java.util.Timer;
import java.util.TimerTask;

public class PasswordInputDialog extends DialogFragment {
    Toolbar toolbar;
    TextView tvMessage;
    KeyboardTextNumber keyboardInput;
    EditText etInputPrimary, etInputSecondary;
    DialogInputPasswordBinding dialogInputPasswordBinding;
    /**
     * Length used by createPasswordInput and createPasswordChangeInput;
     * createPasswordInputWithLength passes its own value instead.
     */
    private static final int PASSWORD_LENGTH = 4;

    private enum Type {
        PASSWORD,
        PASSWORD_CHANGE
    }

    /**
     * Chooses between the single-field flow and the two-field change flow; initViews,
     * refreshDisplay and every keypad callback branch on it.
     */
    private Type inputType;
    private String title;
    private String message;
    private int passwordLength;
    /**
     * Digits typed so far for the first field. It is created in onCreate, so the keypad callbacks
     * rely on onCreate having run before any key arrives.
     */
    private StringBuilder inputTextPrimary;
    /**
     * Digits typed for the confirmation field; only the change flow ever fills it.
     */
    private StringBuilder inputTextSecondary;
    private InputListener inputListener;
    /**
     * Timer from the most recent timerReset call; a key press or a cancel stops it.
     */
    private Timer timer;
    /**
     * Milliseconds before the dialog closes itself; zero or a negative value means no timeout.
     */
    private long timeOut;

    /**
     * Only for the system's recreation of a shown dialog, which then closes itself in onCreate.
     */
    public PasswordInputDialog() {
    }

    /**
     * Private so that dialogs to show come only from the static factories, which always set type,
     * message and length.
     */
    private PasswordInputDialog(Type inputType, String title, InputListener inputListener) {
        this.inputType = inputType;
        this.title = title;
        this.inputListener = inputListener;
        // Every dialog starts without a timeout; only setTimeAndShow sets one.
        this.timeOut = 0;
    }

    private PasswordInputDialog(Type type, String title, String message, int passwordLength, InputListener inputListener) {
        this(type, title, inputListener);
        this.message = message;
        this.passwordLength = passwordLength;
    }

    public static PasswordInputDialog createPasswordInput(String title, String message, InputListener inputListener) {
        return new PasswordInputDialog(Type.PASSWORD, title, message, PASSWORD_LENGTH, inputListener);
    }

    public static PasswordInputDialog createPasswordInputWithLength(String title, String message, int passwordLength, InputListener inputListener) {
        return new PasswordInputDialog(Type.PASSWORD, title, message, passwordLength, inputListener);
    }

    public static PasswordInputDialog createPasswordChangeInput(String title, String message, InputListener inputListener) {
        return new PasswordInputDialog(Type.PASSWORD_CHANGE, title, message, PASSWORD_LENGTH, inputListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog recreated by the system, on rotation or process restore, has lost its listener
        // and launch values, so it closes at once, before its view is created.
        if (savedInstanceState != null)
            dismiss();
        setStyle(STYLE_NORMAL, R.style.InputDialogStyle);
        inputTextPrimary = new StringBuilder();
        inputTextSecondary = new StringBuilder();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dialogInputPasswordBinding = DialogInputPasswordBinding.inflate(getLayoutInflater());
        keyboardInput = dialogInputPasswordBinding.keyboardInput;
        etInputSecondary = dialogInputPasswordBinding.etInputSecondary;
        etInputPrimary = dialogInputPasswordBinding.etInputPrimary;
        tvMessage = dialogInputPasswordBinding.tvMessage;
        toolbar = dialogInputPasswordBinding.toolbarDialog;
        // initViews reads the fields bound just above, so it must run after them and before the
        // keypad is wired.
        initViews();

        keyboardInput.setKeyBoardListener(new IKeyBoardListener() {
            @Override
            public void onClick(int key) {
                // Any key press stops a pending timeout, and only setTimeAndShow starts one, so
                // the timeout closes only a dialog the user has not touched.
                if (timer != null)
                    timer.cancel();
                clearError();
                // The first buffer is the default target, which single-field mode always uses.
                StringBuilder inputText = inputTextPrimary;
                if (Type.PASSWORD == inputType) {
                    // A full buffer ignores further keys, so the entry can never grow past
                    // passwordLength.
                    if (inputTextPrimary.length() == passwordLength)
                        return;
                    inputText = inputTextPrimary;
                } else if (Type.PASSWORD_CHANGE == inputType) {
                    if (inputTextSecondary.length() == passwordLength)
                        return;
                    else if (inputTextPrimary.length() < passwordLength) {
                        etInputPrimary.requestFocus();
                        inputText = inputTextPrimary;
                    } else {
                        etInputSecondary.requestFocus();
                        inputText = inputTextSecondary;
                    }
                }
                // key is the character code of the pressed digit
                switch (key) {
                    case '0':
                        // Appending an int writes its decimal digit, so the character code of '7'
                        // becomes the text "7". Other codes add nothing, but the fields are still
                        // redrawn.
                        inputText.append(0);
                        break;
                    case '1':
                        inputText.append(1);
                        break;
                    case '2':
                        inputText.append(2);
                        break;
                    case '3':
                        inputText.append(3);
                        break;
                    case '4':
                        inputText.append(4);
                        break;
                    case '5':
                        inputText.append(5);
                        break;
                    case '6':
                        inputText.append(6);
                        break;
                    case '7':
                        inputText.append(7);
                        break;
                    case '8':
                        inputText.append(8);
                        break;
                    case '9':
                        inputText.append(9);
                        break;
                    default:
                        break;
                }
                refreshDisplay();
            }

            @Override
            public void onChangeText(String text) {
                Log.d("KEYBOARD", "onChangeText");
            }

            @Override
            public void onEnter() {
                if (Type.PASSWORD == inputType) {
                    // A short entry puts an error on the field and keeps the dialog open. A full
                    // entry is reported, and the dialog then closes.
                    if (inputTextPrimary.length() < passwordLength) {
                        etInputPrimary.requestFocus();
                        etInputPrimary.setError("PIN " + passwordLength + getString(R.string.PIN_MUST_BE_DIGITS));
                        return;
                    }
                    inputListener.onResult(inputTextPrimary.toString());
                } else if (Type.PASSWORD_CHANGE == inputType) {
                    // Both fields must be full first. The error points at the first field if it is
                    // still short, otherwise at the second.
                    if (inputTextPrimary.length() != passwordLength || inputTextSecondary.length() != passwordLength) {
                        if (inputTextPrimary.length() != passwordLength) {
                            etInputPrimary.requestFocus();
                            etInputPrimary.setError("PIN " + passwordLength + getString(R.string.PIN_MUST_BE_DIGITS));
                        } else {
                            etInputSecondary.requestFocus();
                            etInputSecondary.setError("PIN " + passwordLength + getString(R.string.PIN_MUST_BE_DIGITS));
                        }
                        return;
                    } else if (!inputTextPrimary.toString().equals(inputTextSecondary.toString())) {
                        etInputSecondary.requestFocus();
                        etInputSecondary.setError(getDialog().getContext().getString(R.string.PASSWORDS_DOESNT_MATCH));
                        inputTextPrimary.setLength(0);
                        inputTextSecondary.setLength(0);
                        refreshDisplay();
                        return;
                    }
                    inputListener.onResult(inputTextPrimary.toString());
                }
                // Reached only after a result was reported. A plain dismiss does not call
                // onCancel, so the listener hears only one outcome.
                dismiss();
            }

            @Override
            public void onBackspace() {
                Log.d("KEYBOARD", "onBackspace");
                // Deletes from the second buffer before the first, the reverse of typing order.
                // Focus then returns to the first field whenever that field is no longer full.
                if (inputTextSecondary.length() > 0)
                    inputTextSecondary.deleteCharAt(inputTextSecondary.length() - 1);
                else if (inputTextPrimary.length() > 0)
                    inputTextPrimary.deleteCharAt(inputTextPrimary.length() - 1);
                if (inputTextPrimary.length() < passwordLength) {
                    etInputPrimary.requestFocus();
                } else {
                    etInputSecondary.requestFocus();
                }
                refreshDisplay();
                clearError();
            }

            @Override
            public void onClear() {
                Log.d("KEYBOARD", "onClear");
                // Empties both buffers and sends focus back to the first field, where the next key
                // will land.
                inputTextPrimary.setLength(0);
                etInputPrimary.requestFocus();
                inputTextSecondary.setLength(0);
                refreshDisplay();
                clearError();
            }

            @Override
            public void onCancel() {
                Log.d("KEYBOARD", "onCancel");
            }
        });
        return dialogInputPasswordBinding.getRoot();
    }

    private void initViews() {
        toolbar.setTitle(title);
        tvMessage.setText(message);

        switch (inputType) {
            case PASSWORD:
                etInputPrimary.setVisibility(View.VISIBLE);
                etInputSecondary.setVisibility(View.GONE);
                break;
            case PASSWORD_CHANGE:
                etInputPrimary.setEnabled(true);
                etInputSecondary.setEnabled(true);
                // With these set, focusing a field does not raise the system keyboard, so digits
                // come only from the keypad.
                etInputPrimary.setShowSoftInputOnFocus(false);
                etInputSecondary.setShowSoftInputOnFocus(false);
                etInputPrimary.setCursorVisible(true);
                etInputSecondary.setCursorVisible(true);
                etInputPrimary.setVisibility(View.VISIBLE);
                etInputSecondary.setVisibility(View.VISIBLE);
                // Swaps the frame drawable to show which field the keypad is currently filling.
                View.OnFocusChangeListener onFocusChangeListener = (view, hasFocus) -> {
                    if (hasFocus)
                        view.setBackgroundResource(R.drawable.text_input_focused_frame);
                    else
                        view.setBackgroundResource(R.drawable.text_input_frame);
                };
                etInputPrimary.setOnFocusChangeListener(onFocusChangeListener);
                etInputSecondary.setOnFocusChangeListener(onFocusChangeListener);
                // Draws the first field as focused at the start, without waiting for a real focus
                // event.
                onFocusChangeListener.onFocusChange(etInputPrimary, true);
                break;
        }
        keyboardInput.setEnterNotGone();
    }

    @Override
    public void onCancel(@NonNull final DialogInterface dialog) {
        super.onCancel(dialog);
        // Reports a user cancel, such as back or an outside touch. The timeout path calls onCancel
        // itself after dismiss, so the timer is stopped here to keep it from reporting a second one.
        if (this.inputListener != null) {
            this.inputListener.onCancel();
        }
        if (timer != null)
            timer.cancel();
    }

    private void clearError() {
        // Only fields that currently show an error are touched.
        if (etInputPrimary.getError() != null)
            etInputPrimary.setError(null);
        if (etInputSecondary.getError() != null)
            etInputSecondary.setError(null);
    }

    /**
     * Redraws each field as one asterisk per buffered digit and places the cursor at the end;
     * three digits show "***" with the cursor after the third.
     */
    private void refreshDisplay() {
        StringBuilder text;
        switch (inputType) {
            case PASSWORD:
                text = new StringBuilder();
                for (int i = 0; i < inputTextPrimary.length(); i++)
                    text.append("*");
                etInputPrimary.setText(text);
                etInputPrimary.setSelection(etInputPrimary.length());
                break;
            case PASSWORD_CHANGE:
                text = new StringBuilder();
                for (int i = 0; i < inputTextSecondary.length(); i++)
                    text.append("*");
                etInputSecondary.setText(text);
                etInputSecondary.setSelection(inputTextSecondary.length());

                text = new StringBuilder();
                for (int i = 0; i < inputTextPrimary.length(); i++)
                    text.append("*");
                etInputPrimary.setText(text);
                etInputPrimary.setSelection(etInputPrimary.length());
                break;
        }
    }

    private void timerReset() {
        // With no positive timeout nothing is scheduled. Otherwise any earlier timer is cancelled
        // first, so at most one countdown is pending.
        if (timeOut > 0) {
            if (timer != null)
                timer.cancel();
            timer = new Timer();
            // One-shot task after timeOut milliseconds. It closes the dialog and reports it as a
            // cancel, on the main thread rather than the Timer's own.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        dismiss();
                        if (inputListener != null)
                            inputListener.onCancel();
                    });
                }
            }, timeOut);
        }
    }

    /**
     * Shows the dialog first, then stores the timeout in milliseconds and starts the countdown; a
     * time of zero or less shows the dialog with no timeout.
     */
    public void setTimeAndShow(long time, @NonNull FragmentManager manager, String tag) {
        super.show(manager, tag);
        this.timeOut = time;
        timerReset();
    }
}
