/*
 * Stand-in for the Fast Android Networking library's error, which no registry here serves: any
 * failed request (no connection, a status other than 2xx).
 */
package com.androidnetworking.error;

public class ANError extends Exception {

    public ANError(String message, Throwable cause) {
        super(message, cause);
    }
}
