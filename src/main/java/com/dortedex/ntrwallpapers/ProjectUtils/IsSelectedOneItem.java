/*
 * Callback interface with a single no-argument method, updateButtonVisibility.
 */
package com.dortedex.ntrwallpapers.ProjectUtils;

public interface IsSelectedOneItem {
    void updateButtonVisibility();
}
