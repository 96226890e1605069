/*
 * Small replacement for LitePal's DataSupport (org.litepal.crud), which no registry here serves.
 * A model's table is named after its class and has a column for each of its fields; the field
 * "id" is the row id. Values always go to SQLite as parameters.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class DataSupport {

    /**
     * Inserts this model as a new row and fills its id.
     */
    public boolean save() {
        // This always inserts a new row, even for a model that was already saved; LitePal's save
        // updates the existing row in that case.
        long rowId = database(getClass()).insert(table(getClass()), null, values());
        if (rowId == -1) {
            return false;
        }
        try {
            Field id = getClass().getDeclaredField("id");
            id.setAccessible(true);
            id.setInt(this, (int) rowId);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    /**
     * Writes this model's fields to the row with the given id; returns the rows changed.
     */
    public int update(long id) {
        // Every field except id is written, zero and null included; LitePal's update skips fields
        // that hold default values unless setToDefault names them.
        return database(getClass()).update(table(getClass()), values(), "id = ?",
                new String[]{String.valueOf(id)});
    }

    public static int delete(Class<?> modelClass, long id) {
        return database(modelClass).delete(table(modelClass), "id = ?",
                new String[]{String.valueOf(id)});
    }

    /**
     * The row with the given id, or null when there is none.
     */
    public static <T> T find(Class<T> modelClass, long id) {
        List<T> rows = query(modelClass, "id = ?", new String[]{String.valueOf(id)});
        return rows.isEmpty() ? null : rows.get(0);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null, null);
    }

    private static <T> List<T> query(Class<T> modelClass, String selection, String[] args) {
        List<T> rows = new ArrayList<>();
        Cursor cursor = database(modelClass).query(table(modelClass), null, selection, args,
                null, null, "id");
        try {
            while (cursor.moveToNext()) {
                T row = modelClass.getDeclaredConstructor().newInstance();
                for (Field field : columns(modelClass)) {
                    int index = cursor.getColumnIndexOrThrow(field.getName().toLowerCase());
                    // Every field that is not a String is read back as an int, unlike LitePal,
                    // which maps long, boolean, double and other types to matching columns.
                    field.set(row, field.getType() == String.class
                            ? cursor.getString(index) : cursor.getInt(index));
                }
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return rows;
    }

    private ContentValues values() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(getClass())) {
                if (!field.getName().equals("id")) {
                    Object value = field.get(this);
                    values.put(field.getName().toLowerCase(), value == null ? null : value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static List<Field> columns(Class<?> modelClass) {
        List<Field> columns = new ArrayList<>();
        for (Field field : modelClass.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                columns.add(field);
            }
        }
        return columns;
    }

    private static String table(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    /**
     * The database, with the model's table made if it isn't there yet.
     */
    private static SQLiteDatabase database(Class<?> modelClass) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(table(modelClass)).append(" (");
        for (Field field : columns(modelClass)) {
            String name = field.getName().toLowerCase();
            sql.append(name).append(name.equals("id") ? " INTEGER PRIMARY KEY AUTOINCREMENT"
                    : field.getType() == String.class ? " TEXT" : " INTEGER").append(", ");
        }
        sql.setLength(sql.length() - 2);
        SQLiteDatabase database = LitePal.getDatabase();
        database.execSQL(sql.append(")").toString());
        return database;
    }
}
