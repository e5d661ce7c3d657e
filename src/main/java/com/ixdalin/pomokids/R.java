package com.ixdalin.pomokids;

public final class R {

	public static final class styleable {

        public static final int AbstractWheelView_isAllVisible = 0;
        public static final int AbstractWheelView_isCyclic = 1;
        public static final int AbstractWheelView_itemOffsetPercent = 2;
        public static final int AbstractWheelView_itemsDimmedAlpha = 3;
        public static final int AbstractWheelView_itemsPadding = 4;
        public static final int AbstractWheelView_selectionDivider = 5;
        public static final int AbstractWheelView_selectionDividerActiveAlpha = 6;
        public static final int AbstractWheelView_selectionDividerDimmedAlpha = 7;
        public static final int AbstractWheelView_visibleItems = 8;
        public static final int[] AbstractWheelView = {2130903085,
                2130903086,
                2130903087,
                2130903088,
                2130903089,
                2130903112,
                2130903113,
                2130903114,
                2130903133};
        public static final int CircleImageView_border_color = 0;
        public static final int CircleImageView_border_overlay = 1;
        public static final int CircleImageView_border_width = 2;
        public static final int[] CircleImageView = {2130903044,
                2130903045,
                2130903046};
        public static final int CirclePageIndicator_android_background = 1;
        public static final int CirclePageIndicator_android_orientation = 0;
        public static final int CirclePageIndicator_centered = 2;
        public static final int CirclePageIndicator_fillColor = 3;
        public static final int CirclePageIndicator_pageColor = 4;
        public static final int CirclePageIndicator_radius = 5;
        public static final int CirclePageIndicator_snap = 6;
        public static final int CirclePageIndicator_strokeColor = 7;
        public static final int CirclePageIndicator_strokeWidth = 8;
        public static final int[] CirclePageIndicator = {16842948,
                16842964,
                2130903048,
                2130903059,
                2130903104,
                2130903106,
                2130903118,
                2130903121,
                2130903122};
        public static final int ColorStateListItem_alpha = 2;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        public static final int[] ColorStateListItem = {16843173,
                16843551,
                2130903042};
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int CoordinatorLayout_Layout_layout_anchor = 1;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static final int CoordinatorLayout_Layout_layout_behavior = 3;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int CoordinatorLayout_Layout_layout_keyline = 6;
        public static final int[] CoordinatorLayout = {2130903090,
                2130903120};
        public static final int[] CoordinatorLayout_Layout = {16842931,
                2130903091,
                2130903092,
                2130903093,
                2130903094,
                2130903095,
                2130903096};
        public static final int CustomTheme_gifMoviewViewStyle = 0;
        public static final int[] CustomTheme = {2130903078};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamily = {2130903061,
                2130903062,
                2130903063,
                2130903064,
                2130903065,
                2130903066};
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
        public static final int[] FontFamilyFont = {16844082,
                16844083,
                16844095,
                16844143,
                16844144,
                2130903060,
                2130903067,
                2130903068,
                2130903069,
                2130903130};
        public static final int GifMoviewView_gif = 0;
        public static final int GifMoviewView_paused = 1;
        public static final int[] GifMoviewView = {2130903077,
                2130903105};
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
        public static final int[] GradientColor = {16843165,
                16843166,
                16843169,
                16843170,
                16843171,
                16843172,
                16843265,
                16843275,
                16844048,
                16844049,
                16844050,
                16844051};
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;
        public static final int[] GradientColorItem = {16843173,
                16844052};
        public static final int LinePageIndicator_android_background = 0;
        public static final int LinePageIndicator_centered = 1;
        public static final int LinePageIndicator_gapWidth = 2;
        public static final int LinePageIndicator_lineWidth = 3;
        public static final int LinePageIndicator_selectedColor = 4;
        public static final int LinePageIndicator_strokeWidth = 5;
        public static final int LinePageIndicator_unselectedColor = 6;
        public static final int[] LinePageIndicator = {16842964,
                2130903048,
                2130903076,
                2130903098,
                2130903111,
                2130903122,
                2130903131};
        public static final int MultiDirectionSlidingDrawer_allowSingleTap = 0;
        public static final int MultiDirectionSlidingDrawer_animateOnClick = 1;
        public static final int MultiDirectionSlidingDrawer_bottomOffset = 2;
        public static final int MultiDirectionSlidingDrawer_content = 3;
        public static final int MultiDirectionSlidingDrawer_direction = 4;
        public static final int MultiDirectionSlidingDrawer_handle = 5;
        public static final int MultiDirectionSlidingDrawer_topOffset = 6;
        public static final int[] MultiDirectionSlidingDrawer = {2130903041,
                2130903043,
                2130903047,
                2130903050,
                2130903055,
                2130903079,
                2130903128};
        public static final int NumberPicker_internalLayout = 0;
        public static final int NumberPicker_internalMaxHeight = 1;
        public static final int NumberPicker_internalMaxWidth = 2;
        public static final int NumberPicker_internalMinHeight = 3;
        public static final int NumberPicker_internalMinWidth = 4;
        public static final int NumberPicker_np_selectionDivider = 5;
        public static final int NumberPicker_np_selectionDividerHeight = 6;
        public static final int NumberPicker_selectionDividersDistance = 7;
        public static final int NumberPicker_solidColor = 8;
        public static final int NumberPicker_virtualButtonPressedDrawable = 9;
        public static final int[] NumberPicker = {2130903080,
                2130903081,
                2130903082,
                2130903083,
                2130903084,
                2130903101,
                2130903102,
                2130903117,
                2130903119,
                2130903132};
        public static final int RoundBGRelativeLayout_corner_radius = 0;
        public static final int RoundBGRelativeLayout_custom_background = 1;
        public static final int[] RoundBGRelativeLayout = {2130903052,
                2130903053};
        public static final int RoundMenuView_menuStart = 0;
        public static final int[] RoundMenuView = {2130903100};
        public static final int RoundProgressBar_max = 0;
        public static final int RoundProgressBar_roundColor = 1;
        public static final int RoundProgressBar_roundProgressColor = 2;
        public static final int RoundProgressBar_roundWidth = 3;
        public static final int RoundProgressBar_style = 4;
        public static final int RoundProgressBar_textColor = 5;
        public static final int RoundProgressBar_textIsDisplayable = 6;
        public static final int RoundProgressBar_textSize = 7;
        public static final int[] RoundProgressBar = {2130903099,
                2130903107,
                2130903108,
                2130903109,
                2130903123,
                2130903124,
                2130903125,
                2130903126};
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
        public static final int[] TitlePageIndicator = {16842901,
                16842904,
                16842964,
                2130903049,
                2130903070,
                2130903071,
                2130903072,
                2130903073,
                2130903074,
                2130903075,
                2130903097,
                2130903110,
                2130903111,
                2130903127,
                2130903129};
        public static final int UnderlinePageIndicator_android_background = 0;
        public static final int UnderlinePageIndicator_fadeDelay = 1;
        public static final int UnderlinePageIndicator_fadeLength = 2;
        public static final int UnderlinePageIndicator_fades = 3;
        public static final int UnderlinePageIndicator_selectedColor = 4;
        public static final int[] UnderlinePageIndicator = {16842964,
                2130903056,
                2130903057,
                2130903058,
                2130903111};
        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
        public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
        public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 3;
        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 4;
        public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
        public static final int[] ViewPagerIndicator = {2130903134,
                2130903135,
                2130903136,
                2130903137,
                2130903138,
                2130903139};
        public static final int WheelHorizontalView_selectionDividerWidth = 0;
        public static final int[] WheelHorizontalView = {2130903116};
        public static final int WheelVerticalView_selectionDividerHeight = 0;
        public static final int[] WheelVerticalView = {2130903115};
    }

