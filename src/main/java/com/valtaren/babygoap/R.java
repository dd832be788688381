package com.valtaren.babygoap;

public final class R {

    public static final class array {
        public static final int text_about = 2131165184;
        public static final int text_resume = 2131165185;
    }

    public static final class attr {
        public static final int buttonBarButtonStyle = 2130771969;
        public static final int buttonBarStyle = 2130771968;
    }

    public static final class color {
        public static final int black_overlay = 2131034112;
    }

    public static final class drawable {
        public static final int background_01 = 2130837504;
        public static final int background_02 = 2130837505;
        public static final int background_03 = 2130837506;
        public static final int background_04 = 2130837507;
        public static final int bk_title = 2130837508;
        public static final int g1 = 2130837509;
        public static final int g4 = 2130837510;
        public static final int ic_launcher = 2130837511;
        public static final int icon_001 = 2130837512;
        public static final int icon_002 = 2130837513;
        public static final int icon_003 = 2130837514;
        public static final int icon_004 = 2130837515;
        public static final int icon_005 = 2130837516;
        public static final int ios_button_blue = 2130837517;
        public static final int ios_button_blue_disable = 2130837518;
        public static final int ios_button_blue_normal = 2130837519;
        public static final int ios_button_blue_pressed = 2130837520;
        public static final int ios_button_normal = 2130837521;
        public static final int ios_button_pressed = 2130837522;
        public static final int s1_0 = 2130837523;
        public static final int s1_1 = 2130837524;
        public static final int s1_2 = 2130837525;
        public static final int s1_3 = 2130837526;
        public static final int s1_4 = 2130837527;
        public static final int s1_5 = 2130837528;
        public static final int s1_6 = 2130837529;
        public static final int s1_7 = 2130837530;
        public static final int s1_8 = 2130837531;
        public static final int s1_9 = 2130837532;
        public static final int s1_a = 2130837533;
        public static final int s1_b = 2130837534;
        public static final int s1_c = 2130837535;
        public static final int s1_d = 2130837536;
        public static final int s1_e = 2130837537;
        public static final int s1_f = 2130837538;
        public static final int s1_g = 2130837539;
        public static final int s1_h = 2130837540;
        public static final int s1_i = 2130837541;
        public static final int s1_j = 2130837542;
        public static final int s1_k = 2130837543;
        public static final int s1_l = 2130837544;
        public static final int s1_m = 2130837545;
        public static final int s1_n = 2130837546;
        public static final int s1_o = 2130837547;
        public static final int s1_p = 2130837548;
        public static final int s1_q = 2130837549;
        public static final int s1_r = 2130837550;
        public static final int s1_s = 2130837551;
        public static final int s1_t = 2130837552;
        public static final int s1_u = 2130837553;
        public static final int s1_v = 2130837554;
        public static final int s1_w = 2130837555;
        public static final int s1_x = 2130837556;
        public static final int s1_y = 2130837557;
        public static final int s1_z = 2130837558;
        public static final int s2_0 = 2130837559;
        public static final int s2_1 = 2130837560;
        public static final int s2_2 = 2130837561;
        public static final int s2_3 = 2130837562;
        public static final int s2_4 = 2130837563;
        public static final int s2_5 = 2130837564;
        public static final int s2_6 = 2130837565;
        public static final int s2_7 = 2130837566;
        public static final int s2_8 = 2130837567;
        public static final int s2_9 = 2130837568;
        public static final int s2_a = 2130837569;
        public static final int s2_b = 2130837570;
        public static final int s2_c = 2130837571;
        public static final int s2_d = 2130837572;
        public static final int s2_e = 2130837573;
        public static final int s2_f = 2130837574;
        public static final int s2_g = 2130837575;
        public static final int s2_h = 2130837576;
        public static final int s2_i = 2130837577;
        public static final int s2_j = 2130837578;
        public static final int s2_k = 2130837579;
        public static final int s2_l = 2130837580;
        public static final int s2_m = 2130837581;
        public static final int s2_n = 2130837582;
        public static final int s2_o = 2130837583;
        public static final int s2_p = 2130837584;
        public static final int s2_q = 2130837585;
        public static final int s2_r = 2130837586;
        public static final int s2_s = 2130837587;
        public static final int s2_t = 2130837588;
        public static final int s2_u = 2130837589;
        public static final int s2_v = 2130837590;
        public static final int s2_w = 2130837591;
        public static final int s2_x = 2130837592;
        public static final int s2_y = 2130837593;
        public static final int s2_z = 2130837594;
        public static final int s3_0 = 2130837595;
        public static final int s3_1 = 2130837596;
        public static final int s3_2 = 2130837597;
        public static final int s3_3 = 2130837598;
        public static final int s3_4 = 2130837599;
        public static final int s3_5 = 2130837600;
        public static final int s3_6 = 2130837601;
        public static final int s3_7 = 2130837602;
        public static final int s3_8 = 2130837603;
        public static final int s3_9 = 2130837604;
        public static final int s4_0 = 2130837605;
        public static final int s4_1 = 2130837606;
        public static final int s4_2 = 2130837607;
        public static final int s4_3 = 2130837608;
        public static final int s4_4 = 2130837609;
        public static final int s4_5 = 2130837610;
        public static final int s4_6 = 2130837611;
        public static final int s4_7 = 2130837612;
        public static final int s4_8 = 2130837613;
        public static final int s4_9 = 2130837614;
        public static final int s5_0 = 2130837615;
        public static final int s5_1 = 2130837616;
        public static final int s5_2 = 2130837617;
        public static final int s5_3 = 2130837618;
        public static final int s5_4 = 2130837619;
        public static final int s5_5 = 2130837620;
        public static final int s5_6 = 2130837621;
        public static final int s5_7 = 2130837622;
        public static final int s5_8 = 2130837623;
        public static final int s5_9 = 2130837624;
        public static final int sx1_a = 2130837625;
        public static final int sx1_b = 2130837626;
        public static final int sx1_c = 2130837627;
        public static final int sx1_d = 2130837628;
        public static final int sx1_e = 2130837629;
        public static final int sx1_f = 2130837630;
        public static final int sx1_g = 2130837631;
        public static final int sx1_h = 2130837632;
        public static final int sx1_i = 2130837633;
        public static final int sx1_j = 2130837634;
        public static final int sx1_k = 2130837635;
        public static final int sx1_l = 2130837636;
        public static final int sx1_m = 2130837637;
        public static final int sx1_n = 2130837638;
        public static final int sx1_o = 2130837639;
        public static final int sx1_p = 2130837640;
        public static final int sx1_q = 2130837641;
        public static final int sx1_r = 2130837642;
        public static final int sx1_s = 2130837643;
        public static final int sx1_t = 2130837644;
        public static final int sx1_u = 2130837645;
        public static final int sx1_v = 2130837646;
        public static final int sx1_w = 2130837647;
        public static final int sx1_x = 2130837648;
        public static final int sx1_y = 2130837649;
        public static final int sx1_z = 2130837650;
    }

