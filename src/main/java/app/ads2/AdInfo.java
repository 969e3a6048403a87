/*
 * Plain mutable holder for an advertising id and a limit-ad-tracking flag, changed only through
 * its setters; the id starts null and the flag false.
 */
package app.ads2;

/**
 * Holds an advertising id and whether ad tracking is limited.
 */
public final class AdInfo {
  private String advertisingId;
  private boolean limitAdTracking;

  public final String getAdvertisingId() {
    return advertisingId;
  }

  public final boolean getLimitAdTracking() {
    return limitAdTracking;
  }

  public final void setAdvertisingId(String advertisingId) {
    this.advertisingId = advertisingId;
  }

  public final void setLimitAdTracking(boolean limitAdTracking) {
    this.limitAdTracking = limitAdTracking;
  }
}
