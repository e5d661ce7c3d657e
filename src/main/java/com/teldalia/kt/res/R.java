package com.teldalia.kt.res;

public final class R {
    private R() {}

    public static final class string {
        public static final int app_name;

        public static final int UMAppUpdate = 0x7f0c0000;

        public static final int UMBreak_Network = 0x7f0c0001;

        public static final int UMDialog_InstallAPK = 0x7f0c0002;

        public static final int UMGprsCondition = 0x7f0c0003;

        public static final int UMIgnore = 0x7f0c0004;

        public static final int UMNewVersion = 0x7f0c0005;

        public static final int UMNotNow = 0x7f0c0006;

        public static final int UMTargetSize = 0x7f0c0007;

        public static final int UMToast_IsUpdating = 0x7f0c0008;

        public static final int UMUpdateCheck = 0x7f0c0009;

        public static final int UMUpdateContent = 0x7f0c000a;

        public static final int UMUpdateNow = 0x7f0c000b;

        public static final int UMUpdateSize = 0x7f0c000c;

        public static final int UMUpdateTitle = 0x7f0c000d;

        public static final int Update_faild = 0x7f0c000e;

        public static final int about_tv = 0x7f0c000f;

        public static final int about_us = 0x7f0c0010;

        public static final int ac_relation_dialog_hint = 0x7f0c0011;

        public static final int ac_relation_dialog_hint2 = 0x7f0c0012;

        public static final int ac_relation_dialog_hint3 = 0x7f0c0013;

        public static final int ac_relation_dialog_title = 0x7f0c0014;

        public static final int action_settings = 0x7f0c0015;

        public static final int actual_finished = 0x7f0c0016;

        public static final int add_child_hand = 0x7f0c0017;

        public static final int add_childsuccess = 0x7f0c0018;

        public static final int add_code_success_hint = 0x7f0c0019;

        public static final int add_device = 0x7f0c001a;

        public static final int add_family_number_hint = 0x7f0c001b;

        public static final int add_mobile_what_hint = 0x7f0c001c;

        public static final int add_qrcode_addhint = 0x7f0c001d;

        public static final int add_qrcode_fail = 0x7f0c001e;

        public static final int add_qrcode_hint = 0x7f0c001f;

        public static final int add_qrcode_photo = 0x7f0c0020;

        public static final int add_qrcode_selphoto = 0x7f0c0021;

        public static final int add_qrcode_title = 0x7f0c0022;

        public static final int add_tracker_max = 0x7f0c0023;

        public static final int add_tracker_mobile_hint = 0x7f0c0024;

        public static final int add_user_mobile_hint = 0x7f0c0025;

        public static final int add_watchmobile_what_hint = 0x7f0c0026;

        public static final int adding_child = 0x7f0c0027;

        public static final int addobject_birthday_hint = 0x7f0c0028;

        public static final int addobject_checkname_hint = 0x7f0c0029;

        public static final int addobject_code = 0x7f0c002a;

        public static final int addobject_code_hint = 0x7f0c002b;

        public static final int addobject_gender_hint = 0x7f0c002c;

        public static final int addobject_getcode_hint = 0x7f0c002d;

        public static final int addobject_height_hint = 0x7f0c002e;

        public static final int addobject_imei_hint = 0x7f0c002f;

        public static final int addobject_mphone_hint = 0x7f0c0030;

        public static final int addobject_name_hint = 0x7f0c0031;

        public static final int addobject_relation_hint = 0x7f0c0032;

        public static final int addobject_relation_hint2 = 0x7f0c0033;

        public static final int addobject_title = 0x7f0c0034;

        public static final int addobject_weight_hint = 0x7f0c0035;

        public static final int addobject_wphone_hint = 0x7f0c0036;

        public static final int adv_title = 0x7f0c0037;

        public static final int amend_loc_hint = 0x7f0c0038;

        public static final int amend_loc_select = 0x7f0c0039;

        public static final int amend_loc_success = 0x7f0c003a;

        public static final int amend_loc_title = 0x7f0c003b;

        public static final int amend_phonenum_code = 0x7f0c003c;

