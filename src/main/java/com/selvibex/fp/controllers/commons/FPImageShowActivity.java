/*
 * Turns an HTML fragment into a swipeable image viewer. The static show method scans the markup
 * with a regular expression, gathers each captured img src into an ArrayList and starts this
 * activity with that list as an intent extra. onCreate reads the list back under the same key and
 * hands it to a pager adapter. The adapter builds one ImageView per url when the pager asks for a
 * page, starts the image load into it, and removes that view again when the pager drops the page.
 */
package com.selvibex.fp.controllers.commons;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.selvibex.fp.R;
import com.selvibex.fp.app.FPUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 图片浏览
 * Shows the images of an HTML source one per page, in the order their img tags appear.
 */
public class FPImageShowActivity extends Activity {

    /**
     * Extra key shared by show and onCreate; if the two sides ever used different keys, onCreate
     * would get null and the pager would show zero pages.
     */
    private static final String IMAGE_URLS = "IMAGE_URLS";

    /**
     * Collects the src of every img tag in htmlSource and opens the viewer on them.
     */
    public static void show(Context context, String htmlSource) {
        ArrayList<String> imageUrls = new ArrayList<>();
        // When the source counts as empty no scan runs, the list stays empty and the viewer still
        // opens, just with no pages.
        if (!FPUtil.isEmpty(htmlSource)) {
            // Skips other attributes lazily, requires whitespace before src, allows spaces around
            // the equals sign and captures up to the closing quote; for example <IMG class="a" src
            // = 'b.png'> yields b.png because case is ignored, while an unquoted src is not
            // matched at all.
            Matcher matcher = Pattern.compile("<img[^>]*?\\ssrc\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE).matcher(htmlSource);
            while (matcher.find()) {
                imageUrls.add(matcher.group(1));
            }
        }
        Intent intent = new Intent(context, FPImageShowActivity.class);
        // An ArrayList is needed because putStringArrayListExtra only accepts that type.
        intent.putStringArrayListExtra(IMAGE_URLS, imageUrls);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature is requested before any content is set, since Android rejects window
        // features requested after the content view exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpimage_show);

        ViewPager imageShowPager = (ViewPager) findViewById(R.id.image_show_pager);
        imageShowPager.setAdapter(new FPImageShowAdapter(getIntent().getStringArrayListExtra(IMAGE_URLS)));
    }

    /**
     * One ImageView per image url.
     */
    private static class FPImageShowAdapter extends PagerAdapter {
        private List<String> imageUrls;

        public FPImageShowAdapter(List<String> imageUrls) {
            this.imageUrls = imageUrls;
        }

        @Override
        public int getCount() {
            // A null list, which happens when the extra is missing, is reported as zero pages
            // instead of throwing.
            return imageUrls == null ? 0 : imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the ImageView itself, so identity is enough to pair a view with
            // its page.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Loads the url at this page's position into the view through the shared ImageLoader
            // instance.
            ImageLoader.getInstance().displayImage(imageUrls.get(position), imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes exactly the view that instantiateItem added and returned for this page.
            container.removeView((View) object);
        }
    }
}
