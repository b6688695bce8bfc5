/*
 * Dagger members injector for BlockHistoryFragment: it keeps a presenter provider and, for each
 * fragment it is given, passes both to the shared BaseFragmentMembersInjector.injectFragment
 * routine, which does the actual work.
 */
package app.ads;

import com.bs.callblock.ui.fragment.BlockHistoryFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BlockHistoryFragment_MembersInjector implements MembersInjector<BlockHistoryFragment> {
    private final Provider<BlockHistoryPresenter> presenterProvider;

    public BlockHistoryFragment_MembersInjector(Provider<BlockHistoryPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    /**
     * Static factory with the same result as calling the constructor with this provider.
     */
    public static MembersInjector<BlockHistoryFragment> create(Provider<BlockHistoryPresenter> presenterProvider) {
        return new BlockHistoryFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(BlockHistoryFragment instance) {
        // A null fragment is rejected with an exception before any injection runs.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            BaseFragmentMembersInjector.injectFragment(instance, this.presenterProvider);
        }
    }
}
