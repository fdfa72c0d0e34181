/*
 * Holds int identifiers for string resources as public static final fields on a class that cannot
 * be instantiated, so callers pass a field such as app_name to a resource lookup instead of a
 * literal number. Most fields are constant variables with inline initializers, which the Java
 * language copies into each place that reads them. The last seven are blank finals assigned in
 * static initializer blocks, so readers fetch them from this class at run time. No field changes
 * after class initialization, and no method reads or combines them.
 */
package com.milavia.ad.sdk.channel.csj;

/**
 * Final and without instance members, so the type acts only as a namespace for the constants
 * below.
 */
public final class R$string {

	/**
	 * Private and empty so no instance can be created from outside; every member is static, so an
	 * instance would carry nothing.
	 */
	private R$string() {
	}

	/**
	 * Each inline-initialized int here is a constant variable: a reference such as abc_capital_on
	 * in another class is replaced by 2131689481 when that class is compiled. Changing a value
	 * here therefore does not reach callers until they are recompiled too, and these fields may
	 * appear as switch case labels.
	 */
	public static final int abc_action_bar_home_description = 2131689474;
	public static final int abc_action_bar_up_description = 2131689475;
	public static final int abc_action_menu_overflow_description = 2131689476;
	public static final int abc_action_mode_done = 2131689477;
	public static final int abc_activity_chooser_view_see_all = 2131689478;
	public static final int abc_activitychooserview_choose_application = 2131689479;
	public static final int abc_capital_off = 2131689480;
	public static final int abc_capital_on = 2131689481;
	public static final int abc_menu_alt_shortcut_label = 2131689482;
	public static final int abc_menu_ctrl_shortcut_label = 2131689483;
	public static final int abc_menu_delete_shortcut_label = 2131689484;
	public static final int abc_menu_enter_shortcut_label = 2131689485;
	public static final int abc_menu_function_shortcut_label = 2131689486;
	public static final int abc_menu_meta_shortcut_label = 2131689487;
	public static final int abc_menu_shift_shortcut_label = 2131689488;
	public static final int abc_menu_space_shortcut_label = 2131689489;
	public static final int abc_menu_sym_shortcut_label = 2131689490;
	public static final int abc_prepend_shortcut_label = 2131689491;
	public static final int abc_search_hint = 2131689492;
	public static final int abc_searchview_description_clear = 2131689493;
	public static final int abc_searchview_description_query = 2131689494;
	public static final int abc_searchview_description_search = 2131689495;
	public static final int abc_searchview_description_submit = 2131689496;
	public static final int abc_searchview_description_voice = 2131689497;
	public static final int abc_shareactionprovider_share_with = 2131689498;
	public static final int abc_shareactionprovider_share_with_application = 2131689499;
	public static final int abc_toolbar_collapse_description = 2131689500;
	/**
	 * Values are not contiguous across the class; for example, app_name is 2131689524 while the
	 * field before it is 2131689500, so code must look up each identifier by its field rather than
	 * by stepping from a neighbour.
	 */
	public static final int app_name = 2131689524;
	public static final int appbar_scrolling_view_behavior = 2131689533;
	public static final int bottom_sheet_behavior = 2131689537;
	public static final int character_counter_content_description = 2131689546;
	public static final int character_counter_pattern = 2131689548;
	public static final int common_google_play_services_unknown_issue = 2131689556;
	public static final int fab_transformation_scrim_behavior = 2131689582;
	public static final int fab_transformation_sheet_behavior = 2131689583;
	/**
	 * The fun_ad_interaction_type fields are split: these inline ones are constant variables,
	 * while seven more with the same prefix are assigned in static blocks at the end of the class,
	 * so a switch over this family can use only the inline members as case labels.
	 */
	public static final int fun_ad_interaction_type_redownload = 2131689598;
	public static final int fun_ad_interaction_type_resume_download = 2131689599;
	public static final int fun_ad_interaction_type_start = 2131689600;
	public static final int fun_ad_interaction_type_tap_download = 2131689601;
	public static final int fun_ad_interaction_type_tap_install = 2131689602;
	public static final int fun_ad_interaction_type_tap_open = 2131689603;
	public static final int fun_ad_interaction_type_update = 2131689604;
	public static final int fun_ad_interaction_type_view = 2131689605;
	public static final int fun_ad_title_favourite = 2131689606;
	public static final int hide_bottom_view_on_scroll_behavior = 2131689607;
	public static final int mtrl_chip_close_icon_content_description = 2131689763;
	public static final int password_toggle_content_description = 2131689804;
	public static final int path_password_eye = 2131689805;
	public static final int path_password_eye_mask_strike_through = 2131689806;
	public static final int path_password_eye_mask_visible = 2131689807;
	public static final int path_password_strike_through = 2131689808;
	public static final int search_menu_title = 2131689869;
	public static final int status_bar_notification_info_overflow = 2131689908;
	/**
	 * This run rises by one per field, from 2131689918 here to 2131689966 for
	 * tt_appdownloader_wifi_required_title, covering 49 fields; the spacing is only what these
	 * literals state, not a rule callers may rely on.
	 */
	public static final int tt_appdownloader_button_cancel_download = 2131689918;
	public static final int tt_appdownloader_button_queue_for_wifi = 2131689919;
	public static final int tt_appdownloader_button_start_now = 2131689920;
	public static final int tt_appdownloader_download_percent = 2131689921;
	public static final int tt_appdownloader_download_remaining = 2131689922;
	public static final int tt_appdownloader_download_unknown_title = 2131689923;
	public static final int tt_appdownloader_duration_hours = 2131689924;
	public static final int tt_appdownloader_duration_minutes = 2131689925;
	public static final int tt_appdownloader_duration_seconds = 2131689926;
	public static final int tt_appdownloader_jump_unknown_source = 2131689927;
	public static final int tt_appdownloader_label_cancel = 2131689928;
	public static final int tt_appdownloader_label_cancel_directly = 2131689929;
	public static final int tt_appdownloader_label_ok = 2131689930;
	public static final int tt_appdownloader_label_reserve_wifi = 2131689931;
	public static final int tt_appdownloader_notification_download = 2131689932;
	public static final int tt_appdownloader_notification_download_complete_open = 2131689933;
	public static final int tt_appdownloader_notification_download_complete_with_install = 2131689934;
	public static final int tt_appdownloader_notification_download_complete_without_install = 2131689935;
	public static final int tt_appdownloader_notification_download_continue = 2131689936;
	public static final int tt_appdownloader_notification_download_delete = 2131689937;
	public static final int tt_appdownloader_notification_download_failed = 2131689938;
	public static final int tt_appdownloader_notification_download_install = 2131689939;
	public static final int tt_appdownloader_notification_download_open = 2131689940;
	public static final int tt_appdownloader_notification_download_pause = 2131689941;
	public static final int tt_appdownloader_notification_download_restart = 2131689942;
	public static final int tt_appdownloader_notification_download_resume = 2131689943;
	public static final int tt_appdownloader_notification_download_space_failed = 2131689944;
	public static final int tt_appdownloader_notification_download_waiting_net = 2131689945;
	public static final int tt_appdownloader_notification_download_waiting_wifi = 2131689946;
	public static final int tt_appdownloader_notification_downloading = 2131689947;
	public static final int tt_appdownloader_notification_install_finished_open = 2131689948;
	public static final int tt_appdownloader_notification_insufficient_space_error = 2131689949;
	public static final int tt_appdownloader_notification_need_wifi_for_size = 2131689950;
	public static final int tt_appdownloader_notification_no_internet_error = 2131689951;
	public static final int tt_appdownloader_notification_no_wifi_and_in_net = 2131689952;
	public static final int tt_appdownloader_notification_paused_in_background = 2131689953;
	public static final int tt_appdownloader_notification_pausing = 2131689954;
	public static final int tt_appdownloader_notification_prepare = 2131689955;
	public static final int tt_appdownloader_notification_request_btn_no = 2131689956;
	public static final int tt_appdownloader_notification_request_btn_yes = 2131689957;
	public static final int tt_appdownloader_notification_request_message = 2131689958;
	public static final int tt_appdownloader_notification_request_title = 2131689959;
	public static final int tt_appdownloader_notification_waiting_download_complete_handler = 2131689960;
	public static final int tt_appdownloader_resume_in_wifi = 2131689961;
	public static final int tt_appdownloader_tip = 2131689962;
	public static final int tt_appdownloader_wifi_recommended_body = 2131689963;
	public static final int tt_appdownloader_wifi_recommended_title = 2131689964;
	public static final int tt_appdownloader_wifi_required_body = 2131689965;
	public static final int tt_appdownloader_wifi_required_title = 2131689966;
	/**
	 * A blank final with no initializer, so the language requires exactly one assignment in a
	 * static initializer, given in the block that follows. Because it is not a constant
	 * expression, readers load its value from this class, and it cannot serve as a switch case
	 * label or annotation value.
	 */
	public static final int fun_ad_interaction_type_browser;
	static {
		 // Static blocks run in textual order when the class is initialized, and reading a blank
		 // final like this one from another class triggers that initialization, unlike reading the
		 // inline constants above.
		 fun_ad_interaction_type_browser = 2131689591;
	}
	public static final int fun_ad_interaction_type_dial;
	static {
		 fun_ad_interaction_type_dial = 2131689592;
	}
	public static final int fun_ad_interaction_type_download;
	static {
		 fun_ad_interaction_type_download = 2131689593;
	}
	public static final int fun_ad_interaction_type_downloading;
	static {
		 fun_ad_interaction_type_downloading = 2131689594;
	}
	/**
	 * Assigned 2131689595, one above fun_ad_interaction_type_downloading; the seven blank finals
	 * take consecutive values from 2131689591 to 2131689597, just below the inline
	 * fun_ad_interaction_type_redownload at 2131689598.
	 */
	public static final int fun_ad_interaction_type_downloading_without_progress;
	static {
		 fun_ad_interaction_type_downloading_without_progress = 2131689595;
	}
	public static final int fun_ad_interaction_type_install;
	static {
		 fun_ad_interaction_type_install = 2131689596;
	}
	public static final int fun_ad_interaction_type_open;
	static {
		 // The last assignment in the class; once this block finishes, class initialization is
		 // complete and every field keeps its value from then on.
		 fun_ad_interaction_type_open = 2131689597;
	}
}
