package android.support.v4.widget;

/**
 * A FlowIndicator is responsible to indicate the current View in an ViewFlow.
 * 
 */
public interface FlowIndicator extends ViewFlow.ViewSwitchListener {

	/**
	 * Set the ViewFlow this indicator belongs to.
	 * 
	 * @param view
	 */
	public void setViewFlow(ViewFlow view);

	/**
	 * The current scrolling position.
	 * 
	 * @param h
	 *            Absolute horizontal scroll position
	 * @param v
	 *            Absolute vertical scroll position
	 * @param oldh
	 *            Previous horizontal scroll position
	 * @param oldv
	 *            Previous vertical scroll position
	 */
	public void onScrolled(int h, int v, int oldh, int oldv);

}
