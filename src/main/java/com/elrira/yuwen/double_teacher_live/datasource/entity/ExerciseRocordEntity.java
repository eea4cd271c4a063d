package com.elrira.yuwen.double_teacher_live.datasource.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A saved, not yet submitted exercise answer set: one row per user and schedule, keyed by
 * userId + "_" + scheduleId, with the answers as JSON.
 */
@DatabaseTable(tableName = "exercise_record")
public class ExerciseRocordEntity {

    @DatabaseField(id = true)
    public String id;

    @DatabaseField
    public String userId;

    @DatabaseField
    public String scheduleId;

    @DatabaseField
    public String json;
}
