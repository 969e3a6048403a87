/*
 * Builds AdMob request builders that send the injected agent's name as the request agent and
 * attach an AdMob network-extras bundle that sets the query info type.
 */
package app.ads;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

import g7.AdRequestAgent;

public final class AdRequestBuilderFactory {
    public AdRequestAgent requestAgent;

    public AdRequestBuilderFactory(final AdRequestAgent requestAgent) {
        this.requestAgent = requestAgent;
    }

    /**
     * Each call returns a new builder, so a caller can add its own settings before calling build.
     */
    public final AdRequest.Builder buildRequest() {
        final AdRequest.Builder builder = new AdRequest.Builder().setRequestAgent(this.requestAgent.agentName);
        final Bundle requesterType5 = new Bundle();
        requesterType5.putString("query_info_type", "requester_type_5");
        return builder.addNetworkExtrasBundle(AdMobAdapter.class, requesterType5);
    }
}
