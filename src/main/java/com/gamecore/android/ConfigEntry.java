package com.gamecore.android;

import java.util.ArrayList;
import java.util.List;

/**
 * The ordered units of one placement key ("banner", "native", "inter", "reward", "open"). The
 * order is the fallback order of the placement's waterfall.
 */
public class ConfigEntry {
    public String key;
    public List<AdUnit> units = new ArrayList<>();

    public ConfigEntry() {
    }

    public ConfigEntry(String key, List<AdUnit> units) {
        this.key = key;
        // The given list is kept, not copied, and its order is the fallback order. Passing null
        // replaces the empty default.
        this.units = units;
    }
}
