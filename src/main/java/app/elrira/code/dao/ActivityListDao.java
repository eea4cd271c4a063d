/*
 * Keeps the activity list table in the local database through an ORMLite Dao from the shared
 * DatabaseHelper. A whole list is inserted inside one transaction, the table can be emptied with
 * raw SQL, and all rows can be read back. SQL errors are printed and reported rather than thrown.
 */
package app.elrira.code.dao;

import app.elrira.code.entity.ActivityListEntity;

import app.elrira.code.db.DatabaseHelper;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.elrira.framework.utils.EventUtils;
import com.elrira.framework.utils.ListUtils;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class ActivityListDao {
	private DatabaseHelper helper;
	private Dao<ActivityListEntity, Integer> dao;

	public ActivityListDao() {
		try {
			helper = DatabaseHelper.getInstance();
			dao = helper.getDao(ActivityListEntity.class);
		} catch (SQLException e) {
			e.printStackTrace();
			EventUtils.reportException(e);
		}
	}

	/**
	 * Runs every create inside one transaction on the helper's connection source, so a failing
	 * insert rolls back the rows already added for this call. A null or empty list commits an
	 * empty transaction and changes nothing.
	 */
	public void insertAll(final List<ActivityListEntity> list) {
		try {
			TransactionManager.callInTransaction(helper.getConnectionSource(),
					new Callable<Object>() {
						@Override
						public Object call() throws Exception {
							if(!ListUtils.isEmpty(list)){
								for(ActivityListEntity entity:list){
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
	/**
	 * Raw DELETE with no WHERE clause removes every row; the table name in the SQL must stay in
	 * step with the entity's table.
	 */
	public void clear() {
		try {
			dao.executeRaw("DELETE FROM activitylist");
		} catch (SQLException e) {
			e.printStackTrace();
			EventUtils.reportException(e);
		}
	}
	/**
	 * Returns every stored row in database order, or null when the query fails, so callers must
	 * null-check.
	 */
	public List<ActivityListEntity> getAll(){
		try {
			return dao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
			EventUtils.reportException(e);
			return null;
		}
	}
}
