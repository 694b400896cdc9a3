/*
 * Shows a playback menu with two wheel lists: the left one holds four menu types built from
 * parallel resource arrays, and the right one shows the sources passed in the intent. onCreate
 * wires the views, reads the extras, builds the type and code lists, loads the fade animations,
 * and fills the adapters, in that order, because initLists needs all the earlier steps. Type
 * selection goes to VideoMenuSelectListener and source clicks to VideoMenuClickListener, both
 * built with this activity. A menu key press closes the screen.
 */
package com.syrivan.launcher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.WheelListView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.syrivan.launcher.R;
import com.syrivan.launcher.adapter.MenuTypeAdapter;
import com.syrivan.launcher.adapter.SourceAdapter;
import com.syrivan.launcher.model.Captions;
import com.syrivan.launcher.model.Code;
import com.syrivan.launcher.model.MenuType;
import com.syrivan.launcher.model.inter.Source;
import com.syrivan.launcher.view.PlayMenuLayout;
import com.syrivan.launcher.view.ScaleFocusImageView;

import java.util.ArrayList;
import java.util.List;

public class VideoMenuActivity extends BaseActivity {
    private final String TAG = "VideoMenuActivity";

    private List<MenuType> menuTypes;
    private RelativeLayout sourceListLayout;
    private PlayMenuLayout sourceSelectorLayout;
    private ScaleFocusImageView focusImageView;

    private WheelListView playListView;
    private MenuTypeAdapter menuTypeAdapter;

    WheelListView playSourceListView;
    SourceAdapter sourceAdapter;

    /**
     * These lists and positions are package-private, unlike the views above, so other classes in
     * this package can reach them.
     */
    List<Source> categorySources;
    int categoryPos;

    List<Source> btSources;
    int curPosition;

    List<Source> captionSources;
    List<Source> codeSources;
    int selectedIndex;

    List<Captions> captionList;
    int captionPos;

    List<Code> codeList;
    int codePos;

    /**
     * typeNameIds and typeIconIds are parallel by index; initMenuTypes loops over
     * typeIconIds.length, so the names array must be at least as long.
     */
    private int[] typeNameIds = new int[]{R.string.default_type_source,
            R.string.default_type_definition, R.string.default_type_capton,
            R.string.default_type_code};
    private int[] typeIconIds = new int[]{R.drawable.source,
            R.drawable.definition, R.drawable.caption, R.drawable.default_ma};
    /**
     * Gives two code entries; initCodes builds their code strings from the index.
     */
    private int[] codeNameIds = new int[]{R.string.default_type_code_soft,
            R.string.default_type_code_hard};

    /**
     * Both listeners are built at field initialisation with this activity; initViews attaches the
     * select listener to the type list and the click listener to the source list.
     */
    private WheelListView.OnCurItemSelectListener onCurItemSelectListener = new VideoMenuSelectListener(this);
    private WheelListView.OnCurItemClickListener onCurItemClickListener = new VideoMenuClickListener(this);

    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;

    /**
     * The layout is inflated against the parent but not attached, so the padding rows are measured
     * like real items without being added twice.
     */
    private View createItemView(ViewGroup parent) {
        return getLayoutInflater().inflate(R.layout.item_menu_list_adapter, parent, false);
    }

