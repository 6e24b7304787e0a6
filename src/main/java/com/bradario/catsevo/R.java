package com.bradario.catsevo;

public final class R {
  private R() {}

  public static final class color {
    public static int ic_background_color = 2130968663;

    private color() {}
  }

  public static final class drawable {
    public static int ic_launcher = 2131099783;

    public static int ic_launcher_background = 2131099784;

    public static int ic_launcher_foreground = 2131099785;

    public static int ic_launcher_round = 2131099786;

    private drawable() {}
  }

  public static final class string {
    public static int admob_banner_id = 2131558428;

    public static int admob_full_id = 2131558429;

    public static int admob_id = 2131558430;

    public static int admob_reward_ad_id = 2131558431;

    public static int app_name = 2131558438;

    public static int com_google_firebase_crashlytics_mapping_file_id = 2131558449;

    public static int com_google_firebase_crashlytics_version_control_info = 2131558450;

    public static int default_web_client_id = 2131558473;

    public static int earn = 2131558478;

    public static int facebook_app_id = 2131558480;

    public static int firebase_database_url = 2131558485;

    public static int gcm_defaultSenderId = 2131558486;

    public static int google_api_key = 2131558487;

    public static int google_app_id = 2131558488;

    public static int google_crash_reporting_api_key = 2131558489;

    public static int google_license_key = 2131558490;

    public static int google_storage_bucket = 2131558491;

    public static int project_id = 2131558553;

    public static int test_admob_banner_id = 2131558569;

    public static int test_admob_full_id = 2131558570;

    public static int test_admob_reward_ad_id = 2131558571;

    private string() {}
  }

  public static final class style {
    public static int AppTheme = 2131623941;

    public static int GdxTheme = 2131624114;

    private style() {}
  }
}
