package android.support.v4.widget;

import android.view.View;

public class FocusWrapper {
  /** the focused View */
  public View focus;
  
  int height;
  /**
   * -1 means not set
   */
  public int resId = -1;
  /**
   * Uses the same -1 "not set" marker as resId.
   */
  public int encircleId = -1;
  
  int width;
  
}
