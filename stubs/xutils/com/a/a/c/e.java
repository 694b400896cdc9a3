// Small working replacement for the HTTP library's HttpHandler.State, under the obfuscated name the app's callers use.
package com.a.a.c;

public enum e {
    WAITING, STARTED, LOADING, SUCCESS, FAILURE, CANCELLED
}
