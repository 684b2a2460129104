/*
 * Immutable description of one bottom navigation tab, built only through the constructor.
 * TabLayoutView reads the name for the label and switches between icon and pressIcon as the tab's
 * selection changes.
 */
package com.ralvato.tianqiforecast.entity;

/**
 * 底部导航的一项
 */
public class TabData {
    private String tag;
    private String name;
    private String iconUrl;
    private String pressIconUrl;
    /**
     * Drawable resource ids. selectTab passes them straight to setImageResource, so they must be
     * valid resources.
     */
    private int icon;
    private int pressIcon;

    public TabData(String tag, String name, String iconUrl, String pressIconUrl, int icon, int pressIcon) {
        this.tag = tag;
        this.name = name;
        this.iconUrl = iconUrl;
        this.pressIconUrl = pressIconUrl;
        this.icon = icon;
        this.pressIcon = pressIcon;
    }

    public String getTag() {
        return tag;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public int getPressIcon() {
        return pressIcon;
    }
}
