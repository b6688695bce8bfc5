/*
 * Runnable that calls JunkScanner.scanProcessMemory with the emitter given at construction, so
 * that pass, which releases the scanner's latch slot, can run on another thread.
 */
package app.ads;

import io.reactivex.FlowableEmitter;

class ProcessMemoryTask implements Runnable {

    private final FlowableEmitter flowableEmitter;
    private final JunkScanner scan;

    public ProcessMemoryTask( JunkScanner scanner, FlowableEmitter emitter) {
        this.scan = scanner;
        this.flowableEmitter = emitter;
    }

    @Override
    public void run() {
        this.scan.scanProcessMemory(this.flowableEmitter);
    }
}