        public static final int amend_phonenum_codehint = 0x7f0c003d;

        public static final int amend_phonenum_getcode = 0x7f0c003e;

        public static final int amend_phonenum_hint = 0x7f0c003f;

        public static final int amend_phonenum_hint1 = 0x7f0c0040;

        public static final int amend_phonenum_hint2 = 0x7f0c0041;

        public static final int amend_phonenum_newnum = 0x7f0c0042;

        public static final int amend_phonenum_ok = 0x7f0c0043;

        public static final int amend_phonenum_oldnum = 0x7f0c0044;

        public static final int amend_phonenum_title = 0x7f0c0045;

        public static final int amendwifi_address = 0x7f0c0046;

        public static final int amendwifi_hint = 0x7f0c0047;

        public static final int amendwifi_title = 0x7f0c0048;

        public static final int auth_failed = 0x7f0c004a;

        public static final int ble_not_support = 0x7f0c004b;

        public static final int blu_ble_closed = 0x7f0c004c;

        public static final int blu_can_no_find = 0x7f0c004d;

        public static final int blu_connect_suess = 0x7f0c004e;

        public static final int blu_connecting = 0x7f0c004f;

        public static final int blu_dis_connect = 0x7f0c0050;

        public static final int blu_is_child_nearby = 0x7f0c0051;

        public static final int blu_not_open = 0x7f0c0052;

        public static final int blu_notify_connect_again = 0x7f0c0053;

        public static final int blu_notify_dis = 0x7f0c0054;

        public static final int btn_add = 0x7f0c0055;

        public static final int btn_back = 0x7f0c0056;

        public static final int btn_cancel = 0x7f0c0057;

        public static final int btn_complete = 0x7f0c0058;

        public static final int btn_del = 0x7f0c0059;

        public static final int btn_edit = 0x7f0c005a;

        public static final int btn_ok = 0x7f0c005b;

        public static final int btn_read = 0x7f0c005c;

        public static final int btn_save = 0x7f0c005d;

        public static final int btn_search = 0x7f0c005e;

        public static final int btn_submit = 0x7f0c005f;

        public static final int btn_upgrade = 0x7f0c0060;

        public static final int cannot_cancel = 0x7f0c0061;

        public static final int change_pass_newhint = 0x7f0c0062;

        public static final int change_pass_oldhint = 0x7f0c0063;

        public static final int change_pass_oldnew = 0x7f0c0064;

        public static final int change_pass_rehint = 0x7f0c0065;

        public static final int change_pass_renew = 0x7f0c0066;

        public static final int change_password = 0x7f0c0067;

        public static final int change_success = 0x7f0c0068;

        public static final int check_ble_update = 0x7f0c0069;

        public static final int check_update = 0x7f0c006a;

        public static final int check_update_cancel = 0x7f0c006b;

        public static final int check_update_ignore = 0x7f0c006c;

        public static final int check_update_no = 0x7f0c006d;

        public static final int check_update_nowifi = 0x7f0c006e;

        public static final int check_update_ok = 0x7f0c006f;

        public static final int check_update_overtime = 0x7f0c0070;

        public static final int childmessage_hint = 0x7f0c0071;

        public static final int clear_all_his_loc_dialog = 0x7f0c0072;

        public static final int clear_cache_hint = 0x7f0c0073;

        public static final int close_ble = 0x7f0c0074;

        public static final int cmd_not_line_respone = 0x7f0c0075;

        public static final int com_facebook_choose_friends = 0x7f0c0076;

        public static final int com_facebook_dialogloginactivity_ok_button = 0x7f0c0077;

        public static final int com_facebook_internet_permission_error_message = 0x7f0c0078;

    }

    public static final class style {
        public static final int ActivityTheme = 0x7f0d0000;

        public static final int AnimBottom;

        public static final int AppBaseTheme = 0x7f0d0002;

        public static final int AppTheme = 0x7f0d0003;

        public static final int BigButtonText = 0x7f0d0004;

        public static final int BtnBlue_Gray_Text = 0x7f0d0005;

        public static final int BtnBlue_Gray_Text2 = 0x7f0d0006;

