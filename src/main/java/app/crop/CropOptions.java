/*
 * Carries crop settings across the activity boundary as a Parcelable. writeToParcel writes the
 * guidelines ordinal, then the crop rect, then the rotation, and the Parcel constructor reads them
 * back in that same order, so the two must change together.
 */
package app.crop;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.syrevio.loveeffect.videomaker.ImageCrop.CropImageView;

/**
 * Settings handed to CropImageActivity under CROP_IMAGE_EXTRA_OPTIONS.
 */
public class CropOptions implements Parcelable {
    public CropImageView.Guidelines guidelines = CropImageView.Guidelines.ON_TOUCH;
    /** Crop window to start with, in image pixels; null means the whole image. */
    public Rect initialCropRect;
    /** Rotation to start with; -1 or below means none. */
    public int initialRotation = -1;

    public CropOptions() {
    }

    protected CropOptions(Parcel in) {
        // The value is rebuilt from its ordinal, so the Guidelines declaration order must be the
        // same when writing and reading; reordering the enum would make a parcel come back as a
        // different value.
        guidelines = CropImageView.Guidelines.values()[in.readInt()];
        initialCropRect = in.readParcelable(Rect.class.getClassLoader());
        initialRotation = in.readInt();
    }

    /**
     * A null guidelines would make writeToParcel throw on ordinal(), so this check finds that
     * earlier, before the options are sent.
     */
    public void validate() {
        if (guidelines == null) {
            throw new IllegalArgumentException("guidelines must be set");
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(guidelines.ordinal());
        // A null rect is written as null and read back as null, which keeps the meaning of the
        // whole image.
        dest.writeParcelable(initialCropRect, flags);
        dest.writeInt(initialRotation);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CropOptions> CREATOR = new Creator<CropOptions>() {
        @Override
        public CropOptions createFromParcel(Parcel in) {
            return new CropOptions(in);
        }

        @Override
        public CropOptions[] newArray(int size) {
            return new CropOptions[size];
        }
    };
}
