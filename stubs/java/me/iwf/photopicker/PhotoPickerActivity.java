// Stand-in for PhotoPicker's picker screen (me.iwf.photopicker.PhotoPickerActivity): the app's Pictures folder as a tap-to-select list, with a camera entry.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PhotoPickerActivity extends Activity {
    private static final int REQUEST_CAMERA = 1;
    private final ArrayList<String> mPaths = new ArrayList<>();
    private int mMaxCount;
    private ListView mListView;
    private Button mDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.__picker_activity_photo_picker);
        mMaxCount = getIntent().getIntExtra(PhotoPicker.EXTRA_MAX_COUNT, 9);
        ArrayList<String> selected = getIntent().getStringArrayListExtra(PhotoPicker.EXTRA_ORIGINAL_PHOTOS);
        if (selected == null) {
            selected = new ArrayList<>();
        }
        // Already selected photos stay listed first, then the folder's images, newest first.
        mPaths.addAll(selected);
        for (File file : listImages()) {
            if (!mPaths.contains(file.getPath())) {
                mPaths.add(file.getPath());
            }
        }
        mListView = (ListView) findViewById(R.id.__picker_photo_list);
        mDone = (Button) findViewById(R.id.__picker_done);
        mListView.setEmptyView(findViewById(R.id.__picker_empty));
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        View camera = findViewById(R.id.__picker_camera);
        camera.setVisibility(getIntent().getBooleanExtra(PhotoPicker.EXTRA_SHOW_CAMERA, false) ? View.VISIBLE : View.GONE);
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
            }
        });
        show(selected);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListView.getCheckedItemCount() > mMaxCount) {
                    mListView.setItemChecked(position, false);
                    Toast.makeText(PhotoPickerActivity.this, "最多只能选择" + mMaxCount + "张图片", Toast.LENGTH_SHORT).show();
                }
                updateDone();
            }
        });
        mDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, checkedPaths());
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    /** The camera's picture is saved in the Pictures folder, listed first and checked while the count allows. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bitmap = data != null ? (Bitmap) data.getParcelableExtra("data") : null;
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || bitmap == null) {
            return;
        }
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<String> checked = checkedPaths();
        mPaths.add(0, file.getPath());
        if (checked.size() < mMaxCount) {
            checked.add(file.getPath());
        }
        show(checked);
    }

    /** Lists mPaths by file name, with the given paths checked. */
    private void show(List<String> checked) {
        List<String> names = new ArrayList<>();
        for (String path : mPaths) {
            names.add(path.substring(path.lastIndexOf('/') + 1));
        }
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < mPaths.size(); i++) {
            mListView.setItemChecked(i, checked.contains(mPaths.get(i)));
        }
        updateDone();
    }

    private ArrayList<String> checkedPaths() {
        ArrayList<String> result = new ArrayList<>();
        SparseBooleanArray checked = mListView.getCheckedItemPositions();
        for (int i = 0; i < mPaths.size(); i++) {
            if (checked.get(i)) {
                result.add(mPaths.get(i));
            }
        }
        return result;
    }

    private void updateDone() {
        mDone.setText("完成(" + mListView.getCheckedItemCount() + "/" + mMaxCount + ")");
    }

    private List<File> listImages() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File[] files = dir != null ? dir.listFiles() : null;
        if (files == null) {
            return Collections.emptyList();
        }
        List<File> images = new ArrayList<>();
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".webp") || name.endsWith(".gif") || name.endsWith(".bmp"))) {
                images.add(file);
            }
        }
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        return images;
    }
}
