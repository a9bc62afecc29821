/*
 * Adapts the MeasurementApi interface onto one h0_2 delegate. Write-style calls wrap their
 * arguments in a new i0_2, k0_2, m0_2 or o0_2 object, together with the delegate and a fixed int
 * or boolean, and pass it to delegate.f. Lookups call a delegate method directly and return its
 * result. The four string requests share one shape: a fresh S_2 receiver goes into an n0_2 passed
 * to f. Then receiver.S and S_2.U produce the value, which is cast to String.
 */
package app.measurement;

import android.os.Bundle;

import app.measurement.MeasurementApi;

import com.google.android.gms.internal.measurement.S_2;
import com.google.android.gms.internal.measurement.h0_2;
import com.google.android.gms.internal.measurement.i0_2;
import com.google.android.gms.internal.measurement.k0_2;
import com.google.android.gms.internal.measurement.m0_2;
import com.google.android.gms.internal.measurement.n0_2;
import com.google.android.gms.internal.measurement.o0_2;

import java.util.List;
import java.util.Map;

public final class AnalyticsBridge implements MeasurementApi {
    /**
     * Set once in the constructor and used by every method; no method checks it for null.
     */
    public final h0_2 delegate;

    public AnalyticsBridge(final h0_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void postBundle(final Bundle bundle) {
        // The bundle goes to i0_2 with the int 0; postNamedBundle uses k0_2 with 2 instead.
        this.delegate.f(new i0_2(this.delegate, bundle, 0));
    }

    @Override
    public final void postNamedBundle(final String s, final String s2, final Bundle bundle) {
        final h0_2 delegate = this.delegate;
        delegate.f(new k0_2(delegate, s, s2, bundle, 2));
    }

    @Override
    public final List getEntries(final String s, final String s2) {
        return this.delegate.d(s, s2);
    }

    @Override
    public final long getLongValue() {
        return this.delegate.b();
    }

    @Override
    public final Map getEntryMap(final String s, final String s2, final boolean b) {
        return this.delegate.e(s, s2, b);
    }

    @Override
    public final String requestFourthString() {
        final h0_2 delegate = this.delegate;
        final S_2 receiver = new S_2();
        delegate.f(new n0_2(delegate, receiver, 4));
        // Same shape as the other string requests, with n0_2 code 4 and 500L passed to S.
        return (String) S_2.U(receiver.S(500L), String.class);
    }

    @Override
    public final void logEvent(final String s, final String s2, final Bundle bundle) {
        final h0_2 delegate = this.delegate;
        // The trailing true given to o0_2 is the only boolean among the write-style calls.
        delegate.f(new o0_2(delegate, s, s2, bundle, true));
    }

    @Override
    public final String requestThirdString() {
        final h0_2 delegate = this.delegate;
        final S_2 receiver = new S_2();
        delegate.f(new n0_2(delegate, receiver, 2));
        return (String) S_2.U(receiver.S(500L), String.class);
    }

    @Override
    public final String requestFirstString() {
        final h0_2 delegate = this.delegate;
        final S_2 receiver = new S_2();
        delegate.f(new n0_2(delegate, receiver, 0));
        // The only string request that passes 50L rather than 500L to S; its n0_2 code is 0.
        return (String) S_2.U(receiver.S(50L), String.class);
    }

    @Override
    public final String requestSecondString() {
        final h0_2 delegate = this.delegate;
        final S_2 receiver = new S_2();
        delegate.f(new n0_2(delegate, receiver, 1));
        return (String) S_2.U(receiver.S(500L), String.class);
    }

    @Override
    public final int getIntValue(final String s) {
        return this.delegate.a(s);
    }

    @Override
    public final void postString(final String s) {
        final h0_2 delegate = this.delegate;
        delegate.f(new m0_2(delegate, s, 0));
    }

    @Override
    public final void postAlternateString(final String s) {
        final h0_2 delegate = this.delegate;
        // Differs from postString only in the int given to m0_2: 1 here, 0 there.
        delegate.f(new m0_2(delegate, s, 1));
    }
}
