/*
 * Flowable source that, on each subscription, runs JunkScanner.scanAllJunk on the subscribing
 * thread with the flag and root path captured by scanJunk; exceptions thrown there reach the
 * subscriber as errors through Flowable.create.
 */
package app.ads;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

class ScanSource implements FlowableOnSubscribe {

    private final JunkScanner owner;
    private final boolean scanprocess;
    private final String path;

    public ScanSource(JunkScanner owner, boolean scanprocess, String path) {
        this.owner = owner;
        this.scanprocess = scanprocess;
        this.path = path;
    }

    @Override
    public void subscribe( FlowableEmitter emitter) throws Exception {
        this.owner.scanAllJunk(this.scanprocess, this.path, emitter);
    }
}
