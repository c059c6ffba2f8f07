/*
 * Builds three system sans-serif typefaces (light, regular and bold) once at process start and
 * keeps them in static fields for the app's classes to read.
 */
package com.solrivo.fast.cpu.cooler.master.max.boost;

import android.app.Application;
import android.graphics.Typeface;

/**
 * Loads the typefaces that every screen reads, before any activity runs.
 */
public class AppAnaylatics extends Application {
    /**
     * These stay null until onCreate has run.
     */
    public static Typeface RobotoLight, RobotoRegular, RobotoBold;

    @Override
    public void onCreate() {
        super.onCreate();
        RobotoLight = Typeface.create("sans-serif-light", Typeface.NORMAL);
        RobotoRegular = Typeface.create("sans-serif", Typeface.NORMAL);
        RobotoBold = Typeface.create("sans-serif", Typeface.BOLD);
    }
}
