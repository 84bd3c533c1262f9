package com.torsabex.app;

/** @noinspection all*/
public final class R {

    private R() {
    }

    public static final class array {

        private array() {
        }

        public static int sort_options = 2130903041;
    }

    public static final class color {

        private color() {
        }

        public static int colorBackground = 2131099693;
        public static int colorDiscount = 2131099694;
        public static int colorDivider = 2131099695;
        public static int colorError = 2131099696;
        public static int colorGold = 2131099697;
        public static int colorNavy = 2131099698;
        public static int colorNavyMid = 2131099699;
        public static int colorOnBackground = 2131099700;
        public static int colorOnPrimary = 2131099701;
        public static int colorOnSurface = 2131099702;
        public static int colorPrimary = 2131099703;
        public static int colorPrimaryDark = 2131099704;
        public static int colorPrimaryVariant = 2131099705;
        public static int colorSky = 2131099706;
        public static int colorSkyLight = 2131099707;
        public static int colorSubText = 2131099708;
        public static int colorSuccess = 2131099709;
        public static int colorSuccessLight = 2131099710;
        public static int colorSurface = 2131099711;
        public static int colorWarning = 2131099712;
        public static int ic_launcher_background = 2131099780;
        public static int nav_item_color = 2131100432;
    }

    public static final class drawable {

        private drawable() {
        }

        public static int bg_avatar_circle = 2131230841;
        public static int bg_badge_new = 2131230842;
        public static int bg_button_primary = 2131230843;
        public static int bg_discount_badge = 2131230844;
        public static int bg_enroll_btn = 2131230845;
        public static int bg_fab_menu = 2131230846;
        public static int bg_icon_circle = 2131230847;
        public static int bg_icon_circle_green = 2131230848;
        public static int bg_input = 2131230849;
        public static int bg_menu_btn = 2131230850;
        public static int bg_nav_header = 2131230851;
        public static int bg_premium_header = 2131230852;
        public static int bg_search_header = 2131230853;
        public static int bg_section_accent = 2131230854;
        public static int bg_splash_logo = 2131230855;
        public static int bg_stats_pill = 2131230856;
        public static int bg_tab_active = 2131230857;
        public static int bg_thumbnail_gradient = 2131230858;
        public static int ic_arrow_back = 2131230974;
        public static int ic_launcher_background = 2131230979;
        public static int ic_launcher_foreground = 2131230980;
        public static int ic_menu_hamburger = 2131230984;
        public static int ic_whatsapp = 2131230991;
    }

    public static final class id {

        private id() {
        }

