/*
 * Binds the dialog_input_password layout, which has a ConstraintLayout root, to an object holding
 * two EditText fields, a KeyboardTextNumber, a Toolbar and a TextView. inflate loads the layout
 * unattached, adds it to the parent if asked, and hands it to bind. bind resolves the five child
 * views by ID and builds the instance, or throws if any of them is absent.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garveren.common.lib.R;
import garveren.common.lib.ui.keyboard.KeyboardTextNumber;

public final class DialogInputPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etInputPrimary;

  @NonNull
  public final EditText etInputSecondary;

  @NonNull
  public final KeyboardTextNumber keyboardInput;

  @NonNull
  public final Toolbar toolbarDialog;

  @NonNull
  public final TextView tvMessage;

  private DialogInputPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etInputPrimary, @NonNull EditText etInputSecondary,
      @NonNull KeyboardTextNumber keyboardInput, @NonNull Toolbar toolbarDialog,
      @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.etInputPrimary = etInputPrimary;
    this.etInputSecondary = etInputSecondary;
    this.keyboardInput = keyboardInput;
    this.toolbarDialog = toolbarDialog;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root; parent, when given, only shapes its layout
    // parameters.
    View root = inflater.inflate(R.layout.dialog_input_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputPasswordBinding bind(@NonNull View rootView) {
    int id;
    // The five lookups run in field order and stop at the first null, leaving id on that view. For
    // example, if etInputPrimary and etInputSecondary are found but keyboardInput is not, the
    // exception reports R.id.keyboardInput.
    missingId: {
      id = R.id.etInputPrimary;
      EditText etInputPrimary = ViewBindings.findChildViewById(rootView, id);
      if (etInputPrimary == null) {
        break missingId;
      }

      id = R.id.etInputSecondary;
      EditText etInputSecondary = ViewBindings.findChildViewById(rootView, id);
      if (etInputSecondary == null) {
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

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      return new DialogInputPasswordBinding((ConstraintLayout) rootView, etInputPrimary,
          etInputSecondary, keyboardInput, toolbarDialog, tvMessage);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message. The
    // NullPointerException goes on to the caller of bind or inflate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
