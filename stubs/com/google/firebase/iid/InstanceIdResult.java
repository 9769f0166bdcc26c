/*
 * A small stand-in for com.google.firebase.iid.InstanceIdResult, because Firebase is not served
 * here. It does the work locally (no server): it carries the token FirebaseInstanceId made.
 */
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
