/*
 * Stores and reads activity detail rows in the local database through an ORMLite Dao taken from
 * the shared DatabaseHelper singleton. Rows are added one at a time, wiped together by clear, and
 * read back as the first row the table returns.
 */
package app.elrira.code.dao;

import app.elrira.code.entity.ActivityDetailEntity;

import app.elrira.code.db.DatabaseHelper;

import com.j256.ormlite.dao.Dao;
import com.elrira.framework.utils.EventUtils;
import com.elrira.framework.utils.ListUtils;

import java.sql.SQLException;
import java.util.List;

/**
 * <p>
 * 阅读活动详情
 *
 */
public class ActivityDetailDao {
	private DatabaseHelper helper;
	private Dao<ActivityDetailEntity, Integer> dao;

	/**
	 * If the Dao cannot be obtained, the error is printed and reported and dao stays null, so
	 * every later method would hit a NullPointerException.
	 */
	public ActivityDetailDao() {
		try {
			helper = DatabaseHelper.getInstance();
			dao = helper.getDao(ActivityDetailEntity.class);
		} catch (SQLException e) {
			e.printStackTrace();
			EventUtils.reportException(e);
		}
	}

	/**
	 * A null entity is ignored, and insert failures are printed and reported instead of thrown, so
	 * callers get no signal that the row was not written.
	 */
	public void insert(ActivityDetailEntity entity) {
		// 向活动表中插入数据
		if (entity != null) {

			try {
				dao.create(entity);
			} catch (SQLException e) {
				e.printStackTrace();
				EventUtils.reportException(e);
			}
		}
	}

	public void clear() {
		try {
			dao.executeRaw("DELETE FROM activitydetail");
		} catch (SQLException e) {
			e.printStackTrace();
			EventUtils.reportException(e);
		}
	}
	/**
	 * Loads every row and returns the one at index 0; there is no ORDER BY, so which row comes
	 * first follows the database's own order. Returns null both for an empty table and for a
	 * failed query.
	 */
	public ActivityDetailEntity getFirst() {
		try {
			List<ActivityDetailEntity> res = dao.queryForAll();
			if(!ListUtils.isEmpty(res)){
				return res.get(0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			EventUtils.reportException(e);
			return null;
		}
		return null;
	}
}
