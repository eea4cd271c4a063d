/*
 * Holds portal data rows in the protal_datas table. Unlike ActiveMsgDao.replaceAll, replaceAll
 * here only inserts inside a transaction and keeps any rows already stored. deleteAll is the
 * separate way to empty the table, and queryAll reads everything back, with null after a failure.
 */
package app.elrira.code.dao;

import app.elrira.code.entity.ProtalDatasEntity;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.elrira.framework.utils.EventUtils;
import com.elrira.framework.utils.ListUtils;

import app.elrira.code.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class ProtalDatasDao {

    /**
     * dao is declared with the raw Dao type, so queryAll's result goes to List<ProtalDatasEntity>
     * by an unchecked conversion.
     */
    private Dao dao;
    private DatabaseHelper dbHelper;

    public ProtalDatasDao() {
        try {
            dbHelper = DatabaseHelper.getInstance();
            dao = dbHelper.getDao(ProtalDatasEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
            EventUtils.reportException(e);
        }
    }

    public void replaceAll(final List<ProtalDatasEntity> entities) {
        try {
            // All inserts run in one transaction. If any create fails, nothing from this batch is
            // kept, and the error is reported rather than thrown.
            TransactionManager.callInTransaction(dbHelper.getConnectionSource(),
                    new Callable<Object>() {
                        public Object call() throws Exception {
                            // A null or empty list writes nothing.
                            if (!ListUtils.isEmpty(entities)) {
                                for (ProtalDatasEntity entity : entities) {
                                    dao.create(entity);
                                }
                            }
                            return null;
                        }

                    });
        } catch (SQLException e) {
            e.printStackTrace();
            EventUtils.reportException(e);
        }
    }

    public void deleteAll() {
        try {
            // Clears the whole table in one raw statement, and a failure is reported and
            // swallowed.
            dao.executeRaw("DELETE FROM protal_datas");
        } catch (SQLException e) {
            e.printStackTrace();
            EventUtils.reportException(e);
        }
    }

    public List<ProtalDatasEntity> queryAll() {
        try {
            return dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
            EventUtils.reportException(e);
        }
        return null;
    }




}
