/*
 * Dagger members injector for WhatsDetailActivity: injectMembers casts the untyped target, and
 * injectDetail rejects null before passing the activity and the WhatsDetailPresenter provider to
 * the shared BaseActivityMembersInjector.injectActivity.
 */
package app.ads;

import com.bs.whatsclean.ui.activity.WhatsDetailActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DetailMembersInjector implements MembersInjector {
    private final Provider<WhatsDetailPresenter> provider;

    public DetailMembersInjector(Provider<WhatsDetailPresenter> provider) {
        this.provider = provider;
    }

    @Override
    public void injectMembers(Object instance) {
        // The cast throws ClassCastException for any target that is not a WhatsDetailActivity.
        injectDetail((WhatsDetailActivity) instance);
    }

    public static MembersInjector<WhatsDetailActivity> create(Provider<WhatsDetailPresenter> provider) {
        return new DetailMembersInjector(provider);
    }

    public void injectDetail(WhatsDetailActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseActivityMembersInjector.injectActivity(instance, provider);
    }
}
