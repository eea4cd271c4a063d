/*
 * Manages two tables for e-books through Dao objects from the shared DatabaseHelper: chapter rows
 * keyed by bookId and reading-progress rows keyed the same way. saveChapters replaces a book's
 * chapters by deleting and then recreating them, updateChapter and queryByBookId edit and read
 * them, and clearAll wipes every chapter. saveProgress swaps a book's progress row inside one
 * transaction, getProgress2 reads it back with 0 as the default, and clearProgress empties the
 * progress table.
 */
package app.elrira.code.dao;

import app.elrira.code.entity.EBookEntity;
import app.elrira.code.entity.EbookProgressInfo;

import app.elrira.code.db.DatabaseHelper;
import com.elrira.framework.utils.EventUtils;
import com.elrira.framework.utils.ListUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class EbookDao {
	
	private DatabaseHelper dbHelper;
	private Dao<EbookProgressInfo, Integer> progressDao;
	private Dao<EBookEntity, Integer> ebookDao;

	public EbookDao() {
		super();
		try {
			this.dbHelper = DatabaseHelper.getInstance();
			this.ebookDao = this.dbHelper.getDao(EBookEntity.class);
			this.progressDao = this.dbHelper.getDao(EbookProgressInfo.class);
		} catch (SQLException e) {
			e.printStackTrace();
            EventUtils.reportException(e);
		}
	}

	public void saveChapters(List<EBookEntity> list,long bookId) throws SQLException {
		// A null or empty list leaves the stored chapters untouched; otherwise the book's old
		// chapters are removed first and each new one is stamped with bookId before create, with
		// no transaction around the two steps.
		if(!ListUtils.isEmpty(list)) {
			deleteByBookId(bookId);
			for(EBookEntity entity : list){
				entity.setBookId(bookId);
				this.ebookDao.create(entity);
			}
		}
	}
	
	public void clearAll() {
		try {
			this.ebookDao.executeRaw("DELETE FROM ebookchapters");
		} catch (SQLException e) {
			e.printStackTrace();
            EventUtils.reportException(e);
		}
	}

	public List<EBookEntity> queryByBookId(String bookId) {
		try {
			return this.ebookDao.queryBuilder().where().eq("bookId", bookId).query();
		} catch (SQLException e) {
			e.printStackTrace();
            EventUtils.reportException(e);
			return null;
		}
	}
	
	public void updateChapter(EBookEntity entity) {
		try {
			this.ebookDao.update(entity);
		} catch (SQLException e) {
			e.printStackTrace();
            EventUtils.reportException(e);
		}
	}

	public void deleteByBookId(final long bookId){
		try {
			DeleteBuilder<EBookEntity, Integer> deleteBuilder = this.ebookDao.deleteBuilder();
			deleteBuilder.where().eq("bookId", bookId);
			deleteBuilder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
            EventUtils.reportException(e);
		}
	}
	
	public void saveProgress(final EbookProgressInfo progress,final long bookId) {
		try {
			TransactionManager.callInTransaction(this.dbHelper.getConnectionSource(), new Callable<Object>() {
				@Override
				public Object call() throws Exception {
					// Rows to drop are matched by the bookId argument, not by the progress
					// object's own field, so the two must agree for each book to keep a single
					// progress row.
					DeleteBuilder<EbookProgressInfo, Integer> deleteBuilder = EbookDao.this.progressDao.deleteBuilder();
					deleteBuilder.where().eq("bookId", bookId);
					deleteBuilder.delete();
					EbookDao.this.progressDao.create(progress);
					return null;
				}
			});
		} catch (SQLException e) {
			e.printStackTrace();
            EventUtils.reportException(e);
		}
	}
	
	public float getProgress2(long bookId) {
		try {
			List<EbookProgressInfo> result = this.progressDao.queryBuilder().where().eq("bookId", bookId).query();
			// No stored progress reads as 0, the same value returned when the query throws.
			if (ListUtils.isEmpty(result)) {
				return 0;
			}
			return result.get(0).getProgress();
		} catch (Exception e) {
			e.printStackTrace();
            EventUtils.reportException(e);
			return 0;
		}
	}
	
	public void clearProgress(){
		try {
			// A delete builder with no where clause removes every progress row.
			this.progressDao.deleteBuilder().delete();
		} catch (SQLException e) {
            EventUtils.reportException(e);
		}
	}
	
}
