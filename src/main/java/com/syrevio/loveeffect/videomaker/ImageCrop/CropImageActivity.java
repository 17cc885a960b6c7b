package com.syrevio.loveeffect.videomaker.ImageCrop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.syrevio.loveeffect.videomaker.R;

import java.io.File;

import app.crop.CropOptions;
import app.crop.CropResultData;

/**
 * Crop screen: shows the image from CROP_IMAGE_EXTRA_SOURCE with a crop window; Crop writes the
 * piece to a cache file and returns its uri under CROP_IMAGE_EXTRA_RESULT (RESULT_OK), or the
 * error with result code 204. Cancel returns RESULT_CANCELED.
 */
public class CropImageActivity extends AppCompatActivity implements CropImageView.OnImageLoadCompleteListener, CropImageView.OnCropCompleteListener {

    public CropImageView cropImageView;
    public CropOptions options;
    public Uri sourceUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image_activity);
        cropImageView = findViewById(R.id.cropImageView);

        Bundle bundle = getIntent().getBundleExtra("CROP_IMAGE_EXTRA_BUNDLE");
        sourceUri = bundle.getParcelable("CROP_IMAGE_EXTRA_SOURCE");
        options = bundle.getParcelable("CROP_IMAGE_EXTRA_OPTIONS");
        cropImageView.guidelines = options.guidelines;
        cropImageView.onImageLoadCompleteListener = this;
        cropImageView.onCropCompleteListener = this;

        findViewById(R.id.crop_image_menu_crop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri output = Uri.fromFile(new File(getCacheDir(), "cropped.jpg"));
                cropImageView.saveCroppedImageAsync(output, Bitmap.CompressFormat.JPEG, 95);
            }
        });
        findViewById(R.id.crop_image_menu_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        if (savedInstanceState == null) {
            cropImageView.setImageUriAsync(sourceUri);
        }
    }

    /** Ends the screen with the cropped image's uri (RESULT_OK) or the error (204). */
    public void setCropResult(Uri uri, Exception error, int sampleSize) {
        Intent data = new Intent();
        data.putExtra("CROP_IMAGE_EXTRA_RESULT", new CropResultData(uri, error));
        setResult(error == null ? RESULT_OK : 204, data);
        finish();
    }
}
