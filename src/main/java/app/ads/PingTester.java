package app.ads;

import android.content.Context;

import com.bs.antivirus.model.http.api.WifiApi;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;

import okhttp3.HttpUrl;

/**
 * Measures the network latency for the wifi scan: the time in milliseconds to open a TCP
 * connection to the wifi server's host (where the app's requests go, see NetworkModule.redirect).
 * A failed or timed-out connection ends the flow with an error.
 */
public class PingTester {

    /**
     * A host that does not answer within 3000 ms ends the flow with a timeout error.
     */
    private static final int TIMEOUT_MS = 3000;

    private final Context context;
    /**
     * volatile because release() may run on another thread than the one connecting.
     */
    private volatile Socket socket;

    public PingTester(Context context) {
        this.context = context.getApplicationContext();
    }

    public Flowable<Integer> ping() {
        return Flowable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                HttpUrl url = NetworkModule.redirect(HttpUrl.get(WifiApi.HOST));
                socket = new Socket();
                try {
                    long start = System.nanoTime();
                    socket.connect(new InetSocketAddress(url.host(), url.port()), TIMEOUT_MS);
                    // Nanoseconds become whole milliseconds, truncated. For example, 12,700,000 ns
                    // gives 12.
                    return (int) ((System.nanoTime() - start) / 1000000L);
                } finally {
                    // The socket only measures connect time, so it is closed whether connect
                    // worked or not.
                    release();
                }
            }
        });
    }

    /**
     * Closes a connection still being opened, so a scan that is left stops waiting.
     */
    public void release() {
        // The reference is taken into a local before clearing, so the null check and close act on
        // the same socket.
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
