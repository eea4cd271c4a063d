/*
 * Stores active-message rows in the activemsg table through an ORMLite DAO taken from the shared
 * DatabaseHelper singleton. replaceAll empties the table and inserts the given list inside one
 * transaction, so queryAll sees either the old set or the new one. queryAll returns null when the
 * query fails.
 */
package app.elrira.code.dao;

import app.elrira.code.entity.ActiveMsgEntity;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.elrira.framework.utils.EventUtils;
import com.elrira.framework.utils.ListUtils;

import app.elrira.code.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class ActiveMsgDao {

    private Dao<ActiveMsgEntity, Integer> dao;
    private DatabaseHelper dbHelper;

    /**
     * If getInstance or getDao throws, the exception is reported and dao stays null, so every
     * later call on this object fails.
     */
    public ActiveMsgDao() {
        try {
            dbHelper = DatabaseHelper.getInstance();
            dao = dbHelper.getDao(ActiveMsgEntity.class);
        } catch (SQLException e) {
            EventUtils.reportException(e);
        }
    }

    public boolean replaceAll(final List<ActiveMsgEntity> entities) {
        try {
            // The delete and the inserts share one transaction, so a failing insert also rolls
            // back the delete and the previous rows remain.
            TransactionManager.callInTransaction(dbHelper.getConnectionSource(),
                    new Callable<Object>() {
                        public Object call() throws Exception {
                            AgainDeleteAll();
                            // A null or empty list just leaves the table empty.
                            if (!ListUtils.isEmpty(entities)) {
                                for (ActiveMsgEntity entity : entities) {
                                    dao.create(entity);
                                }
                            }
                            return null;
                        }

                    });
            // This is true only after the whole transaction committed. After a rollback the method
            // reports the error and returns false.
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            EventUtils.reportException(e);
            return false;
        }
    }

    /**
     * Raw SQL clears every row in one statement without loading any entity. It throws to the
     * caller, which lets replaceAll roll back.
     */
    public void AgainDeleteAll() throws SQLException {
        dao.executeRaw("DELETE FROM activemsg");
    }

    public List<ActiveMsgEntity> queryAll(){
       try{
           return dao.queryForAll();
       }catch (SQLException e){
           e.printStackTrace();
           EventUtils.reportException(e);
       }
        // Callers must expect null after a failure, not an empty list.
        return null;
    }
}
