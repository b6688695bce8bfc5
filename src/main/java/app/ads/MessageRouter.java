/*
 * Abstract entry point for routing push messages and scheduling or cancelling notice checks, with
 * a listener for shown, clicked and closed events keyed by notice id.
 */
package app.ads;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.firebase.messaging.RemoteMessage;

public abstract class MessageRouter {

    /**
     * Always returns the PushManager singleton, which therefore extends this class.
     */
    public static MessageRouter getInstance(Context context) {
        return PushManager.getInstance(context);
    }

    public interface NotiListener {
        void onNotiShown(@NonNull String id);
        void onNotiClicked(@NonNull String id);
        void onNotiClosed(@NonNull String id);
    }

    abstract public void process(NoticeView view, boolean isMonetizationReportRequired, boolean forceShow);
    abstract public void scheduleCheck();

    abstract public void cancelCheck();

    public abstract void onMessageReceived(final RemoteMessage remoteMessage);
}
