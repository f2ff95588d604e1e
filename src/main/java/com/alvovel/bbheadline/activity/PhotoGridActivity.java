/*
 * Lets the user pick up to nine device images from a three-column grid. onCreate seeds the
 * selection from the caller's list, loads every image row from the media store into photos, then
 * builds the grid. Each tap calls toggle, which edits selected and redraws the cells, and the
 * adapter reads both lists, so each redraw takes its check boxes from selected. Pressing the right
 * action-bar item returns selected and closes the screen.
 */
package com.alvovel.bbheadline.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.quaberio.framework.activity.ActionBarActivity;
import com.quaberio.framework.widget.RemoteImageView;
import com.quaberio.framework.widget.ActionBar;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.utils.ToastMaster;
import com.alvovel.bbheadline.vo.Photo;

import org.fans.http.frame.adapter.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册选图：列出设备上的图片（最新的在前），点一下选中或取消，“完成”把选中的图片交回
 * ("res_photo_list"). The photos given in "selected_photo_list" start selected and stay in the
 * result unless unselected, so a camera photo already on the caller's grid is kept.
 */
public class PhotoGridActivity extends ActionBarActivity {

    /**
     * The cap counts photos passed in by the caller too: if nine arrive selected, nothing more can
     * be added until one is unselected.
     */
    private static final int MAX_PHOTOS = 9;

    private final List<Photo> photos = new ArrayList<>();
    /**
     * Holds both the check state of every cell and the list handed back as the result.
     */
    private final ArrayList<Photo> selected = new ArrayList<>();
    private PhotoAdapter adapter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra leaves the selection empty; given photos not found in the device list
        // still count toward the cap and are returned.
        List<Photo> given = (List<Photo>) getIntent().getSerializableExtra("selected_photo_list");
        if (given != null) {
            selected.addAll(given);
        }
        // Fills photos before the adapter is made, since the adapter is built on that list.
        loadDevicePhotos();
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        adapter = new PhotoAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes photos, the list the adapter was given, so grid order and list
                // order match.
                toggle(photos.get(position));
            }
        });
        setContentView(grid);
        setTitle(R.string.handle);
        setRightActionText(R.string.done);
    }

    private void loadDevicePhotos() {
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        // Newest first by DATE_ADDED; a null cursor leaves the grid empty.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null,
                null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            Photo photo = new Photo();
            // Column indexes follow the projection above: 0 is _ID, 1 is DATA, the file path.
            photo.id = cursor.getString(0);
            photo.imgPath = cursor.getString(1);
            // Device images have no separate thumbnail or compressed copy here, so all three paths
            // point at the original file.
            photo.thumbPath = photo.imgPath;
            photo.compressedPath = photo.imgPath;
            photos.add(photo);
        }
        cursor.close();
    }

    /**
     * Three cases: a selected photo is removed; with MAX_PHOTOS already chosen a new one is
     * refused with a toast; otherwise it is added. For example, with 9 chosen, tapping a tenth
     * leaves the selection at 9, while tapping a chosen one drops it to 8.
     */
    private void toggle(Photo photo) {
        if (selected.contains(photo)) {
            selected.remove(photo);
        } else if (selected.size() >= MAX_PHOTOS) {
            // MAX_PHOTOS fills the placeholder in the limit message.
            ToastMaster.popToast(this, String.format(getString(R.string.image_count_limited), MAX_PHOTOS));
        } else {
            selected.add(photo);
        }
        // Runs in every case so the check boxes redraw from selected.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActionBarItemClick(View v, int id) {
        super.onActionBarItemClick(v, id);
        if (id == ActionBar.ITEM_RIGHT) {
            // Returns the current selection, which may be empty if everything was unselected.
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("res_photo_list", selected));
            finish();
        }
    }

    /**
     * Square cells: the picture, with a check box in its corner that shows whether it is chosen.
     */
    private class PhotoAdapter extends ListAdapter<Photo> {

        PhotoAdapter() {
            super(PhotoGridActivity.this);
            setList(photos);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(PhotoGridActivity.this);
                // Cells are square at a third of the screen width, for example 360 px on a 1080 px
                // screen, matching the three columns.
                int side = getScreenWidth() / 3;
                cell.setLayoutParams(new GridView.LayoutParams(side, side));
                RemoteImageView image = new RemoteImageView(PhotoGridActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setDefaultImageResource(R.mipmap.loading_zanwei);
                cell.addView(image, new FrameLayout.LayoutParams(side, side));
                CheckBox check = new CheckBox(PhotoGridActivity.this);
                // Not clickable or focusable, so taps fall through to the grid's item click
                // listener and toggle makes the change.
                check.setClickable(false);
                check.setFocusable(false);
                cell.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
            }
            // A recycled cell is read back by child order: 0 is the image, 1 the check box, as
            // added above.
            Photo photo = mList.get(position);
            ((RemoteImageView) cell.getChildAt(0)).setImageUri(photo.getThumbUrl());
            ((CheckBox) cell.getChildAt(1)).setChecked(selected.contains(photo));
            return cell;
        }
    }
}
