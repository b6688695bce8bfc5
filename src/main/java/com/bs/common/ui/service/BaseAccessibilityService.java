package com.bs.common.ui.service;

import android.accessibilityservice.AccessibilityService;
import android.os.Handler;
import android.os.Looper;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import app.ads.AccessibilityServiceManager;
import app.ads.AccessibilityServiceRunnable;
import app.ads.CountDownHelper;
import org.greenrobot.eventbus.EventBus;
import app.ads.EventMessage;
import app.ads.SettingsOperator;
import app.ads.WindowNodeSource;

import java.util.List;

/**
 * The app's accessibility service. While switched on (setOpen), it presses the button the current
 * node source finds on the Settings app-info page (clear cache or force stop), confirms the
 * dialog that follows, then goes back and posts event 47 so the caller opens the next app.
 */
public class BaseAccessibilityService extends AccessibilityService {

    /**
     * Clicks tried on one page before the service leaves it to the settings timeout (event 50).
     */
    private static final int MAX_RETRY = 3;

    private static boolean open;
    private static WindowNodeSource nodeSource;
    private static String currentClassName;
    private static int retryCount;
    private static boolean pageDone;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static void setOpen(boolean isOpen) {
        open = isOpen;
    }

    public static void setNodeSource(WindowNodeSource source) {
        nodeSource = source;
    }

    /**
     * Class name of the window last shown, e.g. a com.android.settings activity.
     */
    public static String getCurrentClassName() {
        return currentClassName;
    }

    /**
     * Called when the next app-info page is opened.
     */
    public static void resetRetryCount() {
        retryCount = 0;
        pageDone = false;
    }

    /**
     * Ends the action on the current page: stops the timeout, goes back and reports success.
     */
    public static void finishService(BaseAccessibilityService service) {
        CountDownHelper timer = SettingsOperator.getTimer();
        if (timer != null) {
            timer.stopTimer();
        }
        AccessibilityServiceManager.getInstance().pressBack();
        EventBus.getDefault().post(new EventMessage<>(47));
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        AccessibilityServiceManager.getInstance().updateContext(this, event);
        if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED && event.getClassName() != null) {
            currentClassName = event.getClassName().toString();
        }
        // Works only while a clean or force stop runs, and never on this app's own windows.
        if (!open || nodeSource == null || pageDone
                || (event.getPackageName() != null && getPackageName().equals(event.getPackageName().toString()))) {
            return;
        }
        // A confirm dialog is up after force stop was pressed.
        for (String viewId : AccessibilityServiceManager.getInstance().getDialogConfirmViewIds()) {
            if (AccessibilityServiceManager.getInstance().clickByViewId(viewId)) {
                return;
            }
        }
        AccessibilityNodeInfo target = findTarget();
        if (target == null) {
            return;
        }
        if (target.isEnabled()) {
            if (retryCount < MAX_RETRY) {
                retryCount++;
                click(target);
            }
        } else if (retryCount > 0) {
            // The button greys out once its action is done.
            pageDone = true;
            handler.postDelayed(new AccessibilityServiceRunnable(this), 300);
        }
    }

    /**
     * The root node the source picks, else the first enabled node it finds (first of all if none
     * is enabled).
     */
    private static AccessibilityNodeInfo findTarget() {
        AccessibilityNodeInfo node = nodeSource.getRootNode();
        if (node != null) {
            return node;
        }
        List<AccessibilityNodeInfo> nodes = nodeSource.findNodesByText(null);
        if (nodes == null || nodes.isEmpty()) {
            return null;
        }
        for (AccessibilityNodeInfo info : nodes) {
            if (info.isEnabled()) {
                return info;
            }
        }
        return nodes.get(0);
    }

    /**
     * A label found by its text sits inside the clickable button, so the click goes to the first
     * clickable node upwards.
     */
    private static void click(AccessibilityNodeInfo node) {
        while (node != null && !node.isClickable()) {
            node = node.getParent();
        }
        if (node != null) {
            node.performAction(AccessibilityNodeInfo.ACTION_CLICK);
        }
    }

    @Override
    public void onInterrupt() {
    }
}
