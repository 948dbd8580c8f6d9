package garveren.common.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import garveren.common.lib.R;

import java.util.Objects;

public final class LayoutDividerLandBinding implements ViewBinding {
  /**
   * The only field. This layout exposes no child views, so bind does no lookups.
   */
  private final LinearLayout rootView;

  /** Initializes a new instance of LayoutDividerLandBinding. */
  private LayoutDividerLandBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  /** Get the root view. */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /** Inflates a LayoutDividerLandBinding from layoutInflater. */
  public static LayoutDividerLandBinding inflate(final LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  /** Inflates a LayoutDividerLandBinding from layoutInflater and attach to parent if specified. */
  public static LayoutDividerLandBinding inflate(final LayoutInflater layoutInflater,
      final ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done below so that the inflated root is
    // what gets bound.
    final View rootView = layoutInflater.inflate(R.layout.layout_divider_land, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null.
      parent.addView(rootView);
    }

    return LayoutDividerLandBinding.bind(rootView);
  }

  /** Binds views in rootView to a new LayoutDividerLandBinding. */
  public static LayoutDividerLandBinding bind(final View rootView) {
    // Casting null would succeed silently and leave getRoot returning null, so a null rootView
    // fails here instead.
    Objects.requireNonNull(rootView, "rootView");
    // Throws ClassCastException unless the root is a LinearLayout.
    return new LayoutDividerLandBinding((LinearLayout) rootView);
  }
}
