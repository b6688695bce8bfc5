/*
 * RxJava function that casts each incoming value to Throwable and returns whatever the bound
 * presenter's fallbackOnError maps it to.
 */
package app.ads;

import io.reactivex.functions.Function;

class ErrorFallbackMapper implements Function {

    private final FullScanPresenter presenter;

    public ErrorFallbackMapper(FullScanPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object apply(Object obj) throws Exception {
        return this.presenter.fallbackOnError((Throwable) obj);
    }
}
