/*
 * Shows six star views from an inflated layout, keeps each one pulsing in size while randomly
 * toggling its visibility, and can scatter them around a blank central rectangle. Construction
 * inflates and binds the stars, then posts each star's endless pair of scale animations after a
 * random delay. onLayout caches the size that showRandomPosition needs, so positioning only works
 * after layout. emptyWidth and emptyHeight set the size of the hole the stars avoid.
 */
package com.bs.antivirus.widget.clean;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bs.antivirus.R;

import java.util.ArrayList;
import java.util.Random;

public class StarsTwinkleView extends RelativeLayout{

    private Context mContext;
    private View  mItemView;
    private int count;
    private int width;
    private int height;
    @BindView(R.id.starView)
    StarView starView;
    @BindView(R.id.starView2)
    StarView starView2;
    @BindView(R.id.starView3)
    StarView starView3;
    @BindView(R.id.starView4)
    StarView starView4;
    @BindView(R.id.starView5)
    StarView starView5;
    @BindView(R.id.starView6)
    StarView starView6;
    /**
     * Holds the six bound stars in a fixed order and is shared by the twinkle startup, positioning
     * and hiding.
     */
    ArrayList<StarView> starViews;
    private Paint mPaint;
    private Paint mDeafultPaint;
    /**
     * Bound to the constructing thread's looper; it runs each star's delayed twinkle start.
     */
    private Handler mHandler =new Handler();
    /**
     * Central hole size in pixels; stays 0 unless the two-argument constructor reads it from XML.
     */
    private int emptyHeight;
    private int emptyWidth;

