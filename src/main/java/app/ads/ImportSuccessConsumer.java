/*
 * Keeps the list being imported, so that when saveAll emits its Boolean the presenter can show
 * that flag together with the list. The emitted value carries no list of its own.
 */
package app.ads;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

class ImportSuccessConsumer implements Consumer {
    private final ContactPickerPresenter presenter;
    private final ArrayList list;

    public ImportSuccessConsumer(ContactPickerPresenter presenter, ArrayList list) {
        this.presenter = presenter;
        this.list = list;
    }

    @Override
    public void accept(Object aBoolean) {
        try {
            presenter.onImportResult(list, (Boolean) aBoolean);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
