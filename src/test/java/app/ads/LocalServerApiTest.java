package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bs.antivirus.model.bean.antivirus.LocalHostResponse;
import com.bs.antivirus.model.bean.antivirus.VirusResponse;
import com.bs.antivirus.model.http.api.AntivirusApi;
import com.bs.antivirus.model.http.api.LocalHostApi;

import localserver.LocalServer;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's own Retrofit APIs (NetworkModule), pointed at the local server by antivirus.server. */
@RunWith(RobolectricTestRunner.class)
public class LocalServerApiTest {
    private LocalServer server;
    private NetworkModule module;
    private OkHttpClient client;

    @Before
    public void setUp() throws Exception {
        // Only this md5 is listed on the server; any other md5 is answered as clean, as the second
        // query below expects.
        server = new LocalServer().addSignature("44d88612fea8a8f36de82e1278abb02f", "Trojan", "Eicar");
        // Port 0 lets the system pick a free port. The address start returns is set before
        // NetworkModule builds its client and Retrofit instances.
        System.setProperty("antivirus.server", server.start(0));
        module = new NetworkModule();
        client = module.provideOkHttpClient(module.provideOkHttpClientBuilder());
    }

    @After
    public void tearDown() {
        server.stop();
        // Cleared so a later test class does not send its requests to this stopped server.
        System.clearProperty("antivirus.server");
    }

    @Test
    public void md5ReportNamesKnownSignatureAndClearsUnknown() {
        Retrofit retrofit = module.provideThreatbookRetrofit(module.provideRetrofitBuilder(), client);
        AntivirusApi api = module.provideAntivirusApi(retrofit);

        VirusResponse bad = api.antiApk("key", "44d88612fea8a8f36de82e1278abb02f").blockingFirst();
        // A listed md5 comes back with 3 positive engines and the family given to addSignature.
        assertEquals(3, bad.getData().getMultiengines().getPositives());
        assertEquals("Eicar", bad.getData().getMultiengines().getMalware_family());

        VirusResponse clean = api.antiApk("key", "00000000000000000000000000000000").blockingFirst();
        assertEquals(0, clean.getData().getMultiengines().getPositives());
    }

    @Test
    public void vendorQueryAnswersWhatWasUploaded() {
        Retrofit retrofit = module.provideBackendRetrofit(module.provideRetrofitBuilder(), client);
        LocalHostApi api = module.provideLocalHostApi(retrofit);
        String md5 = "0cc175b9c0f1b6a831c399e269772661";

        // The local store has nothing for this md5 until the upload; after it, the same query
        // returns the uploaded JSON text unchanged.
        assertTrue(api.antiApkFormLocal("key", md5).blockingFirst().getResult().isEmpty());
        api.uploadLocal("key", md5, "threatbook", "{\"response_code\":0}").blockingFirst();
        LocalHostResponse answer = api.antiApkFormLocal("key", md5).blockingFirst();
        assertEquals("{\"response_code\":0}", answer.getResult().get(0).getResult());
    }
}
