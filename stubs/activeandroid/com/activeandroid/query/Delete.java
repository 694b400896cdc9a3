// Small working replacement for the ORM's Delete, written from the app's callers: starts a DELETE on a model's table.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Delete {

    public Delete() {
    }

    public From from(Class<? extends Model> table) {
        return new From(table, true);
    }
}
