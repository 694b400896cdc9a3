// Small working replacement for the ORM's application base, written from the app's callers: opens the model database.
package com.activeandroid.app;

import com.activeandroid.Database;

public class Application extends android.app.Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Database.initialize(this);
    }
}
