/*
 * Gives PhotoBase entries equality by local image path and adds a Parcelable creator; network
 * items equal only themselves.
 */
package com.alvovel.bbheadline.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class Photo extends PhotoBase {

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        Photo photo = (Photo) o;
        // A network item on either side (isNetUrl == 1 here, or isNet() on the other) makes them
        // unequal, so only local photos compare by imgPath.
        if (isNetUrl == 1 || photo.isNet()) return false;
        return imgPath.equals(photo.imgPath);
    }

    @Override
    public int hashCode() {
        // Network items hash by thumbPath and local ones by imgPath.
        return isNetUrl == 1 ? thumbPath.hashCode() : imgPath.hashCode();
    }

    public String getName() {
        String name = null;
        if (imgPath != null) {
            // Takes the text after the last slash, e.g. "/a/b.jpg" gives "b.jpg"; a null path or
            // one without a slash gives null.
            int index = imgPath.lastIndexOf("/");
            if (index >= 0)
                name = imgPath.substring(index + 1);
        }
        return name;
    }

    public static final Parcelable.Creator<Photo> CREATOR = new Parcelable.Creator<Photo>() {
        public Photo createFromParcel(Parcel in) {
            // Fills a new Photo through PhotoBase.readFromParcel.
            return PhotoBase.readFromParcel(in, new Photo());
        }

        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}
