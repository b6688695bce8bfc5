/*
 * Runnable that calls the observer's refreshWatchers; SdCardFileObserver.startWatching submits it
 * to the disk IO executor.
 */
package app.ads;

class WatchStarter implements Runnable{
    private final SdCardFileObserver observer;

    public WatchStarter(SdCardFileObserver observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
        observer.refreshWatchers();
    }
}
