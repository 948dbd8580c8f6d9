/*
 * Shows a fixed-size dialog with a title, a message, an OK button, a progress bar and an image
 * that can hold a generated QR code or barcode. A caller fills the type and text through
 * launchDialog or launchQRCodeDialog, which add the fragment at once. onCreate then picks a theme
 * and inflates one of two layouts by isRemote, and onCreateView binds the views and sets their
 * visibility by type. The update methods, setOKAction and progressDone change the dialog
 * afterwards and need its views to exist. Dismissal runs an optional listener first.
 */
package garveren.common.lib.ui.dialog;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import garveren.common.lib.R;
import garveren.common.lib.databinding.DialogGeneralBinding;
import garveren.common.lib.databinding.RemoteDialogGeneralBinding;
import garveren.common.lib.utils.BitmapOperations;

public class DialogPage extends DialogFragment {
    /**
     * Static, so all instances share it; it holds the latest instance to run onCreate, and only
     * the deprecated update reads it.
     */
    private static DialogPage thisDialogPage;
    /**
     * Set by a launch method before the fragment is added, because onCreateView switches on it.
     */
    private WindowType dialogType;
    private String content;
    private String title;
    private String qrCode;
    private TextView txtBody;
    private Button btnOK;
    private Button btnCancel;
    private ImageView imgBitmap;
    private ProgressBar progressBar;
    private Toolbar toolbar;
    private IDDismissListener dismissListener;

    /**
     * Chooses RemoteTheme with RemoteDialogGeneralBinding over DialogStyle with
     * DialogGeneralBinding; only the constructor sets it.
     */
    private boolean isRemote;
    private DialogGeneralBinding dialogGeneralBinding;
    private RemoteDialogGeneralBinding remoteDialogGeneralBinding;

    /**
     * Only for the system's recreation of a shown dialog, which then closes itself in onCreate.
     */
    public DialogPage() {
    }

