/*
 * Stores the questions of each task in the topicinformation table, linked to the task by taskId.
 * saveAll upserts a batch in one transaction. The query methods read a task's questions, either
 * all of them or only those whose doQuestionResult is "0". updateAnswers writes the studentAnswer
 * and doQuestionResult columns row by row in one transaction, and deleteAll clears the questions
 * of every task at once.
 */
package app.elrira.code.dao;

import app.elrira.code.entity.SubmitInfo;
import app.elrira.code.entity.Topicinformation;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.elrira.framework.utils.EventUtils;
import com.elrira.framework.utils.ListUtils;

import app.elrira.code.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class TopicinformationDao {

    private DatabaseHelper dbHelper;
    private Dao<Topicinformation,Integer> dao;


    public TopicinformationDao() {
        try {
            dbHelper = DatabaseHelper.getInstance();
            dao = dbHelper.getDao(Topicinformation.class);
        } catch (SQLException e) {
            e.printStackTrace();
            EventUtils.reportException(e);
        }
    }

    public void saveAll(final List<Topicinformation> list){
        try {
            // All upserts run in one transaction, so a failing row rolls back the whole batch. The
            // error is reported, not thrown.
            TransactionManager.callInTransaction(dbHelper.getConnectionSource(),
                    new Callable<Object>() {
                        public Object call() throws Exception {
                           if(!ListUtils.isEmpty(list)){
                               for(Topicinformation topicinformation:list){
                                   dao.createOrUpdate(topicinformation);
                               }
                           }else{
                               // Returning false has no effect, because saveAll discards the
                               // transaction's result. An empty or null list simply writes
                               // nothing.
                               return false;
                           }
                            return null;
                        }

                    });
        } catch (SQLException e) {
            e.printStackTrace();
            EventUtils.reportException(e);
        }
    }

    public List<Topicinformation> queryByTaskId(String taskId){
        try {
            // Returns every question of the task. queryAllByTaskId builds the same query.
            return dao.queryBuilder().where().eq("taskId",taskId).query();
        } catch (SQLException e) {
            e.printStackTrace();
            EventUtils.reportException(e);
        }
        return null;
    }


    public List<Topicinformation> queryUndoneByTaskId(String taskId){
        try {
            // "0" is compared as a string with doQuestionResult, so rows holding any other value,
            // such as "1", are left out.
            return dao.queryBuilder().where().eq("taskId",taskId).and().eq("doQuestionResult","0").query();
        } catch (SQLException e) {
            e.printStackTrace();
            EventUtils.reportException(e);
        }
        return null;
    }

    public List<Topicinformation> queryAllByTaskId(String taskId){
        try {
            return dao.queryBuilder().where().eq("taskId",taskId).query();
        } catch (SQLException e) {
            e.printStackTrace();
            EventUtils.reportException(e);
        }
        return null;
    }

    public void deleteAll(){
        try {
            // Removes the questions of all tasks, not just one.
            dao.executeRaw("DELETE FROM topicinformation");
        } catch (SQLException e) {
            e.printStackTrace();
            EventUtils.reportException(e);
        }
    }

    public void updateAnswers(final List<SubmitInfo> list){
        try {
            // All answer updates commit together. One failure rolls back every answer in the list
            // and is reported.
            TransactionManager.callInTransaction(dbHelper.getConnectionSource(),
                    new Callable<Object>() {
                        public Object call() throws Exception {
                                for (SubmitInfo submitInfo : list) {
                                    // A fresh UpdateBuilder on each pass keeps one SubmitInfo's
                                    // values and where clause from carrying into the next.
                                    UpdateBuilder builder = dao.updateBuilder();
                                    builder.updateColumnValue("studentAnswer", submitInfo.getStudentAnswer());
                                    builder.updateColumnValue("doQuestionResult", submitInfo.getDoQuestionResult());
                                    // A row changes only when its id equals the SubmitInfo's
                                    // taskQuestionId and its questionId also matches. A SubmitInfo
                                    // with no such row updates nothing and raises no error.
                                    builder.where().eq("id", submitInfo.getTaskQuestionId()).and().eq("questionId", submitInfo.getQuestionId());
                                    builder.update();
                                }
                            return null;
                        }
                    });
        } catch (SQLException e) {
            e.printStackTrace();
            EventUtils.reportException(e);
        }
    }

}
