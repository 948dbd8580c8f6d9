/*
 * Prompts the user to present a card and shows which reading methods are available: icons for
 * contactless, chip and swipe are greyed out when disabled, and the manual-entry and QR-code
 * buttons are hidden when disabled. The constructor decodes a bit mask into five enable flags.
 * refreshDisplay turns those flags into view states, both in onCreateView and whenever update
 * changes the flags while the dialog is shown. Remote mode selects a different theme and layout
 * that have the same bindings, and clicks and cancels reach the caller only through EventListener.
 */
package garveren.common.lib.ui.dialog;

import android.content.DialogInterface;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import garveren.common.lib.R;
import garveren.common.lib.constants.TranInterface;
import garveren.common.lib.databinding.DialogReadCardBinding;
import garveren.common.lib.databinding.RemoteDialogReadCardBinding;
import garveren.common.lib.utils.AmountFormat;

/**
 * 读取卡号弹窗
 *
 */
public class ReadCardDialog extends DialogFragment {

    /**
     * The enable flags start false and change only through the constructor or update; the public
     * getters report their current values.
     */
    private boolean enableRF = false;
    private boolean enableIC = false;
    private boolean enableMag = false;
    private boolean enableManual = false;
    private boolean enableQRCode = false;

    private String title;
    private String message;
    /**
     * Amounts below 0.01 are not displayed.
     */
    private double amount;
    /**
     * Selects the theme in onCreate and the layout and binding in onCreateView.
     */
    private boolean isRemote = false;

    private EventListener eventListener;

    Toolbar toolbar;
    TextView tvMessage,tvAmount;
    DialogReadCardBinding dialogReadCardBinding;
    RemoteDialogReadCardBinding remoteDialogReadCardBinding;

    ImageView imageReadRF;
    ImageView imageReadIC;
    ImageView imageReadMag;

    Button btnSwitchQRCode;
    Button btnManualEntry;

    /**
     * Only for the system's recreation of a shown dialog, which then closes itself in onCreate.
     */
    public ReadCardDialog() {
    }

    /**
     * 读卡弹窗的构造方法
     * @param title    抬头标题
     * @param content  内容
     * @param amount  金额
     * @param flags    显示哪些图标，按位判断：8=RF，4=IC，2=磁条，1=手动输入，16=二维码，置位表示启用
     * @param isRemote 是否是remote模式  远程关联是的显示也略有区别
     * @param eventListener 事件回调函数接口类
     */
    public ReadCardDialog(String title, String content, double amount, int flags, boolean isRemote,  EventListener eventListener) {
        this.eventListener = eventListener;
        this.title = title;
        this.message = content;
        this.isRemote = isRemote;
        this.amount = amount;
        // A method is enabled only when every bit of its TranInterface constant is set in flags;
        // any other bits are ignored.
        boolean enableRF = (flags & TranInterface.RFCARD) == TranInterface.RFCARD;
        boolean enableIC = (flags & TranInterface.ICCARD) == TranInterface.ICCARD;
        boolean enableMag = (flags & TranInterface.SWIPE) == TranInterface.SWIPE;
        boolean enableManual = (flags & TranInterface.MANUAL_ENTRY) == TranInterface.MANUAL_ENTRY;
        boolean enableQRCode = (flags & TranInterface.QRCODE) == TranInterface.QRCODE;
        setEnableRF(enableRF);
        setEnableIC(enableIC);
        setEnableMag(enableMag);
        setEnableManual(enableManual);
        setEnableQRCode(enableQRCode);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog recreated by the system, on rotation or process restore, has lost its listener
        // and launch values, so it closes at once, before its view is created.
        if (savedInstanceState != null)
            dismiss();

        // The style is set here, in onCreate, so it is in place before the dialog window is
        // created.
        if (isRemote)
            setStyle(STYLE_NORMAL, R.style.RemoteTheme);
        else
            setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both bindings have fields with the same names, so the two branches below differ only in
        // which binding they read from.
        int layout = isRemote ? R.layout.remote_dialog_read_card : R.layout.dialog_read_card;
        View root = inflater.inflate(layout, container, false);
        if (isRemote) {
            remoteDialogReadCardBinding = RemoteDialogReadCardBinding.bind(root);
            toolbar = remoteDialogReadCardBinding.toolbarDialog;
            tvMessage = remoteDialogReadCardBinding.tvMessage;
            tvAmount = remoteDialogReadCardBinding.tvReadCardAmount;
            imageReadRF = remoteDialogReadCardBinding.imageReadRF;
            imageReadIC = remoteDialogReadCardBinding.imageReadIC;
            imageReadMag = remoteDialogReadCardBinding.imageReadMag;
            btnSwitchQRCode = remoteDialogReadCardBinding.buttonSwitchQRCode;
            btnManualEntry = remoteDialogReadCardBinding.buttonManualEntry;
        }
        else {
            dialogReadCardBinding = DialogReadCardBinding.bind(root);
            toolbar = dialogReadCardBinding.toolbarDialog;
            tvMessage = dialogReadCardBinding.tvMessage;
            tvAmount = dialogReadCardBinding.tvReadCardAmount;
            imageReadRF = dialogReadCardBinding.imageReadRF;
            imageReadIC = dialogReadCardBinding.imageReadIC;
            imageReadMag = dialogReadCardBinding.imageReadMag;
            btnSwitchQRCode = dialogReadCardBinding.buttonSwitchQRCode;
            btnManualEntry = dialogReadCardBinding.buttonManualEntry;
        }

        // refreshDisplay needs the views bound just above, which is why it runs only here and in
        // update.
        refreshDisplay();
        toolbar.setTitle(title);
        tvMessage.setText(message);
        // For example, 0.005 hides the amount line, while 12.5 is formatted by AmountFormat into
        // the R.string.AMOUNT pattern.
        if (this.amount < 0.01)
            tvAmount.setVisibility(View.GONE);
        else
            tvAmount.setText(String.format(getString(R.string.AMOUNT), AmountFormat.format(this.amount)));
        btnManualEntry.setOnClickListener(view -> {
            // With no listener set, a click on either button does nothing.
            if (eventListener != null) {
                eventListener.onManualEntryClicked();
            }
        });

        btnSwitchQRCode.setOnClickListener(view -> {
            if (eventListener != null) {
                eventListener.onSwitchQRCodeClicked();
            }
        });

        return (isRemote) ? remoteDialogReadCardBinding.getRoot() : dialogReadCardBinding.getRoot();
    }


