/*
 * Binds the dialog_menu layout, whose root is a LinearLayout, to an object holding its
 * RecyclerView and Toolbar. inflate loads the layout and calls bind. bind finds both views by ID
 * and fails with a NullPointerException naming the first one missing.
 */
package garveren.common.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garveren.common.lib.R;

public final class DialogMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView menuList;

  @NonNull
  public final Toolbar toolbarMenu;

  private DialogMenuBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView menuList,
      @NonNull Toolbar toolbarMenu) {
    this.rootView = rootView;
    this.menuList = menuList;
    this.toolbarMenu = toolbarMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching the view; the addView below attaches it only when
    // asked.
    View root = inflater.inflate(R.layout.dialog_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // menuList is checked before toolbarMenu, so if both are absent the error names
      // R.id.menuList.
      id = R.id.menuList;
      RecyclerView menuList = ViewBindings.findChildViewById(rootView, id);
      if (menuList == null) {
        break missingId;
      }

      id = R.id.toolbarMenu;
      Toolbar toolbarMenu = ViewBindings.findChildViewById(rootView, id);
      if (toolbarMenu == null) {
        break missingId;
      }

      // Both lookups succeeded here. The root itself must be a LinearLayout for the cast to pass.
      return new DialogMenuBinding((LinearLayout) rootView, menuList, toolbarMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
