/*
 * Shows a swipeable full-screen gallery of the images in a list passed through the intent.
 * initialiseView picks the list type from the CASETYPE extra: INWARD and DOCIMAGES, in any letter
 * case, read InwardFeildsDO entries and use ViewPagerAdapter2, and anything else reads
 * WHIRFeildsDO entries and uses ViewPagerAdapter. Entries with an empty imagePath are dropped
 * before paging, and the caller's POSITION is mapped into the filtered list to choose the starting
 * page. Each page is an ImageView filled by bindImage through the HTTP image manager.
 */
package com.app.nbhc;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.nbhc.dataObjects.InwardFeildsDO;
import com.app.nbhc.dataObjects.WHIRFeildsDO;
import com.app.nbhc.httpimage.HttpImageManager;

import java.util.ArrayList;

public class ViewPagerActivity extends BaseActivity {
    private LinearLayout llparentContainer;

    Bundle b;

    private ArrayList<WHIRFeildsDO> imageData;
    private ArrayList<InwardFeildsDO> imageData2;
    int position;
    private ArrayList<WHIRFeildsDO> imageDataFiltered;
    private ArrayList<InwardFeildsDO> imageDataFiltered2;
    @Override
    public void initialiseView() {
        llparentContainer = (LinearLayout) inflater.inflate(R.layout.content_view_pager, null);
        activity_container.addView(llparentContainer);

        b = getIntent().getExtras();
        // CASETYPE is matched ignoring case, so "inward" and "Inward" both take this branch; a
        // missing key falls through to the WHIR branch at the end.
        if(b.containsKey("CASETYPE") && b.getString("CASETYPE").equalsIgnoreCase("INWARD"))
        {
            imageData2 = (ArrayList<InwardFeildsDO>) getIntent().getSerializableExtra("IMAGE");
            position = getIntent().getExtras().getInt("POSITION");

            imageDataFiltered2 = new ArrayList<>();

            // Only entries with a non-empty path become pages, so the adapter never binds a blank
            // path. The full list is kept for mapping POSITION.
            for(InwardFeildsDO whirFeildsDO : imageData2) {
                if (!TextUtils.isEmpty(whirFeildsDO.imagePath)) {
                    imageDataFiltered2.add(whirFeildsDO);
                }
            }

            ViewPagerAdapter2 adapter = new ViewPagerAdapter2();

            ViewPager myPager = (ViewPager) findViewById(R.id.viewer);
            myPager.setAdapter(adapter);

            // Opens at the tapped image, counting only the non-empty entries before POSITION.
            int start = 0;
            // Bounding by size stops a POSITION past the end from indexing out of range. start
            // then equals the page count, and ViewPager clamps it to the last page.
            for (int i = 0; i < position && i < imageData2.size(); i++) {
                if (!TextUtils.isEmpty(imageData2.get(i).imagePath)) {
                    start++;
                }
            }
            myPager.setCurrentItem(start);
        }
        else if(b.containsKey("CASETYPE") && b.getString("CASETYPE").equalsIgnoreCase("DOCIMAGES"))
        {
            // Handled the same way as the INWARD branch, with the InwardFeildsDO list and
            // ViewPagerAdapter2.
            imageData2 = (ArrayList<InwardFeildsDO>) getIntent().getSerializableExtra("IMAGE");
            position = getIntent().getExtras().getInt("POSITION");

            imageDataFiltered2 = new ArrayList<>();

            for(InwardFeildsDO whirFeildsDO : imageData2) {
                if (!TextUtils.isEmpty(whirFeildsDO.imagePath)) {
                    imageDataFiltered2.add(whirFeildsDO);
                }
            }

            ViewPagerAdapter2 adapter = new ViewPagerAdapter2();

            ViewPager myPager = (ViewPager) findViewById(R.id.viewer);
            myPager.setAdapter(adapter);

            // Example: paths ["a", "", "b", "c"] with POSITION 3 give start 2, because "a" and "b"
            // come before it. Page 2 of the filtered ["a", "b", "c"] is "c", the tapped image.
            int start = 0;
            for (int i = 0; i < position && i < imageData2.size(); i++) {
                if (!TextUtils.isEmpty(imageData2.get(i).imagePath)) {
                    start++;
                }
            }
            myPager.setCurrentItem(start);
        }
        else {
            // Any other or absent CASETYPE is read as a list of WHIRFeildsDO.
            imageData = (ArrayList<WHIRFeildsDO>) getIntent().getSerializableExtra("IMAGE");
            position = getIntent().getExtras().getInt("POSITION");

            imageDataFiltered = new ArrayList<>();

            for(WHIRFeildsDO whirFeildsDO : imageData) {
                if (!TextUtils.isEmpty(whirFeildsDO.imagePath)) {
                    imageDataFiltered.add(whirFeildsDO);
                }
            }

            ViewPagerAdapter adapter = new ViewPagerAdapter();

            ViewPager myPager = (ViewPager) findViewById(R.id.viewer);
            myPager.setAdapter(adapter);

            int start = 0;
            for (int i = 0; i < position && i < imageData.size(); i++) {
                if (!TextUtils.isEmpty(imageData.get(i).imagePath)) {
                    start++;
                }
            }
            myPager.setCurrentItem(start);
        }
    }