    private void loadAnimations() {
        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_out);
    }

    /**
     * Switches only between GONE and VISIBLE, so an INVISIBLE layout is left alone and repeated
     * calls in the same state do not restart an animation.
     */
    final void setSourceListVisible(final boolean visible) {
        if (visible) {
            if (sourceListLayout.getVisibility() == View.GONE) {
                sourceListLayout.setVisibility(View.VISIBLE);
                sourceListLayout.startAnimation(fadeInAnimation);
            }
        } else if (sourceListLayout.getVisibility() == View.VISIBLE) {
            sourceListLayout.setVisibility(View.GONE);
            sourceListLayout.startAnimation(fadeOutAnimation);
        }
    }

    private void initMenuTypes() {
        menuTypes = new ArrayList<>();
        // One MenuType per index, pairing an icon with its name string.
        for (int i = 0; i < typeIconIds.length; i++) {
            MenuType menuType = new MenuType();
            menuType.setImgId(typeIconIds[i]);
            menuType.setType(getResources().getString(typeNameIds[i]));
            menuTypes.add(menuType);
        }
    }

    private void initCodes() {
        codeList = new ArrayList<>();
        for (int i = 0; i < codeNameIds.length; i++) {
            Code code = new Code();
            code.setName(getResources().getString(codeNameIds[i]));
            // The code string is the index followed by "code": index 0 gives "0code" and index 1
            // gives "1code".
            code.setCode(i + "code");
            codeList.add(code);
        }
    }

    /**
     * The list extras are unchecked casts and come back null when absent; missing position extras
     * default to 0.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        categorySources = (List<Source>) intent.getSerializableExtra("categoryList");
        categoryPos = intent.getIntExtra("categorypos", 0);

        btSources = (List<Source>) intent.getSerializableExtra("btlist");
        curPosition = intent.getIntExtra("curPosition", 0);

        captionList = (List<Captions>) intent.getSerializableExtra("captions");
        captionPos = intent.getIntExtra("captionPos", 0);

        codePos = intent.getIntExtra("codepos", 0);

        // Menu types and codes come from resources only, not from the intent.
        initMenuTypes();
        initCodes();
    }

    private void initViews() {
        sourceListLayout = (RelativeLayout) findViewById(R.id.layout_list_source);
        sourceSelectorLayout = (PlayMenuLayout) findViewById(R.id.layout_source_selector);
        focusImageView = (ScaleFocusImageView) findViewById(R.id.img_focus_view);

        playListView = (WheelListView) findViewById(R.id.play_list_view);
        playSourceListView = (WheelListView) findViewById(R.id.play_list_source);

        // Blank rows pad the type list with one before the real items and three after.
        playListView.addHeaderView(createItemView(playListView));
        playListView.addFooterView(createItemView(playListView));
        playListView.addFooterView(createItemView(playListView));
        playListView.addFooterView(createItemView(playListView));

        // The source list gets one blank row before its items and two after.
        playSourceListView.addHeaderView(createItemView(playSourceListView));
        playSourceListView.addFooterView(createItemView(playSourceListView));
        playSourceListView.addFooterView(createItemView(playSourceListView));

        // The focus image is handed to the selector layout as the view it moves.
        sourceSelectorLayout.setMoveFocusViewInterface(focusImageView);
        playListView.setOnCurItemSelectListener(onCurItemSelectListener);
        playSourceListView.setOnCurItemClickListener(onCurItemClickListener);

        setMenuKeyEnabled(false);
    }

    private void initLists() {
        // The type list starts at position 0, set both as the selection and through
        // setCurrentPositin.
        menuTypeAdapter = new MenuTypeAdapter(this, menuTypes);
        playListView.setAdapter(menuTypeAdapter);
        playListView.setSelection(0);
        playListView.setCurrentPositin(0);

        List<Source> players = new ArrayList<>();
        players.addAll(players);

        // The adapter is created with a local list, and setSources then replaces its contents with
        // the category sources.
        sourceAdapter = new SourceAdapter(this, players);
        playSourceListView.setAdapter(sourceAdapter);

        // Both players hand categoryList, empty where they have no sources of their own.
        sourceAdapter.setSources(categorySources);
        playSourceListView.setSelection(categoryPos);
        playSourceListView.setCurrentPositin(categoryPos);

        // categorySources must be non-null here because its size is read; an empty list hides the
        // source panel.
        setSourceListVisible(categorySources.size() > 0);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean dispatched;
        int action = event.getAction();
        // Only the menu key's down event finishes and is consumed; its up event and all other keys
        // take the normal path.
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU && action == KeyEvent.ACTION_DOWN) {
            finish();
            dispatched = true;
        } else {
            dispatched = super.dispatchKeyEvent(event);
        }
        return dispatched;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_play_menu);

        // initLists depends on the views, extras and animations set up by the three calls before
        // it.
        initViews();
        readIntentExtras();
        loadAnimations();
        initLists();
    }
}