	public static final class string {

        public static final int UMAppUpdate = 2131492864;
        public static final int UMBreak_Network = 2131492865;
        public static final int UMDialog_InstallAPK = 2131492866;
        public static final int UMGprsCondition = 2131492867;
        public static final int UMIgnore = 2131492868;
        public static final int UMNewVersion = 2131492869;
        public static final int UMNotNow = 2131492870;
        public static final int UMTargetSize = 2131492871;
        public static final int UMToast_IsUpdating = 2131492872;
        public static final int UMUpdateCheck = 2131492873;
        public static final int UMUpdateContent = 2131492874;
        public static final int UMUpdateNow = 2131492875;
        public static final int UMUpdateSize = 2131492876;
        public static final int UMUpdateTitle = 2131492877;
        public static final int Update_faild = 2131492878;
        public static final int about_tv = 2131492879;
        public static final int about_us = 2131492880;
        public static final int ac_relation_dialog_hint = 2131492881;
        public static final int ac_relation_dialog_hint2 = 2131492882;
        public static final int ac_relation_dialog_hint3 = 2131492883;
        public static final int ac_relation_dialog_title = 2131492884;
        public static final int action_settings = 2131492885;
        public static final int actual_finished = 2131492886;
        public static final int add_child_hand = 2131492887;
        public static final int add_childsuccess = 2131492888;
        public static final int add_code_success_hint = 2131492889;
        public static final int add_device = 2131492890;
        public static final int add_family_number_hint = 2131492891;
        public static final int add_mobile_what_hint = 2131492892;
        public static final int add_qrcode_addhint = 2131492893;
        public static final int add_qrcode_fail = 2131492894;
        public static final int add_qrcode_hint = 2131492895;
        public static final int add_qrcode_photo = 2131492896;
        public static final int add_qrcode_selphoto = 2131492897;
        public static final int add_qrcode_title = 2131492898;
        public static final int add_tracker_max = 2131492899;
        public static final int add_tracker_mobile_hint = 2131492900;
        public static final int add_user_mobile_hint = 2131492901;
        public static final int add_watchmobile_what_hint = 2131492902;
        public static final int adding_child = 2131492903;
        public static final int addobject_birthday_hint = 2131492904;
        public static final int addobject_checkname_hint = 2131492905;
        public static final int addobject_code = 2131492906;
        public static final int addobject_code_hint = 2131492907;
        public static final int addobject_gender_hint = 2131492908;
        public static final int addobject_getcode_hint = 2131492909;
        public static final int addobject_height_hint = 2131492910;
        public static final int addobject_imei_hint = 2131492911;
        public static final int addobject_mphone_hint = 2131492912;
        public static final int addobject_name_hint = 2131492913;
        public static final int addobject_relation_hint = 2131492914;
        public static final int addobject_relation_hint2 = 2131492915;
        public static final int addobject_title = 2131492916;
        public static final int addobject_weight_hint = 2131492917;
        public static final int addobject_wphone_hint = 2131492918;
        public static final int adv_title = 2131492919;
        public static final int amend_loc_hint = 2131492920;
        public static final int amend_loc_select = 2131492921;
        public static final int amend_loc_success = 2131492922;
        public static final int amend_loc_title = 2131492923;
        public static final int amend_phonenum_code = 2131492924;
        public static final int amend_phonenum_codehint = 2131492925;
        public static final int amend_phonenum_getcode = 2131492926;
        public static final int amend_phonenum_hint = 2131492927;
        public static final int amend_phonenum_hint1 = 2131492928;
        public static final int amend_phonenum_hint2 = 2131492929;
        public static final int amend_phonenum_newnum = 2131492930;
        public static final int amend_phonenum_ok = 2131492931;
        public static final int amend_phonenum_oldnum = 2131492932;
        public static final int amend_phonenum_title = 2131492933;
        public static final int amendwifi_address = 2131492934;
        public static final int amendwifi_hint = 2131492935;
        public static final int amendwifi_title = 2131492936;
        public static final int app_name = 2131492937;
        public static final int auth_failed = 2131492938;
        public static final int ble_not_support = 2131492939;
        public static final int blu_ble_closed = 2131492940;
        public static final int blu_can_no_find = 2131492941;
        public static final int blu_connect_suess = 2131492942;
        public static final int blu_connecting = 2131492943;
        public static final int blu_dis_connect = 2131492944;
        public static final int blu_is_child_nearby = 2131492945;
        public static final int blu_not_open = 2131492946;
        public static final int blu_notify_connect_again = 2131492947;
    }

