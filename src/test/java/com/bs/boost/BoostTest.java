package com.bs.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bs.antivirus.R;

import com.bs.antivirus.model.bean.boost.ProcessInfo;
import com.bs.boost.activity.BoostActivity;
import com.bs.boost.activity.BoostAnimActivity;
import com.bs.common.ads.AdFullControl;
import com.bs.common.app.MyApplication;
import com.bs.photoclean.PhotoCleanActivity;

import app.ads.NoticeSingletons;
import app.ads.ProcessInfoProvider;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import com.bs.junkclean.JunkCleanTest;

/**
 * Phone boost from the home button. From Android N the boost screen hands over to the
 * animation screen at once; the animation screen kills the checked background apps it is given,
 * and its cards open the screens they recommend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class BoostTest {

    @Test
    public void homeBoostKillsTheCheckedBackgroundApps() throws Exception {
        NoticeSingletons.clear();
        Application app = RuntimeEnvironment.getApplication();
        install(app, "com.example.chat");
        ProcessInfoProvider.getInstance().clearRunningCache();

        BoostActivity.showBoostFullAd(app, AdFullControl.BoostEnterFull);
        ActivityController<BoostActivity> boost = Robolectric.buildActivity(BoostActivity.class, JunkCleanTest.next(app, BoostActivity.class)).setup();
        Intent anim = JunkCleanTest.next(app, BoostAnimActivity.class);

        // the list the scan hands over (on N and later the running apps are the user apps)
        ArrayList<ProcessInfo> running = new ArrayList<>(ProcessInfoProvider.getInstance().getRunningProcesses(app, true));
        assertTrue(running.stream().anyMatch(info -> "com.example.chat".equals(info.getPackName())));
        // the kills run in parallel: hand over the one app under test so the last kill is known
        running.removeIf(info -> !"com.example.chat".equals(info.getPackName()));
        anim.putParcelableArrayListExtra("boost_data", running);
        BoostAnimActivity done = Robolectric.buildActivity(BoostAnimActivity.class, anim).setup().get();
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // the kills run one after another off the main thread; the shadow keeps the last one
        String last = running.get(running.size() - 1).getPackName();
        for (int i = 0; i < 1000 && !last.equals(shadowOf(am).getBackgroundPackage()); i++) {
            JunkCleanTest.idle();
        }
        assertEquals(last, shadowOf(am).getBackgroundPackage());
        assertTrue(boost.get().isFinishing());

        // the finish screen's first card, photo clean (not used yet), opens its screen
        RecyclerView cards = done.findViewById(R.id.rv_recommend);
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        cards.layout(0, 0, 1080, 5000);
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        JunkCleanTest.next(app, PhotoCleanActivity.class);
    }

    private static void install(Application app, String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }
}
