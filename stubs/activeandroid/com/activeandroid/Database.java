// Small working replacement for the ORM's database holder, written from the app's callers: one SQLite file, a table per model made from its @Table/@Column fields.
package com.activeandroid;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Database {

    /**
     * The name is fixed here; ActiveAndroid reads it from the AA_DB_NAME manifest entry and uses
     * this name only as its default.
     */
    private static final String NAME = "Application.db";

    private static SQLiteDatabase database;
    private static final Map<Class<?>, Info> infos = new HashMap<>();

    static final class Info {
        String name;
        String idName;
        List<Field> fields = new ArrayList<>();
        List<String> columns = new ArrayList<>();
        String insertSql;
        String updateSql;
    }

    private Database() {
    }

    public static synchronized void initialize(Context context) {
        database = context.openOrCreateDatabase(NAME, Context.MODE_PRIVATE, null);
        infos.clear();
    }

    public static synchronized SQLiteDatabase get() {
        return database;
    }

    public static String tableName(Class<? extends Model> type) {
        return info(type).name;
    }

    /**
     * Describes the model's table from its @Table and the @Column fields of the class and its
     * superclasses, and creates the table on first use.
     */
    static synchronized Info info(Class<? extends Model> type) {
        Info info = infos.get(type);
        // Each table is created the first time its model class is used, whereas ActiveAndroid
        // creates every model's table when it creates the database.
        if (info == null) {
            Table table = type.getAnnotation(Table.class);
            info = new Info();
            info.name = table.name();
            info.idName = table.id();
            StringBuilder create = new StringBuilder("CREATE TABLE IF NOT EXISTS " + info.name
                    + " (" + info.idName + " INTEGER PRIMARY KEY AUTOINCREMENT");
            StringBuilder marks = new StringBuilder();
            StringBuilder sets = new StringBuilder();
            for (Class<?> c = type; c != Model.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    Column column = field.getAnnotation(Column.class);
                    if (column == null) {
                        continue;
                    }
                    field.setAccessible(true);
                    info.fields.add(field);
                    info.columns.add(column.name());
                    create.append(", ").append(column.name()).append(' ').append(sqlType(field.getType()));
                    marks.append(marks.length() == 0 ? "?" : ",?");
                    sets.append(sets.length() == 0 ? "" : ",").append(column.name()).append(" = ?");
                }
            }
            database.execSQL(create.append(')').toString());
            info.insertSql = "INSERT INTO " + info.name + " (" + TextUtils.join(",", info.columns)
                    + ") VALUES (" + marks + ")";
            info.updateSql = "UPDATE " + info.name + " SET " + sets + " WHERE " + info.idName + " = ?";
            infos.put(type, info);
        }
        return info;
    }

    /**
     * Runs a SELECT on the model's table and loads each row into a new model.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Model> List<T> query(Class<? extends Model> type, String sql, String[] args) {
        Info info = info(type);
        List<T> rows = new ArrayList<>();
        Cursor cursor = database.rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                T row = (T) type.getDeclaredConstructor().newInstance();
                row.id = cursor.getLong(cursor.getColumnIndexOrThrow(info.idName));
                for (int i = 0; i < info.fields.size(); i++) {
                    int index = cursor.getColumnIndexOrThrow(info.columns.get(i));
                    if (!cursor.isNull(index)) {
                        info.fields.get(i).set(row, read(cursor, index, info.fields.get(i).getType()));
                    }
                }
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return rows;
    }

    /**
     * boolean and Boolean fields fall through to TEXT here, whereas ActiveAndroid stores them as
     * INTEGER.
     */
    private static String sqlType(Class<?> type) {
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class) {
            return "INTEGER";
        }
        return "TEXT";
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        }
        if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        }
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        }
        if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        }
        return cursor.getString(index);
    }
}
