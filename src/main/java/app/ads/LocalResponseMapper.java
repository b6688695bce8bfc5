/*
 * Function bound to one presenter and one ScanItem; it casts each incoming value to
 * LocalHostResponse and returns the presenter's mapLocalResponse result for that fixed item.
 */
package app.ads;

import com.bs.antivirus.model.bean.antivirus.LocalHostResponse;
import com.bs.fullscan.activity.FullScanActivity.ScanItem;

import io.reactivex.functions.Function;

class LocalResponseMapper implements Function {

    private final FullScanPresenter presenter;

    private final ScanItem scanItem;

    public LocalResponseMapper(FullScanPresenter presenter, ScanItem scanItem) {
        this.presenter = presenter;
        this.scanItem = scanItem;
    }

    @Override
    public Object apply(Object obj) throws Exception {
        return this.presenter.mapLocalResponse(this.scanItem, (LocalHostResponse) obj);
    }
}