        public static int bannerViewPager = 2131361887;
        public static int bottomNav = 2131361896;
        public static int btnAction = 2131361901;
        public static int btnBack = 2131361902;
        public static int btnBannerCta = 2131361903;
        public static int btnBrowse = 2131361904;
        public static int btnCall = 2131361905;
        public static int btnChangePassword = 2131361906;
        public static int btnContinue = 2131361907;
        public static int btnEmail = 2131361908;
        public static int btnEnroll = 2131361909;
        public static int btnLogin = 2131361910;
        public static int btnLogout = 2131361911;
        public static int btnMenu = 2131361912;
        public static int btnPay = 2131361913;
        public static int btnRegister = 2131361914;
        public static int btnUpdate = 2131361915;
        public static int btnWhatsapp = 2131361916;
        public static int dotsIndicator = 2131361989;
        public static int drawerLayout = 2131361998;
        public static int drawer_courses = 2131361999;
        public static int drawer_help = 2131362000;
        public static int drawer_home = 2131362001;
        public static int drawer_my_courses = 2131362002;
        public static int drawer_profile = 2131362003;
        public static int drawer_share_app = 2131362004;
        public static int etEmail = 2131362019;
        public static int etName = 2131362020;
        public static int etNewPassword = 2131362021;
        public static int etOldPassword = 2131362022;
        public static int etPassword = 2131362023;
        public static int etPhone = 2131362024;
        public static int etSearch = 2131362025;
        public static int group_main = 2131362110;
        public static int group_other = 2131362111;
        public static int imgBanner = 2131362131;
        public static int imgCourse = 2131362132;
        public static int innerRecycler = 2131362137;
        public static int ivArrow = 2131362144;
        public static int ivLock = 2131362145;
        public static int ivPlay = 2131362146;
        public static int layoutEmpty = 2131362152;
        public static int layoutLock = 2131362153;
        public static int layoutPlay = 2131362154;
        public static int nav_courses = 2131362230;
        public static int nav_home = 2131362231;
        public static int nav_my_courses = 2131362232;
        public static int nav_profile = 2131362233;
        public static int navigationView = 2131362234;
        public static int playerView = 2131362286;
        public static int progressBar = 2131362292;
        public static int progressFill = 2131362293;
        public static int recyclerChapters = 2131362299;
        public static int recyclerCourses = 2131362300;
        public static int recyclerPopular = 2131362301;
        public static int spinnerSort = 2131362358;
        public static int swipeRefresh = 2131362384;
        public static int tvAmount = 2131362434;
        public static int tvAvatar = 2131362435;
        public static int tvBannerSubtitle = 2131362436;
        public static int tvBannerTag = 2131362437;
        public static int tvBannerTitle = 2131362438;
        public static int tvChapterTitle = 2131362439;
        public static int tvCount = 2131362440;
        public static int tvCourseTitle = 2131362441;
        public static int tvDescription = 2131362442;
        public static int tvDiscount = 2131362443;
        public static int tvDuration = 2131362444;
        public static int tvEmail = 2131362445;
        public static int tvEmpty = 2131362446;
        public static int tvFree = 2131362447;
        public static int tvLessonCount = 2131362448;
        public static int tvLogin = 2131362449;
        public static int tvMrp = 2131362450;
        public static int tvName = 2131362451;
        public static int tvOrderCount = 2131362452;
        public static int tvPhone = 2131362453;
        public static int tvPrice = 2131362454;
        public static int tvProgress = 2131362455;
        public static int tvSeeAllNew = 2131362456;
        public static int tvSeeAllPopular = 2131362457;
        public static int tvSignup = 2131362458;
        public static int tvTitle = 2131362459;
        public static int tvVideoTitle = 2131362460;
        public static int tvWhatsapp = 2131362461;
        public static int youtubeWebView = 2131362492;
    }

    public static final class layout {

        private layout() {
        }

        public static int activity_buy = 2131558428;
        public static int activity_course_detail = 2131558429;
        public static int activity_courses = 2131558430;
        public static int activity_help = 2131558431;
        public static int activity_home = 2131558432;
        public static int activity_login = 2131558433;
        public static int activity_my_courses = 2131558434;
        public static int activity_profile = 2131558435;
        public static int activity_register = 2131558436;
        public static int activity_splash = 2131558437;
        public static int activity_watch = 2131558438;
        public static int dialog_change_password = 2131558455;
        public static int item_banner = 2131558467;
        public static int item_chapter = 2131558468;
        public static int item_course = 2131558469;
        public static int item_course_featured = 2131558470;
        public static int item_course_horizontal = 2131558471;
        public static int item_my_course = 2131558472;
        public static int item_video = 2131558473;
        public static int nav_header_home = 2131558525;
    }

    public static final class menu {

        private menu() {
        }

        public static int bottom_nav_menu = 2131689472;
        public static int drawer_menu = 2131689473;
    }

    public static final class mipmap {

        private mipmap() {
        }

        public static int ic_launcher = 2131755008;
        public static int ic_launcher_foreground = 2131755009;
        public static int ic_launcher_round = 2131755010;
    }

    public static final class string {

        private string() {
        }

        public static int app_name = 2131951644;
        public static int razorpay_key = 2131951853;
    }

    public static final class style {

        private style() {
        }

        public static int NavItemTextAppearance = 2132017498;
        public static int PremiumCardStyle = 2132017513;
        public static int Theme_DarkAcademy = 2132017740;
        public static int Theme_DarkAcademy_Splash = 2132017741;
    }
}
