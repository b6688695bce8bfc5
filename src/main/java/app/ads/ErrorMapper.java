/*
 * Function that casts its input to Throwable and returns the result of the bound presenter's
 * mapError for it.
 */
package app.ads;

import io.reactivex.functions.Function;

class ErrorMapper implements Function {

    private final FullScanPresenter presenter;

    public ErrorMapper(FullScanPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object apply(Object obj) throws Exception {
        return this.presenter.mapError((Throwable) obj);
    }
}
