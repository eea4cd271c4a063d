/*
 * Keeps IntroductionEntity rows grouped by bookId through a Dao from the shared DatabaseHelper.
 * saveAll replaces one book's rows by deleting them through deleteByBookId and then creating the
 * new list. queryByBookId and updateIntroduction read and edit those rows, and clearAll empties
 * the table.
 */
package app.elrira.code.dao;

import app.elrira.code.entity.IntroductionEntity;

import app.elrira.code.db.DatabaseHelper;
import com.elrira.framework.utils.EventUtils;
import com.elrira.framework.utils.ListUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class IntroductionDao {

	private Dao<IntroductionEntity, Integer> dao;

	private DatabaseHelper dbHelper;
	
	public IntroductionDao() {
		super();
		try {
			this.dbHelper = DatabaseHelper.getInstance();
			this.dao = this.dbHelper.getDao(IntroductionEntity.class);
		} catch (SQLException e) {
			e.printStackTrace();
            EventUtils.reportException(e);
		}
	}

	public boolean saveAll(List<IntroductionEntity> list,Long bookId) throws SQLException {
		// Only a non-empty list triggers the delete, so an empty one leaves the book's rows as
		// they are; the result is true in both cases unless create throws.
		if (!ListUtils.isEmpty(list)) {
			// bookId is turned into a string to match deleteByBookId's parameter, so 42 becomes
			// "42"; a null bookId becomes "null".
			deleteByBookId(""+bookId);
			for(IntroductionEntity info : list){
				info.setBookId(bookId);
				this.dao.create(info);
			}
		}
		return true;
	}
	
	public void clearAll() {
		try {
			this.dao.executeRaw("DELETE FROM introduction");
		} catch (SQLException e) {
			e.printStackTrace();
            EventUtils.reportException(e);
		}
	}
	
	public void updateIntroduction(IntroductionEntity info) {
		try {
			this.dao.update(info);
		} catch (SQLException e) {
			e.printStackTrace();
            EventUtils.reportException(e);
		}
	}

	public List<IntroductionEntity> queryByBookId(String bookId){
		try {
			return this.dao.queryBuilder().where().eq("bookId", bookId).query();
		} catch (SQLException e) {
			e.printStackTrace();
            EventUtils.reportException(e);
		}
		return null;
	}

    /**
     * Removes only the rows whose bookId equals the argument; a SQLException is reported and
     * swallowed here, so saveAll still goes on to create.
     */
    public void deleteByBookId(String  bookId){
        try {
            DeleteBuilder<IntroductionEntity, Integer> deleteBuilder = this.dao.deleteBuilder();
            Where<IntroductionEntity, Integer> where = deleteBuilder.where();
            where.eq("bookId", bookId);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
            EventUtils.reportException(e);
        }
    }
}
