package com.ralranor.cmyx.egame;

public final class R {
	public static final class array {
		public static final int UMageList = 0x7f060000;
		public static final int UMgenderList = 0x7f060001;
	}

	public static final class attr {
	}

	public static final class drawable {
		public static final int download_fail = 0x7f020000;
		public static final int download_success = 0x7f020001;
		public static final int downloading = 0x7f020002;
		public static final int egame_sdk_btn_close_selector = 0x7f020003;
		public static final int egame_sdk_btn_green_selector = 0x7f020004;
		public static final int egame_sdk_btn_grey_selector = 0x7f020005;
		public static final int egame_sdk_egame_logo = 0x7f020006;
		public static final int egame_sdk_icon_arrow_right = 0x7f020007;
		public static final int egame_sdk_icon_pay_alipay = 0x7f020008;
		public static final int egame_sdk_icon_pay_more = 0x7f020009;
		public static final int egame_sdk_icon_pay_phone = 0x7f02000a;
		public static final int egame_sdk_list_item_selector = 0x7f02000b;
		public static final int egame_sdk_popup_btn_close_normal = 0x7f02000c;
		public static final int egame_sdk_popup_btn_close_pressed = 0x7f02000d;
		public static final int egame_sdk_popup_btn_green_normal = 0x7f02000e;
		public static final int egame_sdk_popup_btn_green_pressed = 0x7f02000f;
		public static final int egame_sdk_popup_btn_grey_normal = 0x7f020010;
		public static final int egame_sdk_popup_btn_grey_pressed = 0x7f020011;
		public static final int egame_sdk_popup_dotted_line = 0x7f020012;
		public static final int egame_sdk_popup_import_box = 0x7f020013;
		public static final int egame_sdk_popup_loading = 0x7f020014;
		public static final int egame_sdk_popup_orange_bg = 0x7f020015;
		public static final int egame_sdk_popup_parting = 0x7f020016;
		public static final int egame_sdk_popup_title = 0x7f020017;
		public static final int egame_sdk_popup_white_bg = 0x7f020018;
		public static final int egame_sdk_pressed = 0x7f020019;
		public static final int egame_sdk_progress_loading_style = 0x7f02001a;
		public static final int icon = 0x7f02001b;
		public static final int info = 0x7f02001c;
	}

	public static final class id {
		public static final int ItemImage = 0x7f070048;
		public static final int ItemText = 0x7f070049;
		public static final int SubItemEditText = 0x7f070046;
		public static final int SubItemText = 0x7f070045;
		public static final int alipay = 0x7f07001f;
		public static final int alipay_layout = 0x7f070033;
		public static final int backbtn = 0x7f07000d;
		public static final int close = 0x7f070013;
		public static final int configbtn = 0x7f07000e;
		public static final int confirm = 0x7f07001a;
		public static final int content = 0x7f070011;
		public static final int custom_service = 0x7f07003c;
		public static final int fee_info_layout = 0x7f070014;
		public static final int fee_tip = 0x7f070019;
		public static final int fee_two_layout = 0x7f070021;
		public static final int game_name_text = 0x7f070015;
		public static final int icon = 0x7f07000f;
		public static final int icon_alipay = 0x7f070034;
		public static final int icon_more = 0x7f070038;
		public static final int icon_phone = 0x7f070030;
		public static final int idSpinner = 0x7f070006;
		public static final int input = 0x7f070024;
		public static final int line = 0x7f07003b;
		public static final int linearLayout1 = 0x7f070001;
		public static final int linearLayout2 = 0x7f070004;
		public static final int linearLayout3 = 0x7f070007;
		public static final int linearLayout4 = 0x7f07000a;
		public static final int list_layout = 0x7f07002e;
		public static final int logo = 0x7f070012;
		public static final int modifybtn = 0x7f070043;
		public static final int more_layout = 0x7f070037;
		public static final int morepay = 0x7f070020;
		public static final int number_cancel = 0x7f070027;
		public static final int number_layout = 0x7f070023;
		public static final int number_pay = 0x7f070026;
		public static final int number_tip = 0x7f070025;
		public static final int one_cancel = 0x7f07001d;
		public static final int one_confirm = 0x7f07001c;
		public static final int one_confirm_btn_layout = 0x7f07001b;
		public static final int other_pay_layout = 0x7f07001e;
		public static final int progress = 0x7f070029;
		public static final int progress_layout = 0x7f070028;
		public static final int progress_tip = 0x7f07002a;
		public static final int progress_loading_txt = 0x7f07003f;
		public static final int progress_icon = 0x7f07003d;
		public static final int progress_title = 0x7f07003e;
		public static final int propertygridview = 0x7f070044;
		public static final int relativeLayout1 = 0x7f070042;
		public static final int result_tip = 0x7f07002c;
		public static final int return_game = 0x7f07002d;
		public static final int sms_layout = 0x7f07002f;
		public static final int task_progress_layout = 0x7f070040;
		public static final int task_progress = 0x7f070041;
		public static final int text1_alipay = 0x7f070036;
		public static final int text1_more = 0x7f07003a;
		public static final int text1_phone = 0x7f070032;
		public static final int text_alipay = 0x7f070035;
		public static final int text_more = 0x7f070039;
		public static final int text_phone = 0x7f070031;
		public static final int tip_layout = 0x7f07002b;
		public static final int tipsView = 0x7f070000;
		public static final int title = 0x7f070010;
		public static final int tools_desc_text = 0x7f070018;
		public static final int tools_name_text = 0x7f070016;
		public static final int tools_price_text = 0x7f070017;
		public static final int two_tip = 0x7f070022;
		public static final int typeSpinner = 0x7f070003;
		public static final int typeView = 0x7f070002;
		public static final int typegridview = 0x7f070047;
		public static final int value = 0x7f07000b;
		public static final int valueEdit = 0x7f07000c;
		public static final int valueNameSpinner = 0x7f070009;
		public static final int valueNameView = 0x7f070008;
		public static final int valueidView = 0x7f070005;
	}

