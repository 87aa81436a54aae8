/*
 * Holds one wallpaper entry for list screens: an image location, a thumbnail, a JSON file
 * location, a name and a selection flag. It is Serializable, so instances can be put into an
 * Intent or Bundle as extras. The string fields start as empty strings rather than null.
 */
package com.dortedex.ntrwallpapers.Pojo;

import java.io.Serializable;

public class DashBoardItems implements Serializable {

    private String ImageName = "";
    private String ImageUrl = "";
    /**
     * Defaults to false, and ProjectMethods.getDashboardItems also sets it to false for every item
     * it builds.
     */
    private boolean isSelected;
    private String ThumbImage = "";
    private String JsonFileUrl = "";

    public String getImageName() {
        return ImageName;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getJsonFileUrl() {
        return JsonFileUrl;
    }

    public String getThumbImage() {
        return ThumbImage;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setImageName(String imageName) {
        ImageName = imageName;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public void setJsonFileUrl(String jsonFileUrl) {
        JsonFileUrl = jsonFileUrl;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setThumbImage(String thumbImage) {
        ThumbImage = thumbImage;
    }
}
