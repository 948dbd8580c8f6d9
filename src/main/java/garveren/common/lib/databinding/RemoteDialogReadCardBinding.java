/*
 * Binds the views of the remote_dialog_read_card layout: two buttons, three image views, two
 * linear layouts, a toolbar and two text views. inflate creates the tree and passes it to bind,
 * which looks each child up by id in a fixed order. bind stops at the first missing view and
 * throws NullPointerException naming it. Otherwise all ten views and the CoordinatorLayout root go
 * to the private constructor and stay in public final fields for the caller.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garveren.common.lib.R;

public final class RemoteDialogReadCardBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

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
  public final LinearLayout layoutAlternativePayments;

  @NonNull
  public final LinearLayout readCardLayout;

  @NonNull
  public final Toolbar toolbarDialog;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvReadCardAmount;

  /**
   * Only bind calls this, after every lookup has succeeded, so every field is non-null as its
   * annotation states.
   */
  private RemoteDialogReadCardBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button buttonManualEntry, @NonNull Button buttonSwitchQRCode,
      @NonNull ImageView imageReadIC, @NonNull ImageView imageReadMag, @NonNull ImageView imageReadRF,
      @NonNull LinearLayout layoutAlternativePayments, @NonNull LinearLayout readCardLayout,
      @NonNull Toolbar toolbarDialog, @NonNull TextView tvMessage,
      @NonNull TextView tvReadCardAmount) {
    this.rootView = rootView;
    this.buttonManualEntry = buttonManualEntry;
    this.buttonSwitchQRCode = buttonSwitchQRCode;
    this.imageReadIC = imageReadIC;
    this.imageReadMag = imageReadMag;
    this.imageReadRF = imageReadRF;
    this.layoutAlternativePayments = layoutAlternativePayments;
    this.readCardLayout = readCardLayout;
    this.toolbarDialog = toolbarDialog;
    this.tvMessage = tvMessage;
    this.tvReadCardAmount = tvReadCardAmount;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoteDialogReadCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoteDialogReadCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params for the root from the
    // parent, while attaching is left to the line below. A null parent with attachToParent true
    // would throw at addView.
    View root = inflater.inflate(R.layout.remote_dialog_read_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoteDialogReadCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each check sets id before its lookup, so after a break id names the missing view. The order
    // of checks decides which one is reported when several are absent: a layout lacking both
    // tvMessage and tvReadCardAmount reports tvMessage.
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

      id = R.id.layoutAlternativePayments;
      LinearLayout layoutAlternativePayments = ViewBindings.findChildViewById(rootView, id);
      if (layoutAlternativePayments == null) {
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

      // The root cast throws ClassCastException if the layout's root is not a CoordinatorLayout.
      // The argument order must match the constructor's parameters, because several share a type
      // and a swap would still compile.
      return new RemoteDialogReadCardBinding((CoordinatorLayout) rootView, buttonManualEntry,
          buttonSwitchQRCode, imageReadIC, imageReadMag, imageReadRF, layoutAlternativePayments,
          readCardLayout, toolbarDialog, tvMessage, tvReadCardAmount);
    }
    // getResourceName turns the integer id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
