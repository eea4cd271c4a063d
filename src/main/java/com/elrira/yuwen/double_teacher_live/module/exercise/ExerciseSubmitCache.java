/*
 * Keeps one in-memory answer sheet in static fields and syncs it with a server record, so every
 * caller shares the same sheet. setAnswerSelect, addAnswerContent, removeAnswerContent and
 * updateAnswerContent all locate answers through findWorkBean on currentSubmit. The two add
 * methods discard the sheet when a different schedule id arrives. loadRecord replaces the sheet
 * with the server's stored json, saveToServer writes it back, and deleteRecord clears both sides.
 * For a submit, uploadAnswerImages rewrites image URLs in pendingSubmit, and commitPending must
 * run afterwards to make that sheet current.
 */
package com.elrira.yuwen.double_teacher_live.module.exercise;

import android.text.TextUtils;

import app.teacher.code.base.BaseObserver;
import app.teacher.code.base.BasePresenter;

import com.elrira.library.net.JsonUtils;
import com.elrira.library.net.RxSchedulers;
import com.elrira.library.net.ServerConfig;
import com.elrira.library.util.CollectionUtils;
import com.elrira.yuwen.double_teacher_live.datasource.ExerciseRecordRepository;
import com.elrira.yuwen.double_teacher_live.datasource.entity.Attachment;
import com.elrira.yuwen.double_teacher_live.datasource.entity.AttachmentResult;
import com.elrira.yuwen.double_teacher_live.datasource.entity.ExerciseRocordEntity;
import com.elrira.yuwen.double_teacher_live.datasource.entity.ExerciseSubmitEntity;
import com.elrira.yuwen.double_teacher_live.init.DoubleTeacherInit;
import com.elrira.yuwen.double_teacher_live.util.BitmapUtils;
import com.elrira.yuwen.double_teacher_live.util.HttpHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 练习提交的本地或者服务器"缓存"
 */
public class ExerciseSubmitCache {
    /**
     * Receives the sheet once loadRecord or deleteRecord finishes; the argument is null when no
     * sheet exists.
     */
    public static interface  SubmitCallback{
        void onLoaded(ExerciseSubmitEntity submit);
    }

    /**
     * The sheet being edited. It is null when nothing is answered, and the two add methods replace
     * it whenever they see a different scheduleId.
     */
    private static ExerciseSubmitEntity currentSubmit;
    /**
     * The last record written by saveToServer or read by loadRecord. deleteRecord uses its
     * scheduleId to pick the server record to delete.
     */
    private static ExerciseRocordEntity   savedRecord;
    /**
     * Holds what currentSubmit.clone_myself() returned when uploadAnswerImages was called. Its
     * contentUrl values are rewritten with uploaded URLs, and commitPending makes it current.
     */
    private static ExerciseSubmitEntity pendingSubmit;

    /**
     * 修改单个题目的答案
     *
     * @param scheduleId  作业id
     * @param workId      题目id
     * @param answerSelect 答案
     */
    public static void setAnswerSelect(long scheduleId, long workId, String answerSelect) {
        // A sheet for another schedule is dropped, not merged. For example, a sheet for schedule
        // 10 followed by a call for schedule 11 starts empty for 11.
        if (currentSubmit == null || currentSubmit.scheduleId != scheduleId) {
            currentSubmit = new ExerciseSubmitEntity();
            currentSubmit.scheduleId = scheduleId;
        }

        if (currentSubmit.workList == null)
            currentSubmit.workList = new ArrayList<>();

        boolean updated = false;
        ExerciseSubmitEntity.WorkListBean workBean = findWorkBean(workId);
        // An empty answerSelect changes nothing: it neither clears an existing answer nor adds an
        // entry.
        if (workBean != null && !TextUtils.isEmpty(answerSelect)) { // 更新现有的题目答案
            workBean.answerSelect = answerSelect;
            updated = true;
        }

        // A new bean is added only when none was found, so this method never adds a second entry
        // for the same workId.
        if (!updated && !TextUtils.isEmpty(answerSelect)) { // 原来无值，添加题目新答案
            ExerciseSubmitEntity.WorkListBean newBean = new ExerciseSubmitEntity.WorkListBean();
            newBean.answerSelect = answerSelect;
            newBean.workId = workId;
            currentSubmit.workList.add(newBean);
        }
    }


