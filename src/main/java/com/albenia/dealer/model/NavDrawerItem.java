package com.albenia.dealer.model;

/**
 * One row of the navigation drawer: its title and the drawable id of its icon (0 for none).
 */
public class NavDrawerItem {
    private String title;
    private int image_icon;

    /**
     * There are no setters, so title and icon are fixed once built.
     */
    public NavDrawerItem(String title, int image_icon) {
        this.title = title;
        this.image_icon = image_icon;
    }

    public String getTitle() {
        return title;
    }

    public int getImage_icon() {
        return image_icon;
    }
}
