/*
 * Holds four lists, of banners, photo topics, topics and video topics, each in its own field with
 * a matching getter and setter. Nothing here fills or checks them.
 */
package com.alvovel.bbheadline.api.response;

import com.alvovel.bbheadline.api.entity.Banner;
import com.alvovel.bbheadline.api.entity.HotTopics;
import com.alvovel.bbheadline.api.entity.PhotoTopics;
import com.alvovel.bbheadline.api.entity.VideoTopics;

import java.util.List;

public class HomePageDataResponse implements Data {
    /**
     * These fields have no access modifier, so other classes in this package can read or assign
     * them without going through the accessors.
     */
    List<Banner> banners;
    List<PhotoTopics> bbsPhotoTopics;
    List<HotTopics> bbsTopics;
    /**
     * Any list that was never set stays null, so callers must check it before iterating.
     */
    List<VideoTopics> bbsVidoTopics;

    public List<Banner> getBanners() {
        return banners;
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }

    public List<PhotoTopics> getBbsPhotoTopics() {
        return bbsPhotoTopics;
    }

    public void setBbsPhotoTopics(List<PhotoTopics> bbsPhotoTopics) {
        this.bbsPhotoTopics = bbsPhotoTopics;
    }

    public List<HotTopics> getBbsTopics() {
        return bbsTopics;
    }

    public void setBbsTopics(List<HotTopics> bbsTopics) {
        this.bbsTopics = bbsTopics;
    }

    public List<VideoTopics> getBbsVidoTopics() {
        return bbsVidoTopics;
    }

    public void setBbsVidoTopics(List<VideoTopics> bbsVidoTopics) {
        this.bbsVidoTopics = bbsVidoTopics;
    }
}
