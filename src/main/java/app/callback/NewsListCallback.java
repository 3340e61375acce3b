package app.callback;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import hk.lanberel.ketradepro.marketinfo.models.News;
import hk.lanberel.ketradepro.marketinfo.models.Newses;
import hk.lanberel.ketradepro.marketinfo.network.NewsListRequest;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Mode 0 handles a first-page load and replaces the list. Any other mode handles a further page
 * and appends it.
 */
public final class NewsListCallback implements RequestListener {
   public final int mode;
   public final NewsListFragment owner;
   public final NewsListRequest request;

   public NewsListCallback(NewsListFragment owner, NewsListRequest request, int mode) {
      this.mode = mode;
      this.owner = owner;
      this.request = request;
   }

   @Override
   public final void onRequestFailure(SpiceException exception) {
      switch (this.mode) {
         case 0:
            this.owner.loading = false;
            return;
         default:
            this.owner.loading = false;
            return;
      }
   }

   @Override
   public final void onRequestSuccess(Object result) {
      switch (this.mode) {
         case 0: {
            Newses newses = (Newses)result;
            if (newses != null) {
               this.owner.newsList.clear();
               this.owner.newsList.addAll(newses);
               // A full page suggests more exist. With page size 20, 20 items give true and 13
               // give false.
               this.owner.canLoadMore = newses.size() >= this.request.getPageSize();
               this.owner.reloadData();
            }

            // Cleared even when the result is null, or no further load could start.
            this.owner.loading = false;
            return;
         }
         default: {
            Newses newses = (Newses)result;
            if (newses != null) {
               // The page number advances only on success, so a failed load-more asks for the same
               // page again.
               this.owner.pageNumber = this.request.getPageNumber();
               // Judged on the page size as received, before duplicates are removed below.
               this.owner.canLoadMore = newses.size() >= this.request.getPageSize();
               Iterator iterator = newses.iterator();
               ArrayList<News> existingList = this.owner.newsList;

               // drop items of the new page that are already in the list
               while (iterator.hasNext()) {
                  News newsItem = (News)iterator.next();
                  for (News existing : existingList) {
                     if (newsItem.getId().equals(existing.getId())) {
                        iterator.remove();
                        break;
                     }
                  }
               }

               existingList.addAll(newses);
               this.owner.reloadData();
            }

            this.owner.loading = false;
            return;
         }
      }
   }
}
