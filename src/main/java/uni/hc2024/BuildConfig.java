package uni.hc2024;

public final class BuildConfig {
  public static final String APPLICATION_ID = "uni.hc2024";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final int VERSION_CODE = 320;
  public static final String VERSION_NAME = "3.2.0";
}
