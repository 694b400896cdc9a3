/*
 * Home screen that pages through three channel screens in a ViewFlow, with a flow indicator tab
 * bar and focused and unfocused menu layouts that initViews wires so each follows the flow's
 * switches. dispatchKeyEvent routes each key according to whether the indicator or the flow holds
 * focus. It slides focusLayout up or unfocusLayout back, toggles the blur overlay and the
 * fragments' guide state, and swallows keys while an animation runs. onCreate must build views,
 * then indicator tabs, then both menus, then services. Posting UpdateService.class on EventBus
 * reaches onEvent, which starts the update service, and onDestroy unregisters and stops it.
 * onSwitched times each channel visit with analytics begin/end events.
 */
package com.syrivan.launcher.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.widget.ViewFlow;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.syrivan.analytics.AnalyticsHelper;
import com.syrivan.launcher.R;
import com.syrivan.launcher.fragment.GoodsFragment;
import com.syrivan.launcher.fragment.SpecialFragment;
import com.syrivan.launcher.fragment.WizardFace;
import com.syrivan.launcher.model.TabEntity;
import com.syrivan.launcher.view.MenuFocusLayout;
import com.syrivan.launcher.view.MenuUnFocusLayout;
import com.syrivan.launcher.view.MyFlowIndicator;
import com.syrivan.update.UpdateService;
import com.syrivan.util.KeyInjector;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements ViewFlow.OnBackListener,
        ViewFlow.ViewSwitchListener {

    private String logTag = "MainActivity";
    RelativeLayout focusLayout, unfocusLayout;


    private MenuFocusLayout menuFocusLayout;
    private MenuUnFocusLayout menuUnFocusLayout;

    private ViewFlow viewFlow;

    MyFlowIndicator flowIndicator;
    private View blur;

    private WizardFace wizardFace;

    /**
     * 频道titles
     */
    private int[] flowTitleIds = {
            R.string.menu_goods, R.string.menu_topic, R.string.menu_bank
    };

    /**
     * Titles for both menu layouts; each tab's screen number is its index here, so the order must
     * match flowTitleIds and the ViewFlow pages.
     */
    private int[] tabTitleIds = {R.string.menu_goods,
            R.string.menu_topic, R.string.menu_bank};

    /**
     * tab列表
     */
    private List<TabEntity> tabs;

    /**
     * Indicator positions compared with getCurrentIndex to pick which fragment handles keys; they
     * match goods at 0 and topic at 1 in flowTitleIds.
     */
    int goodsIndex = 0;
    int topicIndex = 1;

    /**
     * 动画
     */
    ObjectAnimator flowAnimator;
    private ObjectAnimator focusAnimator;

    /**
     * Default only; initFlowIndicator overwrites it from a dimension resource, and the up slide
     * moves focusLayout to the negative of this value.
     */
    private int focusTranslationY = 150;

    /**
     * 焦点移出透明层布局的偏移量
     */
    int unfocusTranslationY = 50;

    GoodsFragment goodsFragment;
    SpecialFragment specialFragment;
    /**
     * -1 means no channel has been shown yet, so the first onSwitched begins an analytics event
     * without ending one.
     */
    private int currentScreen = -1;


    private void setBlurVisible(boolean visible) {
        blur.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    /**
     * true slides focusLayout up to -focusTranslationY over 350 ms; false returns unfocusLayout to
     * 0 over 200 ms. Both store the animator in focusAnimator, replacing any earlier one, so
     * isAnimationIdle can see whether it is still running.
     */
    private void animateFocusLayout(boolean isUp) {

        if (isUp) {
            focusAnimator = ObjectAnimator.ofFloat(focusLayout, "translationY", -focusTranslationY);
            focusAnimator.setDuration(350);
            focusAnimator.addListener(new MainSlideAnimatorListener(this));
            focusAnimator.start();
        } else {
            focusAnimator = ObjectAnimator.ofFloat(unfocusLayout, "translationY", 0);
            focusAnimator.setDuration(200);
            focusAnimator.addListener(new MainAnimationEndListener(this));
            focusAnimator.start();
        }
    }

    /**
     * Must follow setContentView. The flow reports to the focused menu and the indicator, the
     * indicator forwards switches to both menu layouts, and back events from the flow arrive at
     * onBack.
     */
    private void initViews() {
        flowIndicator = (MyFlowIndicator) this.findViewById(R.id.viewflowindic);
        focusLayout = (RelativeLayout) this.findViewById(R.id.focusLayout);
        unfocusLayout = (RelativeLayout) this.findViewById(R.id.unfocusLayout);
        viewFlow = (ViewFlow) this.findViewById(R.id.viewflow);

        menuFocusLayout = (MenuFocusLayout) this.findViewById(R.id.menuFocusLayout);
        menuUnFocusLayout = (MenuUnFocusLayout) this
                .findViewById(R.id.menuUnFocusLayout);
        blur = findViewById(R.id.blur);

        MainPagerAdapter mainAdapter = new MainPagerAdapter(this, this);
        viewFlow.setAdapter(mainAdapter, 0);
        viewFlow.setFlowIndicator(flowIndicator);
        viewFlow.setOnViewSwitchListener(this);

        viewFlow.setMenuFocusLayoutListener(this.menuFocusLayout);
        menuFocusLayout.setViewFlow(viewFlow);

        flowIndicator.setOnViewSwitchListener(this.menuFocusLayout);
        flowIndicator.setOnViewSwitchUnFocusListener(this.menuUnFocusLayout);

        flowIndicator.setViewFlow(viewFlow);
        viewFlow.setOnColumnFocusChangeListener(flowIndicator);
        viewFlow.setOnBackListener(this);

        // dispatchKeyEvent passes every key to wizardFace first, so this fragment must exist in
        // the layout.
        wizardFace = (WizardFace) getFragmentManager().findFragmentById(R.id.wizard);
    }

    private void initUnFocusMenu() {
        for (int i = 0; i < tabTitleIds.length; i++) {
            TabEntity entity = new TabEntity();
            entity.setName(getResources().getString(tabTitleIds[i]));
            entity.setScreen(i);
            this.menuUnFocusLayout.addTab(i, entity);
        }
    }

    /**
     * Replaces the tabs list built in initFlowIndicator, so after onCreate tabs holds these
     * focus-menu entries.
     */
    private void initFocusMenu() {
        tabs = new ArrayList<TabEntity>();
        for (int i = 0; i < tabTitleIds.length; i++) {
            TabEntity entity = new TabEntity();
            entity.setName(getResources().getString(tabTitleIds[i]));
            entity.setScreen(i);

            this.menuFocusLayout.addTab(i, entity);
            tabs.add(entity);
        }
    }

    private void initFlowIndicator() {

        // Dimensions come back as floats and are truncated to whole pixels.
        focusTranslationY = (int) getResources().getDimension(R.dimen.translationy_in);
        unfocusTranslationY = (int) getResources().getDimension(R.dimen.translationy_out);

        tabs = new ArrayList<TabEntity>();
        for (int i = 0; i < flowTitleIds.length; i++) {
            TabEntity entity = new TabEntity();
            entity.setName(getResources().getString(flowTitleIds[i]));
            entity.setScreen(i);

            flowIndicator.addTab(i, entity);
            tabs.add(entity);
        }

        // Posted with zero delay, so the runnable runs on a later turn of the main loop, after
        // onCreate returns, not inside it.
        flowIndicator.postDelayed(new MainFocusRunnable(this), 0);
    }

    /**
     * True when neither animator exists or is running; the key handlers use it to drop keys
     * mid-animation.
     */
    private boolean isAnimationIdle() {
        return (focusAnimator == null || !focusAnimator.isRunning())
                && (flowAnimator == null || !flowAnimator.isRunning());
    }

    /**
     * Registers before posting so this activity's onEvent receives the UpdateService.class post;
     * the update check is skipped while the wizard is enabled.
     */
    public void setupServices() {
        EventBus.getDefault().register(this);

        if (!WizardFace.isWizardEnabled(this)) {
            // auto check update
            EventBus.getDefault().post(UpdateService.class);
        }

        // 更新在线参数配置
        MobclickAgent.updateOnlineConfig(this);
        AnalyticsHelper.onEvent4DeviceInfo(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.d(logTag, "dispatchKeyEvent");
        int keyCode = event.getKeyCode();

        // The wizard gets first say, and a key it consumes reaches nothing else.
        if (wizardFace.handleKey(keyCode, event)) {
            return true;
        }

        // flow indicator has the focus
        if (flowIndicator.hasFocus()) {
            // DOWN is swallowed while a slide runs, so a new slide cannot start mid-flight.
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && !isAnimationIdle()) {
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                    || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                return flowIndicator.onKeyDown(event.getKeyCode(), event);
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                    || keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                    || keyCode == KeyEvent.KEYCODE_ENTER) {

                // A confirm key becomes one injected DOWN, sent only on ACTION_DOWN so one press
                // injects one key; the confirm's own down and up are both consumed.
                if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                        || keyCode == KeyEvent.KEYCODE_ENTER) {
                    // turn the confirm key into a DPAD_DOWN press
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        KeyInjector.sendKeyEvent(KeyEvent.KEYCODE_DPAD_DOWN);
                    }
                    return true;
                }

                // Only the down action of DOWN, with no animation running, slides focusLayout up,
                // hides the blur, turns off both guides and lets the indicator act; every other
                // case is consumed with no effect.
                if (isAnimationIdle()) {
                    if (event.getAction() != KeyEvent.ACTION_UP) {
                        animateFocusLayout(true);
                        setBlurVisible(false);

                        goodsFragment.updateGuideState(false);
                        specialFragment.updateGuideState(false);
                        return flowIndicator.onKeyDown(event.getKeyCode(), event);
                    }
                }
                return true;

            } else if ((goodsFragment.getMode() == 0
                    && keyCode == KeyEvent.KEYCODE_DPAD_UP)
                    || keyCode == KeyEvent.KEYCODE_BACK) {
                // A gone blur means the layout is slid up, so UP or BACK restores it; with the
                // blur visible, only a BACK down goes on to the indicator.
                if (blur.getVisibility() == View.GONE) {
                    if (isAnimationIdle()) {
                        animateFocusLayout(false);
                        setBlurVisible(true);
                        goodsFragment.updateGuideState(true);
                        specialFragment.updateGuideState(true);
                    }
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    return flowIndicator.onKeyDown(event.getKeyCode(), event);
                }
            }
        } else { // viewflow has the focus

            // In the flow, UP is swallowed mid-animation; otherwise it skips the screen checks and
            // reaches the checks below.
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                if (!isAnimationIdle()) {
                    return true;
                }

            } else if (flowIndicator.getCurrentIndex() != goodsIndex) {
                // On the topic screen, BACK while the special fragment is off its first tab is
                // dispatched normally instead of being turned into UP.
                if (flowIndicator.getCurrentIndex() == topicIndex
                        && keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (specialFragment.getCurrentTab() != 0) {
                        return super.dispatchKeyEvent(event);
                    }
                }

                // On any screen but goods, a BACK down becomes an injected UP.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    KeyInjector.sendKeyEvent(KeyEvent.KEYCODE_DPAD_UP);
                    return true;
                }
            }

            // Checked on every screen: DOWN is blocked when the goods fragment cannot play, and
            // confirm keys are blocked in goods mode 1.
            if ((keyCode == KeyEvent.KEYCODE_DPAD_DOWN && !goodsFragment.canPlay())
                    || ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
                    keyCode == KeyEvent.KEYCODE_ENTER) &&
                    goodsFragment.getMode() == 1)
                    ) {
                return true;
            }

        }

        return super.dispatchKeyEvent(event);
    }

    public void setTranslucentWindow() {
        getWindow().setFormat(PixelFormat.RGBA_8888);
    }

    public void startChoiceActivity() {
        Intent intent = new Intent(MainActivity.this, ChoiceActivity.class);
        startActivity(intent);
    }

    public void startUpdateService() {
        Intent intent = new Intent(MainActivity.this, UpdateService.class);
        startService(intent);
    }

    public void stopUpdateService() {
        Intent intent = new Intent(MainActivity.this, UpdateService.class);
        stopService(intent);
    }

    /**
     * Acts only when the indicator has focus; unlike the dispatch path it leaves the blur and the
     * special fragment untouched.
     */
    @Override
    public void onBack() {
        Log.d(logTag, "onBack");
        if (flowIndicator.hasFocus()) {
            animateFocusLayout(false);
            goodsFragment.updateGuideState(true);
        }
    }

    /**
     * Overridden without calling super, so the back key never finishes this activity.
     */
    @Override
    public void onBackPressed() {
        Log.d(logTag, "onBackPressed");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentWindow();
        setContentView(R.layout.viewflow_main);

        initViews();
        initFlowIndicator();
        initFocusMenu();
        initUnFocusMenu();
        setupServices();
    }

    /**
     * Unregistering stops EventBus from holding this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
        stopUpdateService();
    }

    /**
     * EventBus subscriber called for the UpdateService.class posted in setupServices.
     */
    public void onEvent(Class<UpdateService> serviceClass) {
        startUpdateService();
    }

    /**
     * MENU always opens ChoiceActivity; on the goods screen any non-BACK key goes to the goods
     * fragment, whose answer is returned.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d(logTag, "onKeyDown");
        boolean res = false;

        if (keyCode == KeyEvent.KEYCODE_MENU) {
            startChoiceActivity();
            return true;
        } else if (flowIndicator.getCurrentIndex() == goodsIndex &&
                keyCode != KeyEvent.KEYCODE_BACK) {
            res = goodsFragment.handleKeyDown(keyCode, event);
        } else {
            res = super.onKeyDown(keyCode, event);
        }
        return res;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onReciprocateSwitched(View nextScreen, int nextScreenNumber) {

    }

    /**
     * Ends the previous channel's timed event and begins one for the new channel, labelled by its
     * title. For example, a first switch to 0 only begins, and a later switch to 2 ends channel
     * 0's event and begins channel 2's. A screen number outside 0–2 would throw on the array
     * lookup.
     */
    @Override
    public void onSwitched(View nextScreen, int nextScreenNumber) {
        if (currentScreen >= 0) {
            MobclickAgent.onEventEnd(getApplicationContext(), "home", getString(flowTitleIds[currentScreen]));
        }

        currentScreen = nextScreenNumber;
        MobclickAgent.onEventBegin(getApplicationContext(), "home", getString(flowTitleIds[currentScreen]));
    }
}
