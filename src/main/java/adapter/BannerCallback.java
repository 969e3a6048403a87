package adapter;

/**
 * Events of a SCAR banner.
 */
public interface BannerCallback {
    /**
     * The banner was loaded into its layout.
     */
    void onBannerLoaded();

    void onBannerFailedToLoad(int errorCode, String message);

    void onBannerClicked();

    void onBannerImpression();
}