    /**
     * dialog更新提示信息，
     */
    public void update(boolean enableRF, boolean enableIC, boolean enableMag, boolean enableManual, boolean enableQRCode) {
        // When the fragment is not added, the whole call is ignored and the stored flags keep
        // their old values.
        if (this.isAdded()) {
            setEnableRF(enableRF);
            setEnableIC(enableIC);
            setEnableMag(enableMag);
            setEnableManual(enableManual);
            setEnableQRCode(enableQRCode);
            refreshDisplay();
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // Called for a back press or an outside touch; a plain dismiss does not report a cancel to
        // the listener.
        super.onCancel(dialog);
        if (eventListener != null) {
            eventListener.onCancel();
        }
    }

    /**
     * 根据enable属性刷新图标的灰度和按钮的显示
     */
    private void refreshDisplay() {
        // Disabled readers stay visible but appear greyed out, while disabled buttons are removed
        // from the layout.
        setImageLocked(imageReadIC, enableIC);
        setImageLocked(imageReadRF, enableRF);
        setImageLocked(imageReadMag, enableMag);
        btnManualEntry.setVisibility(enableManual ? View.VISIBLE : View.GONE);
        btnSwitchQRCode.setVisibility(enableQRCode ? View.VISIBLE : View.GONE);
    }



    public boolean isEnableRF() {
        return enableRF;
    }

    private void setEnableRF(boolean enableRF) {
        this.enableRF = enableRF;
    }

    public boolean isEnableIC() {
        return enableIC;
    }

    private void setEnableIC(boolean enableIC) {
        this.enableIC = enableIC;
    }

    public boolean isEnableMag() {
        return enableMag;
    }

    private void setEnableMag(boolean enableMag) {
        this.enableMag = enableMag;
    }

    public boolean isEnableManual() {
        return enableManual;
    }

    private void setEnableManual(boolean enableManual) {
        this.enableManual = enableManual;
    }

    public boolean isEnableQRCode() {
        return enableQRCode;
    }

    private void setEnableQRCode(boolean enableQRCode) {
        this.enableQRCode = enableQRCode;
    }

    /**
     * 修改ImageView的颜色， 实时修改显示
     */
    public void setImageLocked(ImageView imageView, boolean enable) {
        // Enabled clears any filter and restores full opacity. Disabled sets saturation to 0 for a
        // greyscale image and alpha to 128 of 255, about half opacity.
        if (enable) {
            imageView.setColorFilter(null);
            imageView.setImageAlpha(255);
        }
        else {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
            imageView.setImageAlpha(128);
        }
    }

    /**
     * Implemented by the caller. The button click handlers call the two click methods, and a
     * cancel of the dialog calls onCancel.
     */
    public interface EventListener {
        void onCancel();
        void onManualEntryClicked();
        void onSwitchQRCodeClicked();
    }
}
