package app.trade.ui;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.transition.Transition;

import app.quote.util.OrderHistoryType;
import app.quote.util.OrderValidity;
import app.shape.CornerShape;
import app.shape.FixedCornerShape;
import app.shape.LimitedCornerShape;
import app.shape.ShapeConverter;
import app.transition.TransitionCallback;
import app.transition.TransitionDispatcher;
import com.google.android.material.carousel.MaskableFrameLayout;

import hk.com.lanberel.ui.fragment.GreyMarketOrderInputFragment;
import hk.com.lanberel.xml.model.ListFilter;

public final class MultiFilterCallback
    implements ShapeConverter, com.google.android.material.textfield.v_2, TransitionDispatcher, ListFilter.ListFilterInterface {

    public final int kind;

    public MultiFilterCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public CornerShape convertShape(CornerShape shape) {
        int unused = MaskableFrameLayout.f;
        if (shape instanceof FixedCornerShape) {
            FixedCornerShape fixedShape = (FixedCornerShape) shape;
            shape = new LimitedCornerShape(fixedShape.getCornerSize());
        }
        return shape;
    }

    public void c(ValueAnimator animation, View view) {
        switch (kind) {
            case 2:
                view.setTranslationX((Float) animation.getAnimatedValue());
                break;
            case 3:
                view.setTranslationY((Float) animation.getAnimatedValue());
                break;
            case 4:
                Float anim = (Float) animation.getAnimatedValue();
                view.setScaleX(anim);
                view.setScaleY(anim);
                break;
            default:
                view.setAlpha((Float) animation.getAnimatedValue());
                break;
        }
    }

    @Override
    public void applyTransition(TransitionCallback transitionValues, Transition transition) {
        switch (kind) {
            case 9:
                transitionValues.onStarted(transition);
                break;
            case 10:
                transitionValues.onEnded(transition);
                break;
            case 11:
                transitionValues.onCancelled(transition);
                break;
            case 12:
                transitionValues.onPaused();
                break;
            default:
                transitionValues.onResumed();
                break;
        }
    }

    @Override
    public boolean shouldFilter(Object object) {
        switch (kind) {
            case 0: {
                int defaultZero = GreyMarketOrderInputFragment.DEFAULT_ZERO;
                return !(((OrderHistoryType) object).value.equals(""));
            }
            default: {
                int defaultZero = GreyMarketOrderInputFragment.DEFAULT_ZERO;
                return !(((OrderValidity) object).value.equals(""));
            }
        }
    }
}
