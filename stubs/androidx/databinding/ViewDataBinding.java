// Stand-in for the AndroidX data-binding runtime's ViewDataBinding: the base class of the
// hand-written binding classes; it only holds the root view of the bound layout.
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {

    private final View mRoot;

    protected ViewDataBinding(View root) {
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }
}
