// Stand-in for com.google.android.gms.tasks.OnSuccessListener (play-services-tasks): the Play
// services AARs need the Play services APK, which a host JVM lacks.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
