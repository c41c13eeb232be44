package com.huawei.campus.mobile.common;

/**
 * 资源ID常量
 */
public final class R
{
    /**
     * xml.
     */
    public static final class xml
    {
        /**
         * permission_file_paths.
         */
        public static final int permission_file_paths = 0x7f060002;
    }
    
    public static final class styleable
    {
        public static final int CoordinatorLayout_keylines = 0x00000000;
        
        public static final int CoordinatorLayout_statusBarBackground = 0x00000001;
        
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0x00000000;
        
        public static final int CoordinatorLayout_Layout_layout_behavior = 0x00000001;
        
        public static final int CoordinatorLayout_Layout_layout_anchor = 0x00000002;
        
        public static final int CoordinatorLayout_Layout_layout_keyline = 0x00000003;
        
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 0x00000004;
        
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 0x00000005;
        
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 0x00000006;
        
        public static final int FontFamily_fontProviderAuthority = 0x00000000;
        
        public static final int FontFamily_fontProviderPackage = 0x00000001;
        
        public static final int FontFamily_fontProviderQuery = 0x00000002;
        
        public static final int FontFamily_fontProviderCerts = 0x00000003;
        
        public static final int FontFamily_fontProviderFetchStrategy = 0x00000004;
        
        public static final int FontFamily_fontProviderFetchTimeout = 0x00000005;
        
        public static final int FontFamilyFont_android_font = 0x00000000;
        
        public static final int FontFamilyFont_android_fontWeight = 0x00000001;
        
        public static final int FontFamilyFont_android_fontStyle = 0x00000002;
        
        public static final int FontFamilyFont_fontStyle = 0x00000003;
        
        public static final int FontFamilyFont_font = 0x00000004;
        
        public static final int FontFamilyFont_fontWeight = 0x00000005;

        public static final int[] CoordinatorLayout = {0x7f010009, 0x7f01000a};

        public static final int[] CoordinatorLayout_Layout = {0x010100b3, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
            0x7f010010};

        public static final int[] FontFamily = {0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028};

        public static final int[] FontFamilyFont = {0x01010532, 0x01010533, 0x0101053f, 0x7f010029, 0x7f01002a, 0x7f01002b};
    }
    
    /**
     * style资源
     */
    public static final class style
    {
        public static final int AppBaseTheme = 0x7f0b0000;
        
        /**
         * Application theme.
         */
        public static final int AppTheme = 0x7f0b000d;

        public static final int TextAppearance_Compat_Notification = 0x7f0b0001;

        public static final int TextAppearance_Compat_Notification_Info = 0x7f0b0002;

        public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f0b0003;

        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0b001e;

        public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f0b001f;

        public static final int TextAppearance_Compat_Notification_Media = 0x7f0b0004;

        public static final int TextAppearance_Compat_Notification_Time = 0x7f0b0005;

        public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f0b0006;

        public static final int TextAppearance_Compat_Notification_Title = 0x7f0b0007;

        public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f0b0008;

        public static final int Widget_Compat_NotificationActionContainer = 0x7f0b0009;

        public static final int Widget_Compat_NotificationActionText = 0x7f0b000a;

        public static final int Dialog_bocop = 0x7f0b0011;

        public static final int dialogWindowAnim = 0x7f0b0035;

        public static final int MessageDialog = 0x7f0b0018;

        public static final int Widget_Support_CoordinatorLayout = 0x7f0b0026;

        public static final int PopuAnimation = 0x7f0b001d;
        
        public static final int Permission = 0x7f0b0019;
        
        public static final int Permission_Theme = 0x7f0b001a;
        
        public static final int Permission_Theme_Activity = 0x7f0b001b;
        
        public static final int Permission_Theme_Dialog = 0x7f0b001c;

    }
    
    /**
     * string资源
     */
    public static final class string
    {
        public static final int ago = 0x7f080038;
        
        public static final int app_name = 0x7f080039;
        
        public static final int back = 0x7f08003a;
        
        public static final int cancel = 0x7f08003b;
        
        public static final int day = 0x7f08003e;
        
        public static final int error = 0x7f08003f;
        
        public static final int esight_server_state = 0x7f080040;
        
