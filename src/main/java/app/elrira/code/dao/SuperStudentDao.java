/*
 * Caches super-student entries in the superstudent table and serves them newest first by
 * publishTime. saveAll removes rows flagged as deleted and upserts the rest. queryLatest and
 * queryAtOffset read through the same descending publishTime order, and countAll returns the row
 * count as text, which bounds the offsets queryAtOffset can use.
 */
package app.elrira.code.dao;

import app.elrira.code.entity.SuperStudentEntity;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.QueryBuilder;
import com.elrira.framework.utils.EventUtils;
import com.elrira.framework.utils.ListUtils;

import app.elrira.code.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

public class SuperStudentDao {

    private DatabaseHelper dbHelper;
    private Dao<SuperStudentEntity, Integer> dao;


    public SuperStudentDao() {
        try {
            dbHelper = DatabaseHelper.getInstance();
            dao = dbHelper.getDao(SuperStudentEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
            EventUtils.reportException(e);
        }
    }


    /**
     * 多条插入，已删除的记录从表中移除
     */
    public boolean saveAll(List<SuperStudentEntity> superStudentEntitys)throws SQLException{
        // No transaction wraps this loop, so an exception partway through leaves the earlier rows
        // written and reaches the caller.
        if (!ListUtils.isEmpty(superStudentEntitys)) {
            for (SuperStudentEntity superStudentEntity : superStudentEntitys) {
                // An isDeleted value of 1 means remove, and any other value upserts. delete
                // matches by id, so a flagged entry that was never stored deletes nothing.
                if(superStudentEntity.getIsDeleted()==1){
                    dao.delete(superStudentEntity);
                }else {
                    dao.createOrUpdate(superStudentEntity);
                }
            }
        }
        // This returns true whenever it returns at all. Failures arrive as SQLException instead.
        return true;
    }



    /**
     * 按发布时间倒序查询最新的若干条
     */
    public List<SuperStudentEntity> queryLatest(int limit){
        QueryBuilder queryBuilder = dao.queryBuilder();
        try {
            // Descending publishTime puts the newest first. With limit 3 and 10 stored rows, the 3
            // newest come back.
            return queryBuilder.orderBy("publishTime", false).limit((long) limit).query();
        } catch (SQLException e) {
            e.printStackTrace();
            EventUtils.reportException(e);
        }
        return null;
    }

    /**
     * 查询所有小明星的数量
     */
    public String countAll(){
        GenericRawResults<String[]> rawResults = null;
        try {
            // count(*) always yields one row. Its single column comes back as a string, for
            // example "12".
            rawResults = dao.queryRaw("SELECT count(*) FROM superstudent");
            String[] results = rawResults.getFirstResult();
            return results[0];
        } catch (SQLException e) {
            e.printStackTrace();
            EventUtils.reportException(e);
        }
        // "0" is returned only when the query threw.
        return "0";
    }

    /**
     * 根据偏移量查询小明星
     */
    public SuperStudentEntity queryAtOffset(Long index){
        QueryBuilder queryBuilder = dao.queryBuilder();
        try {
            // Offset 0 is the newest entry and offset 1 the next one. With 5 rows, the offsets
            // that return an entry are 0 to 4.
            return  (SuperStudentEntity) queryBuilder.orderBy("publishTime", false).offset(index).limit(1L).query().get(0);
        } catch (SQLException e) {
            e.printStackTrace();
            EventUtils.reportException(e);
        }
        return null;
    }


}
