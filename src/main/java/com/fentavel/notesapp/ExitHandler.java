/*
 * Ends the whole app by killing its own process. The class is static and keeps no state.
 */
package com.fentavel.notesapp;

import android.os.Process;

/**
 * Ends the app on MainActivity's second back press.
 */
public final class ExitHandler {

    /** Ends the app's own process. */
    public static void onExit() {
        Process.killProcess(Process.myPid());
    }
}
