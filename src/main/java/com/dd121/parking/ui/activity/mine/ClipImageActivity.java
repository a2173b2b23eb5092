/*
 * Crops an image, passed as the launching intent's data Uri, inside either a round or a
 * rectangular clip view. The int extra "type" chooses the view: 1 means round, and any other
 * value, including the default 2, means rectangular. initView reads type, onResume shows the
 * matching view and loads the image, and OK clips that same view. OK writes the clip as a JPEG
 * into the cache directory and returns its file Uri with RESULT_OK. Cancel and the toolbar home
 * arrow call finish without setting a result.
 */
package com.dd121.parking.ui.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.dd121.parking.R;
import com.dd121.parking.ui.base.BaseActivity;
import com.dd121.parking.ui.widget.head.ClipViewLayout;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public class ClipImageActivity extends BaseActivity {

    @BindView(R.id.cvl_round)
    ClipViewLayout mCvlRound;
    @BindView(R.id.cvl_rectangle)
    ClipViewLayout mCvlRectangle;
    /**
     * Set once in initView; onResume and generateUriAndReturn both branch on it, so they always
     * use the same clip view.
     */
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clip_image;
    }

    @Override
    public void initView() {
        // A missing extra falls back to 2, which gives the rectangular view.
        type = getIntent().getIntExtra("type", 2);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.mipmap.arrow_left_white);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");
        }
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // type 1 uses the round clip view, anything else the rectangular one
        if (type == 1) {
            mCvlRound.setVisibility(View.VISIBLE);
            mCvlRectangle.setVisibility(View.GONE);
            // setImageSrc is called again on every resume, not only the first time.
            mCvlRound.setImageSrc(getIntent().getData());
        } else {
            mCvlRectangle.setVisibility(View.VISIBLE);
            mCvlRound.setVisibility(View.GONE);
            mCvlRectangle.setImageSrc(getIntent().getData());
        }
    }

    @OnClick({R.id.btn_cancel, R.id.btn_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                generateUriAndReturn();
                break;
            case R.id.btn_cancel:
                finish();
                break;
        }
    }

    /**
     * 输出这个Bitmap
     */
    private void generateUriAndReturn() {
        Bitmap zoomedCropBitmap;
        if (type == 1) {
            // Clip from whichever view onResume made visible; a null bitmap aborts with only a log
            // entry, and the activity stays open.
            zoomedCropBitmap = mCvlRound.clip();
        } else {
            zoomedCropBitmap = mCvlRectangle.clip();
        }
        if (zoomedCropBitmap == null) {
            Log.e("android", "zoomedCropBitmap == null");
            return;
        }

        // Generate a new URI for the destination file
        Uri saveUri = Uri.fromFile(new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg"));
        // Write the bitmap to the destination file
        if (saveUri != null) {
            OutputStream outputStream = null;
            try {
                // The Uri comes from Uri.fromFile, so the content resolver opens it as a plain
                // file stream.
                outputStream = getContentResolver().openOutputStream(saveUri);
                if (outputStream != null) {
                    // Quality 90 on the 0–100 JPEG scale; compress's boolean result is ignored, so
                    // a failed encode is not caught here.
                    zoomedCropBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                }
            } catch (IOException ex) {
                // An open failure sends nothing back and the activity stays open, as when
                // clipping yields no bitmap.
                Log.e("android", "Cannot open file: " + saveUri, ex);
                return;
            } finally {
                // Closing in finally releases the stream on both the success path and the early
                // return in the catch.
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Reached once the file was opened, whether or not compress succeeded.
            Intent returnIntent = new Intent();
            returnIntent.setData(saveUri);
            setResult(RESULT_OK, returnIntent);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar up arrow behaves like Cancel: it finishes without setting a result.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

}
