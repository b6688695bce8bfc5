/*
 * Dagger members injector for WhatsCleanActivity: injectMembers casts the untyped target, and
 * injectActivity rejects null before handing the activity and the FileCleanPresenter provider to
 * BaseActivityMembersInjector.injectActivity.
 */
package app.ads;

import com.bs.whatsclean.ui.activity.WhatsCleanActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityMembersInjector implements MembersInjector {
    private final Provider<FileCleanPresenter> provider;

    public ActivityMembersInjector(Provider<FileCleanPresenter> provider) {
        this.provider = provider;
    }

    @Override
    public void injectMembers(Object instance) {
        // The cast throws ClassCastException for any target that is not a WhatsCleanActivity.
        injectActivity((WhatsCleanActivity) instance);
    }

    public static MembersInjector<WhatsCleanActivity> create(Provider<FileCleanPresenter> provider) {
        return new ActivityMembersInjector(provider);
    }

    public void injectActivity(WhatsCleanActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseActivityMembersInjector.injectActivity(instance, provider);
    }
}
