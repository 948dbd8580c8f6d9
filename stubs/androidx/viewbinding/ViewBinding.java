// Stand-in for androidx.viewbinding.ViewBinding (androidx.databinding:viewbinding), which no
// reachable repository serves; only what the project's binding classes use.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A type which binds the views in a layout XML to fields. */
public interface ViewBinding {
    /** The outermost view in the associated layout file. */
    @NonNull
    View getRoot();
}