        public static final int BtnBlue_Gray_Text3 = 0x7f0d0007;

        public static final int BtnRed_Gray_Text = 0x7f0d0008;

        public static final int BtnWhite_Gray_Text = 0x7f0d0009;

        public static final int BtnWhite_Text = 0x7f0d000a;

        public static final int Btn_Login_QQ = 0x7f0d000b;

        public static final int Btn_Login_WB = 0x7f0d000c;

        public static final int Btn_Login_WX = 0x7f0d000d;

        public static final int CustomDialog = 0x7f0d000e;

        public static final int CustomProgressDialog;

        public static final int CustomWindowTitleBackground = 0x7f0d0010;

        public static final int DatePickerDialog = 0x7f0d0011;

        public static final int Default = 0x7f0d0012;

        public static final int Default_NoTitleBar = 0x7f0d0013;

        public static final int Default_NoTitleBar_NoPreview = 0x7f0d0014;

        public static final int Default_NoTitleBar_NoPreview_FullScreen = 0x7f0d0015;

        public static final int Dialog_Fullscreen = 0x7f0d0016;

        public static final int Hint_Gray_Text = 0x7f0d0017;

        public static final int InputDialog = 0x7f0d0018;

        public static final int LittleButtonText = 0x7f0d0019;

        public static final int LittleButtonText2 = 0x7f0d001a;

        public static final int LittleButtonText3 = 0x7f0d001b;

        public static final int LittleButtonText4 = 0x7f0d001c;

        public static final int LittleButtonText5 = 0x7f0d001d;

        public static final int MeiqiaTheme = 0x7f0d001e;

        public static final int MiaoMiaoTheme = 0x7f0d001f;

        public static final int MyCheckBox = 0x7f0d0020;

        public static final int MyDialogStyleBottom = 0x7f0d0021;

        public static final int NPWidget_NumberPicker;

        public static final int Notitle_Fullscreen = 0x7f0d0023;

        public static final int RefreshProgressDialog;

        public static final int ShowBlack_15Text = 0x7f0d0025;

        public static final int ShowBlue_12Text = 0x7f0d0026;

        public static final int ShowBlue_15Text = 0x7f0d0027;

        public static final int ShowBlue_18Text = 0x7f0d0028;

        public static final int ShowBlue_20Text = 0x7f0d0029;

        public static final int ShowBtn_Text = 0x7f0d002a;

        public static final int ShowGray_12Text = 0x7f0d002b;

        public static final int ShowGray_14Text = 0x7f0d002c;

        public static final int ShowGray_15Text = 0x7f0d002d;

        public static final int ShowGray_16Text = 0x7f0d002e;

        public static final int ShowGray_18Text = 0x7f0d002f;

        public static final int ShowLocBlue_Text = 0x7f0d0030;

        public static final int ShowObjectGray_Text = 0x7f0d0031;

        public static final int ShowRed_15Text = 0x7f0d0032;

        public static final int ShowWhite_12Text = 0x7f0d0033;

        public static final int ShowWhite_15Text = 0x7f0d0034;

        public static final int ShowYellow_12Text = 0x7f0d0035;

        public static final int ShowYellow_15Text = 0x7f0d0036;

        public static final int SplashTheme = 0x7f0d0037;

        public static final int StyleProgressBarMini = 0x7f0d0038;

        public static final int Text = 0x7f0d0039;

        public static final int Text2 = 0x7f0d003a;

        public static final int TextViewWithShadow = 0x7f0d0045;

        public static final int Theme_PageIndicatorDefaults = 0x7f0d0046;

        public static final int Theme_UMDefault = 0x7f0d0047;

        public static final int Theme_UMDialog = 0x7f0d0048;

        public static final int TitleBtn = 0x7f0d0049;

        public static final int TitleText = 0x7f0d004a;

        public static final int TranslucentTheme = 0x7f0d004b;

        public static final int Transparent = 0x7f0d004c;

        public static final int Widget = 0x7f0d004d;

        public static final int Widget_GifMoviewView;

        public static final int Widget_IconPageIndicator = 0x7f0d0051;

        public static final int Widget_TabPageIndicator = 0x7f0d0053;

