package com.alvovel.bbheadline.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A photo shared by the picker screens. It travels as a Parcelable and, through
 * putExtra(String, Serializable), as a Serializable too. writeToParcel and readFromParcel keep the
 * same field order.
 */
public class PhotoBase implements Parcelable, Serializable {
    public String id;
    public String imgPath;
    public String thumbPath;
    public String compressedPath;
    /**
     * 1 for a photo on the network, anything else for a local file.
     */
    public int isNetUrl;

    /**
     * Only exactly 1 counts as a network photo.
     */
    public boolean isNet() {
        return isNetUrl == 1;
    }

    /**
     * A network thumbnail is returned as it is; a local one as a file:// URL.
     */
    public String getThumbUrl() {
        return isNet() ? thumbPath : "file://" + thumbPath;
    }

    /**
     * Fills an instance passed in, so a subclass can read its own fields after these. It must read
     * in the order writeToParcel writes.
     */
    public static <T extends PhotoBase> T readFromParcel(Parcel in, T photo) {
        photo.id = in.readString();
        photo.imgPath = in.readString();
        photo.thumbPath = in.readString();
        photo.compressedPath = in.readString();
        photo.isNetUrl = in.readInt();
        return photo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(imgPath);
        dest.writeString(thumbPath);
        dest.writeString(compressedPath);
        // Keep this order matched to readFromParcel; a subclass writes its extra fields after
        // these.
        dest.writeInt(isNetUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
