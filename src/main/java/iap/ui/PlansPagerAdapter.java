/*
 * Pager adapter that supplies the seven feature pages shown on the billing screen. Each page
 * inflates its own layout, and every page gets the same premium title. In full-screen mode each
 * page is also padded below the status bar. The page view itself serves as the pager's key object
 * for that position.
 */
package iap.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.mirarex.vpn.free.master.iap.activity.BillingClientActivity;

import con.hotspot.vpn.free.master.R;

import app.utils.AppInfo;

public final class PlansPagerAdapter extends PagerAdapter {

    public final BillingClientActivity activity;

    public PlansPagerAdapter(BillingClientActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View rootView;
        // Position 3 has no case and falls to default, so the no-ads page sits between anonymous
        // and unlimited. With getCount at 7, default is reached only by position 3.
        switch (position) {
            case 0: {
                rootView = LayoutInflater.from(container.getContext()).inflate(R.layout.view_feature_fast,
                        container, false);
                break;
            }
            case 1: {
                rootView = LayoutInflater.from(container.getContext()).inflate(R.layout.view_feature_worldwide,
                        container, false);
                break;
            }
            case 2: {
                rootView = LayoutInflater.from(container.getContext()).inflate(R.layout.view_feature_anonymous,
                        container, false);
                break;
            }
            case 4: {
                rootView = LayoutInflater.from(container.getContext()).inflate(R.layout.view_feature_unlimited,
                        container, false);
                break;
            }
            case 5: {
                rootView = LayoutInflater.from(container.getContext()).inflate(R.layout.view_feature_secure,
                        container, false);
                break;
            }
            case 6: {
                rootView = LayoutInflater.from(container.getContext()).inflate(R.layout.view_feature_no_logs,
                        container, false);
                break;
            }
            default: {
                rootView = LayoutInflater.from(container.getContext()).inflate(R.layout.view_feature_no_ads,
                        container, false);
                break;
            }
        }

        // Every inflated layout must contain tvFeatureTitle, or findViewById returns null and
        // setText throws.
        TextView title = rootView.findViewById(R.id.tvFeatureTitle);
        // The title string is filled with AppInfo.sessionName(), so the same text appears on all
        // seven pages.
        title.setText(activity.getString(R.string.iap_premium_title,
                AppInfo.sessionName()));
        // Top padding equals the status bar height, so the page content starts below the bar when
        // the activity is full screen.
        if (activity.fullScreen) {
            rootView.setPadding(0, AppInfo.getStatusBarHeight(), 0, 0);
        }
        // instantiateItem adds the view and returns it, isViewFromObject compares by identity, and
        // destroyItem removes that same view.
        container.addView(rootView);
        return rootView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // Fixed at seven to match positions 0 to 6 above. A larger count would add further no-ads
        // pages through default.
        return 7;
    }

}
