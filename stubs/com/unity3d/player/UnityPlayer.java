package com.unity3d.player;

import android.app.Activity;

/** Stand-in for Unity's host class (Unity is not to be had): it prints each message. */
public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        System.out.println(gameObject + "." + methodName + ": " + message);
    }
}
