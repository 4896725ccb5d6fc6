// Stand-in for the support-v7 GridLayout (served only as an AAR): the platform GridLayout, whose Spec, spec() and
// LayoutParams it inherits.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class GridLayout extends android.widget.GridLayout {

    public GridLayout(Context context) {
        super(context);
    }

    public GridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
