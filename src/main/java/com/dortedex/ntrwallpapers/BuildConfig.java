package com.dortedex.ntrwallpapers;

public final class BuildConfig {
}
