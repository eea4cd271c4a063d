/*
 * Manages cached audio rows keyed by book in the local database through an ORMLite Dao.
 * replaceByBook swaps a book's audio set by deleting its rows and inserting the new list; other
 * methods clear the table, query by book, update one row or delete by book.
 */
package app.elrira.code.dao;

import app.elrira.code.entity.AudioEntity;

import app.elrira.code.db.DatabaseHelper;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.elrira.framework.utils.EventUtils;
import com.elrira.framework.utils.ListUtils;

import java.sql.SQLException;
import java.util.List;

public class AudioDao {
	private DatabaseHelper helper;
	private Dao<AudioEntity, Integer> dao;

	public AudioDao() {
		try {
			helper = DatabaseHelper.getInstance();
			dao = helper.getDao(AudioEntity.class);
		} catch (SQLException e) {
			e.printStackTrace();

			EventUtils.reportException(e);
		}
	}
	/**
	 * An empty or null list leaves the book's existing audio untouched. Otherwise the old rows are
	 * removed first and each new entity is stamped with bookId before insertion. No transaction
	 * wraps this, and deleteByBookId reports its own errors, so inserts run even if the delete
	 * failed.
	 */
	public void replaceByBook(List<AudioEntity> list,String bookId) throws SQLException {
		// 向音频表中插入音频
		if (!ListUtils.isEmpty(list)) {
			deleteByBookId(bookId);
			for (AudioEntity entity : list) {
				entity.setBookId(bookId);
				dao.create(entity);
			}

		}

	}

	public void clear() {
		try {
			dao.executeRaw("DELETE FROM audio");
		} catch (SQLException e) {
			e.printStackTrace();
			EventUtils.reportException(e);
		}
	}

	/**
	 * Returns every row whose bookId equals the argument, or null on a query error.
	 */
	public List<AudioEntity> findByBookId(String bookId) {
		try {
			QueryBuilder qb = dao.queryBuilder();
			Where where = qb.where();
			where.eq("bookId", bookId);
			return qb.query();
		} catch (SQLException e) {
			e.printStackTrace();
			EventUtils.reportException(e);
			return null;
		}
	}

	public void update(AudioEntity entity) {
		try {
			dao.update(entity);
		} catch (SQLException e) {
			e.printStackTrace();
			EventUtils.reportException(e);
		}
	}
	/**
	 * Errors are printed and reported but not rethrown.
	 */
	public void deleteByBookId(String bookId){
		try {
			DeleteBuilder<AudioEntity, Integer> db = dao.deleteBuilder();
			db.where().eq("bookId", bookId);
			db.delete();
		} catch (SQLException e) {
			e.printStackTrace();
			EventUtils.reportException(e);
		}
	}

}
