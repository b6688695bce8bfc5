package app.ads;

import java.util.List;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

/**
 * Runs deleteItems inside Flowable.create: emits the path of each junk file as it is deleted.
 */
class DeleteItemsOnSubscribe implements FlowableOnSubscribe {
    private final JunkCleanPresenter presenter;
    private final List files;

    public DeleteItemsOnSubscribe(JunkCleanPresenter presenter, List files) {
        this.presenter = presenter;
        this.files = files;
    }

    @Override
    public void subscribe(FlowableEmitter emitter) throws Exception {
        // Every subscription runs deleteItems again with the same list, so subscribing twice
        // repeats the deletion.
        presenter.deleteItems(files, emitter);
    }
}