    /**
     * 添加单个题目的主观答案--可能多张
     *
     * @param scheduleId
     * @param workId
     * @param contentUrl
     */
    public static void addAnswerContent(long scheduleId, long workId, String contentUrl) {
        // Same rule as setAnswerSelect: a different scheduleId starts a fresh sheet.
        if (currentSubmit == null || currentSubmit.scheduleId != scheduleId) {
            currentSubmit = new ExerciseSubmitEntity();
            currentSubmit.scheduleId = scheduleId;
        }
        if (currentSubmit.workList == null){
            currentSubmit.workList = new ArrayList<>();
        }

        boolean updated;
        // Images accumulate. Each call appends one more AnswerSubjectBean, so adding the same URL
        // twice stores it twice.
        ExerciseSubmitEntity.AnswerSubjectBean newAnswerSubject = new ExerciseSubmitEntity.AnswerSubjectBean();
        newAnswerSubject.contentUrl = contentUrl;

        ExerciseSubmitEntity.WorkListBean workBean = findWorkBean(workId);
        if(workBean!= null){
            // A bean created by setAnswerSelect has no image list until its first image arrives.
            if(workBean.answerSubject == null)
                workBean.answerSubject = new ArrayList<>();
            workBean.answerSubject.add(newAnswerSubject);
            updated = true;
        }else{
            updated = false;
        }

        if (!updated) { // 原来无值，添加题目新答案
            ExerciseSubmitEntity.WorkListBean newBean = new ExerciseSubmitEntity.WorkListBean();
            newBean.answerSubject = new ArrayList<>();
            newBean.answerSubject.add(newAnswerSubject);
            newBean.workId = workId;
            currentSubmit.workList.add(newBean);
        }
    }

    /**
     * 删除单个题目的主观答案--可能多张
     *
     * @param workId
     * @param contentUrl
     */
    public static void removeAnswerContent(long scheduleId,long workId, String contentUrl) {
        ExerciseSubmitEntity.WorkListBean existWork = findWorkBean(workId);
        if(existWork != null){
            if(!CollectionUtils.isEmpty(existWork.answerSubject)){
                // Every entry equal to contentUrl is removed. Stepping i back after a removal
                // re-checks the element that shifted into slot i, so removing a from [a, b, a]
                // leaves [b].
                for(int i = 0; i< existWork.answerSubject.size();i++){
                    if(contentUrl.equals(existWork.answerSubject.get(i).contentUrl)){
                        existWork.answerSubject.remove(i);
                        i--;
                    }
                }
            }

            // 清理空作业
            if (CollectionUtils.isEmpty(existWork.answerSubject)) {
                // A work with no images left is dropped even if it still has an answerSelect. A
                // sheet left empty becomes null, so findWorkBean and getWorkCount then report
                // nothing answered.
                currentSubmit.workList.remove(existWork);
                if (CollectionUtils.isEmpty(currentSubmit.workList)) {
                    currentSubmit  = null;
                }
            }
        }

    }

    /**
     * 清空当前内存缓存
     */
    public static void clear() {
        currentSubmit = null;
    }

    /**
     * 保存到服务器
     */
    public static Observable<Boolean> saveToServer() {

        // Returns null rather than an Observable when nothing is answered, so callers must check
        // before subscribing.
        if (currentSubmit == null)
            return null;

        // savedRecord is replaced before the request runs, so it already points at this schedule
        // whether or not the save succeeds.
        savedRecord = new ExerciseRocordEntity();
        savedRecord.scheduleId = currentSubmit.scheduleId + "";
        savedRecord.userId = DoubleTeacherInit.getInstance().getUserInfo().id;
        // The stored payload is whatever currentSubmit.toString() returns; loadRecord later parses
        // savedRecord.json back into an ExerciseSubmitEntity.
        savedRecord.json = currentSubmit.toString();

        // 保存到服务器
        return  ExerciseRecordRepository.
                    saveExerciseRecord(savedRecord.scheduleId, savedRecord.json).
                             compose(RxSchedulers.observableIoMain());

    }

    /**
     * 加载服务器上的记录到内存
     *
     * @param scheduleid 作业ID
     */
    public static void loadRecord(String scheduleid,BasePresenter presenter,final SubmitCallback callback) {
        ExerciseRecordRepository.
                getExerciseRecord(scheduleid).
                compose(RxSchedulers.observableIoMain()).
                subscribe(new BaseObserver<ExerciseRocordEntity>(presenter) {
                    @Override
                    public void onData(ExerciseRocordEntity data) {
                        ExerciseRocordEntity record= null;
                        // A record without an id counts as no record, which leaves the sheet null.
                        if(!TextUtils.isEmpty(data.id)){
                            record = data;
                        }

                        // The old sheet is discarded before parsing, so a missing or empty json
                        // leaves currentSubmit null instead of keeping stale answers.
                        currentSubmit = null;
                        savedRecord = record;
                        if (savedRecord != null && !TextUtils.isEmpty(savedRecord.json)) {
                            ExerciseSubmitEntity submit = JsonUtils.fromJson4(savedRecord.json, ExerciseSubmitEntity.class);
                            currentSubmit = submit;
                        }

                        //加载完毕
                        if (callback != null) {
                            // The callback gets the freshly loaded sheet, or null when the server
                            // had none.
                            callback.onLoaded(ExerciseSubmitCache.currentSubmit);
                        }
                    }
                });
    }

    /**
     * 获取本地答案
     * @param workId
     * @return
     */
    public static ExerciseSubmitEntity.WorkListBean findWorkBean(long workId) {
        if (currentSubmit == null)
            return null;

        // Returns the first bean whose workId matches, or null when there is no sheet or no match.
        for( ExerciseSubmitEntity.WorkListBean workBean : currentSubmit.workList){
            if( workBean.workId == workId )
                return workBean;
        }
        return null;
    }

