// Stand-in: replaces FacebookMediationAdapter of the AdMob Meta Audience Network mediation
// adapter (com.google.ads.mediation.facebook), which is not on the classpath. It only gives the
// class that AdRequest.Builder.addNetworkExtrasBundle keys the extras bundle by; it loads no ad.
package com.google.ads.mediation.facebook;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public class FacebookMediationAdapter implements MediationExtrasReceiver {
}
