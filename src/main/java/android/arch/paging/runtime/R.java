package android.arch.paging.runtime;

public final class R {

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131689829;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131755284;
        public static final int TextAppearance_Compat_Notification_Info = 2131755285;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131755287;
        public static final int TextAppearance_Compat_Notification_Time = 2131755290;
        public static final int TextAppearance_Compat_Notification_Title = 2131755292;
        public static final int Widget_Compat_NotificationActionContainer = 2131755417;
        public static final int Widget_Compat_NotificationActionText = 2131755418;
    }

    public static final class layout {
        public static final int notification_action = 2131427512;
        public static final int notification_action_tombstone = 2131427513;
        public static final int notification_template_custom_big = 2131427520;
        public static final int notification_template_icon_group = 2131427521;
        public static final int notification_template_part_chronometer = 2131427525;
        public static final int notification_template_part_time = 2131427526;
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131361802;
    }

    public static final class id {
        public static final int action_container = 2131296276;
        public static final int action_divider = 2131296278;
        public static final int action_image = 2131296279;
        public static final int action_text = 2131296286;
        public static final int actions = 2131296287;
        public static final int async = 2131296301;
        public static final int blocking = 2131296348;
        public static final int chronometer = 2131296381;
        public static final int forever = 2131296497;
        public static final int icon = 2131296515;
        public static final int icon_group = 2131296516;
        public static final int info = 2131296531;
        public static final int italic = 2131296536;
        public static final int item_touch_helper_previous_elevation = 2131296541;
        public static final int line1 = 2131296575;
        public static final int line3 = 2131296576;
        public static final int normal = 2131296681;
        public static final int notification_background = 2131296682;
        public static final int notification_main_column = 2131296683;
        public static final int notification_main_column_container = 2131296684;
        public static final int right_icon = 2131296765;
        public static final int right_side = 2131296766;
        public static final int text = 2131296897;
        public static final int text2 = 2131296898;
        public static final int time = 2131296910;
        public static final int title = 2131296917;
    }

    public static final class drawable {
        public static final int notification_action_background = 2131231120;
        public static final int notification_bg = 2131231121;
        public static final int notification_bg_low = 2131231122;
        public static final int notification_bg_low_normal = 2131231123;
        public static final int notification_bg_low_pressed = 2131231124;
        public static final int notification_bg_normal = 2131231125;
        public static final int notification_bg_normal_pressed = 2131231126;
        public static final int notification_icon_background = 2131231127;
        public static final int notification_template_icon_bg = 2131231128;
        public static final int notification_template_icon_low_bg = 2131231129;
        public static final int notification_tile_bg = 2131231130;
        public static final int notify_panel_notification_icon_bg = 2131231131;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165294;
        public static final int compat_button_inset_vertical_material = 2131165295;
        public static final int compat_button_padding_horizontal_material = 2131165296;
        public static final int compat_button_padding_vertical_material = 2131165297;
        public static final int compat_control_corner_material = 2131165298;
        public static final int fastscroll_default_thickness = 2131165354;
        public static final int fastscroll_margin = 2131165355;
        public static final int fastscroll_minimum_range = 2131165356;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165385;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131165386;
        public static final int item_touch_helper_swipe_escape_velocity = 2131165387;
        public static final int notification_action_icon_size = 2131165410;
        public static final int notification_action_text_size = 2131165411;
        public static final int notification_big_circle_margin = 2131165412;
        public static final int notification_content_margin_start = 2131165413;
        public static final int notification_large_icon_height = 2131165414;
        public static final int notification_large_icon_width = 2131165415;
        public static final int notification_main_column_padding_top = 2131165416;
        public static final int notification_media_narrow_margin = 2131165417;
        public static final int notification_right_icon_size = 2131165418;
        public static final int notification_right_side_padding_top = 2131165419;
        public static final int notification_small_icon_background_padding = 2131165420;
        public static final int notification_small_icon_size_as_large = 2131165421;
        public static final int notification_subtext_size = 2131165422;
        public static final int notification_top_pad = 2131165423;
        public static final int notification_top_pad_large_text = 2131165424;
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099799;
        public static final int notification_icon_bg_color = 2131099800;
        public static final int ripple_material_light = 2131099828;
        public static final int secondary_text_default_material_light = 2131099832;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;
    }

    public static final class attr {
        public static final int fastScrollEnabled = 2130968757;
        public static final int fastScrollHorizontalThumbDrawable = 2130968758;
        public static final int fastScrollHorizontalTrackDrawable = 2130968759;
        public static final int fastScrollVerticalThumbDrawable = 2130968760;
        public static final int fastScrollVerticalTrackDrawable = 2130968761;
        public static final int font = 2130968762;
        public static final int fontProviderAuthority = 2130968764;
        public static final int fontProviderCerts = 2130968765;
        public static final int fontProviderFetchStrategy = 2130968766;
        public static final int fontProviderFetchTimeout = 2130968767;
        public static final int fontProviderPackage = 2130968768;
        public static final int fontProviderQuery = 2130968769;
        public static final int fontStyle = 2130968770;
        public static final int fontWeight = 2130968771;
        public static final int layoutManager = 2130968805;
        public static final int reverseLayout = 2130968944;
        public static final int spanCount = 2130968962;
        public static final int stackFromEnd = 2130968968;
    }

    public static final class styleable {
        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 2;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
        public static final int RecyclerView_layoutManager = 7;
        public static final int RecyclerView_reverseLayout = 8;
        public static final int RecyclerView_spanCount = 9;
        public static final int RecyclerView_stackFromEnd = 10;
        public static final int[] FontFamily = {2130968764, 2130968765, 2130968766, 2130968767, 2130968768, 2130968769};
        public static final int[] FontFamilyFont = {2130968762, 2130968770, 2130968771};
        public static final int[] RecyclerView = {16842948, 16842993, 2130968757, 2130968758, 2130968759, 2130968760, 2130968761, 2130968805, 2130968944, 2130968962, 2130968968};
    }
}