        public static final int actAnimation = 0x7f0d0054;

        public static final int alertdialog = 0x7f0d0055;

        public static final int blue_text_17sp = 0x7f0d0056;

        public static final int customListView = 0x7f0d0057;

        public static final int dialog = 0x7f0d0058;

        public static final int dialog2 = 0x7f0d0059;

        public static final int dialog_play_type = 0x7f0d005a;

        public static final int gray_text_18sp = 0x7f0d005b;

        public static final int lan_DialogWindowAnim = 0x7f0d005c;

        public static final int main_gray_text_14sp = 0x7f0d005d;

        public static final int main_gray_text_18sp = 0x7f0d005e;

        public static final int notitleDialog = 0x7f0d005f;

        public static final int scrshot_dlg_style = 0x7f0d0060;

        public static final int snapshotDialogWindowAnim = 0x7f0d0061;

        public static final int umeng_socialize_action_bar_item_im = 0x7f0d0062;

        public static final int umeng_socialize_action_bar_item_tv = 0x7f0d0063;

        public static final int umeng_socialize_action_bar_itemlayout = 0x7f0d0064;

        public static final int umeng_socialize_dialog_anim_fade = 0x7f0d0065;

        public static final int umeng_socialize_dialog_animations = 0x7f0d0066;

        public static final int umeng_socialize_divider = 0x7f0d0067;

        public static final int umeng_socialize_edit_padding = 0x7f0d0068;

        public static final int umeng_socialize_list_item = 0x7f0d0069;

        public static final int umeng_socialize_popup_dialog = 0x7f0d006a;

        public static final int umeng_socialize_popup_dialog_anim = 0x7f0d006b;

        public static final int umeng_socialize_shareboard_animation = 0x7f0d006c;

        public static final int v5_gray_text_15sp = 0x7f0d006d;

        public static final int white_text_18sp = 0x7f0d006e;

        public static final int white_text_20sp = 0x7f0d006f;

        static {
            AnimBottom = 0x7f0d0001;
            CustomProgressDialog = 0x7f0d000f;
            NPWidget_NumberPicker = 0x7f0d0022;
            RefreshProgressDialog = 0x7f0d0024;
            Widget_GifMoviewView = 0x7f0d0050;
        }

        private style() {}
    }

    public static final class styleable {
        public static final int AbstractWheelView_isAllVisible;

        public static final int AbstractWheelView_isCyclic;

        public static final int AbstractWheelView_itemOffsetPercent;

        public static final int AbstractWheelView_itemsDimmedAlpha;

        public static final int AbstractWheelView_itemsPadding;

        public static final int AbstractWheelView_selectionDivider;

        public static final int AbstractWheelView_selectionDividerActiveAlpha;

        public static final int AbstractWheelView_selectionDividerDimmedAlpha;

        public static final int AbstractWheelView_visibleItems;

        public static final int[] AbstractWheelView = {
            0x7f03002d, 0x7f03002e, 0x7f03002f, 0x7f030030,
            0x7f030031, 0x7f030048, 0x7f030049, 0x7f03004a,
            0x7f03005d
        };

        public static final int CircleImageView_border_color;

        public static final int CircleImageView_border_overlay;

        public static final int CircleImageView_border_width;

        public static final int[] CircleImageView = {
            0x7f030004, 0x7f030005, 0x7f030006
        };

        public static final int CirclePageIndicator_android_background = 1;

        public static final int CirclePageIndicator_android_orientation = 0;

        public static final int CirclePageIndicator_centered = 2;

        public static final int CirclePageIndicator_fillColor = 3;

        public static final int CirclePageIndicator_pageColor = 4;

        public static final int CirclePageIndicator_radius = 5;

        public static final int CirclePageIndicator_snap = 6;

        public static final int CirclePageIndicator_strokeColor = 7;

        public static final int CirclePageIndicator_strokeWidth = 8;

        public static final int[] CirclePageIndicator = {
            0x010100c4, 0x010100d4, 0x7f030008, 0x7f030013,
            0x7f030040, 0x7f030042, 0x7f03004e, 0x7f030051,
            0x7f030052
        };

