package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.bs.antivirus.model.bean.antivirus.VirusResponse;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The local verdict cache of the antivirus scan (antivirus_info.db), keyed by an APK's md5. */
@RunWith(RobolectricTestRunner.class)
public class VirusInfoStoreTest {

    @Test
    public void cachesVerdictByFileMd5() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File apk = new File(context.getCacheDir(), "a.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write("abc".getBytes("UTF-8"));
        }
        String md5 = HashUtil.fileMd5(apk);
        // This is the md5 of the three bytes "abc", in lowercase hex, so fileMd5 hashes the file
        // content.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", md5);

        VirusInfoStore store = new VirusInfoStore(context);
        store.init(context);
        assertNull(store.findByMd5(md5));
        store.save(md5, "{\"response_code\":1,\"md5\":\"" + md5 + "\",\"msg\":\"virus\"}");
        // A second save under the same md5 replaces the first: the newer verdict is read back, and
        // the count stays at 1.
        store.save(md5, "{\"response_code\":2,\"md5\":\"" + md5 + "\",\"msg\":\"clean\"}");

        VirusResponse cached = store.findByMd5(md5);
        assertEquals(2, cached.getResponse_code());
        assertEquals(1, store.count2());
    }

    @Test
    public void unreadableEntriesAreMisses() {
        Context context = RuntimeEnvironment.getApplication();
        VirusInfoStore store = new VirusInfoStore(context);
        store.init(context);
        // Text that does not parse as JSON can be saved, but it is read back as null, the same as
        // a miss.
        store.save("d41d8cd98f00b204e9800998ecf8427e", "{not json");
        assertNull(store.findByMd5("d41d8cd98f00b204e9800998ecf8427e"));
        // A directory cannot be hashed as a file; fileMd5 returns an empty string rather than
        // throwing.
        assertEquals("", HashUtil.fileMd5(context.getCacheDir()));
    }
}
