/*
 * Receives BackendServicesCall results: either the JSON response with its request code, or the
 * Volley error.
 */
package com.dortedex.ntrwallpapers.ProjectUtils;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public interface OnHandleServiceListener {
    void onServiceResponse(JSONObject response, Enums.RequestCode requestCode);

    void onServiceError(VolleyError error);
}
