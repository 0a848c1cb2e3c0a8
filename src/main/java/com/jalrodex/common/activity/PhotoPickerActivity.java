/*
 * Lets the user pick images from the media store and returns their file paths. onCreate builds a
 * three-column grid and asks for the read permission when it is missing, and loadPhotos fills the
 * grid once the permission is granted. The check boxes and the preview screen both edit the shared
 * selected list. showCount keeps the counter on the title bar's right button in step with that
 * list. done turns the selection into the result, cropping each path first when the caller asks
 * for it.
 */
package com.jalrodex.common.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrodex.common.util.XMToast;
import com.jalrodex.xiaopa.R;
import com.jalrodex.xiaopa.util.selectPhotos.PhotoPreviewActivity;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Picks up to {@value #EXTRA_MAX_NUM} images of the device's media store: a grid with a check box
 * on each image, a tap previews it; "完成" returns the picked paths under {@value #EXTRA_RESULT}.
 * With {@value #EXTRA_IS_CROP}, each picked image comes back cut to its centre square.
 */
public class PhotoPickerActivity extends BaseActivity {

    public static final String EXTRA_MAX_NUM = "max_num";
    public static final String EXTRA_IS_CROP = "extra_is_crop";
    public static final String EXTRA_RESULT = "extra_result";
    /**
     * Request code that lets onActivityResult recognise the preview's answer.
     */
    private static final int REQUEST_PREVIEW = 1;
    /**
     * Target edge in pixels used to pick the decode sample size in crop; the square can come out
     * larger, as the worked numbers in crop show.
     */
    private static final int CROP_SIZE = 640;
    /**
     * Android 13 and later grant image reading through READ_MEDIA_IMAGES; older releases use
     * READ_EXTERNAL_STORAGE.
     */
    private static final String PERMISSION = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;

    /**
     * Paths of all listed images, in grid order; it is only ever appended to, so the field can
     * stay final.
     */
    private final ArrayList<String> photos = new ArrayList<>();
    /**
     * Picked paths in picking order; the preview's answer replaces the whole list, so the field is
     * not final.
     */
    private ArrayList<String> selected = new ArrayList<>();
    /**
     * Upper bound on the size of selected; it is 1 when the caller passes no EXTRA_MAX_NUM.
     */
    private int maxNum;
    private PhotoAdapter adapter;
    private TextView tvRight;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_picker;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择图片");
        maxNum = getIntent().getIntExtra(EXTRA_MAX_NUM, 1);
        tvRight = findViewById(R.id.tv_right);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
        // Needs tvRight, so it comes after the lookup above; it shows 完成(0/N) before anything is
        // picked.
        showCount();
        RecyclerView rvPhotos = findViewById(R.id.rv_photos);
        rvPhotos.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new PhotoAdapter();
        rvPhotos.setAdapter(adapter);
        // With the permission already granted the images load at once; otherwise the grid stays
        // empty until onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, PERMISSION) == PackageManager.PERMISSION_GRANTED) {
            loadPhotos();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{PERMISSION}, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only one permission is requested, so the first result decides; a denial leaves the grid
        // empty with no message.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadPhotos();
        }
    }

    /** The device's images, newest first. */
    private void loadPhotos() {
        // Reads only the DATA column, the file path, sorted by DATE_ADDED descending so the newest
        // image comes first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves the list empty, but the grid is still refreshed below.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                photos.add(cursor.getString(0));
            }
            cursor.close();
        }
        adapter.notifyDataSetChanged();
    }

    private void showCount() {
        tvRight.setText("完成(" + selected.size() + "/" + maxNum + ")");
    }

    /**
     * Removes a picked path, adds an unpicked one while fewer than maxNum are picked, and at the
     * limit only shows a toast. For example, with maxNum 3 and 3 picked, a fourth tap leaves the
     * selection unchanged. The grid is redrawn in every case, so a check box that toggled itself
     * on click goes back to the selection's state.
     */
    private void toggle(String path) {
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() < maxNum) {
            selected.add(path);
        } else {
            XMToast.makeText(String.format("最多选择%d张图", maxNum), Toast.LENGTH_SHORT).show();
        }
        adapter.notifyDataSetChanged();
        showCount();
    }

    private void preview(int position) {
        Intent intent = new Intent(this, PhotoPreviewActivity.class);
        intent.putExtra(PhotoPreviewActivity.EXTRA_URLS, photos);
        // The preview gets a copy of the selection, so its edits come back only through
        // onActivityResult.
        intent.putExtra(PhotoPreviewActivity.EXTRA_URLS_CHECKED, new ArrayList<>(selected));
        intent.putExtra(PhotoPreviewActivity.EXTRA_MAX_COUNT, maxNum);
        // The tapped grid position, so the preview opens on that image.
        intent.putExtra(PhotoPreviewActivity.EXTRA_POSITION, position);
        startActivityForResult(intent, REQUEST_PREVIEW);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The preview always returns its selection; it confirms it with RESULT_OK.
        if (requestCode == REQUEST_PREVIEW && data != null) {
            // Taken as the new selection even when the preview was left without confirming, so
            // edits made there persist.
            selected = (ArrayList<String>) data.getSerializableExtra(PhotoPreviewActivity.EXTRA_URLS_CHECKED);
            adapter.notifyDataSetChanged();
            showCount();
            if (resultCode == RESULT_OK) {
                done();
            }
        }
    }

    /**
     * An empty selection only shows a toast and keeps the screen open.
     */
    private void done() {
        if (selected.isEmpty()) {
            XMToast.makeText("请选择图片", Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<String> result = new ArrayList<>();
        for (String path : selected) {
            // Cropping runs here on the main thread, one decode per picked image, and the result
            // keeps the selection's order.
            result.add(getIntent().getBooleanExtra(EXTRA_IS_CROP, false) ? crop(path) : path);
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, result));
        finish();
    }

    /** A copy of the image cut to its centre square, at most CROP_SIZE px; the image itself if unreadable. */
    private String crop(String path) {
        // A first pass reads only the bounds; the shorter edge divided by CROP_SIZE, at least 1,
        // becomes the sample size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // For example, 4000x3000 gives 3000/640 = 4, so the decoder reads about 1000x750.
        options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / CROP_SIZE);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // An unreadable file keeps its original path instead of failing the whole result.
        if (bitmap == null) {
            return path;
        }
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // Offsets centre the square; 1000x750 gives size 750 and a start of (125, 0).
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
        // Each crop gets a new file in the app cache, named by the current time in milliseconds.
        File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return file.getPath();
        } catch (Exception e) {
            // A write failure also falls back to the original path.
            return path;
        }
    }

    /**
     * Binds the photos list to the grid cells and reads the shared selected list on every bind.
     */
    private class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoHolder> {

        @Override
        public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PhotoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_picker, parent, false));
        }

        @Override
        public void onBindViewHolder(PhotoHolder holder, int position) {
            holder.onBind(photos.get(position), position);
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }

        class PhotoHolder extends RecyclerView.ViewHolder {

            private ImageView ivPhoto;
            private CheckBox cbPhoto;

            PhotoHolder(View itemView) {
                super(itemView);
                ivPhoto = itemView.findViewById(R.id.iv_photo);
                cbPhoto = itemView.findViewById(R.id.cb_photo);
            }

            void onBind(final String path, final int position) {
                // The image is scaled to fill the cell and cut to it; the check box mirrors the
                // selection each time a cell is bound.
                Picasso.with(PhotoPickerActivity.this).load(new File(path)).fit().centerCrop().into(ivPhoto);
                cbPhoto.setChecked(selected.contains(path));
                // Tapping the box toggles the path; tapping the image opens the preview at this
                // position.
                cbPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggle(path);
                    }
                });
                ivPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        preview(position);
                    }
                });
            }
        }
    }
}