        public static final int failure = 0x7f080041;
        
        public static final int fresh_success = 0x7f080042;
        
        public static final int freshfail = 0x7f080043;
        
        public static final int hour = 0x7f080044;
        
        public static final int just_now = 0x7f080046;
        
        public static final int loadmorefail = 0x7f080047;

        public static final int login_title_tips = 0x7f080048;

        public static final int loginout_delete_or_force= 0x7f080049;

        public static final int loginout_timeout = 0x7f08004a;

        public static final int message_permission_always_failed = 0x7f08004d;

        public static final int message_permission_rationale = 0x7f08004e;

        public static final int minute = 0x7f08004f;
        
        public static final int net_error_trip = 0x7f080059;
        
        public static final int networktips = 0x7f08005a;
        
        public static final int nodata = 0x7f08005c;
        
        public static final int nodataload = 0x7f08005d;
        
        public static final int ok = 0x7f08005e;
        
        public static final int permission_calendar = 0x7f08005f;
        
        public static final int permission_camera = 0x7f080060;
        
        public static final int permission_contact = 0x7f080061;
        
        public static final int permission_error = 0x7f080062;
        
        public static final int permission_install = 0x7f080063;
        
        public static final int permission_location = 0x7f080064;
        
        public static final int permission_microphone = 0x7f080065;
        
        public static final int permission_overlay = 0x7f080066;
        
        public static final int permission_phone = 0x7f080067;
        
        public static final int permission_sensors = 0x7f080068;
        
        public static final int permission_setting = 0x7f080069;
        
        public static final int permission_sms = 0x7f08006a;
        
        public static final int permission_storage = 0x7f08006b;
        
        public static final int resume = 0x7f08006d;
        
        public static final int second = 0x7f080073;
        
        public static final int server_no_request = 0x7f080074;
        
        public static final int setting = 0x7f080075;
        
        public static final int status_bar_notification_info_overflow = 0x7f080020;
        
        public static final int successfully = 0x7f080076;
        
        public static final int tips = 0x7f080077;
        
        public static final int title_dialog = 0x7f080078;
        
        public static final int waitting = 0x7f080079;

        public static final int permission_name_calendar = 0x7f080dea;

        public static final int permission_name_camera = 0x7f080deb;

        public static final int permission_name_contacts = 0x7f080dec;

        public static final int permission_name_location = 0x7f080ded;

        public static final int permission_name_microphone = 0x7f080dee;
        
        public static final int permission_name_phone = 0x7f080def;
        
        public static final int permission_name_sensors = 0x7f080df0;
        
        public static final int permission_name_sms = 0x7f080df1;
        
        public static final int permission_name_storage = 0x7f080df2;

        public static final int imageDescription = 0x7f080116;
    }
    
    /**
     * layout资源
     */
    public static final class layout
    {
        public static final int activity_tab_base = 0x7f040064;
        
        public static final int dialog_type_four = 0x7f04010f;
        
        public static final int dialog_type_one = 0x7f040110;
        
        public static final int dialog_type_three = 0x7f040111;
        
        public static final int dialog_type_two = 0x7f040112;
        
        public static final int error_background_layout = 0x7f04011a;

        public static final int global_horizontal_line = 0x7f040132;
        
        public static final int item_alertbutton = 0x7f040142;
        
        public static final int loading_background_layout = 0x7f04018b;

        public static final int nodata_background_layout = 0x7f040207;
        
        public static final int notification_action = 0x7f040208;
        
        public static final int notification_action_tombstone = 0x7f040209;
        
        public static final int notification_media_action = 0x7f04020a;
        
        public static final int notification_media_cancel_action = 0x7f04020b;
        
        public static final int notification_template_big_media = 0x7f04020c;
        
        public static final int notification_template_big_media_custom = 0x7f04020d;
        
        public static final int notification_template_big_media_narrow = 0x7f04020e;
        
        public static final int notification_template_big_media_narrow_custom = 0x7f04020f;
        
        public static final int notification_template_custom_big = 0x7f040210;
        
        public static final int notification_template_icon_group = 0x7f040211;
        
        public static final int notification_template_lines_media = 0x7f040212;
        
