/*
 * Shows a full-screen splash sequence: while a bundled logo sound plays, it finds drawables named
 * with a numbered prefix, stacks one hidden, centred ImageView per drawable in a root layout, and
 * fades them in turn. A main-thread Handler drives the sequence: each message carries the index of
 * the image to show, sets the background colour and starts that image's fade, and the end of each
 * fade posts the next index. Once the index passes the last image, or when no images exist, the
 * subclass callback runs and the activity finishes with no transition.
 */
package com.bellevo.platform.sdk;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bellevo.lib.log.ParallelLog;
import com.bellevo.platform.sdk.combine.R;
import com.bellevo.platform.utils.Preconditions;
import com.bellevo.platform.utils.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractParallelSplashActivity extends Activity {

    /**
     * Drawables are looked up as this prefix followed by 0, 1, 2 and so on.
     */
    private static final String PREFIX_SPLASH = "parallel_splash_";

    /**
     * Created in playSound, and released in finish and again in onDestroy while it is still set.
     */
    private SoundPool soundPool;

    /**
     * 默认背景颜色
     */
    public static final String DEFAULT_BACKGROUND_COLOR = "#000000";

    /**
     * 动画时间
     */
    private static final int DURATION = 2500;

    /**
     * 界面宽度占屏幕宽度的比例
     */
    private static final float THREE_QUARTER = 0.75f;

    /**
     * 根布局
     */
    private RelativeLayout rootLayout;

    /**
     * 存储所有的View
     */
    private List<ImageView> allImageViews;

    /**
     * 辅助计数
     */
    private int count = 0;

    /**
     * Subclass fallback for background colours, used only when the resource array yields no valid
     * colour; invalid entries are dropped.
     */
    protected abstract String[] getSplashBackgroundColor();

    /**
     * Called when the sequence ends, or when no splash drawable exists, just before the activity
     * finishes.
     */
    protected abstract void onSplashFinish();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //remove title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // ResourceHelper must be initialised before getBackgroundColors or getSplashDrawables look
        // resources up by name.
        ResourceHelper.init(getApplicationContext());

        // A sound failure is only logged, so the splash still shows.
        try {
            playSound();
        } catch (Exception e) {
            ParallelLog.e("AbstractParallelSplashActivity Exception : " + e);
        }

        rootLayout = new RelativeLayout(this);
        rootLayout.setLayoutParams(matchParent());
        setContentView(rootLayout);
        allImageViews = createAllSplashViews();
        /*如果返回null,说明开发者没有配置图片，换言之不需要显示闪屏页面*/
        if (Preconditions.isNull(allImageViews)) {
            splashFinished();
            return;
        }
        // Views are added hidden, and the first message, for index 0, starts the chain.
        addAllViews();
        alphaAnimator();
    }

    private void playSound() {
        // At most one stream on the music stream; the sound plays once (loop 0) at full volume and
        // normal rate, and only after loading succeeds, because play cannot start before the
        // sample is loaded.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        final int voiceId = soundPool.load(this, R.raw.parallel_logo_splash, 1);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                if (status == 0) { //表示加载成功
                    soundPool.play(voiceId, 1, 1, 1, 0, 1);
                }
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Releases the sound even if it is still playing; onDestroy then skips its own release
        // because the field is null.
        soundPool.release();
        soundPool = null;
        // Zero resources turn off the exit transition.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroyed without finish (a configuration change or the system reclaiming it). The
        // reference stays, so a finish still pending releases it again harmlessly.
        if (soundPool != null) {
            soundPool.release();
        }
    }

    /**
     * Back is ignored, so the sequence cannot be skipped.
     */
    @Override
    public void onBackPressed() {
        //do nothing
    }

    /*获取背景色：优先资源配置，其次子类配置，最后默认颜色*/
    private List<String> getBackgroundColors() {
        // Each source is filtered with isColorValid and used only if at least one entry survives;
        // for example, a resource array of only invalid strings falls through to the subclass
        // colours, and if those also fail the result is the single default black, so the list
        // returned is never empty.
        List<String> backgroundColors = new ArrayList<>();
        String[] colorStringArray = ResourceHelper.getStringArray("parallel_splash_background_colors");
        String[] colorStrings = getSplashBackgroundColor();

        if (!Preconditions.isNullOrEmpty(colorStringArray)) {
            for (String colorString : colorStringArray) {
                if (Preconditions.isColorValid(colorString)) {
                    backgroundColors.add(colorString);
                }
            }
            if (Preconditions.nonNullAndNonEmpty(backgroundColors)) {
                return backgroundColors;
            }
        }

        if (!Preconditions.isNullOrEmpty(colorStrings)) {
            backgroundColors.clear();
            for (String colorString : colorStrings) {
                if (Preconditions.isColorValid(colorString)) {
                    backgroundColors.add(colorString);
                }
            }
            if (Preconditions.nonNullAndNonEmpty(backgroundColors)) {
                return backgroundColors;
            }
        }

        backgroundColors.clear();
        backgroundColors.add(DEFAULT_BACKGROUND_COLOR);
        return backgroundColors;

    }

    /*动画处理函数*/
    private void animate(final ImageView imageView) {

        imageView.setVisibility(View.VISIBLE);
        // Both animations get the 2500 ms set duration with no start offset, so they run together
        // rather than one after the other.
        AlphaAnimation aa = new AlphaAnimation(0.3f, 1.5f);
        AlphaAnimation ab = new AlphaAnimation(1.5f, 0.3f);
        AnimationSet set = new AnimationSet(true);
        set.setInterpolator(new LinearInterpolator());
        set.addAnimation(aa);
        set.addAnimation(ab);
        set.setDuration(DURATION);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imageView.setVisibility(View.GONE);
                // Pre-increment posts the index of the next image; after the last image it equals
                // the list size, which ends the sequence.
                mainHandler.sendEmptyMessage(++count);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        imageView.startAnimation(set);
    }


    /**
     * Runs on the main looper, and msg.what is the image index; colours are read again on every
     * message.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

            List<String> colors = getBackgroundColors();
            final int index = msg.what;
            final int size = allImageViews.size();

            /*终止和跳转判断*/
            if (index >= size) {
                // Clears anything still queued before leaving.
                removeCallbacksAndMessages(null);
                splashFinished();
                return;
            }

            ImageView iv = allImageViews.get(index);

            final int defBgColor = Color.parseColor(DEFAULT_BACKGROUND_COLOR);
            if (Preconditions.isNullOrEmpty(colors)) {
                animate(iv);
                rootLayout.setBackgroundColor(defBgColor);
                return;
            }

            // Per-image colours apply only when their count equals the image count; otherwise
            // every image uses the first colour. For 3 images and colours A, B, C, index 1 gets B;
            // with only A and B, all three images get A.
            final int bgColor = (size == colors.size() ? Color.parseColor(colors.get(index)) : Color.parseColor(colors.get(0)));
            rootLayout.setBackgroundColor(bgColor);
            animate(iv);
        }
    };

    private void splashFinished() {
        onSplashFinish();
        overridePendingTransition(0, 0);
        finish();
    }

    private void addAllViews() {
        final int size = allImageViews.size();
        ImageView imageView;
        for (int i = 0; i < size; i++) {
            imageView = allImageViews.get(i);
            rootLayout.addView(imageView);
        }
    }


    private void alphaAnimator() {
        // count is still 0 here, so the first message shows image 0.
        mainHandler.sendEmptyMessage(count);
    }

    /*创建所有的图片*/
    private List<ImageView> createAllSplashViews() {

        // A null result here means no splash is shown.
        List<Integer> drawableRes = getSplashDrawables();
        if (Preconditions.isNull(drawableRes)) {
            return null;
        }
        List<ImageView> imageViews = new ArrayList<>();
        int size = drawableRes.size();
        for (int i = 0; i < size; i++) {
            imageViews.add(createSplashView(drawableRes.get(i)));
        }
        return imageViews;
    }

    /*创建单个图片*/
    private ImageView createSplashView(int drawable) {
        ImageView imageView = new ImageView(this);
        RelativeLayout.LayoutParams params = quarterWrap();
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Width is three quarters of the screen and height follows the image, centred in the root
        // layout.
        imageView.setLayoutParams(params);
        imageView.setImageResource(drawable);
        imageView.setVisibility(View.GONE);
        imageView.setTag("parallel_splash_image_" + drawable);
        return imageView;
    }

    private List<Integer> getSplashDrawables() {
        List<Integer> drawables = new ArrayList<>();
        // Without a parallel_splash_0 drawable there is no splash, which is signalled by null
        // rather than an empty list.
        if (ResourceHelper.getDrawableId(PREFIX_SPLASH + 0) == 0) {
            return null;
        }

        int i = 0;
        while (true) {
            String textName = PREFIX_SPLASH + i;
            int drawable = ResourceHelper.getDrawableId(textName);
            i++;
            // The scan stops at the first gap: with _0, _1 and _3 present, only _0 and _1 are
            // used.
            if (drawable == 0) {
                break;
            }
            drawables.add(drawable);
        }
        return drawables;
    }

    private RelativeLayout.LayoutParams matchParent() {
        return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    }

    private RelativeLayout.LayoutParams quarterWrap() {
        return new RelativeLayout.LayoutParams(splashViewWidth(), RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    private int getScreenWidth() {
        // Uses the system display metrics, not this activity's own resources.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    private int splashViewWidth() {
        // The cast truncates: a 1080-pixel-wide screen gives 810, and 1079 pixels gives 809.25,
        // which becomes 809.
        return (int) (getScreenWidth() * THREE_QUARTER);
    }
}
