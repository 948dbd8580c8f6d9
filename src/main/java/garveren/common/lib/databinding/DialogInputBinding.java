/*
 * Holds the seven child views of the dialog_input layout, whose root is a ConstraintLayout, as
 * final fields; among them are an EditText, a KeyboardTextNumber and a Toolbar. Both inflate
 * overloads load the layout and pass it to bind. bind looks up each view by ID in a fixed order
 * and either returns a fully populated instance or throws on the first view it cannot find. The
 * fields are assigned once, so a binding stays tied to the view tree it was built from.
 */
package garveren.common.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garveren.common.lib.R;
import garveren.common.lib.ui.keyboard.KeyboardTextNumber;

public final class DialogInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final KeyboardTextNumber keyboardInput;

  @NonNull
  public final LinearLayout layoutAmount;

  @NonNull
  public final Toolbar toolbarDialog;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTL;

  private DialogInputBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etInput,
      @NonNull KeyboardTextNumber keyboardInput, @NonNull LinearLayout layoutAmount,
      @NonNull Toolbar toolbarDialog, @NonNull TextView tvAmount, @NonNull TextView tvMessage,
      @NonNull TextView tvTL) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.keyboardInput = keyboardInput;
    this.layoutAmount = layoutAmount;
    this.toolbarDialog = toolbarDialog;
    this.tvAmount = tvAmount;
    this.tvMessage = tvMessage;
    this.tvTL = tvTL;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below gives the new root its layout parameters from
    // parent but leaves attaching to attachToParent. A null parent with attachToParent true fails
    // at addView.
    View root = inflater.inflate(R.layout.dialog_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id first, so leaving this block by break leaves id on the view
    // that was missing. The views after it are never searched.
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

      id = R.id.layoutAmount;
      LinearLayout layoutAmount = ViewBindings.findChildViewById(rootView, id);
      if (layoutAmount == null) {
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

      // Reached only when all seven lookups returned non-null. The cast requires the bound root to
      // be a ConstraintLayout, otherwise a ClassCastException is thrown.
      return new DialogInputBinding((ConstraintLayout) rootView, etInput, keyboardInput,
          layoutAmount, toolbarDialog, tvAmount, tvMessage, tvTL);
    }
    // getResourceName turns the numeric ID into its readable resource name, so the message shows
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