    public static final class id {
        public static final int btn_1 = 2131361798;
        public static final int btn_10 = 2131361811;
        public static final int btn_2 = 2131361799;
        public static final int btn_3 = 2131361800;
        public static final int btn_4 = 2131361801;
        public static final int btn_5 = 2131361802;
        public static final int btn_6 = 2131361803;
        public static final int btn_7 = 2131361808;
        public static final int btn_8 = 2131361809;
        public static final int btn_9 = 2131361810;
        public static final int btn_esc = 2131361794;
        public static final int btn_next = 2131361795;
        public static final int fl_top_bar = 2131361792;
        public static final int game_button_bar = 2131361796;
        public static final int game_frame = 2131361804;
        public static final int left_button_bar = 2131361806;
        public static final int main_layout = 2131361805;
        public static final int menu_about = 2131361825;
        public static final int menu_clear_history = 2131361827;
        public static final int menu_game1 = 2131361815;
        public static final int menu_game2 = 2131361816;
        public static final int menu_game3 = 2131361817;
        public static final int menu_game4 = 2131361818;
        public static final int menu_game5 = 2131361819;
        public static final int menu_game6 = 2131361820;
        public static final int menu_game7 = 2131361821;
        public static final int menu_help = 2131361823;
        public static final int menu_quit = 2131361829;
        public static final int menu_reset = 2131361828;
        public static final int menu_resume = 2131361824;
        public static final int menu_select = 2131361814;
        public static final int menu_settings = 2131361826;
        public static final int menu_view = 2131361822;
        public static final int report_frame = 2131361813;
        public static final int report_scroll_frame = 2131361812;
        public static final int right_button_bar = 2131361807;
        public static final int tv_label = 2131361793;
        public static final int tv_message = 2131361797;
    }

    public static final class layout {
        public static final int activity_main = 2130903040;
        public static final int activity_style2 = 2130903041;
        public static final int report = 2130903042;
    }

    public static final class menu {
        public static final int activity_main = 2131296256;
    }

