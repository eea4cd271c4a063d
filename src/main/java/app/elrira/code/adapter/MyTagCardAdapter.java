/*
 * Backs a list-style view with card entities, each shown as a puzzle image, a label that is either
 * chip progress or the card name, and an optional city line; setCards and addCards replace or
 * extend the list and notify the view.
 */
package app.elrira.code.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.elrira.code.entity.CardEntity;
import app.elrira.code.view.customerView.PuzzleView;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class MyTagCardAdapter extends BaseAdapter {
    private Context context;
    /**
     * Null until setCards or addCards stores a list; getCount treats null as empty, but getCard
     * and getView assume it is set.
     */
    private List<CardEntity> cardList;

    @Override
    public Object getItem(int position) {
        return getCard(position);
    }

    public MyTagCardAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null or empty argument leaves the current list unchanged, yet still notifies.
     */
    public void setCards(List<CardEntity> cardList){
        if(!ListUtils.isEmpty(cardList)){
            this.cardList = cardList;
        }
        notifyDataSetChanged();
    }

    public void addCards(List<CardEntity> cardList){
        // A null or empty argument resets the list to a new empty one, so addCards with an empty
        // list clears the cards already shown.
        if(ListUtils.isEmpty(cardList) || this.cardList == null){
            this.cardList = new ArrayList<CardEntity>();
        }
        if(!ListUtils.isEmpty(cardList)){
            this.cardList.addAll(cardList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if(!ListUtils.isEmpty(cardList)){
            return cardList.size();
        }
        return 0;
    }

    public CardEntity getCard(int position){
        return cardList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null)
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_tag,null,false);
        CardEntity cardBean = cardList.get(position);
        PuzzleView puzzleView = (PuzzleView) ViewHolder.findChildView(convertView, R.id.puzzle_rl);
        TextView bookname_tv= (TextView) ViewHolder.findChildView(convertView, R.id.book_name_tv);
        View cityname_ll = ViewHolder.findChildView(convertView, R.id.city_name_ll);
        TextView  cityname_tv = (TextView) ViewHolder.findChildView(convertView, R.id.city_name_tv);
        // getChipList must return an ArrayList, or this cast throws.
        ArrayList chipList = (ArrayList) cardBean.getChipList();
        // Progress shows only for 1 to 4 chips: 3 chips give "3/5"; an empty list or 5 or more
        // chips show the card name.
        if(!ListUtils.isEmpty(chipList)&&chipList.size()<5){
            bookname_tv.setText(chipList.size()+"/5");
        }else{
            bookname_tv.setText(cardBean.getName());
        }
        puzzleView.setImage(chipList);
        if(TextUtils.isEmpty(cardBean.getCityName())){
            cityname_ll.setVisibility(View.GONE);
        }else{
            cityname_ll.setVisibility(View.VISIBLE);
            cityname_tv.setText(cardBean.getCityName());
        }
        return convertView;
    }
}
