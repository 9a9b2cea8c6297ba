/*
 * Stand-in for the Fast Android Networking library's listener, which no registry here serves.
 * Both calls arrive on the main thread.
 */
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface StringRequestListener {

    void onResponse(String response);

    void onError(ANError anError);
}