        public static final int CustomTheme_gifMoviewViewStyle;

        public static final int[] CustomTheme = {
            0x7f030026
        };

        public static final int GifMoviewView_gif;

        public static final int GifMoviewView_paused;

        public static final int[] GifMoviewView = {
            0x7f030025, 0x7f030041
        };

        public static final int LinePageIndicator_android_background = 0;

        public static final int LinePageIndicator_centered = 1;

        public static final int LinePageIndicator_gapWidth = 2;

        public static final int LinePageIndicator_lineWidth = 3;

        public static final int LinePageIndicator_selectedColor = 4;

        public static final int LinePageIndicator_strokeWidth = 5;

        public static final int LinePageIndicator_unselectedColor = 6;

        public static final int[] LinePageIndicator = {
            0x010100d4, 0x7f030008, 0x7f030024, 0x7f03003a,
            0x7f030047, 0x7f030052, 0x7f03005b
        };

        public static final int MultiDirectionSlidingDrawer_allowSingleTap;

        public static final int MultiDirectionSlidingDrawer_animateOnClick;

        public static final int MultiDirectionSlidingDrawer_bottomOffset;

        public static final int MultiDirectionSlidingDrawer_content;

        public static final int MultiDirectionSlidingDrawer_direction;

        public static final int MultiDirectionSlidingDrawer_handle;

        public static final int MultiDirectionSlidingDrawer_topOffset;

        public static final int[] MultiDirectionSlidingDrawer = {
            0x7f030001, 0x7f030003, 0x7f030007, 0x7f03000a,
            0x7f03000f, 0x7f030027, 0x7f030058
        };

        public static final int NumberPicker_internalLayout;

        public static final int NumberPicker_internalMaxHeight;

        public static final int NumberPicker_internalMaxWidth;

        public static final int NumberPicker_internalMinHeight;

        public static final int NumberPicker_internalMinWidth;

        public static final int NumberPicker_np_selectionDivider;

        public static final int NumberPicker_np_selectionDividerHeight;

        public static final int NumberPicker_selectionDividersDistance;

        public static final int NumberPicker_solidColor;

        public static final int NumberPicker_virtualButtonPressedDrawable;

        public static final int[] NumberPicker = {
            0x7f030028, 0x7f030029, 0x7f03002a, 0x7f03002b,
            0x7f03002c, 0x7f03003d, 0x7f03003e, 0x7f03004d,
            0x7f03004f, 0x7f03005c
        };

        public static final int RoundBGRelativeLayout_corner_radius;

        public static final int RoundBGRelativeLayout_custom_background;

        public static final int[] RoundBGRelativeLayout = {
            0x7f03000c, 0x7f03000d
        };

        public static final int RoundMenuView_menuStart = 0;

        public static final int[] RoundMenuView = {
            0x7f03003c
        };

        public static final int RoundProgressBar_max;

        public static final int RoundProgressBar_roundColor;

        public static final int RoundProgressBar_roundProgressColor;

        public static final int RoundProgressBar_roundWidth;

        public static final int RoundProgressBar_style;

        public static final int RoundProgressBar_textColor;

        public static final int RoundProgressBar_textIsDisplayable;

        public static final int RoundProgressBar_textSize;

        public static final int[] RoundProgressBar = {
            0x7f03003b, 0x7f030043, 0x7f030044, 0x7f030045,
            0x7f030053, 0x7f030054, 0x7f030055, 0x7f030056
        };

        public static final int TitlePageIndicator_android_textSize = 0;

        public static final int TitlePageIndicator_android_textColor = 1;

        public static final int TitlePageIndicator_android_background = 2;

        public static final int TitlePageIndicator_clipPadding = 3;

        public static final int TitlePageIndicator_footerColor = 4;

        public static final int TitlePageIndicator_footerIndicatorHeight = 5;

        public static final int TitlePageIndicator_footerIndicatorStyle = 6;

        public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 7;

        public static final int TitlePageIndicator_footerLineHeight = 8;

        public static final int TitlePageIndicator_footerPadding = 9;

        public static final int TitlePageIndicator_linePosition = 10;

