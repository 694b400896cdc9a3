package android.support.v4.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.SpinnerAdapter;

import com.syrivan.launcher.StyleableIds;

/**
 * This class provides the functionality to create a CoverFlow effect - a
 * gallery where the items beside the selected one can be rotated, scaled,
 * faded and moved depending on their distance from the center.
 * <p/>
 * The selected item is drawn on top of the other items.
 */

public class CoverFlow extends EcoGallery {

    /**
     * If the coverflow should calculate this value automatically
     */
    public static final int ACTION_DISTANCE_AUTO = Integer.MAX_VALUE;

    /**
     * Scale the item to the bottom
     */
    public static final float SCALEDOWN_GRAVITY_BOTTOM = 1.0f;
    /**
     * Scale the item to the center
     */
    public static final float SCALEDOWN_GRAVITY_CENTER = 0.5f;
    /**
     * Scale the item to the top
     */
    public static final float SCALEDOWN_GRAVITY_TOP = 0.0f;

    private int actionDistance;
    private int maxRotation = 75;
    private float scaleDownGravity = SCALEDOWN_GRAVITY_CENTER;
    /**
     * Without XML these start at 0.0f, so until the setters are called, items one width from the
     * center get alpha 0 and scale 0.
     */
    private float unselectedAlpha;
    private float unselectedSaturation;
    private float unselectedScale;
    private float unselectedTranslate;
    private Camera transformationCamera;

    /**
     * Construct this coverflow object in the given context.
     *
     * @param context The active context
     */
    public CoverFlow(final Context context) {
        super(context);
        initialize();
    }

    /**
     * Construct this coverflow object in the given context with the given set
     * of attributes.
     *
     * @param context The active context
     * @param attrs   The attributes specified in the XML-file
     */
    public CoverFlow(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initialize();
        applyXmlAttributes(attrs);
    }

    /**
     * Construct this coverflow object in the given context with the given set
     * of attributes and a default style.
     * <p/>
     * Like {@link #CoverFlow(Context, AttributeSet)} but with a userdefined
     * defaultStyle.
     *
     * @param context      The active context
     * @param attrs        The attributes specifed in the XML-file
     * @param defStyle     The default style to apply to this view. If 0, no style
     *                     will be applied (beyond what is included in the theme). This may
     *                     either be an attribute resource, whose value will be retrieved
     *                     from the current theme, or an explicit style resource.
     */
    public CoverFlow(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initialize();
        applyXmlAttributes(attrs);
    }

    /**
     * Apply all given XML-attributes from the xml-file.
     *
     * @param attrs The attributes given in the XML-file.
     */
    private void applyXmlAttributes(final AttributeSet attrs) {

        final TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableIds.FancyCoverFlow);
        actionDistance = a.getInteger(StyleableIds.FancyCoverFlow_actionDistance, ACTION_DISTANCE_AUTO);
        scaleDownGravity = a.getFloat(StyleableIds.FancyCoverFlow_scaleDownGravity, CoverFlow.SCALEDOWN_GRAVITY_CENTER);
        // Runs after initialize, so a view inflated from XML without this attribute gets 0 (no
        // rotation), while one built in code keeps the field default of 75.
        maxRotation = a.getInteger(StyleableIds.FancyCoverFlow_maxRotation, 0);
        unselectedAlpha = a.getFloat(StyleableIds.FancyCoverFlow_unselectedAlpha, 1.0f);
        unselectedSaturation = a.getFloat(StyleableIds.FancyCoverFlow_unselectedSaturation, 0.0f);
        unselectedScale = a.getFloat(StyleableIds.FancyCoverFlow_unselectedScale, 1.0f);
        unselectedTranslate = a.getFloat(StyleableIds.FancyCoverFlow_unselectedTranslate, 0.0f);

