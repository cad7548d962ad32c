/*
 * Shared network setup for startup loading. The static block builds HttpClients.initClient once,
 * if it is unset, and installs an initCallback that sets initialized when invoked.
 * ServerLoader.startLoading replaces the callback and clears the flag before each load, and
 * LoadCoroutine invokes it when a load result is delivered. pingLocation measures how quickly a
 * location's ping address answers.
 */
package app.startup;

import com.mirarex.vpn.allconnect.bean.LocationBean;
import app.settings.RemoteConfig;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import network.HttpClients;

import java.net.InetAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;

public final class NetworkConfig {
   public static final OkHttpClient okHttpClient = HttpClients.getClient();
   public static Function0 initCallback;
   public static boolean initialized;

   static {
      if (HttpClients.initClient == null) {
         // Restricted TLS for secure calls, plus cleartext so plain HTTP requests are also
         // allowed.
         ArrayList<ConnectionSpec> specs = new ArrayList<>();
         specs.add(ConnectionSpec.RESTRICTED_TLS);
         specs.add(ConnectionSpec.CLEARTEXT);

         // Timeout in seconds, 10 when unset or unreadable.
         long timeout;
         try {
            timeout = RemoteConfig.getInstance().getLong("load_init_timeout");
            if (timeout <= 0L) {
               timeout = 10L;
            }
         } catch (Exception e) {
            e.printStackTrace();
            timeout = 10L;
         }

         // callTimeout bounds each whole request, and NO_PROXY makes calls bypass any system
         // proxy.
         HttpClients.initClient = new OkHttpClient.Builder().callTimeout(timeout, TimeUnit.SECONDS).connectionSpecs(specs).proxy(Proxy.NO_PROXY).build();
      }
      initCallback = () -> {
         initialized = true;
         return Unit.INSTANCE;
      };
   }

   /**
    * Returns true only when the host answers within 1000 ms and a positive elapsed time is
    * measured; only then is the delay in ms written to the bean. For example, a reply after 40 ms
    * stores 40, while a reply measured at 0 ms returns false and leaves the delay untouched.
    * Lookup or network errors are printed and give false.
    */
   public static final boolean pingLocation(LocationBean bean) {
      boolean result = false;
      try {
         InetAddress inetAddress = InetAddress.getByName(bean.getPingAddr());
         Calendar calendar = Calendar.getInstance();
         long startTime = calendar.getTimeInMillis();
         boolean isReachable = inetAddress.isReachable(1000);
         long endTime = Calendar.getInstance().getTimeInMillis();
         if (isReachable && endTime - startTime > 0L) {
            bean.setDelay(endTime - startTime);
            result = true;
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
      return result;
   }
}
