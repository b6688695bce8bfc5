/*
 * Derives Activity-bound objects from the fragment it wraps: the fragment's current host Activity,
 * and a new AppCacheScanner built around that Activity on each request.
 */
package app.ads;

import android.app.Activity;
import android.support.v4.app.Fragment;

import dagger.Provides;

@dagger.Module
public class FragmentModule {
    private Fragment fragment;

    public FragmentModule(Fragment fragment) {
        this.fragment = fragment;
    }

    @Provides
    public Activity provideActivity() {
        return fragment.getActivity();
    }

    @Provides
    public AppCacheScanner provideActivityHelper() {
        return new AppCacheScanner(fragment.getActivity());
    }

}
