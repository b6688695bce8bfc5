/*
 * Turns the single emitted list into a Flowable of its elements, so flatMap in filterApps can test
 * each item on its own.
 */
package app.ads;

import java.util.List;

import io.reactivex.functions.Function;

class ToAppListFunction implements Function {

    public static final ToAppListFunction INSTANCE = new ToAppListFunction();

    public ToAppListFunction() {
    }

    @Override
    public Object apply(Object value) throws Exception {
        return MultiAppPresenterImpl.fromList((List) value);
    }
}
