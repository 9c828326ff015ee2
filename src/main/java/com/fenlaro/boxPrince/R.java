package com.fenlaro.boxPrince;

public final class R {
    public static final class array {
        public static final int filter_game_modes=0x7f040001;
        public static final int new_in_version_changes=0x7f040003;
        public static final int new_in_version_versioncode=0x7f040002;
        public static final int sl_game_modes=0x7f040000;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int sl_selector_color=0x7f070000;
    }
    public static final class drawable {
        public static final int button_cancel=0x7f020000;
        public static final int button_update=0x7f020001;
        public static final int cancel_focus=0x7f020002;
        public static final int cancel_normal=0x7f020003;
        public static final int icon=0x7f020004;
        public static final int popup_bg=0x7f020005;
        public static final int textbox=0x7f020006;
        public static final int textbox_focus=0x7f020007;
        public static final int textbox_normal=0x7f020008;
        public static final int toast_background=0x7f020009;
        public static final int update_focus=0x7f02000a;
        public static final int update_normal=0x7f02000b;
    }
    public static final class id {
        public static final int toast_char_content=0x7f080000;
    }
    public static final class layout {
        public static final int toast_message=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f05000f;
        public static final int credit=0x7f050010;
        public static final int sl_email=0x7f050004;
        public static final int sl_error_message_email_already_taken=0x7f05000c;
        public static final int sl_error_message_invalid_email_format=0x7f05000d;
        public static final int sl_error_message_name_already_taken=0x7f05000b;
        public static final int sl_error_message_network=0x7f05000a;
        public static final int sl_error_message_no_score_on_highscore_list=0x7f050008;
        public static final int sl_error_message_not_on_highscore_list=0x7f050009;
        public static final int sl_highscores=0x7f050001;
        public static final int sl_login=0x7f050003;
        public static final int sl_message_email_profile=0x7f05000e;
        public static final int sl_next=0x7f050006;
        public static final int sl_prev=0x7f050005;
        public static final int sl_profile=0x7f050000;
        public static final int sl_top=0x7f050007;
        public static final int sl_update_profile=0x7f050002;
    }
    public static final class style {
        public static final int sl_heading=0x7f060000;
        public static final int sl_normal=0x7f060002;
        public static final int sl_title_bar=0x7f060001;
    }
    public static final class styleable {
        public static final int[] MyCheckBox = new int[0];
        public static final int[] MyCheckBox_checkboxFocusedChecked = new int[0];
        public static final int[] MyCheckBox_checkboxFocusedNotChecked = new int[0];
        public static final int[] MyCheckBox_checkboxNotFocusedNotChecked = new int[0];
    }
}
