/*
 * Dagger members injector for PhotoDeleteDialog, a dialog fragment. injectMembers forwards to
 * injectDialog, which throws a NullPointerException for a null dialog and otherwise passes it with
 * the AppPresenter provider to BaseDialogFragmentMembersInjector.injectDialogFragment. The
 * provider is fixed at construction.
 */
package app.ads;

import com.bs.photoclean.fragment.PhotoDeleteDialog;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger MembersInjector that places a AppPresenter into the dialog through
 * BaseDialogFragmentMembersInjector.
 */
public final class PhotoDeleteDialogInjector implements MembersInjector<PhotoDeleteDialog> {
    private final Provider<AppPresenter> presenterProvider;

    public PhotoDeleteDialogInjector(Provider<AppPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(PhotoDeleteDialog instance) {
        injectDialog(instance);
    }

    public static MembersInjector<PhotoDeleteDialog> create(Provider<AppPresenter> presenterProvider) {
        return new PhotoDeleteDialogInjector(presenterProvider);
    }

    public void injectDialog(PhotoDeleteDialog instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseDialogFragmentMembersInjector.injectDialogFragment( instance,presenterProvider);
    }
}
