/*
 * RxJava consumer for the history save result: it forwards the saved bean and the emitted value,
 * cast to Boolean, to CallBlocker.postBlockEvent.
 */
package app.ads;

import com.bs.callblock.bean.BlockHistoryBean;

import io.reactivex.functions.Consumer;

class HistorySaveConsumer implements Consumer {
    private final BlockHistoryBean historyBean;

    public HistorySaveConsumer(BlockHistoryBean historyBean) {
        this.historyBean = historyBean;
    }

    @Override
    public void accept(Object value) throws Exception {
        CallBlocker.postBlockEvent(this.historyBean, (Boolean) value);
    }
}
