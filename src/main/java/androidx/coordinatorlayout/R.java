package androidx.coordinatorlayout;

public final class R {
    private R() {}

    public static final class attr {
        public static final int alpha = 2130968631;
        public static final int coordinatorLayoutStyle = 2130968949;
        public static final int font = 2130969147;
        public static final int fontProviderAuthority = 2130969149;
        public static final int fontProviderCerts = 2130969150;
        public static final int fontProviderFetchStrategy = 2130969152;
        public static final int fontProviderFetchTimeout = 2130969153;
        public static final int fontProviderPackage = 2130969154;
        public static final int fontProviderQuery = 2130969155;
        public static final int fontStyle = 2130969157;
        public static final int fontVariationSettings = 2130969158;
        public static final int fontWeight = 2130969159;
        public static final int keylines = 2130969279;
        public static final int layout_anchor = 2130969291;
        public static final int layout_anchorGravity = 2130969292;
        public static final int layout_behavior = 2130969293;
        public static final int layout_dodgeInsetEdges = 2130969342;
        public static final int layout_insetEdge = 2130969352;
        public static final int layout_keyline = 2130969353;
        public static final int statusBarBackground = 2130969760;
        public static final int ttcIndex = 2130970030;

        private attr() {}
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131100845;
        public static final int notification_icon_bg_color = 2131100846;
        public static final int ripple_material_light = 2131100887;
        public static final int secondary_text_default_material_light = 2131100889;

        private color() {}
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165376;
        public static final int compat_button_inset_vertical_material = 2131165377;
        public static final int compat_button_padding_horizontal_material = 2131165378;
        public static final int compat_button_padding_vertical_material = 2131165379;
        public static final int compat_control_corner_material = 2131165380;
        public static final int compat_notification_large_icon_max_height = 2131165381;
        public static final int compat_notification_large_icon_max_width = 2131165382;
        public static final int notification_action_icon_size = 2131166422;
        public static final int notification_action_text_size = 2131166423;
        public static final int notification_big_circle_margin = 2131166424;
        public static final int notification_content_margin_start = 2131166425;
        public static final int notification_large_icon_height = 2131166426;
        public static final int notification_large_icon_width = 2131166427;
        public static final int notification_main_column_padding_top = 2131166428;
        public static final int notification_media_narrow_margin = 2131166429;
        public static final int notification_right_icon_size = 2131166430;
        public static final int notification_right_side_padding_top = 2131166431;
        public static final int notification_small_icon_background_padding = 2131166432;
        public static final int notification_small_icon_size_as_large = 2131166433;
        public static final int notification_subtext_size = 2131166434;
        public static final int notification_top_pad = 2131166435;
        public static final int notification_top_pad_large_text = 2131166436;

        private dimen() {}
    }

    public static final class drawable {
        public static final int notification_action_background = 2131231916;
        public static final int notification_bg = 2131231917;
        public static final int notification_bg_low = 2131231918;
        public static final int notification_bg_low_normal = 2131231919;
        public static final int notification_bg_low_pressed = 2131231920;
        public static final int notification_bg_normal = 2131231921;
        public static final int notification_bg_normal_pressed = 2131231922;
        public static final int notification_icon_background = 2131231923;
        public static final int notification_template_icon_bg = 2131231925;
        public static final int notification_template_icon_low_bg = 2131231926;
        public static final int notification_tile_bg = 2131231927;
        public static final int notify_panel_notification_icon_bg = 2131231928;

        private drawable() {}
    }

