package app.ads;

import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

/**
 * Publishes every state to live data; success states also go to the subject,
 * and a failure ends the subject with its throwable.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ResultStateHolder implements LoadStateSource {

    /**
     * Receives only success states; a failure ends it with an error.
     */
    private final StateSubject<LoadState.LoadSuccess> subject;

    private final MutableLiveData<LoadState> state;

    public ResultStateHolder() {
        state = new MutableLiveData<>();
        subject = StateSubject.create();
        // The initial state is published at construction, so observers of the live data always
        // find a value.
        setState(INITIAL);
    }

    public void setState(@NonNull LoadState newState) {
        // Posting works from any thread, but only the latest value before delivery reaches
        // observers.
        state.postValue(newState);
        if (newState instanceof LoadState.LoadSuccess) {
            subject.onNext((LoadState.LoadSuccess) newState);
        } else if (newState instanceof LoadState.LoadFailure) {
            LoadState.LoadFailure failure = (LoadState.LoadFailure) newState;
            subject.onError(failure.getThrowable());
        }
    }
}
