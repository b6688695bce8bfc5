/*
 * Contract for a scan that can be started and stopped and that reports completion through isDone.
 */
package app.ads;

public interface ScanTask {

    void start();

    void stop();

    boolean isDone();

    void setListener(ScanTask listener);
}
