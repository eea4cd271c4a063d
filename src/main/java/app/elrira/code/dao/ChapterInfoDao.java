/*
 * Stores chapter rows that belong to a task in the local database. insertAllForTask stamps each
 * chapter with the task id and inserts the batch in one transaction, findByTaskId reads that batch
 * back, and clear empties the whole table.
 */
package app.elrira.code.dao;

import app.elrira.code.entity.ChapterInfo;

import app.elrira.code.db.DatabaseHelper;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.elrira.framework.utils.EventUtils;
import com.elrira.framework.utils.ListUtils;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class ChapterInfoDao {
	private DatabaseHelper helper;
	private Dao<ChapterInfo, Integer> dao;

	public ChapterInfoDao() {
		try {
			helper = DatabaseHelper.getInstance();
			dao = helper.getDao(ChapterInfo.class);
		} catch (SQLException e) {
			e.printStackTrace();
			EventUtils.reportException(e);
		}
	}

	/**
	 * The taskId is written onto each entity before create, so the caller's objects are changed
	 * too. A failing insert rolls back the whole batch. A null or empty list inserts nothing, and
	 * earlier chapters for the same task are not removed, so calling twice doubles the rows.
	 */
	public void insertAllForTask(final List<ChapterInfo> list,
			final String taskId) {
		try {
			TransactionManager.callInTransaction(helper.getConnectionSource(),
					new Callable<Object>() {
						@Override
						public Object call() throws Exception {
							if (!ListUtils.isEmpty(list)) {
								for (ChapterInfo chapterInfo : list) {
									chapterInfo.setTaskId(taskId);
									dao.create(chapterInfo);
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
	 * Matches taskId exactly and returns the rows in database order, or null when the query fails.
	 */
	public List<ChapterInfo> findByTaskId(String taskId) {
		QueryBuilder<ChapterInfo, Integer> queryBuilder;
		try {
			queryBuilder = dao.queryBuilder();

			Where<ChapterInfo, Integer> where = queryBuilder.where().eq(
					"taskId", taskId);
			return where.query();
		} catch (SQLException e) {
			e.printStackTrace();
			EventUtils.reportException(e);

			return null;
		}
	}

	public void clear() {
		try {
			dao.executeRaw("DELETE FROM chapterinfo");
		} catch (SQLException e) {
			e.printStackTrace();
			EventUtils.reportException(e);
		}
	}

}
