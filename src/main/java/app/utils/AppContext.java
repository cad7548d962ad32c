/*
 * Holds the process Application and a list of live activities whose last entry is the one most
 * recently created, started or resumed. While the application field is null, getApplication
 * fetches the Application from the framework's ActivityThread by reflection, caches it and
 * registers the shared lifecycleCallbacks listener. That listener then feeds trackActivity calls
 * and removals into the list, so the list stays empty until a getApplication call takes the
 * reflection path.
 */
package app.utils;

import android.app.Activity;
import android.app.Application;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedList;

public abstract class AppContext {


    /**
     * When code assigns this field directly, getApplication returns it at once and never registers
     * lifecycleCallbacks.
     */
    public static Application application;

    /**
     * The last element is the most recently used activity; an element leaves the list only when
     * its activity is destroyed.
     */
    public static final LinkedList<Activity> activities = new LinkedList<>();

    public static final ActivityLifecycleListener lifecycleCallbacks = new ActivityLifecycleListener();

    // Moves the activity to the end of the list, adding it if it is not tracked yet.
    public static void trackActivity(Activity activity) {
        // Example: with [A, B, C], tracking A gives [B, C, A], while tracking C leaves the list
        // unchanged because C is already last. Activity.equals decides membership, so one instance
        // is never listed twice.
        if (activities.contains(activity)) {
            if (!activities.getLast().equals(activity)) {
                activities.remove(activity);
                activities.addLast(activity);
            }
        } else {
            activities.addLast(activity);
        }
    }


    /**
     * When the reflection lookup fails or yields null, this throws NullPointerException with the
     * message "u should init first"; the reflection exceptions are only printed before that.
     */
    public static Application getApplication() {
        Application app = application;
        if (app != null) {
            return app;
        } else {
            try {
                Class<?> tempClass = Class.forName("android.app.ActivityThread");
                Method currentThreadMethod = tempClass.getMethod("currentActivityThread");
                Object objectThread = currentThreadMethod.invoke((Object) null);
                Method getApplicationMethod = tempClass.getMethod("getApplication");
                Object object = getApplicationMethod.invoke(objectThread);
                if (object == null) {
                    throw new NullPointerException("u should init first");
                } else {
                    app = (Application) object;
                    // Only the call that first fills the field registers the listener, so a later
                    // lookup never registers lifecycleCallbacks a second time.
                    if (application == null) {
                        application = app;
                        app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
                    }

                    return application;
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            throw new NullPointerException("u should init first");
        }
    }
}
