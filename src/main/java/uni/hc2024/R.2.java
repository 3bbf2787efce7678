package uni.hc2024;

public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}

    public static int icon=0x7f0700c3;
    public static int push=0x7f0700db;
    public static int push_small=0x7f0700dc;
    public static int splash=0x7f0700ec;
    public static int splash_for_android11=0x7f0700ed;
  }

  public static final class string {
    private string() {}

    public static int app_name=0x7f0f001d;
    public static int dcloud_permission_read_phone_state_message=0x7f0f00f2;
    public static int dcloud_permission_write_external_storage_message=0x7f0f00f3;
  }

  public static final class style {
    private style() {}

    public static int DCloudActivityTheme=0x7f1000ad;
    public static int DCloudActivityWithSPlashTheme=0x7f1000ae;
    public static int DCloudSplashTheme=0x7f1000af;
    public static int DCloudTranslucentTheme=0x7f1000b2;
  }
}
