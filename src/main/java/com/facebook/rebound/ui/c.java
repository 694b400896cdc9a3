package com.facebook.rebound.ui;

import android.widget.SeekBar;

import com.facebook.rebound.g;

/**
 * This class handles changes from the tension and friction SeekBars.
 */
class c implements SeekBar.OnSeekBarChangeListener {

  final SpringConfiguratorView a;

  c(SpringConfiguratorView springConfiguratorView) {
    a = springConfiguratorView;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // Calculate the new tension/friction values based on the SeekBars' progress values.
    if (seekBar == a.i) {
      // Progress 100000 gives tension 200 and 50000 gives 100. The value is converted before it is
      // stored.
      float newTension = 200.0F * progress / 100000.0F + 0.0F;
      a.n.b = g.a(newTension);
      a.m.setText("T:" + SpringConfiguratorView.a.format(newTension));
    }
    if (seekBar == a.j) {
      // Progress 100000 gives friction 50 and 20000 gives 10. The value shown is the unconverted
      // one.
      float newDrag = progress * 50.0F / 100000.0F + 0.0F;
      a.n.a = g.c(newDrag);
      a.l_3.setText("F:" + SpringConfiguratorView.a.format(newDrag));
    }
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {

  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {

  }
}
