package com.common;

public final class R {
	public static final class anim {
		public static final int fade_in_center = 0x7f040019;
		public static final int fade_out_center = 0x7f04001b;
		public static final int slide_in_bottom = 0x7f04002a;
		public static final int slide_in_top = 0x7f04002e;
		public static final int slide_out_bottom = 0x7f040030;
		public static final int slide_out_top = 0x7f040034;
	}
	public static final class attr {
		public static final int actualImageScaleType = 0x7f0100bb;
		public static final int auto_play = 0x7f0100eb;
		public static final int backgroundImage = 0x7f0100bc;
		public static final int border_color = 0x7f01008b;
		public static final int border_width = 0x7f01008a;
		public static final int bottom_border_color = 0x7f010118;
		public static final int bottom_border_height = 0x7f010117;
		public static final int divider_color = 0x7f010113;
		public static final int divider_height = 0x7f010115;
		public static final int divider_width = 0x7f010116;
		public static final int fadeDuration = 0x7f0100b0;
		public static final int failureImage = 0x7f0100b6;
		public static final int failureImageScaleType = 0x7f0100b7;
		public static final int font_type = 0x7f010120;
		public static final int indicator_color = 0x7f010112;
		public static final int indicator_thickness = 0x7f010114;
		public static final int layoutManager = 0x7f0100fb;
		public static final int overlayImage = 0x7f0100bd;
		public static final int padding_bottom = 0x7f01011d;
		public static final int padding_left = 0x7f01011f;
		public static final int padding_right = 0x7f01011e;
		public static final int padding_top = 0x7f01011c;
		public static final int placeholderImage = 0x7f0100b2;
		public static final int placeholderImageScaleType = 0x7f0100b3;
		public static final int pressedStateOverlayImage = 0x7f0100be;
		public static final int progressBarAutoRotateInterval = 0x7f0100ba;
		public static final int progressBarImage = 0x7f0100b8;
		public static final int progressBarImageScaleType = 0x7f0100b9;
		public static final int pstsDividerColor = 0x7f0100e0;
		public static final int pstsDividerPadding = 0x7f0100e3;
		public static final int pstsIndicatorColor = 0x7f0100de;
		public static final int pstsIndicatorHeight = 0x7f0100e1;
		public static final int pstsScrollOffset = 0x7f0100e7;
		public static final int pstsShouldExpand = 0x7f0100e9;
		public static final int pstsTabBackground = 0x7f0100e8;
		public static final int pstsTabPaddingBottom = 0x7f0100e6;
		public static final int pstsTabPaddingLeftRight = 0x7f0100e4;
		public static final int pstsTabPaddingTop = 0x7f0100e5;
		public static final int pstsTextAllCaps = 0x7f0100ea;
		public static final int pstsUnderlineColor = 0x7f0100df;
		public static final int pstsUnderlineHeight = 0x7f0100e2;
		public static final int retryImage = 0x7f0100b4;
		public static final int retryImageScaleType = 0x7f0100b5;
		public static final int reverseLayout = 0x7f0100fd;
		public static final int roundAsCircle = 0x7f0100bf;
		public static final int roundBottomLeft = 0x7f0100c4;
		public static final int roundBottomRight = 0x7f0100c3;
		public static final int roundTopLeft = 0x7f0100c1;
		public static final int roundTopRight = 0x7f0100c2;
		public static final int roundWithOverlayColor = 0x7f0100c5;
		public static final int roundedCornerRadius = 0x7f0100c0;
		public static final int roundingBorderColor = 0x7f0100c7;
		public static final int roundingBorderWidth = 0x7f0100c6;
		public static final int spanCount = 0x7f0100fc;
		public static final int stackFromEnd = 0x7f0100fe;
		public static final int switch_circle = 0x7f010111;
		public static final int switch_isOpen = 0x7f010110;
		public static final int switch_themeColor = 0x7f01010f;
		public static final int text_color = 0x7f01011a;
		public static final int text_select_color = 0x7f01011b;
		public static final int text_size = 0x7f010119;
		public static final int viewAspectRatio = 0x7f0100b1;
	}
	public static final class color {
		public static final int black_overlay = 0x7f0b007c;
		public static final int card_shadow = 0x7f0b0080;
		public static final int color_none = 0x7f0b0085;
		public static final int item_press_bg = 0x7f0b00af;
		public static final int selector_base_item = 0x7f0b00f7;
		public static final int selector_base_list = 0x7f0b00f8;
		public static final int white = 0x7f0b00e9;
		public static final int white_overlay = 0x7f0b00ed;
	}
	public static final class dimen {
		public static final int default_center_margin = 0x7f070123;
		public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f07012f;
	}
	public static final class drawable {
		public static final int background_tab = 0x7f020209;
		public static final int no_photo = 0x7f0203eb;
		public static final int selector_base_item = 0x7f020422;
		public static final int selector_base_list = 0x7f020423;
		public static final int selector_base_recycler = 0x7f020424;
		public static final int selector_dialog_button_bg = 0x7f020427;
		public static final int shape_dialog_bg = 0x7f020436;
		public static final int shape_left_shadow_default = 0x7f02043b;
	}
	public static final class id {
		public static final int btn_cancel = 0x7f0c0401;
		public static final int btn_confirm = 0x7f0c0087;
		public static final int item_touch_helper_previous_elevation = 0x7f0c0009;
		public static final int tv_message = 0x7f0c00a5;
		public static final int tv_title = 0x7f0c0133;
	}
	public static final class integer {
		public static final int animation_default_duration = 0x7f0a0007;
	}
	public static final class layout {
		public static final int dialog_default = 0x7f030102;
		public static final int dialog_default_message = 0x7f030103;
		public static final int layout_default_loading_footer = 0x7f03018b;
	}
	public static final class string {
		public static final int app_name = 0x7f060101;
		public static final int loading = 0x7f060192;
		public static final int loading_finish = 0x7f060194;
	}
	public static final class style {
		public static final int Dialog = 0x7f09004f;
		public static final int base_dialog_ani = 0x7f0900da;
		public static final int base_text = 0x7f0900db;
	}
	public static final class styleable {
		public static final int[] GenericDraweeView = {
			0x7f0100b0, 0x7f0100b1, 0x7f0100b2, 0x7f0100b3,
			0x7f0100b4, 0x7f0100b5, 0x7f0100b6, 0x7f0100b7,
			0x7f0100b8, 0x7f0100b9, 0x7f0100ba, 0x7f0100bb,
			0x7f0100bc, 0x7f0100bd, 0x7f0100be, 0x7f0100bf,
			0x7f0100c0, 0x7f0100c1, 0x7f0100c2, 0x7f0100c3,
			0x7f0100c4, 0x7f0100c5, 0x7f0100c6, 0x7f0100c7
		};
		public static final int GenericDraweeView_fadeDuration = 0;
		public static final int GenericDraweeView_actualImageScaleType = 11;
		public static final int GenericDraweeView_backgroundImage = 12;
		public static final int GenericDraweeView_overlayImage = 13;
		public static final int GenericDraweeView_pressedStateOverlayImage = 14;
		public static final int GenericDraweeView_roundAsCircle = 15;
		public static final int GenericDraweeView_roundedCornerRadius = 16;
		public static final int GenericDraweeView_roundTopLeft = 17;
		public static final int GenericDraweeView_roundTopRight = 18;
		public static final int GenericDraweeView_roundBottomRight = 19;
		public static final int GenericDraweeView_roundBottomLeft = 20;
		public static final int GenericDraweeView_roundWithOverlayColor = 21;
		public static final int GenericDraweeView_roundingBorderWidth = 22;
		public static final int GenericDraweeView_roundingBorderColor = 23;
		public static final int GenericDraweeView_placeholderImage = 2;
		public static final int GenericDraweeView_placeholderImageScaleType = 3;
		public static final int GenericDraweeView_retryImage = 4;
		public static final int GenericDraweeView_retryImageScaleType = 5;
		public static final int GenericDraweeView_failureImage = 6;
		public static final int GenericDraweeView_failureImageScaleType = 7;
		public static final int GenericDraweeView_progressBarImage = 8;
		public static final int GenericDraweeView_progressBarAutoRotateInterval = 10;
		public static final int GenericDraweeView_progressBarImageScaleType = 9;
		public static final int GenericDraweeView_viewAspectRatio = 1;
		public static final int[] PagerSlidingTabStrip = {
			0x7f0100de, 0x7f0100df, 0x7f0100e0, 0x7f0100e1,
			0x7f0100e2, 0x7f0100e3, 0x7f0100e4, 0x7f0100e5,
			0x7f0100e6, 0x7f0100e7, 0x7f0100e8, 0x7f0100e9,
			0x7f0100ea
		};
		public static final int PagerSlidingTabStrip_pstsIndicatorColor = 0;
		public static final int PagerSlidingTabStrip_pstsUnderlineColor = 1;
		public static final int PagerSlidingTabStrip_pstsDividerColor = 2;
		public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 3;
		public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 4;
		public static final int PagerSlidingTabStrip_pstsDividerPadding = 5;
		public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 6;
		public static final int PagerSlidingTabStrip_pstsTabPaddingTop = 7;
		public static final int PagerSlidingTabStrip_pstsTabPaddingBottom = 8;
		public static final int PagerSlidingTabStrip_pstsScrollOffset = 9;
		public static final int PagerSlidingTabStrip_pstsTabBackground = 10;
		public static final int PagerSlidingTabStrip_pstsShouldExpand = 11;
		public static final int PagerSlidingTabStrip_pstsTextAllCaps = 12;
		public static final int[] CircleImageView = {
			0x7f01008a, 0x7f01008b
		};
		public static final int CircleImageView_border_width = 0;
		public static final int CircleImageView_border_color = 1;
		public static final int[] PowerImageView = {
			0x7f0100eb
		};
		public static final int PowerImageView_auto_play = 0;
		public static final int[] RecyclerView = {
			0x010100c4, 0x7f0100fb, 0x7f0100fc, 0x7f0100fd,
			0x7f0100fe
		};
		public static final int RecyclerView_android_orientation = 0;
		public static final int RecyclerView_layoutManager = 1;
		public static final int RecyclerView_spanCount = 2;
		public static final int RecyclerView_reverseLayout = 3;
		public static final int RecyclerView_stackFromEnd = 4;
		public static final int[] SlideSwitch = {
			0x7f01010f, 0x7f010110, 0x7f010111
		};
		public static final int SlideSwitch_switch_themeColor = 0;
		public static final int SlideSwitch_switch_isOpen = 1;
		public static final int SlideSwitch_switch_circle = 2;
		public static final int[] SlidingTabLayout = {
			0x7f010112, 0x7f010113, 0x7f010114, 0x7f010115,
			0x7f010116, 0x7f010117, 0x7f010118, 0x7f010119,
			0x7f01011a, 0x7f01011b, 0x7f01011c, 0x7f01011d,
			0x7f01011e, 0x7f01011f, 0x7f010120
		};
		public static final int SlidingTabLayout_indicator_color = 0;
		public static final int SlidingTabLayout_divider_color = 1;
		public static final int SlidingTabLayout_indicator_thickness = 2;
		public static final int SlidingTabLayout_divider_height = 3;
		public static final int SlidingTabLayout_divider_width = 4;
		public static final int SlidingTabLayout_bottom_border_height = 5;
		public static final int SlidingTabLayout_bottom_border_color = 6;
		public static final int SlidingTabLayout_text_size = 7;
		public static final int SlidingTabLayout_text_color = 8;
		public static final int SlidingTabLayout_text_select_color = 9;
		public static final int SlidingTabLayout_padding_top = 10;
		public static final int SlidingTabLayout_padding_bottom = 11;
		public static final int SlidingTabLayout_padding_right = 12;
		public static final int SlidingTabLayout_padding_left = 13;
		public static final int SlidingTabLayout_font_type = 14;
	}
}