        public static final int notification_template_media = 0x7f040213;
        
        public static final int notification_template_media_custom = 0x7f040214;
        
        public static final int notification_template_part_chronometer = 0x7f040215;
        
        public static final int notification_template_part_time = 0x7f040216;
        
        public static final int tab_item = 0x7f040248;
        
        public static final int tab_item_general = 0x7f040249;
        
        public static final int toast_layout = 0x7f040250;
        
        public static final int wait_progress_dialog = 0x7f04026d;

        public static final int wlan_net_error_tip = 0x7f04027a;
    }
    
    /**
     * integer资源
     */
    public static final class integer
    {
        public static final int cancel_button_image_alpha = 0x7f0f0000;
        
        public static final int status_bar_notification_info_maxnum = 0x7f0f0009;
    }
    
    /**
     * id资源
     */
    public static final class id
    {
        public static final int all = 0x7f0e0041;
        
        public static final int async = 0x7f0e0043;
        
        public static final int base_error_background_ly = 0x7f0e07b9;
        
        public static final int base_loading_background_ly = 0x7f0e0900;
        
        public static final int base_nodata_background_image = 0x7f0e07ba;
        
        public static final int base_nodata_background_ly = 0x7f0e0b75;
        
        public static final int base_nodata_background_text = 0x7f0e07bb;
        
        public static final int blocking = 0x7f0e0044;
        
        public static final int forever = 0x7f0e0045;
        
        public static final int italic = 0x7f0e0046;
        
        public static final int normal = 0x7f0e0047;
        
        public static final int none = 0x7f0e0040;
        
        public static final int tab_title = 0x7f0e0c37;
        
        public static final int tab_title_general = 0x7f0e0c38;
        
        public static final int tag_transition_group = 0x7f0e0023;
        
        public static final int text = 0x7f0e0027;
        
        public static final int text2 = 0x7f0e0028;
        
        public static final int title = 0x7f0e0029;
        
        public static final int bottom = 0x7f0e0032;
        
        public static final int center = 0x7f0e0033;
        
        public static final int center_horizontal = 0x7f0e0034;
        
        public static final int center_vertical = 0x7f0e0035;
        
        public static final int clip_horizontal = 0x7f0e0036;
        
        public static final int clip_vertical = 0x7f0e0037;
        
        public static final int end = 0x7f0e0038;
        
        public static final int fill = 0x7f0e0039;
        
        public static final int fill_horizontal = 0x7f0e003a;
        
        public static final int fill_vertical = 0x7f0e003b;
        
        public static final int left = 0x7f0e003c;
        
        public static final int right = 0x7f0e003d;
        
        public static final int start = 0x7f0e003e;
        
        public static final int top = 0x7f0e003f;
        
        public static final int info = 0x7f0e0b83;
        
        public static final int action_container = 0x7f0e0b76;
        
        public static final int action_divider = 0x7f0e0b7d;
        
        public static final int action_image = 0x7f0e0b77;
        
        public static final int action_text = 0x7f0e0b78;
        
        public static final int actions = 0x7f0e0b87;
        
        public static final int cancel_action = 0x7f0e0b7a;
        
        public static final int chronometer = 0x7f0e0b82;
        
        public static final int end_padder = 0x7f0e0b89;
        
        public static final int icon = 0x7f0e0b84;
        
        public static final int icon_group = 0x7f0e0b88;
        
        public static final int media_actions = 0x7f0e0b7c;
        
        public static final int notification_background = 0x7f0e0b85;
        
        public static final int notification_main_column = 0x7f0e0b7f;
        
        public static final int notification_main_column_container = 0x7f0e0b7e;
        
        public static final int right_icon = 0x7f0e0b86;
        
        public static final int right_side = 0x7f0e0b80;
        
        public static final int status_bar_latest_event_content = 0x7f0e0b7b;
        
        public static final int time = 0x7f0e0b81;
        
        public static final int line1 = 0x7f0e000c;
        
        public static final int line3 = 0x7f0e000d;
        
        public static final int action0 = 0x7f0e0b79;
        
        public static final int buttonPanel = 0x7f0e07a3;
        
