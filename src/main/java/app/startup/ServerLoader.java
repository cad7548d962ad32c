/*
 * Process-wide singleton that drives the startup load. startLoading, unless a load is already
 * running, posts RefreshTask mode 0, resets NetworkConfig's callback and flag, and launches
 * FetchCoroutine on the main dispatcher. LoadCoroutine later passes the result to onLoadResult. On
 * a zero return code, onLoadResult stores the response's settings. In every case it then posts
 * flag updates and the free and VIP list copies, picks a random free location, and finally posts
 * the ping-finish task. Session changes go through mainHandler, so they run on the main looper in
 * the order posted.
 */
package app.startup;

import android.os.Handler;
import android.os.Looper;

import com.mirarex.vpn.allconnect.bean.InitResponse;
import com.mirarex.vpn.allconnect.bean.LocationBean;
import com.mirarex.vpn.allconnect.bean.promo.PromoBean;
import com.mirarex.vpn.allconnect.bean.update.UpdateBean;

import app.settings.AdStorage;
import logreport.FeedbackReporter;
import promo.PromoStore;
import session.AppSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;

public final class ServerLoader {
   public static ServerLoader instance;
   /**
    * List whose lock and contents every RefreshTask mode checks after updating the session flags.
    */
   public final List vipLocations = new ArrayList();
   public final Handler mainHandler = new Handler(Looper.getMainLooper());
   /**
    * Re-entry guard: true from startLoading until onLoadResult clears it; volatile, so the check
    * in startLoading sees a clear made on another thread.
    */
   public volatile boolean loading;
   public long loadStartTime;
   public long pingStartTime;

   /**
    * Creates the instance lazily; the second null check under the class lock keeps two racing
    * callers from building two loaders.
    */
   public static ServerLoader getInstance() {
      if (instance == null) {
         synchronized(ServerLoader.class) {
            if (instance == null) {
               instance = new ServerLoader();
            }
         }
      }

      return instance;
   }

   /**
    * Picks an index in [0, size) from a time-seeded Random, for example 0 to 3 for four locations.
    * It logs the choice, marks that bean auto-selected and makes it the session's current
    * location. An empty list does nothing, and elements must be LocationBean or the cast fails.
    */
   public static void selectRandomLocation(List locations) {
      if (!locations.isEmpty()) {
         final Random random = new Random(System.currentTimeMillis());
         final int index = random.nextInt(locations.size());
         final LocationBean bean = (LocationBean) locations.get(index);
         final StringBuilder message = new StringBuilder("cam skip ping select i = ").append(index).append(" loc = ");
         message.append(bean.getLocationName());
         message.append(" ");
         message.append(bean.getLocationId());
         message.append(" ");
         message.append(bean.getDelay());
         FeedbackReporter.addLogLine(message.toString());
         bean.setAutoSelect(true);
         AppSession.getInstance().setCurrentLocation(bean);
      }
   }

   public final void onLoadResult(Boolean success, InitResponse response) {
      StringBuilder timeConsume;
      // success is unboxed here, so a null Boolean throws; settings are stored only when it is
      // true and the return code is 0.
      if (success) {
         if (response.getRetCode() == 0) {
            try {
               long endTime = System.currentTimeMillis();
               // Elapsed seconds as text; for example, a load of 2500 ms gives "2.5s".
               String costTime = (endTime - this.loadStartTime) / 1000.0 + "s";
               AppSession.getInstance().setProtocols(response.getProtocols());
               AdStorage.putLong("load_time_2455", endTime);
               AdStorage.putString("load_cost_time_2455", costTime);
               StringBuilder message = new StringBuilder("dmm load consume ms = ");
               message.append(costTime);
               FeedbackReporter.addLogLine(message.toString());
               AdStorage.putString("load_source_2455", "api");
               AdStorage.putInt("key_min_version_2455", response.getMinVersion());
               AdStorage.putInt("key_suggest_version_2455", response.getSuggestVersion());
               AdStorage.putInt("lllllll11l_2455", response.getPing());
               List<PromoBean> promoList = response.getPromoList();
               if (promoList != null) {
                  PromoStore.save(promoList);
               }

               UpdateBean updateBean = response.getUpdateBean();
               if (updateBean != null) {
                  com.bumptech.glide.AppHelpers.saveUpdateConfig(updateBean);
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      }
      // Posted whatever the outcome: mode 2 clears loading, then mode 3 sets pinging, both ahead
      // of the list updates in the main queue.
      mainHandler.post(new RefreshTask(this, 2));
      mainHandler.post(new RefreshTask(this, 3));
      pingStartTime = System.currentTimeMillis();
      // Clears the re-entry guard, so the next startLoading call can begin a new load.
      loading = false;
      String pingTime = (System.currentTimeMillis() - pingStartTime) / 1000.0 + "s";
      timeConsume = new StringBuilder("dmm ping consume time = ").append(pingTime);
      FeedbackReporter.addLogLine(timeConsume.toString());
      AdStorage.putString("ping_cost_time_2455", pingTime);

      try {
         mainHandler.post(new LocationUpdater(response, 0));
         mainHandler.post(new LocationUpdater(response, 1));
      } catch (Exception e) {
         e.printStackTrace();
      }

      try {
         // A missing location block or free list throws here and is only printed, which leaves the
         // current location unchanged.
         selectRandomLocation(response.getLocation().getFree());
      } catch (Exception e) {
         e.printStackTrace();
      }

      // Posted last, so on the main looper it runs after both list updates and clears pinging only
      // once the lists are refilled.
      mainHandler.post(new RefreshTask(this, 1));
   }

   public final void startLoading() {
      StringBuilder loadingBuilder = new StringBuilder("dmm start loading, loading = ");
      loadingBuilder.append(this.loading);
      FeedbackReporter.addLogLine(loadingBuilder.toString());
      // A call made while a load is in progress only logs the flag and returns.
      if (!this.loading) {
         // Set before anything is posted or launched, so a second call arriving meanwhile is
         // turned away.
         this.loading = true;
         this.mainHandler.post(new RefreshTask(this, 0));
         this.loadStartTime = System.currentTimeMillis();
         // A new callback and a cleared flag for each load mean initialized turns true only when
         // this load's result arrives.
         NetworkConfig.initCallback = () -> {
            NetworkConfig.initialized = true;
            return Unit.INSTANCE;
         };
         NetworkConfig.initialized = false;
         System.currentTimeMillis();

         try {
            FetchCoroutine task = new FetchCoroutine();
            // Launches FetchCoroutine in a fresh scope on the main dispatcher; a failure to launch
            // is only printed.
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, task);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }
}
