package com.elrira.yuwen.double_teacher_live.datasource.b;

import com.j256.ormlite.dao.Dao;

import java.lang.reflect.ParameterizedType;
import java.sql.SQLException;

/**
 * Gives a subclass the OrmLite dao of its entity type T, taken from DatabaseHelper.
 */
public abstract class BaseDao<T> {

    protected Dao<T, String> dao;

    @SuppressWarnings("unchecked")
    protected BaseDao() {
        Class<T> clazz = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            dao = DatabaseHelper.getInstance().getDao(clazz);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
