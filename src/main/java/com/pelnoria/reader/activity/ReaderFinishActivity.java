/*
 * End-of-book screen with a back button and a write-review entry. Tapping the entry runs the
 * comment-permission check, which may show a dialog, and only when it passes opens
 * CreateCommentPage inside SubActivity with a bundle built from the book details passed in the
 * launching intent's extras; the back button just closes the screen.
 */
package com.pelnoria.reader.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.subPage.readSpace.CreateCommentPage;
import app.elrira.code.StatisticsKeys;
import app.elrira.code.utils.CommentPermissionUtils;

import com.student.yuwen.yimilan.R;

public class ReaderFinishActivity extends BaseActivity {

    TextView writeCommentTv;
    ImageView backIv;

    @Override
    protected void findViewById() {
        writeCommentTv = (TextView) findViewById(R.id.write_comment_tv);
        backIv = (ImageView) findViewById(R.id.backIv);
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {
        writeCommentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(CommentPermissionUtils.checkCommentPermissionWithDialog(ReaderFinishActivity.this,false, StatisticsKeys.ebookEndWriteReviewLegacy)){
                    // The launching intent must carry extras; the id, name, author, pic,
                    // bookClassify, fromId and fromActivity strings are read from them on every
                    // tap, and a missing key passes null into the bundle.
                    gotoSubActivity(SubActivity.class, CreateCommentPage.class.getName(), CreateCommentPage.buildBundle(getIntent().getExtras().getString("id"), getIntent().getExtras().getString("name"), getIntent().getExtras().getString("author"),
                            getIntent().getExtras().getString("pic"), getIntent().getExtras().getString("bookClassify"), getIntent().getExtras().getString("fromId"), getIntent().getExtras().getString("fromActivity"), false, StatisticsKeys.ebookEndWriteReview, false));
                }
            }
        });
        //返回
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    protected int getContentViewLayoutID() {
        // Layout resource that supplies write_comment_tv and backIv.
        return R.layout.activity_reader_finish;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean isSystemBar() {
        return false;
    }
}
