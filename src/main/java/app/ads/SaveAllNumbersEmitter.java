/*
 * Runs BlockNumberRepository.insertAll for the stored list when the Flowable from saveAll is
 * subscribed; the repository writes it in one transaction, emits true and completes.
 */
package app.ads;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.util.List;

class SaveAllNumbersEmitter implements FlowableOnSubscribe {
    private final BlockNumberRepository repository;
    private final List list;

    public SaveAllNumbersEmitter(BlockNumberRepository repository, List list) {
        this.repository = repository;
        this.list = list;
    }

    @Override
    public void subscribe(FlowableEmitter emitter) {
        try {
            repository.insertAll(list, emitter);
        } catch (Throwable e) {
            // Rethrown unchanged; Flowable.create signals it as onError, which reaches
            // ImportErrorConsumer.
            throw rethrow(e);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
