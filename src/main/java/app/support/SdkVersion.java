package app.support;

/**
 * Reads the SDK version of the device through reflection; null when it is not available.
 */
public abstract class SdkVersion {

  public static final Integer SDK_VERSION;

  static {
    Integer version;
    try {
      Class<?> build = Class.forName("android.os.Build$VERSION");
      Object sdkVersion = build.getField("SDK_INT").get(null);
      version = sdkVersion instanceof Integer ? (Integer) sdkVersion : null;
    } catch (final Throwable ex) {
      version = null;
    }
    // Any reflection failure, a non-Integer value, or a value of 0 or less leaves this null.
    SDK_VERSION = version != null && version > 0 ? version : null;
  }
}
