/*
 * Stand-in for the app's AESCrypt helper, whose source is not part of this rebuild. The app calls
 * AESCrypt.a(password, data) only from ProjectMethods.getDecryptedKey, with literal arguments that
 * hide a string. That string is deliberately NOT decoded: this stand-in contains no decoding or
 * cryptography at all and always refuses by throwing GeneralSecurityException, so
 * getDecryptedKey catches it and returns "".
 */
package com.dortedex.ntrwallpapers.ProjectUtils;

import java.security.GeneralSecurityException;

public class AESCrypt {

    /** Always throws; never decodes anything. */
    public static String a(String password, String data) throws GeneralSecurityException {
        throw new GeneralSecurityException("AESCrypt stand-in: decoding is not provided");
    }
}
