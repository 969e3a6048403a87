package com.gamecore.android;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad configuration: the placement entries (list), further entries (extraList) and the Unity Ads
 * game id and test flag. An empty unityGameId keeps Unity Ads uninitialised.
 */
public class AdConfig {
    /**
     * Both lists start empty and are never null by default, so a config without entries iterates
     * over nothing.
     */
    public List<ConfigEntry> list = new ArrayList<>();
    public List<ConfigEntry> extraList = new ArrayList<>();
    public String unityGameId = "";
    public boolean unityTestMode;
}
