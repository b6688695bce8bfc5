/*
 * Shows the scan result screen for a device where threats were found: a list of flagged apps built
 * from scan results that arrive on the app event bus, plus cards for device risks (USB debugging,
 * unknown sources and text left on the clipboard). A stored count under "sp_antivirus_count" ties
 * the screen together. Ignoring a row, finishing an uninstall or dismissing a card lowers it, and
 * once it reads 0 the screen opens NoAntivirusActivity and finishes. An uninstall runs through the
 * system delete screen, so the package and row are kept in pendingAction, positions and
 * packageNames until onResume can check whether the package is gone.
 */
package com.bs.antivirus.ui.antivirus.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bs.antivirus.R;
import com.bs.antivirus.model.bean.antivirus.AntivirusDes;
import com.bs.antivirus.model.bean.antivirus.AntivirusIgnoreBean;
import com.bs.antivirus.model.bean.antivirus.MD5Entity;
import com.bs.antivirus.model.bean.antivirus.MD5EntyWithDes;
import com.bs.antivirus.service.DisplayNoticeService;
import com.bs.antivirus.ui.antivirus.adapter.multitype.AtRiskItemViewBinder;
import com.bs.antivirus.ui.antivirus.adapter.multitype.HeadItemViewBinder;
import com.bs.antivirus.ui.main.activity.MainActivity;
import com.bs.antivirus.widget.FunRecommendLayout;
import com.bs.common.ads.AdFullControl;
import com.bs.common.app.MyApplication;
import com.bs.common.base.ui.activity.SimpleActivity;
import com.bs.fullscan.activity.FullScanActivity;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import app.ads.AppFacts;
import app.ads.EventBus;
import app.ads.EventBusHelper;
import app.ads.EventMessage;
import app.ads.FirebaseEventLogger;
import app.ads.IgnoreListStore;
import app.ads.IntentUtil;
import app.ads.JunkScanner;
import app.ads.BusMessage;
import app.ads.NetworkUtils2;
import app.ads.PermissionRationale;
import app.ads.PermissionSettingHelper;
import app.ads.PrefsHelper;
import app.ads.RxSchedulers;
import app.ads.StatusBarHelper;
import app.ads.ToastUtil;
import app.ads.ToolbarHelper;
import app.ads.WhitelistManager;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Receives row actions (ignore or uninstall) from AtRiskItemViewBinder and button taps from the
 * recommendation layout at the bottom of the page.
 */
