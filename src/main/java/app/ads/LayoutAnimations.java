/*
 * Builds a LayoutAnimationController for list children that fade in over 300 ms while sliding in
 * from the right over 500 ms.
 */
package app.ads;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;

public class LayoutAnimations {
    
    public LayoutAnimations() {
        super();
    }
    
    public static LayoutAnimationController createListLayoutAnimation() {
        AnimationSet set = new AnimationSet(true);
        Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(300L);
        set.addAnimation(alphaAnimation);
        // Type 1 is Animation.RELATIVE_TO_SELF, so X moves from one full view width to 0 and Y
        // does not change.
        Animation anim = new TranslateAnimation(1, 1.0f, 1, 
                0.0f, 1, 0.0f, 1, 
                0.0f);
        anim.setDuration(500L);
        set.addAnimation(anim);
        // A delay of 0.5 starts each child half the animation's duration after the previous one.
        return new LayoutAnimationController(set, 0.5f);
    }
}
