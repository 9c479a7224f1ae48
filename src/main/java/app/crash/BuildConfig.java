package app.crash;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.global";
  public static final String BUILD_TYPE = "release";
  public static final String CHANNEL = "google";
  public static final int VERSION_CODE = 454;
  public static final String VERSION_NAME = "2.3.2";
  public static final String API_BASE_URL = "https://api.example/";
  public static final String APP_KEY = "<app-key>";
  public static final String FLAVOR = "standard";
  public static final String S3_BASE_URL = "https://storage.example/";
  public static final String YODO = "<identity-pool-id>";
  public static final String DOMAIN = "app.example";
  public static final int SCHEMA_VERSION = 1;
}