public class AtRishActivity extends SimpleActivity implements AtRiskItemViewBinder.OnAtRiskActionListener, FunRecommendLayout.Listener
{
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.ll_top)
    LinearLayout mLlTop;
    @BindView(R.id.scroll_recycleview)
    RecyclerView mRecyclerViewScroll;
    @BindView(R.id.fl_recommend)
    FunRecommendLayout mFlRecommend;
    @BindView(R.id.nestedScrollview)
    NestedScrollView mNestedScrollView;

    @BindView(R.id.full_scan)
    RelativeLayout full_scan;


    /**
     * Request code for the system uninstall screen; onActivityResult does nothing for it, so the
     * result of an uninstall is checked in onResume instead.
     */
    int deleteRequestCode = 45456;
    int otherRequestCode = 45457;


    /**
     * Headline threat number; written only through setVirusCountText, which skips when this is
     * null.
     */
    @BindView(R.id.virus_count)
    TextView mTextViewVirusCount;
    @BindView(R.id.privacy_count)
    TextView mTextViewprivacyCount;
    @BindView(R.id.cardview_clipboard)
    CardView cardviewClipboard;
    @BindView(R.id.unistall_tv_clipboard)
    TextView unistallTvClipboard;
    @BindView(R.id.ignore_tv_clipboard)
    TextView ignoreTvClipboard;
    @BindView(R.id.cardview_debug)
    CardView cardviewDebug;
    @BindView(R.id.unistall_tv_debug)
    TextView unistallTvDebug;
    @BindView(R.id.ignore_tv_debug)
    TextView ignoreTvDebug;
    @BindView(R.id.cardview_unknow_source)
    CardView cardviewUnknowSource;
    @BindView(R.id.unistall_tv_unknow_source)
    TextView unistallTvUnknowSource;
    @BindView(R.id.ignore_tv_unknow_source)
    TextView ignoreTvUnknowSource;
    @BindView(R.id.recycleview_card)
    CardView recycleview_card;
    private MultiTypeAdapter adapter;
    /**
     * Backs the adapter: when filled, index 0 holds the head item and each later index holds one
     * MD5EntyWithDes row, so a row's adapter position equals its index here.
     */
    Items items = new Items();
    private ClipboardManager clipboardManager;
    private Disposable subscription;
    ArrayList<MD5Entity> md5EntityList = new ArrayList<MD5Entity>();
    /**
     * Threat count passed in by start3; it sets the first headline value and is used once after an
     * uninstall, while later updates read the stored count instead.
     */
    private int threadCount;

    /**
     * Screen label used as the screen-view event name in onResume and as the prefix for button
     * events.
     */
    private String pageName = "杀毒结果简报界面";

    private final String privacyKey = "privacy";
    /**
     * Used both as the value of pendingAction that marks a pending uninstall and as the key into
     * positions and packageNames.
     */
    private final String antiKey = "anti";
    private final String removeAllKey = "remove_all";
    /**
     * Empty means no uninstall is waiting; it is set in onAction and cleared in onResume once the
     * package is gone.
     */
    String pendingAction = "";
    /**
     * These maps hold at most one entry each, because onAction clears them before every new
     * uninstall, so only the latest request is tracked.
     */
    Map<String, Integer> positions = new HashMap<>();
    Map<String, String> packageNames = new HashMap<>();

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_at_rish;
    }

    /**
     * Starts this screen with the threat count as an extra and then shows the given full-screen
     * ad; a null control is replaced by DefaultNoFull so that showAd can always be called.
     */
    public static void start3(Activity activity, AdFullControl fullControl, int badcount)
    {
        if (fullControl == null) {
            fullControl = AdFullControl.DefaultNoFull;
        }
        Intent intent = new Intent(activity, AtRishActivity.class);
        intent.putExtra("BD_THREAD_COUNT", badcount);
        activity.startActivity(intent);
        fullControl.showAd();
    }




    /**
     * Reads the threat count, styles the status bar and toolbar, then builds the list before
     * subscribing, because the subscriber writes into the adapter. The list stays empty until a
     * matching bus message arrives.
     */
    @Override
    public void initData(Bundle savedInstanceState)
    {
        Intent intent = getIntent();
        // With no launch intent there is no count to show, so the screen closes at once.
        if (intent == null)
        {
            finish();
            return;
        }
        // A missing extra gives 0, which shows "0" until onResume reads the stored count.
        threadCount = intent.getIntExtra("BD_THREAD_COUNT", 0);
        setVirusCountText(threadCount + "");
        StatusBarHelper.setColor(this, activity.getResources().getColor(R.color.color_red_ee4743));
        ToolbarHelper.setup(getResources().getString(R.string.antivirus_lower), mToolbar, this);
        FirebaseEventLogger.logAntivirusEvent("antivirus_have_antivirus");
        FirebaseEventLogger.getInstance(activity).logActionEvent("有毒页面_显示", "有毒页面_显示");
        initRecyclerView();
        loadAntivirusResults();
        mFlRecommend.setListener(this);
        mFlRecommend.setVisibility(View.VISIBLE);
        mFlRecommend.autoCheckType(this, FunRecommendLayout.Type.ANTIVIRUS);
    }

    /**
     * On API 26 and above this always returns false, so the unknown-source card stays hidden
     * there; below that, a setting value above 0 counts as enabled.
     */
    @SuppressLint("NewApi")
    private boolean isInstallFromUnknownSourcesEnabled()
    {

        if (Build.VERSION.SDK_INT >= 26)
        {
            return false;
        }
        return Settings.Global.getInt(getContentResolver(),
                Settings.Secure.INSTALL_NON_MARKET_APPS, 0) > 0;
    }


    /**
     * Registers two item types, so the adapter picks a binder by each item's class: HeadItem for
     * the header and MD5EntyWithDes for flagged apps, whose actions come back through onAction.
     */
    private void initRecyclerView()
    {
        adapter = new

                MultiTypeAdapter();
        HeadItemViewBinder headItemViewBinder = new HeadItemViewBinder();
        adapter.register(HeadItemViewBinder.HeadItem.class, headItemViewBinder);
        AtRiskItemViewBinder atRiskItemViewBinder = new AtRiskItemViewBinder();
        atRiskItemViewBinder.setOnItemClickListener(this);
        adapter.register(MD5EntyWithDes.class, atRiskItemViewBinder);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerViewScroll.setLayoutManager(layoutManager);
        mRecyclerViewScroll.setAdapter(adapter);
        // Nested scrolling is turned off so the list scrolls together with the NestedScrollView
        // around it instead of on its own.
        mRecyclerViewScroll.setNestedScrollingEnabled(false);
    }


    /**
     * Subscribes to BusMessage events. Each message is mapped on an io thread into rows that pair
     * a scanned entity with a description record, and the result is delivered on the main thread
     * to fill the list. A live subscription is handed to EventBusHelper.unregister instead of a
     * new one being built.
     */
    private void loadAntivirusResults()
    {
        if (subscription != null && !subscription.isDisposed())
        {
            EventBusHelper.unregister(subscription);
        } else
        {
            subscription = EventBus.getInstance()
                    .observe(BusMessage.class)
                    .flatMap(AtRishActivity::emptyObservable)
                    .observeOn(Schedulers.io())
                    .map(new Function<BusMessage, List<MD5EntyWithDes>>()
                    {
                        @Override
                        public List<MD5EntyWithDes> apply(BusMessage e) throws Exception
                        {
                            // Only messages whose what is 33 carry a list of MD5Entity; any other
                            // message maps to an empty list, which hides the list card in the
                            // subscriber.
                            if (e.what == 33)
                            {
                                ArrayList<MD5Entity> arrayList = (ArrayList<MD5Entity>) e.obj;
                                // The description table is loaded again for every message and then
                                // searched by virus name for each entity.
                                List<AntivirusDes.RECORDSBean> records = JunkScanner.loadAntivirusDescription().getRECORDS();
                                List<MD5EntyWithDes> result = new ArrayList<>();
                                // Produces exactly one row per scanned entity, in the same order
                                // as the incoming list.
                                for (int i = 0; i < arrayList.size(); i++)
                                {
                                    MD5EntyWithDes md5EntyWithDes = new MD5EntyWithDes();
                                    md5EntyWithDes.setMD5Entity(arrayList.get(i));
                                    // A missing response, data or multiengines part leaves scans
                                    // null, which is treated as no verdict.
                                    HashMap<String, String> scans = null;
                                    if (arrayList.get(i).getResponse() != null && arrayList.get(i).getResponse().getData() != null
                                            && arrayList.get(i).getResponse().getData().getMultiengines() != null)
                                    {
                                        scans = arrayList.get(i).getResponse().getData().getMultiengines().getScans();
                                    }
                                    //获取病毒类型
                                    String virus_name = "";
                                    if (scans != null)
                                    {
                                        // The first verdict other than "safe", in the map's
                                        // iteration order, becomes the name; if every engine says
                                        // "safe", virus_name stays empty.
                                        for (String s : scans.keySet())
                                        {
                                            String virus = scans.get(s);
                                            if (virus.equals("safe"))
                                            {

                                            } else
                                            {
                                                // A verdict such as "a variant of Win32/X trojan"
                                                // splits on spaces and keeps index 3, giving
                                                // "Win32/X". A verdict with fewer than four words
                                                // keeps the whole verdict.
                                                if (virus.contains("a variant of"))
                                                {
                                                    String[] strings = virus.split(" ");
                                                    virus_name = strings.length > 3 ? strings[3] : virus;
                                                } else
                                                {
                                                    virus_name = virus;
                                                }
                                                break;
                                            }
                                        }
                                    }

                                    // The loop does not stop at a match, so if several records
                                    // share the name, the last one wins.
                                    for (AntivirusDes.RECORDSBean recordsBean : records)
                                    {
                                        if (recordsBean.getAntivirusname().equals(virus_name))
                                        {
                                            md5EntyWithDes.setRECORDSBean(recordsBean);
                                        }
                                    }
                                    // When no record matches, a bare record holding only the name
                                    // is attached, so every row has a RECORDSBean, even one with
                                    // an empty name.
                                    if (md5EntyWithDes.getRECORDSBean() == null)
                                    {
                                        AntivirusDes.RECORDSBean recordsBean = new AntivirusDes.RECORDSBean();
                                        recordsBean.setAntivirusname(virus_name);
                                        md5EntyWithDes.setRECORDSBean(recordsBean);
                                    }
                                    result.add(md5EntyWithDes);
                                }
                                return result;
                            }
                            return new ArrayList<>();
                        }
                    })
                    .compose(RxSchedulers.flowableIoToMainTransformer())
                    .subscribe(new Consumer<List<MD5EntyWithDes>>()
                            {
                                @Override
                                public void accept(List<MD5EntyWithDes> md5Entities) throws Exception
                                {
                                    // A non-empty result replaces the whole list with a header
                                    // plus the rows. For example, two entities give three items:
                                    // the header at 0 and the rows at 1 and 2.
                                    if (md5Entities.size() > 0)
                                    {
                                        recycleview_card.setVisibility(View.VISIBLE);
                                        items = new Items();
                                        items.add(new HeadItemViewBinder.HeadItem(getResources().getString(R.string.virus)));
                                        items.addAll(md5Entities);
                                        adapter.setItems(items);
                                        adapter.notifyDataSetChanged();
                                    }else
                                    {
                                        recycleview_card.setVisibility(View.GONE);
                                    }
                                }
                            }, new Consumer<Throwable>()
                            {
                                @Override
                                public void accept(Throwable throwable) throws Exception
                                {
                                    // An error thrown in the mapping step or in the subscriber
                                    // ends this subscription; only its message is logged, and no
                                    // further messages are handled.
                                    Log.e("aaa", String.valueOf(throwable.getMessage()));
                                }
                            }
                    );
            // Registered so that onDestroy can release it through EventBusHelper.unregister.
            EventBusHelper.register(subscription);
        }
    }


    /**
     * First finishes a pending uninstall if the package is gone, then re-checks the risk cards and
     * shows the stored count. A count of 0 sends the user to the no-threat screen.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        FirebaseEventLogger.getInstance(activity).logSimpleEvent(pageName);
        if (pendingAction.equals(antiKey))
        {
            //处理卸载按钮状态
            String packageName = packageNames.get(antiKey);
            if (packageName != null)
            {
                // If the package is still installed, pendingAction stays set, so the next onResume
                // checks it again.
                if (!NetworkUtils2.isPackageInstalled(this, packageName))
                {
                    //卸载成功，处理view
                    pendingAction = "";
                    FirebaseEventLogger.getInstance(activity)
                            .logActionEvent("有毒页面_delete成功", "有毒页面_delete成功");
                    // Reads the row index saved by onAction under the same key; it is unboxed here
                    // and indexes items directly.
                    int p = positions.get(antiKey);
                    // process item
                    if (items.size() > p) items.remove(p);
                    adapter.notifyItemRemoved(p);
                    // Posts code 1101 with the removed package on the greenrobot EventBus, which
                    // is a separate bus from the app EventBus used in loadAntivirusResults.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage<>(1101, packageName));
                    // Lowers the stored count by one, for example from 3 to 2.
                    PrefsHelper.putIntWithContext(activity, "sp_antivirus_count",
                            PrefsHelper.getInt("sp_antivirus_count", 0) - 1);
                    // This value is replaced almost at once by updateVirusCount, which shows the
                    // stored count.
                    setVirusCountText(String.valueOf(threadCount - 1));
                }
            }
        }
        refreshCardVisibility();
        updateVirusCount();
        // updateVirusCount above can already have called finish for a count of 0, so this block
        // runs only when the screen is not already finishing.
        if (!isFinishing() && PrefsHelper.getInt("sp_antivirus_count", 0) == 0)
        {
            setVirusCountText("0");
            PrefsHelper.putBooleanWithContext(activity, "sp_has_antivirus", false);
            NoAntivirusActivity.start(this, AdFullControl.AtRiskNoAntivirusEnterFull);
            finish();
        }
    }

    /**
     * Each card is shown only while its risk holds and its preference flag is still true; the flag
     * defaults to true and is set to false by that card's Ignore button.
     */
    private void refreshCardVisibility()
    {
        int count = PrefsHelper.getInt("sp_antivirus_count", 0);

        boolean debugEnabled = AppFacts.isAdbEnabled(this);
        if (debugEnabled && PrefsHelper.getBoolean("debug_control", true))
        {
            cardviewDebug.setVisibility(View.VISIBLE);
        } else
        {
            cardviewDebug.setVisibility(View.GONE);
        }
        boolean unknowSource = isInstallFromUnknownSourcesEnabled();
        if (unknowSource && PrefsHelper.getBoolean("unknow_source", true))
        {
            cardviewUnknowSource.setVisibility(View.VISIBLE);
        } else
        {
            cardviewUnknowSource.setVisibility(View.GONE);
        }
        // Cached on first use; onViewClicked later calls setPrimaryClip on this field, and it gets
        // set here because onResume runs before any click.
        if (clipboardManager == null)
            clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        if (clipboardManager != null && hasClipboardContent() &&
                PrefsHelper.getBoolean("cliporad", true))
        {
            cardviewClipboard.setVisibility(View.VISIBLE);
        } else
        {
            cardviewClipboard.setVisibility(View.GONE);
        }
    }

    // Wraps each event so that an error in its stream never ends the outer subscription
    private static Observable emptyObservable(BusMessage e) throws Exception
    {
        return Observable.just(e)
                .onErrorResumeNext(AtRishActivity::emptyObservableUnchecked);
    }


    /**
     * Returns a stream that neither emits nor ends, so a failed event adds nothing to the outer
     * flatMap, which keeps running.
     */
    private static Observable emptyObservableUnchecked(Throwable throwable) throws Exception
    {
        return Observable.never();
    }

    @Override

    public void onDestroy()
    {
        super.onDestroy();
        // Releases the bus subscription made in loadAntivirusResults so that no later message
        // writes into this screen's views.
        EventBusHelper.unregister(subscription);
    }

    /**
     * The full-scan button asks for storage permission first and continues only through
     * openFullScan or handlePermissionDenied; the ignore icon opens the list of ignored apps.
     */
    @OnClick({R.id.tv_appmanager, R.id.ignore_img})
    public void onViewOnclick(View view)
    {
        switch (view.getId())
        {
            case R.id.tv_appmanager:
                FirebaseEventLogger.getInstance(activity)
                        .logActionEvent("有毒页面_fullscan", "有毒页面_fullscan");
                AndPermission.with(this)
                        .runtime()
                        .permission(Permission.Group.STORAGE)
                        .rationale(new PermissionRationale())
                        .onGranted(this::openFullScan)
                        .onDenied(this::handlePermissionDenied)
                        .start();
                break;
            case R.id.ignore_img://点击忽略键
                AntivirusIgnoreActivity.start(this, AdFullControl.AntivirusIgnoreEnterFull);
                break;
            default:
                break;
        }
    }
    /**
     * Moves to the full scan through FullScanActivity.showFullAd2 with the application context,
     * then closes this screen; the granted permission list is not used.
     */
    private void openFullScan(List it)
    {
        FullScanActivity.showFullAd2(MyApplication.getInstance(), AdFullControl.AtRiskFullScanEnterFull);
        finish();
    }
    /**
     * Logs the denial, then does nothing more unless the permission is denied for good, so the
     * user can tap again and get the normal prompt. Otherwise it offers a settings dialog whose
     * success path matches openFullScan.
     */
    private void handlePermissionDenied(List it)
    {
        FirebaseEventLogger.getInstance(activity).logActionEvent("有毒页面_权限拒绝", "有毒页面_权限拒绝");
        if (!AndPermission.hasAlwaysDeniedPermission(this, it))
        {
            return;
        }
        // A dialog cannot be attached to the window of a finishing or destroyed activity, so the
        // screen returns before showing one.
        if (isFinishing() || isDestroyed())
        {
            return;
        }
        PermissionSettingHelper.showPermissionDeniedDialog(this, it, new PermissionSettingHelper.PermissionCallback()
        {
            @Override
            public void onGranted(List<String> permissions)
            {
                FirebaseEventLogger.getInstance(activity)
                        .logActionEvent("有毒页面_重新授权成功", "有毒页面_重新授权成功");
                FullScanActivity.showFullAd2(MyApplication.getInstance(), AdFullControl.AtRiskFullScanEnterFull);
                finish();
            }

            @Override
            public void onDenied(List<String> permissions)
            {
                FirebaseEventLogger.getInstance(activity)
                        .logActionEvent("有毒页面_重新授权失败", "有毒页面_重新授权失败");
            }
        });
    }


    private void updateVirusCount()
    {

        // Shows the stored count rather than threadCount, so the headline follows every ignore,
        // uninstall and card dismissal.
        setVirusCountText(String.valueOf(PrefsHelper.getInt("sp_antivirus_count", 0)));

        // Whenever the stored count is 0, this screen is replaced by NoAntivirusActivity. Callers
        // may run their own zero check afterwards, which is skipped once finishing.
        if (PrefsHelper.getInt("sp_antivirus_count", 0) == 0)
        {
            PrefsHelper.putBooleanWithContext(activity, "sp_has_antivirus", false);
            NoAntivirusActivity.start(this, AdFullControl.AtRiskNoAntivirusEnterFull);//完全无毒界面
            finish();
        }
    }

    /**
     * Does nothing when the view field is null, so the call is safe whatever state the binding is
     * in.
     */
    private void setVirusCountText(String count)
    {
        if (mTextViewVirusCount != null)
        {
            mTextViewVirusCount.setText(count);
        }
    }


    /**
     * An actionType of 0 ignores the app; any other value starts its uninstall. The item is used
     * as a package name in both branches.
     */
    @Override
    public void onAction(int position, String item, int actionType)
    {
        if (actionType == 0)
        {
            // delete item in position
            if (adapter.getItemCount() > 2)
            {
                items.remove(position);
                adapter.notifyItemRemoved(position);
            } else
            {
                items.clear();
                adapter.notifyDataSetChanged();
            }
            //忽略本条
            AntivirusIgnoreBean antivirusIgnoreBean = new AntivirusIgnoreBean(item);
            // Records the package both in the ignore list shown by AntivirusIgnoreActivity and in
            // the whitelist.
            IgnoreListStore sp = new IgnoreListStore(this);
            sp.add(IgnoreListStore.TAG, antivirusIgnoreBean);
            WhitelistManager.addWhitelistPackage(item);
            FirebaseEventLogger.getInstance(activity).logActionEvent("有毒页面_ignore", "有毒页面_ignore");
            //病毒数-1,同时更新itemView
            PrefsHelper.putIntWithContext(activity, "sp_antivirus_count", PrefsHelper.getInt("sp_antivirus_count", 0) - 1);
            updateVirusCount();
            if (!isFinishing() && PrefsHelper.getInt("sp_antivirus_count", 0) == 0)
            {
                setVirusCountText("0");
                PrefsHelper.putBooleanWithContext(activity, "sp_has_antivirus", false);
                NoAntivirusActivity.start(this, AdFullControl.AtRiskNoAntivirusEnterFull);
                finish();
            }

        } else
        {
            //卸载
            String packageName = item;
            // A null package skips the uninstall, leaving the pending state untouched.
            if (packageName != null)
            {
                // The state is stored before the delete screen opens, because the outcome is read
                // only when this screen resumes.
                pendingAction = antiKey;
                packageNames.clear();
                positions.clear();
                positions.put(antiKey, position);
                packageNames.put(antiKey, packageName);
                // ACTION_DELETE takes the app as a package: URI, which makes the system show its
                // uninstall prompt for that package.
                Uri uri = Uri.fromParts("package", packageName, null);
                Intent intent = new Intent(Intent.ACTION_DELETE, uri);
                startActivityForResult(intent, deleteRequestCode);
                FirebaseEventLogger.getInstance(activity).logActionEvent("有毒页面_delete", "有毒页面_delete");
            }
        }
    }


    /**
     * Only request code 2 with RESULT_OK changes anything; the two codes owned by this screen fall
     * into empty branches.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {

        if (requestCode == otherRequestCode)
        {

        } else if (requestCode == deleteRequestCode)
        {

        } else if (requestCode == 2 && resultCode == RESULT_OK)
        {
            // The per-engine report (MD5ResultActivity) returns the app it uninstalled: its row
            // goes and the stored count drops; onResume then shows the new count.
            MD5Entity entity = data.getParcelableExtra("MD5_RESULT_ENTITY");
            // Starts at 1 to skip the header at index 0; every later item is cast to
            // MD5EntyWithDes and matched by package name. Only the first match is removed.
            for (int i = 1; i < items.size(); i++)
            {
                if (((MD5EntyWithDes) items.get(i)).getMD5Entity().getApplicationInfo().packageName
                        .equals(entity.getApplicationInfo().packageName))
                {
                    items.remove(i);
                    adapter.notifyItemRemoved(i);
                    // The stored count drops here without the headline being updated; that happens
                    // in the onResume that follows the result.
                    PrefsHelper.putIntWithContext(activity, "sp_antivirus_count", PrefsHelper.getInt("sp_antivirus_count", 0) - 1);
                    break;
                }
            }
        }
    }


    /**
     * The type check and the intent check are separate: a tap can first run a type-specific action
     * and then start the given intent and close this screen.
     */
    @Override
    public void onCheckClickListener(Intent it, FunRecommendLayout.Type type)
    {
        if (type != null)
        {
            if (type == FunRecommendLayout.Type.BATTERYWHIT)
            {
                //魔力省电白名单
                FirebaseEventLogger.getInstance(activity)
                        .logPrefixedEvent(pageName, "忽略系统电池优化按钮");
                MainActivity.requestIgnoreBatteryOptimization(this);
            }
            if (type == FunRecommendLayout.Type.RESIDENTNOTI)
            {
                //内推通知栏
                FirebaseEventLogger.getInstance(activity)
                        .logPrefixedEvent(pageName, "内推通知栏启用按钮");
                // The preference is saved before DisplayNoticeService is started, and a success
                // toast follows either way.
                PrefsHelper.putBoolean("sp_is_residentnotification", true);
                IntentUtil.startIntentSafely(this, new Intent(this, DisplayNoticeService.class));
                ToastUtil.showToastWithDuration(this, getResources().getString(R.string.open_success), Toast.LENGTH_SHORT);
            }
        }
        if (it != null)
        {
            startActivity(it);
            finish();
        }
    }

    /**
     * Handles the risk cards. Each Ignore button clears that card's preference so that
     * refreshCardVisibility keeps it hidden. The clipboard solve clears the clip in place, while
     * the debugging and unknown-source solves open system settings and leave the card to be
     * checked again in onResume. Taps on the cards themselves reach only the default branch.
     */
    @OnClick({R.id.ignore_tv_debug, R.id.unistall_tv_debug, R.id.cardview_debug, R.id.ignore_tv_unknow_source,
            R.id.unistall_tv_unknow_source, R.id.cardview_unknow_source, R.id.ignore_tv_clipboard,
            R.id.unistall_tv_clipboard, R.id.cardview_clipboard})
    public void onViewClicked(View view)
    {
        Intent intent = null;
        switch (view.getId())
        {
            case R.id.unistall_tv_clipboard:
                // Replaces the clip with empty plain text, so hasClipboardContent returns false on
                // the next refresh.
                ClipData clipData = ClipData.newPlainText(null, "");
                clipboardManager.setPrimaryClip(clipData);
                dismissCard(cardviewClipboard);
                FirebaseEventLogger.getInstance(activity)
                        .logPrefixedEvent(pageName, "风险剪贴板解决按钮");
                break;
            case R.id.ignore_tv_clipboard:
                PrefsHelper.putBoolean("cliporad", false);
                dismissCard(cardviewClipboard);

                FirebaseEventLogger.getInstance(activity)
                        .logPrefixedEvent(pageName, "风险剪贴板忽略按钮");
                break;
            case R.id.unistall_tv_debug:
                intent = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
                FirebaseEventLogger.getInstance(activity)
                        .logPrefixedEvent(pageName, "风险USB调试解决按钮");
                break;
            case R.id.ignore_tv_debug:
                PrefsHelper.putBoolean("debug_control", false);
                dismissCard(cardviewDebug);
                FirebaseEventLogger.getInstance(activity)
                        .logPrefixedEvent(pageName, "风险USB调试忽略按钮");
                break;
            case R.id.ignore_tv_unknow_source:
                PrefsHelper.putBoolean("unknow_source", false);
                dismissCard(cardviewUnknowSource);
                FirebaseEventLogger.getInstance(activity)
                        .logPrefixedEvent(pageName, "风险未知来源忽略按钮");
                break;
            case R.id.unistall_tv_unknow_source:
                intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
                FirebaseEventLogger.getInstance(activity)
                        .logPrefixedEvent(pageName, "风险未知来源解决按钮");
                break;
            default:
                break;

        }

        // Only the two settings buttons set an intent; an exception from startActivity, such as a
        // missing settings screen, is ignored, and the screen stays as it is.
        if (intent != null)
        {
            try
            {
                startActivity(intent);
            } catch (Exception e)
            {

            }
        }
    }

    /**
     * Lowers the stored count and refreshes the headline before animating, so a count that reaches
     * 0 closes the screen at once. The card then fades and shrinks from full size to zero over 500
     * ms and is set to GONE so the layout closes the gap.
     */
    private void dismissCard(final View view)
    {
        // For example, two remaining threats become 1; this runs once per dismissal, so each card
        // lowers the count by exactly one.
        PrefsHelper.putIntWithContext(activity, "sp_antivirus_count", PrefsHelper.getInt("sp_antivirus_count", 0) - 1);
        updateVirusCount();
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.0f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.0f);
        animatorSet.playTogether(animatorAlpha, animatorX, animatorY);
        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.start();
        // Adding the listener after start still catches the end, because the animation ends on a
        // later frame.
        animatorSet.addListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {

            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation)
            {

            }

            @Override
            public void onAnimationRepeat(Animator animation)
            {

            }
        });
    }

    @Override
    public void onBackPressed()
    {
        // The normal back handling closes the screen first, and the exit ad is shown after that.
        super.onBackPressed();
        AdFullControl.HasAntivirusExitFull.showAd();
    }

    /**
     * Returns true only when the clipboard has a primary clip whose first item carries non-empty
     * text; a clip that is empty, holds only non-text data or is missing gives false.
     */
    private boolean hasClipboardContent()
    {
        if (clipboardManager != null)
        {
            ClipData clipData = clipboardManager.getPrimaryClip();
            if (clipboardManager.hasPrimaryClip() && clipData != null && clipData.getItemCount() >= 1)
            {
                CharSequence text = clipData.getItemAt(0).getText();
                if (text != null && !text.equals(""))
                {
                    return true;
                }
            }
        }
        return false;
    }
}
