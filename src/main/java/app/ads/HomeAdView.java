/*
 * Shows an image creative over the activity's decor view and tracks its display and clicks. init
 * builds both the inflated layout and a small image container. It loads adData.caption into the
 * media view and attaches and scales in the layout only once that load succeeds. After the
 * scale-in, a countdown or the close button calls finish, which scales the layout out. For a
 * cross-promotion with a parent container, finish then flies the container into that parent;
 * otherwise it removes the layout. In both cases it reports the close to AdManager's state
 * listener. Clicks on the install button or the container open adData.link and record an event
 * keyed by adData.name.
 */
package app.ads;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bs.antivirus.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.Random;

public class HomeAdView implements View.OnClickListener {
    private Activity activity;
    private TextView countDownText;
    private FrameLayout adContainer;
    private View adView;
    private View overlay;
    private FrameLayout parentContainer;
    private View closeButton;
    /**
     * caption feeds the media image, body feeds the container image, link and hasCta drive
     * openLink, and name labels events and is matched by hideForPlacement.
     */
    public AdConfig.AdCreative adData;
    /**
     * Set by the first finish call. It makes later finish calls return at once and stops a late
     * caption load from attaching the layout.
     */
    private boolean finished = false;
    /**
     * Reset in init and set in onClick. Only the close handler reads it.
     */
    private boolean clicked;
    /**
     * Picks the event names and whether finish ends by moving the container into parentContainer.
     */
    private boolean isCrossPromo;

    /**
     * parent may be null. finish then removes the layout instead of animating the container.
     */
    public HomeAdView(Activity activity, FrameLayout parent, AdConfig.AdCreative adData, boolean isCrossPromo) {
        this.activity = activity;
        parentContainer = parent;
        this.adData = adData;
        this.isCrossPromo = isCrossPromo;
    }

