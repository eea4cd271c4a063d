/*
 * Caches book rank rows in the local database through an ORMLite Dao. Ranks are upserted one at a
 * time or as a batch inside one transaction, and the table can be cleared or fully read. The
 * boolean results report only whether a SQLException occurred.
 */
package app.elrira.code.dao;

import app.elrira.code.entity.BookRankEntity;

import app.elrira.code.db.DatabaseHelper;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.elrira.framework.utils.EventUtils;
import com.elrira.framework.utils.ListUtils;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class BookRankDao {
	private DatabaseHelper helper;
	private Dao<BookRankEntity, Integer> dao;

	public BookRankDao() {
		try {
			helper = DatabaseHelper.getInstance();
			dao = helper.getDao(BookRankEntity.class);
		} catch (SQLException e) {
			e.printStackTrace();
			EventUtils.reportException(e);
		}

	}

	/**
	 * The callable's own return value is discarded; the method returns false only when the
	 * transaction throws a SQLException, after which the upserts are rolled back. A null or empty
	 * list commits nothing and returns true.
	 */
	public boolean saveAll(final List<BookRankEntity> list) {
		try {
			TransactionManager.callInTransaction(helper.getConnectionSource(),
					new Callable<Object>() {
						@Override
						public Object call() throws Exception {
							if(!ListUtils.isEmpty(list)){
								for (BookRankEntity bookRank : list) {
									dao.createOrUpdate(bookRank);
								}
							}

							return true;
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
	 * Upsert keyed by the entity's id; false means the write failed and was reported.
	 */
	public boolean save(final BookRankEntity bookRank) {
		try {
			dao.createOrUpdate(bookRank);
		} catch (SQLException e) {
			e.printStackTrace();
			EventUtils.reportException(e);
			return false;
		}
		return true;
	}

	public void clear() {
		try {
			dao.executeRaw("DELETE FROM bookrank");
		} catch (SQLException e) {
			e.printStackTrace();
			EventUtils.reportException(e);
		}
	}

	/**
	 * Returns all ranks in database order, or null on failure.
	 */
	public List<BookRankEntity> getAll() {
		try {
			return dao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
			EventUtils.reportException(e);
			return null;
		}
	}
}
