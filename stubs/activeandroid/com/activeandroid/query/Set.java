// Small working replacement for the ORM's Set, written from the app's callers: runs the UPDATE with the set values, then the where values, as parameters.
package com.activeandroid.query;

import com.activeandroid.Database;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Set {

    private final Class<? extends Model> type;
    private final String set;
    private String where;
    private final List<Object> args = new ArrayList<>();

    Set(Class<? extends Model> type, String set, Object... args) {
        this.type = type;
        this.set = set;
        this.args.addAll(Arrays.asList(args));
    }

    public Set where(String where, Object... args) {
        this.where = where;
        this.args.addAll(Arrays.asList(args));
        return this;
    }

    public void execute() {
        String sql = "UPDATE " + Database.tableName(type) + " SET " + set;
        if (where != null) {
            sql += " WHERE " + where;
        }
        Database.get().execSQL(sql, args.toArray());
    }
}