        public static final int TitlePageIndicator_selectedBold = 11;

        public static final int TitlePageIndicator_selectedColor = 12;

        public static final int TitlePageIndicator_titlePadding = 13;

        public static final int TitlePageIndicator_topPadding = 14;

        public static final int[] TitlePageIndicator = {
            0x01010095, 0x01010098, 0x010100d4, 0x7f030009,
            0x7f03001e, 0x7f03001f, 0x7f030020, 0x7f030021,
            0x7f030022, 0x7f030023, 0x7f030039, 0x7f030046,
            0x7f030047, 0x7f030057, 0x7f030059
        };

        public static final int UnderlinePageIndicator_android_background = 0;

        public static final int UnderlinePageIndicator_fadeDelay = 1;

        public static final int UnderlinePageIndicator_fadeLength = 2;

        public static final int UnderlinePageIndicator_fades = 3;

        public static final int UnderlinePageIndicator_selectedColor = 4;

        public static final int[] UnderlinePageIndicator = {
            0x010100d4, 0x7f030010, 0x7f030011, 0x7f030012,
            0x7f030047
        };

        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;

        public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;

        public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;

        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 3;

        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 4;

        public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;

        public static final int[] ViewPagerIndicator = {
            0x7f03005e, 0x7f03005f, 0x7f030060, 0x7f030061,
            0x7f030062, 0x7f030063
        };

        public static final int WheelHorizontalView_selectionDividerWidth;

        public static final int[] WheelHorizontalView = {
            0x7f03004c
        };

        public static final int WheelVerticalView_selectionDividerHeight;

        public static final int[] WheelVerticalView = {
            0x7f03004b
        };

        static {
            AbstractWheelView_isAllVisible = 0;
            AbstractWheelView_isCyclic = 1;
            AbstractWheelView_itemOffsetPercent = 2;
            AbstractWheelView_itemsDimmedAlpha = 3;
            AbstractWheelView_itemsPadding = 4;
            AbstractWheelView_selectionDivider = 5;
            AbstractWheelView_selectionDividerActiveAlpha = 6;
            AbstractWheelView_selectionDividerDimmedAlpha = 7;
            AbstractWheelView_visibleItems = 8;
            CircleImageView_border_color = 0;
            CircleImageView_border_overlay = 1;
            CircleImageView_border_width = 2;
            CustomTheme_gifMoviewViewStyle = 0;
            GifMoviewView_gif = 0;
            GifMoviewView_paused = 1;
            MultiDirectionSlidingDrawer_allowSingleTap = 0;
            MultiDirectionSlidingDrawer_animateOnClick = 1;
            MultiDirectionSlidingDrawer_bottomOffset = 2;
            MultiDirectionSlidingDrawer_content = 3;
            MultiDirectionSlidingDrawer_direction = 4;
            MultiDirectionSlidingDrawer_handle = 5;
            MultiDirectionSlidingDrawer_topOffset = 6;
            NumberPicker_internalLayout = 0;
            NumberPicker_internalMaxHeight = 1;
            NumberPicker_internalMaxWidth = 2;
            NumberPicker_internalMinHeight = 3;
            NumberPicker_internalMinWidth = 4;
            NumberPicker_np_selectionDivider = 5;
            NumberPicker_np_selectionDividerHeight = 6;
            NumberPicker_selectionDividersDistance = 7;
            NumberPicker_solidColor = 8;
            NumberPicker_virtualButtonPressedDrawable = 9;
            RoundBGRelativeLayout_corner_radius = 0;
            RoundBGRelativeLayout_custom_background = 1;
            RoundProgressBar_max = 0;
            RoundProgressBar_roundColor = 1;
            RoundProgressBar_roundProgressColor = 2;
            RoundProgressBar_roundWidth = 3;
            RoundProgressBar_style = 4;
            RoundProgressBar_textColor = 5;
            RoundProgressBar_textIsDisplayable = 6;
            RoundProgressBar_textSize = 7;
            WheelHorizontalView_selectionDividerWidth = 0;
            WheelVerticalView_selectionDividerHeight = 0;
        }

        private styleable() {}
    }
}
