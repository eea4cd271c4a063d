/*
 * Stand-in for the image-preview library's screen (com.previewlibrary), which no registry serves:
 * shows the layout its subclass names and over it the pictures handed in, one page each, loaded
 * through the loader set on c, with the page number ("2/5") at the top.
 */
package com.previewlibrary;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class GPreviewActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (setContentLayout() != 0) setContentView(setContentLayout());
        final ArrayList<String> urls = getIntent().getStringArrayListExtra(b.KEY_URLS);
        if (urls == null) return;
        final boolean singleFling = getIntent().getBooleanExtra(b.KEY_SINGLE_FLING, false);
        ViewPager pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Bundle args = new Bundle();
                args.putString(PageFragment.KEY_URL, urls.get(position));
                args.putBoolean(b.KEY_SINGLE_FLING, singleFling);
                Fragment page = new PageFragment();
                page.setArguments(args);
                return page;
            }

            @Override
            public int getCount() {
                return urls.size();
            }
        });
        addContentView(pager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Only the Number type gets a page indicator here; with Dot this stub shows no index at
        // all, whereas the library draws a row of dots.
        if (b.a_2.Number.name().equals(getIntent().getStringExtra(b.KEY_TYPE))) {
            final TextView index = new TextView(this);
            index.setTextColor(Color.WHITE);
            addContentView(index, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    index.setText((position + 1) + "/" + urls.size());
                }
            });
            index.setText("1/" + urls.size());
        }
        pager.setCurrentItem(getIntent().getIntExtra(b.KEY_INDEX, 0));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (c.a().getLoader() != null) c.a().getLoader().a(this);
    }

    public int setContentLayout() {
        return 0;
    }

    /** One picture of the preview. */
    public static class PageFragment extends Fragment {
        static final String KEY_URL = "preview_url";

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // Each page is a plain ImageView with no pinch zoom and no opening animation from the
            // thumbnail's bounds, unlike the library's zoomable preview pages.
            final ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            if (getArguments().getBoolean(b.KEY_SINGLE_FLING)) {
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });
            }
            if (c.a().getLoader() != null) {
                c.a().getLoader().a(this, getArguments().getString(KEY_URL), new com.previewlibrary.a.b<Bitmap>() {
                    @Override
                    public void a(Bitmap resource) {
                        image.setImageBitmap(resource);
                    }

                    @Override
                    public void a() {
                    }

                    @Override
                    public void a(Drawable errorDrawable) {
                        image.setImageDrawable(errorDrawable);
                    }
                });
            }
            return image;
        }

        @Override
        public void onStop() {
            super.onStop();
            if (c.a().getLoader() != null) c.a().getLoader().a(this);
        }
    }
}
