package com.syrivan.launcher;

/**
 * 所有styleable均放在该类中
 */
public final class StyleableIds
{
    //@formatter:off
    public static final int[] BasePriView = {
                2130771980, 		//pColor
                2130771981, 		//pWidth
                2130771982, 		//pType
                2130771983, 		//pAngle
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
     * Index 0 is lColor and index 1 is lWidth.
     */
    public static final int[] BaseView = {
                2130771978, 		//lColor
                2130771979, 		//lWidth
    };

    /*lColor:0*/
    public static final int BaseView_lColor = 0;
    /*lWidth:1*/
    public static final int BaseView_lWidth = 1;


    /**
     * Thirteen attributes, indices 0 to 12, in the order listed.
     */
    public static final int[] CircleFlowIndicator = {
                2130771989, 		//activeColor
                2130771990, 		//inactiveColor
                2130771991, 		//wedgeColor
                2130771992, 		//wedgeLength
                2130771993, 		//radius
                2130771994, 		//spacing
                2130771995, 		//centered
                2130771996, 		//fadeOut
                2130771997, 		//inactiveType
                2130771998, 		//activeType
                2130771999, 		//wedgeType
                2130772000, 		//snap
                2130772001, 		//vertical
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
     * Single entry, so only index 0 is valid.
     */
    public static final int[] CustomAbsSpinner = {
                2130772015, 		//entries
    };

    /*entries:0*/
    public static final int CustomAbsSpinner_entries = 0;


    /**
     * Indices 0 to 4 match the field order below.
     */
    public static final int[] EcoGallery = {
                2130772009, 		//gravity
                2130772010, 		//animationDuration
                2130772011, 		//unselectedAlphax
                2130772012, 		//espacing
                2130772013, 		//isonkeydown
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
     * Indices 0 to 6 match the field order below.
     */
    public static final int[] FancyCoverFlow = {
                2130772002, 		//unselectedAlpha
                2130772003, 		//unselectedSaturation
                2130772004, 		//unselectedScale
                2130772005, 		//unselectedTranslate
                2130772006, 		//maxRotation
                2130772007, 		//scaleDownGravity
                2130772008, 		//actionDistance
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
     * Indices 0 to 7 match the field order below.
     */
    public static final int[] RoundProgressBar = {
                2130771968, 		//roundColor
                2130771969, 		//roundProgressColor
                2130771970, 		//roundWidth
                2130771971, 		//textColor
                2130771972, 		//textSize
                2130771973, 		//max
                2130771974, 		//textIsDisplayable
                2130771975, 		//style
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
     * The first entry is a platform attribute id; the others are app ids.
     * RoundedImageView_android_scaleType is index 0.
     */
    public static final int[] RoundedImageView = {
                16843037, 		//scaleType
                2130771984, 		//corner_radius
                2130771985, 		//border_width
                2130771986, 		//border_color
                2130771987, 		//round_background
                2130771988, 		//is_oval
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
     * Indices 0 to 8 match the field order below.
     */
    public static final int[] TwoWayAbsListView = {
                2130772019, 		//listSelector
                2130772020, 		//drawSelectorOnTop
                2130772021, 		//stackFromBottom
                2130772022, 		//scrollingCache
                2130772023, 		//transcriptMode
                2130772024, 		//cacheColorHint
                2130772025, 		//smoothScrollbar
                2130772026, 		//scrollDirectionPortrait
                2130772027, 		//scrollDirectionLandscape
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
     * Indices 0 to 7 match the field order below; igravity's id is not contiguous with the rest.
     */
    public static final int[] TwoWayGridView = {
                2130772017, 		//igravity
                2130772028, 		//horizontalSpacing
                2130772029, 		//verticalSpacing
                2130772030, 		//stretchMode
                2130772031, 		//columnWidth
                2130772032, 		//rowHeight
                2130772033, 		//numColumns
                2130772034, 		//numRows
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
     * Index 0 is sidebuffer and index 1 is isvertical.
     */
    public static final int[] ViewFlow = {
                2130771976, 		//sidebuffer
                2130771977, 		//isvertical
    };

    /*sidebuffer:0*/
    public static final int ViewFlow_sidebuffer = 0;
    /*isvertical:1*/
    public static final int ViewFlow_isvertical = 1;
    //@formatter:on
}
