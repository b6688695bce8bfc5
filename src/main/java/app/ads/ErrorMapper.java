package app.ads;

/**
 * Adapter that maps a stream error to whatever the presenter's mapError returns.
 */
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
