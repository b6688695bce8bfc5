/*
 * Consumer that casts each value to FileEvent and passes it to the presenter's onSystemEvent; any
 * other type fails the cast.
 */
package app.ads;

import com.bs.filemanager.bean.FileEvent;

import io.reactivex.functions.Consumer;

class VideoEventConsumer implements Consumer {
    private final FileHomePresenter presenter;

    public VideoEventConsumer(FileHomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object value) throws Exception {
        presenter.onSystemEvent((FileEvent) value);
    }
}
