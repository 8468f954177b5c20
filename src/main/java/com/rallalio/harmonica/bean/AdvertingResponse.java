package com.rallalio.harmonica.bean;

/**
 * The dialog ad: no ad where image is empty.
 */
public class AdvertingResponse {
    private String image;
    private String url;

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
