package app.ads;

import java.util.List;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

/**
 * Runs cleanPackages inside Flowable.create for the checked app cache items.
 */
class CleanPackagesOnSubscribe implements FlowableOnSubscribe {
    private final JunkCleanPresenter presenter;
    private final List subItems;

    public CleanPackagesOnSubscribe(JunkCleanPresenter presenter, List subItems) {
        this.presenter = presenter;
        this.subItems = subItems;
    }

    @Override
    public void subscribe(FlowableEmitter emitter) throws Exception {
        // cleanPackages gets the emitter, so it decides what is emitted and when the flow
        // completes or fails.
        presenter.cleanPackages(subItems, emitter);
    }
}
