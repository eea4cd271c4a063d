/*
 * Opens one SQLite database per user through OrmLite, naming the file from a fixed prefix plus the
 * current user's id, and shares a single helper across the process. The entity list filled by
 * registerEntities drives both table creation and table dropping, so every table the database
 * needs must be registered there. DAOs from getDao are cached by class simple name until close
 * clears the cache. resetInstance drops the shared helper, so the next getInstance opens the file
 * for whatever user id is current then.
 */
package com.elrira.yuwen.double_teacher_live.datasource.b;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.elrira.yuwen.double_teacher_live.datasource.entity.ExerciseRocordEntity;
import com.elrira.yuwen.double_teacher_live.init.DoubleTeacherInit;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DB_NAME_PREFIX = "double_teacher";

    /**
     * Set by the first getInstance and cleared only by resetInstance; while it is set, every
     * caller gets the same database file even if the user id has since changed.
     */
    private static DatabaseHelper instance;
    private Map<String, Dao> daoCache = new HashMap<>();

    private List<Class> entityClasses = new ArrayList<>();

    private DatabaseHelper(Context context) {
        // User id 42 gives the file double_teacher42.db; the schema version is 1, and raising this
        // number is what makes onUpgrade run on existing installs.
        super(context, DB_NAME_PREFIX + DoubleTeacherInit.getInstance().getUserInfo().id + ".db", null, 1);
        registerEntities();
    }

    public static synchronized DatabaseHelper getInstance() {
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null) {
                    instance = new DatabaseHelper(DoubleTeacherInit.getInstance().context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public static void resetInstance() {
        instance = null;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        createTables(connectionSource);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Only an old version of 1 is handled; if creating the table fails, all registered tables
        // are dropped and created again, which discards their rows.
        switch (oldVersion) {
            case 1:
                try {
                    TableUtils.createTable(connectionSource, ExerciseRocordEntity.class);
                } catch (SQLException e) {
                    e.printStackTrace();
                    dropTables(connectionSource);
                    createTables(connectionSource);
                }
                break;
        }
    }

    private void registerEntities() {
        entityClasses.add(ExerciseRocordEntity.class);
    }

    /**
     * Tables are created in registration order; the first failure stops the loop and is only
     * printed, so entities after it get no table.
     */
    private void createTables(ConnectionSource connectionSource) {
        try {
            for (Class clazz : entityClasses) {
                TableUtils.createTable(connectionSource, clazz);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void dropTables(ConnectionSource connectionSource) {
        try {
            for (Class clazz : entityClasses) {
                TableUtils.dropTable(connectionSource, clazz, true);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public Dao getDao(Class clazz) throws SQLException {
        String className = clazz.getSimpleName();
        // A cache hit returns the stored DAO; a miss asks OrmLite for one and stores it under the
        // class's simple name for later calls.
        Dao dao = daoCache.containsKey(className) ? daoCache.get(className) : null;
        if (dao == null) {
            dao = super.getDao(clazz);
            daoCache.put(className, dao);
        }
        return dao;
    }


    @Override
    public void close() {
        super.close();
        for (String key : daoCache.keySet()) {
            Dao dao = daoCache.get(key);
        }
        daoCache.clear();
    }
}
