package com.selratec.song.entity;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * One tab of a CommonTabLayout: a title and, for the main screen's bottom bar, a selected and an
 * unselected icon (0 = no icon).
 */
public class MainItemEntity implements CustomTabEntity {
    private final String title;
    private final int selectedIcon;
    private final int unSelectedIcon;

    /**
     * A title-only tab; 0 for both icons means the tab has no icon.
     */
    public MainItemEntity(String title) {
        this(0, 0, title);
    }

    /**
     * Icon resources come first: the selected one, then the unselected one.
     */
    public MainItemEntity(int selectedIcon, int unSelectedIcon, String title) {
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