    public StarsTwinkleView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public StarsTwinkleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StarsTwinkleView);
        // Attributes are read by index, 0 for the height and 1 for the width, each defaulting to
        // 200 px.
        emptyHeight = typedArray.getDimensionPixelSize(0,200);
        emptyWidth = typedArray.getDimensionPixelSize(1,200);
        typedArray.recycle();
        init(context);
    }

    /**
     * This constructor leaves emptyHeight and emptyWidth at 0, as does the one-argument constructor.
     */
    public StarsTwinkleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Cached for showRandomPosition, which calls Random.nextInt with these values and so needs
        // them above 0.
        width = this.getWidth();
        height = this.getHeight();
        if (count==0){
            count++;
        }
    }

    private void init(Context context) {
        mContext = context;
        // Layouts skip onDraw by default; this clears that flag.
        this.setWillNotDraw(false);
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the stars as children, and the bind call then fills
        // the six fields; both must happen before the list is built.
        mItemView = LayoutInflater.from(mContext).inflate(R.layout.layout_twinkle_stars, this);
        ButterKnife.bind(this);
        starViews = new ArrayList<>();
        starViews.add(starView);
        starViews.add(starView2);
        starViews.add(starView3);
        starViews.add(starView4);
        starViews.add(starView5);
        starViews.add(starView6);

        for (int i = 0; i <starViews.size(); i++) {
            final int index= i;
            // Each star gets its own target scale in [0, 1) and a start delay under 500 ms, so the
            // stars pulse out of step.
            float i1 = (float) (1 * Math.random());
            int i2 = (int)(Math.random()*500);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Twinkle(starViews.get(index),i1);
                }
            }, i2);
        }
    }

    /**
     * For each star, makes it visible, picks a random point outside the hole that differs from the
     * previous point by more than 50 px on both axes, and moves the star there after a delay below
     * 400 ms. The point becomes the star's top-left corner.
     */
    public void showRandomPosition() {
        int lastX =0;
        int lastY =0;

        for (int i = 0; i < starViews.size(); i++) {
            StarView starView = starViews.get(i);
            starView.setVisibility(VISIBLE);
            // With width 400 and emptyWidth 200, the side bands are x 1 to 99 and 301 to 399, and
            // the middle column x 101 to 299 is usable only above or below the hole; every bound
            // is strict.
            int horizontalHoleLeft = width/2 - emptyWidth/2;
            int horizontalHoleRight = width/2 + emptyWidth/2;
            int horizontalLeft=0, horizontalRight=width;
            int verticalLeft=width/2 - emptyWidth/2, verticalRight=width/2 + emptyWidth/2;
            int verticalHoleTop=height/2 - emptyHeight/2, verticalHoleBottom =height/2 + emptyHeight/2;
            int verticalTop=0, verticalBottom =height;
            // If both side bands and either the middle column or both top and bottom bands are
            // under 2 px, no point can qualify and the method returns. These values don't change
            // between passes, so this fires on the first star or never; a 200x200 view with the
            // default hole returns at once.
            if (horizontalHoleLeft - horizontalLeft < 2 && horizontalRight - horizontalHoleRight < 2
                    && (verticalRight - verticalLeft < 2 || (verticalHoleTop - verticalTop < 2 && verticalBottom - verticalHoleBottom < 2))) {
                return;
            }
            Random random = new Random();
            int x;
            int y;
            // 在中间空白区域之外随机取点，且与上一个点保持距离
            while (true){
                int h = random.nextInt(height);
                int w= random.nextInt(width);
                boolean isInHorizontalLeft = w > horizontalLeft&& w<horizontalHoleLeft;
                boolean isInHorizontalHoleRight = w > horizontalHoleRight&& w<horizontalRight;
                boolean isInVerticalLeft = w > verticalLeft&& w< verticalRight;

                boolean isInVerticalTop = h> verticalTop&& h<verticalHoleTop;
                boolean isInVerticalBottom = h> verticalHoleBottom && h<verticalBottom;

                // lastX and lastY start at 0, so the first star also needs x and y above 50.
                if ((isInHorizontalLeft||isInHorizontalHoleRight||(isInVerticalLeft&&(isInVerticalTop||isInVerticalBottom)))
                        &&Math.abs(lastX-w)>50&&Math.abs(lastY-h)>50){
                    x=w;
                    y=h;
                    lastX=x;
                    lastY=y;
                    break;
                }
            }

            int postDelay = random.nextInt(400);

            starView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    starView.setX(x);
                    starView.setY(y);
                }
            },postDelay);
        }
    }

    /**
     * Loops scale animations forever: from a start scale to alpha, then back, setting visibility
     * at random after each leg. Start scale and duration come from k = 1 - alpha; for alpha 0.6, k
     * is 0.4, so the star goes 0.9 to 0.6 and back in 400 ms legs, while alpha below 0.3 gives 0.5
     * and 600 ms.
     */
    private void Twinkle(StarView view, float alpha) {
        ScaleAnimation scaleAnimation;
        float i= 0;
        long duration =500;
        double k=1-alpha;
        if (k>0.7){
            i=0.5f;
            duration=600;
        }else if (k>0.5){
            i = 0.7f;
            duration=500;

        }else if (k>0.3){
            i = 0.9f;
            duration =400;
        }else{
            i = 1f;
            duration=300;
        }
        // The pivot is the view's centre in pixels, using the size at the moment Twinkle runs.
        scaleAnimation = new ScaleAnimation(i, alpha, i, alpha, view.getWidth()/2,view.getHeight()/2);
        scaleAnimation.setDuration(duration);
        final ScaleAnimation scaleAnimationGone = new ScaleAnimation(alpha, i, alpha, i, view.getWidth()/2, view.getHeight()/2);
        scaleAnimationGone.setDuration(duration);
        view.startAnimation(scaleAnimation);

        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // A true result hides the star, the opposite sense from randomDisappearStars.
                if (getRandomShow()){
                    view.setVisibility(GONE);
                }else{
                    view.setVisibility(VISIBLE);
                }
                view.startAnimation(scaleAnimationGone);
                scaleAnimationGone.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (getRandomShow()){
                            view.setVisibility(GONE);
                        }else{
                            view.setVisibility(VISIBLE);
                        }
                        // Restarting the first animation here closes the loop; its listener then
                        // starts the return leg again.
                        view.startAnimation(scaleAnimation);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Applies a 10 ms scale from full size to v; without fill-after the view returns to normal
     * size when it ends.
     */
    private void starViewInitSize(StarView view, float v) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, v, 1f, v);
        scaleAnimation.setDuration(10);
        view.startAnimation(scaleAnimation);
    }

    /**
     * Hides each star when getRandomShow returns false, 51 times in 100; it makes none visible, so
     * repeated calls only hide more.
     */
    public void randomDisappearStars(){
        for (int i = 0; i <starViews.size(); i++) {
            boolean randomShow = getRandomShow();
            if (!randomShow){
                starViews.get(i).setVisibility(GONE);
            }
        }
    }

    private boolean getRandomShow() {
        // i runs from 0 to 99 and only 51 to 99 give true, so true comes back 49 times in 100.
        int i = (int) (Math.random() * 100);
        return i>50?true:false;
    }
}
