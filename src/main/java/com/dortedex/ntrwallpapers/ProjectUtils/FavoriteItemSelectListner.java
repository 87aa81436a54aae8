/*
 * Callback interface with a single no-argument method, onFavoriteSelected.
 */
package com.dortedex.ntrwallpapers.ProjectUtils;

public interface FavoriteItemSelectListner {
    void onFavoriteSelected();
}
