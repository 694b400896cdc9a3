/*
 * Item click handler for the subject list: the clicked position is looked up in the activity's
 * adapter, and the activity opens that subject.
 */
package com.syrivan.launcher.activity;

import android.view.View;
import android.widget.AdapterView;

import com.syrivan.launcher.model.Subject;

class SubjectItemClickListener implements AdapterView.OnItemClickListener {

    final SpecialBankActivity activity;

    SubjectItemClickListener(SpecialBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Subject item = activity.adapter.getItemAt(position);
        activity.openSubject(item);
    }
}
