/*
 * RxJava success callback that passes each BlockNumberResult, together with the activity captured
 * at construction, to the static AddOrEditNumberActivity.callHandleSaveResult.
 */
package app.ads;

import com.bs.callblock.ui.activity.AddOrEditNumberActivity;
import io.reactivex.functions.Consumer;

public class AddOrEditNumberResultConsumer implements Consumer<BlockNumberResult> {
    private final AddOrEditNumberActivity activity;

    public AddOrEditNumberResultConsumer(AddOrEditNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(BlockNumberResult t) {
        AddOrEditNumberActivity.callHandleSaveResult(activity, t);
    }
}
