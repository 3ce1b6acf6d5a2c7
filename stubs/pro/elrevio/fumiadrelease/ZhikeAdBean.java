/*
 * Stand-in for the fumi ad SDK's ad model (an ad service, not rebuilt): one full-screen ad. url is
 * the ad's page, videoUrl its video (none from the stand-in), title and color the still creative
 * painted in its place.
 */
package pro.elrevio.fumiadrelease;

import android.os.Parcel;
import android.os.Parcelable;

public class ZhikeAdBean implements Parcelable {
    public String url;
    public String videoUrl;
    public String title;
    public int color;

    public ZhikeAdBean(String url, String videoUrl, String title, int color) {
        this.url = url;
        this.videoUrl = videoUrl;
        this.title = title;
        this.color = color;
    }

    protected ZhikeAdBean(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(videoUrl);
        dest.writeString(title);
        dest.writeInt(color);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ZhikeAdBean> CREATOR = new Creator<ZhikeAdBean>() {
        @Override
        public ZhikeAdBean createFromParcel(Parcel in) {
            return new ZhikeAdBean(in);
        }

        @Override
        public ZhikeAdBean[] newArray(int size) {
            return new ZhikeAdBean[size];
        }
    };
}
