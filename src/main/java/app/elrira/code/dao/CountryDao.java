/*
 * Stores CountryEntity rows through an ORMLite Dao from the shared DatabaseHelper, upserting
 * batches and listing them ordered by noCode from highest to lowest.
 */
package app.elrira.code.dao;

import app.elrira.code.entity.CountryEntity;

import app.elrira.code.db.DatabaseHelper;
import com.elrira.framework.utils.EventUtils;
import com.elrira.framework.utils.ListUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

public class CountryDao {

	private Dao<CountryEntity, Integer> dao;
	private DatabaseHelper dbHelper;
	
	public CountryDao() {
		super();
		try {
			this.dbHelper = DatabaseHelper.getInstance();
			this.dao = this.dbHelper.getDao(CountryEntity.class);
		} catch (SQLException e) {
			e.printStackTrace();
            EventUtils.reportException(e);
		}
	}

	/**
	 * Upserts each entity by its id with no transaction; stored rows missing from the list stay,
	 * and a SQLException escapes to the caller after earlier items are already saved.
	 */
	public boolean saveAll(List<CountryEntity> list) throws SQLException {
		if (!ListUtils.isEmpty(list)) {
			for(CountryEntity info : list){
					this.dao.createOrUpdate(info);
			}
		}
		return true;
	}
	
	public List<CountryEntity> listAll() throws SQLException {
		QueryBuilder<CountryEntity, Integer> builder = this.dao.queryBuilder();
		return builder.orderBy("noCode", false).query();
	}
}
