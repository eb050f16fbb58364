/*
 * Maps an entity class to one SQLite table by reflection, and init must run before any other call.
 * init reads the table name and the @DbFiled fields into fields, whose order sets the column order
 * in the create statement, the insert values and the where clause. insert and update turn an
 * entity's non-null fields into ContentValues. update, delete and query turn a sample entity into
 * an and-joined where clause with ? arguments, and getResult turns cursor rows back into new
 * entities.
 */
package com.example.module.home.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.example.module.home.db.annotion.DbFiled;
import com.example.module.home.db.annotion.DbTable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 按实体类上的 @DbTable / @DbFiled 注解读写一张表。作为条件的实体只用它不为 null 的字段，
 * 全为 null 时匹配所有行。
 */
public class BaseDao<T> implements IBaseDao<T> {

    private SQLiteDatabase database;
    private Class<T> entityClass;
    private String tableName;
    private List<Field> fields = new ArrayList<>();

    /**
     * 由 BaseDaoFactory 调用：记下表名和字段，表不存在时建表
     */
    protected void init(SQLiteDatabase database, Class<T> entityClass) {
        this.database = database;
        this.entityClass = entityClass;
        DbTable table = entityClass.getAnnotation(DbTable.class);
        tableName = table != null ? table.value() : entityClass.getSimpleName();
        StringBuilder sql = new StringBuilder("create table if not exists " + tableName + " (");
        for (Field field : entityClass.getDeclaredFields()) {
            DbFiled dbFiled = field.getAnnotation(DbFiled.class);
            if (dbFiled == null) {
                continue;
            }
            field.setAccessible(true);
            // The separator goes before every column except the first.
            if (!fields.isEmpty()) {
                sql.append(", ");
            }
            fields.add(field);
            // String fields become TEXT and every other type becomes INTEGER; SearchData, for
            // example, gives create table if not exists tb_search_history (content TEXT).
            sql.append(dbFiled.value()).append(field.getType() == String.class ? " TEXT" : " INTEGER");
        }
        sql.append(")");
        database.execSQL(sql.toString());
    }

    @Override
    public Long insert(T entity) {
        // Returns the new row id, or -1 if SQLite could not insert the row.
        return database.insert(tableName, null, getValues(entity));
    }

    /**
     * Rows are matched by oldEntity's non-null fields, and only newEntity's non-null fields are
     * written, so its null fields leave those columns unchanged. Returns the number of rows
     * changed.
     */
    @Override
    public int update(T oldEntity, T newEntity) {
        List<String> args = new ArrayList<>();
        String where = getWhere(oldEntity, args);
        return database.update(tableName, getValues(newEntity), where, args.toArray(new String[0]));
    }

    @Override
    public int delete(T where) {
        List<String> args = new ArrayList<>();
        String clause = getWhere(where, args);
        return database.delete(tableName, clause, args.toArray(new String[0]));
    }

    @Override
    public List<T> query(T where) {
        return query(where, null, null, null);
    }

    @Override
    public List<T> query(T where, String sortOrder, Integer startIndex, Integer limit) {
        List<String> args = new ArrayList<>();
        String clause = getWhere(where, args);
        String limitString = null;
        if (startIndex != null && limit != null) {
            // Uses SQLite's offset,count form: startIndex 20 and limit 10 give "20,10", rows 21 to
            // 30. Both values must be given, otherwise no limit is applied.
            limitString = startIndex + "," + limit;
        }
        Cursor cursor = database.query(tableName, null, clause, args.toArray(new String[0]), null, null, sortOrder, limitString);
        return getResult(cursor);
    }

    @Override
    public List<T> query(String sql) {
        return getResult(database.rawQuery(sql, null));
    }

    private ContentValues getValues(T entity) {
        ContentValues values = new ContentValues();
        for (Field field : fields) {
            Object value = getValue(field, entity);
            // Null fields are left out. Primitive fields come back boxed and so are never null.
            // Each value is stored as its toString text, and INTEGER column affinity turns number
            // text back into integers.
            if (value != null) {
                values.put(field.getAnnotation(DbFiled.class).value(), value.toString());
            }
        }
        return values;
    }

    private String getWhere(T entity, List<String> args) {
        StringBuilder where = new StringBuilder();
        for (Field field : fields) {
            Object value = getValue(field, entity);
            // Primitive fields are never null here, so they always take part in the match.
            if (value == null) {
                continue;
            }
            if (where.length() > 0) {
                where.append(" and ");
            }
            where.append(field.getAnnotation(DbFiled.class).value()).append(" = ?");
            args.add(value.toString());
        }
        // With no non-null fields the clause is null and the operation covers every row:
        // delete(new SearchData()) empties the table, while new SearchData("abc") gives content =
        // ? with the argument abc.
        return where.length() == 0 ? null : where.toString();
    }

    private Object getValue(Field field, T entity) {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private List<T> getResult(Cursor cursor) {
        List<T> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                // Needs an accessible no-argument constructor on the entity class.
                T item = entityClass.newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getAnnotation(DbFiled.class).value());
                    // A missing or NULL column leaves the field at its Java default.
                    if (index < 0 || cursor.isNull(index)) {
                        continue;
                    }
                    // Only String, int/Integer and long/Long fields are filled; fields of other
                    // types keep their defaults.
                    Class<?> type = field.getType();
                    if (type == String.class) {
                        field.set(item, cursor.getString(index));
                    } else if (type == int.class || type == Integer.class) {
                        field.set(item, cursor.getInt(index));
                    } else if (type == long.class || type == Long.class) {
                        field.set(item, cursor.getLong(index));
                    }
                }
                list.add(item);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            // The cursor is closed even when building an entity fails.
            cursor.close();
        }
        return list;
    }
}
