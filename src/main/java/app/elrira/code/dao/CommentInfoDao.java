/*
 * Caches comments in the local database through an ORMLite Dao. saveAll applies a batch in one
 * transaction, deleting comments flagged as deleted and upserting the rest. getPage reads ranked
 * pages of 20, and single comments can be saved, deleted or the table cleared.
 */
package app.elrira.code.dao;

import app.elrira.code.entity.CommentInfo;

import app.elrira.code.db.DatabaseHelper;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.elrira.framework.utils.EventUtils;
import com.elrira.framework.utils.ListUtils;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class CommentInfoDao {
	private DatabaseHelper helper;
	private Dao<CommentInfo, Integer> dao;

	public CommentInfoDao() {
		try {
			helper = DatabaseHelper.getInstance();
			dao = helper.getDao(CommentInfo.class);
		} catch (SQLException e) {
			e.printStackTrace();
			EventUtils.reportException(e);
		}
	}

	/**
	 * A null or empty list throws inside the callable, so nothing is written. Otherwise each
	 * deletion or upsert shares one transaction and a failure rolls back the batch. Returns true
	 * when the transaction completes.
	 */
	public boolean saveAll(final List<CommentInfo> list) {
		try {

			TransactionManager.callInTransaction(helper.getConnectionSource(),
					new Callable<Object>() {
						@Override
						public Object call() throws Exception {
							if (ListUtils.isEmpty(list)) {

								throw new RuntimeException();
							}
							for (CommentInfo info : list) {
								if (info.isDeleted()) {
									dao.delete(info);

								} else {
									dao.createOrUpdate(info);
								}
							}
							return null;
						}
					});
		} catch (SQLException e) {
			e.printStackTrace();
			EventUtils.reportException(e);
			return false;
		}
		return true;

	}

	/**
	 * Upsert keyed by the entity's id. Failures are printed only, not reported.
	 */
	public void save(CommentInfo commentInfo) {
		try {
			dao.createOrUpdate(commentInfo);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sorted by praiseCount, then orderBy, both descending. The offset is page × 20 and up to 20
	 * rows come back: for example, page 2 starts at row 40. Returns null on failure.
	 */
	public List<CommentInfo> getPage(Long page) {

		// page must be non-null, since it is unboxed for the offset multiplication.
		QueryBuilder<CommentInfo, Integer> queryBuilder;
		try {
			queryBuilder = dao.queryBuilder();
			queryBuilder.orderBy("praiseCount", false).orderBy("orderBy", false)
					.offset(page * Long.valueOf("20")).limit(20L);
			return queryBuilder.query();
		} catch (SQLException e) {
			e.printStackTrace();
			EventUtils.reportException(e);
		}
		return null;
	}
	/**
	 * Deletes by the entity's id; errors are printed and reported.
	 */
	public void delete(CommentInfo commentInfo){
		try {
			dao.delete(commentInfo);
		} catch (SQLException e) {
			e.printStackTrace();
			EventUtils.reportException(e);
		}
	}
	/**
	 * Removes every cached comment with one raw DELETE.
	 */
	public void clear() {
		try {
			dao.executeRaw("DELETE FROM commentInfo");
		} catch (SQLException e) {
			e.printStackTrace();
			EventUtils.reportException(e);
		}
	}
}
