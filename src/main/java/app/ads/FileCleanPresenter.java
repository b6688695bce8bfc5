/*
 * Fills a view with four groups of files and then shows their sizes. loadFiles either reuses maps
 * held by the WhatsFileCache singleton or subscribes to a scan, whose CacheUpdate items
 * applyCacheUpdate stores in both the cache and the view. computeSizes reads the maps back from
 * the view, so it reflects only what loadFiles has delivered by then. applyCleanAction routes each
 * resulting StatusItem to the matching show method. Every view access checks for null, so results
 * arriving after detach still update the cache but nothing else.
 */
package app.ads;

import android.text.format.Formatter;

import com.bs.whatsclean.bean.WhatsFileBean;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;

import java.util.HashMap;

import javax.inject.Inject;

public class FileCleanPresenter extends BasePresenter<FileCleanContract.View2> implements FileCleanContract.Presenter {

    @Inject
    public FileCleanPresenter() {
    }

    public void loadFiles() {
        // Only the image map decides between a fresh scan and the cached path. Errors and
        // completion both end by hiding progress.
        if (StringUtils.isEmpty(WhatsFileCache.getInstance().getImageFiles())) {
            addSubscription(
                    WhatsFileCache.getInstance().scanAll()
                            .compose(RxSchedulers.ioToMainTransformer())
                            .subscribe(new ItemConsumer(this), new FileCleanErrorConsumer(this), new CompleteRunnable(this))
            );
        } else {
            // This applies the same cache-to-setter pairing as applyCacheUpdate, so a cached load
            // and a fresh scan fill the view identically.
            if (view != null) {
                view.setPhotoFiles(WhatsFileCache.getInstance().getImageFiles());
                view.setDocumentFiles(WhatsFileCache.getInstance().getVideoFiles());
                view.setVideoFiles(WhatsFileCache.getInstance().getVoiceFiles());
                view.setAudioFiles(WhatsFileCache.getInstance().getDocumentFiles());
                view.hideProgress();
            }
            // The view is filled from cache before startScan runs, so cached data shows
            // immediately.
            WhatsFileCache.getInstance().startScan();
        }
    }

    /**
     * Type codes 0 to 3 equal the StatusItem ids named after the view setter each case calls. The
     * cache is updated even when the view is gone. Any other code is ignored.
     */
    void applyCacheUpdate(WhatsFileCache.CacheUpdate src) throws Exception {
        switch (src.type) {
            case 0:
                WhatsFileCache.getInstance().setImageFiles(src.files);
                if (view != null) {
                    view.setPhotoFiles(src.files);
                }
                break;
            case 1:
                WhatsFileCache.getInstance().setVoiceFiles(src.files);
                if (view != null) {
                    view.setVideoFiles(src.files);
                }
                break;
            case 2:
                WhatsFileCache.getInstance().setDocumentFiles(src.files);
                if (view != null) {
                    view.setAudioFiles(src.files);
                }
                break;
            case 3:
                WhatsFileCache.getInstance().setVideoFiles(src.files);
                if (view != null) {
                    view.setDocumentFiles(src.files);
                }
                break;
        }
    }

    /**
     * The throwable itself is dropped; the only effect is hiding progress.
     */
    final void onError(Throwable e) throws Exception {
        if (view != null) {
            view.hideProgress();
        }
    }

    final void onComplete() throws Exception {
        if (view != null) {
            view.hideProgress();
        }
    }

    /**
     * BUFFER backpressure keeps all five size items even if the consumer lags behind the emitter.
     * The subscription goes through addSubscription so it can be tracked with the others.
     */
    public void computeSizes() {
        addSubscription(
                Flowable.create(new EmitterSubscriber(this), BackpressureStrategy.BUFFER)
                        .compose(RxSchedulers.ioToMainTransformer())
                        .subscribe(new StatusItemConsumer(this), ErrorSink.INSTANCE));
    }
    /**
     * Ids outside the five constants are ignored, as is every item when the view is null.
     */
    void applyCleanAction(StatusItem item) throws Exception {
        if (view != null) {
            switch (item.actionId) {
                case StatusItem.TOTAL_SIZE:
                    view.showTotalSize(item.text);
                    break;
                case StatusItem.PHOTO_SIZE:
                    view.showPhotoSize(item.text);
                    break;
                case StatusItem.VIDEO_SIZE:
                    view.showVideoSize(item.text);
                    break;
                case StatusItem.AUDIO_SIZE:
                    view.showAudioSize(item.text);
                    break;
                case StatusItem.DOCUMENT_SIZE:
                    view.showDocumentSize(item.text);
                    break;
            }
        }
    }

    // Emits the size of each file group followed by the grand total.
    final void emitSizes(FlowableEmitter emitter) throws Exception {
        // The total is the sum of the four group sums. For example, 3 MB of photos and 5 MB across
        // the other groups yields 8 MB.
        long total = 0;

        // With no view, nothing is emitted, not even onComplete.
        if (view != null) {
            long s = sumSizes(view.getPhotoFiles());
            total += s;
            // formatFileSize turns the byte count into a human-readable string using the view's
            // context.
            emitter.onNext(new StatusItem(StatusItem.PHOTO_SIZE, Formatter.formatFileSize(view.getContext2(), s)));

            // The view's getters follow the crossed names of applyCacheUpdate: getDocumentFiles
            // holds the videos, getVideoFiles the voice notes and getAudioFiles the documents.
            s = sumSizes(view.getDocumentFiles());
            total += s;
            emitter.onNext(new StatusItem(StatusItem.VIDEO_SIZE, Formatter.formatFileSize(view.getContext2(), s)));

            s = sumSizes(view.getVideoFiles());
            total += s;
            emitter.onNext(new StatusItem(StatusItem.AUDIO_SIZE, Formatter.formatFileSize(view.getContext2(), s)));

            s = sumSizes(view.getAudioFiles());
            total += s;
            emitter.onNext(new StatusItem(StatusItem.DOCUMENT_SIZE, Formatter.formatFileSize(view.getContext2(), s)));

            // This is emitted last, so it follows all four group items.
            emitter.onNext(new StatusItem(StatusItem.TOTAL_SIZE, Formatter.formatFileSize(view.getContext2(), total)));

            emitter.onComplete();
        }
    }

    /**
     * Returns 0 when StringUtils.isEmpty reports the map empty. Otherwise it adds every bean's
     * size into a long, so totals above the int range stay exact.
     */
    private long sumSizes(HashMap<String, WhatsFileBean> source) {
        long result = 0;
        if (!StringUtils.isEmpty(source)) {
            for (WhatsFileBean f : source.values()) {
                result += f.getSize();
            }
        }
        return result;
    }
    /**
     * Accepts any throwable and does nothing with it.
     */
    static void ignoreError(Throwable e) throws Exception {
    }

    /**
     * TOTAL_SIZE is -1, which keeps it apart from the group ids 0 to 3 that double as CacheUpdate
     * type codes.
     */
    static class StatusItem {
        static final int PHOTO_SIZE = 0;
        static final int DOCUMENT_SIZE = 3;
        static final int VIDEO_SIZE = 1;
        static final int AUDIO_SIZE = 2;
        static final int TOTAL_SIZE = -1;
        String text;
        int actionId;

        public StatusItem(int actionId, String text) {
            this.actionId = actionId;
            this.text = text;
        }
    }
}
