/*
 * Dagger members injector for BlockListFragment: it keeps a presenter provider and, for each
 * fragment it is given, hands both to the shared BaseFragmentMembersInjector.injectFragment
 * routine, which does the work.
 */
package app.ads;

import com.bs.callblock.ui.fragment.BlockListFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BlockListFragment_MembersInjector implements MembersInjector<BlockListFragment> {
    private final Provider<BlockListPresenter> presenterProvider;

    public BlockListFragment_MembersInjector(Provider<BlockListPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    /**
     * Static factory with the same result as calling the constructor with this provider.
     */
    public static MembersInjector<BlockListFragment> create(Provider<BlockListPresenter> presenterProvider) {
        return new BlockListFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(BlockListFragment instance) {
        // A null fragment is rejected with an exception before any injection runs.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            BaseFragmentMembersInjector.injectFragment(instance, this.presenterProvider);
        }
    }
}
