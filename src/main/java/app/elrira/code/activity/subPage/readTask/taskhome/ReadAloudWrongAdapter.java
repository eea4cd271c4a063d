/*
 * Binds one wrong-answer row of a read-aloud report. Each row shows either a word block or a text
 * block, depending on which entity the item carries. The title numbers the question, and the
 * visible block is filled from that entity's fields.
 */
package app.elrira.code.activity.subPage.readTask.taskhome;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.entity.ReadAloudWordScoreResult;
import app.elrira.code.utils.ImageLoadUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.student.yuwen.yimilan.R;

public class ReadAloudWrongAdapter extends BaseQuickAdapter<ReadAloudWordScoreResult.ReadAloudWrongData, BaseViewHolder> {
    public ReadAloudWrongAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void addData(@NonNull ReadAloudWordScoreResult.ReadAloudWrongData data) {
        super.addData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReadAloudWordScoreResult.ReadAloudWrongData item) {
        TextView title_tv = helper.getView(R.id.title_tv);
        View word_rl = helper.getView(R.id.word_rl);
        View text_ll = helper.getView(R.id.text_ll);
        ImageView word_gif_iv = helper.getView(R.id.word_gif_iv);
        TextView pinyin_tv = helper.getView(R.id.pinyin_tv);
        TextView just_word_tv = helper.getView(R.id.just_word_tv);
        TextView text_no_tv = helper.getView(R.id.text_no_tv);
        TextView content_tv = helper.getView(R.id.content_tv);
        TextView result_tv = helper.getView(R.id.result_tv);
        ReadAloudWordScoreResult.ReadAloudWordEntity wordEntity = item.getWordEntity();
        ReadAloudWordScoreResult.ReadAloudTextEntity textEntity = item.getTextEntity();
        // A word entity wins when both are set. With neither set, no view is touched, so a
        // recycled row keeps the previous item's content.
        if(wordEntity != null){//生字
            title_tv.setText("认读生字第" + wordEntity.getNo() + "题");
            word_rl.setVisibility(View.VISIBLE);
            text_ll.setVisibility(View.GONE);
            String picUrl = wordEntity.getPicUrl();
            // With no picture URL, the plain word is drawn over the frame drawable. With a URL,
            // the text is hidden and cleared so a recycled row does not show an earlier word, and
            // the image is loaded instead.
            if (TextUtils.isEmpty(picUrl)) {
                just_word_tv.setVisibility(View.VISIBLE);
                just_word_tv.setText(wordEntity.getWord());
                word_gif_iv.setImageResource(R.drawable.word_kuang);
            } else {
                just_word_tv.setVisibility(View.GONE);
                just_word_tv.setText("");
                ImageLoadUtils.loadImage(mContext, picUrl, word_gif_iv);
            }
            pinyin_tv.setText(wordEntity.getPinyin());

        }else if(textEntity != null){//课文
            title_tv.setText("朗读课文第" + textEntity.getNo() + "题");
            word_rl.setVisibility(View.GONE);
            text_ll.setVisibility(View.VISIBLE);
            text_no_tv.setText("第" + textEntity.getDetailNo() + "自然段");
            // colorTab is passed through Html.fromHtml, so its markup becomes styled text rather
            // than literal tags.
            content_tv.setText(Html.fromHtml(textEntity.getColorTab()));
            // Both grades are inserted exactly as the entity returns them, with no formatting.
            result_tv.setText("完整度" + textEntity.getIntegrityGrade() + "，流利度" + textEntity.getFluencyGrade());
        }
    }
}
