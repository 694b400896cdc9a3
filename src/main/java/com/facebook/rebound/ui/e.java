package com.facebook.rebound.ui;

import android.view.View;
import android.widget.AdapterView;

import com.facebook.rebound.k;

/**
 * This class handles selection of a spring config from the list.
 */
class e implements AdapterView.OnItemSelectedListener {

  final SpringConfiguratorView a;

  e(SpringConfiguratorView springConfiguratorView) {
    a = springConfiguratorView;
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    // Switch to the selected config and refresh the view for it
    a.n = (k) a.c.get(position);
    SpringConfiguratorView.access$3900(a, a.n);
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {

  }
}
