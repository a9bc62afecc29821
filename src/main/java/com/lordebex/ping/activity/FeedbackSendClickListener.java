/*
 * Sends the feedback form. A blank message shows a toast and stops. Otherwise the chosen category
 * and the trimmed contact are stored on the activity, and a form POST goes out asynchronously with
 * the button disabled and the progress bar shown. sent then restores the screen on the UI thread
 * and closes it only on success.
 */
package com.lordebex.ping.activity;

import android.view.View;
import android.widget.Toast;

import com.lordebex.ping.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The feedback screen's send button: an empty message is refused; otherwise category, message and
 * contact are posted as a form to the feedback URL with the progress bar shown, and the result is
 * told (sent: the screen closes).
 */
public final class FeedbackSendClickListener implements View.OnClickListener {
    public final FeedbackActivity activity;

    public FeedbackSendClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        final FeedbackActivity activity = this.activity;
        String message = activity.messageInput.getText().toString().trim();
        if (message.isEmpty()) {
            Toast.makeText(activity, R.string.feedback_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        activity.subject = String.valueOf(activity.category_spinner.getSelectedItem());
        activity.contact = activity.emailInput.getText().toString().trim();
        Request request = new Request.Builder().url(activity.feedbackUrl).post(new FormBody.Builder()
                .add("category", activity.subject).add("message", message).add("contact", activity.contact).build()).build();
        view.setEnabled(false);
        activity.progressBar.setVisibility(View.VISIBLE);
        // OkHttp runs these callbacks on a background thread, so each one hops back with
        // runOnUiThread before it touches any view.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(() -> sent(activity, view, false));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Any status outside 200 to 299 counts as a failure; the body is closed here
                // because it is never read.
                boolean ok = response.isSuccessful();
                response.close();
                activity.runOnUiThread(() -> sent(activity, view, ok));
            }
        });
    }

    /**
     * Shared end of both paths: it re-enables the button so that a failed send can be retried from
     * the same screen.
     */
    static void sent(FeedbackActivity activity, View button, boolean ok) {
        activity.progressBar.setVisibility(View.GONE);
        button.setEnabled(true);
        Toast.makeText(activity, ok ? R.string.feedback_sent : R.string.feedback_failed, Toast.LENGTH_LONG).show();
        if (ok) {
            activity.finish();
        }
    }
}
