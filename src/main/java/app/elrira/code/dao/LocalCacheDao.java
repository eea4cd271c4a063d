package app.elrira.code.dao;

import app.elrira.code.db.DatabaseHelper;
import app.elrira.code.entity.KTimestamp;

import com.elrira.framework.utils.EventUtils;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The stored list timestamps (tbl_timestamp); without them every cached list is fetched afresh.
 */
public class LocalCacheDao {

    public void deleteAll() {
        try {
            TableUtils.clearTable(DatabaseHelper.getInstance().getConnectionSource(), KTimestamp.class);
        } catch (SQLException e) {
            e.printStackTrace();
            EventUtils.reportException(e);
        }
    }
}
