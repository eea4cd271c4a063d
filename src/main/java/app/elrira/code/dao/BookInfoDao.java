/*
 * Keeps the book info table holding the last saved row. replace empties the table and inserts the
 * given entity; getAll reads whatever rows are present.
 */
package app.elrira.code.dao;

import app.elrira.code.entity.BookInfo;

import app.elrira.code.db.DatabaseHelper;

import com.j256.ormlite.dao.Dao;
import com.elrira.framework.utils.EventUtils;

import java.sql.SQLException;
import java.util.List;

public class BookInfoDao {
	private DatabaseHelper helper;
	private Dao<BookInfo, Integer> dao;

	public BookInfoDao() {
		try {
			helper = DatabaseHelper.getInstance();
			dao = helper.getDao(BookInfo.class);
		} catch (SQLException e) {
			e.printStackTrace();

			EventUtils.reportException(e);
		}
	}

	/**
	 * Not transactional. clear handles its own errors, so create still runs if the delete failed,
	 * which can leave more than one row.
	 */
	public void replace(BookInfo bookInfo){
		try {
			clear();
			dao.create(bookInfo);
		} catch (SQLException e) {
			e.printStackTrace();

			EventUtils.reportException(e);
		}

	}
	public void clear() {
		try {
			dao.executeRaw("DELETE FROM bookInfo");
		} catch (SQLException e) {
			e.printStackTrace();
			EventUtils.reportException(e);
		}
	}
	/**
	 * Returns null on failure, otherwise every row, usually the one written by replace.
	 */
	public List<BookInfo> getAll() {
		try {
			return dao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
			EventUtils.reportException(e);
			return null;
		}
	}
}
