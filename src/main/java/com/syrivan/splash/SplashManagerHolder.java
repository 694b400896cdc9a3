/*
 * Holds the single SplashManager, created when getInstance first loads this class.
 */
package com.syrivan.splash;

class SplashManagerHolder{
    static final SplashManager INSTANCE = new SplashManager();
}
