/*
 * Dagger module that hands out the Activity it was constructed with, unchanged, whenever an
 * Activity is requested.
 */
package app.ads;

import android.app.Activity;

import dagger.Provides;

@dagger.Module
public class ActivityModule {
    private Activity mActivity;

    public ActivityModule(Activity activity) {
        this.mActivity = activity;
    }

    @Provides
    public Activity provideActivity() {
        return mActivity;
    }

}
