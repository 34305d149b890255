// Stand-in for the constraint-layout library's ConstraintLayout, which the registries here do not
// serve: a framework RelativeLayout, so layouts place its children with RelativeLayout rules.
package android.support.constraint;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Only the inflation constructor, unlike the library.
 */
public class ConstraintLayout extends RelativeLayout {

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
