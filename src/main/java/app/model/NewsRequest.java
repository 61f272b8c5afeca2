/*
 * Holds one page of news items with an overall total and a newsForRead count, mapped from JSON by
 * Gson and passed as a Parcelable. The parcel holds the item count, each NewsItem, then total and
 * newsForRead, and the creator reads them in that order.
 */
package app.model;

import kotlin.collections.CollectionsKt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class NewsRequest implements Parcelable {

    public static final Creator<NewsRequest> CREATOR = new NewsRequestCreator();
    @SerializedName("news")
    public List<NewsItem> news;
    @SerializedName("total")
    public int total;
    @SerializedName("newsForRead")
    public int newsForRead;

    /**
     * writeToParcel and hashCode call methods on news without a null check, so the default uses an
     * empty list and news must stay non-null.
     */
    public NewsRequest() {
        this(CollectionsKt.emptyList(), 0, 0);
    }

    public NewsRequest(List<NewsItem> list, int total, int newsForRead) {
        this.news = list;
        this.total = total;
        this.newsForRead = newsForRead;
    }

    public String toString() {
        return new StringBuilder("NewsRequest(news=").append(news).append(", total=").append(total)
                .append(", newsForRead=").append(newsForRead).append(')').toString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        // Writes the list size and returns an iterator over the items.
        parcel.writeInt(news.size()); Iterator i = news.iterator();
        while (i.hasNext()) ((NewsItem) i.next()).writeToParcel(parcel, flags);
        // The counts come after the items, so the creator reaches them only after every item has
        // been read.
        parcel.writeInt(total);
        parcel.writeInt(newsForRead);
    }

    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof NewsRequest)) return false;
        NewsRequest newsRequest = (NewsRequest) obj;
        if (!Intrinsics.areEqual(news, newsRequest.news)) return false;
        if (total != newsRequest.total) return false;
        return newsForRead == newsRequest.newsForRead;
    }

    public int hashCode() {
        // Example: an empty list (hash 1), total 5 and newsForRead 2 give (1 * 31 + 5) * 31 + 2 =
        // 1118.
        return (news.hashCode() * 31 + total) * 31 + newsForRead;
    }

    public static final class NewsRequestCreator implements Creator {
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            int readInt = parcel.readInt();
            ArrayList arrayList = new ArrayList(readInt);
            // Each step reads one item into the list and returns the next index.
            for (int i = 0; i != readInt; i++) { arrayList.add(NewsItem.CREATOR.createFromParcel(parcel)); }
            // Arguments are evaluated left to right, so the first readInt is total and the second
            // is newsForRead.
            return new NewsRequest(arrayList, parcel.readInt(), parcel.readInt());
        }

        public Object[] newArray(int length) {
            return new NewsRequest[length];
        }
    }
}
