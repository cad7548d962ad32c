/*
 * Runnable that replaces one of AppSession's shared location lists with the matching list from an
 * InitResponse; ServerLoader posts one of each kind to the main handler.
 */
package app.startup;

import com.mirarex.vpn.allconnect.bean.InitResponse;
import com.mirarex.vpn.allconnect.bean.LocationBean;

import java.util.List;

import session.AppSession;

public final class LocationUpdater implements Runnable {
   /**
    * 0 selects the free list; every other value selects the VIP list.
    */
   public final int mode;
   public final InitResponse response;

   public LocationUpdater(final InitResponse response, final int modeCode) {
      this.mode = modeCode;
      this.response = response;
   }

   @Override
   public final void run() {
      switch (this.mode) {
         case 0: {
            final AppSession instance = AppSession.getInstance();
            // getLocation() is dereferenced without a check, so the response must carry a location
            // block or run throws.
            final List<LocationBean> free = this.response.getLocation().getFree();
            // Clearing happens only after both lists are known to be non-null, so a missing
            // response list leaves the old entries in place rather than emptying them.
            if (instance.freeLocations != null && free != null) {
               instance.freeLocations.clear();
               instance.freeLocations.addAll(free);
            }

            return;
         }
         default: {
            final AppSession instance = AppSession.getInstance();
            final List<LocationBean> vip = this.response.getLocation().getVip();
            if (instance.vipLocations != null && vip != null) {
               instance.vipLocations.clear();
               instance.vipLocations.addAll(vip);
            }
            return;
         }
      }
   }
}
