/*
 * A small stand-in for com.google.firebase.iid.FirebaseInstanceId, because Firebase is not served
 * here. It does the work locally (no server): the token is a random UUID made on first use and kept
 * for the life of the process.
 */
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;

    private String token;

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public synchronized Task<InstanceIdResult> getInstanceId() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        String current = token;
        InstanceIdResult result = () -> current;
        return Tasks.forResult(result);
    }
}
