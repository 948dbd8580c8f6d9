/*
 * Shows a dialog that collects one entry from the user: a PIN, an amount, free text, a number, a
 * card expiry or a card number, typed on an on-screen digit keypad or the system keyboard. Static
 * factories fix the input type and launch values. onCreate picks the theme and layout binding, and
 * onCreateView wires the views, the type-specific filters and the keypad listener. Keypad digits
 * build up in inputText, and refreshDisplay renders that buffer into the field in each type's
 * form. On enter the listener's isValid is asked first; an empty reply stops the inactivity timer,
 * reports onResult and dismisses, while setTimeOut makes inactivity dismiss with onCancel.
 */
package garveren.common.lib.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import garveren.common.lib.R;
import garveren.common.lib.constants.InputType;
import garveren.common.lib.databinding.DialogInputBinding;
import garveren.common.lib.databinding.RemoteDialogInputBinding;
import garveren.common.lib.ui.keyboard.IKeyBoardListener;
import garveren.common.lib.ui.keyboard.KeyboardTextNumber;
import garveren.common.lib.utils.AmountFormat;
import garveren.common.lib.utils.FourDigitCardFormatWatcher;

import java.util.Timer;
import java.util.TimerTask;

public class InputDialog extends DialogFragment {

    /**
     * Cap on inputText in the masked card-number filter; that buffer also holds the group spaces,
     * so 19 fits four groups of four digits plus three spaces.
     */
    private static final int MAX_PAN = 19;
    private String title;
    private final InputListener inputListener;
    private boolean isRemote;
    private final InputType inputType;
    private String message;
    /**
     * Amount shown next to the prompt for PIN and NUMBER entries, or in the remote title; for
     * AMOUNT it is instead the value being typed, recomputed from inputText.
     */
    private double inputAmount;
    KeyboardTextNumber keyboardInput;
    EditText etInput;
    TextView tvMessage;
    TextView tvTL;
    TextView tvAmount;
    /**
     * When above zero, card-number entry hides the keypad and ORs this value into the system
     * keyboard's input type flags.
     */
    private int keyboardShuffleType = 0;
    private boolean hideInput = false;
    Toolbar toolbar;
    private boolean isNumberKeyboard = false;
    /**
     * Keypad buffer: the digits typed so far, plus the '/' for expiry and the group spaces for a
     * masked card number. onEnter validates and reports this buffer, not the field text.
     */
    private StringBuilder inputText;
    /**
     * Caps the keypad buffer, checked on each press, and the field, through a length filter added
     * in onCreateView.
     */
    private int maxInputLength = Integer.MAX_VALUE;
    /**
     * Current inactivity countdown; replaced on every reset and cancelled on a successful enter,
     * on a PIN clear and on cancel.
     */
    private Timer timer;
    /**
     * Inactivity timeout in milliseconds; zero, the default, means timerReset schedules nothing.
     */
    private long timeOut = 0;
    DialogInputBinding dialogInputBinding;
    RemoteDialogInputBinding remoteDialogInputBinding;

    /**
     * Only for the system's recreation of a shown dialog, which then closes itself in onCreate.
     */
    public InputDialog() {
        this(null, null, false, null);
    }

    /**
     * Every constructor chain ends here; inputType and inputListener are final, so each dialog
     * keeps one type and one listener.
     */
    private InputDialog(InputType inputType, String title, boolean isRemote, InputListener inputListener) {
        this.inputType = inputType;
        this.title = title;
        this.inputListener = inputListener;
        this.isRemote = isRemote;

    }

    /**
     * Card-number variant: hideInput turns on the masking filter and keyboardShuffleType the
     * system keyboard.
     */
    private InputDialog(InputType inputType, String title, String message, boolean hideInput,
                        int keyboardShuffleType, boolean isRemote, InputListener inputListener) {
        this(inputType, title, message, isRemote, inputListener);
        this.hideInput = hideInput;
        this.keyboardShuffleType = keyboardShuffleType;
    }

    /**
     * Expiry variant: maxInputLength limits the keypad buffer, where the '/' counts as a
     * character.
     */
    private InputDialog(InputType inputType, String title, String message, int maxInputLength,
                        boolean isRemote, InputListener inputListener) {
        this(inputType, title, message, isRemote, inputListener);
        this.maxInputLength = maxInputLength;
    }

