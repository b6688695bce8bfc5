/*
 * On every subscription passes the held map and that subscription's emitter to the static
 * PhotoCleanPresenter.sumSelectedSizes.
 */
package app.ads;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.util.HashMap;

class MapScanTask implements FlowableOnSubscribe<String> {
    private final HashMap map;

    public MapScanTask(HashMap map) {
        this.map = map;
    }

    @Override
    public void subscribe(FlowableEmitter<String> emitter) throws Exception {
        PhotoCleanPresenter.sumSelectedSizes(map, emitter);
    }
}
