package com.mirarex.vpn.free.master.iap.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import con.hotspot.vpn.free.master.R;

/**
 * The offer shown when a user leaves the paywall: the yearly price with a free trial and a premium
 * button; closing it tells the listener, which ends the paywall.
 */
public class IapDiscountDialog extends AppCompatDialog {

    public interface OnActionListener {
        void onDismiss();

        void onFreeTrial();

        void onGetPremium();
    }

    public final String type;
    public final String priceText;
    /**
     * Must be set before the dialog is shown: the buttons and the dismissal call it directly.
     */
    public OnActionListener listener;

    public IapDiscountDialog(Context context, String type, String priceText) {
        super(context);
        this.type = type;
        this.priceText = priceText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_iap_discount);
        ((TextView) findViewById(R.id.tvDiscountPrice)).setText(
                getContext().getString(R.string.iap_discount_price, priceText));
        findViewById(R.id.btnDiscountTrial).setOnClickListener(v -> listener.onFreeTrial());
        findViewById(R.id.btnDiscountPremium).setOnClickListener(v -> listener.onGetPremium());
        // Close goes through dismiss, so the listener hears it through the dismiss listener, as it
        // does any other dismissal.
        findViewById(R.id.btnDiscountClose).setOnClickListener(v -> dismiss());
        setOnDismissListener(d -> listener.onDismiss());
    }
}
