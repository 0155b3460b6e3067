package com.umeng.message.push;

public final class R {
	private R() {}

	public static final class drawable {
		public static final int umeng_btn_blue = 0x7f0807c9;
		public static final int umeng_union_close = 0x7f0807ca;
		public static final int umeng_union_close2 = 0x7f0807cb;
		public static final int umeng_union_mark = 0x7f0807cc;
		public static final int umeng_union_mark2 = 0x7f0807cd;
		public static final int umeng_union_mark3 = 0x7f0807ce;
		public static final int umeng_union_sound_off = 0x7f0807cf;
		public static final int umeng_union_sound_on = 0x7f0807d0;

		private drawable() {}
	}
	public static final class id {
		public static final int um_interstitial_bottom = 0x7f0a107d;
		public static final int um_interstitial_btn_detail = 0x7f0a107e;
		public static final int um_interstitial_content = 0x7f0a107f;
		public static final int um_interstitial_frame = 0x7f0a1080;
		public static final int um_interstitial_iv_close = 0x7f0a1081;
		public static final int um_interstitial_iv_logo = 0x7f0a1082;
		public static final int um_interstitial_mark = 0x7f0a1083;
		public static final int um_interstitial_tv_content = 0x7f0a1084;
		public static final int um_interstitial_tv_title = 0x7f0a1085;
		public static final int umeng_fi_close = 0x7f0a1086;
		public static final int umeng_fi_img = 0x7f0a1087;
		public static final int umeng_fi_mark = 0x7f0a1088;
		public static final int upush_notification_app_name = 0x7f0a1091;
		public static final int upush_notification_banner = 0x7f0a1092;
		public static final int upush_notification_content = 0x7f0a1093;
		public static final int upush_notification_content_layout = 0x7f0a1094;
		public static final int upush_notification_date = 0x7f0a1095;
		public static final int upush_notification_large_iv = 0x7f0a1096;
		public static final int upush_notification_shade_iv = 0x7f0a1097;
		public static final int upush_notification_small_icon = 0x7f0a1098;
		public static final int upush_notification_title = 0x7f0a1099;
		public static final int upush_notification_top_layout = 0x7f0a109a;

		private id() {}
	}
	public static final class layout {
		public static final int umeng_fi_layout = 0x7f0d03b9;
		public static final int umeng_interstitial_btm_layout = 0x7f0d03ba;
		public static final int umeng_interstitial_layout = 0x7f0d03bb;
		public static final int upush_notification_banner_layout = 0x7f0d03bf;
		public static final int upush_notification_shade_layout = 0x7f0d03c0;

		private layout() {}
	}
	public static final class color {
		public static final int upush_notification_content_color = 0x7f06027b;
		public static final int upush_notification_title_color = 0x7f06027c;

		private color() {}
	}
	public static final class string {
		public static final int app_name = 0x7f12008c;
		public static final int umeng_btn_detail = 0x7f12063a;

		private string() {}
	}
}
