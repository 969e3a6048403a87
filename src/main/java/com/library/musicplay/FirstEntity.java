package com.library.musicplay;

/**
 * Start-up configuration answered by the server (SongApi.getFirstInfo, read with Gson) and kept in
 * BaseApp.firstEntity. Until the answer arrives BaseApp builds a local one from the resource type
 * (mediaType) and level. The switches hold 0 for off and 1 for on; the *Config strings are the
 * URL, header and body templates of the stream resolvers (PlayUrlPresenter).
 */
public class FirstEntity {
    /**
     * Gson fills the fields by name, so a renamed field no longer receives its value from the
     * answer.
     */
    private int mediaType;
    private int level;
    private int adSwitch;
    private int bannerSwitch;
    private int interSwitch;
    private int nativeSwitch;
    private int adBanner;
    private int bannerType;
    private int adInterval;
    private int adOpenTime;
    private int rewardSwitch;
    private int rewardAdSwitch;
    private int rewardCount;
    private int count;
    private int tabCount;
    private int resourceType;
    private int latestVersionCode;
    private int updateFlag;
    private int noticeFlag;
    private int downloadMode;
    private int downloadLevel;
    private int downloadLimitSwitch;
    private int screenLockMode;
    private int videoFallback;
    private int sytm;
    private int h5Switch;
    private int h5AndroidSwitch;
    private int h5IosSwitch;
    private int h5IosNewSwitch;
    private int flvSwitch;
    private String updateMessage;
    private String noticeMessage;
    private String target;
    private String regionCodes;
    private String ytmusDisableCountry;
    private String encodedList;
    private String syncPackage;
    private String syncTitle;
    private String syncContent;
    private String slotUrl1;
    private String slotKey1;
    private String slotParam1;
    private String slotUrl2;
    private String slotKey2;
    private String slotParam2;
    private String slotUrl3;
    private String slotKey3;
    private String slotParam3;
    private String slotUrl4;
    private String slotKey4;
    private String slotParam4;
    private String h5UrlConfig;
    private String h5HeadersConfig;
    private String h5BodyConfig;
    private String h5AndroidUrlConfig;
    private String h5AndroidHeadersConfig;
    private String h5AndroidBodyConfig;
    private String iosUrlConfig;
    private String iosHeadersConfig;
    private String iosBodyConfig;
    private String iosBodyFallback;
    /**
     * Held as text, unlike the int switches.
     */
    private String iosFallbackFlag;
    private String iosNewUrlConfig;
    private String iosNewHeadersConfig;
    private String iosNewBodyConfig;
    private String flvUrlConfig;
    private String flvHeadersConfig;
    private String flvBodyConfig;

    /**
     * Used when the answer is read. Every switch the answer leaves out stays 0 (off).
     */
    public FirstEntity() {
    }

    /**
     * The local fallback sets only mediaType and level, so every switch is off and every string is
     * null.
     */
    public FirstEntity(int mediaType, int level) {
        this.mediaType = mediaType;
        this.level = level;
    }

    /** Turns the banner ads off for this session. */
    public void disableAdBanner() {
        this.bannerSwitch = 0;
    }

    /** Turns the interstitial (full-screen) ads off for this session. */
    public void disableAdInter() {
        this.interSwitch = 0;
    }

    /** Turns the native ads off for this session. */
    public void disableAdNative() {
        this.nativeSwitch = 0;
    }

    /** Turns the master ad switch on again (used when the account's resource type changes). */
    public void enableAdReview() {
        // Sets only the master switch. The banner, interstitial and native switches keep their
        // values, so one turned off above stays off.
        this.adSwitch = 1;
    }

    /**
     * The only setter. Other values change only through the disable and enable methods above.
     */
    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getMediaType() {
        return mediaType;
    }

    public int getLevel() {
        return level;
    }

    public int getAdSwitch() {
        return adSwitch;
    }

    public int getBannerSwitch() {
        return bannerSwitch;
    }

    public int getInterSwitch() {
        return interSwitch;
    }

    public int getNativeSwitch() {
        return nativeSwitch;
    }

    public int getAdBanner() {
        return adBanner;
    }

    public int getBannerType() {
        return bannerType;
    }

    public int getAdInterval() {
        return adInterval;
    }

