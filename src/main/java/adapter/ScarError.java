package adapter;

/**
 * One SCAR load or show error: the Mobile Ads error code, the placement it happened for and a
 * message.
 */
public final class ScarError {
    public final int code;
    public final String placementId;
    public final String message;

    public ScarError(int code, String placementId, String message) {
        this.code = code;
        this.placementId = placementId;
        this.message = message;
    }

    @Override
    public String toString() {
        // Example: new ScarError(-1, "p1", "x") prints "ScarError{-1, p1, x}".
        return "ScarError{" + code + ", " + placementId + ", " + message + "}";
    }
}
