package com.android.internal.telephony;

/**
 * Compile stand-in for the phone's hidden telephony interface, which the two services reach by
 * reflection to end a call. android-all 15's copy lacks endCall(), so this one declares only that
 * member. On a phone, and under Robolectric, the framework's own copy is the one loaded.
 */
public interface ITelephony {
    boolean endCall();
}
