package com.common.base.util;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtetra.geosafety.R;

import java.util.HashMap;
import java.util.Map;

public class VolleyErrorHelper {
    /**
     * Returns appropriate message which is to be displayed to the user
     * against the specified error object.
     *
     * @param error
     * @param context
     * @return
     */
    public static String getMessage(Object error, Context context) {
        // Checked first so timeouts get their own message; order matters because the later checks
        // are instanceof tests.
        if (error instanceof TimeoutError) {
            return context.getResources().getString(R.string.generic_server_down);
        } else if (isServerProblem(error)) {
            return handleServerError(error, context);
        } else if (isNetworkProblem(error)) {
            return context.getResources().getString(R.string.no_internet);
        }
        return context.getResources().getString(R.string.generic_error);
    }

    /**
     * Determines whether the error is related to network
     *
     * @param error
     * @return
     */
    private static boolean isNetworkProblem(Object error) {
        // NoConnectionError extends NetworkError, so the second test adds no new matches.
        return (error instanceof NetworkError) || (error instanceof NoConnectionError);
    }

    /**
     * Determines whether the error is related to server
     *
     * @param error
     * @return
     */
    private static boolean isServerProblem(Object error) {
        // AuthFailureError is grouped with server errors so it goes through the status-code
        // handling.
        return (error instanceof ServerError) || (error instanceof AuthFailureError);
    }

    /**
     * Handles the server error and returns a stock message for it.
     *
     * @param err
     * @param context
     * @return
     */
    private static String handleServerError(Object err, Context context) {
        VolleyError error = (VolleyError) err;
        NetworkResponse response = error.networkResponse;
        String msg = "";
        if (response != null) {
            switch (response.statusCode) {
                case 404:
                case 422:
                case 401:
                    try {
                        // server might return error like this { "error": "Some error occured" }
                        // Use "Gson" to parse the result
                        HashMap<String, String> result = new Gson().fromJson(new String(response.data),
                                new TypeToken<Map<String, String>>() {
                                }.getType());

                        // Both branches give the same message, so the parsed "error" value never
                        // reaches the user.
                        if (result != null && result.containsKey("error")) {
                            msg = context.getResources().getString(R.string.generic_server_down);
                        } else {
                            msg = context.getResources().getString(R.string.generic_server_down);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        msg =
                                context.getResources().getString(R.string.generic_server_down);
                    }
                    break;

                default:
                    msg = context.getResources().getString(R.string.generic_server_down);
                    break;
            }
        } else {
            // No response means no status code, so the generic message is used.
            msg = context.getResources().getString(R.string.generic_error);
        }
        return msg;
    }
}
