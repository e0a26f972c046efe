/*
 * Callback for Volley requests; requestType tells which request succeeded or failed.
 */
package com.dorbenia.in.Interfaces;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public interface VolleyResult {
    void volleySuccess(String requestType, JSONObject response);

    void volleyError(String requestType, VolleyError error);
}
