/*
 * Holds an isLike integer and a list of likes that reuses the nested LikesBean type from
 * GalleryDetailResponse, both kept as plain getter and setter pairs.
 */
package com.alvovel.bbheadline.api.response;

import java.util.List;

public class GallerLikeResponse implements Data {
    private int isLike;
    private List<GalleryDetailResponse.TopicBean.DicMapBean.LikesBean> likes;

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public List<GalleryDetailResponse.TopicBean.DicMapBean.LikesBean> getLikes() {
        return likes;
    }

    public void setLikes(List<GalleryDetailResponse.TopicBean.DicMapBean.LikesBean> likes) {
        this.likes = likes;
    }


}