    /**
     * Pages over imageDataFiltered2, so it must be attached only after initialiseView has built
     * that list.
     */
    class ViewPagerAdapter2 extends PagerAdapter {

        @Override
        public int getCount() {
            return imageDataFiltered2.size();
        }

        /**
         * PagerAdapter's default ViewGroup overload forwards to this View overload, so pages are
         * built here. Each page is a new ImageView that FIT_XY stretches to fill the page
         * regardless of the image's aspect ratio.
         */
        public Object instantiateItem(View collection, int position) {
            ImageView view = new ImageView(ViewPagerActivity.this);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setScaleType(ImageView.ScaleType.FIT_XY);

            bindImage(imageDataFiltered2.get(position).imagePath, view);

            ((ViewPager) collection).addView(view, 0);
            return view;
        }

        /**
         * Removes the view that instantiateItem returned, since that view is itself the page's key
         * object.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        /**
         * Page keys are the page views themselves, so identity comparison decides which view
         * belongs to a page.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((View) object);
        }

        @Override
        public Parcelable saveState() {
            // Returns no saved state, so nothing from this adapter is kept across a restore.
            return null;
        }
    }

    /**
     * Handles pages the same way as ViewPagerAdapter2, but over imageDataFiltered, the
     * WHIRFeildsDO list.
     */
    class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageDataFiltered.size();
        }

        public Object instantiateItem(View collection, int position) {
            ImageView view = new ImageView(ViewPagerActivity.this);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setScaleType(ImageView.ScaleType.FIT_XY);

            bindImage(imageDataFiltered.get(position).imagePath, view);

            ((ViewPager) collection).addView(view, 0);
            return view;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((View) object);
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }
    public void bindImage(String selectedImagePath, ImageView image)
    {
        final ImageView finalImage = image;
        final String finalPath = selectedImagePath;
        // Binding is posted to the UI thread, the only thread allowed to change the ImageView;
        // runOnUiThread runs it at once when already called on that thread.
        runOnUiThread(new Runnable() {
            public void run() {
                if (!TextUtils.isEmpty(finalPath)) {
                    Uri uri = Uri.parse(finalPath);

                    finalImage.setTag(1);
                    if (uri != null) {
                        // The path is parsed as a URI and passed with the target view to
                        // loadImage. Only a bitmap returned right away is set here; otherwise this
                        // method leaves the view unchanged.
                        Bitmap bitmap = getHttpImageManager().loadImage(new HttpImageManager.LoadRequest(uri, finalImage, finalPath));
                        if (bitmap != null) {
                            finalImage.setImageBitmap(bitmap);
                        }
                    }
                }
            }
        });
    }
}
