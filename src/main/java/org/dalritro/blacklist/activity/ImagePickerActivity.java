/*
 * Lets the user pick a built-in picture from the app's assets. onCreate attaches an empty list to
 * ImageAdapter and starts LoadIconTask. That task lists the images asset folder in the background
 * and passes each name beginning with "widget" to the UI thread, where it is appended to mData.
 * ImageAdapter decodes each row's bitmap from assets and labels the first FREE_COUNT rows as free.
 * A tap returns the asset path as the SELECTED_IMAGE extra, but rows past the free ones open the
 * go-pro dialog while AdUtil.hasAd() is true.
 */
package org.dalritro.blacklist.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivavan.common.utils.LocaleUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.dalritro.ad.AdUtil;
import org.dalritro.app.blacklist.R;
import org.dalritro.blacklist.adapter.ArrayAdapter;
import org.dalritro.blacklist.util.BitmapUtil;

public class ImagePickerActivity extends Activity {
    /**
     * Asset folder that is scanned and prefixed to each returned path, so a file named
     * widget_x.png comes back as images/widget_x.png.
     */
    private static final String IMAGE_SRC = "images";
    public static String SOURCE_TYPE = "type";
    public static String SELECTED_IMAGE = "_i";
    public static int SOURCE_TYPE_BUILD_IN = 2;
    public static int SOURCE_TYPE_ICONFINDER = 3;
    /**
     * Rows at positions 0 to 2 are free; from position 3 onward rows are labelled PRO and gated in
     * the click handler.
     */
    private static int FREE_COUNT = 3;

    private ListView mListView;
    /**
     * Filled only on the UI thread by onProgressUpdate, the same thread that runs the click
     * handler reading it.
     */
    private ArrayList<String> mData;
    private ArrayAdapter<String> mAdapter;

    ProgressBar mProgress = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocaleUtil.setLocale(this);
        setContentView(R.layout.image_picker_activity);

        mListView = (ListView) findViewById(R.id.listView1);
        mProgress = (ProgressBar) findViewById(R.id.progressBar1);
        mData = new ArrayList<String>();
        mAdapter = new ImageAdapter(this, mData);

        mListView.setAdapter(mAdapter);
        new LoadIconTask().execute();

        final Activity activity = this;
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int pos, long id) {
                // With ads, a tap on position 3 or later shows the go-pro dialog and returns no
                // result; free rows, and every row when there are no ads, fall through.
                if (pos >= FREE_COUNT && AdUtil.hasAd()){
                    BlackListMain.showGoProDialog(activity);
                    return;
                }
                // pos indexes mData, the list handed to the adapter in onCreate.
                String item = mData.get(pos);
                Intent data = new Intent();
                data.putExtra(ImagePickerActivity.SELECTED_IMAGE,
                        IMAGE_SRC + File.separator + item);
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
    }

    class Holder {
        ImageView image;
        TextView text;
    }

    public class ImageAdapter extends ArrayAdapter<String> {
        private LayoutInflater mInflater;

        public ImageAdapter(Context context, ArrayList<String> objects) {
            super(context, objects);
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            Holder holder;
            // A fresh row is inflated and its two child views are cached in a Holder tag; a
            // recycled row reuses that Holder and skips the lookups.
            if (v == null) {
                v = mInflater.inflate(R.layout.image_item, null);
                holder = new Holder();
                holder.text = (TextView) v.findViewById(R.id.textView1);
                holder.image = (ImageView) v.findViewById(R.id.imageView1);
                v.setTag(holder);
            } else {
                holder = (Holder) v.getTag();
            }

            try {
                // The bitmap is read from assets each time the row is bound, using the same folder
                // prefix as the returned path.
                Bitmap img = BitmapUtil.fromAssets(getAssets(), IMAGE_SRC
                        + File.separator + getItem(position));
                holder.image.setImageBitmap(img);
                if (position >= FREE_COUNT){
                    holder.text.setText("PRO");
                }else{
                    holder.text.setText("Free");
                }
            } catch (Throwable e) {
            }
            return v;
        }
    }

    class LoadIconTask extends AsyncTask<Boolean, String, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mProgress.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Hides the progress bar once every matching name has been published.
            mProgress.setVisibility(View.GONE);
        }
        
        @Override
        protected Void doInBackground(Boolean... params) {
            loadBuildIn();
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            mData.add(values[0]);
            mAdapter.notifyDataSetChanged();
        }

        private void loadBuildIn() {
            AssetManager assetManager = getApplicationContext().getAssets();
            try {
                // list() gives names relative to the folder, which is why IMAGE_SRC is prepended
                // wherever a name is used as a path.
                String[] files = assetManager.list(IMAGE_SRC);
                for (String file : files) {
                    if (file != null &&  file.startsWith("widget")) {
                        // Each name goes to onProgressUpdate on the UI thread, which adds it and
                        // refreshes the list one item at a time.
                        publishProgress(file);
                    }
                }
            } catch (IOException e) {
                // On a listing failure, mData keeps only the names published so far, and
                // onPostExecute still hides the progress bar.
                e.printStackTrace();
            }
        }
        
    }

}
