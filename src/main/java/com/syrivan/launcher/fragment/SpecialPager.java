/*
 * Cover-flow fragment showing subjects from ContentRepository, falling back to five empty
 * placeholder subjects while the repository has none. It registers with EventBus when the cover
 * flow is set up and unregisters in onDestroy. DataPreparedEvent reloads the subjects and
 * refreshes the description, while PosterPreparedEvent only redraws. The initial selection is a
 * multiple of the subject count near the middle of the int range, and the displayed number is the
 * position modulo that count, plus one.
 */
package com.syrivan.launcher.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.CoverFlow;
import android.support.v4.widget.EcoGalleryAdapterView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrivan.content.loader.ContentRepository;
import com.syrivan.content.store.DataPreparedEvent;
import com.syrivan.content.store.PosterPreparedEvent;
import com.syrivan.launcher.R;
import com.syrivan.launcher.activity.SpecialSeriesActivity;
import com.syrivan.launcher.adapter.SubjectAdapter;
import com.syrivan.launcher.model.Subject;
import com.syrivan.launcher.view.MyFlowIndicator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SpecialPager extends Fragment implements
        EcoGalleryAdapterView.OnItemClickListener,
        EcoGalleryAdapterView.OnItemSelectedListener {
 
    private SubjectAdapter adapter;
    private CoverFlow coverFlow;

    private TextView goodNumberView;
    private TextView descriptionView;

    private MyFlowIndicator indicator;

    /**
     * Returns the largest multiple of max not above Integer.MAX_VALUE >> 1, so position % max is 0
     * there; for max 5, 1073741823 % 5 is 3, giving 1073741820. A max of zero throws
     * ArithmeticException.
     */
    public static int getMiddlePosition(int max) {
        int roundCenter = Integer.MAX_VALUE >> 1;
        return roundCenter - roundCenter % max;
    }

    /**
     * The result is never empty, because an empty store yields five blank Subjects, which keeps
     * the modulo arithmetic below clear of division by zero.
     */
    public static List<Subject> loadSubjects() {
        ContentRepository store = ContentRepository.getInstance();
        List<Subject> subjects = (List<Subject>) store.getSubjects();
        return subjects.isEmpty() ? createPlaceholders(5) : subjects;
    }

    private static List<Subject> createPlaceholders(int count) {
        List<Subject> list = new ArrayList<Subject>(count);
        for (int i = 0; i < count; i += 1) {
            list.add(new Subject());
        }
        return list;
    }

    private void setupCoverFlow() {
        // From here until onDestroy unregisters, the onEvent methods can be called.
        EventBus.getDefault().register(this);
        List<Subject> subjects = loadSubjects();
        adapter = new SubjectAdapter();
        adapter.addSubjects(subjects);
        coverFlow.setAdapter(adapter);
        int size = subjects.size();
        // Starts on a multiple of the count, so the first subject is selected and shown as number
        // 1.
        coverFlow.setSelection(getMiddlePosition(size));
    }

    private void configureCoverFlow() {
        coverFlow.setAnimationDuration(750);

        float unSelectedScale = getUnselectedScale();
        coverFlow.setUnselectedScale(unSelectedScale);
        coverFlow.setSpacing(getItemSpacing(unSelectedScale));
        coverFlow.setOnItemSelectedListener(this);
        coverFlow.setOnItemClickListener(this);
        coverFlow.setmIsonKeyDown(false);
    }

    public float getUnselectedScale(){
        return 0.884f;
    }

    /**
     * The spacing is negative, so neighbours overlap. For example, with an item width of 400 px
     * and scale 0.884, round(46.4) is 46, 0.75 × 46 = 34.5 rounds to 35, and the spacing is -35.
     */
    public int getItemSpacing(float scale){
        return 
                -Math
                        .round(0.75f
                                * Math.round(getResources()
                                        .getDimensionPixelSize(
                                                R.dimen.special_item_width) * (1 - scale)));

    }

    public void updateDescription(Subject subject) {
        String desc = subject.getDescription();
        // A null or empty description falls back to the default description string.
        if (!TextUtils.isEmpty(desc)) {
            descriptionView.setText(desc);
        } else {
            descriptionView.setText(R.string.spcial_desc_def);
        }
    }

    public void setIndicator(MyFlowIndicator indicator) {
        this.indicator = indicator;
    }

    public void openSeriesClearMemory(Subject subject) {
        Context context = getActivity();
        Intent intent = new Intent(context,
                SpecialSeriesActivity.class);
        intent.putExtra("subject", subject);
        // Same as a plain series launch, plus a clearMemory extra set to true for
        // SpecialSeriesActivity to read.
        intent.putExtra("clearMemory", true);
        context.startActivity(intent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scale, spacing and listeners are set before setupCoverFlow installs the adapter and
        // selection.
        configureCoverFlow();
        setupCoverFlow();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_special_pager, container,
                false);
        coverFlow = (CoverFlow) view.findViewById(R.id.coverflow);
        goodNumberView = (TextView) view.findViewById(R.id.tv_good_number);
        descriptionView = (TextView) view.findViewById(R.id.description);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Replaces the adapter's subjects with a fresh load, then updates the description for the
     * position still selected.
     */
    public void onEvent(DataPreparedEvent event) {
        SubjectAdapter adapter = this.adapter;
        adapter.setSubjects(loadSubjects());
        updateDescription(adapter.getSubjectAt(coverFlow
                .getSelectedItemPosition()));
    }

    public void onEvent(PosterPreparedEvent event) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(
            EcoGalleryAdapterView<?> parent, 
            View view,
            int position, 
            long id) {
        openSeriesClearMemory(adapter.getSubjectAt(position));
    }

    @Override
    public void onItemSelected(EcoGalleryAdapterView<?> parent, View view,
            int position, long id) {
        // Gives a 1-based index, counted again from the repository on each selection; with 5
        // subjects, position 1073741822 gives 1073741822 % 5 + 1 = 3.
        int index = position % loadSubjects().size() + 1;
        goodNumberView.setText(String.valueOf(index));
        updateDescription(adapter.getSubjectAt(position));
    }

    @Override
    public void onNothingSelected(EcoGalleryAdapterView<?> parent) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Attached on each resume, so setIndicator has to run before the first resume; otherwise
        // null is passed.
        coverFlow.setOnColumnFocusChangeListener(indicator);
    }

}
