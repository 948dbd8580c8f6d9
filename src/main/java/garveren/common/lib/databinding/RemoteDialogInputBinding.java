/*
 * Binds the views of the remote input dialog layout, which has an amount entry field, the
 * on-screen keyboard and three text views, to typed fields. inflate builds the layout and passes
 * its root to bind. bind looks up the six children one after another and returns the binding only
 * when all of them are present. It throws for the first child it can't find. Beyond these
 * references the binding keeps no state, and getRoot gives the view to attach.
 */
package garveren.common.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garveren.common.lib.R;
import garveren.common.lib.ui.keyboard.KeyboardTextNumber;

/**
 * Binding for R.layout.remote_dialog_input. The root must be a CoordinatorLayout, and
 * keyboardInput must be a KeyboardTextNumber.
 */
public final class RemoteDialogInputBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; unlike the child fields it is private.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final EditText etInput;

  /**
   * findChildViewById is generic, so if the view found for this id is of another class, the
   * assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final KeyboardTextNumber keyboardInput;

  @NonNull
  public final Toolbar toolbarDialog;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTL;

  /**
   * Private: only bind creates a binding, once it has found all the views.
   */
  private RemoteDialogInputBinding(@NonNull CoordinatorLayout rootView, @NonNull EditText etInput,
      @NonNull KeyboardTextNumber keyboardInput, @NonNull Toolbar toolbarDialog,
      @NonNull TextView tvAmount, @NonNull TextView tvMessage, @NonNull TextView tvTL) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.keyboardInput = keyboardInput;
    this.toolbarDialog = toolbarDialog;
    this.tvAmount = tvAmount;
    this.tvMessage = tvMessage;
    this.tvTL = tvTL;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoteDialogInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout_ attributes from the XML are not applied as
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoteDialogInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so bind receives the layout's own root. When attachToParent is true the
    // view is added afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.remote_dialog_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoteDialogInputBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the throw below still knows which lookup failed.
    int id;
    // The first lookup that finds nothing leaves its id in id and exits the block.
    missingId: {
      id = R.id.etInput;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.keyboardInput;
      KeyboardTextNumber keyboardInput = ViewBindings.findChildViewById(rootView, id);
      if (keyboardInput == null) {
        break missingId;
      }

      id = R.id.toolbarDialog;
      Toolbar toolbarDialog = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDialog == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTL;
      TextView tvTL = ViewBindings.findChildViewById(rootView, id);
      if (tvTL == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout fails this cast with a ClassCastException.
      return new RemoteDialogInputBinding((CoordinatorLayout) rootView, etInput, keyboardInput,
          toolbarDialog, tvAmount, tvMessage, tvTL);
    }
    // Reached only by a break. It resolves the failed id to a name in package:id/entry form for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // bind signals a missing view by throwing, never by returning null, so a returned binding has
    // every field set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
