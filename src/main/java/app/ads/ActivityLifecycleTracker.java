/*
 * Forwards every activity lifecycle event in the process to a LifecycleListener supplied by the
 * caller. The tracker takes the Application from any Context. On API 14 and above it builds a
 * CallbackRegistrar; on older platforms the registrar stays null, so register returns false and
 * unregister does nothing. Each register call wraps the listener in a new
 * ActivityLifecycleCallbacks, registers it with the Application and records it in a set.
 * unregister walks that set to detach every recorded wrapper. LifecycleListener gives empty
 * defaults, so subclasses override only the events they need.
 */
package app.ads;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

/**
 * 用于追踪应用内所有activity的生命周期，
 * 回调函数原封不动地回调给listener
 */
public class ActivityLifecycleTracker {

    /**
     * Null below API 14, where Application has no lifecycle callback API; both public methods
     * check for that before delegating.
     */
    private CallbackRegistrar callbackRegistrar;
    private final Application application;

    public ActivityLifecycleTracker(Context context) {
        // Using the application context lets an Activity or Service context be passed, and the
        // cast relies on getApplicationContext returning the Application object.
        application = (Application) context.getApplicationContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            callbackRegistrar = new CallbackRegistrar(application);
        }
    }

    /**
     * Returns true only when a registrar exists and a wrapper was attached. Passing the same
     * listener twice wraps it twice, because each call creates a distinct callbacks object, so the
     * listener then receives every event twice.
     */
    public boolean register(LifecycleListener listener) {
        return callbackRegistrar != null && callbackRegistrar.registerCallbacks(listener);
    }

    /**
     * Detaches every wrapper recorded so far; on pre-API-14 devices it returns at once because
     * nothing could have been registered.
     */
    public void unregister() {
        if (callbackRegistrar == null) {
            return;
        }
        callbackRegistrar.clearCallbacks();
    }

    static class CallbackRegistrar {

        /**
         * Keeps each wrapper handed to the Application, since the anonymous wrappers are otherwise
         * unreachable and could not be unregistered.
         */
        private final Set<Application.ActivityLifecycleCallbacks> registeredCallbacks = new HashSet<>();
        private final Application application;

        CallbackRegistrar(Application application) {
            this.application = application;
        }

        /**
         * clear all registered callbacks.
         */
        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        private void clearCallbacks() {
            for (Application.ActivityLifecycleCallbacks callbacks : registeredCallbacks) {
                application.unregisterActivityLifecycleCallbacks(callbacks);
            }
        }

        /**
         * register callbacks, which passes all active lifecycle event through.
         */
        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        private boolean registerCallbacks(final LifecycleListener listener) {
            // Returns false without registering or recording anything when there is no
            // Application.
            if (application != null) {
                Application.ActivityLifecycleCallbacks callbacks =
                        new Application.ActivityLifecycleCallbacks() {
                            @Override
                            public void onActivityCreated(Activity activity, Bundle bundle) {
                                listener.onActivityCreated(activity, bundle);
                            }

                            @Override
                            public void onActivityStarted(Activity activity) {
                                listener.onActivityStarted(activity);
                            }

                            @Override
                            public void onActivityResumed(Activity activity) {
                                listener.onActivityResumed(activity);
                            }

                            @Override
                            public void onActivityPaused(Activity activity) {
                                listener.onActivityPaused(activity);
                            }

                            @Override
                            public void onActivityStopped(Activity activity) {
                                listener.onActivityStopped(activity);
                            }

                            @Override
                            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                                listener.onActivitySaveInstanceState(activity, bundle);
                            }

                            @Override
                            public void onActivityDestroyed(Activity activity) {
                                listener.onActivityDestroyed(activity);
                            }
                        };
                // The wrapper is registered before it is recorded, so the set holds only wrappers
                // that were passed to the Application.
                application.registerActivityLifecycleCallbacks(callbacks);
                registeredCallbacks.add(callbacks);
                return true;
            }
            return false;
        }
    }

    /**
     * 生命周期事件监听器
     * 事件和Android Activity事件基本上一致
     */
    public abstract static class LifecycleListener {

        /**
         * @param activity the host activity
         */
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        /**
         * @param activity the host activity
         */
        public void onActivityStarted(Activity activity) {
        }

        /**
         * @param activity the host activity
         */
        public void onActivityResumed(Activity activity) {
        }

        /**
         * @param activity the host activity
         */
        public void onActivityPaused(Activity activity) {
        }

        /**
         * @param activity the host activity
         */
        public void onActivityStopped(Activity activity) {
        }

        /**
         * @param activity the host activity
         */
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        /**
         * @param activity the host activity
         */
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
