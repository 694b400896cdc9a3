/*
 * Holds attribute-ID arrays for custom views, together with index constants into them. Each array
 * lists attribute resource IDs in a fixed order, and each Name_attr constant is that attribute's
 * position in its array. A view can pass the array to obtainStyledAttributes and then use the
 * constant as the index on the returned TypedArray. Reordering, inserting or removing an entry in
 * any array shifts every later position, so the matching constants must be renumbered to match.
 * BasePriView, for example, has four entries, so its constants run from 0 through 3.
 */
package com.syrivan.launcher;

/**
 * 所有styleable均放在该类中
 */
public final class StyleableIds
{
    //@formatter:off
    public static final int[] BasePriView = {
                R.attr.pColor,
                R.attr.pWidth,
                R.attr.pType,
                R.attr.pAngle,
    };

    /*pColor:0*/
    public static final int BasePriView_pColor = 0;
    /*pWidth:1*/
    public static final int BasePriView_pWidth = 1;
    /*pType:2*/
    public static final int BasePriView_pType = 2;
    /*pAngle:3*/
    public static final int BasePriView_pAngle = 3;


    /**
     * Two entries, so only indices 0 and 1 are valid; a TypedArray built from this array has
     * exactly that length.
     */
    public static final int[] BaseView = {
                R.attr.lColor,
                R.attr.lWidth,
    };

    /*lColor:0*/
    public static final int BaseView_lColor = 0;
    /*lWidth:1*/
    public static final int BaseView_lWidth = 1;


    /**
     * Thirteen attributes with indices 0 through 12. The constants follow the array order exactly,
     * so vertical, listed last, is 12 and adding an attribute after it needs index 13.
     */
    public static final int[] CircleFlowIndicator = {
                R.attr.activeColor,
                R.attr.inactiveColor,
                R.attr.wedgeColor,
                R.attr.wedgeLength,
                R.attr.radius,
                R.attr.spacing,
                R.attr.centered,
                R.attr.fadeOut,
                R.attr.inactiveType,
                R.attr.activeType,
                R.attr.wedgeType,
                R.attr.snap,
                R.attr.vertical,
    };

    /*activeColor:0*/
    public static final int CircleFlowIndicator_activeColor = 0;
    /*inactiveColor:1*/
    public static final int CircleFlowIndicator_inactiveColor = 1;
    /*wedgeColor:2*/
    public static final int CircleFlowIndicator_wedgeColor = 2;
    /*wedgeLength:3*/
    public static final int CircleFlowIndicator_wedgeLength = 3;
    /*radius:4*/
    public static final int CircleFlowIndicator_radius = 4;
    /*spacing:5*/
    public static final int CircleFlowIndicator_spacing = 5;
    /*centered:6*/
    public static final int CircleFlowIndicator_centered = 6;
    /*fadeOut:7*/
    public static final int CircleFlowIndicator_fadeOut = 7;
    /*inactiveType:8*/
    public static final int CircleFlowIndicator_inactiveType = 8;
    /*activeType:9*/
    public static final int CircleFlowIndicator_activeType = 9;
    /*wedgeType:10*/
    public static final int CircleFlowIndicator_wedgeType = 10;
    /*snap:11*/
    public static final int CircleFlowIndicator_snap = 11;
    /*vertical:12*/
    public static final int CircleFlowIndicator_vertical = 12;


    /**
     * A single entry, so CustomAbsSpinner_entries, at 0, is the only valid index into a TypedArray
     * built from it.
     */
    public static final int[] CustomAbsSpinner = {
                R.attr.entries,
    };

    /*entries:0*/
    public static final int CustomAbsSpinner_entries = 0;


    /**
     * Five attributes with indices 0 to 4, all taken from the app's own R.attr class; espacing and
     * isonkeydown are read at positions 3 and 4.
     */
    public static final int[] EcoGallery = {
                R.attr.gravity,
                R.attr.animationDuration,
                R.attr.unselectedAlphax,
                R.attr.espacing,
                R.attr.isonkeydown,
    };

    /*gravity:0*/
    public static final int EcoGallery_gravity = 0;
    /*animationDuration:1*/
    public static final int EcoGallery_animationDuration = 1;
    /*unselectedAlphax:2*/
    public static final int EcoGallery_unselectedAlphax = 2;
    /*espacing:3*/
    public static final int EcoGallery_espacing = 3;
    /*isonkeydown:4*/
    public static final int EcoGallery_isonkeydown = 4;


    /**
     * Seven attributes with indices 0 to 6, ending with actionDistance; the four unselected
     * entries occupy positions 0 through 3 in the order listed.
     */
    public static final int[] FancyCoverFlow = {
                R.attr.unselectedAlpha,
                R.attr.unselectedSaturation,
                R.attr.unselectedScale,
                R.attr.unselectedTranslate,
                R.attr.maxRotation,
                R.attr.scaleDownGravity,
                R.attr.actionDistance,
    };

    /*unselectedAlpha:0*/
    public static final int FancyCoverFlow_unselectedAlpha = 0;
    /*unselectedSaturation:1*/
    public static final int FancyCoverFlow_unselectedSaturation = 1;
    /*unselectedScale:2*/
    public static final int FancyCoverFlow_unselectedScale = 2;
    /*unselectedTranslate:3*/
    public static final int FancyCoverFlow_unselectedTranslate = 3;
    /*maxRotation:4*/
    public static final int FancyCoverFlow_maxRotation = 4;
    /*scaleDownGravity:5*/
    public static final int FancyCoverFlow_scaleDownGravity = 5;
    /*actionDistance:6*/
    public static final int FancyCoverFlow_actionDistance = 6;


