/*
 * Manages stored tasks in the taskinfo table. saveAll and save sync rows, the query methods list
 * tasks by endTime, and three raw-SQL methods give a submitted count and word totals.
 * queryCurrentTasks combines two queries to move the latest-ending task of the current user's
 * class to the front of the full list. Error handling differs between methods: some report and
 * return null, some only print, and saveAll throws.
 */
package app.elrira.code.dao;

import android.text.TextUtils;

import app.elrira.code.AppLike;
import app.elrira.code.entity.TaskInfo;

import com.common.utils.DateUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.elrira.framework.utils.EventUtils;
import com.elrira.framework.utils.ListUtils;

import app.elrira.code.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

public class TaskInfoDao {

    private Dao<TaskInfo,Integer> dao;
    private DatabaseHelper dbHelper;

    public TaskInfoDao() {
        try {
            dbHelper = DatabaseHelper.getInstance();
            dao = dbHelper.getDao(TaskInfo.class);
        } catch (SQLException e) {
            e.printStackTrace();
            EventUtils.reportException(e);
        }
    }

    /**
     * 多条插入，已删除的任务从表中移除
     */
    public boolean saveAll(List<TaskInfo> taskInfos)throws SQLException{
        // No transaction wraps this loop, so an exception stops it partway with the earlier rows
        // already written. Tasks flagged as deleted are removed by id, and the rest are upserted.
        if (!ListUtils.isEmpty(taskInfos)) {
            for (TaskInfo taskInfo : taskInfos) {
               if(taskInfo.isDeleted()){
                   dao.delete(taskInfo);
               }else{
                   dao.createOrUpdate(taskInfo);
               }
            }
        }
        return true;
    }

    public void save(TaskInfo taskInfo){
        try {
            dao.createOrUpdate(taskInfo);
        } catch (SQLException e) {
            e.printStackTrace();
            EventUtils.reportException(e);
        }
    }

    /**
     * 查询实际进行中的任务
     */
    public List<TaskInfo> queryCurrentTasks() {
        try {
            //优先查找进行中
            List<TaskInfo> currTasks = dao.queryBuilder().orderBy("endTime", false).limit(1L).where().eq("classId", AppLike.getAppLike().getCurrentUser().getClassId()).query();
            List<TaskInfo> tasks = dao.queryBuilder().orderBy("endTime", false).query();
            if(!ListUtils.isEmpty(currTasks)){
                //移到集合0的位置
                TaskInfo currTask= currTasks.get(0);
                // Removing at i and inserting at 0 keeps the list size unchanged. For example, [A,
                // B, C] with current task C becomes [C, A, B], and the break stops the scan once
                // the move is done.
                for(int i=0;i<tasks.size();i++){
                    TaskInfo taskInfo  =tasks.get(i);
                    // The move happens only when the ids match and DateUtil returns a positive
                    // number of minutes between now and the task's endTime. Otherwise the list
                    // keeps its plain endTime order.
                    if(taskInfo.getId().equals(currTask.getId()) && DateUtil.minutesBetweenDateAndString(new Date(),currTask.getEndTime()) > 0){
                        tasks.remove(i);
                        tasks.add(0,currTask);
                        break;
                    }
                }
            }
            return tasks;
        } catch (SQLException e) {
            e.printStackTrace();
            EventUtils.reportException(e);
        }
        return null;
    }

    public List<TaskInfo> queryAllByEndTimeAsc(){
        try {
            // Earliest endTime comes first, across all classes.
            return dao.queryBuilder().orderBy("endTime",true).query();
        } catch (SQLException e) {
            e.printStackTrace();
            EventUtils.reportException(e);
        }
        return null;
    }


    public List<TaskInfo> queryByClassId(String classId) {
        try {
            // Same ascending order, limited to one class. A class with no tasks gives an empty
            // list.
            return dao.queryBuilder().orderBy("endTime",true).where().eq("classId",classId).query();
        } catch (SQLException e) {
            e.printStackTrace();
            EventUtils.reportException(e);
        }
        return null;
    }
    public void update(TaskInfo taskInfo) {
        try {
            // update matches by id and writes every field. Failures are reported and swallowed.
            dao.update(taskInfo);
        } catch (SQLException e) {
            e.printStackTrace();
            EventUtils.reportException(e);
        }
    }

    //统计做过的任务数量
    public int countSubmitted(){
        try {
            // Counts tasks that have a non-null submitTime. The single string is parsed, so "4"
            // becomes 4. Failures are only printed and give 0.
            GenericRawResults<String[]> rawResults=dao.queryRaw("SELECT count(*) FROM taskinfo where submitTime  IS NOT NULL ");
            String[] results=rawResults.getFirstResult();
            return Integer.valueOf(results[0]);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    //所有任务的总字数
    public int sumWordCount(){
        try {
            // When rows exist, SUM adds their wordCount, so 120 and 80 give "200", which is parsed
            // to 200.
            GenericRawResults<String[]> rawResults=dao.queryRaw("SELECT SUM(wordCount) FROM taskinfo ");
            String[] results=rawResults.getFirstResult();
            // SUM over an empty table yields NULL
            return Integer.valueOf(TextUtils.isEmpty(results[0]) ? "0" : results[0]);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    //合计所有提交过的字数
    public int sumSubmittedWordCount(){
        try {
            GenericRawResults<String[]> rawResults=dao.queryRaw("SELECT SUM(wordCount) FROM taskinfo where submitTime  IS NOT NULL ");
            String[] data= rawResults.getFirstResult();
            // Same NULL-to-"0" rule as sumWordCount, but only tasks with a non-null submitTime
            // count toward the total.
            return Integer.valueOf(TextUtils.isEmpty(data[0]) ? "0" :  dao.queryRaw("SELECT SUM(wordCount) FROM taskinfo where submitTime  IS NOT NULL ").getFirstResult()[0]);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void deleteById(String id){
        try {
            // A null or empty id skips the delete. Any exception is printed and swallowed.
            if(!TextUtils.isEmpty(id)){
                DeleteBuilder deleteBuilder = dao.deleteBuilder();
                deleteBuilder.where().eq("id",id);
                deleteBuilder.delete();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteAll(){
        try {
            // Clears every task row in one statement. Failures are only printed.
            dao.executeRaw("DELETE FROM taskinfo");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public TaskInfo queryById(String id){
        try {
            // Matches on the id column and returns the first row found.
            return  dao.queryBuilder().where().eq("id",id).query().get(0);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }


}
