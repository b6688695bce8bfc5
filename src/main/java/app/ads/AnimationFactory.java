package app.ads;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Fragment transition that moves the whole view in one direction: 1 up, 2 down, 3 left, 4 right.
 * The entering fragment comes in from the opposite edge, the leaving one goes out that way.
 */
public class AnimationFactory {

    public static final int UP = 1;
    public static final int DOWN = 2;
    public static final int LEFT = 3;
    public static final int RIGHT = 4;

    /**
     * Offsets are fractions of the view's own size, so 1f is one full width or height. For
     * example, UP with enter moves from 1f (one height below) to 0, and UP leaving moves from 0 to
     * -1f, out the top. An unknown direction gives a zero-distance translate that still lasts the
     * duration.
     */
    public static Animation create(int direction, boolean enter, long duration) {
        float fromX = 0f, toX = 0f, fromY = 0f, toY = 0f;
        switch (direction) {
            case UP:
                fromY = enter ? 1f : 0f;
                toY = enter ? 0f : -1f;
                break;
            case DOWN:
                fromY = enter ? -1f : 0f;
                toY = enter ? 0f : 1f;
                break;
            case LEFT:
                fromX = enter ? 1f : 0f;
                toX = enter ? 0f : -1f;
                break;
            case RIGHT:
                fromX = enter ? -1f : 0f;
                toX = enter ? 0f : 1f;
                break;
            default:
                break;
        }
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(duration);
        return animation;
    }
}
