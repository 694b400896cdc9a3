package com.facebook.rebound.ui;

import com.facebook.rebound.i;
import com.facebook.rebound.m;

/**
 * Binds the configurator view's translationY to the spring's current value.
 */
class b implements m {

  final SpringConfiguratorView a;

  b(SpringConfiguratorView springConfiguratorView) {
    a = springConfiguratorView;
  }

  @Override
  public void b(i spring) {
  }

  @Override
  public void a(i spring) {
    float mappedValue = (float) spring.b();
    // Linear mapping: spring value 0 places the view at a.f_3, 1 at a.e and 0.5 halfway between.
    // Values outside 0..1 overshoot.
    float translationY = a.f_3 + mappedValue * (a.e - a.f_3);
    a.setTranslationY(translationY);
  }

  @Override
  public void c(i spring) {
  }

  @Override
  public void d(i spring) {
  }
}
