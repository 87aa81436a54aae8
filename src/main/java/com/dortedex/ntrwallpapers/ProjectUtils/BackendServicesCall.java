/*
 * Sends GET requests that return JSON objects through Volley and reports the outcome to an
 * OnHandleServiceListener. All instances share one request queue, created by the first constructor.
 * sendRequest first checks connectivity, then optionally shows a loading dialog, then queues the
 * request. On success the dialog is dismissed and the JSON is passed on with the caller's request
 * code, so one listener can tell several requests apart; on failure the dialog is dismissed too and
 * the VolleyError is passed on.
 */
package com.dortedex.ntrwallpapers.ProjectUtils;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

public class BackendServicesCall {
    private Context context;
    private ProgressDialog progressDialog;
    private static RequestQueue requestQueue;
    private OnHandleServiceListener listener;
    private boolean showProgress;

    public BackendServicesCall(Context context, OnHandleServiceListener listener, boolean showProgress) {
        this.context = context;
        this.listener = listener;
        this.showProgress = showProgress;
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
    }


    public void sendRequest(String url, final Enums.RequestCode requestCode, JSONObject requestBody, Request.Priority priority) {
        // With no connection, only a toast is shown and neither listener method is called.
        if (ProjectMethods.isNetworkAvailable(context)) {
            //loader
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Loading..");
            progressDialog.setCancelable(true);
            // The dialog is built on every call but shown only when the constructor asked for
            // progress.
            if (showProgress) {
                progressDialog.show();
            }

            JsonObjectRequest JsonRequest = new JsonObjectRequest(Request.Method.GET, url, requestBody,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            if (progressDialog.isShowing() && progressDialog != null) {
                                progressDialog.dismiss();
                            }

                            listener.onServiceResponse(response, requestCode);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    listener.onServiceError(error);
                    Log.e("Response Error", error.toString());

                }
            });

            // The timeout is 10 * 60000 = 600000 ms, which is ten minutes, with 0 retries, so a
            // failed or timed-out request reaches onServiceError once.
            JsonRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(JsonRequest);

        } else {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }
}
