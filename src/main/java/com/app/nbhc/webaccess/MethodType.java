package com.app.nbhc.webaccess;

/**
 * HTTP verbs; toString() is the name passed to setRequestMethod.
 */
public enum MethodType {
    POST
}
