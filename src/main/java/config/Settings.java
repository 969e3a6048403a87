package config;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings page answered by the settings URL. BaseApp only looks at whether it holds any
 * entry: an empty page (or none) hides the YouTube-music parts.
 */
public class Settings {
    public List<Object> values = new ArrayList<>();
    public List<Object> list = new ArrayList<>();
    public List<Object> extraList = new ArrayList<>();
}
