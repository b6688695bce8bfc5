/*
 * RxJava error callback that forwards each throwable it receives to the static
 * AddOrEditNumberActivity.callHandleSaveError, together with the activity captured at
 * construction.
 */
package app.ads;

import com.bs.callblock.ui.activity.AddOrEditNumberActivity;
import io.reactivex.functions.Consumer;

public class AddOrEditNumberErrorConsumer implements Consumer<Throwable> {
    private final AddOrEditNumberActivity activity;

    public AddOrEditNumberErrorConsumer(AddOrEditNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable t) {
        AddOrEditNumberActivity.callHandleSaveError(activity, t);
    }
}