    /**
     * 删除本地记录和 服务器上的记录
     */
     public static void deleteRecord(BasePresenter presenter, final SubmitCallback callback){
         // Without a saved record nothing is sent, and the callback receives null at once.
         if (savedRecord != null && !TextUtils.isEmpty(savedRecord.scheduleId)) {
             ExerciseRecordRepository.
                 deleteExerciseRecord(savedRecord.scheduleId).
                 compose(RxSchedulers.observableIoMain()).
             subscribe(new BaseObserver<Integer>(presenter) {
                @Override public void onData(Integer count) {
                     if (count>0) { // 删除成功，则删除本地数据
                         currentSubmit = null;
                         savedRecord = null;
                     }

                     // When the count is zero, the local sheet and record are kept and the
                     // unchanged sheet is passed on.
                     if (callback != null) { callback.onLoaded(currentSubmit); }
                 }
             });

        } else {
             if (callback != null) { callback.onLoaded(null); }
         }
     }

    /**
     * 当前做过的作业数量
     * @param scheduleid
     * @return
     */
     public static int getWorkCount( String scheduleid ){
        // Long.parseLong throws NumberFormatException for an id that is null or not numeric.
        long scheduleId = Long.parseLong(scheduleid);
         if( currentSubmit == null || currentSubmit.scheduleId!= scheduleId){
             return 0;
         }else{
             if(CollectionUtils.isEmpty(currentSubmit.workList))
                 return 0;

             // Counts works, not images: two questions answered with three photos each give 2.
             return currentSubmit.workList.size();
         }
     }

    /**
     * 更新主观题的答案url
     * @param workId
     * @param answerIndex
     * @param url
     */
     public static void updateAnswerContent(long workId,int answerIndex,String url){
         if (currentSubmit == null){
             return ;
         }
         if (CollectionUtils.isEmpty(currentSubmit.workList))
             return;
         ExerciseSubmitEntity.WorkListBean workListBean = findWorkBean(workId);
         // A workId with no bean, or an answerIndex out of range, throws inside the try and is
         // only printed, leaving the sheet unchanged.
         try{
            workListBean.answerSubject.get(answerIndex).contentUrl = url;
         }catch (Exception e){
             e.printStackTrace();
         }
     }

    /**
     * 上传本地文件上传到服务器并更新链接
     * @return
     */
    public static Observable<AttachmentResult> uploadAnswerImages() {
         // pendingSubmit is taken when this method is called, not when the Observable is
         // subscribed, and currentSubmit must be non-null at that point.
         pendingSubmit = currentSubmit.clone_myself();
         List<ExerciseSubmitEntity.WorkListBean> workList = pendingSubmit.workList;

        return Observable.create(new ObservableOnSubscribe<AttachmentResult>() {
            @Override
            public void subscribe(ObservableEmitter<AttachmentResult> emitter) throws Exception {
                // Images are compressed into the cache with BitmapUtils and uploaded one at a time
                // on the IO scheduler.
                for(ExerciseSubmitEntity.WorkListBean workBean:workList){
                   if(CollectionUtils.isEmpty(workBean.answerSubject) )
                       continue;
                    for (int i=0 ; i< workBean.answerSubject.size(); i++){
                        ExerciseSubmitEntity.AnswerSubjectBean subject = workBean.answerSubject.get(i);
                        Attachment attachment = new Attachment();
                        String path = BitmapUtils.compressImageToCache(DoubleTeacherInit.getInstance().context, subject.contentUrl, 200);
                        attachment.setUrl(path);
                        attachment.setDisplayName(".jpg");
                        AttachmentResult jsonData = HttpHelper.uploadAttachment(ServerConfig.getBaseUrl() + "/attachment/add", AttachmentResult.class, attachment);
                        // Only code 1 counts as success. Any other result throws, which stops the
                        // remaining uploads and delivers an error instead of onNext. URLs
                        // rewritten before the failure stay in pendingSubmit.
                        if (jsonData != null && jsonData.code == 1) {
                            subject.contentUrl = jsonData.getData().getUrl();
                        }else{
                            throw new Exception("上传失败");
                        }
                    }
                }
                // A single empty AttachmentResult signals that every image was uploaded; no
                // onComplete is emitted here.
                emitter.onNext(new AttachmentResult());
            }
        }).compose(RxSchedulers.observableIoMain()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 用上传后的数据替换当前缓存
     */
    public static ExerciseSubmitEntity getCurrent() {
        // Returns the live static reference, so changes made through it change the cache itself.
        return currentSubmit;
    }

    /**
     * Call this only after uploadAnswerImages succeeds. Otherwise currentSubmit becomes null or a
     * partly rewritten sheet.
     */
    public static void commitPending(){
        currentSubmit = pendingSubmit;
    }


}
