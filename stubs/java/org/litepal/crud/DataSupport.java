// Stand-in for the LitePal library (org.litepal.crud.DataSupport): a model that extends it is kept as
// rows of a SQLite table named after the model class. Every non-static, non-transient field of a
// supported type (String, int/Integer, long/Long, short/Short, boolean/Boolean, float/Float,
// double/Double, java.util.Date) is a column; the row number is the column "id", copied into the
// model's own int/long field "id" when it declares one. Tables and missing columns are created on
// first use. The database is opened from the context given to LitePalApplication.initialize.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.LitePalApplication;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataSupport {

    /**
     * The database name is fixed here and litepal.xml is never read, so the dbname, version and
     * mapping list given in that file have no effect in this stub; the library takes all three
     * from it.
     */
    private static final String DATABASE_NAME = "litepal.db";
    private static final String ID = "id";

    private static Context sHelperContext;
    private static SQLiteOpenHelper sHelper;
    private static final Set<String> sCheckedTables = new HashSet<>();

    /**
     * 该对象对应的行号，未保存时为 0
     */
    private long baseObjId;

    /**
     * 保存：未保存过的对象插入新行（全部字段），已保存过的对象按行号更新全部字段
     */
    public boolean save() {
        synchronized (DataSupport.class) {
            try {
                SQLiteDatabase db = database(getClass());
                ContentValues values = new ContentValues();
                for (Field field : columnFields(getClass())) {
                    putValue(values, field.getName(), field.get(this));
                }
                String table = tableName(getClass());
                if (baseObjId > 0 && db.update(table, values, ID + " = ?",
                        new String[]{String.valueOf(baseObjId)}) > 0) {
                    return true;
                }
                long id = db.insert(table, null, values);
                if (id == -1) return false;
                assignId(this, id);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }

    /**
     * 用本对象中不等于默认值的字段更新所有满足条件的行，conditions 同 where()
     *
     * @return 更新的行数
     */
    public int updateAll(String... conditions) {
        synchronized (DataSupport.class) {
            try {
                Object defaults = newInstance(getClass());
                ContentValues values = new ContentValues();
                for (Field field : columnFields(getClass())) {
                    Object value = field.get(this);
                    Object defaultValue = field.get(defaults);
                    if (value == null ? defaultValue != null : !value.equals(defaultValue)) {
                        putValue(values, field.getName(), value);
                    }
                }
                if (values.size() == 0) return 0;
                return database(getClass()).update(tableName(getClass()), values,
                        whereClause(conditions), whereArgs(conditions));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * 按行号顺序取第一条，没有记录时返回 null
     */
    public static <T> T findFirst(Class<T> modelClass) {
        List<T> list = query(modelClass, null, null, ID + " asc", "1");
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * 按行号顺序取全部记录
     */
    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null, null, ID + " asc", null);
    }

    /**
     * 条件查询：conditions[0] 为带 ? 的条件语句，其后为各个参数
     */
    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    /**
     * 删除满足条件的行（无条件时全部删除）
     *
     * @return 删除的行数
     */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        synchronized (DataSupport.class) {
            return database(modelClass).delete(tableName(modelClass), whereClause(conditions), whereArgs(conditions));
        }
    }

    /**
     * 用给定的列值更新满足条件的行（无条件时更新全部）
     *
     * @return 更新的行数
     */
    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        synchronized (DataSupport.class) {
            return database(modelClass).update(tableName(modelClass), values, whereClause(conditions), whereArgs(conditions));
        }
    }

    /*============================================内部实现============================================*/

    static <T> List<T> query(Class<T> modelClass, String where, String[] args, String orderBy, String limit) {
        synchronized (DataSupport.class) {
            List<T> result = new ArrayList<>();
            Cursor cursor = database(modelClass).query(tableName(modelClass), null, where, args, null, null, orderBy, limit);
            try {
                List<Field> fields = columnFields(modelClass);
                int idIndex = cursor.getColumnIndex(ID);
                while (cursor.moveToNext()) {
                    T model = newInstance(modelClass);
                    assignId(model, cursor.getLong(idIndex));
                    for (Field field : fields) {
                        int index = cursor.getColumnIndex(field.getName());
                        if (index >= 0) readValue(cursor, index, field, model);
                    }
                    result.add(model);
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            } finally {
                cursor.close();
            }
            return result;
        }
    }

    static String whereClause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] whereArgs(String[] conditions) {
        return conditions == null || conditions.length <= 1 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    /**
     * 打开数据库（LitePalApplication 换了 Context 时重新打开），并保证模型的表和列存在
     */
    private static SQLiteDatabase database(Class<?> modelClass) {
        Context context = LitePalApplication.getContext();
        if (sHelper == null || sHelperContext != context) {
            if (sHelper != null) sHelper.close();
            sHelperContext = context;
            sCheckedTables.clear();
            sHelper = new SQLiteOpenHelper(context, DATABASE_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        SQLiteDatabase db = sHelper.getWritableDatabase();
        String table = tableName(modelClass);
        if (!sCheckedTables.contains(table)) {
            // Unlike the library, which creates tables only for the classes in the litepal.xml
            // mapping list and changes columns only when the version there rises, this stub
            // creates any model's table on first use and adds missing columns with no version at
            // all; it never drops or retypes a column.
            db.execSQL("create table if not exists " + table + " (" + ID + " integer primary key autoincrement)");
            Set<String> existing = new HashSet<>();
            Cursor cursor = db.rawQuery("pragma table_info(" + table + ")", null);
            try {
                while (cursor.moveToNext()) {
                    existing.add(cursor.getString(cursor.getColumnIndex("name")).toLowerCase());
                }
            } finally {
                cursor.close();
            }
            for (Field field : columnFields(modelClass)) {
                if (!existing.contains(field.getName().toLowerCase())) {
                    db.execSQL("alter table " + table + " add column " + field.getName() + " " + columnType(field.getType()));
                }
            }
            sCheckedTables.add(table);
        }
        return db;
    }

    /**
     * 模型类（直到 DataSupport 为止的各层）中可存储的字段，不含 id 字段
     */
    private static List<Field> columnFields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) continue;
                // A field whose type has no column type here, such as a list or another model
                // class, is skipped silently in this stub, while the library maps such fields as
                // associations between tables.
                if (isIdField(field) || columnType(field.getType()) == null) continue;
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static boolean isIdField(Field field) {
        Class<?> type = field.getType();
        return (ID.equalsIgnoreCase(field.getName()) || "_id".equalsIgnoreCase(field.getName()))
                && (type == int.class || type == Integer.class || type == long.class || type == Long.class);
    }

    private static String columnType(Class<?> type) {
        if (type == String.class || type == char.class || type == Character.class) return "text";
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == boolean.class || type == Boolean.class
                || type == Date.class) return "integer";
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) return "real";
        return null;
    }

    private static void putValue(ContentValues values, String column, Object value) {
        if (value == null) values.putNull(column);
        else if (value instanceof String) values.put(column, (String) value);
        else if (value instanceof Character) values.put(column, value.toString());
        else if (value instanceof Boolean) values.put(column, (Boolean) value ? 1 : 0);
        else if (value instanceof Date) values.put(column, ((Date) value).getTime());
        else if (value instanceof Float || value instanceof Double) values.put(column, ((Number) value).doubleValue());
        else values.put(column, ((Number) value).longValue());
    }

    private static void readValue(Cursor cursor, int index, Field field, Object model) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (cursor.isNull(index)) {
            if (!type.isPrimitive()) field.set(model, null);
            return;
        }
        if (type == String.class) field.set(model, cursor.getString(index));
        else if (type == char.class || type == Character.class) {
            String s = cursor.getString(index);
            if (!s.isEmpty()) field.set(model, s.charAt(0));
        } else if (type == int.class || type == Integer.class) field.set(model, cursor.getInt(index));
        else if (type == long.class || type == Long.class) field.set(model, cursor.getLong(index));
        else if (type == short.class || type == Short.class) field.set(model, cursor.getShort(index));
        else if (type == boolean.class || type == Boolean.class) field.set(model, cursor.getInt(index) != 0);
        else if (type == float.class || type == Float.class) field.set(model, cursor.getFloat(index));
        else if (type == double.class || type == Double.class) field.set(model, cursor.getDouble(index));
        else if (type == Date.class) field.set(model, new Date(cursor.getLong(index)));
    }

    /**
     * 记下行号，并写入模型自己的 id 字段（若有）
     */
    private static void assignId(Object model, long id) throws IllegalAccessException {
        ((DataSupport) model).baseObjId = id;
        for (Class<?> c = model.getClass(); c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || !isIdField(field)) continue;
                field.setAccessible(true);
                Class<?> type = field.getType();
                if (type == int.class || type == Integer.class) field.set(model, (int) id);
                else field.set(model, id);
                return;
            }
        }
    }

    private static <T> T newInstance(Class<T> modelClass) {
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(modelClass.getName() + " needs a constructor without parameters", e);
        }
    }
}
