/*
 * Consumer bound to one presenter and one ScanItem; it casts each value it receives to
 * VirusResponse and calls the presenter's handleVirusResponse with that fixed item.
 */
package app.ads;

import com.bs.antivirus.model.bean.antivirus.VirusResponse;
import com.bs.fullscan.activity.FullScanActivity.ScanItem;
import io.reactivex.functions.Consumer;

class VirusResponseConsumer implements Consumer {

    private final FullScanPresenter presenter;

    private final ScanItem scanItem;

    public VirusResponseConsumer(FullScanPresenter presenter, ScanItem scanItem) {
        this.presenter = presenter;
        this.scanItem = scanItem;
    }

    @Override
    public void accept(Object obj) throws Exception {
        this.presenter.handleVirusResponse(this.scanItem, (VirusResponse) obj);
    }
}
