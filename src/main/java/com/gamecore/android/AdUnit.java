package com.gamecore.android;

/**
 * One configured unit. As an ad unit: unitId on network (0 AdMob, 1 Meta Audience Network,
 * 2 Unity, 4 AppLovin MAX), nativeFormat 1 serves a MAX native slot as an MREC, bannerStyle is the
 * AdMob banner mode (0 adaptive, 1 MREC, 2/3 adaptive collapsible bottom/top, 4/5 MREC
 * collapsible bottom/top). As a billing product: productId, type (0 subscription,
 * 2 consumable, other one-time non-consumable) and id, the number reported to billing listeners.
 */
public class AdUnit {
    public String unitId;
    public int network;
    public int nativeFormat;
    public int bannerStyle;

    public String productId;
    public int type;
    public int id;

    public AdUnit() {
    }

    /**
     * Leaves nativeFormat and bannerStyle at 0: a plain unit on the given network, with an
     * adaptive banner on AdMob.
     */
    public AdUnit(String unitId, int network) {
        this.unitId = unitId;
        this.network = network;
    }
}
