/*
 * Wraps the platform MeasurementManager taken from a Context and exposes its calls in a
 * continuation-passing form. Each method wraps the completion with p3.b_2.R, builds a k5.g_2 from
 * it and calls u() on it. The working methods then hand that object, wrapped in M.d_2 together
 * with a new q.a(1), to the matching manager call and return what t() gives back. The deletion and
 * web methods instead call a Stubs method after the same setup.
 */
package app.measurement;

import N4.x_2;

import android.adservices.measurement.MeasurementManager;
import android.content.Context;
import android.net.Uri;
import android.view.InputEvent;

public final class MeasurementClient {
    public final MeasurementManager manager;

    public MeasurementClient(Context context) {
        // Looked up by class, so no service-name constant is needed; the cast result is the one
        // manager that all later calls share.
        Object systemService = context.getSystemService(
                MeasurementManager.class
        );
        this.manager = (MeasurementManager) systemService;
    }

    public Object deleteRegistrations(DeletionRequest request, R4.d_2<? super x_2> completion) {
        k5.g_2 cancellable = new k5.g_2(1, p3.b_2.R(completion));
        k5.g_2 cont = cancellable;
        cont.u();
        Stubs.deleteRegistrations();
        throw null;
    }

        public Object getMeasurementApiStatus(R4.d_2<? super Integer> completion) {
            k5.g_2 cont = new k5.g_2(1, p3.b_2.R(completion));
            k5.g_2 continuation = cont;
            continuation.u();
            this.manager.getMeasurementApiStatus(new q.a(1), new M.d_2(continuation));
            // Unlike the register methods, the value from t() is returned as is, with no check
            // against the suspension marker.
            Object result = continuation.t();
            return result;
        }


        public Object registerSource(Uri attributionSource, InputEvent inputEvent, R4.d_2<? super x_2> completion) {
            k5.g_2 cancellable = new k5.g_2(1, p3.b_2.R(completion));
            k5.g_2 cont = cancellable;
            cont.u();
            k5.g_2 continuation = cont;
            this.manager.registerSource(attributionSource, inputEvent, new q.a(1), new M.d_2(continuation));
            Object result = continuation.t();
            // The suspension marker is passed back unchanged so the caller can wait; any other
            // value is replaced by x_2.a.
            if (result == S4.a.COROUTINE_SUSPENDED) {
                return result;
            }
            return x_2.a;
        }

        public Object registerTrigger(Uri trigger, R4.d_2<? super x_2> completion) {
            k5.g_2 cont = new k5.g_2(1, p3.b_2.R(completion));
            k5.g_2 continuation = cont;
            continuation.u();
            this.manager.registerTrigger(trigger, new q.a(1), new M.d_2(continuation));
            Object result = continuation.t();
            if (result == S4.a.COROUTINE_SUSPENDED) {
                return result;
            }
            return x_2.a;
        }


        public Object registerWebSource(WebSourceParams request, R4.d_2<? super x_2> completion) {
            k5.g_2 cancellable = new k5.g_2(1, p3.b_2.R(completion));
            k5.g_2 cont = cancellable;
            cont.u();
            Stubs.registerWebSource();
            throw null;
        }

        public Object registerWebTrigger(WebTriggerParams request, R4.d_2<? super x_2> completion) {
            k5.g_2 cancellable = new k5.g_2(1, p3.b_2.R(completion));
            k5.g_2 cont = cancellable;
            cont.u();
            Stubs.registerWebTrigger();
            throw null;
        }
}
