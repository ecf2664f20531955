/*
 * Animates a TextView's scale between two scenes. Both capture methods record the view's
 * horizontal scale under one key. createAnimator then builds a float animator from the start scale
 * to the end scale and applies each value to both X and Y. Views that are not TextViews, and a
 * start and end with equal scales, get no animator.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;

public class TextScaleTransition extends Transition {

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        captureValues(transitionValues);
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        captureValues(transitionValues);
    }

    /**
     * Only scaleX is stored, since the animator drives both axes from that single value.
     */
    private void captureValues(TransitionValues transitionValues) {
        if (transitionValues.view instanceof TextView) {
            TextView view = (TextView) transitionValues.view;
            transitionValues.values.put("android:textscale:scale", view.getScaleX());
       }
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues,
                                   TransitionValues endValues) {
        if (startValues != null && endValues != null) {

            if (startValues.view instanceof TextView &&
                    endValues.view instanceof TextView) {
                final TextView view = (TextView) endValues.view;

                Map<String, Object> startMap = startValues.values;
                Map<String, Object> endMap = endValues.values;

                // A missing recorded scale counts as 1. For example, a start of 0.5 with no end
                // value animates from 0.5 to 1.
                float startScale = 1f, endScale = 1f;

                if (startMap.get("android:textscale:scale") != null) {
                    startScale = (float) startMap.get("android:textscale:scale");
                }

                if (endMap.get("android:textscale:scale") != null) {
                    endScale = (float) endMap.get("android:textscale:scale");
                }

                // Returning null tells the framework there is nothing to animate for this view.
                if (startScale == endScale) {
                    return null;
                }

                ValueAnimator anim = ValueAnimator.ofFloat(startScale, endScale);
                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // Each frame's value is applied to the end-scene view captured above.
                        float mScale = (Float) animation.getAnimatedValue();
                        view.setScaleX(mScale);
                        view.setScaleY(mScale);
                    }
                });
                return anim;
            }
        }

        return null;
    }

}