        public static final int dialog_btn_cancel = 0x7f0e07a2;
        
        public static final int dialog_btn_ok = 0x7f0e07a4;
        
        public static final int dialog_image = 0x7f0e07a0;
        
        public static final int dialog_list = 0x7f0e06d7;
        
        public static final int dialog_txt_msg = 0x7f0e07a1;
        
        public static final int dialog_txt_title = 0x7f0e079f;
        
        public static final int net_errot_trip_text = 0x7f0e0cf5;
        
        public static final int net_error_trip = 0x7f0e0cf4;
        
        public static final int lnly_wlan_monitor_todetail = 0x7f0e0cf6;
        
        public static final int toast_textview = 0x7f0e0c55;
        
        public static final int body = 0x7f0e0cc4;
        
        public static final int item_text = 0x7f0e087c;
        
        public static final int message = 0x7f0e0cc5;
        
        public static final int home_lay_container = 0x7f0e0409;
        
        public static final int base_tab_tabhost = 0x7f0e040a;
        
        public static final int progress = 0x7f0e01e8;
    }
    
    /**
     * color资源
     */
    public static final class color
    {
        public static final int base_tab_bg = 0x7f0c0020;
        
        public static final int base_tab_checked_txt = 0x7f0c0021;
        
        public static final int base_tab_p_bg = 0x7f0c0022;
        
        public static final int base_tab_txt = 0x7f0c0023;
        
        public static final int notification_action_color_filter = 0x7f0c0000;
        
        public static final int notification_material_background_media_default_color = 0x7f0c0151;
        
        public static final int primary_text_default_material_dark = 0x7f0c0169;
        
        public static final int ripple_material_light = 0x7f0c0175;
        
        public static final int secondary_text_default_material_dark = 0x7f0c0186;
        
        public static final int secondary_text_default_material_light = 0x7f0c0187;
        
        public static final int alarm_count_bg = 0x7f0c000a;
        
        public static final int bgColor_actionsheet_cancel_nor = 0x7f0c0025;
        
        public static final int bgColor_alert_button_press = 0x7f0c0026;
        
        public static final int bgColor_alertview_alert = 0x7f0c0027;
        
        public static final int bgColor_divier = 0x7f0c0028;
        
        public static final int bgColor_overlay = 0x7f0c0029;
        
        public static final int white = 0x7f0c01dd;
        
        public static final int new_base_tab_bg = 0x7f0c013a;
        
        public static final int new_base_tab_checked_txt = 0x7f0c013b;
        
        public static final int new_base_tab_general_txt = 0x7f0c013c;
        
        public static final int new_base_tab_general_txt_unchecked = 0x7f0c013d;
        
        public static final int new_base_tab_p_bg = 0x7f0c013e;
        
        public static final int new_base_tab_txt = 0x7f0c013f;
        
        public static final int textColor_actionsheet_msg = 0x7f0c01a1;
        
        public static final int textColor_actionsheet_title = 0x7f0c01a2;
        
        public static final int textColor_alert_button_cancel = 0x7f0c01a3;
        
        public static final int textColor_alert_button_destructive = 0x7f0c01a4;
        
        public static final int textColor_alert_button_others = 0x7f0c01a5;
        
        public static final int textColor_alert_msg = 0x7f0c01a6;
        
        public static final int textColor_alert_title = 0x7f0c01a7;
        
        public static final int notification_icon_bg_color = 0x7f0c0150;
        
        public static final int black = 0x7f0c0034;
        
        public static final int divide_line_bg = 0x7f0c00a2;
        
        public static final int divide_text_bg = 0x7f0c00a3;
        
        public static final int grey = 0x7f0c00c2;
        
        public static final int header_bg = 0x7f0c00c4;
        
        public static final int layout_bg = 0x7f0c00da;
        
        public static final int select = 0x7f0c018a;
        
        public static final int text_dark_gray = 0x7f0c01ac;
        
        public static final int text_light_gray = 0x7f0c01ad;
        
        public static final int tint_black = 0x7f0c01af;
        
        public static final int transparent = 0x7f0c01b8;
    }
    
    public static final class bool
    {
        public static final int abc_action_bar_embed_tabs = 0x7f090000;
    }