    /**
     * Must run before performCloseClick or hideForPlacement, which use the views built here.
     * Inflating with a null root means the layout's own root layout params are not applied.
     */
    public void init() {
        clicked = false;
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        adView = layoutInflater.inflate(R.layout.adsplugin_home_recommend_layout, null);
        View mediaLayout = adView.findViewById(R.id.ads_plugin_native_ad_unit);
        countDownText = (TextView) adView.findViewById(R.id.tv_count_down);
        closeButton = adView.findViewById(R.id.ads_plugin_btn_close);
        // Every tap ends in finish, whatever the random roll gives.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdConfig config = AdManager.getInstance(activity).getConfig();
                AdConfig.AdUnitTable table = config.adUnitTable;

                int r = new Random().nextInt(100);
                if (table.closeClickChance > r) {
                    if (clicked) {
                    }
                }
                finish();
            }
        });

        ImageView mediaView = mediaLayout.findViewById(R.id.ads_plugin_native_ad_media);
        mediaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // The install button shares this class's onClick with the container, so both open the link
        // and log a click.
        mediaLayout.findViewById(R.id.tv_install).setOnClickListener(this);

        // The layout, the overlay and the container are all added to the decor view so they draw
        // above the activity content.
        ViewGroup contentView = (ViewGroup) activity.getWindow().getDecorView();
        View pb = mediaLayout.findViewById(R.id.ads_plugin_pb);

        ImageLoader loader = AdLoaderFactory.getImageLoader(activity);
        // The layout is attached only from onLoadingComplete. A failed load calls finish without
        // the layout ever being shown.
        loader.displayImage(adData.caption, mediaView, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                finish();
            }

            @Override
            public void onLoadingComplete(final String s, View view, Bitmap bitmap) {
                // finish may already have run, for example through performCloseClick or a failed
                // load. Returning here keeps a dismissed ad from appearing.
                if (finished) {
                    return;
                }
                try {
                    pb.setVisibility(View.GONE);
                    adView.setVisibility(View.VISIBLE);
                    // Top padding equals the status bar height unless the window is fullscreen.
                    // For example, a 63 px status bar gives 63 px of padding, so the content
                    // starts below the bar.
                    adView.setPadding(0, isStatusBarVisible() ? getStatusBarHeight() : 0, 0, 0);
                    contentView.addView(adView);
                    animateIn();
                } catch (Exception e) {
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
            }
        });

        // A transparent, full-size view on top of the decor view. Only the end of
        // animateToContainer removes it.
        overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(Color.TRANSPARENT);
        contentView.addView(overlay, new FrameLayout.LayoutParams(-1, -1));

        // Holds a full-size FIT_XY image plus a small top-left badge. It is shown later by
        // animateToContainer and hidden by hideForPlacement.
        adContainer = new FrameLayout(activity);
        ImageView image = new ImageView(activity);
        adContainer.addView(image, new FrameLayout.LayoutParams(-1, -1));
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageView imageView = new ImageView(activity);
        imageView.setImageResource(R.drawable.adsplugin_ic_ad);
        // The badge is 20 dp converted to pixels and truncated; at density 2.75 it is 55 px.
        int size = (int) ((20) * activity.getResources().getDisplayMetrics().density);
        adContainer.addView(imageView, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.LEFT));

        adContainer.setOnClickListener(this);
        // Clears whatever the target container held before the new container is moved into it.
        if (parentContainer != null) {
            parentContainer.removeAllViews();
        }
        // Loads body into the container image with no listener, independently of the caption load.
        loader.displayImage(adData.body, image);

        // The third argument is always adData.name; only the event name changes with isCrossPromo.
        if (isCrossPromo) {
            AdManager.getInstance(activity).trackEvent("互推事件_显示互推广告", "显示", adData.name);
        } else {
            AdManager.getInstance(activity).trackEvent("互推事件_展示热启动5s全屏", "显示", adData.name);
        }
    }

    /**
     * Nulls each view reference only when that view had a parent. It then drops the activity and
     * container references, and any exception is swallowed.
     */
    public void release() {
        try {
            if (adView != null) {
                ViewGroup parentView = (ViewGroup) adView.getParent();
                if (parentView != null) {
                    parentView.removeView(adView);
                    adView = null;
                }
            }
            if (adContainer != null) {
                ViewGroup parentView = (ViewGroup) adContainer.getParent();
                if (parentView != null) {
                    parentView.removeView(adContainer);
                    adContainer = null;
                }
            }
            activity = null;
            parentContainer = null;
        } catch (Exception e) {
        }
    }

    /**
     * Runs the same close handler as a user tap. If init has not run, closeButton is null and the
     * exception is swallowed.
     */
    public void performCloseClick() {
        try {
            closeButton.performClick();
        } catch (Exception e) {
        }
    }

    /**
     * hasAppStore becomes true only when the store package is installed, because
     * getApplicationInfo throws NameNotFoundException when it is missing. The intent is limited to
     * that package only when the store exists and hasCta is false; otherwise any app handling the
     * URL may open it. NEW_TASK is set, and a failed parse or start is swallowed.
     */
    private void openLink(String clickUrl, boolean hasCta) {
        boolean hasAppStore = false;
        try {
            PackageManager pm = activity.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo("com.android.vending", 0);
            hasAppStore = !(ai == null);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        try {
            Uri httpUrl = Uri.parse(clickUrl);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, httpUrl);
            if (hasAppStore && !hasCta) {
                goToMarket.setPackage("com.android.vending");
            }
            goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(goToMarket);
        } catch (Exception e) {
        }
    }

    /**
     * Opens the link and logs a click but leaves the ad on screen; dismissal still comes from the
     * countdown or the close button.
     */
    @Override
    public void onClick(View view) {
        clicked = true;
        openLink(adData.link, adData.hasCta);
        if (isCrossPromo) {
            AdManager.getInstance(activity).trackEvent("互推事件_点击互推广告", "点击", adData.name);
        } else {
            AdManager.getInstance(activity).trackEvent("互推事件_点击热启动5s全屏", "点击", adData.name);
        }
    }

    /**
     * Shrinks the layout on both axes from 1 to 0 over 300 ms. The end listener then either hands
     * over to animateToContainer or detaches the layout and reports the close.
     */
    private void finish() {
        if (finished) {
            return;
        }
        finished = true;
        ObjectAnimator animOut = ObjectAnimator.ofFloat(adView, "scaleX", 1, 0);
        ObjectAnimator animY = ObjectAnimator.ofFloat(adView, "scaleY", 1, 0);
        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.playTogether(animOut, animY);
        animSetXY.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                try {
                    // The cross-promo path reports the close itself at the end of
                    // animateToContainer, so each path reports it once.
                    if (isCrossPromo && parentContainer != null) {
                        animateToContainer();
                    } else {
                        ViewGroup parent = (ViewGroup) adView.getParent();
                        if (parent != null) {
                            parent.removeView(adView);
                        }
                        AdManager.getInstance(activity).getAdStateListener().onAdClosed(AdType.HOME_RECOMMEND_AD, 0);
                    }
                } catch (Exception ignored) {
                }
            }
        });
        animSetXY.setInterpolator(new AccelerateDecelerateInterpolator());
        animSetXY.setDuration(300);
        animSetXY.start();
    }

    /**
     * Grows the layout from scale 0 to 1 over 300 ms. When that ends it starts the auto-dismiss
     * countdown and reports the ad as opened.
     */
    private void animateIn() {
        ObjectAnimator animOut = ObjectAnimator.ofFloat(adView, "scaleX", 0, 1);
        ObjectAnimator animY = ObjectAnimator.ofFloat(adView, "scaleY", 0, 1);
        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.playTogether(animOut, animY);
        animSetXY.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                try {
                    // Runs for 6000 ms with a tick each second and calls finish at the end.
                    // Integer division truncates the seconds shown, so 4980 ms remaining shows "4
                    // s".
                    new CountDownTimer(6 * 1000L, 1000L) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            countDownText.setText((millisUntilFinished / 1000) + " s");
                        }

                        @Override
                        public void onFinish() {
                            finish();
                        }
                    }.start();
                } catch (Exception ignored) {
                }

                AdManager.getInstance(activity).getAdStateListener().onAdOpened(AdType.HOME_RECOMMEND_AD, 0);
            }
        });
        animSetXY.setInterpolator(new AccelerateDecelerateInterpolator());
        animSetXY.setDuration(300);
        animSetXY.start();
    }


    /**
     * Adds the container to the decor view using parentContainer's layout params. It starts the
     * container half the decor height down at scale 0, then over 600 ms moves it to translation 0
     * and scale 1. For a 1920 px decor view it starts 960 px down. The window location read first
     * is only logged.
     */
    private void animateToContainer() {
        int[] loc = new int[2];
        parentContainer.getLocationInWindow(loc);
        int y = loc[1];
        ViewGroup contentView = (ViewGroup) activity.getWindow().getDecorView();
        contentView.addView(adContainer, parentContainer.getLayoutParams());
        int x = contentView.getWidth() / 2;
        int y2 = contentView.getHeight() / 2;
        Log.d("HomeAdView", "positionY=" + y + ", x=" + x + ", y=" + y2);
        adContainer.setTranslationY(y2);
        ObjectAnimator animOut = ObjectAnimator.ofFloat(adContainer, "scaleX", 0, 1);
        ObjectAnimator animY = ObjectAnimator.ofFloat(adContainer, "scaleY", 0, 1);
        ObjectAnimator animTop = ObjectAnimator.ofFloat(adContainer, "translationY", y2, 0);
        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.playTogether(animOut, animY, animTop);
        animSetXY.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.d("HomeAdView", "onAnimationStart");
                adContainer.setVisibility(View.VISIBLE);
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Log.d("HomeAdView", "onAnimationEnd");
                super.onAnimationEnd(animation);

                // Resets the translation so the container sits at its new parent's origin. It then
                // moves the container from the decor view into parentContainer at full size and
                // removes the layout and the overlay before reporting the close.
                try {
                    adContainer.setTranslationX(0);
                    adContainer.setTranslationY(0);
                    parentContainer.removeAllViews();
                    ViewGroup parent = (ViewGroup) adContainer.getParent();
                    if (parent != null) {
                        parent.removeView(adContainer);
                    }
                    parent = (ViewGroup) adView.getParent();
                    if (parent != null) {
                        parent.removeView(adView);
                    }
                    parent = (ViewGroup) overlay.getParent();
                    if (parent != null) {
                        parent.removeView(overlay);
                    }
                    parentContainer.addView(adContainer, new FrameLayout.LayoutParams(-1, -1, Gravity.TOP));
                    AdManager.getInstance(activity).getAdStateListener().onAdClosed(AdType.HOME_RECOMMEND_AD, 0);
                } catch (Exception ignored) {
                }
            }
        });
        animSetXY.setDuration(600);
        animSetXY.setInterpolator(new AccelerateDecelerateInterpolator());
        animSetXY.start();
    }

    /**
     * Reads the platform status_bar_height dimension. getIdentifier returns 0 when it is not
     * found, which yields a height of 0.
     */
    private int getStatusBarHeight() {
        Resources resources = activity.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * The status bar counts as visible when the window lacks FLAG_FULLSCREEN.
     */
    private boolean isStatusBarVisible() {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        return (params.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0;
    }

    /**
     * Hides the container only when placement equals adData.name and isClicked is true. A null
     * placement, or a container nulled by release or never built, throws and is swallowed.
     */
    public void hideForPlacement(String placement, boolean isClicked) {
        try {
            if (placement.equals(adData.name) && isClicked) {
                adContainer.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
        }
    }
}
