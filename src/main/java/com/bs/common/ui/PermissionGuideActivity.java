/*
 * Shows a guide screen for one permission, built from the parcelable resource bean that start()
 * puts into the launch intent under "resource". initData fills the title and description from that
 * bean and posts a runnable built with this activity to run after 4 seconds. Root taps go to a
 * click listener that also holds this activity. The static autoClose and onRootClick methods give
 * outside code a way to close the screen or count a tap. Every way out goes through the overridden
 * finish(), which plays the bottom slide animation.
 */
package com.bs.common.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bs.antivirus.R;
import com.bs.common.base.ui.activity.SimpleActivity;
import com.bs.common.bean.permission.PermissionGuideResourceBean;

import app.ads.PermissionGuideClickListener;
import app.ads.PermissionGuideRunnable;

public class PermissionGuideActivity extends SimpleActivity {
    /**
     * Counts taps on the root view for this instance; it is never reset, and the screen closes
     * once it reaches 2.
     */
    private int clickCount = 0;
    @BindView(R.id.fl_root)
    FrameLayout mFlRoot;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.sw)
    SwitchCompat mSw;
    @BindView(R.id.fl_content)
    FrameLayout mFlContent;
    private PermissionGuideResourceBean resourceBean;

    public static void start(Context context, PermissionGuideResourceBean resource) {
        Intent intent = new Intent(context, PermissionGuideActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets start() launch the screen from a context that is not an
        // activity, such as an application or service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("resource", resource);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_permission_guide;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mFlRoot.setOnClickListener(new PermissionGuideClickListener(this));
        resourceBean = getIntent().getExtras().getParcelable("resource");
        // A missing bean closes the screen before any text is set and before the delayed runnable
        // is posted.
        if (resourceBean == null) {
            finish();
            return ;
        }
        mTvTitle.setText(resourceBean.getTitleRes());
        mTvName.setText(resourceBean.getDescriptionRes());
        // The runnable is posted through the title view's handler with a delay of 4000 ms, which
        // is 4 seconds.
        mTvTitle.postDelayed(new PermissionGuideRunnable(this), 4000L);

    }

    private void countRootClick(View v) {
        clickCount++;
        // The first tap only counts. The second tap, and any later one, finishes the screen.
        if (clickCount >= 2) {
            finish();
        }
    }

    private void closeGuide(){
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // This is called after super.finish(), so the bottom slide transition replaces the default
        // exit animation on every close path.
        overridePendingTransition(R.anim.bottom_in_anim,
                R.anim.bottom_out_anim_media);
    }

    public static void autoClose(PermissionGuideActivity tar){
        tar.closeGuide();
    }

    public static void onRootClick(PermissionGuideActivity tar, View v){
        tar.countRootClick(v);
    }
}
