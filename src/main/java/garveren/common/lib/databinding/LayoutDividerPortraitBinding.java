package garveren.common.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import garveren.common.lib.R;

import java.util.Objects;

public final class LayoutDividerPortraitBinding implements ViewBinding {
  /**
   * Holds only the root. No child ids are checked, so any LinearLayout root binds.
   */
  private final LinearLayout rootView;

  /** Initializes a new instance of LayoutDividerPortraitBinding. */
  private LayoutDividerPortraitBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  /** Get the root view. */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /** Inflates a LayoutDividerPortraitBinding from layoutInflater. */
  public static LayoutDividerPortraitBinding inflate(final LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  /** Inflates a LayoutDividerPortraitBinding from layoutInflater and attach to parent if specified. */
  public static LayoutDividerPortraitBinding inflate(final LayoutInflater layoutInflater,
      final ViewGroup parent, boolean attachToParent) {
    // False stops the inflater from attaching, so bind receives this root and not the parent. The
    // parent still provides layout params.
    final View rootView = layoutInflater.inflate(R.layout.layout_divider_portrait, parent, false);
    if (attachToParent) {
      // A null parent throws here when attachToParent is true.
      parent.addView(rootView);
    }

    return LayoutDividerPortraitBinding.bind(rootView);
  }

  /** Binds views in rootView to a new LayoutDividerPortraitBinding. */
  public static LayoutDividerPortraitBinding bind(final View rootView) {
    // A null cast would pass without error, so this check keeps getRoot from ever returning null.
    Objects.requireNonNull(rootView, "rootView");
    // Only a LinearLayout root is accepted. Any other class throws ClassCastException.
    return new LayoutDividerPortraitBinding((LinearLayout) rootView);
  }
}
