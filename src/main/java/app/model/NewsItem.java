/*
 * Holds one news record that Gson fills from the JSON keys named in @SerializedName and that
 * Android passes between components as a Parcel. Every field is an int or a String, so
 * writeToParcel writes them one after another with no null markers. NewsItemCreator reads them
 * back in that same order. equals and hashCode cover all ten fields and agree with each other.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class NewsItem implements Parcelable {
    @SerializedName("id")
    public int newsId;

    @SerializedName("rssId")
    public int rssId;

    @SerializedName("title")
    public String title;

    @SerializedName("link")
    public String link;

    @SerializedName("description")
    public String description;

    @SerializedName("text")
    public String text;

    @SerializedName("imageLink")
    public String imageLink;

    @SerializedName("fullImageLink")
    public String fullImageLink;

    @SerializedName("published")
    public String published;

    @SerializedName("lastEdited")
    public String lastEdited;

    /**
     * Stores every argument as given, and any String may be null. createFromParcel relies on this
     * parameter order matching the write order.
     */
    public NewsItem(int newsId, int rssId, String title, String link, String description, String text, String imageLink, String fullImageLink, String published, String lastEdited) {
        this.newsId = newsId;
        this.rssId = rssId;
        this.title = title;
        this.link = link;
        this.description = description;
        this.text = text;
        this.imageLink = imageLink;
        this.fullImageLink = fullImageLink;
        this.published = published;
        this.lastEdited = lastEdited;
    }

    /**
     * Delegates with 0 for both ids and null for every String, which gives Gson a no-argument
     * constructor to fill.
     */
    public NewsItem()
    {
        this(0, 0, null, null, null, null, null, null, null, null);
    }

    @Override
    public int describeContents()
    {
        // 0 means the flattened form contains no file descriptors.
        return 0;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) { return true; }
        if ( !(o instanceof NewsItem) ) return false;
        NewsItem that = (NewsItem) o;
        // The two ids are compared with != first. The Strings then go through Intrinsics.areEqual,
        // which treats two nulls as equal.
        if ( newsId != that.newsId      ) return false;if ( rssId != that.rssId      ) return false;
        if ( !Intrinsics.areEqual(title,that.title)) return false;if ( !Intrinsics.areEqual(link,that.link)) return false;if ( !Intrinsics.areEqual(description,that.description)) return false;if ( !Intrinsics.areEqual(text,that.text)) return false;if ( !Intrinsics.areEqual(imageLink,that.imageLink)) return false;
        if ( !Intrinsics.areEqual(fullImageLink,that.fullImageLink)) return false;
        if ( !Intrinsics.areEqual(published,that.published)) return false;
        if ( !Intrinsics.areEqual(lastEdited,that.lastEdited)) return false;

        return true;
    }

    @Override
    public int hashCode()
    {
        // Uses the same field order as equals with multiplier 31, and a null adds 0. For example,
        // newsId 2, rssId 3 and a null title give 31*2+3 = 65, then 31*65+0 = 2015.
        int result = newsId;
        result = 31 * result + rssId;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (link != null ? link.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (text != null ? text.hashCode() : 0);
        result = 31 * result + (imageLink != null ? imageLink.hashCode() : 0);
        result = 31 * result + (fullImageLink != null ? fullImageLink.hashCode() : 0);
        result = 31 * result + (published != null ? published.hashCode() : 0);
        result = 31 * result + (lastEdited != null ? lastEdited.hashCode() : 0);

        return result;
    }
    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        // Throws if out is null before anything is written.
        Intrinsics.checkNotNullParameter(out, "out");
        // The two ints come first, then the eight Strings. createFromParcel must read them in
        // exactly this order.
        out.writeInt(newsId);
        out.writeInt(rssId);
        // writeString accepts null, and readString later returns that null.
        out.writeString(title);
        out.writeString(link);
        out.writeString(description);
        out.writeString(text);
        out.writeString(imageLink);
        out.writeString(fullImageLink);
        out.writeString(published);
        out.writeString(lastEdited);
    }

    @Override
    public String toString()
    {
        return "News(id=" + this.newsId + ", rssId=" + this.rssId + ", title=" + this.title +
                ", link=" + this.link + ", description=" + this.description + ", text=" + this.text +
                ", imageLink=" + this.imageLink + ", fullImageLink=" + this.fullImageLink +
                ", published=" + this.published + ", lastEdited=" + this.lastEdited + ')';
    }

    /**
     * Android finds the creator through this static field named CREATOR.
     */
    public static final Parcelable.Creator<NewsItem> CREATOR = new NewsItemCreator();

    public static final class NewsItemCreator implements Parcelable.Creator<NewsItem>
    {
        @Override
        public NewsItem createFromParcel(Parcel in)
        {
            // Throws if in is null before any read.
            Intrinsics.checkNotNullParameter(in, "parcel");

            // Arguments are evaluated left to right, so two readInt calls fill newsId and rssId,
            // and the eight readString calls follow in write order.
            return new NewsItem(in.readInt(), in.readInt(), in.readString(), in.readString(),
                                in.readString(), in.readString(),
                                in.readString(), in.readString(),
                                in.readString(), in.readString());
        }

        @Override
        public NewsItem[] newArray(int size) {
            // The new array starts with every element null.
            return new NewsItem[size];
        }
    }

}
