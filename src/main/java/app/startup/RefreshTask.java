/*
 * Main-thread step of the loader's state changes, chosen by mode: 0 posts EVENT_START_REFRESH and
 * sets AppSession.loading; 1 clears pinging, clears loading if it is still set, and posts
 * EVENT_PING_FINISH; 2 clears loading; any other value sets pinging. startLoading posts mode 0,
 * and onLoadResult posts modes 2 and 3 and later 1. Each flag write locks the AppSession instance,
 * and every mode ends by scanning owner.vipLocations under that list's lock, returning normally
 * only when the list is empty.
 */
package app.startup;

import com.mirarex.vpn.allconnect.event.AppEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.Iterator;

import session.AppSession;

public final class RefreshTask implements Runnable {
   public final int mode;
   /**
    * Loader whose vipLocations list each mode locks and scans.
    */
   public final ServerLoader owner;

   public RefreshTask(final ServerLoader owner, final int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   private final void finishPing() {
      final ServerLoader owner = this.owner;
      // Throws NullPointerException early if the task was built without an owner.
      owner.getClass();
      final AppSession instance = AppSession.getInstance();
      synchronized(instance) {
         instance.pinging = false;
      }

      // Loading is cleared here as well, so a finished ping does not leave the loading flag set.
      if (AppSession.getInstance().loading) {
         final AppSession instance2 = AppSession.getInstance();
         synchronized(instance2) {
            instance2.loading = false;
         }
      }

      // Posted after both flags are cleared, so subscribers that read the session see it idle.
      EventBus.getDefault().post(new AppEvent(AppEvent.EVENT_PING_FINISH));
      // The list is expected to be empty; any entry fails.
      synchronized(owner.vipLocations) {
         final Iterator iterator = owner.vipLocations.iterator();
         if (iterator.hasNext()) {
            if (iterator.next() == null) {
               throw null;
            }
            throw new ClassCastException();
         }
      }
   }

   private final void finishLoading() {
      ServerLoader owner = this.owner;
      owner.getClass();
      AppSession instance = AppSession.getInstance();
      synchronized(instance) {
         instance.loading = false;
      }

      synchronized(owner.vipLocations) {
         final Iterator iterator = owner.vipLocations.iterator();
         if (iterator.hasNext()) {
            if (iterator.next() == null) {
               throw null;
            }
            throw new ClassCastException();
         }
      }
   }

   @Override
   public final void run() {
      switch (this.mode) {
         case 0: {
            ServerLoader owner = this.owner;
            owner.getClass();
            EventBus.getDefault().post(new AppEvent(AppEvent.EVENT_START_REFRESH));
            final AppSession instance = AppSession.getInstance();
            synchronized (instance) {
               instance.loading = true;
            }

            synchronized (owner.vipLocations) {
               final Iterator iterator = owner.vipLocations.iterator();
               if (iterator.hasNext()) {
                  if (iterator.next() == null) {
                     throw null;
                  }
                  throw new ClassCastException();
               }
            }
            return;
         }
         case 1:
            this.finishPing();
            return;
         case 2:
            this.finishLoading();
            return;
         default: {
            final ServerLoader owner = this.owner;
            owner.getClass();
            final AppSession instance = AppSession.getInstance();
            synchronized (instance) {
               instance.pinging = true;
            }
            synchronized (owner.vipLocations) {
               final Iterator iterator = owner.vipLocations.iterator();
               if (iterator.hasNext()) {
                  if (iterator.next() == null) {
                     throw null;
                  }
                  throw new ClassCastException();
               }
            }
            return;
         }
      }
   }
}