    /**
     * Eight attributes, 0 to 7. max and style here come from the app's own R.attr class, not
     * android.R.attr, so they are distinct from any platform attribute of the same name.
     */
    public static final int[] RoundProgressBar = {
                R.attr.roundColor,
                R.attr.roundProgressColor,
                R.attr.roundWidth,
                R.attr.textColor,
                R.attr.textSize,
                R.attr.max,
                R.attr.textIsDisplayable,
                R.attr.style,
    };

    /*roundColor:0*/
    public static final int RoundProgressBar_roundColor = 0;
    /*roundProgressColor:1*/
    public static final int RoundProgressBar_roundProgressColor = 1;
    /*roundWidth:2*/
    public static final int RoundProgressBar_roundWidth = 2;
    /*textColor:3*/
    public static final int RoundProgressBar_textColor = 3;
    /*textSize:4*/
    public static final int RoundProgressBar_textSize = 4;
    /*max:5*/
    public static final int RoundProgressBar_max = 5;
    /*textIsDisplayable:6*/
    public static final int RoundProgressBar_textIsDisplayable = 6;
    /*style:7*/
    public static final int RoundProgressBar_style = 7;


    /**
     * The only array that mixes in a platform attribute: android.R.attr.scaleType sits at 0 and
     * its constant carries an android_ prefix. The five app attributes follow at 1 to 5.
     */
    public static final int[] RoundedImageView = {
                android.R.attr.scaleType,
                R.attr.corner_radius,
                R.attr.border_width,
                R.attr.border_color,
                R.attr.round_background,
                R.attr.is_oval,
    };

    /*scaleType:0*/
    public static final int RoundedImageView_android_scaleType = 0;
    /*corner_radius:1*/
    public static final int RoundedImageView_corner_radius = 1;
    /*border_width:2*/
    public static final int RoundedImageView_border_width = 2;
    /*border_color:3*/
    public static final int RoundedImageView_border_color = 3;
    /*round_background:4*/
    public static final int RoundedImageView_round_background = 4;
    /*is_oval:5*/
    public static final int RoundedImageView_is_oval = 5;


    /**
     * Nine attributes with indices 0 to 8; the portrait and landscape scroll directions are
     * separate entries at 7 and 8.
     */
    public static final int[] TwoWayAbsListView = {
                R.attr.listSelector,
                R.attr.drawSelectorOnTop,
                R.attr.stackFromBottom,
                R.attr.scrollingCache,
                R.attr.transcriptMode,
                R.attr.cacheColorHint,
                R.attr.smoothScrollbar,
                R.attr.scrollDirectionPortrait,
                R.attr.scrollDirectionLandscape,
    };

    /*listSelector:0*/
    public static final int TwoWayAbsListView_listSelector = 0;
    /*drawSelectorOnTop:1*/
    public static final int TwoWayAbsListView_drawSelectorOnTop = 1;
    /*stackFromBottom:2*/
    public static final int TwoWayAbsListView_stackFromBottom = 2;
    /*scrollingCache:3*/
    public static final int TwoWayAbsListView_scrollingCache = 3;
    /*transcriptMode:4*/
    public static final int TwoWayAbsListView_transcriptMode = 4;
    /*cacheColorHint:5*/
    public static final int TwoWayAbsListView_cacheColorHint = 5;
    /*smoothScrollbar:6*/
    public static final int TwoWayAbsListView_smoothScrollbar = 6;
    /*scrollDirectionPortrait:7*/
    public static final int TwoWayAbsListView_scrollDirectionPortrait = 7;
    /*scrollDirectionLandscape:8*/
    public static final int TwoWayAbsListView_scrollDirectionLandscape = 8;


    /**
     * Eight attributes, 0 to 7; igravity comes first, and numColumns and numRows sit last at 6 and
     * 7.
     */
    public static final int[] TwoWayGridView = {
                R.attr.igravity,
                R.attr.horizontalSpacing,
                R.attr.verticalSpacing,
                R.attr.stretchMode,
                R.attr.columnWidth,
                R.attr.rowHeight,
                R.attr.numColumns,
                R.attr.numRows,
    };

    /*igravity:0*/
    public static final int TwoWayGridView_igravity = 0;
    /*horizontalSpacing:1*/
    public static final int TwoWayGridView_horizontalSpacing = 1;
    /*verticalSpacing:2*/
    public static final int TwoWayGridView_verticalSpacing = 2;
    /*stretchMode:3*/
    public static final int TwoWayGridView_stretchMode = 3;
    /*columnWidth:4*/
    public static final int TwoWayGridView_columnWidth = 4;
    /*rowHeight:5*/
    public static final int TwoWayGridView_rowHeight = 5;
    /*numColumns:6*/
    public static final int TwoWayGridView_numColumns = 6;
    /*numRows:7*/
    public static final int TwoWayGridView_numRows = 7;


    /**
     * Two attributes; as in every array here, an index equal to the array length would be out of
     * range, so ViewFlow indices stop at 1.
     */
    public static final int[] ViewFlow = {
                R.attr.sidebuffer,
                R.attr.isvertical,
    };

    /*sidebuffer:0*/
    public static final int ViewFlow_sidebuffer = 0;
    /*isvertical:1*/
    public static final int ViewFlow_isvertical = 1;
    //@formatter:on
}
