/*
 * Keeps a context and a list of MyFile entries; stopScan sets the package-visible scanStopped flag
 * for whatever loop checks it.
 */
package app.ads;

import android.content.Context;

import com.bs.antivirus.model.bean.applock.MyFile;

import java.util.ArrayList;
import java.util.List;

public class FileScanner {
    private List<MyFile> files = new ArrayList<>();
    private Context context;
    /**
     * Idle status is 0 by default, with running 1 and done 2.
     */
    private static int scanStatusIdle;
    private static int scanStatusRunning = 1;
    private static int scanStatusDone = 2;
    boolean scanStopped;

    public FileScanner(Context context){
        this.context = context;
    }

    public void stopScan() {
        this.scanStopped = true;
    }
}
