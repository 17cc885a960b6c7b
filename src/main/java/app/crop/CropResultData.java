/*
 * Carries a crop result back as a Parcelable: the uri goes through writeParcelable and the error
 * through Java serialization, and the Parcel constructor reads them back in that order.
 */
package app.crop;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * What CropImageActivity returns under CROP_IMAGE_EXTRA_RESULT: the cropped image's uri, or the
 * error (result code 204).
 */
public class CropResultData implements Parcelable {
    public final Uri uri;
    public final Exception error;

    public CropResultData(Uri uri, Exception error) {
        this.uri = uri;
        this.error = error;
    }

    protected CropResultData(Parcel in) {
        uri = in.readParcelable(Uri.class.getClassLoader());
        // The cast holds because writeToParcel only ever stores the error field here; a null error
        // is written as null and comes back as null.
        error = (Exception) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
        dest.writeSerializable(error);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CropResultData> CREATOR = new Creator<CropResultData>() {
        @Override
        public CropResultData createFromParcel(Parcel in) {
            return new CropResultData(in);
        }

        @Override
        public CropResultData[] newArray(int size) {
            return new CropResultData[size];
        }
    };
}
