/*
 * Persists question answers in the local database and reads them back per book activity and type.
 * saveAll applies a batch from elsewhere, deleting answers flagged as deleted and upserting the
 * rest with their type and book activity id stamped on. findByBookActivityAndType uses a raw query
 * whose column order is what mapToAnswer relies on to rebuild entities.
 */
package app.elrira.code.dao;

import app.elrira.code.entity.AnswerEntity;

import app.elrira.code.db.DatabaseHelper;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RawRowMapper;
import com.j256.ormlite.stmt.QueryBuilder;
import com.elrira.framework.utils.EventUtils;

import java.sql.SQLException;
import java.util.List;

public class AnswerDao {
	private DatabaseHelper helper;
	private Dao<AnswerEntity, Integer> dao;
	public AnswerDao() {
		try {
			helper = DatabaseHelper.getInstance();
			dao = helper.getDao(AnswerEntity.class);
		} catch (SQLException e) {
			EventUtils.reportException(e);
		}
	}

	/**
	 * Not transactional, and SQL errors propagate to the caller, so a failure mid-list leaves
	 * earlier answers already written or deleted.
	 */
	public void saveAll(List<AnswerEntity> list, String type,String bookActivityId) throws SQLException {
		for (AnswerEntity answer : list) {
			if (answer.isDeleted()) {
				delete(answer);
				continue;
			}
			answer.setType(type);
			answer.setStringAttachments(answer.getStringAttachments());
			answer.setBookActivityId(bookActivityId);
			dao.createOrUpdate(answer);
		}
	}

	public void delete(AnswerEntity entity) throws SQLException {
		dao.delete(entity);
	}

	/**
	 * The inner select keeps the highest id per questionId among non-deleted answers for the given
	 * book activity and type. For example, ids 3 and 7 for question 5 yield only id 7. The outer
	 * select fetches those rows.
	 */
	public List<AnswerEntity> findByBookActivityAndType(String bookActivityId,
			String type) throws SQLException {
		// latest non-deleted answer per question, values bound as parameters
		return dao
				.queryRaw(
						"select id,questionId,content,isDeleted,isPraised,praiseCount,createdTime,StringAttachments from answer where id in(select max(id) from answer where bookActivityId = ? and type=? and isDeleted= 0 group by questionId)",
						new RawRowMapper<AnswerEntity>() {
							@Override
							public AnswerEntity mapRow(String[] columns,
									String[] resultColumns) throws SQLException {
								return mapToAnswer(columns, resultColumns);
							}

						}, String.valueOf(bookActivityId), String.valueOf(type)).getResults();
	}

	/**
	 * Reads columns by position, so the index order must match the select list above. Flags count
	 * as true only when the column text is exactly "1". A null id, questionId or praiseCount makes
	 * the parse throw.
	 */
	private AnswerEntity mapToAnswer(String[] columns, String[] resultColumns)
			throws SQLException {
		AnswerEntity answer = new AnswerEntity();
		answer.setId(Long.parseLong(resultColumns[0]));
		answer.setQuestionId(Long.parseLong(resultColumns[1]));
		answer.setContent(resultColumns[2]);
		answer.setDeleted("1".equals(resultColumns[3]));
		answer.setPraised("1".equals(resultColumns[4]));
		answer.setPraiseCount(Integer.parseInt(resultColumns[5]));
		answer.setCreatedTime(resultColumns[6]);
		answer.setStringAttachments(resultColumns[7]);
		return answer;
	}
	/**
	 * Orders by createdTime descending with limit 1, so the list holds at most the newest
	 * non-deleted answer; on failure null is returned.
	 */
	public List<AnswerEntity> findLatestByQuestion(String questionId){
		try {
			QueryBuilder<AnswerEntity, Integer> qb = dao.queryBuilder();
			qb.orderBy("createdTime", false).limit(1L).where().eq("questionId", questionId).and().eq("isDeleted", false);
			return qb.query();
		} catch (SQLException e) {
			e.printStackTrace();
			EventUtils.reportException(e);
		}
		return null;
	}
}