	public static final class style {

        public static final int ActivityTheme = 2131558400;
        public static final int AnimBottom = 2131558401;
        public static final int AppBaseTheme = 2131558402;
        public static final int AppTheme = 2131558403;
        public static final int BigButtonText = 2131558404;
        public static final int BtnBlue_Gray_Text = 2131558405;
        public static final int BtnBlue_Gray_Text2 = 2131558406;
        public static final int BtnBlue_Gray_Text3 = 2131558407;
        public static final int BtnRed_Gray_Text = 2131558408;
        public static final int BtnWhite_Gray_Text = 2131558409;
        public static final int BtnWhite_Text = 2131558410;
        public static final int Btn_Login_QQ = 2131558411;
        public static final int Btn_Login_WB = 2131558412;
        public static final int Btn_Login_WX = 2131558413;
        public static final int CustomDialog = 2131558414;
        public static final int CustomProgressDialog = 2131558415;
        public static final int CustomWindowTitleBackground = 2131558416;
        public static final int DatePickerDialog = 2131558417;
        public static final int Default = 2131558418;
        public static final int Default_NoTitleBar = 2131558419;
        public static final int Default_NoTitleBar_NoPreview = 2131558420;
        public static final int Default_NoTitleBar_NoPreview_FullScreen = 2131558421;
        public static final int Dialog_Fullscreen = 2131558422;
        public static final int Hint_Gray_Text = 2131558423;
        public static final int InputDialog = 2131558424;
        public static final int LittleButtonText = 2131558425;
        public static final int LittleButtonText2 = 2131558426;
        public static final int LittleButtonText3 = 2131558427;
        public static final int LittleButtonText4 = 2131558428;
        public static final int LittleButtonText5 = 2131558429;
        public static final int MeiqiaTheme = 2131558430;
        public static final int MiaoMiaoTheme = 2131558431;
        public static final int MyCheckBox = 2131558432;
        public static final int MyDialogStyleBottom = 2131558433;
        public static final int NPWidget_NumberPicker = 2131558434;
        public static final int Notitle_Fullscreen = 2131558435;
        public static final int RefreshProgressDialog = 2131558436;
        public static final int ShowBlack_15Text = 2131558437;
        public static final int ShowBlue_12Text = 2131558438;
        public static final int ShowBlue_15Text = 2131558439;
        public static final int ShowBlue_18Text = 2131558440;
        public static final int ShowBlue_20Text = 2131558441;
        public static final int ShowBtn_Text = 2131558442;
        public static final int ShowGray_12Text = 2131558443;
        public static final int ShowGray_14Text = 2131558444;
        public static final int ShowGray_15Text = 2131558445;
        public static final int ShowGray_16Text = 2131558446;
        public static final int ShowGray_18Text = 2131558447;
        public static final int ShowLocBlue_Text = 2131558448;
        public static final int ShowObjectGray_Text = 2131558449;
        public static final int ShowRed_15Text = 2131558450;
        public static final int ShowWhite_12Text = 2131558451;
        public static final int ShowWhite_15Text = 2131558452;
        public static final int ShowYellow_12Text = 2131558453;
        public static final int ShowYellow_15Text = 2131558454;
        public static final int SplashTheme = 2131558455;
        public static final int StyleProgressBarMini = 2131558456;
        public static final int Text = 2131558457;
        public static final int Text2 = 2131558458;
        public static final int TextAppearance_Compat_Notification = 2131558459;
        public static final int TextAppearance_Compat_Notification_Info = 2131558460;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131558461;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131558462;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131558463;
        public static final int TextAppearance_Compat_Notification_Media = 2131558464;
        public static final int TextAppearance_Compat_Notification_Time = 2131558465;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131558466;
        public static final int TextAppearance_Compat_Notification_Title = 2131558467;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131558468;
        public static final int TextViewWithShadow = 2131558469;
        public static final int Theme_PageIndicatorDefaults = 2131558470;
        public static final int Theme_UMDefault = 2131558471;
        public static final int Theme_UMDialog = 2131558472;
        public static final int TitleBtn = 2131558473;
        public static final int TitleText = 2131558474;
        public static final int TranslucentTheme = 2131558475;
        public static final int Transparent = 2131558476;
        public static final int Widget = 2131558477;
        public static final int Widget_Compat_NotificationActionContainer = 2131558478;
        public static final int Widget_Compat_NotificationActionText = 2131558479;
        public static final int Widget_GifMoviewView = 2131558480;
        public static final int Widget_IconPageIndicator = 2131558481;
        public static final int Widget_Support_CoordinatorLayout = 2131558482;
        public static final int Widget_TabPageIndicator = 2131558483;
        public static final int actAnimation = 2131558484;
        public static final int alertdialog = 2131558485;
        public static final int blue_text_17sp = 2131558486;
        public static final int customListView = 2131558487;
        public static final int dialog = 2131558488;
        public static final int dialog2 = 2131558489;
        public static final int dialog_play_type = 2131558490;
        public static final int gray_text_18sp = 2131558491;
        public static final int lan_DialogWindowAnim = 2131558492;
        public static final int main_gray_text_14sp = 2131558493;
        public static final int main_gray_text_18sp = 2131558494;
        public static final int notitleDialog = 2131558495;
        public static final int scrshot_dlg_style = 2131558496;
        public static final int snapshotDialogWindowAnim = 2131558497;
        public static final int umeng_socialize_action_bar_item_im = 2131558498;
        public static final int umeng_socialize_action_bar_item_tv = 2131558499;
        public static final int umeng_socialize_action_bar_itemlayout = 2131558500;
        public static final int umeng_socialize_dialog_anim_fade = 2131558501;
        public static final int umeng_socialize_dialog_animations = 2131558502;
        public static final int umeng_socialize_divider = 2131558503;
        public static final int umeng_socialize_edit_padding = 2131558504;
        public static final int umeng_socialize_list_item = 2131558505;
        public static final int umeng_socialize_popup_dialog = 2131558506;
        public static final int umeng_socialize_popup_dialog_anim = 2131558507;
        public static final int umeng_socialize_shareboard_animation = 2131558508;
        public static final int v5_gray_text_15sp = 2131558509;
        public static final int white_text_18sp = 2131558510;
        public static final int white_text_20sp = 2131558511;
    }
}
