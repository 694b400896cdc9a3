/*
 * Moves the center that CoverFlow measures each child's rotation, fade and scale from to the left
 * by one item width plus spacing, both read from dimension resources, and lifts translated
 * children by that spacing.
 */
package android.support.v4.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Matrix;
import android.util.AttributeSet;

import com.syrivan.launcher.R;

public class SerrationCoverFlow extends CoverFlow {

	public SerrationCoverFlow(Context context) {
		super(context);
	}

	public SerrationCoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SerrationCoverFlow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public int getCenterOffset() {
		Resources r = getResources();
		return -(r.getDimensionPixelSize(R.dimen.special_series_item_width) + r.getDimensionPixelSize(R.dimen.spacing));
	}
	
	public int getLeftOffset(){
		Resources r = getResources();
		int itemWidth = r.getDimensionPixelSize(R.dimen.special_series_item_width);
		// Integer division, so with width 100 and spacing 20 this gives 120 / 100 = 1.
		return Math.abs(getCenterOffset()) / itemWidth;
	}

	@Override
	public void translateToChild(Matrix imageMatrix, float translation, int imageWidth, int imageHeight) {
		Resources r = getResources();
		int spacing = r.getDimensionPixelSize(R.dimen.spacing);
		// Subtracting the spacing shifts the child up after the height-fraction offset.
		imageMatrix.postTranslate(0, Math.round(imageHeight * translation) - spacing);
	}

}
