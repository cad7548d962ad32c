/*
 * Inflates the MudInfoActivity layout and looks up its toolbar, host list views and target host
 * field once, so the screen can read them as fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.mirarex.vpn.allconnect.R;

/**
 * The view binding of res/layout/activity_mud_info.xml (MudInfoActivity).
 */
public final class ActivityMudInfoBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final TextView tvHostList;
    public final EditText etHostList;
    public final EditText etTargetHost;
    public final TextView tvCfHostList;

    /**
     * Each lookup gives null if the layout lacks that id.
     */
    private ActivityMudInfoBinding(LinearLayout root) {
        this.root = root;
        toolbar = root.findViewById(R.id.toolbar);
        tvHostList = root.findViewById(R.id.tvHostList);
        etHostList = root.findViewById(R.id.etHostList);
        etTargetHost = root.findViewById(R.id.etTargetHost);
        tvCfHostList = root.findViewById(R.id.tvCfHostList);
    }

    public static ActivityMudInfoBinding inflate(LayoutInflater inflater) {
        // The layout's root must be a LinearLayout or the cast fails. With no parent given,
        // nothing is attached until the caller adds root.
        return new ActivityMudInfoBinding((LinearLayout) inflater.inflate(R.layout.activity_mud_info, null, false));
    }
}
