/*
 * Tracks in resumed whether the fragment is between onResume and onPause; onPause is final, so
 * subclasses cannot skip resetting the flag.
 */
package appshell;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    public boolean resumed;

    @Override
    public void onResume() {
        super.onResume();
        this.resumed = true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.resumed = false;
    }
}
