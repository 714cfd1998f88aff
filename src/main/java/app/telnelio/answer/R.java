package app.telnelio.answer;

public final class R {
    public static final class anim {
        public static final int inleft=0x7f040000;
        public static final int outright=0x7f040001;
        public static final int splash_animation=0x7f040002;
    }
    public static final class array {
        public static final int CountryCodes=0x7f090002;
        public static final int shake_level=0x7f090001;
        public static final int speed_arrays=0x7f090000;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int black=0x7f060002;
        public static final int brightBlue=0x7f060007;
        public static final int brightGreen=0x7f060006;
        public static final int brightRed=0x7f060005;
        public static final int darkBlue=0x7f060008;
        public static final int darkGray=0x7f060003;
        public static final int guid_text=0x7f06000b;
        public static final int lightGray=0x7f060004;
        public static final int offWhite=0x7f060001;
        public static final int transGray=0x7f06000a;
        public static final int transparent=0x7f060009;
        public static final int white=0x7f060000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070000;
        public static final int activity_vertical_margin=0x7f070001;
    }
    public static final class drawable {
        public static final int bg=0x7f020000;
        public static final int close=0x7f020001;
        public static final int ex_no=0x7f020002;
        public static final int ex_rate_us=0x7f020003;
        public static final int ex_yes=0x7f020004;
        public static final int h_help=0x7f020005;
        public static final int h_setting_button=0x7f020006;
        public static final int h_share=0x7f020007;
        public static final int h_top_bar=0x7f020008;
        public static final int hprivacy=0x7f020009;
        public static final int ic_launcher=0x7f02000a;
        public static final int icon_eca_144=0x7f02000b;
        public static final int off=0x7f02000c;
        public static final int on=0x7f02000d;
        public static final int onoff=0x7f02000e;
        public static final int proximity=0x7f02000f;
        public static final int see=0x7f020010;
        public static final int seprator=0x7f020011;
        public static final int set=0x7f020012;
        public static final int shake=0x7f020013;
        public static final int splash=0x7f020014;
        public static final int toggle_off=0x7f020015;
        public static final int toggle_on=0x7f020016;
    }
    public static final class id {
        public static final int LinearLayout_app=0x7f0c000f;
        public static final int LinearLayout_bottom=0x7f0c000b;
        public static final int LinearLayout_lower=0x7f0c000c;
        public static final int LinearLayout_settings_content=0x7f0c002e;
        public static final int LinearLayout_top=0x7f0c0006;
        public static final int LinearLayout_upper=0x7f0c0007;
        public static final int RelativeLayout02=0x7f0c0005;
        public static final int action_settings=0x7f0c0051;
        public static final int adViewContainer=0x7f0c000d;
        public static final int bg=0x7f0c0000;
        public static final int body=0x7f0c0001;
        public static final int btn_guide_proximity_working=0x7f0c0047;
        public static final int btn_guide_shake_=0x7f0c003f;
        public static final int btn_h_activation_status=0x7f0c0021;
        public static final int btn_help=0x7f0c0028;
        public static final int btn_privacy=0x7f0c002a;
        public static final int btn_settings_maincontent=0x7f0c0026;
        public static final int btn_share=0x7f0c0024;
        public static final int closebutton=0x7f0c0050;
        public static final int exit=0x7f0c0002;
        public static final int exit_cancel=0x7f0c0004;
        public static final int homepage_title=0x7f0c001e;
        public static final int interstital_framelayout=0x7f0c004e;
        public static final int interstital_webView_internal=0x7f0c000a;
        public static final int lineSeperatore_after_proximity_service_content=0x7f0c0048;
        public static final int lineSeperatore_sensorSelection=0x7f0c003c;
        public static final int linearLayout1=0x7f0c004d;
        public static final int ll_activation_status_btn=0x7f0c0020;
        public static final int ll_app_title=0x7f0c001d;
        public static final int ll_guide_proximity_guide=0x7f0c0010;
        public static final int ll_guide_shake_set_title=0x7f0c0014;
        public static final int ll_help_btn=0x7f0c0027;
        public static final int ll_help_privacy=0x7f0c0029;
        public static final int ll_home_bottom=0x7f0c0022;
        public static final int ll_home_buttons=0x7f0c001f;
        public static final int ll_homepage_content=0x7f0c001c;
        public static final int ll_settings_maincontent_btn=0x7f0c0025;
        public static final int ll_setttings_header=0x7f0c002f;
        public static final int ll_share_btn=0x7f0c0023;
        public static final int ll_text_content_shake_set=0x7f0c0016;
        public static final int privacy_scroll=0x7f0c002b;
        public static final int privacyaccept=0x7f0c002d;
        public static final int privacyweb=0x7f0c002c;
        public static final int rateus=0x7f0c0003;
        public static final int scrollView1=0x7f0c001a;
        public static final int scrollView1_settings_content=0x7f0c0031;
        public static final int settings_textView_ToggleBtn_content=0x7f0c0032;
        public static final int spinner_notificationbar_app_icon=0x7f0c004c;
        public static final int spinner_shake_level_test_value=0x7f0c0018;
        public static final int textView1=0x7f0c0019;
        public static final int textView1_shake_guide_title=0x7f0c0015;
        public static final int textView2=0x7f0c001b;
        public static final int textView_EnableDialog_proximity=0x7f0c003d;
        public static final int textView_EnableDialog_shake=0x7f0c0033;
        public static final int textView_Statusbar_Notification_dialog=0x7f0c004b;
        public static final int textView_dialog_how_proximity_works=0x7f0c0046;
        public static final int textView_dialog_speaker_proximity=0x7f0c0042;
        public static final int textView_dialog_speaker_shake=0x7f0c0037;
        public static final int textView_dialog_spinner_shake=0x7f0c003b;
        public static final int textView_dialog_vibration_proximity=0x7f0c0045;
        public static final int textView_dialog_vibration_shake=0x7f0c003a;
        public static final int textView_enable_speaker_shake=0x7f0c0035;
        public static final int textView_key_speaker_proximity=0x7f0c0040;
        public static final int textView_key_vibration_proximity=0x7f0c0043;
        public static final int textView_key_vibration_shake=0x7f0c0038;
        public static final int textView_proximity_guide_dialog=0x7f0c0013;
        public static final int textView_proximity_guide_title=0x7f0c0011;
        public static final int textView_shake_level_test_content=0x7f0c0017;
        public static final int textView_statusbar=0x7f0c004a;
        public static final int textView_statusbar_notification=0x7f0c0049;
        public static final int textView_title_settings=0x7f0c0030;
        public static final int text_content_proximity_guide=0x7f0c0012;
        public static final int toggleBtn_Speaker_Proximity=0x7f0c0041;
        public static final int toggleBtn_Speaker_shake=0x7f0c0036;
        public static final int toggleBtn_Vibration_proximity=0x7f0c0044;
        public static final int toggleBtn_Vibration_shake=0x7f0c0039;
        public static final int toggleButton_Service_Proximity=0x7f0c003e;
        public static final int toggleButton_Service_Shake=0x7f0c0034;
        public static final int webView_internal=0x7f0c0009;
        public static final int webView_intertital=0x7f0c004f;
        public static final int webView_lower=0x7f0c000e;
        public static final int webView_upper=0x7f0c0008;
    }
    public static final class layout {
        public static final int exitdialog=0x7f030000;
        public static final int guide_proximity_working=0x7f030001;
        public static final int guide_shake_set_working=0x7f030002;
        public static final int help=0x7f030003;
        public static final int home_page=0x7f030004;
        public static final int privacy_dialog=0x7f030005;
        public static final int privacypolicy=0x7f030006;
        public static final int settings_main_content=0x7f030007;
        public static final int splashdisplay=0x7f030008;
        public static final int vertical_layout=0x7f030009;
    }
    public static final class menu {
        public static final int main=0x7f0b0000;
    }
    public static final class raw {
        public static final int phone_hang_up=0x7f050000;
        public static final int phone_pick_up=0x7f050001;
    }
    public static final class string {
        public static final int action_settings=0x7f080001;
        public static final int ad_server_url=0x7f080003;
        public static final int app_name=0x7f080000;
        public static final int hello_world=0x7f080002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0a0000;
        public static final int AppTheme=0x7f0a0001;
        public static final int DialogAnimation=0x7f0a0002;
        public static final int customDialog=0x7f0a0003;
    }
}