    /**
     * attr资源
     */
    public static final class attr
    {
        public static final int coordinatorLayoutStyle = 0x7f010000;

        public static final int font = 0x7f01002a;

        public static final int fontProviderAuthority = 0x7f010023;

        public static final int fontProviderCerts = 0x7f010026;

        public static final int fontProviderFetchStrategy = 0x7f010027;

        public static final int fontProviderFetchTimeout = 0x7f010028;

        public static final int fontProviderPackage = 0x7f010024;

        public static final int fontProviderQuery = 0x7f010025;

        public static final int fontStyle = 0x7f010029;

        public static final int fontWeight = 0x7f01002b;

        public static final int keylines = 0x7f010009;

        public static final int layout_anchor = 0x7f01000c;

        public static final int layout_anchorGravity = 0x7f01000e;

        public static final int layout_behavior = 0x7f01000b;

        public static final int layout_dodgeInsetEdges = 0x7f010010;

        public static final int layout_insetEdge = 0x7f01000f;

        public static final int layout_keyline = 0x7f01000d;

        public static final int statusBarBackground = 0x7f01000a;
    }
    
    /**
     * anim资源
     */
    public static final class anim
    {
        /**
         * dialog_enter_anim.
         */
        public static final int dialog_enter_anim = 0x7f050002;
        
        /**
         * dialog_exit_anim.
         */
        public static final int dialog_exit_anim = 0x7f050003;
        
        /**
         * fragment_slide_in_from_left.
         */
        public static final int fragment_slide_in_from_left = 0x7f050005;
        
        /**
         * fragment_slide_in_from_right.
         */
        public static final int fragment_slide_in_from_right = 0x7f050006;
        
        /**
         * fragment_slide_out_from_left.
         */
        public static final int fragment_slide_out_from_left = 0x7f050007;
        
        /**
         * fragment_slide_out_from_right.
         */
        public static final int fragment_slide_out_from_right = 0x7f050008;
        
        /**
         * pop_enter.
         */
        public static final int pop_enter = 0x7f05000e;
    }

    public static final class drawable
    {
        public static final int dialog_bocop_loaing_bg = 0x7f020109;

        public static final int messagedialog_left_right = 0x7f020260;
        
        public static final int bg_alertview_alert = 0x7f020065;
        
        public static final int bg_alertbutton_none = 0x7f020063;
        
        public static final int bg_alertbutton_left = 0x7f020062;
        
        public static final int bg_alertbutton_right = 0x7f020064;
        
        public static final int bg_alertbutton_bottom = 0x7f020061;
        
        public static final int toast_shape = 0x7f02046f;
        
        public static final int huawei_1 = 0x7f020167;
        
        public static final int huawei_2 = 0x7f020171;
        
        public static final int huawei_3 = 0x7f020172;
        
        public static final int huawei_4 = 0x7f020173;
        
        public static final int huawei_5 = 0x7f020174;
        
        public static final int huawei_6 = 0x7f020175;
        
        public static final int huawei_7 = 0x7f020176;
        
        public static final int huawei_8 = 0x7f020177;
        
        public static final int huawei_9 = 0x7f020178;
        
        public static final int huawei_10 = 0x7f020168;
        
        public static final int huawei_11 = 0x7f020169;
        
        public static final int huawei_12 = 0x7f02016a;
        
        public static final int huawei_13 = 0x7f02016b;
        
        public static final int huawei_14 = 0x7f02016c;
        
        public static final int huawei_15 = 0x7f02016d;
        
        public static final int huawei_16 = 0x7f02016e;
        
        public static final int huawei_17 = 0x7f02016f;
        
        public static final int huawei_18 = 0x7f020170;
        
        public static final int huawei_animation = 0x7f020179;
        
        public static final int huawei_animation_6 = 0x7f02017a;
        
        public static final int imgv_net_warning_bg = 0x7f0201cd;

        public static final int imgv_nodata_bg = 0x7f0201ce;

        public static final int notification_icon_background = 0x7f02032c;
        
        public static final int notification_template_icon_bg = 0x7f0204d2;
        
        public static final int notification_template_icon_low_bg = 0x7f0204d3;
        
