/*
 * Shows the launch screen. It runs a looping progress animation, swaps in a channel-specific icon
 * and shows a stored splash image. It also starts the content prefetch and the splash info fetch,
 * and posts message 255 to SplashHandler after five seconds. Back is ignored, and onDestroy
 * removes the pending message and cancels the animation.
 */
package com.syrivan.launcher.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.syrivan.content.loader.ContentRepository;
import com.syrivan.launcher.R;
import com.syrivan.splash.SplashManager;
import com.syrivan.util.ChannelUtil;
import com.syrivan.util.WeakHandler;

import java.util.Locale;

public class SplashActivity extends BaseActivity {
    private WeakHandler<SplashActivity> handler = new SplashHandler(this, this);

    ValueAnimator animator;

    /**
     * The view slides to the splash_distance offset over a random 6000 to 9000 ms and repeats
     * without end.
     */
    private void startProgressAnimation(View v) {
        float translationDistance = getResources().getDimension(R.dimen.splash_distance);
        animator = ObjectAnimator.ofFloat(v, "translationX", translationDistance);
        double randomDouble = Math.random() * 3000 + 6000;
        animator.setDuration((int) randomDouble);
        animator.setRepeatCount(animator.INFINITE);
        animator.start();
    }

    private void initViews() {
        View v = findViewById(R.id.progess);
        this.startProgressAnimation(v);
        setMenuKeyEnabled(false);
        applyChannelIcon();
    }

    /**
     * Looks for a drawable named "ic_fp_" plus the channel; getIdentifier returns 0 when none
     * exists, and then the default image stays.
     */
    private void applyChannelIcon() {
        if (!TextUtils.isEmpty(ChannelUtil.getChannel(this))) {
            String iconName = String.format(Locale.CHINA, "ic_fp_%s", ChannelUtil.getChannel(this));
            int iconId = getResources().getIdentifier(iconName, "drawable", getPackageName());
            if (iconId > 0) {
                ImageView imageView = (ImageView) findViewById(R.id.fp);
                imageView.setImageResource(iconId);
            }
        }
    }

    private void startSplash() {
        // Message 255 reaches SplashHandler after 5000 ms unless onDestroy removes it first.
        this.handler.sendEmptyMessageDelayed(255, 5 * 1000);
        ContentRepository.getInstance().startPrefetch();
        showSplashImage();
    }

    /**
     * The stored image is shown only if the manager reports it valid and it decodes to a bitmap;
     * decodeFile returns null on failure, so the default stays. fetchInfo is called in every case.
     */
    private void showSplashImage() {
        ImageView imageView = (ImageView) findViewById(R.id.splash);
        SplashManager manager = SplashManager.getInstance();
        if (manager.hasValidSplash()) {
            Log.d(className, "show");
            Bitmap splashBitmap = BitmapFactory.decodeFile(manager.getImagePath());
            if (splashBitmap != null) {
                imageView.setImageBitmap(splashBitmap);
            }
        }
        manager.fetchInfo();
    }

    public void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // disable back
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_splash);
        initViews();
        startSplash();
    }

    @Override
    protected void onDestroy() {
        // Removes the pending message so it cannot arrive after destruction, and cancels the
        // animator, which would otherwise repeat forever.
        handler.removeMessages(255);
        animator.cancel();
        super.onDestroy();
    }
}
