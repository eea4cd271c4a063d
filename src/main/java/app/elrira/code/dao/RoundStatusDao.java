/*
 * Stores round status rows in the roundstatus table. replaceAll and save both upsert through
 * createOrUpdate, so rows missing from the given list survive. queryByRoundId reads the rows of
 * one round, and deleteAll clears the table. Batch and read failures are reported and become
 * silence or null, while save throws to its caller.
 */
package app.elrira.code.dao;

import app.elrira.code.entity.RoundStatusEntity;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.elrira.framework.utils.EventUtils;
import com.elrira.framework.utils.ListUtils;

import app.elrira.code.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class RoundStatusDao{
    private Dao<RoundStatusEntity,Integer> dao;
    private DatabaseHelper dbHelper;


    public RoundStatusDao() {
        try {
            dbHelper = DatabaseHelper.getInstance();
            dao = dbHelper.getDao(RoundStatusEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
            EventUtils.reportException(e);
        }
    }


    public void replaceAll(final List<RoundStatusEntity> entities) {
        try {
            // All upserts share one transaction, so one failing row rolls back the whole batch.
            TransactionManager.callInTransaction(dbHelper.getConnectionSource(),
                    new Callable<Object>() {
                        public Object call() throws Exception {
                           if(!ListUtils.isEmpty(entities)){
                               for(RoundStatusEntity entity:entities){
                                   dao.createOrUpdate(entity);
                               }
                               return null;
                           }
                            // replaceAll discards the callable's result, null or false alike, so
                            // an empty or null list simply writes nothing.
                            return false;
                        }
                    });
        } catch (SQLException e) {
            e.printStackTrace();
            EventUtils.reportException(e);
        }
    }

    public void save(RoundStatusEntity roundStatusEntity) throws SQLException{
        // createOrUpdate chooses between insert and update by the entity's id, and any
        // SQLException reaches the caller.
        dao.createOrUpdate(roundStatusEntity);
    }

    public List<RoundStatusEntity> queryByRoundId(String roundId){
        try {
            // The result is an empty list when no row has this roundId, and null only after a
            // failed query.
            return dao.queryBuilder().where().eq("roundId",roundId).query();
        } catch (SQLException e) {
            e.printStackTrace();
            EventUtils.reportException(e);
        }
        return null;
    }

    public void deleteAll(){
        try {
            dao.executeRaw("DELETE FROM roundstatus");
        } catch (SQLException e) {
            e.printStackTrace();
            EventUtils.reportException(e);
        }
    }


}
