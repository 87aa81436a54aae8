/*
 * Adds nothing to the support FileProvider, which shares files through content URIs.
 */
package com.dortedex.ntrwallpapers.ProjectUtils;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