	public static final class integer {
		public static final int notifi_download_timeout = 0x7f050000;
	}

	public static final class layout {
		public static final int activity_config = 0x7f030000;
		public static final int download_notification = 0x7f030001;
		public static final int egame_sdk_fee_layout = 0x7f030002;
		public static final int notification = 0x7f030003;
		public static final int property_gridview = 0x7f030004;
		public static final int property_item = 0x7f030005;
		public static final int type_gridview = 0x7f030006;
		public static final int type_item = 0x7f030007;
	}

	public static final class string {
		public static final int Download_failure = 0x7f040014;
		public static final int GameId = 0x7f040001;
		public static final int Thread_updatasoft_warn2 = 0x7f040013;
		public static final int Thread_warn_no_net = 0x7f040015;
		public static final int UMContentTooLong = 0x7f04002a;
		public static final int UMDeleteFeedback = 0x7f04003f;
		public static final int UMDeleteMsg = 0x7f040041;
		public static final int UMDeleteThread = 0x7f04003d;
		public static final int UMENG_APPKEY = 0x7f040000;
		public static final int UMEmptyFbNotAllowed = 0x7f040029;
		public static final int UMFbList_ListItem_State_Fail = 0x7f04002e;
		public static final int UMFbList_ListItem_State_ReSend = 0x7f04002b;
		public static final int UMFbList_ListItem_State_Resending = 0x7f04002d;
		public static final int UMFbList_ListItem_State_Sending = 0x7f04002c;
		public static final int UMFb_Atom_State_Fail = 0x7f04002f;
		public static final int UMFb_Atom_State_Resending = 0x7f040031;
		public static final int UMFb_Atom_State_Sending = 0x7f040030;
		public static final int UMFeedbackContent = 0x7f040036;
		public static final int UMFeedbackConversationTitle = 0x7f040034;
		public static final int UMFeedbackGoBack = 0x7f040038;
		public static final int UMFeedbackGotIt = 0x7f040039;
		public static final int UMFeedbackListTitle = 0x7f040033;
		public static final int UMFeedbackSeeDetail = 0x7f04003a;
		public static final int UMFeedbackSummit = 0x7f040037;
		public static final int UMFeedbackTitle = 0x7f040035;
		public static final int UMFeedbackUmengTitle = 0x7f040032;
		public static final int UMNewReplyAlertTitle = 0x7f04003c;
		public static final int UMNewReplyFlick = 0x7f040042;
		public static final int UMNewReplyHint = 0x7f040044;
		public static final int UMNewReplyTitle = 0x7f040043;
		public static final int UMResendFeedback = 0x7f040040;
		public static final int UMViewFeedback = 0x7f04003e;
		public static final int UMViewThread = 0x7f04003b;
		public static final int app_download = 0x7f040016;
		public static final int app_downloaded = 0x7f040018;
		public static final int app_downloading = 0x7f040017;
		public static final int app_name = 0x7f04000d;
		public static final int backtitle = 0x7f040008;
		public static final int channel = 0x7f040002;
		public static final int configtitle = 0x7f040009;
		public static final int confirm_install = 0x7f04000c;
		public static final int confirm_install_hint = 0x7f04000b;
		public static final int crop_discard_text = 0x7f04001b;
		public static final int crop_label = 0x7f04001e;
		public static final int crop_save_text = 0x7f04001a;
		public static final int must_update_version_content = 0x7f040010;
		public static final int remote_call_failed = 0x7f04000a;
		public static final int savingImage = 0x7f04001d;
		public static final int tipstitle = 0x7f040007;
		public static final int type = 0x7f040003;
		public static final int umeng_common_action_cancel = 0x7f040025;
		public static final int umeng_common_action_continue = 0x7f040024;
		public static final int umeng_common_action_info_exist = 0x7f040021;
		public static final int umeng_common_action_pause = 0x7f040023;
		public static final int umeng_common_download_failed = 0x7f040028;
		public static final int umeng_common_download_notification_prefix = 0x7f040026;
		public static final int umeng_common_info_interrupt = 0x7f040022;
		public static final int umeng_common_network_break_alert = 0x7f040027;
		public static final int upVersion = 0x7f04001f;
		public static final int update_tips = 0x7f040019;
		public static final int update_verion_cancel = 0x7f040012;
		public static final int update_verion_ok = 0x7f040011;
		public static final int update_version = 0x7f04000e;
		public static final int update_version_content = 0x7f04000f;
		public static final int updateload_fail = 0x7f040020;
		public static final int value = 0x7f040006;
		public static final int valueid = 0x7f040005;
		public static final int valuename = 0x7f040004;
		public static final int wallpaper = 0x7f04001c;
	}
}
