package app.ads;

import android.content.Context;

import com.bs.antivirus.model.http.api.WifiApi;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;

/**
 * Measures the network latency for the wifi scan: the time in milliseconds to open a TCP
 * connection to the wifi server's host. A failed or timed-out connection ends the flow with an
 * error.
 */
public class PingTester {

    private static final int TIMEOUT_MS = 3000;

    private final Context context;
    private volatile Socket socket;

    public PingTester(Context context) {
        this.context = context.getApplicationContext();
    }

    public Flowable<Integer> ping() {
        return Flowable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                URL url = new URL(WifiApi.HOST);
                int port = url.getPort() != -1 ? url.getPort() : url.getDefaultPort();
                socket = new Socket();
                try {
                    long start = System.nanoTime();
                    socket.connect(new InetSocketAddress(url.getHost(), port), TIMEOUT_MS);
                    return (int) ((System.nanoTime() - start) / 1000000L);
                } finally {
                    release();
                }
            }
        });
    }

    /**
     * Closes a connection still being opened, so a scan that is left stops waiting.
     */
    public void release() {
        Socket s = socket;
        socket = null;
        if (s != null) {
            try {
                s.close();
            } catch (Exception ignored) {
            }
        }
    }
}
