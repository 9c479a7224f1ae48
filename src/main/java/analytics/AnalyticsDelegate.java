/*
 * Adapts an h3_2 client to the b7_2 interface. Every override makes exactly one call on the held
 * client, passes its arguments in the same order and returns that call's result unchanged. Values,
 * nulls and exceptions therefore all come straight from the client, and the class keeps no state
 * besides it.
 */
package analytics;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.measurement.h3_2;
import com.google.android.gms.measurement.internal.b7_2;
import com.google.android.gms.measurement.internal.u5_2;
import com.google.android.gms.measurement.internal.v5_2;

import java.util.List;
import java.util.Map;

public final class AnalyticsDelegate implements b7_2 {
    /**
     * Public and final: it is set once in the constructor, and outside code can reach the same
     * client directly.
     */
    public final h3_2 delegate;

    public AnalyticsDelegate(h3_2 client) {
        // There is no null check, so a null client only shows up as a NullPointerException on the
        // first forwarded call.
        this.delegate = client;
    }

    @Override
    public final int a(String str) {
        return this.delegate.w(str);
    }

    @Override
    public final void b(String str, String str2, Bundle bundle, long j) {
        this.delegate.V(str, str2, bundle, j);
    }

    @Override
    @Nullable
    public final Object c(int i) {
        return this.delegate.D(i);
    }

    @Override
    public final void d(String str, String str2, Bundle bundle) {
        this.delegate.U(str, str2, bundle);
    }

    @Override
    public final void e(String str) {
        this.delegate.Q(str);
    }

    @Override
    public final void f(u5_2 listener) {
        this.delegate.j(listener);
    }

    @Override
    @Nullable
    public final String g() {
        return this.delegate.H();
    }

    @Override
    @Nullable
    public final String h() {
        return this.delegate.I();
    }

    @Override
    public final void i(v5_2 listener) {
        this.delegate.b(listener);
    }

    @Override
    public final void j(String str) {
        this.delegate.S(str);
    }

    @Override
    public final List k(@Nullable String str, @Nullable String str2) {
        return this.delegate.L(str, str2);
    }

    @Override
    public final Map l(@Nullable String str, @Nullable String str2, boolean z) {
        return this.delegate.M(str, str2, z);
    }

    @Override
    public final void m(Bundle bundle) {
        this.delegate.d(bundle);
    }

    @Override
    public final void n(v5_2 listener) {
        this.delegate.o(listener);
    }

    @Override
    @Nullable
    public final String o() {
        return this.delegate.J();
    }

    @Override
    public final void p(String str, @Nullable String str2, @Nullable Bundle bundle) {
        this.delegate.R(str, str2, bundle);
    }

    @Override
    @Nullable
    public final String t() {
        return this.delegate.K();
    }

    @Override
    public final long zzb() {
        return this.delegate.x();
    }
}
