/*
 * Holds int id constants as static final fields with literal values, so Java copies each value
 * into every class that reads it, and a changed value only reaches those classes once they are
 * recompiled. The class has no instance state. Callers use the fields through the class name,
 * though the public constructor still allows instances. The fields fall into two groups, each
 * written in ascending value order, and the two groups' values interleave.
 */
package ui.ids;

public final class ViewIds {

    /**
     * The first group runs from 0x7f0a0073 to 0x7f0a0366. Its values sit between those of the
     * second group: album_menu_finish at 0x7f0a0075 is directly followed by alertTitle at
     * 0x7f0a0076 further down.
     */
    public static final int album_menu_camera_image = 0x7f0a0073;
    public static final int album_menu_camera_video = 0x7f0a0074;
    public static final int album_menu_finish = 0x7f0a0075;
    /**
     * btn_camera_image, btn_camera_video, btn_preview and btn_switch_dir hold four consecutive
     * values, 0x7f0a00a5 to 0x7f0a00a8, and buttonPanel in the second group follows at 0x7f0a00aa.
     */
    public static final int btn_camera_image = 0x7f0a00a5;
    public static final int btn_camera_video = 0x7f0a00a6;
    public static final int btn_preview = 0x7f0a00a7;
    public static final int btn_switch_dir = 0x7f0a00a8;
    /**
     * check_box (0x7f0a00bb) and checkbox (0x7f0a00bc) in the second group are separate constants
     * one apart, so using one name in place of the other looks up a different view.
     */
    public static final int check_box = 0x7f0a00bb;
    /**
     * iv_album_content_image (0x7f0a01a2) differs from iv_album_content_button (0x7f0a01a1) in the
     * second group, and iv_gallery_preview_image follows at 0x7f0a01a3.
     */
    public static final int iv_album_content_image = 0x7f0a01a2;
    public static final int iv_gallery_preview_image = 0x7f0a01a3;
    public static final int layout_bottom = 0x7f0a01ad;
    public static final int layout_layer = 0x7f0a01ae;
    public static final int layout_loading = 0x7f0a01af;
    /**
     * progress_bar (0x7f0a0261) is a different value from progress_circular and
     * progress_horizontal (0x7f0a0262 and 0x7f0a0263), so the three names cannot replace each
     * other.
     */
    public static final int progress_bar = 0x7f0a0261;
    public static final int rb_gallery_preview_check = 0x7f0a0266;
    /**
     * recycler_view (0x7f0a026c) and rv_content_list (0x7f0a027a) name two different ids, so code
     * that finds a list view must use the one its layout declares.
     */
    public static final int recycler_view = 0x7f0a026c;
    public static final int rv_content_list = 0x7f0a027a;
    public static final int toolbar = 0x7f0a0332;
    public static final int tv_duration = 0x7f0a034c;
    public static final int tv_gallery_preview_title = 0x7f0a034d;
    /**
     * tv_message (0x7f0a034e) is separate from message (0x7f0a01e6) in the second group, and
     * likewise tv_gallery_preview_title from title.
     */
    public static final int tv_message = 0x7f0a034e;
    public static final int view_pager = 0x7f0a0366;
    /**
     * The second group writes its modifiers as final static instead of static final, which Java
     * treats the same. It runs in value order from action_bar at 0x7f0a0041 to wrap_content at
     * 0x7f0a0385.
     */
    public final static int action_bar = 0x7f0a0041;
    public final static int action_bar_activity_content = 0x7f0a0042;
    public final static int action_bar_container = 0x7f0a0043;
    public final static int action_bar_root = 0x7f0a0044;
    public final static int action_bar_spinner = 0x7f0a0045;
    public final static int action_bar_subtitle = 0x7f0a0046;
    public final static int action_bar_title = 0x7f0a0047;
    public final static int action_container = 0x7f0a004c;
    public final static int action_context_bar = 0x7f0a004d;
    public final static int action_divider = 0x7f0a0055;
    public final static int action_image = 0x7f0a0058;
    public final static int action_menu_divider = 0x7f0a005a;
    public final static int action_menu_presenter = 0x7f0a005b;
    public final static int action_mode_bar = 0x7f0a005c;
    public final static int action_mode_bar_stub = 0x7f0a005d;
    public final static int action_mode_close_button = 0x7f0a005e;
    public final static int action_text = 0x7f0a006a;
    public final static int actions = 0x7f0a006d;
    public final static int activity_chooser_view_content = 0x7f0a006e;
    public final static int add = 0x7f0a006f;
    public final static int alertTitle = 0x7f0a0076;
    public final static int app_bar_layout = 0x7f0a0083;
    public final static int async = 0x7f0a008d;
    public final static int auto = 0x7f0a008e;
    /**
     * Several names here are single common words such as blocking, bottom, center and fill, so
     * searching the code by name alone can turn up unrelated uses.
     */
    public final static int blocking = 0x7f0a009d;
    public final static int bottom = 0x7f0a00a0;
    public final static int buttonPanel = 0x7f0a00aa;
    public final static int center = 0x7f0a00b2;
    public final static int checkbox = 0x7f0a00bc;
    public final static int chronometer = 0x7f0a00c9;
    public final static int container = 0x7f0a00dc;
    public final static int content = 0x7f0a00dd;
    public final static int contentPanel = 0x7f0a00de;
    public final static int coordinator = 0x7f0a00e6;
    public final static int custom = 0x7f0a00f6;
    public final static int customPanel = 0x7f0a00f7;
    public final static int decor_content_parent = 0x7f0a0100;
    public final static int default_activity_button = 0x7f0a0102;
    public final static int design_bottom_sheet = 0x7f0a0109;
    public final static int design_menu_item_action_area = 0x7f0a010a;
    public final static int design_menu_item_action_area_stub = 0x7f0a010b;
    public final static int design_menu_item_text = 0x7f0a010c;
    public final static int design_navigation_view = 0x7f0a010d;
    public final static int edit_query = 0x7f0a012e;
    public final static int end = 0x7f0a0135;
    public final static int expand_activities_button = 0x7f0a013b;
    public final static int expanded_menu = 0x7f0a013c;
    public final static int fill = 0x7f0a014a;
    public final static int filled = 0x7f0a014d;
    public final static int fixed = 0x7f0a0153;
    public final static int forever = 0x7f0a0157;
    public final static int ghost_view = 0x7f0a015e;
    public final static int group_divider = 0x7f0a0169;
    public final static int home = 0x7f0a0171;
    public final static int icon = 0x7f0a0176;
    public final static int icon_group = 0x7f0a0179;
    public final static int image = 0x7f0a017e;
    public final static int info = 0x7f0a018c;
    public final static int italic = 0x7f0a0197;
    public final static int item_touch_helper_previous_elevation = 0x7f0a01a0;
    public final static int iv_album_content_button = 0x7f0a01a1;
    public final static int labeled = 0x7f0a01a9;
    public final static int left = 0x7f0a01b2;
    /**
     * line1 and line3 hold consecutive values, 0x7f0a01b6 and 0x7f0a01b7.
     */
    public final static int line1 = 0x7f0a01b6;
    public final static int line3 = 0x7f0a01b7;
    public final static int listMode = 0x7f0a01bc;
    public final static int list_item = 0x7f0a01bd;
    public final static int masked = 0x7f0a01cc;
    public final static int message = 0x7f0a01e6;
    public final static int mini = 0x7f0a01e9;
    public final static int mtrl_child_content_container = 0x7f0a0205;
    public final static int mtrl_internal_children_alpha_tag = 0x7f0a0206;
    public final static int multiply = 0x7f0a0212;
    public final static int navigation_header_container = 0x7f0a021a;
    public final static int none = 0x7f0a0225;
    public final static int normal = 0x7f0a0226;
    public final static int notification_background = 0x7f0a022e;
    public final static int notification_main_column = 0x7f0a022f;
    public final static int notification_main_column_container = 0x7f0a0230;
    public final static int outline = 0x7f0a0237;
    public final static int parallax = 0x7f0a023f;
    public final static int parentPanel = 0x7f0a0241;
    public final static int parent_matrix = 0x7f0a0243;
    public final static int pin = 0x7f0a0252;
    public final static int progress_circular = 0x7f0a0262;
    public final static int progress_horizontal = 0x7f0a0263;
    public final static int radio = 0x7f0a0264;
    public final static int right = 0x7f0a0270;
    public final static int right_icon = 0x7f0a0272;
    public final static int right_side = 0x7f0a0273;
    public final static int save_non_transition_alpha = 0x7f0a027c;
    public final static int screen = 0x7f0a0281;
    public final static int scrollIndicatorDown = 0x7f0a0283;
    public final static int scrollIndicatorUp = 0x7f0a0284;
    public final static int scrollView = 0x7f0a0285;
    public final static int scrollable = 0x7f0a0286;
    public final static int search_badge = 0x7f0a0288;
    public final static int search_bar = 0x7f0a0289;
    public final static int search_button = 0x7f0a028a;
    public final static int search_close_btn = 0x7f0a028c;
    public final static int search_edit_frame = 0x7f0a028d;
    public final static int search_go_btn = 0x7f0a028e;
    public final static int search_mag_icon = 0x7f0a0297;
    public final static int search_plate = 0x7f0a0298;
    public final static int search_src_text = 0x7f0a029b;
    public final static int search_voice_btn = 0x7f0a02a0;
    public final static int select_dialog_listview = 0x7f0a02a7;
    public final static int selected = 0x7f0a02a8;
    public final static int shortcut = 0x7f0a02b1;
    public final static int snackbar_action = 0x7f0a02c0;
    public final static int snackbar_text = 0x7f0a02c1;
    public final static int spacer = 0x7f0a02c6;
    public final static int split_action_bar = 0x7f0a02ca;
    public final static int src_atop = 0x7f0a02cf;
    public final static int src_in = 0x7f0a02d0;
    public final static int src_over = 0x7f0a02d1;
    public final static int start = 0x7f0a02d9;
    public final static int stretch = 0x7f0a02ea;
    public final static int submenuarrow = 0x7f0a02ec;
    public final static int submit_area = 0x7f0a02ed;
    public final static int tabMode = 0x7f0a02fa;
    public final static int tag_transition_group = 0x7f0a0304;
    public final static int tag_unhandled_key_event_manager = 0x7f0a0305;
    public final static int tag_unhandled_key_listeners = 0x7f0a0306;
    /**
     * text (0x7f0a030c) and text2 (0x7f0a030d) are adjacent, and textSpacerNoButtons follows at
     * 0x7f0a030f.
     */
    public final static int text = 0x7f0a030c;
    public final static int text2 = 0x7f0a030d;
    public final static int textSpacerNoButtons = 0x7f0a030f;
    public final static int textSpacerNoTitle = 0x7f0a0310;
    public final static int textinput_counter = 0x7f0a031a;
    public final static int textinput_error = 0x7f0a031b;
    public final static int textinput_helper_text = 0x7f0a031c;
    public final static int time = 0x7f0a0321;
    public final static int title = 0x7f0a0327;
    public final static int titleDividerNoCustom = 0x7f0a0328;
    public final static int title_template = 0x7f0a032c;
    public final static int top = 0x7f0a0334;
    public final static int topPanel = 0x7f0a0335;
    public final static int touch_outside = 0x7f0a033e;
    public final static int transition_current_scene = 0x7f0a0341;
    public final static int transition_layout_save = 0x7f0a0342;
    public final static int transition_position = 0x7f0a0343;
    public final static int transition_scene_layoutid_cache = 0x7f0a0344;
    public final static int transition_transform = 0x7f0a0345;
    public final static int uniform = 0x7f0a0356;
    public final static int unlabeled = 0x7f0a0357;
    public final static int up = 0x7f0a0358;
    public final static int view_offset_helper = 0x7f0a0364;
    public final static int visible = 0x7f0a036b;
    public final static int wrap_content = 0x7f0a0385;

    /**
     * An explicit public no-argument constructor. Since every field is static, an instance gives
     * access to nothing the class name does not.
     */
    public ViewIds() {
    }
}
