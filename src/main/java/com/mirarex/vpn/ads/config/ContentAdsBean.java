/*
 * Carries one content ad's five strings through a Parcel. writeToParcel and the Parcel constructor
 * must keep the same order (title, body, imageUrl, iconUrl, link), and CREATOR is what the
 * platform uses to rebuild the object.
 */
package com.mirarex.vpn.ads.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The app's own content ad: its texts, images and the link it opens.
 */
public class ContentAdsBean implements Parcelable {
    public String title;
    public String body;
    public String imageUrl;
    public String iconUrl;
    public String link;

    public ContentAdsBean() {
    }

    /**
     * Parcel reads are positional, so reordering this or writeToParcel shifts every later value
     * into the wrong field. A null string comes back as null, since writeString and readString
     * carry nulls.
     */
    protected ContentAdsBean(Parcel in) {
        title = in.readString();
        body = in.readString();
        imageUrl = in.readString();
        iconUrl = in.readString();
        link = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(body);
        dest.writeString(imageUrl);
        dest.writeString(iconUrl);
        dest.writeString(link);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ContentAdsBean> CREATOR = new Creator<ContentAdsBean>() {
        @Override
        public ContentAdsBean createFromParcel(Parcel in) {
            return new ContentAdsBean(in);
        }

        @Override
        public ContentAdsBean[] newArray(int size) {
            return new ContentAdsBean[size];
        }
    };
}