        // The TypedArray must not be used after recycle, so every value is read first.
        a.recycle();
    }

    /**
     * Initialize all needed vars for CoverFlow calculation.
     */
    private void initialize() {
        transformationCamera = new Camera();

        setSoundEffectsEnabled(false);
        // Without this, getChildDrawingOrder is never consulted.
        setChildrenDrawingOrderEnabled(true);
        setFocusable(true);
    }

    /**
     * Get the action distance of the coverflow.
     *
     * @return The action distance, or ACTION_DISTANCE_AUTO.
     */
    public int getActionDistance() {
        return actionDistance;
    }

    public int getCenterOffset() {
        return 0;
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        int selPos = getSelectedItemPosition() - getFirstVisiblePosition();
        // The children before the selected one draw in order, and the rest draw in reverse, so the
        // selected child is drawn last and stays on top. With childCount 5 and selPos 2 the order
        // is 0, 1, 4, 3, 2.
        if (i >= selPos) {
            return childCount - 1 - i + selPos;
        } else {
            return i;
        }
    }

    /**
     * Calculate and set the transformation for the given child.
     *
     * @param image The child view to transform
     * @param t     The transformation to fill
     */
    @Override
    protected boolean getChildStaticTransformation(final View image, final Transformation t) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            image.invalidate();
        }
        final int coverFlowWidth = CoverFlow.this.getWidth();
        // Subclasses move the reference center through getCenterOffset. A negative offset shifts
        // it left.
        final int coverFlowCenter = (coverFlowWidth >> 1) + CoverFlow.this.getCenterOffset();
        final int imageWidth = image.getWidth();
        final int imageHeight = image.getHeight();
        final int imageCenter = image.getLeft() + (imageWidth >> 1);
        final float rotationWithDistance = actionDistance == ACTION_DISTANCE_AUTO ? (coverFlowWidth + imageWidth) >> 1 : actionDistance;
        // Signed distance from the center in item widths, clamped to [-1, 1]. For a 200 px item
        // whose center sits 100 px right of the gallery center, this is 0.5.
        final float currentRotation = Math.min(1.0f,
                Math.max(-1.0f, (float) (imageCenter - coverFlowCenter) / imageWidth));

        // t is reused between children, so the alpha and matrix left by the previous child are
        // cleared first.
        t.clear();
        t.setTransformationType(Transformation.TYPE_BOTH);

        if (unselectedAlpha != 1.0f) {
            // Linear blend from 1 at the center to unselectedAlpha at one width away. With
            // unselectedAlpha 0.4 and rotation 0.5 this gives 0.7.
            final float alphaAmount = (unselectedAlpha - 1.0f) * Math.abs(currentRotation) + 1.0f;
            t.setAlpha(alphaAmount);
        }

        final Matrix imageMatrix = t.getMatrix();
        if (maxRotation != 0) {
            // The sign turns items on the right the opposite way to items on the left. With
            // maxRotation 75 and rotation 0.5 this gives -37 after int truncation.
            int rotationAngle = (int) (-currentRotation * maxRotation);

            // save/restore returns the shared camera to its prior state, so one child's rotation
            // does not carry over to the next. getMatrix overwrites imageMatrix.
            transformationCamera.save();
            transformationCamera.rotateY(rotationAngle);
            transformationCamera.getMatrix(imageMatrix);
            transformationCamera.restore();
        }

        if (unselectedScale != 1.0f) {
            float scaleAmount = (unselectedScale - 1.0f) * Math.abs(currentRotation) + 1.0f;
            float scaleDiffY = imageHeight * scaleDownGravity;
            float scaleDiffX = imageWidth >> 1;

            // preTranslate also applies to the camera rotation, so when scaling is on, both rotate
            // and scale pivot on (width/2, height*gravity). Without scaling, the rotation pivots
            // on the child's top-left corner.
            imageMatrix.preTranslate(-scaleDiffX, -scaleDiffY);
            scaleToChild(imageMatrix, scaleAmount);
            imageMatrix.postTranslate(scaleDiffX, scaleDiffY);
        }

        if (unselectedTranslate != 0.0f) {
            float unselectedTranslate = this.unselectedTranslate;
            final float translatePercentage = Math.abs(currentRotation) * unselectedTranslate;
            translateToChild(imageMatrix, translatePercentage, imageWidth, imageHeight);
        }
        return true;
    }

    /**
     * Get the maximum rotation, that is applied to items on the left and the
     * right side of the current one.
     *
     * @return The rotation as degree value.
     */
    public int getMaxRotation() {
        return maxRotation;
    }

    /**
     * Get the scaledown-gravity of the unselected items.<br>
     * The gravity is the vertical point, as a fraction of the item height,
     * around which unselected items are scaled.
     *
     * @return A value between 0.0f (top) and 1.0f (bottom).
     */
    public float getScaleDownGravity() {
        return scaleDownGravity;
    }

    /**
     * Get the alpha of the unselected items.
     *
     * @return The current alpha-value
     */
    public float getUnselectedAlpha() {
        return unselectedAlpha;
    }

    /**
     * Get the saturation of the unselected items.
     *
     * @return The saturation value of the unselected items.
     */
    public float getUnselectedSaturation() {
        return unselectedSaturation;
    }

    /**
     * Get the unselected-scale-value of the unselected items.
     *
     * @return The scale value of the unselected item.
     */
    public float getUnselectedScale() {
        return unselectedScale;
    }

    /**
     * Get the translation for the unselected items.
     *
     * @return The translation, as a fraction of the item height, applied to
     * the unselected items.
     */
    public float getUnselectedTranslate() {
        return unselectedTranslate;
    }

    /**
     * Do the layout of this coverflow. This method calls the layout of the
     * superclass.
     *
     * @param changed If this Layout has changed.
     * @param l       Left offset.
     * @param t       Top offset.
     * @param r       Right offset.
     * @param b       Bottom offset.
     */
    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Called to apply the scaling to the matrix.
     *
     * @param imageMatrix The current matrix. <strong>You need to apply your
     * matrix on this one!</strong>
     * @param scale       The scale value.
     */
    public void scaleToChild(final Matrix imageMatrix, final float scale) {
        imageMatrix.postScale(scale, scale);
    }

    /**
     * Set the action distance of the coverflow.
     *
     * @param distance The action distance. Use CoverFlow#ACTION_DISTANCE_AUTO
     *                 to turn on automatic mode.
     */
    public void setActionDistance(final int distance) {
        actionDistance = distance;
    }

    /**
     * Set the adapter to represent the items in the coverflow
     *
     * @param adapter
     */
    @Override
    public void setAdapter(final SpinnerAdapter adapter) {
        super.setAdapter(adapter);
    }

    /**
     * Set the maximum rotation, that is applied to items on the left and the
     * right side of the current one.
     *
     * @param mMaxRotation The rotation as degree value.
     */
    public void setMaxRotation(final int mMaxRotation) {
        this.maxRotation = mMaxRotation;
    }

    /**
     * Set the scaledown-gravity of the unselected items.<br>
     * The gravity is the vertical point, as a fraction of the item height,
     * around which unselected items are scaled.
     *
     * @param gravity A value between 0.0f (top) and 1.0f (bottom).
     */
    public void setScaleDownGravity(final float gravity) {
        scaleDownGravity = gravity;
    }

    @Override
    public void setUnselectedAlpha(float unselectedAlpha) {
        super.setUnselectedAlpha(unselectedAlpha);
        // The local copy drives the transformation, and super keeps its own copy too.
        this.unselectedAlpha = unselectedAlpha;
    }

    /**
     * Set the saturation of the unselected items.
     *
     * @param saturation The saturation value of the unselected items.
     */
    public void setUnselectedSaturation(final float saturation) {
        unselectedSaturation = saturation;
    }

    public void setUnselectedScale(final float scale) {
        this.unselectedScale = scale;
    }

    /**
     * Set the translation value for the unselected items.
     *
     * @param translation The translation, as a fraction of the item height,
     *                    to apply to the unselected items.
     */
    public void setUnselectedTranslate(final float translation) {
        this.unselectedTranslate = translation;
    }

    /**
     * Called to apply the translation to the matrix.
     *
     * @param imageMatrix The current matrix. <strong>You need to apply your
     * matrix on this one!</strong>
     * @param translation The current translation to apply.
     */
    public void translateToChild(final Matrix imageMatrix, final float translation, int imageWidth,
                                 int imageHeight) {
        // The translation is a fraction of the item height: 0.1 on a 300 px item moves it 30 px
        // down.
        imageMatrix.postTranslate(0, Math.round(imageHeight * translation));
    }
}
