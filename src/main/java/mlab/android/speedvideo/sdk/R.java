package mlab.android.speedvideo.sdk;

public final class R {

    public static final class string {

        public static final int app_name = 2131230777;
        public static final int brate = 2131234253;
        public static final int buffer = 2131234254;
        public static final int buffer_finish = 2131234255;
        public static final int cancel = 2131230779;
        public static final int current_dl = 2131234261;
        public static final int exit = 2131234263;
        public static final int finish_play = 2131234264;
        public static final int hint_full_screen_switch = 2131234267;
        public static final int initialize = 2131234268;
        public static final int live = 2131234269;
        public static final int max_dl = 2131234270;
        public static final int mediacontroller_play_pause = 2131234271;
        public static final int message = 2131234272;
        public static final int notice_install_youtube = 2131234277;
        public static final int notice_redirect_to_youtube = 2131234278;
        public static final int notices = 2131234279;
        public static final int option = 2131234280;
        public static final int pause = 2131234281;
        public static final int play = 2131234291;
        public static final int preparing = 2131234292;
        public static final int real_time_throughput = 2131234293;
        public static final int real_time_traffic = 2131234294;
        public static final int resolution1 = 2131234296;
        public static final int restartTest = 2131234297;
        public static final int retest = 2131234298;
        public static final int start_buffer = 2131234300;
        public static final int start_play = 2131234301;
        public static final int start_stuck = 2131234302;
        public static final int start_test = 2131234303;
        public static final int stoppingTest = 2131234304;
        public static final int stuck = 2131234307;
        public static final int sure = 2131234308;
        public static final int testing_ping = 2131234310;
        public static final int title = 2131234311;
        public static final int try2k = 2131234313;
        public static final int videoPrepareTimeOut = 2131234314;
        public static final int video_finish = 2131234315;
        public static final int video_layout_loading = 2131234316;
        public static final int video_layout_tip = 2131234317;
        public static final int video_location = 2131234318;
        public static final int videostate_reach_2_second = 2131234319;
        public static final int yt_ini_failure_end = 2131234333;
        public static final int yt_ini_failure_start = 2131234334;
    }

    public static final class mipmap {

        public static final int back = 2130903061;
        public static final int dial = 2130903094;
        public static final int download_hollow = 2130903100;
        public static final int download_solid = 2130903101;
        public static final int ic_launcher = 2130903149;
        public static final int ic_launcher_round = 2130903150;
        public static final int image1 = 2130903169;
        public static final int image2 = 2130903170;
        public static final int image3 = 2130903171;
        public static final int image4 = 2130903172;
        public static final int image5 = 2130903173;
        public static final int image6 = 2130903174;
        public static final int live = 2130903191;
        public static final int mediacontroller_pause = 2130903337;
        public static final int pause = 2130903367;
        public static final int ping_hollow = 2130903387;
        public static final int ping_solid = 2130903388;
        public static final int pointer = 2130903407;
        public static final int scrubber_control_disabled_holo = 2130903434;
        public static final int scrubber_control_focused_holo = 2130903435;
        public static final int scrubber_control_normal_holo = 2130903436;
        public static final int scrubber_control_pressed_holo = 2130903437;
        public static final int scrubber_primary_holo = 2130903438;
        public static final int scrubber_secondary_holo = 2130903439;
        public static final int shaft = 2130903454;
        public static final int view_bottom_bg = 2130903510;
        public static final int vmos = 2130903511;
        public static final int vmos_hollow = 2130903512;
        public static final int vmos_solid = 2130903513;
    }

    public static final class layout {

        public static final int event_item = 2130968859;
        public static final int mediacontroller = 2130968979;
        public static final int setting_fragment = 2130969152;
        public static final int speed_pingview = 2130969154;
        public static final int speedlite = 2130969155;
        public static final int testprepare = 2130969166;
        public static final int video_web_view = 2130969176;
        public static final int video_youtube_player_view = 2130969177;
        public static final int videoplay = 2130969178;
        public static final int videoview = 2130969179;
    }

    public static final class id {

