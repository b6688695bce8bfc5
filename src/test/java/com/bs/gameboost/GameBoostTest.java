package com.bs.gameboost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bs.antivirus.R;
import com.bs.common.app.MyApplication;
import com.bs.gameboost.activity.GameBoostActivity;
import com.bs.gameboost.activity.SelectAppActivity;

import app.ads.ProcessInfoProvider;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Game boost: a game is added from the installed apps, launched through its launch intent,
 * and removed again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class GameBoostTest {

    @Test
    public void addLaunchAndRemoveAGame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        installGame(app, "com.example.game", "com.example.game.MainActivity");
        ProcessInfoProvider.getInstance().clearRunningCache();

        GameBoostActivity.open(app, false);
        ActivityController<GameBoostActivity> controller = Robolectric.buildActivity(GameBoostActivity.class, next(app, GameBoostActivity.class)).setup();
        GameBoostActivity games = controller.get();
        RecyclerView gameList = games.findViewById(R.id.ll_gameboost);

        // the only entry is "add game"
        row(gameList, 0).findViewById(R.id.iv_gameboost_icon).performClick();
        Intent select = next(app, SelectAppActivity.class);
        SelectAppActivity selectApp = Robolectric.buildActivity(SelectAppActivity.class, select).setup().get();
        RecyclerView apps = selectApp.findViewById(R.id.rv_addedgame);
        rowNamed(apps, "Some Game").findViewById(R.id.cb_select_game).performClick();
        selectApp.onBackPressed();
        shadowOf(games).receiveResult(select, 1, null);
        controller.pause().resume();

        View gameIcon = row(gameList, 0).findViewById(R.id.iv_gameboost_icon);
        gameIcon.performClick();
        Intent launch = next(app, "com.example.game.MainActivity");
        assertEquals("com.example.game", launch.getComponent().getPackageName());

        gameIcon.performLongClick();
        // edit mode starts with nothing ticked; a tap ticks the row's check box
        View row = row(gameList, 0);
        CheckBox tick = row.findViewById(R.id.cb_gameboost_select);
        assertFalse(tick.isChecked());
        row.findViewById(R.id.iv_gameboost_icon).performClick();
        assertTrue(tick.isChecked());
        games.findViewById(R.id.remove).performClick();
        assertTrue(MyApplication.getAppComponent().getCacheRepository().getVirusList().isEmpty());
    }

    private static void installGame(Application app, String packageName, String activityName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = "Some Game";
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName launcher = new ComponentName(packageName, activityName);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
    }

    private static View row(RecyclerView list, int position) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, 1920);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            if (holder != null) {
                return holder.itemView;
            }
        }
        fail("row " + position + " never shown");
        return null;
    }

    private static View rowNamed(RecyclerView list, String name) throws InterruptedException {
        row(list, 0);
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            View row = row(list, position);
            if (name.equals(((TextView) row.findViewById(R.id.tv_select_name)).getText().toString())) {
                return row;
            }
        }
        fail(name + " not listed");
        return null;
    }

    private static Intent next(Application app, Class<? extends Activity> screen) throws InterruptedException {
        return next(app, screen.getName());
    }

    private static Intent next(Application app, String className) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            idle();
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null
                    && className.equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        fail(className + " was not started");
        return null;
    }

    /** Moves the clock on by 50 ms and runs what is due (animations post frames without end). */
    private static void idle() throws InterruptedException {
        ShadowSystemClock.advanceBy(Duration.ofMillis(50));
        for (int i = 0; i < 500 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        Thread.sleep(5);
    }
}