        public static final int notification_action_background = 0x7f020325;
        
        public static final int notification_bg = 0x7f020326;
        
        public static final int notification_bg_low = 0x7f020327;
        
        public static final int notification_bg_low_normal = 0x7f020328;
        
        public static final int notification_bg_low_pressed = 0x7f020329;
        
        public static final int notification_bg_normal = 0x7f02032a;
        
        public static final int notification_bg_normal_pressed = 0x7f02032b;
        
        public static final int notification_tile_bg = 0x7f02032d;
        
        public static final int notify_panel_notification_icon_bg = 0x7f02032e;
        
        public static final int new_tab_bg_selected = 0x7f0202f1;
        
        public static final int prompt_msg = 0x7f02037b;
        
        public static final int tab_button_text_bg = 0x7f02045e;
        
        public static final int tab_general_text_bg = 0x7f020461;
        
        public static final int base_tab_bg = 0x7f020059;
        
        public static final int base_about = 0x7f02004c;
        
        public static final int wlan_net_imgv_todetail_bg = 0x7f0204c9;
    }

    public static final class dimen
    {
        public static final int activity_horizontal_margin = 0x7f0a0000;
        
        public static final int activity_vertical_margin = 0x7f0a0008;
        
        public static final int notification_content_margin_start = 0x7f0a0002;
        
        public static final int notification_main_column_padding_top = 0x7f0a0003;
        
        public static final int notification_media_narrow_margin = 0x7f0a0004;
        
        public static final int notification_right_side_padding_top = 0x7f0a0001;
        
        public static final int compat_button_inset_horizontal_material = 0x7f0a0017;
        
        public static final int compat_button_inset_vertical_material = 0x7f0a0018;
        
        public static final int compat_button_padding_horizontal_material = 0x7f0a0019;
        
        public static final int compat_button_padding_vertical_material = 0x7f0a001a;
        
        public static final int compat_control_corner_material = 0x7f0a001b;
        
        public static final int notification_action_icon_size = 0x7f0a006e;
        
        public static final int notification_action_text_size = 0x7f0a006f;
        
        public static final int notification_big_circle_margin = 0x7f0a0070;
        
        public static final int notification_large_icon_height = 0x7f0a0071;
        
        public static final int notification_large_icon_width = 0x7f0a0072;
        
        public static final int notification_right_icon_size = 0x7f0a0073;
        
        public static final int notification_small_icon_background_padding = 0x7f0a0074;
        
        public static final int notification_small_icon_size_as_large = 0x7f0a0075;
        
        public static final int notification_subtext_size = 0x7f0a0076;
        
        public static final int notification_top_pad = 0x7f0a0077;
        
        public static final int notification_top_pad_large_text = 0x7f0a0078;
        
        public static final int textSize_small = 0x7f0a00a1;
        
        public static final int size_divier = 0x7f0a008b;
        
        public static final int textSize_middle = 0x7f0a009e;
        
        public static final int textSize_maximal = 0x7f0a009d;
        
        public static final int textSize_minimum = 0x7f0a009f;
        
        public static final int textSize_minmum = 0x7f0a00a0;
        
        public static final int textSize_large = 0x7f0a009c;
        
        public static final int marginBottom_actionsheet_msg = 0x7f0a005e;
        
        public static final int margin_actionsheet_left_right = 0x7f0a0060;
        
        public static final int margin_alert_left_right = 0x7f0a0061;
        
        public static final int height_actionsheet_title = 0x7f0a0042;
        
        public static final int height_alert_button = 0x7f0a0043;
        
        public static final int height_alert_title = 0x7f0a0044;
        
        public static final int marginBottom_alert_msg = 0x7f0a005f;
        
        public static final int radius_alertview = 0x7f0a007e;
        
        public static final int textSize_actionsheet_title = 0x7f0a0098;
        
        public static final int textSize_alert_button = 0x7f0a0099;
        
        public static final int textSize_alert_msg = 0x7f0a009a;
        
        public static final int textSize_alert_title = 0x7f0a009b;
        
        public static final int textSize_actionsheet_msg = 0x7f0a0097;
    }
}
