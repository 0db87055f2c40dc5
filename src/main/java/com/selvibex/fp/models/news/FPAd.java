/*
 * Plain data holder for one advertisement: a link address, an FPMedia object, a type string and a
 * media address, each read and set through its own accessor with no checks or defaults.
 */
package com.selvibex.fp.models.news;

import com.selvibex.fp.models.others.FPMedia;

public class FPAd {

    private String adHttpUrl;
    private FPMedia adMedia;
    private String adType;
    private String mediaUrl;

    public String getAdHttpUrl() {
        return adHttpUrl;
    }

    public void setAdHttpUrl(String adHttpUrl) {
        this.adHttpUrl = adHttpUrl;
    }

    public FPMedia getAdMedia() {
        return adMedia;
    }

    public void setAdMedia(FPMedia adMedia) {
        this.adMedia = adMedia;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }
}
