/*
 * Cancels the unsafe-URL tip through the detector; UrlDetector posts it with a 30-second delay.
 */
package app.ads;

class NoticeDismissTask implements Runnable {
    private final UrlDetector detector;

    public NoticeDismissTask(UrlDetector detector) {
        this.detector = detector;
    }

    public void run() {
        this.detector.dismissNotice();
    }
}
