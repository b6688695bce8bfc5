package app.ads;

import com.bs.filemanager.bean.FileEvent;

import io.reactivex.functions.Consumer;

class EventConsumer2 implements Consumer {
    private final FileHomePresenter presenter;

    public EventConsumer2(FileHomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object value) throws Exception {
        // The value must be a FileEvent; the cast fails on any other type.
        presenter.onSystemEvent((FileEvent) value);
    }
}
