// Small working replacement for the ORM's From, written from the app's callers: builds the SELECT or DELETE and runs it with its values as parameters.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.Database;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class From {

    private final Class<? extends Model> type;
    private final boolean delete;
    private String where;
    private Object[] whereArgs = new Object[0];
    private String orderBy;
    private Integer offset;
    private Integer limit;

    From(Class<? extends Model> type, boolean delete) {
        this.type = type;
        this.delete = delete;
    }

    public From where(String clause, Object... args) {
        where = clause;
        whereArgs = args;
        return this;
    }

    public From orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public From offset(int offset) {
        this.offset = offset;
        return this;
    }

    public From limit(int limit) {
        this.limit = limit;
        return this;
    }

    /**
     * A SELECT returns the loaded rows (an empty list when none match); a DELETE runs and
     * returns an empty list.
     */
    public <T extends Model> List<T> execute() {
        List<Object> args = new ArrayList<>();
        String sql = Database.tableName(type) + clauses(args);
        if (delete) {
            Database.get().execSQL("DELETE FROM " + sql, args.toArray());
            // Unlike ActiveAndroid, which returns null for anything but a SELECT and notifies the
            // content resolver of the change, a DELETE here sends no notification and returns an
            // empty list.
            return new ArrayList<>();
        }
        return Database.query(type, "SELECT * FROM " + sql, strings(args));
    }

    public boolean exists() {
        List<Object> args = new ArrayList<>();
        String sql = "SELECT EXISTS(SELECT 1 FROM " + Database.tableName(type) + clauses(args) + ")";
        Cursor cursor = Database.get().rawQuery(sql, strings(args));
        try {
            return cursor.moveToFirst() && cursor.getInt(0) != 0;
        } finally {
            cursor.close();
        }
    }

    private String clauses(List<Object> args) {
        StringBuilder sql = new StringBuilder();
        if (where != null) {
            sql.append(" WHERE ").append(where);
            args.addAll(Arrays.asList(whereArgs));
        }
        if (orderBy != null) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (limit != null) {
            sql.append(" LIMIT ?");
            args.add(limit);
        }
        if (offset != null) {
            sql.append(" OFFSET ?");
            args.add(offset);
        }
        return sql.toString();
    }

    private static String[] strings(List<Object> args) {
        String[] strings = new String[args.size()];
        for (int i = 0; i < strings.length; i++) {
            strings[i] = String.valueOf(args.get(i));
        }
        return strings;
    }
}
