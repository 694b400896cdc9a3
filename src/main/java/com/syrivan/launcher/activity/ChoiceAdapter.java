/*
 * Feeds a fixed three-entry menu to a grid whose cells are ChoiceItemView instances. Three
 * parallel arrays share one index: the icon selector, the title string and the activity class.
 * They must stay the same length and order. Each bound cell gets the activity as its click
 * listener and the target class as its tag, so the click handler receives a view whose tag names
 * the screen for that entry.
 */
package com.syrivan.launcher.activity;

import android.content.Context;
import android.support.v4.widget.AequilateViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrivan.launcher.R;
import com.syrivan.launcher.view.ChoiceItemView;

class ChoiceAdapter extends BaseAdapter {
	
	final ChoiceActivity activity;
	
    final int[] iconIds = new int[] {
    		R.drawable.csearch_selector, 
    		R.drawable.chistory_selector,
    		R.drawable.ccontact_selector
    };
    
    final int[] titleIds = new int[] {
    		R.string.csearch,
    		R.string.chistory,
    		R.string.ccontact
    };
    
    final Class<?>[] targetClasses = new Class<?>[] {
    		SearchActivity.class,
    		HistoryActivity.class,
    		ContactActivity.class
    };
    
    private LayoutInflater inflater;

    public ChoiceAdapter(ChoiceActivity activity, Context context) {
    	this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Same value as getCount, because both read the icon array length; the count is driven by
     * iconIds alone.
     */
    public int getIconCount() {
        return iconIds.length;
    }

    @Override
    public int getCount() {
        return iconIds.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the drawable resource id, not a model object.
        return iconIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
        	view = inflater.inflate(R.layout.layout_choice_item, parent, false);
        } else {
        	view = convertView;
        }
        // The cast requires the root of layout_choice_item to be a ChoiceItemView.
        ChoiceItemView wrapper = (ChoiceItemView) view;
        ImageView iconView = wrapper.getImageView();
        iconView.setImageResource(iconIds[position]);
        TextView textView = wrapper.getTextView();
        textView.setText(titleIds[position]);
        // Copies the inflated params into AequilateViewGroup params and sets span to 1. This runs
        // on every bind, whether the cell is new or recycled.
        AequilateViewGroup.LayoutParams layoutParams = new AequilateViewGroup.LayoutParams(view.getLayoutParams());
        layoutParams.span = 1;
        view.setOnClickListener(activity);
        view.setLayoutParams(layoutParams);
        // the tag holds the activity class to open on click
        view.setTag(targetClasses[position]);
        return view;
    }
}
