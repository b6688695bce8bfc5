package app.ads;

import com.bs.junkclean.ui.activity.JunkCleanActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects JunkCleanActivity through BaseActivityMembersInjector, handing over the provider itself rather
 * than a presenter taken from it.
 */
public final class JunkCleanActivityInjector implements MembersInjector<JunkCleanActivity> {
    private final Provider<JunkCleanPresenter> provider;

    @Override
    public void injectMembers(JunkCleanActivity instance) {
        injectActivity(instance);
    }

    public JunkCleanActivityInjector(Provider<JunkCleanPresenter> provider) {
        this.provider = provider;
    }

    public static MembersInjector<JunkCleanActivity> create(Provider<JunkCleanPresenter> provider) {
        return new JunkCleanActivityInjector(provider);
    }

    public void injectActivity(JunkCleanActivity instance) {
        // A null target is rejected before BaseActivityMembersInjector runs.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            BaseActivityMembersInjector.injectActivity(instance, provider);
        }
    }
}
