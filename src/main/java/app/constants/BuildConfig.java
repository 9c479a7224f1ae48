package app.constants;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.valsalio.framework";
  public static final String BUILD_TYPE = "release";
  public static final String GOOGLE_API_KEY = "YOUR_GOOGLE_API_KEY";
  public static final String MAPBOX_TOKEN = "YOUR_MAPBOX_TOKEN";
}
