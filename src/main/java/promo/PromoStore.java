package promo;

import com.alibaba.fastjson.JSON;
import com.mirarex.vpn.allconnect.bean.promo.PromoBean;

import java.util.List;

import app.settings.AdStorage;

/**
 * Keeps the promotions of the last server load.
 */
public final class PromoStore {

    private PromoStore() {
    }

    public static void save(List<PromoBean> promos) {
        // Replaces the previous list whole; an empty list is stored as "[]".
        AdStorage.putString("key_promo_list", JSON.toJSONString(promos));
    }
}