    public DialogPage(boolean isRemote) {
        this.isRemote = isRemote;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog recreated by the system, on rotation or process restore, has lost its listener
        // and launch values, so it closes at once, before its view is created.
        if (savedInstanceState != null)
            dismiss();
        // Runs even when dismiss was just called above.
        thisDialogPage = this;
        if (isRemote) {
            // noinspection ResourceType
            setStyle(DialogFragment.STYLE_NORMAL, R.style.RemoteTheme);
            // The binding is inflated here, before onCreateView, which returns its root and
            // ignores its own inflater and container.
            remoteDialogGeneralBinding = RemoteDialogGeneralBinding.inflate(getLayoutInflater());
        } else {
            // noinspection ResourceType
            setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
            dialogGeneralBinding = DialogGeneralBinding.inflate(getLayoutInflater());
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (isRemote) {
            progressBar = remoteDialogGeneralBinding.progressBar;
            toolbar = remoteDialogGeneralBinding.toolbarDialog;
            txtBody = remoteDialogGeneralBinding.txtMessage;
            btnOK = remoteDialogGeneralBinding.btnOK;
            imgBitmap = remoteDialogGeneralBinding.imgBitmap;
            btnCancel = remoteDialogGeneralBinding.btnCancel;
        } else {
            progressBar = dialogGeneralBinding.progressBar;
            toolbar = dialogGeneralBinding.toolbarDialog;
            txtBody = dialogGeneralBinding.txtMessage;
            btnOK = dialogGeneralBinding.btnOK;
            imgBitmap = dialogGeneralBinding.imgBitmap;
            btnCancel = dialogGeneralBinding.btnCancel;
        }

        // Nothing in this class shows btnCancel again, and no case in the switch below shows the
        // progress bar, so the first view never shows either.
        progressBar.setVisibility(View.GONE);
        btnCancel.setVisibility(View.GONE);

        setTitle(dialogType);

        txtBody.setText(content);

        // CONFIRMATION has no case here, so its OK button and image keep the layout's visibility.
        switch (dialogType) {
            case ERROR:
            case WARNING:
                btnOK.setVisibility(View.VISIBLE);
                imgBitmap.setVisibility(View.GONE);
                break;
            case INFO:
            case NOT_CONFIRM_INFO:
            case LOADING:
                btnOK.setVisibility(View.GONE);
                imgBitmap.setVisibility(View.GONE);
                break;
            case QRCODE:
            case BARCODE:
                btnOK.setVisibility(View.VISIBLE);
                imgBitmap.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                txtBody.setVisibility(View.VISIBLE);
        }

        Bitmap codeBitmap = null;
        // QRCODE encodes the separate qrCode field, while BARCODE encodes the message text itself;
        // a null bitmap leaves the image unchanged.
        if (dialogType == WindowType.QRCODE) {
            codeBitmap = BitmapOperations.encodeAsQrCode(qrCode);
        } else if (dialogType == WindowType.BARCODE) {
            codeBitmap = BitmapOperations.encodeAsBarcode(content);
        }
        if (codeBitmap != null) {
            imgBitmap.setImageBitmap(codeBitmap);
        }
        // Default OK action; setOKAction can replace it later.
        btnOK.setOnClickListener(view -> dismiss());

        return isRemote ? remoteDialogGeneralBinding.getRoot() : dialogGeneralBinding.getRoot();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialogInterface) {
        // The listener runs before the fragment is torn down by super.onDismiss.
        if (this.dismissListener != null) {
            this.dismissListener.onDismiss();
        }
        super.onDismiss(dialogInterface);
    }

    private void setTitle(WindowType dialogType) {
        // An explicit title wins over the per-type default; QRCODE and BARCODE have no default, so
        // without a title the toolbar keeps its current text.
        if (title != null) {
            toolbar.setTitle(title);
        } else {
            switch (dialogType) {
                case ERROR:
                    toolbar.setTitle(R.string.TITLE_ERROR_DIALOG);
                    break;
                case WARNING:
                    toolbar.setTitle(R.string.TITLE_WARNING_DIALOG);
                    break;
                case LOADING:
                    toolbar.setTitle(R.string.TITLE_LOADING_DIALOG);
                    break;
                case INFO:
                case NOT_CONFIRM_INFO:
                    toolbar.setTitle(R.string.TITLE_INFO_DIALOG);
                    break;
                case CONFIRMATION:
                    toolbar.setTitle(R.string.TITLE_CONFIRMATION_DIALOG);
                    break;
            }
        }
    }

    /**
     * Ignored before onCreateView has bound btnOK and for QRCODE dialogs; it shows the button and
     * replaces the dismiss action, so the given listener must dismiss the dialog itself if that is
     * wanted.
     */
    public void setOKAction(View.OnClickListener onClickListener) {
        if (btnOK != null && dialogType != WindowType.QRCODE) {
            btnOK.setVisibility(View.VISIBLE);
            btnOK.setOnClickListener(onClickListener);
        }
    }

    /**
     * progressBar is bound in onCreateView, so this needs the view to exist.
     */
    public void progressDone() {
        progressBar.setVisibility(View.GONE);
    }

    public boolean isProgressIndeterminate() {
        return progressBar.isIndeterminate();
    }

    @Deprecated
    public void update(String content) {
        // Posts to the UI thread of the static instance's activity but writes this instance's
        // txtBody.
        if (isVisible() && thisDialogPage != null && thisDialogPage.getActivity() != null) {
            thisDialogPage.getActivity().runOnUiThread(() -> txtBody.setText(content));
        }
    }

    /**
     * Resets the OK action to dismiss and redraws title and visibility for the given type without
     * storing it. Types that fall to default, such as LOADING or INFO, show the progress bar and
     * hide OK.
     */
    public void update(String content, WindowType dialogType) {
        if (getActivity() != null) {
            setTitle(dialogType);
            txtBody.setText(content);
            btnOK.setOnClickListener(view -> dismiss());

            switch (dialogType) {
                case ERROR:
                case WARNING:
                case CONFIRMATION:
                    btnOK.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    imgBitmap.setVisibility(View.GONE);
                    txtBody.setVisibility(View.VISIBLE);
                    break;
                case BARCODE:
                    btnOK.setVisibility(View.VISIBLE);
                    imgBitmap.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    txtBody.setVisibility(View.VISIBLE);
                    break;
                default:
                    btnOK.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    imgBitmap.setVisibility(View.GONE);
                    txtBody.setVisibility(View.VISIBLE);
                    break;
            }

            // Checks the stored type from launch, not the argument: a dialog launched as LOADING
            // and updated to BARCODE shows the image view but gets no new bitmap.
            if (this.dialogType == WindowType.BARCODE) {
                Bitmap codeBitmap = BitmapOperations.encodeAsBarcode(content);

                if (codeBitmap != null) {
                    imgBitmap.setImageBitmap(codeBitmap);
                }
            }
        }
    }

    /**
     * Turns a shown dialog into the QR layout without changing the stored dialogType and replaces
     * the dismiss listener.
     */
    public void updateQRCode(String content, String title, String qrCode, IDDismissListener onDismissListener) {
        if (getActivity() != null) {
            this.dismissListener = onDismissListener;
            // If a title was already set, this applies that old title; the new one is stored and
            // shown just below.
            setTitle(WindowType.QRCODE);
            txtBody.setText(content);
            this.title = title;
            toolbar.setTitle(title);
            // OK stays hidden, so the dialog can only be closed by code, not by the user.
            btnOK.setVisibility(View.GONE);
            imgBitmap.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            txtBody.setVisibility(View.VISIBLE);
            Bitmap codeBitmap = BitmapOperations.encodeAsQrCode(qrCode);
            if (codeBitmap != null) {
                imgBitmap.setImageBitmap(codeBitmap);
            }
        }
    }

    public void launchDialog(FragmentManager fragmentManager, String tag, WindowType dialogType, String content) {
        // Passes only values whose runtime class is exactly WindowType; a null type throws a
        // NullPointerException here.
        if (dialogType.getClass() != WindowType.class) {
            throw new IllegalArgumentException("No matching type found");
        }

        this.dialogType = dialogType;
        // A null message becomes the default waiting text.
        if (content == null) {
            this.content = "Please wait";
        } else {
            this.content = content;
        }
        // Back presses and outside taps then do not close the dialog; only OK or code does.
        setCancelable(false);
        // The add runs synchronously even after state is saved, so the view exists when this
        // returns and update can be called at once.
        fragmentManager.beginTransaction().setReorderingAllowed(true).add(this, tag).commitNowAllowingStateLoss();
    }

    public void launchQRCodeDialog(FragmentManager fragmentManager, String tag, String content, String title, String qrCode, IDDismissListener onDismissListener) {
        this.dismissListener = onDismissListener;
        this.dialogType = WindowType.QRCODE;
        this.content = content;
        this.qrCode = qrCode;
        this.title = title;
        setCancelable(false);
        // showNow commits synchronously, so onCreateView has run and btnOK is bound on the next
        // line.
        showNow(fragmentManager, tag);
        // btnOK exists only once the view is created, so the QR dialog hides it after showNow.
        btnOK.setVisibility(View.GONE);
    }

    /**
     * Called from onDismiss whenever the dialog closes, by OK or by code.
     */
    public interface IDDismissListener {
        void onDismiss();
    }
}
