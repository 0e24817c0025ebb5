/*
 * Holds int view ids as constants for lookups in this package, such as the findViewById calls in
 * RateOnExitActivity. Most fields are fixed literal values, while four are blank finals filled
 * from this package's R.id in the static block when the class is first initialized. The two kinds
 * behave differently: the literals are compile-time constants copied into any code that reads
 * them, whereas the blank finals are read from this class at run time.
 */
package com.renroza.rateonexit;

/**
 * View ids used by this library
 */
public final class ViewIds {
    public static final int accessibility_action_clickable_span = 0x7f090015;
    public static final int action_bar = 0x7f090037;
    public static final int action_bar_activity_content = 0x7f090038;
    public static final int action_bar_container = 0x7f090039;
    public static final int action_bar_root = 0x7f09003a;
    public static final int action_bar_spinner = 0x7f09003b;
    public static final int action_bar_subtitle = 0x7f09003c;
    public static final int action_bar_title = 0x7f09003d;
    public static final int action_container = 0x7f09003e;
    public static final int action_context_bar = 0x7f09003f;
    public static final int action_divider = 0x7f090040;
    public static final int action_image = 0x7f090041;
    public static final int action_menu_divider = 0x7f090042;
    public static final int action_menu_presenter = 0x7f090043;
    public static final int action_mode_bar = 0x7f090044;
    public static final int action_mode_bar_stub = 0x7f090045;
    public static final int action_mode_close_button = 0x7f090046;
    public static final int action_text = 0x7f090047;
    public static final int actions = 0x7f090048;
    public static final int activity_chooser_view_content = 0x7f090049;
    public static final int add = 0x7f09004b;
    public static final int alertTitle = 0x7f09004e;
    public static final int async = 0x7f09005a;
    public static final int blocking = 0x7f090066;
    public static final int bottom = 0x7f090068;
    public static final int buttonPanel = 0x7f090070;
    public static final int checkbox = 0x7f09007d;
    public static final int checked = 0x7f09007e;
    public static final int chronometer = 0x7f090084;
    public static final int content = 0x7f09008f;
    public static final int contentPanel = 0x7f090090;
    public static final int custom = 0x7f090094;
    public static final int customPanel = 0x7f090095;
    public static final int decor_content_parent = 0x7f09009c;
    public static final int default_activity_button = 0x7f09009d;
    public static final int dialog_button = 0x7f0900a7;
    /**
     * Blank final with no literal, so it is not a compile-time constant; Java requires the static
     * block to assign it exactly once before use.
     */
    public static final int dontAskAgainButton;
    public static final int edit_query = 0x7f0900b7;
    public static final int end = 0x7f0900b9;
    public static final int expand_activities_button = 0x7f0900be;
    public static final int expanded_menu = 0x7f0900bf;
    public static final int forever = 0x7f0900d3;
    public static final int group_divider = 0x7f0900e9;
    public static final int home = 0x7f0900ee;
    public static final int icon = 0x7f0900f3;
    /**
     * Like the other blank finals, this takes its value from R.id at class initialization, so it
     * tracks the id the resource build assigns to the layout's view.
     */
    public static final int iconImageView;
    public static final int icon_group = 0x7f0900f5;
    public static final int image = 0x7f0900f9;
    public static final int info = 0x7f0900fb;
    public static final int italic = 0x7f0900fe;
    public static final int left = 0x7f09010a;
    public static final int line1 = 0x7f09010e;
    public static final int line3 = 0x7f09010f;
    public static final int listMode = 0x7f090112;
    public static final int list_item = 0x7f090113;
    public static final int message = 0x7f09011c;
    public static final int multiply = 0x7f09013d;
    public static final int none = 0x7f090141;
    public static final int normal = 0x7f090142;
    public static final int notification_background = 0x7f090143;
    public static final int notification_main_column = 0x7f090144;
    public static final int notification_main_column_container = 0x7f090145;
    public static final int off = 0x7f090146;
    public static final int on = 0x7f090147;
    public static final int parentPanel = 0x7f09014c;
    public static final int progress_circular = 0x7f09015f;
    public static final int progress_horizontal = 0x7f090160;
    public static final int radio = 0x7f090161;
    /**
     * Read by RateOnExitActivity for the rate button; the value comes from the static block, not
     * from a literal here.
     */
    public static final int rateButton;
    /**
     * Read by RateOnExitActivity for the remind-later button; assigned in the static block.
     */
    public static final int remindLaterButton;
    public static final int right = 0x7f09016a;
    public static final int right_icon = 0x7f09016b;
    public static final int right_side = 0x7f09016d;
    public static final int screen = 0x7f090176;
    public static final int scrollIndicatorDown = 0x7f090178;
    public static final int scrollIndicatorUp = 0x7f090179;
    public static final int scrollView = 0x7f09017a;
    public static final int search_badge = 0x7f09017c;
    public static final int search_bar = 0x7f09017d;
    public static final int search_button = 0x7f09017e;
    public static final int search_close_btn = 0x7f09017f;
    public static final int search_edit_frame = 0x7f090180;
    public static final int search_go_btn = 0x7f090181;
    public static final int search_mag_icon = 0x7f090182;
    public static final int search_plate = 0x7f090183;
    public static final int search_src_text = 0x7f090184;
    public static final int search_voice_btn = 0x7f090185;
    public static final int select_dialog_listview = 0x7f090186;
    public static final int shortcut = 0x7f09018e;
    public static final int spacer = 0x7f09019a;
    public static final int split_action_bar = 0x7f09019c;
    public static final int src_atop = 0x7f0901a0;
    public static final int src_in = 0x7f0901a1;
    public static final int src_over = 0x7f0901a2;
    public static final int start = 0x7f0901a4;
    public static final int submenuarrow = 0x7f0901ad;
    public static final int submit_area = 0x7f0901ae;
    public static final int tabMode = 0x7f0901b2;
    public static final int tag_accessibility_clickable_spans = 0x7f0901b4;
    public static final int tag_accessibility_heading = 0x7f0901b5;
    public static final int tag_accessibility_pane_title = 0x7f0901b6;
    public static final int tag_screen_reader_focusable = 0x7f0901b7;
    public static final int tag_transition_group = 0x7f0901b8;
    public static final int tag_unhandled_key_event_manager = 0x7f0901b9;
    public static final int tag_unhandled_key_listeners = 0x7f0901ba;
    public static final int text = 0x7f0901be;
    public static final int text2 = 0x7f0901bf;
    public static final int textSpacerNoButtons = 0x7f0901c1;
    public static final int textSpacerNoTitle = 0x7f0901c2;
    public static final int time = 0x7f0901cd;
    public static final int title = 0x7f0901ce;
    public static final int titleDividerNoCustom = 0x7f0901cf;
    public static final int title_template = 0x7f0901d0;
    public static final int top = 0x7f0901d4;
    public static final int topPanel = 0x7f0901d5;
    public static final int unchecked = 0x7f0901e2;
    public static final int uniform = 0x7f0901e3;
    public static final int up = 0x7f0901e5;
    public static final int wrap_content = 0x7f0901f3;

    static {
        // These assignments run once when ViewIds is first touched, e.g. on the first
        // findViewById(ViewIds.iconImageView) in RateOnExitActivity.onCreate. Each blank final
        // must get exactly one assignment here, or the class will not compile.
        dontAskAgainButton = R.id.dontAskAgainButton;
        iconImageView = R.id.iconImageView;
        rateButton = R.id.rateButton;
        remindLaterButton = R.id.remindLaterButton;
    }
}