    /**
     * amount is unboxed into inputAmount, so it must not be null; the factories pass primitives,
     * which box.
     */
    private InputDialog(InputType inputType, String title, String message, Double amount,
                        boolean isRemote, InputListener inputListener) {
        this(inputType, title, message, isRemote, inputListener);
        this.inputAmount = amount;
    }

    /**
     * A null text leaves inputText null, and onCreate then starts an empty buffer; non-empty text
     * is kept as the preset entry.
     */
    private InputDialog(InputType inputType, String title, String message, String text, Double amount,
                        boolean isRemote, InputListener inputListener) {
        this(inputType, title, message, isRemote, inputListener);
        this.inputAmount = amount;
        if (text != null) {
            this.inputText = new StringBuilder(text);
        }
    }

    private InputDialog(InputType inputType, String title, String message,
                        boolean isRemote, InputListener inputListener) {
        this(inputType, title, isRemote, inputListener);
        this.message = message;
    }

    /**
     * PIN entry cannot be dismissed by back or by an outside touch; the keypad's Clear key ends it
     * with an empty result instead.
     */
    public static InputDialog createPinInput(String title, String message, double amount,
                                             boolean isRemote, InputListener inputListener) {
        return new InputDialog(InputType.PIN, title, message, amount, isRemote, inputListener);
    }

    /**
     * No message or amount is taken: onCreateView sets the prompt from resources and shows the
     * running amount.
     */
    public static InputDialog createAmountInput(String title, boolean isRemote, InputListener inputListener) {
        return new InputDialog(InputType.AMOUNT, title, isRemote, inputListener);
    }

    public static InputDialog createTextInput(String title, String message,
                                              boolean isRemote, InputListener inputListener) {

        return new InputDialog(InputType.TEXT, title, message, isRemote, inputListener);
    }

    /**
     * A TEXT entry whose system keyboard uses the phone input class instead of full text.
     */
    public static InputDialog createNumberWithTextInput(String title, String message, boolean isRemote,
                                                        InputListener inputListener) {
        InputDialog inputDialog = new InputDialog(InputType.TEXT, title, message, isRemote, inputListener);
        inputDialog.isNumberKeyboard = true;
        return inputDialog;
    }

    public static InputDialog createNumberInput(String title, String message, double amount,
                                                boolean isRemote, InputListener inputListener) {

        return new InputDialog(InputType.NUMBER, title, message, amount, isRemote, inputListener);
    }

    /**
     * The preset text is shown in the field and stays at the start of the keypad buffer, so
     * further digits append to it.
     */
    public static InputDialog createNumberInput(String title, String message, String text, double amount,
                                                boolean isRemote, InputListener inputListener) {
        return new InputDialog(InputType.NUMBER, title, message, text,
                amount, isRemote, inputListener);
    }

    public static InputDialog createNumberInput(String title, String message,
                                                boolean isRemote, InputListener inputListener) {

        return new InputDialog(InputType.NUMBER, title, message, isRemote, inputListener);
    }

    /**
     * Keypad digits form MM/YY text; onEnter reports it with the two parts swapped, so MM/YY
     * becomes YYMM.
     */
    public static InputDialog createExpiryInput(String title, String message, int maxLength,
                                                boolean isRemote, InputListener inputListener) {
        return new InputDialog(InputType.EXPIRY, title, message, maxLength, isRemote, inputListener);
    }

