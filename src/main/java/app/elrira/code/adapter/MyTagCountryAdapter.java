/*
 * Lays out countries and their cards as rows of up to three cards each. getItemCount recomputes
 * countriesCountRows, the running total of rows after each country, and onBindViewHolder uses
 * those totals to find which country and which of its rows a position falls in, so binding relies
 * on getItemCount having run for the current data. A country with more than six cards shows only
 * two rows while closed; its title row carries a toggle that flips isOpen on the entity and
 * redraws the whole list. Tapping a card opens a puzzle page with that card and the shared puzzle
 * entity.
 */
package app.elrira.code.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.subPage.mine.lightCity.BigPuzzlePage;
import app.elrira.code.entity.CardEntity;
import app.elrira.code.entity.CountryEntity;
import app.elrira.code.entity.PuzzleEntity;
import app.elrira.code.listener.LOnClickListener;
import app.elrira.code.utils.ImageLoadUtils;
import app.elrira.code.view.customerView.PuzzleView;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class MyTagCountryAdapter extends RecyclerView.Adapter<MyTagCountryAdapter.CountryViewHolder> {
    private Fragment fragment;
    private Context context;

    /**
     * Held by reference; isOpen changes made by the click handlers are written straight into these
     * entities.
     */
    private List<CountryEntity> countryList;
    private PuzzleEntity puzzleEntity;

    /**
     * Cumulative row counts, one per country, rebuilt on every getItemCount call; a closed 7-card
     * country followed by a 4-card country gives [2, 4].
     */
    private List<Integer> countriesCountRows = new ArrayList<>();
    /**
     * Row index within the current country, recomputed by each bind; it only carries meaning
     * between the mapping loop and the card binding below.
     */
    private int countryCurrentCardRows = 0;

    public MyTagCountryAdapter(Fragment fragment, List<CountryEntity> countryList,PuzzleEntity puzzleEntity) {
        this.fragment = fragment;
        this.countryList = countryList;
        context = fragment.getContext();
        this.puzzleEntity = puzzleEntity;
    }

    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row inflates the country layout with no parent.
        return new CountryViewHolder(View.inflate(context, R.layout.item_tag_country,null));
    }

    @Override
    public void onBindViewHolder(CountryViewHolder holder, int position) {
         // Every optional part is reset first because holders are recycled across rows of
         // different countries.
         holder.shrinkText.setVisibility(View.GONE);
        holder.titleLayout.setVisibility(View.GONE);
        holder.line.setVisibility(View.GONE);
         // Position 0 always starts a country, so it always shows the title.
         if(position==0){
             holder.titleLayout.setVisibility(View.VISIBLE);
         }
        CountryEntity countryBean = null;
        // Walks the cumulative totals: a position below total i belongs to country i; a position
        // equal to total i is the first row of the next country and gets its title. With totals
        // [2, 4], position 1 is row 1 of the first country and position 2 is row 0 of the second,
        // with a title.
        for (int i=0;i<countryList.size();i++) {
            if(position<countriesCountRows.get(i)){
                countryBean = countryList.get(i);
                if(i>0){
                    countryCurrentCardRows = position-countriesCountRows.get(i-1);
                }else{
                    countryCurrentCardRows = position;
                }
                // The last row of an open country with more than six cards also shows the collapse
                // text and a divider.
                if(position==(countriesCountRows.get(i)-1)&&countryBean.isOpen()&&countryBean.getCardList().size()>6) {
                    holder.shrinkText.setVisibility(View.VISIBLE);
                    holder.line.setVisibility(View.VISIBLE);
                }
                break;
            }else{
                // i + 1 is in range here because position stays below the final total. A following
                // country with zero cards has the same total, fails the second test and is skipped
                // on the next pass.
                if(position==countriesCountRows.get(i)&&position<countriesCountRows.get(i+1)){
                    holder.titleLayout.setVisibility(View.VISIBLE);
                    countryBean = countryList.get(i+1);
                    countryCurrentCardRows = position - countriesCountRows.get(i);
                    break;
                }
            }
        }
        if(countryBean!=null){
            List<CardEntity> cardList = countryBean.getCardList();
            ImageLoadUtils.loadImageWithGrayPlaceholder(fragment,countryBean.getFlagUrl(), holder.flagImage);
            holder.countryName.setText(countryBean.getName());
            final CountryEntity finalCountryBean = countryBean;
            // This collapse link only sets isOpen to false and redraws; it is visible only on the
            // last row chosen above.
            holder.shrinkText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finalCountryBean.setOpen(false);
                    notifyDataSetChanged();
                }
            });
            // The toggle appears only on title rows of countries with more than six cards; the
            // current isOpen picks its text, color and tracked event.
            if(cardList.size()>6&&holder.titleLayout.getVisibility()==View.VISIBLE){
                holder.openOrShrinkText.setVisibility(View.VISIBLE);
                if(finalCountryBean.isOpen()){
                    holder.openOrShrinkText.setText("收起");
                    holder.openOrShrinkText.setTextColor(context.getResources().getColor(com.elrira.video.R.color.c35b9ff));
                    // Tracked listeners apply the change in onSingleClick and report a fixed event
                    // id through getFirstEventId.
                    holder.openOrShrinkText.setOnClickListener(new LOnClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            finalCountryBean.setOpen(false);
                            notifyDataSetChanged();
                        }

                        @Override
                        protected String getFirstEventId(View v) {
                            return "kSta_M_Mine_MiLiCityMap_Bag_CardPieces_FoldAll_Click";
                        }
                    });
                }else{
                    holder.openOrShrinkText.setText("显示全部");
                    holder.openOrShrinkText.setTextColor(context.getResources().getColor(com.elrira.video.R.color.f9C9C9C));
                    holder.openOrShrinkText.setOnClickListener( new LOnClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            finalCountryBean.setOpen(true);
                            notifyDataSetChanged();
                        }

                        @Override
                        protected String getFirstEventId(View v) {
                            return "kSta_M_Mine_MiLiCityMap_Bag_CardPieces_ShowAll_Click";
                        }
                    });
                }
            }else{
                holder.openOrShrinkText.setVisibility(View.GONE);
            }
            // This listener is set only when the toggle is hidden, so the tracked listeners
            // above stay in place. It flips isOpen.
            if(holder.openOrShrinkText.getVisibility()==View.GONE){
            holder.openOrShrinkText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(finalCountryBean.isOpen()){
                        finalCountryBean.setOpen(false);
                    }else{
                        finalCountryBean.setOpen(true);
                    }
                    notifyDataSetChanged();
                }
            });
            }
            // Row r shows cards 3r, 3r+1 and 3r+2; row 1 of an open seven-card country shows card
            // 3, 4 and 5.
            if(!ListUtils.isEmpty(cardList)){
                if((countryCurrentCardRows*3+0)<cardList.size()){
                    final CardEntity card1 = cardList.get(countryCurrentCardRows*3+0);
                    bindBottomView(holder.puzzle1, holder.cityName1Layout, holder.cityName1Text, holder.bookName1Text, card1);
                    holder.cardView1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            gotoBigPuzzlePage(card1,puzzleEntity);
                        }
                    });
                }
                if((countryCurrentCardRows*3+1)<cardList.size()){
                    final CardEntity card2 = cardList.get(countryCurrentCardRows*3+1);
                    bindBottomView(holder.puzzle2,holder.cityName2Layout,holder.cityName2Text, holder.bookName2Text,card2);
                    // The second and third slots are made visible again when filled, since a
                    // recycled holder may have hidden them.
                    holder.cardView2.setVisibility(View.VISIBLE);
                    holder.cardView2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            gotoBigPuzzlePage(card2,puzzleEntity);
                        }
                    });
                }else
                    holder.cardView2.setVisibility(View.INVISIBLE);
                if((countryCurrentCardRows*3+2)<cardList.size()){
                    final CardEntity card3 = cardList.get(countryCurrentCardRows*3+2);
                    bindBottomView(holder.puzzle3,holder.cityName3Layout,holder.cityName3Text, holder.bookName3Text,card3);
                    holder.cardView3.setVisibility(View.VISIBLE);
                    holder.cardView3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            gotoBigPuzzlePage(card3,puzzleEntity);
                        }
                    });
                }else
                    holder.cardView3.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * This is the same label rule as MyTagCardAdapter. cityNameLayout and cityNameText show
     * the city, and bookNameText the name or chip progress.
     */
    private void bindBottomView(PuzzleView puzzleView, LinearLayout  cityNameLayout, TextView cityNameText, TextView bookNameText, CardEntity card) {
        puzzleView.setImage(card.getChipList());
        if(TextUtils.isEmpty(card.getCityName())){
            cityNameLayout.setVisibility(View.GONE);
        }else{
            cityNameLayout.setVisibility(View.VISIBLE);
            cityNameText.setText(card.getCityName());
        }
        if(!ListUtils.isEmpty(card.getChipList())&&card.getChipList().size()<5){
            bookNameText.setText(card.getChipList().size()+"/5");
        }else{
            bookNameText.setText(card.getName());
        }

    }

    /**
     * The receiving page must read the keys "cardbBean" and "tagBean" exactly as spelled; the
     * context must be a BaseActivity, which opens SubActivity hosting BigPuzzlePage by class name.
     */
    private void gotoBigPuzzlePage(CardEntity cardBean,PuzzleEntity tagBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("cardbBean",cardBean);
        bundle.putSerializable("tagBean",tagBean);
        ((BaseActivity)context).gotoSubActivity(SubActivity.class,BigPuzzlePage.class.getName(),bundle);
    }

    @Override
    public int getItemCount() {
        // Side effect: clears and refills countriesCountRows. A null or empty countryList returns
        // 0 and leaves the previous totals in place.
        int count = 0;
            if(!ListUtils.isEmpty(countryList)){
                countriesCountRows.clear();
                int row;
                int cardCount=0;
                for(CountryEntity item:countryList){
                    // A closed country with more than six cards counts as two rows; otherwise rows
                    // are the card count divided by three, rounded up: 7 cards open give 2 + 1 =
                    // 3, 6 give 2, 0 give 0. getCardList must not be null.
                    if(!item.isOpen()&&item.getCardList().size()>6){
                        row =2;
                    }else{
                        row = (item.getCardList().size()/3)+ (item.getCardList().size()%3==0?0:1);
                    }
                    cardCount+=row;
                    countriesCountRows.add(cardCount);
                }
                count = cardCount;
            }
        return count;
    }
    /**
     * Looks up the title parts and the three card slots once per inflated row view.
     */
    static class CountryViewHolder extends RecyclerView.ViewHolder {
        private ImageView flagImage;
        private TextView countryName;

        private TextView openOrShrinkText;
        private View titleLayout;
        private TextView shrinkText;
        private View line;
        private View cardView1;
        private PuzzleView puzzle1;
        private LinearLayout cityName1Layout;
        private TextView cityName1Text;
        private TextView bookName1Text;


        private View cardView2;
        private PuzzleView puzzle2;
        private LinearLayout cityName2Layout;
        private TextView cityName2Text;
        private TextView bookName2Text;

        private View cardView3;
        private PuzzleView puzzle3;
        private LinearLayout cityName3Layout;
        private TextView cityName3Text;
        private TextView bookName3Text;

        public CountryViewHolder(View itemView) {
            super(itemView);
            flagImage = (ImageView) itemView.findViewById(R.id.national_flag_iv);
            countryName = (TextView) itemView.findViewById(R.id.country_name_tv);
            openOrShrinkText = (TextView) itemView.findViewById(R.id.open_or_shrink_tv);
            titleLayout = itemView.findViewById(R.id.title_rl);
            shrinkText = (TextView) itemView.findViewById(R.id.shink_tv);
            line = itemView.findViewById(com.elrira.video.R.id.line);
            cardView1 = itemView.findViewById(R.id.cardview1);
            puzzle1 = (PuzzleView) itemView.findViewById(R.id.puzzle1_rl);
            cityName1Layout = (LinearLayout) itemView.findViewById(R.id.city_name1_ll);
            cityName1Text = (TextView) itemView.findViewById(R.id.city_name1_tv);
            bookName1Text = (TextView) itemView.findViewById(R.id.book_name1_tv);
            cardView2 = itemView.findViewById(R.id.cardview2);
            puzzle2 = (PuzzleView) itemView.findViewById(R.id.puzzle2_rl);
            cityName2Layout = (LinearLayout) itemView.findViewById(R.id.city_name2_ll);
            cityName2Text = (TextView) itemView.findViewById(R.id.city_name2_tv);
            bookName2Text = (TextView) itemView.findViewById(R.id.book_name2_tv);
            cardView3 = itemView.findViewById(R.id.cardview3);
            puzzle3 = (PuzzleView) itemView.findViewById(R.id.puzzle3_rl);
            cityName3Layout = (LinearLayout) itemView.findViewById(R.id.city_name3_ll);
            cityName3Text = (TextView) itemView.findViewById(R.id.city_name3_tv);
            bookName3Text = (TextView) itemView.findViewById(R.id.book_name3_tv);
        }
    }
}