    public static final class id {
        public static final int accessibility_action_clickable_span = 2131361815;
        public static final int accessibility_custom_action_0 = 2131361816;
        public static final int accessibility_custom_action_1 = 2131361817;
        public static final int accessibility_custom_action_10 = 2131361818;
        public static final int accessibility_custom_action_11 = 2131361819;
        public static final int accessibility_custom_action_12 = 2131361820;
        public static final int accessibility_custom_action_13 = 2131361821;
        public static final int accessibility_custom_action_14 = 2131361822;
        public static final int accessibility_custom_action_15 = 2131361823;
        public static final int accessibility_custom_action_16 = 2131361824;
        public static final int accessibility_custom_action_17 = 2131361825;
        public static final int accessibility_custom_action_18 = 2131361826;
        public static final int accessibility_custom_action_19 = 2131361827;
        public static final int accessibility_custom_action_2 = 2131361828;
        public static final int accessibility_custom_action_20 = 2131361829;
        public static final int accessibility_custom_action_21 = 2131361830;
        public static final int accessibility_custom_action_22 = 2131361831;
        public static final int accessibility_custom_action_23 = 2131361832;
        public static final int accessibility_custom_action_24 = 2131361833;
        public static final int accessibility_custom_action_25 = 2131361834;
        public static final int accessibility_custom_action_26 = 2131361835;
        public static final int accessibility_custom_action_27 = 2131361836;
        public static final int accessibility_custom_action_28 = 2131361837;
        public static final int accessibility_custom_action_29 = 2131361838;
        public static final int accessibility_custom_action_3 = 2131361839;
        public static final int accessibility_custom_action_30 = 2131361840;
        public static final int accessibility_custom_action_31 = 2131361841;
        public static final int accessibility_custom_action_4 = 2131361842;
        public static final int accessibility_custom_action_5 = 2131361843;
        public static final int accessibility_custom_action_6 = 2131361844;
        public static final int accessibility_custom_action_7 = 2131361845;
        public static final int accessibility_custom_action_8 = 2131361846;
        public static final int accessibility_custom_action_9 = 2131361847;
        public static final int action_container = 2131361863;
        public static final int action_divider = 2131361865;
        public static final int action_image = 2131361867;
        public static final int action_text = 2131361877;
        public static final int actions = 2131361878;
        public static final int async = 2131362009;
        public static final int blocking = 2131362090;
        public static final int bottom = 2131362094;
        public static final int chronometer = 2131362192;
        public static final int dialog_button = 2131362268;
        public static final int end = 2131362327;
        public static final int forever = 2131362374;
        public static final int icon = 2131362461;
        public static final int icon_group = 2131362463;
        public static final int info = 2131362486;
        public static final int italic = 2131362706;
        public static final int left = 2131362783;
        public static final int line1 = 2131362791;
        public static final int line3 = 2131362792;
        public static final int none = 2131363134;
        public static final int normal = 2131363135;
        public static final int notification_background = 2131363137;
        public static final int notification_main_column = 2131363138;
        public static final int notification_main_column_container = 2131363139;
        public static final int right = 2131363242;
        public static final int right_icon = 2131363244;
        public static final int right_side = 2131363247;
        public static final int start = 2131363327;
        public static final int tag_accessibility_actions = 2131363361;
        public static final int tag_accessibility_clickable_spans = 2131363362;
        public static final int tag_accessibility_heading = 2131363363;
        public static final int tag_accessibility_pane_title = 2131363364;
        public static final int tag_screen_reader_focusable = 2131363369;
        public static final int tag_transition_group = 2131363372;
        public static final int tag_unhandled_key_event_manager = 2131363373;
        public static final int tag_unhandled_key_listeners = 2131363374;
        public static final int text = 2131363376;
        public static final int text2 = 2131363377;
        public static final int time = 2131363394;
        public static final int title = 2131363398;
        public static final int top = 2131363413;

        private id() {}
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131427425;

        private integer() {}
    }

    public static final class layout {
        public static final int custom_dialog = 2131558695;
        public static final int notification_action = 2131558913;
        public static final int notification_action_tombstone = 2131558914;
        public static final int notification_template_custom_big = 2131558921;
        public static final int notification_template_icon_group = 2131558922;
        public static final int notification_template_part_chronometer = 2131558926;
        public static final int notification_template_part_time = 2131558927;

        private layout() {}
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131952463;

        private string() {}
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2132017709;
        public static final int TextAppearance_Compat_Notification_Info = 2132017710;
        public static final int TextAppearance_Compat_Notification_Line2 = 2132017712;
        public static final int TextAppearance_Compat_Notification_Time = 2132017715;
        public static final int TextAppearance_Compat_Notification_Title = 2132017717;
        public static final int Widget_Compat_NotificationActionContainer = 2132018086;
        public static final int Widget_Compat_NotificationActionText = 2132018087;
        public static final int Widget_Support_CoordinatorLayout = 2132018396;

        private style() {}
    }

    public static final class styleable {
        public static final int ColorStateListItem_alpha = 3;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        public static final int ColorStateListItem_android_lStar = 2;
        public static final int ColorStateListItem_lStar = 4;
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int CoordinatorLayout_Layout_layout_anchor = 1;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static final int CoordinatorLayout_Layout_layout_behavior = 3;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int CoordinatorLayout_Layout_layout_keyline = 6;
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFallbackQuery = 2;
        public static final int FontFamily_fontProviderFetchStrategy = 3;
        public static final int FontFamily_fontProviderFetchTimeout = 4;
        public static final int FontFamily_fontProviderPackage = 5;
        public static final int FontFamily_fontProviderQuery = 6;
        public static final int FontFamily_fontProviderSystemFontFamily = 7;
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;
        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_type = 2;
        public static final int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130968631, 2130969280};
        public static final int[] CoordinatorLayout = {2130969279, 2130969760};
        public static final int[] CoordinatorLayout_Layout = {16842931, 2130969291, 2130969292, 2130969293, 2130969342, 2130969352, 2130969353};
        public static final int[] FontFamily = {2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969147, 2130969157, 2130969158, 2130969159, 2130970030};
        public static final int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int[] GradientColorItem = {16843173, 16844052};

        private styleable() {}
    }
}
