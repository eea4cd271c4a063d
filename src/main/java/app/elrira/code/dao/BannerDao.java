/*
 * Holds banner rows in the local database through an ORMLite Dao. A list is inserted in one
 * transaction, the table is emptied with raw SQL, and all rows are read back; SQL errors are
 * printed and reported.
 */
package app.elrira.code.dao;

import app.elrira.code.entity.BannerEntity;

import app.elrira.code.db.DatabaseHelper;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.elrira.framework.utils.EventUtils;
import com.elrira.framework.utils.ListUtils;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class BannerDao {
	private DatabaseHelper helper;
	private Dao<BannerEntity, Integer> dao;

	public BannerDao() {
		try {
			helper = DatabaseHelper.getInstance();
			dao = helper.getDao(BannerEntity.class);
		} catch (SQLException e) {
			e.printStackTrace();
			EventUtils.reportException(e);
		}
	}

	/**
	 * A null or empty list throws inside the callable, so the transaction ends before any insert.
	 * Otherwise every banner is created in the same transaction, and a failing insert rolls the
	 * batch back.
	 */
	public void insertAll(final List<BannerEntity> list) {
		try {
			TransactionManager.callInTransaction(helper.getConnectionSource(),
					new Callable<Object>() {
						@Override
						public Object call() throws Exception {
							if (ListUtils.isEmpty(list)) {
								throw new RuntimeException();
							}
							for (BannerEntity entity : list) {
								dao.create(entity);
							}
							return null;
						}
					});
		} catch (SQLException e) {
			e.printStackTrace();
			EventUtils.reportException(e);
		}
	}
	public void clear() {
		try {
			dao.executeRaw("DELETE FROM bannerentity");
		} catch (SQLException e) {
			e.printStackTrace();
			EventUtils.reportException(e);
		}
	}
	/**
	 * Returns all banners in database order, or null on failure.
	 */
	public List<BannerEntity> getAll(){
		try {
			return dao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
			EventUtils.reportException(e);
			return null;
		}
	}
}
