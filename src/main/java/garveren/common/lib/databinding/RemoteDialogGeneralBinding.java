/*
 * Binds the views of the remote general dialog layout to typed fields, so callers reach them
 * without looking them up by id. inflate builds the view tree and passes its root to bind. bind
 * looks up each child by id in a fixed order and then either builds the binding or throws for the
 * first child it can't find. The binding holds only view references, and getRoot gives the view to
 * attach to a window or parent.
 */
package garveren.common.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garveren.common.lib.R;

/**
 * Binding for R.layout.remote_dialog_general. Same six children as DialogGeneralBinding, under a
 * CoordinatorLayout root.
 */
public final class RemoteDialogGeneralBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot and, unlike the child views, kept private.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * findChildViewById is generic, so a view with this id of another class fails with a
   * ClassCastException when it is assigned in bind.
   */
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOK;

  @NonNull
  public final ImageView imgBitmap;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbarDialog;

  @NonNull
  public final TextView txtMessage;

  /**
   * Private, so instances come only from bind, after every view has been checked for null.
   */
  private RemoteDialogGeneralBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnOK, @NonNull ImageView imgBitmap,
      @NonNull ProgressBar progressBar, @NonNull Toolbar toolbarDialog,
      @NonNull TextView txtMessage) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOK = btnOK;
    this.imgBitmap = imgBitmap;
    this.progressBar = progressBar;
    this.toolbarDialog = toolbarDialog;
    this.txtMessage = txtMessage;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoteDialogGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoteDialogGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so bind receives the layout's own root. When attachToParent is true the
    // view is added afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.remote_dialog_general, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoteDialogGeneralBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the code after it can still name the id that was not
    // found.
    int id;
    // The first lookup that finds nothing leaves its id in id and exits the block.
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOK;
      Button btnOK = ViewBindings.findChildViewById(rootView, id);
      if (btnOK == null) {
        break missingId;
      }

      id = R.id.imgBitmap;
      ImageView imgBitmap = ViewBindings.findChildViewById(rootView, id);
      if (imgBitmap == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbarDialog;
      Toolbar toolbarDialog = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDialog == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout fails this cast with a ClassCastException.
      return new RemoteDialogGeneralBinding((CoordinatorLayout) rootView, btnCancel, btnOK,
          imgBitmap, progressBar, toolbarDialog, txtMessage);
    }
    // Reached only through a break. It turns the id into its resource name, in package:id/entry
    // form, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws instead of returning null, so a caller of bind or inflate either gets every view
    // or gets this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
