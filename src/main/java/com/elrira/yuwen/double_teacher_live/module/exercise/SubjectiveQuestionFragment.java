/*
 * Shows one question that is answered with images, in a layout chosen by the ExerciseAction in its
 * arguments. DO lets the student add and delete answer images. REVIEW shows the images already
 * submitted. CORRECTTION adds the teacher's comment and note images beside the student's own. New
 * images come from a picker screen started with request code 2001. Picked images are handed to the
 * presenter and appended to the list, and deletions go through a confirmation dialog. Camera and
 * storage permissions are checked before the picker opens, with EasyPermissions handling requests
 * and permanent denials, and tapping any image opens a single-image preview.
 */
package com.elrira.yuwen.double_teacher_live.module.exercise;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import app.teacher.code.base.BaseYmlFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.elrira.library.util.CollectionUtils;
import com.elrira.library.util.GlideImageLoader;
import com.elrira.library.util.NavigationHelper;
import com.elrira.yuwen.double_teacher_live.R;
import com.elrira.yuwen.double_teacher_live.binding.FragmentSubQuestionBinding;
import com.elrira.yuwen.double_teacher_live.datasource.entity.ExerciseListResult;
import com.elrira.yuwen.double_teacher_live.datasource.entity.ExerciseSubmitEntity;
import com.elrira.yuwen.double_teacher_live.module.exercise.constant.ExerciseAction;
import com.elrira.yuwen.double_teacher_live.module.exercise.adapter.ExerMyImageAdapter;
import com.elrira.yuwen.double_teacher_live.module.exercise.adapter.ExerTeacherImageAdapter;
import com.elrira.yuwen.double_teacher_live.module.exercise.adapter.MySubmitAdapter;
import com.elrira.yuwen.double_teacher_live.util.ImagePreviewHelper;
import com.elrira.yuwen.double_teacher_live.view.dialog.ExerciseSubmitDialog;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class SubjectiveQuestionFragment extends BaseYmlFragment<FragmentSubQuestionBinding,SubjectAnswerPresenterImpl> implements SubjectAnswerContract.SubjectAnswerView, EasyPermissions.PermissionCallbacks {
    /**
     * entity, questionNum and actionType are read from the arguments Bundle in initViewsAndEvents,
     * and the other methods rely on that having happened first.
     */
    ExerciseListResult.DataBean entity;
    int questionNum;
    ExerciseAction actionType;

    /**
     * Only the adapters built for the current actionType are non-null, and the listener setup
     * below checks for that. submitAdapter exists only in DO, yet gotoPhoto, bindLocalAnswer and
     * onActivityResult all dereference it.
     */
    ExerTeacherImageAdapter teacherCommentAdapter;
    MySubmitAdapter submitAdapter;
    ExerMyImageAdapter mySubAnswerAdapter;

    ExerciseSubmitDialog deleteDialog;

    @Override
    protected void initViewsAndEvents() {
        entity = (ExerciseListResult.DataBean) getBundle().getSerializable("entity");
        questionNum = getBundle().getInt("questionNum");
        actionType = (ExerciseAction)getBundle().getSerializable("actionType");
        mViewBinding.tvExerTitle.setText("练习"+ questionNum);
        mViewBinding.tvContent.setText(entity.title);
        GlideImageLoader.loadImage(getContext(),entity.contentUrl,mViewBinding.ivContent);
        mViewBinding.rvCommentImg.setLayoutManager(new LinearLayoutManager(getContext()));
        mViewBinding.rvCommentImg.setNestedScrollingEnabled(false);
        mViewBinding.rvMyImg.setLayoutManager(new LinearLayoutManager(getContext()));
        // There is no default branch, so any other actionType leaves every adapter null.
        switch (actionType){
            case DO:
                mViewBinding.tvSubtitleComment.setVisibility(View.GONE);
                mViewBinding.tvComment.setVisibility(View.GONE);
                mViewBinding.rvCommentImg.setVisibility(View.GONE);
                submitAdapter = new MySubmitAdapter(actionType);
                mViewBinding.rvMyImg.setAdapter(submitAdapter);
                break;
            case REVIEW:
                mViewBinding.tvSubtitleComment.setVisibility(View.GONE);
                mViewBinding.tvComment.setVisibility(View.GONE);
                mViewBinding.rvCommentImg.setVisibility(View.GONE);
                // REVIEW only displays the submitted images, so the upload entry is hidden.
                mViewBinding.llUpload.setVisibility(View.GONE);
                mySubAnswerAdapter = new ExerMyImageAdapter();
                mySubAnswerAdapter.setNewData(entity.subjectAnswer);
                mViewBinding.rvMyImg.setAdapter(mySubAnswerAdapter);
                break;
            case CORRECTTION:
                mViewBinding.llUpload.setVisibility(View.GONE);
                mViewBinding.tvComment.setText(entity.comment);
                teacherCommentAdapter = new ExerTeacherImageAdapter();
                teacherCommentAdapter.setNewData(entity.teacherNotes);
                mViewBinding.rvCommentImg.setAdapter(teacherCommentAdapter);

                mySubAnswerAdapter = new ExerMyImageAdapter();
                mySubAnswerAdapter.setNewData(entity.subjectAnswer);
                mViewBinding.rvMyImg.setAdapter(mySubAnswerAdapter);
                break;
        }
        // The click listener is registered in every mode, but llUpload is hidden in REVIEW and
        // CORRECTTION, so it can only be tapped in DO.
        mViewBinding.llUpload.setOnClickListener(this);
        if (teacherCommentAdapter != null){
            teacherCommentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The preview receives only the tapped image, which is why the start index is
                    // 0.
                    ArrayList<String> urls = new ArrayList<>();
                    urls.add(teacherCommentAdapter.getData().get(position).notesPic);
                    ImagePreviewHelper.showImagePreview(getActivity(), urls, 0);
                }
            });
        }
        if(mySubAnswerAdapter != null){
            mySubAnswerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    ArrayList<String> urls = new ArrayList<>();
                    urls.add(mySubAnswerAdapter.getData().get(position).answerPic);
                    ImagePreviewHelper.showImagePreview(getActivity(), urls, 0);
                }
            });
        }
        if (submitAdapter != null){
            submitAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    ArrayList<String> urls = new ArrayList<>();
                    urls.add(submitAdapter.getData().get(position).contentUrl);
                    ImagePreviewHelper.showImagePreview(getActivity(), urls, 0);
                }
            });
            submitAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // A click on any child view of an item opens the delete confirmation for that
                    // position.
                    showSubmitDialog(position);
                }
            });
        }

    }
    /**
     * Asks before deleting the image at position. On confirm, the presenter's saveAnswer receives
     * that image's contentUrl, then the item is removed and the list is rebound.
     */
    public void showSubmitDialog(int position) {
        deleteDialog = new ExerciseSubmitDialog(getActivity(), new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The URL must be read before remove(position); afterwards position points at the
                // next image or is out of range.
                mPresenter.saveAnswer(submitAdapter.getData().get(position).contentUrl);
                submitAdapter.getData().remove(position);
                // Rebinding refreshes the list and brings the upload entry back once fewer than
                // nine images remain.
                bindLocalAnswer(submitAdapter.getData());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        deleteDialog.title = "是否删除图片";
        deleteDialog.submitText = "删除";
        deleteDialog.subtitleVisible = false;
        deleteDialog.show();
    }



    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if(v == mViewBinding.llUpload){
            gotoPhoto();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    @AfterPermissionGranted(0)
    public void gotoPhoto(){
        // When the request is granted, @AfterPermissionGranted(0) lets EasyPermissions call this
        // method again for request code 0.
        if (checkCameraPermission()) {
            try {
                Bundle bundle = new Bundle();
                // The picker receives how many images are already chosen (0 for an empty list) and
                // the question id, which onActivityResult checks on return.
                bundle.putInt("choosed_count", CollectionUtils.isEmpty(submitAdapter.getData())?0:submitAdapter.getData().size());
                bundle.putLong("question_id",entity.id);
                // Request code 2001 is the one onActivityResult matches.
                NavigationHelper.navigateForResult((Activity)getContext(),"/live/pickpicture",bundle,2001);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA};
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this,0, perms).setRationale("为了您更好的使用体验，请允许必要的权限").setPositiveButtonText("确定").setNegativeButtonText("取消").build());

        }
    }
    /**
     * Both storage read and camera permissions must be held; one alone returns false.
     */
    boolean checkCameraPermission(){
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA};
        return EasyPermissions.hasPermissions(mContext, perms);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // gotoPhoto runs only when every requested permission is granted. Otherwise the result
        // goes to EasyPermissions, which reports the denied permissions to onPermissionsDenied.
        boolean allGranted = grantResults.length > 0;
        // allGranted starts true only for a non-empty result array, so an empty result counts as
        // not granted, and any single denial turns it false.
        for (int result : grantResults) {
            allGranted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (allGranted){
            gotoPhoto();
        } else {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Fires with whatever subset was granted, so the picker opens only once both permissions
        // are held.
        if (checkCameraPermission()) {
            gotoPhoto();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
        // This will display a dialog directing them to enable the permission in app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this,perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("帮助")
                    .setRationale("当前应用缺少必要权限。\n请点击'确定'-'权限'-授权所需权限。\n最后点击两下返回按钮，即可返回。")
                    .build()
                    .show();
        }
    }

    @Override
    protected SubjectAnswerPresenterImpl createPresenter() {
        return new SubjectAnswerPresenterImpl();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.live_fragment_sub_question;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }


    @Override
    public void bindLocalAnswer(List<ExerciseSubmitEntity.AnswerSubjectBean> answerSubjects) {
        // The adapter is reattached together with the new list.
        submitAdapter.setNewData(answerSubjects);
        mViewBinding.rvMyImg.setAdapter(submitAdapter);
        // Nine images is the cap: with 8 images the upload entry shows, and with 9 it hides.
        if(answerSubjects.size() >= 9){
            mViewBinding.llUpload.setVisibility(View.GONE);
        }else{
            mViewBinding.llUpload.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getAnswer() {
        // This view returns null here; its images reach the presenter through saveAnswer and
        // saveAnswerSubjects.
        return null;
    }
    @Override
    public  Bundle getBundle(){
        // Returns the fragment arguments, the same Bundle read in initViewsAndEvents.
        return getArguments();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if( requestCode == 2001 ){
            // The question_id check ignores picker results for another question, even though they
            // carry the same request code.
            if( data != null && data.getExtras().getSerializable("list") != null && data.getExtras().getLong("question_id")==entity.id){
                List<ExerciseSubmitEntity.AnswerSubjectBean> answerSubjects = ( List<ExerciseSubmitEntity.AnswerSubjectBean>)data.getExtras().getSerializable("list");
                // The presenter receives only the newly picked images, while the adapter list gets
                // them appended.
                mPresenter.saveAnswerSubjects(answerSubjects);
                if(CollectionUtils.isEmpty(submitAdapter.getData())){
                    bindLocalAnswer(answerSubjects);
                }else{
                    // Copying into a new list before addAll keeps the adapter's list a separate
                    // object from the one the presenter was given.
                    submitAdapter.getData().addAll(new ArrayList<>(answerSubjects));
                    bindLocalAnswer(submitAdapter.getData());
                }
            }
        }
    }
}
