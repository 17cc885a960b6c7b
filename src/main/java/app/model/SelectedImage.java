/*
 * Describes one picked image by its path, folder, index and title.
 */
package app.model;

import android.text.TextUtils;

public class SelectedImage {
    public String folderName;
    public int index;
    public String imagePath;
    public String title;

    @Override
    public String toString() {
        if (TextUtils.isEmpty(this.imagePath)) {
            return super.toString();
        }
        return new StringBuilder("PhotoSelectMultiImageGS { imagePath=").append(this.imagePath).append(",folderName=").append(this.folderName).append(",imageCount=").append(this.index).append(" }").toString();
    }
}
