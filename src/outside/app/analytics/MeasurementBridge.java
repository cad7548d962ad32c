/*
 * Adapts a zzfb object to the zzlj interface. Each interface method makes exactly one call on the
 * held delegate, passes its arguments unchanged and returns the delegate's result as it is. The
 * bridge keeps no state of its own beyond the delegate, does no checking or conversion and imposes
 * no call order; any threading or ordering rules are those of the delegate.
 */
package app.analytics;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzfb;
import com.google.android.gms.measurement.internal.zzjo;
import com.google.android.gms.measurement.internal.zzjp;
import com.google.android.gms.measurement.internal.zzlj;

import java.util.List;
import java.util.Map;

public final class MeasurementBridge implements zzlj {
    /**
     * Set once by the constructor and read by every method; a null delegate is accepted at
     * construction and only fails, with NullPointerException, on the first forwarded call.
     */
    public final zzfb delegate;

    public MeasurementBridge(zzfb delegate) {
        this.delegate = delegate;
    }

    /**
     * Interface and delegate method names do not line up, so the pairing must be read method by
     * method: zza goes to zzi, zzb goes to zzj with the extra long, and zzd goes to zzC.
     */
    @Override // com.google.android.gms.measurement.internal.zzlj
    public final void zza(String first, String second, Bundle bundle) {
        this.delegate.zzi(first, second, bundle);
    }

    @Override // com.google.android.gms.measurement.internal.zzlj
    public final void zzb(String first, String second, Bundle bundle, long value) {
        this.delegate.zzj(first, second, bundle, value);
    }

    @Override // com.google.android.gms.measurement.internal.zzlj
    public final Map zzd(String first, String second, boolean flag) {
        return this.delegate.zzC(first, second, flag);
    }

    /**
     * zze forwards to zzd, while zzf and zzg keep their own names, and both of those take the same
     * zzjp type.
     */
    @Override // com.google.android.gms.measurement.internal.zzlj
    public final void zze(zzjo zzjo) {
        this.delegate.zzd(zzjo);
    }

    @Override // com.google.android.gms.measurement.internal.zzlj
    public final void zzf(zzjp zzjp) {
        this.delegate.zzf(zzjp);
    }

    @Override // com.google.android.gms.measurement.internal.zzlj
    public final void zzg(zzjp zzjp) {
        this.delegate.zzg(zzjp);
    }

    @Override // com.google.android.gms.measurement.internal.zzlj
    public final String zzh() {
        return this.delegate.zzA();
    }

    @Override // com.google.android.gms.measurement.internal.zzlj
    public final String zzi() {
        return this.delegate.zzB();
    }

    @Override // com.google.android.gms.measurement.internal.zzlj
    public final String zzj() {
        return this.delegate.zzy();
    }

    @Override // com.google.android.gms.measurement.internal.zzlj
    public final String zzk() {
        return this.delegate.zzx();
    }

    @Override // com.google.android.gms.measurement.internal.zzlj
    public final long zzl() {
        return this.delegate.zzz();
    }

    /**
     * The int index and the Object result pass through untouched, so any range rule on index is
     * enforced by the delegate, not here.
     */
    @Override // com.google.android.gms.measurement.internal.zzlj
    public final Object zzx(int index) {
        return this.delegate.zzJ(index);
    }

    @Override // com.google.android.gms.measurement.internal.zzlj
    public final int zzr(String text) {
        return this.delegate.zzF(text);
    }

    @Override // com.google.android.gms.measurement.internal.zzlj
    public final List zzq(String first, String second) {
        return this.delegate.zzn(first, second);
    }

    @Override // com.google.android.gms.measurement.internal.zzlj
    public final void zzp(String first, String second, Bundle bundle) {
        this.delegate.zzm(first, second, bundle);
    }

    @Override // com.google.android.gms.measurement.internal.zzlj
    public final void zzo(Bundle bundle) {
        this.delegate.zzl(bundle);
    }

    @Override // com.google.android.gms.measurement.internal.zzlj
    public final void zzn(String text) {
        this.delegate.zzv(text);
    }

    @Override // com.google.android.gms.measurement.internal.zzlj
    public final void zzm(String text) {
        this.delegate.zzu(text);
    }
}
