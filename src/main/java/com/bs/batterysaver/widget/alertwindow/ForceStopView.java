/*
 * Full-window layout with an orbiting-dot animation around a logo, plus a progress text. The
 * two-argument constructor inflates the layout into this view, binds the child views and
 * configures the ParticleView2 orbit. Callers then replace the centre image with setDrawable and
 * update the text with setprogress.
 */
package com.bs.batterysaver.widget.alertwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bs.antivirus.R;
import com.bs.batterysaver.widget.forstopcircles.ParticleView2;

import app.ads.DensityUtil;

public class ForceStopView extends RelativeLayout {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.particle)
    ParticleView2 particle;
    @BindView(R.id.des)
    TextView des;
    @BindView(R.id.prop)
    TextView prop;
    @BindView(R.id.bootom_img)
    ImageView bootomImg;
    /**
     * Kept so initView can inflate with it; it must be assigned before initView runs.
     */
    Context mContext;

    public ForceStopView(Context context) {
        this(context, null);
    }

    public ForceStopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public ForceStopView(Context context, AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView() {
        View myView = inflate(mContext, R.layout.activity_force_stop, this);
        ButterKnife.bind(this, myView);
        // The dot radius is 110 dp converted to pixels; ParticleView2 also uses this radius to
        // inset its elliptical track from the view edges.
        particle.setRoundRadius(DensityUtil.dpToPx(getResources(), 110.0F));
        particle.setNeedTrack(false);
        // All three dots get the same half-white colour; ParticleView2 keeps the previous paint
        // colour only when a colour is zero.
        particle.setColors(getResources().getColor(R.color.white_50), getResources().getColor(R.color.white_50), getResources().getColor(R.color.white_50));
        // Only the last setNeedTrack call counts, since the flag is read when drawing, so the
        // track outline is drawn.
        particle.setNeedTrack(true);
    }

    public void setDrawable(Bitmap drawable) {
        // A null bitmap is ignored, so the logo loaded by ParticleView2 stays in place.
        if (drawable != null) {
            particle.setBitmap(drawable);
        }
    }

    public void setprogress(String prog) {
        prop.setText(prog);
    }

}
