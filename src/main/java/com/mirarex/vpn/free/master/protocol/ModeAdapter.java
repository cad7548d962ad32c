package com.mirarex.vpn.free.master.protocol;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import con.hotspot.vpn.free.master.R;
import modes.ModeItem;

/**
 * The connect mode picker's items: the selected one is marked, and all are greyed while the
 * picker is locked.
 */
public class ModeAdapter extends BaseQuickAdapter<ModeItem, BaseViewHolder> {
    public String selectedMode;
    public boolean enabled = true;

    public ModeAdapter(List<ModeItem> modes) {
        super(R.layout.item_connect_mode, modes);
    }

    @Override
    protected void convert(BaseViewHolder holder, ModeItem item) {
        TextView name = holder.getView(R.id.tv_mode_name);
        name.setText(item.name);
        // Compared by name; a null selectedMode marks no item.
        name.setSelected(item.name.equals(selectedMode));
        // Read when a row binds, so a change of enabled shows only after the adapter is notified.
        name.setEnabled(enabled);
    }
}
