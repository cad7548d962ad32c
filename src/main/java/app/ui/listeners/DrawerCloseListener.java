/*
 * Closes the navigation drawer once an animator finishes, then resets the drawer layout's scrim
 * color; both views are fixed at construction for this single callback.
 */
package app.ui.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

public final class DrawerCloseListener extends AnimatorListenerAdapter {

    public final DrawerLayout drawerLayout;
    public final NavigationView navigationView;

    public DrawerCloseListener(DrawerLayout drawerLayout, NavigationView navigationView) {
        this.drawerLayout = drawerLayout;
        this.navigationView = navigationView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Passing false closes the drawer immediately, without running the drawer's own slide
        // animation.
        drawerLayout.closeDrawer(navigationView, false);
        drawerLayout.setScrimColor(0x99000000);
    }
}