        public static final int a_back = 2131627058;
        public static final int a_restart = 2131627087;
        public static final int a_try = 2131627059;
        public static final int bottom = 2131623986;
        public static final int button = 2131626247;
        public static final int chart = 2131627125;
        public static final int clickToStop = 2131627124;
        public static final int dialView = 2131627049;
        public static final int downloadImg = 2131627047;
        public static final int downloadText = 2131627048;
        public static final int downloadValue = 2131627045;
        public static final int downloadValueLayout = 2131627044;
        public static final int downloadValueUnit = 2131627046;
        public static final int end = 2131623992;
        public static final int eventList = 2131627126;
        public static final int image1 = 2131627080;
        public static final int image2 = 2131627081;
        public static final int image3 = 2131627082;
        public static final int image4 = 2131627083;
        public static final int image5 = 2131627084;
        public static final int image6 = 2131627085;
        public static final int imageSwitchLayout = 2131627078;
        public static final int image_back = 2131627030;
        public static final int image_share = 2131627031;
        public static final int image_switch_view = 2131627079;
        public static final int layoutFragment = 2131627026;
        public static final int left = 2131623996;
        public static final int live = 2131627123;
        public static final int main_dail_layout = 2131627032;
        public static final int main_table_layout = 2131627054;
        public static final int main_title_layout = 2131627029;
        public static final int main_video_play_parent = 2131627051;
        public static final int mediacontroller_play_pause = 2131626256;
        public static final int mediacontroller_seekbar = 2131626259;
        public static final int mediacontroller_time_current = 2131626257;
        public static final int mediacontroller_time_total = 2131626258;
        public static final int none = 2131624000;
        public static final int pingImg = 2131627038;
        public static final int pingText = 2131627039;
        public static final int pingValue = 2131627036;
        public static final int pingValueLayout = 2131627035;
        public static final int pingValueUnit = 2131627037;
        public static final int ping_imagepart = 2131627052;
        public static final int resultLayout = 2131627034;
        public static final int right = 2131623997;
        public static final int start = 2131623998;
        public static final int surface_view = 2131627127;
        public static final int testTime = 2131625916;
        public static final int text = 2131623975;
        public static final int title = 2131623977;
        public static final int top = 2131623999;
        public static final int videoContrainerLayout = 2131624600;
        public static final int videoIspName = 2131627055;
        public static final int videoplay_part = 2131627053;
        public static final int video_brate = 2131627057;
        public static final int video_resolution = 2131627056;
        public static final int video_test_progress = 2131627128;
        public static final int video_test_text = 2131627129;
        public static final int viewBackground = 2131627033;
        public static final int viewBottomBackground = 2131627050;
        public static final int vmosBarChart = 2131627042;
        public static final int vmosImg = 2131627041;
        public static final int vmosText = 2131627043;
        public static final int vmosValue = 2131627040;
        public static final int vmos_pic = 2131627086;
        public static final int webRootLayout = 2131627120;
        public static final int webView = 2131627121;
        public static final int youtube_fragment = 2131627122;
    }

    public static final class drawable {

        public static final int back = 2130837575;
        public static final int dial = 2130837767;
        public static final int download_hollow = 2130837776;
        public static final int download_solid = 2130837777;
        public static final int flatbutton_restart = 2130837805;
        public static final int flatbutton_try = 2130837806;
        public static final int ic_launcher = 2130837888;
        public static final int ic_launcher_background = 2130837889;
        public static final int ic_launcher_foreground = 2130837890;
        public static final int ic_launcher_round = 2130837891;
        public static final int image1 = 2130837944;
        public static final int image2 = 2130837945;
        public static final int image3 = 2130837946;
        public static final int image4 = 2130837947;
        public static final int image5 = 2130837948;
        public static final int image6 = 2130837949;
        public static final int live = 2130837994;
        public static final int mediacontroller_button = 2130838110;
        public static final int mediacontroller_pause = 2130838111;
        public static final int pause = 2130838356;
        public static final int ping_hollow = 2130838359;
        public static final int ping_solid = 2130838362;
        public static final int pointer = 2130838372;
        public static final int scrubber_control_disabled_holo = 2130838544;
        public static final int scrubber_control_focused_holo = 2130838545;
        public static final int scrubber_control_normal_holo = 2130838546;
        public static final int scrubber_control_pressed_holo = 2130838547;
        public static final int scrubber_control_selector_holo = 2130838548;
        public static final int scrubber_primary_holo = 2130838549;
        public static final int scrubber_progress_horizontal_holo_dark = 2130838550;
        public static final int scrubber_secondary_holo = 2130838551;
        public static final int shaft = 2130838579;
        public static final int view_bottom_bg = 2130838686;
        public static final int vmos = 2130838688;
        public static final int vmos_hollow = 2130838689;
        public static final int vmos_solid = 2130838690;
    }

    public static final class color {

        public static final int background = 2131492893;
        public static final int black = 2131492916;
        public static final int mediacontroller_bg = 2131493138;
        public static final int mediacontroller_bg_pressed = 2131493139;
        public static final int tab_text = 2131493376;
        public static final int text_color_default = 2131493288;
        public static final int text_color_default_dark = 2131493289;
        public static final int text_color_pressed = 2131493290;
        public static final int text_color_pressed_dark = 2131493291;
        public static final int text_color_selector = 2131493377;
        public static final int text_color_selector_select_all = 2131493378;
        public static final int transparent = 2131493304;
        public static final int white = 2131493341;
    }
}
