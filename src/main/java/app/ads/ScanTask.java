package app.ads;

/**
 * A startable, stoppable scan with a completion check.
 */
public interface ScanTask {

    void start6();

    void stop();

    boolean isDone();

    void setListener(ScanTask listener);
}
