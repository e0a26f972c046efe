/*
 * Sends JSON POST or GET requests through one Volley request queue and hands each response or
 * error to the VolleyResult callback, tagged with the caller's requestType string. The queue is
 * static, so every instance shares it, and the first request made by any instance creates it. A
 * null callback means results are quietly dropped.
 */
package com.dorbenia.in.Common;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.dorbenia.in.Interfaces.VolleyResult;

import org.json.JSONObject;

public class VolleyService
{

	VolleyResult mResultCallback = null;
	Context mContext;
	/**
	 * Built from the application context, so the shared static queue holds no reference to
	 * whatever context a given instance was passed.
	 */
	private static RequestQueue queue;

	public VolleyService(VolleyResult resultCallback, Context context){
		mResultCallback = resultCallback;
		mContext = context;
	}

	/**
	 * requestType is never sent to the server; it only comes back in volleySuccess or volleyError
	 * so one callback can tell requests apart. Any exception while building or queueing the
	 * request is swallowed, and the caller then gets no callback at all.
	 */
	public void postDataVolley(final String requestType, String url, JSONObject sendObj){
		try {
			if (queue == null)
				queue = Volley.newRequestQueue(mContext.getApplicationContext());
			JsonObjectRequest jsonObj = new JsonObjectRequest(Request.Method.POST, url, sendObj,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							if (mResultCallback != null)
								mResultCallback.volleySuccess(requestType, response);

						}
					},
					new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							if (mResultCallback != null)
								mResultCallback.volleyError(requestType, error);
						}
					});
			queue.add(jsonObj);
		} catch (Exception e) {
		}
	}

	/**
	 * Works like postDataVolley, except it uses GET and sends no body.
	 */
	public void getDataVolley(final String requestType, String url){
		try {
			if (queue == null)
				queue = Volley.newRequestQueue(mContext.getApplicationContext());
			JsonObjectRequest jsonObj = new JsonObjectRequest(Request.Method.GET, url, null,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							if (mResultCallback != null)
								mResultCallback.volleySuccess(requestType, response);
						}
					},
					new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							if (mResultCallback != null)
								mResultCallback.volleyError(requestType, error);
						}
					});
			queue.add(jsonObj);
		} catch (Exception e) {
		}
	}

}
