/*
 * Runs a file-scan screen. Once the runtime storage permission is granted, it may start a file
 * observer, plays a scan-line animation over two clipped logos, and asks the presenter to load
 * files. The presenter fills four maps through the set methods and ends with hideProgress, which
 * sets scanFinished. That flag makes the animation switch to a slower final pass, which then
 * reveals the result layout inflated from a ViewStub. The inner holder shows per-section cards,
 * sizes and thumbnails. Tapping a card opens the detail screen with a sticky EventBus post, and
 * code 54 events refresh one section and recompute the sizes.
 */
package com.bs.whatsclean.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ClipDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bs.antivirus.R;
import com.bs.common.ads.AdFullControl;
import com.bs.common.base.ui.activity.BaseActivity;
import com.bs.whatsclean.bean.WhatsFileBean;
import com.yanzhenjie.permission.AndPermission;

import app.ads.AppBarOffsetListener;
import app.ads.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import app.ads.EventMessage;
import org.greenrobot.eventbus.Subscribe;
import app.ads.FileCleanContract;
import app.ads.FileCleanPresenter;
import app.ads.FileSizeFormatter;
import app.ads.FirebaseEventLogger;
import app.ads.ImageGridAdapter;
import app.ads.PermissionCallback;
import app.ads.PermissionDeniedAction;
import app.ads.PermissionGrantedAction;
import app.ads.SdCardFileObserver;
import app.ads.ToolbarHelper;
import app.ads.VideoGridAdapter;
import app.ads.WhatsFileCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class WhatsCleanActivity extends BaseActivity<FileCleanPresenter> implements FileCleanContract.View2 {
    @BindView(R.id.toolbar_anim)
    Toolbar mToolbarAnim;
    @BindView(R.id.iv_scan_logo_1)
    ImageView mIvScanLogo1;
    @BindView(R.id.iv_scan_logo_2)
    ImageView mIvScanLogo2;
    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;
    @BindView(R.id.cl_anim)
    ConstraintLayout mClAnim;
    @BindView(R.id.vs_content)
    ViewStub mVsContent;
    @BindView(R.id.iv_scan_line_1)
    ImageView mIvScanLine1;
    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;
    @BindView(R.id.appBarLayout)
    AppBarLayout mAppBarLayout;
    private boolean permissionPending; // 等待系统权限回调中标记
    private WhatsAppView whatsAppView;
    /**
     * Each map is keyed by String and replaced wholesale through clear plus putAll in the set
     * methods. The getters and the card clicks hand out these same live map objects.
     */
    private HashMap<String, WhatsFileBean> photoFiles = new HashMap();
    private HashMap<String, WhatsFileBean> videoFiles = new HashMap();//视频文件
    private HashMap<String, WhatsFileBean> audioFiles = new HashMap();//音频文件
    private HashMap<String, WhatsFileBean> documentFiles = new HashMap();//文档文件
    /**
     * Created on the first non-empty update of their section and then reused through setItems, so
     * each grid gets its adapter only once.
     */
    private ImageGridAdapter photoAdapter;
    private VideoGridAdapter videoAdapter;
    /**
     * ClipDrawable levels run from 0, nothing shown, to 10000, fully shown. The two logos are
     * always driven to complementary levels that sum to 10000.
     */
    private ClipDrawable rightLogoClip;
    private ClipDrawable leftLogoClip;

    /**
     * Animation state: mCount counts finished upward passes, and scanFinished is set by
     * hideProgress. loopMode turns on at the end of an upward pass once the scan is finished, and
     * from then on the next pass is a slow one that ends by showing results.
     */
    boolean loopMode;
    boolean scanFinished;
    /**
     * Makes only the first downward pass wait 500 ms; the runnable clears it so later passes start
     * at once.
     */
    boolean initialScan = true;
    int mCount;
    String TAG = getClass().getSimpleName();
    /**
     * Each animator is created once, with its end value taken from the view heights at that
     * moment, and reused by both the fast and the slow passes.
     */
    ValueAnimator scanDownAnimator;
    ValueAnimator scanUpAnimator;
    private String scanPageName = "CleanWhatsApp扫描界面";
    private String resultPageName = "CleanWhatsApp扫描结果界面";

    private static void startActivityInternal(Activity activity, boolean flag) {
        Intent intent = new Intent(activity, WhatsCleanActivity.class);
        activity.startActivity(intent);
    }

    /**
     * A null control falls back to DefaultNoFull, so showFullAd always has a receiver; the
     * callback passed in is built on the calling activity.
     */
    public static void showFullAdThenOpen(Activity act, AdFullControl control) {
        if (control == null) {
            control = AdFullControl.DefaultNoFull;
        }
        control.showFullAd(new PermissionCallback(act));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_whats_clean;
    }

    @Override
    public Context getContext2() {
        return this;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs the scan-page event on every resume, not only the first.
        FirebaseEventLogger.getInstance(this).logSimpleEvent(scanPageName);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Set up before the permission request, so the clip drawables exist before any granted
        // callback starts animating them.
        initScanLogos();

        // Checked before requesting, so the granted handler can tell a fresh grant from
        // permissions that were already held.
        boolean hasPermission = AndPermission.hasPermissions(this, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        if (!hasPermission) {
            permissionPending = true;
            FirebaseEventLogger.getInstance(activity).logStringEvent("F漏斗_读写权限_说明", "来源界面", "WhatsApp清理界面");
            FirebaseEventLogger.getInstance(activity).logStringEvent("F漏斗_读写权限_申请", "来源界面", "WhatsApp清理界面");
        }
        // The request runs whether or not the permissions are held. The flag captured in the
        // granted action carries the earlier check into onStoragePermissionGranted.
        AndPermission.with(this).runtime()
                .permission(
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"
                )
                .onGranted(new PermissionGrantedAction(this, hasPermission))
                .onDenied(new PermissionDeniedAction(this))
                .start();
        // Registration is needed for onEventBusCome to receive events, and onDestroy pairs it with
        // unregister.
        EventBus.getDefault().register(this);
    }

    /**
     * The funnel events are logged only if a dialog was actually requested. The observer starts
     * only when permission was not held before, presumably because it is started elsewhere when it
     * was. The animation starts before loadFiles, so the scan visuals run while the presenter
     * loads.
     */
    private void onStoragePermissionGranted(boolean hasPermission, List<String> permissions) {
        if (permissionPending) {
            FirebaseEventLogger.getInstance(activity).logStringEvent("F漏斗_读写权限_允许", "来源界面", "WhatsApp清理界面");
            FirebaseEventLogger.getInstance(activity).logStringEvent("S状态_存储权限允许", "来源界面", "WhatsApp清理界面");
        }
        if (!hasPermission) {
            SdCardFileObserver.getInstance().startWatching();
        }
        startScanDownAnimation();
        presenter.loadFiles();
    }

    /**
     * On denial there is nothing to scan, so the events are logged and the screen closes.
     */
    private void onStoragePermissionDenied(List<String> permissions) {
        FirebaseEventLogger.getInstance(activity).logStringEvent("F漏斗_读写权限_拒绝", "来源界面", "WhatsApp清理界面");
        FirebaseEventLogger.getInstance(activity).logStringEvent("S状态_存储权限拒绝", "来源界面", "WhatsApp清理界面");
        finish();
    }

    @Override
    public void initView2() {
        buildComponent().inject(this);
    }

    /**
     * Delivered on the main thread, and only code 54 is acted on. The data value picks one section
     * to refresh before the sizes are recomputed, and other values are ignored. This assumes the
     * result holder already exists, since every update method dereferences it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(EventMessage<Integer> event) {
        if (event != null && event.getCode() == 54) {
            switch (event.getData()) {
                case 0: // Photo
                    updatePhotoSection();
                    presenter.computeSizes();//计算扫描结果
                    break;
                case 1: // Audio
                    updateAudioSection();
                    presenter.computeSizes();//计算扫描结果
                    break;
                case 2: // Document
                    updateDocumentSection();
                    presenter.computeSizes();//计算扫描结果
                    break;
                case 3: // Video
                    updateVideoSection();
                    presenter.computeSizes();//计算扫描结果
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The exit ad is requested after super has started finishing the activity.
        super.onBackPressed();
        AdFullControl.WhatsCleanExitFull.showAd();
    }

    @Override
    public void onDestroy() {
        // Starts a scan in the shared file cache as this screen goes away, and unregisters from
        // EventBus to end the registration made in initData.
        super.onDestroy();
        WhatsFileCache.getInstance().startScan();
        EventBus.getDefault().unregister(this);
    }

    private void initScanLogos() {
        ToolbarHelper.setupToolbar(R.string.whats_clean, mToolbarAnim, this);
        // The casts require both logo images to hold ClipDrawables; any other drawable throws
        // ClassCastException here.
        leftLogoClip = (ClipDrawable) mIvScanLogo1.getDrawable();
        rightLogoClip = (ClipDrawable) mIvScanLogo2.getDrawable();
        // Starting state: left logo fully shown, right logo hidden.
        setLogoState(true);
    }

    final void setLogoState(boolean stateLeft) {
        leftLogoClip.setLevel(stateLeft ? 10000 : 0);
        rightLogoClip.setLevel(stateLeft ? 0 : 10000);
    }

    /**
     * Maps 0..100 to the clip level by integer math. For example, 30 gives 10000 * 30 / 100 =
     * 3000, so the right logo shows 30% and the left 7000, or 70%.
     */
    final void setLogoProgress(int percent) {
        int value = 10000 * percent / 100;
        rightLogoClip.setLevel(value);
        leftLogoClip.setLevel(-value + 10000);
    }

    final void startScanDownAnimation() {
        //第一次延迟一点
        mIvScanLogo1.postDelayed(new Runnable() {
            @Override
            public void run() {
                initialScan = false;
                mIvScanLine1.setVisibility(View.VISIBLE);
                if (scanDownAnimator == null) {
                    // Goes from 0 down to the logo height plus a quarter of the line height, in
                    // integer division. For example, a logo of 200 and a line of 40 give an end
                    // value of 210.
                    scanDownAnimator =
                            ValueAnimator.ofFloat(0, mIvScanLogo1.getHeight() + mIvScanLine1.getHeight() * 1 / 4);
                    // The update listener is attached only when the animator is created. Whichever
                    // method creates it first decides which updateScanLine runs on every later
                    // pass.
                    scanDownAnimator.addUpdateListener(valueAnimator -> updateScanLine(valueAnimator));
                }
                scanDownAnimator.setDuration(500);
                // removeAllListeners clears the previous end listener but not the update listener.
                // That way only the listener added next decides what follows this pass.
                scanDownAnimator.removeAllListeners();
                scanDownAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Once loopMode is set, the chain continues with a slow pass instead of
                        // alternating fast passes.
                        if (!loopMode) {
                            startScanUpAnimation();
                        } else {
                            startScanUpLoop();
                        }
                    }
                });
                scanDownAnimator.start();
            }

            // Beyond the logo's top edge minus a fifth of the line, the left logo shows fully.
            // Past the logo's bottom edge, the right shows fully. In between, the line's position
            // becomes a percentage.
            private void updateScanLine(ValueAnimator valueAnimator) {
                float scale = (float) valueAnimator.getAnimatedValue();
                mIvScanLine1.setTranslationY(scale);
                mRlTop.requestLayout();
                if (scale < mIvScanLogo1.getTop() - mIvScanLine1.getHeight() * 1 / 5) {
                    setLogoState(true);
                } else if (scale > mIvScanLogo1.getHeight() + mIvScanLogo1.getTop()) {
                    setLogoState(false);
                } else {
                    setLogoProgress((int) ((mIvScanLine1.getHeight() * 1 / 5 + scale - mIvScanLogo1.getTop()) * 100 / mIvScanLogo1.getHeight()));
                }
            }
        }, initialScan ? 500 : 0);
    }

    final void startScanUpAnimation() {
        // post instead of postDelayed, so heights are read after layout and the up pass follows
        // the down pass without a delay.
        mIvScanLogo2.post(new Runnable() {
            @Override
            public void run() {
                mIvScanLine1.setVisibility(View.VISIBLE);
                if (scanUpAnimator == null) {
                    // The reverse range, from the logo height plus a quarter of the line back to
                    // 0; with a logo of 200 and a line of 40 it starts at 210.
                    scanUpAnimator =
                            ValueAnimator.ofFloat(mIvScanLogo2.getHeight() + mIvScanLine1.getHeight() * 1 / 4, 0);
                    scanUpAnimator.addUpdateListener(valueAnimator -> updateScanLine(valueAnimator));
                }
                scanUpAnimator.setDuration(500);
                scanUpAnimator.removeAllListeners();
                scanUpAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // mCount is at least 1 after the increment, so loop mode switches on at
                        // the first upward pass that ends after hideProgress has set scanFinished.
                        mCount++;
                        if (mCount >= 1 && scanFinished) {
                            loopMode = true;
                        }
                        if (!loopMode) {
                            startScanDownAnimation();
                        } else {
                            startScanDownLoop();
                        }

                    }
                });
                scanUpAnimator.start();
            }

            private void updateScanLine(ValueAnimator valueAnimator) {
                float scale = (float) valueAnimator.getAnimatedValue();
                mIvScanLine1.setTranslationY(scale);
                mRlTop.requestLayout();
                Log.d(TAG, "run: ----");
                if (scale > mIvScanLogo2.getHeight() - mIvScanLine1.getHeight() * 1 / 5) {
                    setLogoState(false);
                } else if (scale <= 0) {
                    setLogoState(true);
                } else {
                    setLogoProgress((int) ((mIvScanLine1.getHeight() * 1 / 5 + scale) * 100 / mIvScanLogo2.getHeight()));
                }
            }
        });
    }

    final void startScanDownLoop() {
        // The slow downward pass. It reuses the shared animator, and its end listener reveals the
        // results instead of chaining another pass.
        mIvScanLogo1.post(new Runnable() {
            @Override
            public void run() {
                mIvScanLine1.setVisibility(View.VISIBLE);
                if (scanDownAnimator == null) {
                    scanDownAnimator =
                            ValueAnimator.ofFloat(0, mIvScanLogo1.getHeight() + mIvScanLine1.getHeight() * 1 / 4);
                    scanDownAnimator.addUpdateListener(valueAnimator -> updateScanLine(valueAnimator));
                }
                // The duration is set on every start because the same animator also runs the 500
                // ms fast pass.
                scanDownAnimator.setDuration(1500);
                scanDownAnimator.removeAllListeners();
                scanDownAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The end of this pass is where the scan screen hands over to the result
                        // layout.
                        showWhatsAppView();
                    }
                });
                scanDownAnimator.start();
                addAnimator("startLoopAnimTopSlow", scanDownAnimator);

            }

            private void updateScanLine(ValueAnimator valueAnimator) {
                float scale = (float) valueAnimator.getAnimatedValue();
                mIvScanLine1.setTranslationY(scale);
                mRlTop.requestLayout();
                if (scale < mIvScanLogo1.getTop() - mIvScanLine1.getHeight() * 1 / 5) {
                    setLogoState(true);
                } else if (scale > mIvScanLogo1.getHeight() + mIvScanLogo1.getTop()) {
                    setLogoState(false);
                } else {
                    setLogoProgress((int) ((mIvScanLine1.getHeight() * 1 / 5 + scale - mIvScanLogo1.getTop()) * 100 / mIvScanLogo1.getHeight()));
                }
            }
        });
    }

    final void startScanUpLoop() {
        // The slow upward pass, mirroring the slow downward one with the shared up animator; it
        // also ends by revealing the results.
        mIvScanLogo2.post(new Runnable() {
            @Override
            public void run() {
                mIvScanLine1.setVisibility(View.VISIBLE);
                if (scanUpAnimator == null) {
                    scanUpAnimator =
                            ValueAnimator.ofFloat(mIvScanLogo2.getHeight() + mIvScanLine1.getHeight() * 1 / 4, 0);
                    scanUpAnimator.addUpdateListener(valueAnimator -> updateScanLine(valueAnimator));
                }
                // Reset to 1500 ms because the fast upward pass leaves this animator at 500 ms.
                scanUpAnimator.setDuration(1500);
                scanUpAnimator.removeAllListeners();
                scanUpAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        showWhatsAppView();
                    }
                });
                scanUpAnimator.start();
                addAnimator("startLoopAnimBottomSlow", scanUpAnimator);
            }

            private void updateScanLine(ValueAnimator valueAnimator) {
                float scale = (float) valueAnimator.getAnimatedValue();
                mIvScanLine1.setTranslationY(scale);
                mRlTop.requestLayout();
                if (scale > mIvScanLogo2.getHeight() - mIvScanLine1.getHeight() * 1 / 5) {
                    setLogoState(false);
                } else if (scale <= 0) {
                    setLogoState(true);
                } else {
                    setLogoProgress((int) ((mIvScanLine1.getHeight() * 1 / 5 + scale) * 100 / mIvScanLogo2.getHeight()));
                }
            }
        });
    }

    /**
     * Hides the animation layout and makes the stub's content visible. updateWhatsAppView then
     * fills it, but only if ensureWhatsAppView has already built the holder.
     */
    final void showWhatsAppView() {
        mClAnim.setVisibility(View.GONE);
        mVsContent.setVisibility(View.VISIBLE);
        updateWhatsAppView();
    }

    /**
     * Logs the result-page event on every call. The stub is inflated only the first time, because
     * a ViewStub can be inflated once and the null check stops a second inflate.
     */
    private void ensureWhatsAppView() {
        FirebaseEventLogger.getInstance(this).logSimpleEvent(resultPageName);
        if (whatsAppView == null) {
            View root = mVsContent.inflate();
            whatsAppView = new WhatsAppView(root);
        }
    }

    /**
     * This guard lets showWhatsAppView run safely even if no set method or hideProgress has yet
     * created the holder.
     */
    private void updateWhatsAppView() {
        if (whatsAppView == null) {
            return;
        }
        whatsAppView.mClWhatsApp.setVisibility(View.VISIBLE);
        ToolbarHelper.setupToolbar(R.string.whats_clean, whatsAppView.mToolbar, this);
        // The result is used without a null check, so an action bar must already be set at this
        // point.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);
        // View elevation exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            whatsAppView.mToolbar.setElevation(0);
        }

        setupAppBarListener();
        updatePhotoSection();
        updateVideoSection();
        updateAudioSection();
        updateDocumentSection();
    }

    /**
     * Shows up to five thumbnails, taken in the map's iteration order. For example, eight photos
     * yield the first five the iterator returns. An empty map disables the card and shows the
     * empty-state layout instead.
     */
    private void updatePhotoSection() {
        if (!CollectionUtils.isEmpty(photoFiles)) {
            whatsAppView.mCdWhatsImage.setEnabled(true);
            whatsAppView.mHaveImageLl.setVisibility(View.VISIBLE);
            whatsAppView.mNoImageLl.setVisibility(View.GONE);

            Collection<WhatsFileBean> src = photoFiles.values();
            List<WhatsFileBean> tmp = new ArrayList<>(Math.min(src.size(), 5));
            int count = 0;
            // Both conditions guard the loop, so a map with fewer than five entries ends it early
            // without overrun.
            for (Iterator<WhatsFileBean> it = src.iterator(); it.hasNext() && count < 5; ) {
                ++count;
                tmp.add(it.next());
            }
            // The grid gets its adapter only once; later refreshes swap the items into the same
            // adapter.
            if (photoAdapter == null) {
                photoAdapter = new ImageGridAdapter(tmp);
                whatsAppView.mMgvWhatsShowPhoto.setAdapter(photoAdapter);
            } else {
                photoAdapter.setItems(tmp);
            }

        } else {
            whatsAppView.mCdWhatsImage.setEnabled(false);
            whatsAppView.mHaveImageLl.setVisibility(View.GONE);
            whatsAppView.mNoImageLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same preview rule as photos: at most five entries in map order. An empty map disables the
     * card and shows its empty layout.
     */
    private void updateVideoSection() {
        if (!CollectionUtils.isEmpty(videoFiles)) {
            whatsAppView.mCdWhatsVideo.setEnabled(true);
            whatsAppView.mHaveVideoLl.setVisibility(View.VISIBLE);
            whatsAppView.mNoVideoLl.setVisibility(View.GONE);

            Collection<WhatsFileBean> src = videoFiles.values();
            List<WhatsFileBean> tmp = new ArrayList<>(Math.min(src.size(), 5));
            int count = 0;
            for (Iterator<WhatsFileBean> it = src.iterator(); it.hasNext() && count < 5; ) {
                ++count;
                tmp.add(it.next());
            }
            if (videoAdapter == null) {
                videoAdapter = new VideoGridAdapter(tmp);
                whatsAppView.mMgvWhatsShowVideo.setAdapter(videoAdapter);
            } else {
                videoAdapter.setItems(tmp);
            }
        } else {
            whatsAppView.mCdWhatsVideo.setEnabled(false);
            whatsAppView.mHaveVideoLl.setVisibility(View.GONE);
            whatsAppView.mNoVideoLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Instead of a preview, the entry count is put into a format string. For example, 12 entries
     * pass "12" as the argument.
     */
    private void updateAudioSection() {
        if (!CollectionUtils.isEmpty(audioFiles)) {
            whatsAppView.mCdWhatsAudio.setEnabled(true);
            whatsAppView.mHaveAudioLl.setVisibility(View.VISIBLE);
            whatsAppView.mNoAudioLl.setVisibility(View.GONE);
            whatsAppView.mTvWhatsShowAudioNum.setText(String.format(getResources().getString(R.string.whats_app_audio_subtitle), audioFiles.values().size() + ""));
        } else {
            whatsAppView.mHaveAudioLl.setVisibility(View.GONE);
            whatsAppView.mNoAudioLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Documents get no preview or count, only the switch between the have and none layouts.
     */
    private void updateDocumentSection() {
        if (!CollectionUtils.isEmpty(documentFiles)) {
            whatsAppView.mCdWhatsDocument.setEnabled(true);
            whatsAppView.mHaveDocumentLl.setVisibility(View.VISIBLE);
            whatsAppView.mNoDocumentLl.setVisibility(View.GONE);
        } else {
            whatsAppView.mHaveDocumentLl.setVisibility(View.GONE);
            whatsAppView.mNoDocumentLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds the offset listener and expands the bar, so the header starts fully opaque.
     */
    private void setupAppBarListener() {
        whatsAppView.mAppbar.addOnOffsetChangedListener(new AppBarOffsetListener(this));
        whatsAppView.mAppbar.setExpanded(true);
    }

    /**
     * The offset is 0 when expanded and grows negative as the bar collapses, so alpha falls twice
     * as fast as the header scrolls. For example, with height 300 an offset of -75 gives (300 -
     * 150) / 300 = 0.5, and -150 or beyond clamps to 0.
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        float height = whatsAppView.mHeaderFl.getHeight();
        float raw = (height + verticalOffset * 2.0F) / height;
        float alpha = raw < 0 ? 0 : raw;
        Log.d(TAG, "alpha: " + alpha);
        whatsAppView.mHeaderBgIv.setAlpha(alpha);
        whatsAppView.mHeaderFl.setAlpha(alpha);
        whatsAppView.mLlWhatsContent.requestLayout();
    }

    @Override
    public void setPhotoFiles(HashMap<String, WhatsFileBean> files) {
        // The holder is created before the data is stored, so later refreshes and size calls have
        // views to write to.
        ensureWhatsAppView();
        photoFiles.clear();
        photoFiles.putAll(files);
    }

    @Override
    public void setDocumentFiles(HashMap<String, WhatsFileBean> files) {
        ensureWhatsAppView();
        videoFiles.clear();
        videoFiles.putAll(files);
    }

    @Override
    public void setVideoFiles(HashMap<String, WhatsFileBean> files) {
        ensureWhatsAppView();
        audioFiles.clear();
        audioFiles.putAll(files);
    }

    @Override
    public void setAudioFiles(HashMap<String, WhatsFileBean> files) {
        ensureWhatsAppView();
        documentFiles.clear();
        documentFiles.putAll(files);
    }

    @Override
    public void hideProgress() {
        // Sets the flag that the end of the next upward pass checks to enter loop mode, then asks
        // for the sizes.
        scanFinished = true;
        presenter.computeSizes();
        ensureWhatsAppView();
    }

    @Override
    public HashMap<String, WhatsFileBean> getPhotoFiles() {
        // Returns the live map itself, so callers see later set calls and can change what the
        // cards show.
        return photoFiles;
    }

    @Override
    public HashMap<String, WhatsFileBean> getDocumentFiles() {
        return videoFiles;
    }

    @Override
    public HashMap<String, WhatsFileBean> getVideoFiles() {
        return audioFiles;
    }

    @Override
    public HashMap<String, WhatsFileBean> getAudioFiles() {
        return documentFiles;
    }

    @Override
    public void showTotalSize(String totalSize) {
        // An empty parse result falls back to showing 0 and B. Otherwise the first entry goes to
        // the total view and the second to the view beside it.
        String[] sizeStr = FileSizeFormatter.parseSizeString(totalSize);
        if (!CollectionUtils.isEmpty(sizeStr)) {
            whatsAppView.mTvWhatsTotalSize.setText(sizeStr[0]);
            whatsAppView.mTvWhatsShowmb.setText(sizeStr[1]);
        } else {
            whatsAppView.mTvWhatsTotalSize.setText("0");
            whatsAppView.mTvWhatsShowmb.setText("B");
        }
        whatsAppView.mTvWhatsShowmb.setVisibility(View.VISIBLE);
        whatsAppView.mTvWhatsTotalSize.setVisibility(View.VISIBLE);
        // Logs the unparsed string, not the split parts.
        FirebaseEventLogger.getInstance(this).logCategoryEvent(resultPageName, "CleanWhatsApp_总扫描数据", totalSize);
    }

    @Override
    public void showPhotoSize(String photoSize) {
        // Each section's size method sets that section's text and logs the same string under the
        // result page.
        whatsAppView.mTvWhatsImageSize.setText(photoSize);
        FirebaseEventLogger.getInstance(this).logCategoryEvent(resultPageName, "CleanWhatsApp_images", photoSize);
    }

    @Override
    public void showVideoSize(String videoSize) {
        whatsAppView.mTvWhatsVideoSize.setText(videoSize);
        FirebaseEventLogger.getInstance(this).logCategoryEvent(resultPageName, "CleanWhatsApp_videos", videoSize);
    }

    @Override
    public void showAudioSize(String audioSize) {
        whatsAppView.mTvWhatsAudioSize.setText(audioSize);
        FirebaseEventLogger.getInstance(this).logCategoryEvent(resultPageName, "CleanWhatsApp_messages", audioSize);
    }

    @Override
    public void showDocumentSize(String documentSize) {
        whatsAppView.mTvWhatsDocuementSize.setText(documentSize);
        FirebaseEventLogger.getInstance(this).logCategoryEvent(resultPageName, "CleanWhatsApp_documents", documentSize);
    }

    /**
     * 文件分类显示
     */
    public class WhatsAppView {
        @BindView(R.id.header_bg_iv)
        ImageView mHeaderBgIv;
        @BindView(R.id.tv_whats_total_size)
        TextView mTvWhatsTotalSize;
        @BindView(R.id.tv_whats_showmb)
        TextView mTvWhatsShowmb;
        @BindView(R.id.header_fl)
        FrameLayout mHeaderFl;
        @BindView(R.id.toolbar)
        Toolbar mToolbar;
        @BindView(R.id.appbar)
        AppBarLayout mAppbar;
        @BindView(R.id.fl_include_native)
        FrameLayout mFlIncludeNative;
        @BindView(R.id.cl_whats_app)
        CoordinatorLayout mClWhatsApp;
        @BindView(R.id.tv_whats_image_size)
        TextView mTvWhatsImageSize;
        @BindView(R.id.no_image_ll)
        LinearLayout mNoImageLl;
        @BindView(R.id.tv_whats_video_size)
        TextView mTvWhatsVideoSize;
        @BindView(R.id.mgv_whats_show_video)
        GridView mMgvWhatsShowVideo;
        @BindView(R.id.have_video_ll)
        LinearLayout mHaveVideoLl;
        @BindView(R.id.no_video_ll)
        LinearLayout mNoVideoLl;
        @BindView(R.id.tv_whats_audio_size)
        TextView mTvWhatsAudioSize;
        @BindView(R.id.tv_whats_show_audio_num)
        TextView mTvWhatsShowAudioNum;
        @BindView(R.id.have_audio_ll)
        LinearLayout mHaveAudioLl;
        @BindView(R.id.no_audio_ll)
        LinearLayout mNoAudioLl;
        @BindView(R.id.tv_whats_docuement_size)
        TextView mTvWhatsDocuementSize;
        @BindView(R.id.have_document_ll)
        LinearLayout mHaveDocumentLl;
        @BindView(R.id.no_document_ll)
        LinearLayout mNoDocumentLl;
        @BindView(R.id.ll_whats_content)
        FrameLayout mLlWhatsContent;
        @BindView(R.id.cd_include_navtive)
        CardView mCdIncludeNavtive;

        @BindView(R.id.cd_whats_image)
        CardView mCdWhatsImage;
        @BindView(R.id.mgv_whats_show_photo)
        GridView mMgvWhatsShowPhoto;
        @BindView(R.id.have_image_ll)
        LinearLayout mHaveImageLl;
        @BindView(R.id.cd_whats_video)
        CardView mCdWhatsVideo;
        @BindView(R.id.cd_whats_audio)
        CardView mCdWhatsAudio;
        @BindView(R.id.cd_whats_document)
        CardView mCdWhatsDocument;

        /**
         * Binds through the generated binding class; the returned Unbinder is not kept, so these
         * bindings stay for the holder's lifetime.
         */
        public WhatsAppView(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Each card opens the detail screen with its index: 0 image, 1 audio, 2 document, 3 video.
         * It then posts that section's live map with code 53, sticky so that the new screen gets it
         * when it registers.
         */
        @OnClick({R.id.have_image_ll, R.id.have_video_ll, R.id.have_audio_ll, R.id.have_document_ll})
        public void onClick(View view) {
            // The view id picks the card. Each branch logs, starts the detail screen with its
            // index, and posts the map after the start call.
            switch (view.getId()) {
                case R.id.have_audio_ll:
                    FirebaseEventLogger.getInstance(WhatsCleanActivity.this).logPrefixedEvent(resultPageName, "CleanWhatsApp_messages点击");
                    WhatsDetailActivity.start(WhatsCleanActivity.this, AdFullControl.WhatsDetailEnterFull, 1);
                    EventBus.getDefault().postSticky(new EventMessage<>(53, audioFiles));
                    break;
                case R.id.have_document_ll:
                    FirebaseEventLogger.getInstance(WhatsCleanActivity.this).logPrefixedEvent(resultPageName, "CleanWhatsApp_documents点击");
                    WhatsDetailActivity.start(WhatsCleanActivity.this, AdFullControl.WhatsDetailEnterFull, 2);
                    EventBus.getDefault().postSticky(new EventMessage<>(53, documentFiles));
                    break;
                case R.id.have_image_ll:
                    FirebaseEventLogger.getInstance(WhatsCleanActivity.this).logPrefixedEvent(resultPageName, "images点击");
                    WhatsDetailActivity.start(WhatsCleanActivity.this, AdFullControl.WhatsDetailEnterFull, 0);
                    EventBus.getDefault().postSticky(new EventMessage<>(53, photoFiles));
                    break;
                case R.id.have_video_ll:
                    FirebaseEventLogger.getInstance(WhatsCleanActivity.this).logPrefixedEvent(resultPageName, "videos点击");
                    WhatsDetailActivity.start(WhatsCleanActivity.this, AdFullControl.WhatsDetailEnterFull, 3);
                    EventBus.getDefault().postSticky(new EventMessage<>(53, videoFiles));
                    break;
            }
        }


    }

    /**
     * Static entry points that forward to the private handlers, giving the helper classes
     * constructed with this activity a route to them.
     */
    public static void dispatchAppBarOffset(WhatsCleanActivity activity, AppBarLayout appBarLayout, int verticalOffset) {
        activity.onAppBarOffsetChanged(appBarLayout, verticalOffset);
    }

    public static void dispatchPermissionDenied(WhatsCleanActivity activity, List<String> permissions) {
        activity.onStoragePermissionDenied(permissions);
    }

    public static void dispatchPermissionGranted(WhatsCleanActivity activity, boolean hasPermission, List<String> permissions) {
        activity.onStoragePermissionGranted(hasPermission, permissions);
    }

    /**
     * Public wrapper around the private start method.
     */
    public static void launchActivity(Activity activity, boolean flag) {
        startActivityInternal(activity, flag);
    }
}
