package g7;

/**
 * The request agent name that every ad request built by AdRequestBuilderFactory carries.
 */
public final class AdRequestAgent {
    /**
     * Set once at construction; every built request carries this same value.
     */
    public final String agentName;

    public AdRequestAgent(String agentName) {
        this.agentName = agentName;
    }
}