    public int getAdOpenTime() {
        return adOpenTime;
    }

    public int getRewardSwitch() {
        return rewardSwitch;
    }

    public int getRewardAdSwitch() {
        return rewardAdSwitch;
    }

    public int getRewardCount() {
        return rewardCount;
    }

    public int getCount() {
        return count;
    }

    public int getTabCount() {
        return tabCount;
    }

    public int getResourceType() {
        return resourceType;
    }

    public int getLatestVersionCode() {
        return latestVersionCode;
    }

    public int getUpdateFlag() {
        return updateFlag;
    }

    public int getNoticeFlag() {
        return noticeFlag;
    }

    public int getDownloadMode() {
        return downloadMode;
    }

    public int getDownloadLevel() {
        return downloadLevel;
    }

    public int getDownloadLimitSwitch() {
        return downloadLimitSwitch;
    }

    public int getScreenLockMode() {
        return screenLockMode;
    }

    public int getVideoFallback() {
        return videoFallback;
    }

    public int getSytm() {
        return sytm;
    }

    public int getH5Switch() {
        return h5Switch;
    }

    public int getH5AndroidSwitch() {
        return h5AndroidSwitch;
    }

    public int getH5IosSwitch() {
        return h5IosSwitch;
    }

    public int getH5IosNewSwitch() {
        return h5IosNewSwitch;
    }

    public int getFlvSwitch() {
        return flvSwitch;
    }

    public String getUpdateMessage() {
        return updateMessage;
    }

    public String getNoticeMessage() {
        return noticeMessage;
    }

    public String getTarget() {
        return target;
    }

    public String getRegionCodes() {
        return regionCodes;
    }

    public String getYtmusDisableCountry() {
        return ytmusDisableCountry;
    }

    public String getEncodedList() {
        return encodedList;
    }

    public String getSyncPackage() {
        return syncPackage;
    }

    public String getSyncTitle() {
        return syncTitle;
    }

    public String getSyncContent() {
        return syncContent;
    }

    public String getSlotUrl1() {
        return slotUrl1;
    }

    public String getSlotKey1() {
        return slotKey1;
    }

    public String getSlotParam1() {
        return slotParam1;
    }

    public String getSlotUrl2() {
        return slotUrl2;
    }

    public String getSlotKey2() {
        return slotKey2;
    }

    public String getSlotParam2() {
        return slotParam2;
    }

    public String getSlotUrl3() {
        return slotUrl3;
    }

    public String getSlotKey3() {
        return slotKey3;
    }

    public String getSlotParam3() {
        return slotParam3;
    }

    public String getSlotUrl4() {
        return slotUrl4;
    }

    public String getSlotKey4() {
        return slotKey4;
    }

    public String getSlotParam4() {
        return slotParam4;
    }

    /**
     * This and the other *Config getters return null when the answer lacks the field, and always
     * for the local fallback object.
     */
    public String getH5UrlConfig() {
        return h5UrlConfig;
    }

    public String getH5HeadersConfig() {
        return h5HeadersConfig;
    }

    public String getH5BodyConfig() {
        return h5BodyConfig;
    }

    public String getH5AndroidUrlConfig() {
        return h5AndroidUrlConfig;
    }

    public String getH5AndroidHeadersConfig() {
        return h5AndroidHeadersConfig;
    }

    public String getH5AndroidBodyConfig() {
        return h5AndroidBodyConfig;
    }

    public String getIosUrlConfig() {
        return iosUrlConfig;
    }

    public String getIosHeadersConfig() {
        return iosHeadersConfig;
    }

    public String getIosBodyConfig() {
        return iosBodyConfig;
    }

    public String getIosBodyFallback() {
        return iosBodyFallback;
    }

    public String getIosFallbackFlag() {
        return iosFallbackFlag;
    }

    public String getIosNewUrlConfig() {
        return iosNewUrlConfig;
    }

    public String getIosNewHeadersConfig() {
        return iosNewHeadersConfig;
    }

    public String getIosNewBodyConfig() {
        return iosNewBodyConfig;
    }

    public String getFlvUrlConfig() {
        return flvUrlConfig;
    }

    public String getFlvHeadersConfig() {
        return flvHeadersConfig;
    }

    public String getFlvBodyConfig() {
        return flvBodyConfig;
    }
}
