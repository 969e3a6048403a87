package source;

import com.google.android.gms.ads.AdRequest;

import app.ads.AdRequestBuilderFactory;

/**
 * Builds the ad requests of the SCAR ads from the shared request factory, so every request carries
 * the same agent name and network extras.
 */
public final class AdRequestSource {
    public final AdRequestBuilderFactory factory;

    public AdRequestSource(AdRequestBuilderFactory factory) {
        this.factory = factory;
    }

    /**
     * Each call builds a new request; the factory's builder sets the agent name and extras.
     */
    public AdRequest newRequest() {
        return factory.buildRequest().build();
    }
}
