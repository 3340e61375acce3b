/*
 * One-shot pre-draw listener that removes itself on its first call. If the behavior's a still
 * equals the captured state, it calls w with the expandable, the view, the current expanded flag
 * and false. Returning false cancels that frame's drawing pass.
 */
package transition;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.transformation.ExpandableBehavior;

import expandable.Expandable;

public final class ExpandOnPreDraw
        implements ViewTreeObserver.OnPreDrawListener {
    public final ExpandableBehavior behavior;
    public final View             view;
    public final int              state;
    public final Expandable       expandable;

    public ExpandOnPreDraw(ExpandableBehavior behavior, View view, int state, Expandable expandable) {
        this.behavior = behavior;
        this.view = view;
        this.state = state;
        this.expandable = expandable;
    }

    @Override
    public final boolean onPreDraw() {
        this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        if (this.behavior.a == this.state) {
            ExpandableBehavior behavior = this.behavior;
            // The expandable must also be a View, or this cast throws ClassCastException.
            View expandedComponent = (View) this.expandable;
            View dependency = this.view;
            boolean expanded = this.expandable.isExpanded();
            behavior.w(expandedComponent, dependency, expanded, false);
        }
        return false;
    }
}
