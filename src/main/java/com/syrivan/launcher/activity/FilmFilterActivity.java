/*
 * Shows a filter picker that gets its filter groups and current selection from the launching
 * intent. onCreate wires the filter layout to the focus highlight view and to the index-change
 * listener first. loadFilterData then reads the extras, so the listener is already in place when
 * filters arrive. When there are no filter groups, only a tip text is shown.
 */
package com.syrivan.launcher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syrivan.launcher.R;
import com.syrivan.launcher.model.FilterEntity;
import com.syrivan.launcher.view.FilterListViewLayout;
import com.syrivan.launcher.view.FocusImageView;
import com.syrivan.launcher.view.OnIndexChangeListener;

import java.util.List;

public class FilmFilterActivity extends BaseActivity{
    String TAG = "ViewFlippActivity";
    private FilterListViewLayout filterLayout;
    private TextView tipsText;

    private FocusImageView focusImageView;

    /**
     * The listener is built with this activity, so selection changes in the filter layout reach
     * it.
     */
    private OnIndexChangeListener indexChangeListener = new FilterSelectionListener(this);

    private void initViews(){
        filterLayout = (FilterListViewLayout) findViewById(R.id.layout_filter_group);
        focusImageView = (FocusImageView)findViewById(R.id.img_focus_view);
        tipsText = (TextView) findViewById(R.id.layout_text_tips);
        filterLayout.setMoveFocusViewInterface(focusImageView);
        filterLayout.setOnIndexChangeListener(indexChangeListener);
    }

    private void loadFilterData(){
        Intent intent = getIntent();
        // "screen" holds the filter groups and "index" the chosen position in each group.
        // FilmStarDetailActivity.openScreenFilter sends both, and its "index" list is null until a
        // first filter result has come back.
        List<FilterEntity> filterList =(List<FilterEntity>) intent.getSerializableExtra("screen");
        List<Integer> indexList = (List<Integer>) intent.getSerializableExtra("index");
        if(filterList==null){
            tipsText.setText(getResources().getString(R.string.filter_film_tips));
        }else{
            // The focus highlight becomes visible only when there are filters to move over.
            // indexList may still be null at this point.
            focusImageView.setVisibility(View.VISIBLE);
            filterLayout.setFilters(filterList, indexList);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_film_filter);
        initViews();
        loadFilterData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
