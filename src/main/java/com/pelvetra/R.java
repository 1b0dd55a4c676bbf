package com.pelvetra;

public final class R {
    public static final class color {
        public static final int black = 2131492937;
        public static final int btn_select_qrcode_h = 2131492954;
        public static final int btn_select_qrcode_nor = 2131492955;
        public static final int contents_text = 2131493016;
        public static final int darkgray = 2131493023;
        public static final int encode_view = 2131493038;
        public static final int gray = 2131493084;
        public static final int possible_result_points = 2131493249;
        public static final int result_minor_text = 2131493275;
        public static final int result_points = 2131493276;
        public static final int result_text = 2131493277;
        public static final int result_view = 2131493278;
        public static final int status_text = 2131493315;
        public static final int transparent = 2131493344;
        public static final int viewfinder_frame = 2131493358;
        public static final int viewfinder_mask = 2131493359;
        public static final int viewfinder_scan_line = 2131493360;
        public static final int white = 2131493361;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 2131296279;
        public static final int activity_vertical_margin = 2131296368;
        public static final int capture_btn1_margin_bottom = 2131296479;
        public static final int capture_btn2_margin_bottom = 2131296480;
        public static final int capture_btn_height = 2131296481;
        public static final int capture_btn_text_size = 2131296482;
        public static final int capture_btn_width = 2131296483;
        public static final int capture_title_text_size = 2131296484;
    }
    public static final class drawable {
        public static final int bg_btn_back = 2130837627;
        public static final int bg_btn_back_h = 2130837628;
        public static final int bg_btn_back_nor = 2130837629;
        public static final int bg_btn_select_qrcode = 2130837652;
        public static final int ic_launcher = 2130838093;
        public static final int qrcode_scan_line = 2130838264;
    }
    public static final class id {
        public static final int auto_foucs = 2131689485;
        public static final int btn = 2131689491;
        public static final int cancelTextView = 2131689496;
        public static final int decode = 2131689502;
        public static final int decode_failed = 2131689503;
        public static final int decode_succeeded = 2131689504;
        public static final int launch_product_query = 2131689529;
        public static final int preview_view = 2131689553;
        public static final int quit = 2131689556;
        public static final int restart_preview = 2131689559;
        public static final int return_scan_result = 2131689561;
        public static final int selectQRCodeTextView = 2131689714;
        public static final int titleTextView = 2131689589;
        public static final int viewfinder_view = 2131689601;
    }
    public static final class layout {
        public static final int activity_capture = 2130968605;
        public static final int activity_main = 2130968608;
    }
    public static final class raw {
        public static final int beep = 2131165184;
    }
    public static final class string {
        public static final int action_settings = 2131230953;
        public static final int app_name = 2131231064;
        public static final int general_back = 2131231348;
        public static final int general_select_qrcode = 2131231392;
        public static final int hello_world = 2131231406;
        public static final int payDetalAct_title = 2131231687;
        public static final int push_content_repair = 2131231812;
        public static final int scan_failed = 2131231908;
        public static final int scan_failed_not_found = 2131231909;
        public static final int scan_failed_out_of_memory = 2131231910;
        public static final int scan_text = 2131231911;
        public static final int title_text = 2131232250;
    }
    public static final class style {
        public static final int AppBaseTheme = 2131361966;
        public static final int AppTheme = 2131361859;
    }
}
