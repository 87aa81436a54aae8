/*
 * Tells which request a BackendServicesCall response belongs to.
 */
package com.dortedex.ntrwallpapers.ProjectUtils;

public class Enums {
    public enum RequestCode {
        WallpaperTypes
        // add new enums here for your requests
    }
}
