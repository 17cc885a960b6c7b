/*
 * Starts cropping of the image being edited. On click the crop tab is selected. The bitmap at
 * imageIndex in the shared MyApplication.bitmapList is inserted into the media store as "temp_"
 * plus the index. Its URI and crop options with guidelines on are packed into a bundle that opens
 * CropImageActivity for a result. The outcome comes back to the edit activity with request code
 * 203.
 */
package app.listener;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.activity.ComponentActivity;

import com.syrevio.loveeffect.videomaker.Activity.ImageEditActivity;
import com.syrevio.loveeffect.videomaker.ImageCrop.CropImageActivity;
import com.syrevio.loveeffect.videomaker.ImageCrop.CropImageView;
import com.syrevio.loveeffect.videomaker.Util.MyApplication;

import java.io.ByteArrayOutputStream;

import app.crop.CropOptions;

public class ImageEditCropClickListener implements View.OnClickListener
{


    public final ImageEditActivity imageEditActivity;

    public ImageEditCropClickListener(ImageEditActivity imageEditActivity)
    {
        this.imageEditActivity = imageEditActivity;
    }

    @Override
    public void onClick(View v) {

        ImageEditActivity.selectTab(imageEditActivity, imageEditActivity.cropTab);

        Bitmap bitmap = MyApplication.bitmapList.get(imageEditActivity.imageIndex);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, new ByteArrayOutputStream());
        // insertImage returns the new item's URI as a string, and Uri.parse turns it into the crop
        // source.
        Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(imageEditActivity.getContentResolver(), bitmap, "temp_" + imageEditActivity.imageIndex, null));;
        CropOptions options = new CropOptions();
        options.guidelines = CropImageView.Guidelines.ON;
        ComponentActivity activity = imageEditActivity;
        options.validate();
        options.validate();
        
        Intent intent = new Intent();
        intent.setClass(activity, CropImageActivity.class);
        Bundle bundle = new Bundle();
        // The source and the options travel inside one nested bundle stored under
        // CROP_IMAGE_EXTRA_BUNDLE, not as top-level extras.
        bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", uri);
        bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);
        intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
        // Request code 203 lets the edit activity tell this crop result apart from its other
        // results.
        activity.startActivityForResult(intent, 203);

    }

}
