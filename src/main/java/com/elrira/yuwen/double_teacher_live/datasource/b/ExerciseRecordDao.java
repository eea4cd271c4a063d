/*
 * Stores and finds exercise records in the per-user database by one string key built from the user
 * id and the schedule id. save acts as an upsert: it looks the key up first, then creates or
 * updates the row. Every method catches SQLException, prints it, and returns false, null or 0
 * instead of throwing.
 */
package com.elrira.yuwen.double_teacher_live.datasource.b;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.elrira.library.util.CollectionUtils;
import com.elrira.yuwen.double_teacher_live.datasource.entity.ExerciseRocordEntity;

import java.sql.SQLException;
import java.util.List;

/**
 * Keeps one exercise record per user and schedule. The row id is the user id and the schedule
 * id joined by "_".
 */
public class ExerciseRecordDao extends BaseDao<ExerciseRocordEntity> {

    /**
     * Returns true only when the create or update touched at least one row; the id field of the
     * passed entity is overwritten before anything is written.
     */
    public boolean save(ExerciseRocordEntity exerciseRecordEntity) {
        try {
            // userId "12" with scheduleId "345" gives "12_345", apart from "123" with "45". Lookup
            // and delete build the same key.
            exerciseRecordEntity.id = exerciseRecordEntity.userId + "_" + exerciseRecordEntity.scheduleId;
            ExerciseRocordEntity entity = findByUserAndSchedule(exerciseRecordEntity.userId, exerciseRecordEntity.scheduleId);
            if (entity == null) {
                return dao.create(exerciseRecordEntity) > 0;
            } else {
                return dao.update(exerciseRecordEntity) > 0;
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Matches on the composed id only, not on separate userId or scheduleId columns; returns the
     * first match, or null when nothing matches or the query fails.
     */
    public ExerciseRocordEntity findByUserAndSchedule(String userId , String scheduleId) {
        try {
            QueryBuilder queryBuilder = dao.queryBuilder();
            queryBuilder.where().eq("id", userId + "_" + scheduleId);
            List list = queryBuilder.query();
            if (!CollectionUtils.isEmpty(list)) {
                return (ExerciseRocordEntity) list.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the number of deleted rows, 0 when nothing matched or when the delete failed.
     */
    public int deleteByUserAndSchedule(String userId,String scheduleId) {
        int deleteCount = 0;
        try {
            DeleteBuilder deleteBuilder = dao.deleteBuilder();
            deleteBuilder.where().eq("id", userId + "_" + scheduleId);
            deleteCount = deleteBuilder.delete();
        }catch (SQLException e) {
            e.printStackTrace();
        }
        return deleteCount;
    }
}