    public static final class raw {
        public static final int all_letter = 2130968576;
        public static final int char_0 = 2130968577;
        public static final int char_1 = 2130968578;
        public static final int char_2 = 2130968579;
        public static final int char_3 = 2130968580;
        public static final int char_4 = 2130968581;
        public static final int char_5 = 2130968582;
        public static final int char_6 = 2130968583;
        public static final int char_7 = 2130968584;
        public static final int char_8 = 2130968585;
        public static final int char_9 = 2130968586;
        public static final int char_a = 2130968587;
        public static final int char_b = 2130968588;
        public static final int char_c = 2130968589;
        public static final int char_d = 2130968590;
        public static final int char_e = 2130968591;
        public static final int char_f = 2130968592;
        public static final int char_g = 2130968593;
        public static final int char_h = 2130968594;
        public static final int char_i = 2130968595;
        public static final int char_j = 2130968596;
        public static final int char_k = 2130968597;
        public static final int char_l = 2130968598;
        public static final int char_m = 2130968599;
        public static final int char_n = 2130968600;
        public static final int char_o = 2130968601;
        public static final int char_p = 2130968602;
        public static final int char_q = 2130968603;
        public static final int char_r = 2130968604;
        public static final int char_s = 2130968605;
        public static final int char_t = 2130968606;
        public static final int char_u = 2130968607;
        public static final int char_v = 2130968608;
        public static final int char_w = 2130968609;
        public static final int char_x = 2130968610;
        public static final int char_y = 2130968611;
        public static final int char_z = 2130968612;
        public static final int correct = 2130968613;
        public static final int correct_find = 2130968614;
        public static final int error_find = 2130968615;
        public static final int find_0 = 2130968616;
        public static final int find_1 = 2130968617;
        public static final int find_2 = 2130968618;
        public static final int find_3 = 2130968619;
        public static final int find_4 = 2130968620;
        public static final int find_5 = 2130968621;
        public static final int find_6 = 2130968622;
        public static final int find_7 = 2130968623;
        public static final int find_8 = 2130968624;
        public static final int find_9 = 2130968625;
        public static final int find_a = 2130968626;
        public static final int find_b = 2130968627;
        public static final int find_c = 2130968628;
        public static final int find_d = 2130968629;
        public static final int find_e = 2130968630;
        public static final int find_f = 2130968631;
        public static final int find_g = 2130968632;
        public static final int find_h = 2130968633;
        public static final int find_i = 2130968634;
        public static final int find_j = 2130968635;
        public static final int find_k = 2130968636;
        public static final int find_l = 2130968637;
        public static final int find_m = 2130968638;
        public static final int find_n = 2130968639;
        public static final int find_o = 2130968640;
        public static final int find_p = 2130968641;
        public static final int find_q = 2130968642;
        public static final int find_r = 2130968643;
        public static final int find_s = 2130968644;
        public static final int find_t = 2130968645;
        public static final int find_u = 2130968646;
        public static final int find_v = 2130968647;
        public static final int find_w = 2130968648;
        public static final int find_x = 2130968649;
        public static final int find_y = 2130968650;
        public static final int find_z = 2130968651;
        public static final int hz_chu1 = 2130968652;
        public static final int hz_da4 = 2130968653;
        public static final int hz_duo1 = 2130968654;
        public static final int hz_guan1 = 2130968655;
        public static final int hz_hou4 = 2130968656;
        public static final int hz_jin4 = 2130968657;
        public static final int hz_kai1 = 2130968658;
        public static final int hz_lai2 = 2130968659;
        public static final int hz_nei4 = 2130968660;
        public static final int hz_qian2 = 2130968661;
        public static final int hz_qu4 = 2130968662;
        public static final int hz_shang4 = 2130968663;
        public static final int hz_shao3 = 2130968664;
        public static final int hz_wai4 = 2130968665;
        public static final int hz_xia4 = 2130968666;
        public static final int hz_xiao3 = 2130968667;
        public static final int hz_you4 = 2130968668;
        public static final int hz_zhong1 = 2130968669;
        public static final int hz_zuo3 = 2130968670;
    }

    public static final class string {
        public static final int app_name = 2131099648;
        public static final int btn_text_esc = 2131099671;
        public static final int btn_text_next = 2131099672;
        public static final int menu_about = 2131099662;
        public static final int menu_clear_history = 2131099663;
        public static final int menu_game1 = 2131099654;
        public static final int menu_game2 = 2131099655;
        public static final int menu_game3 = 2131099656;
        public static final int menu_game4 = 2131099657;
        public static final int menu_game5 = 2131099658;
        public static final int menu_game6 = 2131099659;
        public static final int menu_game7 = 2131099660;
        public static final int menu_help = 2131099651;
        public static final int menu_quit = 2131099653;
        public static final int menu_reset = 2131099664;
        public static final int menu_resume = 2131099661;
        public static final int menu_select = 2131099649;
        public static final int menu_settings = 2131099652;
        public static final int menu_view = 2131099650;
        public static final int msg_ad_libitum = 2131099665;
        public static final int msg_begin_find = 2131099676;
        public static final int msg_correct_find = 2131099674;
        public static final int msg_digit = 2131099678;
        public static final int msg_end_find = 2131099677;
        public static final int msg_error_find = 2131099675;
        public static final int msg_esc = 2131099667;
        public static final int msg_label = 2131099669;
        public static final int msg_letter = 2131099679;
        public static final int msg_main = 2131099670;
        public static final int msg_next = 2131099668;
        public static final int text_no_history = 2131099673;
        public static final int version = 2131099666;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131230720;
        public static final int AppTheme = 2131230721;
    }

    public static final class styleable {
        public static final int ButtonBarContainerTheme_buttonBarButtonStyle = 1;
        public static final int ButtonBarContainerTheme_buttonBarStyle = 0;
        public static final int[] ButtonBarContainerTheme = {2130771968, 2130771969};
    }
}
