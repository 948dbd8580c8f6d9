/*
 * Binds the dialog_read_card layout, rooted at a ConstraintLayout, and exposes eleven of its child
 * views: two Buttons, three ImageViews, two ConstraintLayouts, a LinearLayout, a Toolbar and two
 * TextViews. Callers get an instance from inflate, which loads the layout and passes it to bind,
 * or by calling bind on a view that is already inflated. bind checks every ID in turn and builds
 * the binding only when all eleven views are present. The public final fields then give direct
 * access to each view.
 */
package garveren.common.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garveren.common.lib.R;

public final class DialogReadCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonManualEntry;

  @NonNull
  public final Button buttonSwitchQRCode;

  @NonNull
  public final ImageView imageReadIC;

  @NonNull
  public final ImageView imageReadMag;

  @NonNull
  public final ImageView imageReadRF;

  @NonNull
  public final ConstraintLayout layoutManualEntry;

  @NonNull
  public final ConstraintLayout layoutSwitchQRCode;

  @NonNull
  public final LinearLayout readCardLayout;

  @NonNull
  public final Toolbar toolbarDialog;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvReadCardAmount;

  /**
   * Takes one parameter per bound view, in lookup order. Only bind calls it, after every argument
   * has been checked for null.
   */
  private DialogReadCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonManualEntry, @NonNull Button buttonSwitchQRCode,
      @NonNull ImageView imageReadIC, @NonNull ImageView imageReadMag,
      @NonNull ImageView imageReadRF, @NonNull ConstraintLayout layoutManualEntry,
      @NonNull ConstraintLayout layoutSwitchQRCode, @NonNull LinearLayout readCardLayout,
      @NonNull Toolbar toolbarDialog, @NonNull TextView tvMessage,
      @NonNull TextView tvReadCardAmount) {
    this.rootView = rootView;
    this.buttonManualEntry = buttonManualEntry;
    this.buttonSwitchQRCode = buttonSwitchQRCode;
    this.imageReadIC = imageReadIC;
    this.imageReadMag = imageReadMag;
    this.imageReadRF = imageReadRF;
    this.layoutManualEntry = layoutManualEntry;
    this.layoutSwitchQRCode = layoutSwitchQRCode;
    this.readCardLayout = readCardLayout;
    this.toolbarDialog = toolbarDialog;
    this.tvMessage = tvMessage;
    this.tvReadCardAmount = tvReadCardAmount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReadCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReadCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root; it takes layout parameters from parent when one is
    // given. It joins parent only through the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_read_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReadCardBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is left by break at the first null lookup, and the remaining lookups are
    // skipped. Because id is assigned just before each search, it then holds the ID of that
    // missing view.
    missingId: {
      id = R.id.buttonManualEntry;
      Button buttonManualEntry = ViewBindings.findChildViewById(rootView, id);
      if (buttonManualEntry == null) {
        break missingId;
      }

      id = R.id.buttonSwitchQRCode;
      Button buttonSwitchQRCode = ViewBindings.findChildViewById(rootView, id);
      if (buttonSwitchQRCode == null) {
        break missingId;
      }

      id = R.id.imageReadIC;
      ImageView imageReadIC = ViewBindings.findChildViewById(rootView, id);
      if (imageReadIC == null) {
        break missingId;
      }

      id = R.id.imageReadMag;
      ImageView imageReadMag = ViewBindings.findChildViewById(rootView, id);
      if (imageReadMag == null) {
        break missingId;
      }

      id = R.id.imageReadRF;
      ImageView imageReadRF = ViewBindings.findChildViewById(rootView, id);
      if (imageReadRF == null) {
        break missingId;
      }

      // The assignment casts the found view to ConstraintLayout. A view with this ID but another
      // class fails with a ClassCastException rather than the missing-view error.
      id = R.id.layoutManualEntry;
      ConstraintLayout layoutManualEntry = ViewBindings.findChildViewById(rootView, id);
      if (layoutManualEntry == null) {
        break missingId;
      }

      id = R.id.layoutSwitchQRCode;
      ConstraintLayout layoutSwitchQRCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutSwitchQRCode == null) {
        break missingId;
      }

      id = R.id.readCardLayout;
      LinearLayout readCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (readCardLayout == null) {
        break missingId;
      }

      id = R.id.toolbarDialog;
      Toolbar toolbarDialog = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDialog == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvReadCardAmount;
      TextView tvReadCardAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvReadCardAmount == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The arguments must follow the constructor's
      // order, and the cast requires the root to be a ConstraintLayout.
      return new DialogReadCardBinding((ConstraintLayout) rootView, buttonManualEntry,
          buttonSwitchQRCode, imageReadIC, imageReadMag, imageReadRF, layoutManualEntry,
          layoutSwitchQRCode, readCardLayout, toolbarDialog, tvMessage, tvReadCardAmount);
    }
    // Example: if the first four views are found but imageReadRF is missing, id is
    // R.id.imageReadRF and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
