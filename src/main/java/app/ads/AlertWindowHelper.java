/*
 * Manages one full-screen overlay window holding a single content view, added through the system
 * WindowManager. The constructor builds the window parameters once. setContentView must run before
 * show, or the add fails and showing stays false. show adds the view and dismiss removes it, and a
 * showing flag makes a repeated show or dismiss log a warning and return.
 */
package app.ads;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

/**
 * 悬浮窗helper
 */

public class AlertWindowHelper<T extends View> {
  private Context mContext;
  private LayoutParams layoutParams;
  private WindowManager windowManager;
  private T mContentView;
  private boolean showing;

  /**
   * 构造函数，参数将赋值给{@link #mContext}变量。
   *
   * @param context 上下文
   */
  public AlertWindowHelper(Context context) {
    // Keeps the application context so the helper does not hold on to an activity. The window
    // parameters are built right away, so the helper is ready for show once a view is set.
    mContext = context.getApplicationContext();
    create();
  }

  /*
  添加全屏悬浮窗布局参数配置
   */
  private void create() {
    windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

    layoutParams = new LayoutParams();
    layoutParams.packageName = mContext.getPackageName();
    layoutParams.width = LayoutParams.MATCH_PARENT;
    layoutParams.height = LayoutParams.MATCH_PARENT;
    // From Android O on, app overlays must use TYPE_APPLICATION_OVERLAY, and older versions take
    // TYPE_PHONE. Either type needs the overlay permission.
    layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? LayoutParams.TYPE_APPLICATION_OVERLAY : LayoutParams.TYPE_PHONE;
    layoutParams.format = 1;

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
      layoutParams.flags |= LayoutParams.FLAG_HARDWARE_ACCELERATED;
    }

    // Not focusable means key input stays with the window underneath. Not touch modal lets touches
    // outside the window's bounds pass to windows behind it.
    final int level = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

    layoutParams.flags |= LayoutParams.FLAG_KEEP_SCREEN_ON;
    layoutParams.flags |= level;

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      layoutParams.flags |= LayoutParams.FLAG_TRANSLUCENT_STATUS;
    }

    // Locks the overlay to portrait while it is shown.
    layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
  }


  /**
   * Forces the view to fill the window's width (-1 is MATCH_PARENT). A view with no params gets
   * wrap-content height (-2), while existing params get -1 for both sides.
   */
  public void setContentView(T view) {
    mContentView = view;
    ViewGroup.LayoutParams vglp = view.getLayoutParams();

    if (vglp == null) {
      vglp = new ViewGroup.LayoutParams(-1, -2);
    } else {
      vglp.width = -1;
      vglp.height = -1;
    }

    // Hides the navigation and status bars while this view is visible.
    mContentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
    mContentView.setLayoutParams(vglp);
  }

  public boolean isShowing() {
    return showing;
  }

  /**
   * 显示浮动窗口
   */
  public void show() {
    if (showing) {
      Log.w("AlertWindowHelp", "AlertWindowHelp is already displayed.");
      return;
    }

    // Set before addView; a failed add sets it back, so a later show() tries again.
    showing = true;
    try {
      windowManager.addView(mContentView, layoutParams);
    } catch (Exception e) {
      showing = false;
      e.printStackTrace();
    }
  }

  /**
   * 关闭浮动窗口
   */
  public void dismiss() {
    if (!showing) {
      Log.w("AlertWindowHelp", "AlertWindowHelp is not displayed.");
      return;
    }

    // With no content view this returns before clearing the flag, so isShowing still reports true.
    if (mContentView == null) {
      return;
    }

    showing = false;
    // A view with no parent is not attached, so there is nothing to remove. The flag was cleared
    // first, so a failed removal still reports not showing.
    if (mContentView.getParent() != null) {
      try {
        windowManager.removeViewImmediate(mContentView);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public T getContentView() {
    return mContentView;
  }
}
