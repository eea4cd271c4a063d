/*
 * Keeps a local copy of CommentNiceInfo rows that saveAll replaces wholesale: inside one
 * transaction on the helper's connection source it wipes the table with clearAll and then upserts
 * each incoming item. listTopPage reads that copy back ten rows at a time, highest praiseCount
 * first, with newer updatedTime breaking ties.
 */
package app.elrira.code.dao;

import app.elrira.code.entity.CommentNiceInfo;

import app.elrira.code.db.DatabaseHelper;
import com.elrira.framework.utils.EventUtils;
import com.elrira.framework.utils.ListUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class CommentNiceInfoDao {

    private Dao<CommentNiceInfo, Integer> dao;
    private DatabaseHelper dbHelper;
	
	public CommentNiceInfoDao() {
		super();
		try {
			this.dbHelper = DatabaseHelper.getInstance();
			this.dao = this.dbHelper.getDao(CommentNiceInfo.class);
		} catch (SQLException e) {
			e.printStackTrace();
            EventUtils.reportException(e);
		}
	}

    public boolean saveAll(final List<CommentNiceInfo> list) {
        boolean success = false;
        try {
            TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    // an empty list aborts the transaction and keeps the old rows
                    if (ListUtils.isEmpty(list)) {
                        throw new RuntimeException();
                    }
                    clearAll();
                    for (CommentNiceInfo info : list) {
                        dao.createOrUpdate(info);
                    }
                    return null;
                }
            });
            // Reached only when callInTransaction returns without throwing, so success stays false
            // for any failure inside the callable.
            success = true;
        } catch (SQLException e) {
            e.printStackTrace();
            EventUtils.reportException(e);
        }
        return success;
    }

	public List<CommentNiceInfo> listTopPage(Long page){
		QueryBuilder<CommentNiceInfo, Integer> builder = this.dao.queryBuilder();
		try {
            // Page 0 yields the ten top rows and page 1 rows 11 to 20; a null page fails when it
            // is unboxed for the multiplication.
            return builder.orderBy("praiseCount", false).orderBy("updatedTime", false).offset(page * Long.valueOf("10")).limit(Long.valueOf("10")).query();
        } catch (SQLException e) {
            e.printStackTrace();
            EventUtils.reportException(e);
		}
		return null;
	}

	public void clearAll() {
		try {
			// Raw SQL on the table name removes every row and leaves the schema in place.
			this.dao.executeRaw("DELETE FROM commentNiceInfo");
		} catch (SQLException e) {
			e.printStackTrace();
            EventUtils.reportException(e);
		}
	}
}
