/*
 * Stores HomeActivityListEntity rows through a Dao from the shared DatabaseHelper. saveAll only
 * appends, creating each entity inside one transaction, so replacing the list needs clearAll
 * first; listAll returns every row, or null on failure.
 */
package app.elrira.code.dao;

import app.elrira.code.entity.HomeActivityListEntity;

import app.elrira.code.db.DatabaseHelper;
import com.elrira.framework.utils.EventUtils;
import com.elrira.framework.utils.ListUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class HomeActivityListDao {

	private Dao<HomeActivityListEntity, Integer> dao;
	private DatabaseHelper dbHelper;

	public HomeActivityListDao() {
		super();
		try {
			this.dbHelper = DatabaseHelper.getInstance();
			this.dao = this.dbHelper.getDao(HomeActivityListEntity.class);
		} catch (SQLException e) {
			e.printStackTrace();
			EventUtils.reportException(e);
		}
	}

	public void saveAll(final List<HomeActivityListEntity> list) {
		try {
			// Running all creates in one transaction means a failure on any entity rolls back the
			// ones already created in this call.
			TransactionManager.callInTransaction(this.dbHelper.getConnectionSource(), new Callable<Object>() {
				@Override
				public Object call() throws Exception {
					// A null or empty list commits an empty transaction and changes nothing.
					if (!ListUtils.isEmpty(list)) {
						for (HomeActivityListEntity entity : list) {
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

	public void clearAll() {
		try {
			this.dao.executeRaw("DELETE FROM home_activity_list");
		} catch (SQLException e) {
			e.printStackTrace();
			EventUtils.reportException(e);
		}
	}

	public List<HomeActivityListEntity> listAll() {
		try {
			return this.dao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
			EventUtils.reportException(e);
			return null;
		}
	}

}
