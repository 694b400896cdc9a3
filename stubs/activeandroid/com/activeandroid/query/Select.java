// Small working replacement for the ORM's Select, written from the app's callers: starts a SELECT on a model's table.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {

    public Select() {
    }

    public From from(Class<? extends Model> table) {
        return new From(table, false);
    }
}
