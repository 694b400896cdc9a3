// Small working replacement for the ORM's Model, written from the app's callers: save() inserts a new row or updates the model's own row.
package com.activeandroid;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteStatement;

public abstract class Model {

    Long id;

    public Model() {
    }

    /**
     * Unlike ActiveAndroid, saving here sends no content change notification.
     */
    public final Long save() {
        Database.Info info = Database.info(getClass());
        SQLiteStatement statement = Database.get().compileStatement(id == null ? info.insertSql : info.updateSql);
        try {
            for (int i = 0; i < info.fields.size(); i++) {
                DatabaseUtils.bindObjectToProgram(statement, i + 1, info.fields.get(i).get(this));
            }
            if (id == null) {
                id = statement.executeInsert();
            } else {
                statement.bindLong(info.fields.size() + 1, id);
                statement.executeUpdateDelete();
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            statement.close();
        }
        return id;
    }
}
