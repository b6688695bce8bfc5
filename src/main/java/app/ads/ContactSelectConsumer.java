/*
 * Forwards each mapped ContactBean to ContactPickerPresenter.onContactPicked, which shows it in
 * the view; this happens once for each contact row that passes the filter.
 */
package app.ads;

import com.bs.callblock.bean.ContactBean;
import io.reactivex.functions.Consumer;

class ContactSelectConsumer implements Consumer {
    private final ContactPickerPresenter presenter;

    public ContactSelectConsumer(ContactPickerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object contact) {
        try {
            presenter.onContactPicked((ContactBean) contact);
        } catch (Throwable throwable) {
            // Checked exceptions are rethrown without wrapping, so the stream's error handling
            // sees the original type.
            throw rethrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