    /**
     * hideInput masks the middle digits as they are typed; a keyboardShuffleType above zero
     * replaces the keypad with the system keyboard.
     */
    public static InputDialog createCardNumberInput(String title, String message,
                                                    boolean hideInput, int keyboardShuffleType,
                                                    boolean isRemote, InputListener inputListener) {

        return new InputDialog(InputType.CARD_NUMBER, title, message, hideInput,
                keyboardShuffleType, isRemote, inputListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog recreated by the system, on rotation or process restore, has lost its listener
        // and launch values, so it closes at once, before its view is created.
        if (savedInstanceState != null)
            dismiss();
        // Theme and binding must be settled here, before onCreateView takes its views from the
        // binding.
        if (isRemote) {
            setStyle(DialogFragment.STYLE_NORMAL, R.style.RemoteTheme);
            remoteDialogInputBinding = RemoteDialogInputBinding.inflate(getLayoutInflater());
        } else {
            setStyle(DialogFragment.STYLE_NORMAL, R.style.InputDialogStyle);
            dialogInputBinding = DialogInputBinding.inflate(getLayoutInflater());
        }
        // A preset text survives only when non-empty; otherwise, or when none was given, the
        // keypad starts from an empty buffer.
        if (inputText == null || inputText.toString().isEmpty()) {
            inputText = new StringBuilder();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both branches fill the same fields with like-named views, so the code below works on
        // either layout.
        if (isRemote) {
            keyboardInput = remoteDialogInputBinding.keyboardInput;
            etInput = remoteDialogInputBinding.etInput;
            tvMessage = remoteDialogInputBinding.tvMessage;
            tvTL = remoteDialogInputBinding.tvTL;
            tvAmount = remoteDialogInputBinding.tvAmount;
            toolbar = remoteDialogInputBinding.toolbarDialog;
        } else {
            keyboardInput = dialogInputBinding.keyboardInput;
            etInput = dialogInputBinding.etInput;
            tvMessage = dialogInputBinding.tvMessage;
            tvTL = dialogInputBinding.tvTL;
            tvAmount = dialogInputBinding.tvAmount;
            toolbar = dialogInputBinding.toolbarDialog;
        }

        // The remote layout carries the amount in the toolbar title, as " - " plus the formatted
        // amount with "₺", instead of in tvAmount.
        if (isRemote) {
            if (inputAmount > 0) {
                title += " - " + AmountFormat.formatAndSymbol(inputAmount, "₺");
            }
            tvAmount.setVisibility(View.GONE);
        } else {
            // Locally tvAmount is visible except for AMOUNT, though the branches below hide it
            // again when no amount above zero was given.
            tvAmount.setVisibility(InputType.AMOUNT == inputType ? View.GONE : View.VISIBLE);
        }

        toolbar.setTitle(title);
        tvTL.setVisibility(InputType.AMOUNT == inputType ? View.VISIBLE : View.GONE);
        // Adds a length filter to the field. The AMOUNT and masked card branches later call
        // setFilters, which replaces the whole array, so for them only the keypad's check holds
        // the cap.
        setMaxLength(etInput, maxInputLength);

        if (InputType.AMOUNT == inputType) {
            tvMessage.setText(getString(R.string.ENTER_AMOUNT));
            etInput.setGravity(Gravity.END);
            // The typed source is not shown as-is. The display is rebuilt from inputText on every
            // change. When the text before the comma, less its last character, reaches 9
            // characters, the last keyed digit is dropped from inputText. Text without a comma is
            // not a rendered amount (typed into the field), so it only redraws the amount.
            etInput.setFilters(new InputFilter[]{
                    (source, start, end, dest, dstart, dend) -> {
                        int commaIndex = source.toString().indexOf(',');
                        if (commaIndex > 0 && source.toString().substring(0, commaIndex - 1).length() >= 9)
                            inputText.deleteCharAt(inputText.length() - 1);
                        // The keypad buffer, not source, decides the shown text, so a buffer of
                        // "1234" is displayed as 12.34 whatever text was offered.
                        inputAmount = calculate(inputText.toString());
                        return AmountFormat.format(inputAmount);
                    }
            });
        } else if (InputType.PIN == inputType) {
            tvMessage.setText(message);
            setCancelable(false);
            etInput.setInputType(android.text.InputType.TYPE_CLASS_NUMBER
                    | android.text.InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            etInput.setBackground(getActivity().getDrawable(R.drawable.text_input_frame));
            etInput.setElevation(10);
            // Shown only when above zero; zero or a negative amount hides tvAmount.
            if (inputAmount > 0) {
                tvAmount.setText(AmountFormat.formatAndSymbol(inputAmount, "₺"));
            } else {
                tvAmount.setVisibility(View.GONE);
            }
        } else if (InputType.TEXT == inputType) {
            etInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            // TEXT hides the keypad and takes input from the system keyboard, which the soft input
            // mode below shows; its result comes from the field, not inputText.
            keyboardInput.setVisibility(View.GONE);
            if (inputAmount > 0) {
                tvAmount.setText(AmountFormat.formatAndSymbol(inputAmount, "₺"));
            } else {
                tvAmount.setVisibility(View.GONE);
            }
            etInput.setBackground(getActivity().getDrawable(R.drawable.text_input_frame));

            if (isNumberKeyboard) {
                etInput.setInputType(android.text.InputType.TYPE_CLASS_PHONE);
            }

            tvMessage.setText(message);
            etInput.setEnabled(true);
            etInput.requestFocus();
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            // isValid returns an empty string for accepted text. The timer is stopped and the
            // dialog dismissed before onResult runs. Returning false lets the keyboard also run its
            // default action.
            etInput.setOnEditorActionListener((view, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String error = (inputListener.isValid(etInput.getText().toString()));
                    if (error.length() > 0) {
                        etInput.requestFocus();
                        etInput.setError(error);
                    } else {
                        if (timer != null)
                            timer.cancel();
                        dismiss();
                        inputListener.onResult(etInput.getText().toString());
                    }
                }
                return false;
            });
        } else {
            // NUMBER, EXPIRY and CARD_NUMBER share this styling and use the keypad unless a card's
            // keyboardShuffleType replaces it.
            etInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            etInput.setBackground(getActivity().getDrawable(R.drawable.text_input_frame));
            etInput.setElevation(10);
            tvMessage.setText(message);
            if (inputAmount > 0) {
                tvAmount.setText(AmountFormat.formatAndSymbol(inputAmount, "₺"));
            } else {
                tvAmount.setVisibility(View.GONE);
            }
            if (InputType.CARD_NUMBER == inputType) {
                if (hideInput) {
                    etInput.setFilters(new InputFilter[]{
                            (source, start, end, dest, dstart, dend) -> {
                                // A single non-digit character is dropped by returning an empty
                                // string.
                                if (source.length() == 1 && !Character.isDigit(source.toString().charAt(0))) {
                                    return "";
                                } else if (source.length() == 1) {
                                    // Once the buffer holds MAX_PAN characters, further digits are
                                    // dropped.
                                    if (inputText.length() >= MAX_PAN) {
                                        return "";
                                    } else {
                                        // Each accepted digit goes into inputText in clear, and a
                                        // space follows it at field positions 3, 8 and 13, so the
                                        // buffer keeps step with the field character for
                                        // character.
                                        inputText.append(source);
                                        // Sixteen digits 1234567890123456 display as "1234 56**
                                        // **** 3456": positions up to 6 and from 15 keep the digit
                                        // through the null return, 7 to 13 show '*', and 3, 8 and
                                        // 13 also add the space.
                                        if (dstart == 3) {
                                            inputText.append(" ");
                                            return source + " ";
                                        } else if (dstart == 8 || dstart == 13) {
                                            inputText.append(" ");
                                            return "* ";
                                        } else if (dstart > 6 && dstart < 14) {
                                            return "*";
                                        }
                                    }
                                } else {
                                    // Deletions, whose source is empty, and multi-character
                                    // sources land here: the buffer's last character is removed
                                    // and null lets the field change go ahead.
                                    if (inputText.length() > 0) {
                                        inputText.deleteCharAt(inputText.length() - 1);
                                    }
                                }
                                return null;
                            }
                    });
                } else {
                    // An unmasked number is formatted by a text watcher, and the enter key reports
                    // the field text.
                    etInput.addTextChangedListener(new FourDigitCardFormatWatcher());
                }

                // Only ACTION_DOWN is handled, so one press is not processed twice. Validation
                // sees the displayed text, which may be masked, but a hidden number's result is
                // taken from inputText, which only its input filter fills; a visible number is
                // taken from the field.
                etInput.setOnKeyListener((v, keyCode, event) -> {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            String error = (inputListener.isValid(etInput.getText().toString()));
                            if (error.length() > 0) {
                                etInput.requestFocus();
                                etInput.setError(error);
                                timerReset();
                            } else {
                                if (timer != null)
                                    timer.cancel();
                                // Here onResult runs before dismiss, the reverse of the TEXT
                                // branch.
                                inputListener.onResult(hideInput ? inputText.toString() : etInput.getText().toString());
                                dismiss();
                            }
                        }
                    }
                    return false;
                });

                if (keyboardShuffleType > 0) {
                    keyboardInput.setVisibility(View.GONE);
                    etInput.setInputType(android.text.InputType.TYPE_CLASS_PHONE | keyboardShuffleType);
                    etInput.setEnabled(true);
                    etInput.requestFocus();
                    getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                }
            } else if (InputType.NUMBER == inputType) {
                // Puts a preset entry from createNumberInput into the field.
                if (!inputText.toString().isEmpty()) {
                    etInput.setText(inputText.toString());
                }
            }
        }

        // First render, before any key: for example AMOUNT shows the formatted 0 and PIN an empty
        // mask.
        refreshDisplay();
        keyboardInput.setEnterNotGone();
        // One listener serves every keypad type; most interactions restart the inactivity timer.
        keyboardInput.setKeyBoardListener(new IKeyBoardListener() {
            @Override
            public void onClick(int keyCode) {
                timerReset();
                clearError();
                // Presses beyond maxInputLength are ignored; the '/' added for expiry counts
                // toward it, so MM/YY needs a cap of 5.
                if (inputText.length() < maxInputLength) {
                    // Key codes are character codes, and append(int) adds the digit's decimal
                    // text, so '7' appends "7"; other codes append nothing but still redraw.
                    switch (keyCode) {
                        case '0': {
                            inputText.append(0);
                            break;
                        }
                        case '1': {
                            inputText.append(1);
                            break;
                        }
                        case '2': {
                            inputText.append(2);
                            break;
                        }
                        case '3': {
                            inputText.append(3);
                            break;
                        }
                        case '4': {
                            inputText.append(4);
                            break;
                        }
                        case '5': {
                            inputText.append(5);
                            break;
                        }
                        case '6': {
                            inputText.append(6);
                            break;
                        }
                        case '7': {
                            inputText.append(7);
                            break;
                        }
                        case '8': {
                            inputText.append(8);
                            break;
                        }
                        case '9': {
                            inputText.append(9);
                            break;
                        }
                    }
                    refreshDisplay();
                }
            }

            @Override
            public void onChangeText(String text) {
                timerReset();
                Log.d("KEYBOARD", "onChangeText");
            }

            @Override
            public void onEnter() {
                // Validates the keypad buffer rather than the field, so a PIN is checked unmasked
                // and a masked card number with its spaces.
                String error = (inputListener.isValid(inputText.toString()));
                if (error.length() > 0) {
                    etInput.requestFocus();
                    etInput.setError(error);
                    timerReset();
                } else {
                    if (timer != null)
                        timer.cancel();
                    // TEXT entries are reported by the editor action instead, since their keypad
                    // is hidden.
                    switch (inputType) {
                        case NUMBER:
                        case CARD_NUMBER:
                            inputListener.onResult(inputText.toString());
                            break;
                        case PIN:
                            inputListener.onResult(inputText.toString());
                            break;
                        case AMOUNT:
                            // Reports the parsed value; a buffer of "1234" gives "12.34".
                            inputListener.onResult(String.valueOf(inputAmount));
                            break;
                        case EXPIRY:
                            // Splits at the first '/', so "MM/YY" yields month and year, reported
                            // year first as YYMM.
                            String[] mmYy = inputText.toString().split("/", 2);
                            inputListener.onResult(mmYy[1] + mmYy[0]);
                            break;
                    }
                    dismiss();
                }
            }

            @Override
            public void onBackspace() {
                Log.d("KEYBOARD", "onBackspace");
                if (inputText.length() > 0) {
                    inputText.deleteCharAt(inputText.length() - 1);
                }
                // Taking the '/' off "MM/" leaves two digits, to which refreshDisplay adds it
                // again, so the month's last digit goes with it.
                if (inputType == InputType.EXPIRY && inputText.length() == 2) {
                    inputText.deleteCharAt(1);
                }
                refreshDisplay();
                clearError();
                timerReset();
            }

            @Override
            public void onClear() {
                Log.d("KEYBOARD", "onClear");
                inputText.setLength(0);
                refreshDisplay();
                clearError();
                // PIN dialogs are not cancellable, so Clear is their way out: it stops the timer,
                // dismisses, and sends an empty result through onResult, not onCancel.
                if (inputType == InputType.PIN) {
                    if (timer != null) {
                        timer.cancel();
                    }
                    dismiss();
                    if (inputListener != null) {
                        inputListener.onResult("");
                    }
                } else {
                    timerReset();
                }
            }

            @Override
            public void onCancel() {
                // Keypad cancel only logs; cancellation reaches the listener through the dialog's
                // onCancel.
                Log.d("KEYBOARD", "onCancel");
            }
        });

        return isRemote ? remoteDialogInputBinding.getRoot() : dialogInputBinding.getRoot();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (inputListener != null) {
            inputListener.onCancel();
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Must be called before the view is created for the field's length filter to use it; the
     * keypad reads the field on each press, so later calls still change the keypad cap.
     */
    public void setMaxLength(int length) {
        this.maxInputLength = length;
    }

    /**
     * Keeps any filters already on the field and adds a LengthFilter last; one existing filter
     * gives an array of two.
     */
    private void setMaxLength(EditText editText, int max) {
        InputFilter[] FilterArray = new InputFilter[1];
        InputFilter[] oldFilters = editText.getFilters();
        if (oldFilters != null) {
            FilterArray = new InputFilter[oldFilters.length + 1];
            for (int i = 0; i < oldFilters.length; i++)
                FilterArray[i] = oldFilters[i];
        }
        FilterArray[FilterArray.length - 1] = new InputFilter.LengthFilter(max);
        editText.setFilters(FilterArray);
    }

    /**
     * Clears only an existing error, so a key press after an invalid enter removes the message.
     */
    private void clearError() {
        if (etInput.getError() != null) {
            etInput.setError(null);
        }
    }

    /**
     * Reads the buffer as a count of hundredths: "1234" gives 12.34, "5" gives 0.05, and an empty
     * buffer gives 0.
     */
    private double calculate(String input) {
        return !input.isEmpty() ? (Double.parseDouble(input)) / 100 : 0;
    }

    /**
     * Acts only when the buffer holds exactly the two month digits: above 12 it empties the buffer
     * and shows an error, otherwise it appends '/'. "13" is cleared and "08" becomes "08/". It
     * edits value in place.
     */
    private StringBuilder expiryDateFormat(StringBuilder value, int number) {
        if (value != null && number == 2) {
            if (Integer.parseInt(value.toString()) > 12) {
                // clear month first part!!!
                value.setLength(0);
                etInput.setError(getString(R.string.MONTH_CANNOT_BE_GREATER_THAN_12));
            } else {
                value.append("/");
            }
        }
        return value;
    }

    /**
     * Renders inputText into the field in each type's form; TEXT has no case because its text
     * lives in the field itself.
     */
    private void refreshDisplay() {
        switch (inputType) {
            case NUMBER:
            case CARD_NUMBER:
                // The input filter keeps a hidden number's inputText and masks the field, one
                // typed key at a time. Setting the whole text would run it through the filter
                // again, so the keypad's change is typed into the field instead.
                if (hideInput) {
                    int shown = etInput.length();
                    if (inputText.length() > shown) {
                        String keyed = inputText.substring(shown);
                        inputText.setLength(shown);
                        etInput.append(keyed);
                    } else if (inputText.length() < shown) {
                        // The filter takes one character off inputText for the deletion, which the
                        // keypad has already taken off, so a stand-in goes first.
                        int kept = inputText.length();
                        inputText.append(' ');
                        etInput.getText().delete(kept, shown);
                    }
                    break;
                }
                etInput.setText(inputText);
                break;
            case PIN:
                // Shows one '*' per digit, never the digits.
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < inputText.length(); i++) {
                    builder.append("*");
                }
                etInput.setText(builder);
                break;
            case AMOUNT:
                // Recomputes inputAmount, so onEnter reports the value on screen.
                inputAmount = calculate(inputText.toString());
                etInput.setText(AmountFormat.format(inputAmount));
                break;
            case EXPIRY:
                // Expiry formatting runs while the buffer is shorter than 6; at 6 or more the
                // field is left as it was.
                if (inputText.length() < 6) {
                    expiryDateFormat(inputText, inputText.length());
                    etInput.setText(inputText.toString());
                }
                break;
        }
    }

    /**
     * Restarts the inactivity countdown after each interaction. A cancelled Timer cannot be
     * rescheduled, so a new one is created each time. run() executes on the Timer's own thread,
     * so it hands the dismissal and the listener call to the main thread.
     */
    private void timerReset() {
        if (timeOut > 0) {
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        // The timeout ends the dialog through onCancel, not onResult, and without
                        // asking isValid.
                        dismiss();
                        if (inputListener != null) {
                            inputListener.onCancel();
                        }
                    });
                }
            }, timeOut);
        }
    }

    /**
     * time is in milliseconds, as Timer.schedule takes it; the countdown starts at once, and zero
     * or less schedules nothing.
     */
    public void setTimeOut(long time) {
        this.timeOut = time;
        timerReset();
    }

}
