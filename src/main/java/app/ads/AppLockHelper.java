/*
 * Static helpers that turn lock-screen actions into messages on the app lock event bus, plus one
 * small view animation. Each post method builds a BusMessage with a numeric code and an optional
 * Bundle or flag, then publishes it. AppLockMonitor subscribes to these codes: 15 overwrites its
 * remembered foreground, 18 shows the overlay, 19 hides it, and 22 sets its lock-enabled flag.
 * enableLock and disableLock also set the application's lock-check-pending flag before they
 * publish.
 */
package app.ads;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;

import com.bs.applock.ui.widget.AppLockView;
import com.bs.common.app.MyApplication;

public class AppLockHelper {
    /**
     * 旋转 view 一周，结束后设置选中状态
     */
    public static Animator animateRotate(final View view, final boolean selected){
        // Puts the pivot at the centre so the rotation from 0 to 360 degrees spins in place. For
        // example, width 100 gives pivot 50; integer division drops the half pixel when the size
        // is odd.
        view.setPivotX(view.getWidth() / 2);
        view.setPivotY(view.getHeight()/ 2);
        Animator rotate = ObjectAnimator.ofFloat(view, "rotation", 0F, 360F);
        rotate.setDuration(200);
        // The selected state is applied only after the 200 ms spin ends. Both end overloads set
        // it, so it is applied whichever callback path runs.
        rotate.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setSelected(selected);
            }

            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                super.onAnimationEnd(animation, isReverse);
                view.setSelected(selected);
            }
        });
        rotate.start();
        // The animator is returned already started.
        return rotate;
    }

    /**
     * 隐藏view
     */
    public static void postHideLockView() {
        BusMessage message = new BusMessage(19);
        AppLockEventBus.getInstance().publish(message);
    }

    /**
     * 发送拦截应用的事件
     */
    public static void postBlockEvent(String packageName, String activityName, String from) {
        Bundle bundle = new Bundle();
        // AppLockMonitor reads back key_block_app from these keys for code 18.
        bundle.putString("key_block_activity", activityName);
        bundle.putString("key_block_app", packageName);
        bundle.putString("which_from",from);
        // Code 18 makes the monitor create the overlay if it has none, then show it for
        // packageName or retarget it to that package.
        BusMessage message = new BusMessage(18, bundle);
        AppLockEventBus.getInstance().publish(message);
    }

    public static void enableLock() {
        MyApplication.getInstance().setLockCheckPending(true);
        // Code 22 carries the flag the monitor stores as lockEnabled. With true, its own-package
        // activity checks run again.
        BusMessage message = new BusMessage(22, true);
        AppLockEventBus.getInstance().publish(message);
    }

    public static void disableLock() {
        // Hides any visible lock view first. The false flag then makes the monitor ignore
        // foreground events from this app itself.
        postHideLockView();
        MyApplication.getInstance().setLockCheckPending(false);
        BusMessage message = new BusMessage(22, false);
        AppLockEventBus.getInstance().publish(message);
    }

    /**
     * 通知前台界面发生变化
     */
    public static void postActivityChange(String packageName, String activityName) {
        Bundle bundle = new Bundle();
        bundle.putString("package", packageName);
        bundle.putString("activity", activityName);
        // Code 15 overwrites the monitor's current package and activity, so its next poll compares
        // against these values.
        BusMessage message = new BusMessage(15, bundle);
        AppLockEventBus.getInstance().publish(message);
    }

    public static void hideView(AppLockView view) {
        // Ignores a null view. GONE keeps the view attached to its window but takes it out of
        // layout and drawing.
        if (null != view) {
            view.setVisibility(View.GONE);
            view.invalidate();
        }
    }
}
