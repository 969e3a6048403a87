package loading;

/**
 * What one SCAR load is for: the placement it fills, the Mobile Ads unit that serves it, and the
 * query id and ad string of the request.
 */
public final class AdRequestInfo {
    public final String placementId;
    public final String queryId;
    public final String adUnitId;
    public final String adString;

    /**
     * Stores the four values as given; none is checked, so any of them may be null.
     */
    public AdRequestInfo(String placementId, String queryId, String adUnitId, String adString) {
        this.placementId = placementId;
        this.queryId = queryId;
        this.adUnitId = adUnitId;
        this.adString = adString;
    }
}
