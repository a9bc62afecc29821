/*
 * Runs one of several unrelated actions chosen by an integer kind, casting the stored target and
 * argument to the types that kind expects, so many small callbacks share a single Runnable class.
 * The kinds cover crash session handling, non-fatal error persistence, typeface delivery, job
 * completion, forced report upload, serial executor draining, web view setup, ping result display
 * with its notification, deferred provider delivery, lazy set filling, thread priority setup and
 * completing a future from a callable. Callers must pair each kind with matching target and
 * argument types, or run throws ClassCastException. Any kind not listed falls to the serial
 * executor path, with target as the task and arg as the executor.
 */
package app.task;

import config.AppConfig;

import android.app.Notification;
import android.app.job.JobParameters;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.ping.listeners.DeferredTaskRunnable;
import app.ping.listeners.PingTask;

import classify.PingClassifier;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import app.ping.NotificationHelper;
import com.lordebex.ping.R;
import com.lordebex.ping.activity.MainActivity;

import compat.ContextHelper;

import components.DeferredProvider;
import components.LazyValueSet;

import concurrent.PriorityThreadFactory;
import concurrent.ResultFuture;

import delivery.DeliveryContext;
import delivery.DeliveryRuntime;
import delivery.EventTransport;

import deliveryapi.DeliveryPriority;

import executor.SequentialExecutor;

import font.TypefaceCallback;

import inject.Provider;
import inject.ProviderHandler;

import notification.NotificationBuilder;
import notification.NotificationManagerWrapper;
import notification.SideChannelManager;
import notification.SideChannelNotifyTask;

import rating.PingClassification;

import reporting.SessionReportCoordinator;

import sending.CrashReportQueue;

import web.PageClient;

import java.text.DecimalFormat;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Pattern;

public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run; target and arg are untyped and are reinterpreted differently for
     * each kind.
     */
    public final int kind;
    public final Object target;
    public final Object arg;

    public DispatchTask(Object target, int kind, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    /**
     * Installs the real provider into a DeferredProvider once: EMPTY_PROVIDER marks the unfilled
     * state, so a second call finds a different delegate and throws.
     */
    private final void deliver() {
        DeferredProvider self = (DeferredProvider) target;
        Provider provider = (Provider) arg;
        if (self.delegate != DeferredProvider.EMPTY_PROVIDER) {
            throw new IllegalStateException("provide() can be called only once.");
        } else {
            ProviderHandler oldLazy;
            // Clearing the handler and setting the delegate happen together under the provider's
            // lock, so no thread sees the new delegate while the old handler is still registered;
            // the old handler is then called outside the lock.
            synchronized (self) {
                oldLazy = self.handler;
                self.handler = null;
                self.delegate = provider;
            }
            oldLazy.handle(provider);
        }
    }

    /**
     * While values is still null the provider is parked in pendingProviders without being
     * resolved; otherwise get is called at once and its result stored. Both paths hold the set's
     * lock, so a provider cannot slip in between the null check and the add.
     */
    private final void enqueue() {
        LazyValueSet self = (LazyValueSet) target;
        Provider emitter = (Provider) arg;
        synchronized (self) {
            if (self.values == null) {
                self.pendingProviders.add(emitter);
            } else {
                self.values.add(emitter.get());
            }
        }
    }


    @Override
    public final void run() {
        switch (kind) {
            case 0:
                CrashReportController r = (CrashReportController) target;
                String sessionId = (String) arg;
                r.handleSession(sessionId, Boolean.FALSE);
                break;
            case 1:
                CrashReportCore p = (CrashReportCore) target;
                Throwable ex = (Throwable) arg;
                // The calling thread is recorded as the thread of the non-fatal event.
                Thread thread = Thread.currentThread();
                CrashReportController reporter = p.controller;

                long now = System.currentTimeMillis();
                CrashExceptionHandler session = reporter.exceptionHandler;
                // While the exception handler is already processing a crash, the non-fatal report
                // is dropped instead of written.
                boolean isOpen = session != null && session.handlingException.get();

                if (isOpen) {
                    break;
                }
                // The event time is kept in whole seconds, so 5999 ms becomes 5.
                long c = now / 1000L;

                // With no open session there is nothing to attach the event to, so it is logged as
                // a warning and skipped.
                String sid = reporter.currentSessionId();
                if (sid == null) {
                    Log.w("FirebaseCrashlytics", "Tried to write a non-fatal exception while no session was open.", null);
                    break;
                }
                SessionReportCoordinator sessionWriter = reporter.reportCoordinator;
                String logMsg = "Persisting non-fatal event for session ".concat(sid);

                // Level 2 is Log.VERBOSE, so this message appears only when verbose logging is
                // enabled for the tag.
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", logMsg, null);
                }

                sessionWriter.persistEvent(ex, thread, sid, "error", c, false);

                break;
            case 2:
                TypefaceCallback callback = (TypefaceCallback) target;
                Typeface typeface = (Typeface) arg;
                callback.onTypefaceReady(typeface);
                break;

            case 3:
                int i = JobInfoSchedulerService.y;
                JobInfoSchedulerService job = (JobInfoSchedulerService) target;
                JobParameters jobParams = (JobParameters) arg;
                // The false argument tells the scheduler that no reschedule is wanted.
                job.jobFinished(jobParams, false);
                break;

            case 4:
                CrashReportQueue queue = (CrashReportQueue) target;
                CountDownLatch latch = (CountDownLatch) arg;
                try {
                    EventTransport transport = queue.transport;
                    DeliveryContext prioritized;
                    // A context carrying DeliveryPriority.HIGHEST is derived from the transport's
                    // context and passed to the uploader together with 1 as its second argument.
                    prioritized = ((DeliveryContext) transport.context).withPriority(DeliveryPriority.HIGHEST);

                    DeliveryRuntime runtime = DeliveryRuntime.getInstance();
                    runtime.uploader.upload(prioritized, 1);
                } catch (Exception e) {
                }

                // The latch is counted down whether the upload returned or threw, so a thread
                // waiting on it is released in both cases.
                latch.countDown();
                break;

            case 5:
                Runnable command = (Runnable) arg;
                SequentialExecutor guard = (SequentialExecutor) target;
                try {
                    command.run();
                } finally {
                    guard.scheduleNext();
                }
                break;

            case 6:
                Pattern pattern = MainActivity.INPUT_PATTERN;
                MainActivity self = (MainActivity) target;
                String des = (String) arg;
                self.webView = (WebView) self.findViewById(R.id.web_view);
                // Colour 0 is fully transparent in ARGB, so whatever lies behind the web view
                // shows through until the page paints.
                self.webView.setBackgroundColor(0);
                WebViewClient webViewClient = new PageClient(3, self);
                self.webView.setWebViewClient(webViewClient);
                WebSettings webSettings = self.webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                self.webView.loadUrl(des);
                break;


            case 7:
                PingTask pingTask;
                pingTask = (PingTask) target;
                SpannableString outputSpan = (SpannableString) arg;

                // The pattern prints at most two decimals and drops trailing zeros, so 66.666
                // becomes 66.67 and 75.0 becomes 75.
                DecimalFormat df = new DecimalFormat("#.##");
                // Retrieve metrics from the map if they exist
                Float avgTtlF = pingTask.activity.pingStats.containsKey("avg_ttl") ? (Float) pingTask.activity.pingStats.get("avg_ttl") : null;
                // A metric whose key is absent stays null, and the sections below then skip or
                // shorten their part of the output.
                Float avgTimeF = pingTask.activity.pingStats.containsKey("avg_time") ? (Float) pingTask.activity.pingStats.get("avg_time") : null;
                Float sentPacketsF = pingTask.activity.pingStats.containsKey("sent_packets") ? (Float) pingTask.activity.pingStats.get("sent_packets") : null;
                Float receivedPacketsF = pingTask.activity.pingStats.containsKey("received_packets") ? (Float) pingTask.activity.pingStats.get("received_packets") : null;
                Float lostPacketsF = pingTask.activity.pingStats.containsKey("lost_packets") ? (Float) pingTask.activity.pingStats.get("lost_packets") : null;
                Float totalCountF = pingTask.activity.pingStats.containsKey("totalCount") ? (Float) pingTask.activity.pingStats.get("totalCount") : null;
                Float successCountF = pingTask.activity.pingStats.containsKey("successCount") ? (Float) pingTask.activity.pingStats.get("successCount") : null;

                // Ping success information aggregated
                String pingStatistics = null;
                // The success rate is successCount over totalCount times 100, so 8 of 10 gives 80.
                if (totalCountF != null && successCountF != null) {
                    pingStatistics = pingTask.activity.getString(R.string.ping_statistics_for_8, df.format(totalCountF)) +
                            " (" + df.format(successCountF / totalCountF * 100) + " % success ping)";
                }

                // Packet metrics
                String propertyNotificationPackets = "";
                // Both rates divide by the sent count, so a zero sent count skips the whole packet
                // line. With 4 sent, 3 received and 1 lost, the line shows 75 % success and 25 %
                // loss.
                if (sentPacketsF != null && sentPacketsF != 0 && receivedPacketsF != null && lostPacketsF != null) {
                    String sentPackets = df.format(sentPacketsF);
                    String receivedPackets = df.format(receivedPacketsF);
                    String percentagePackets = df.format(receivedPacketsF / sentPacketsF * 100);
                    String lostPackets = df.format(lostPacketsF);
                    String lossPercentagePackets = df.format(lostPacketsF / sentPacketsF * 100);
                    propertyNotificationPackets = "\nPackets: Sent = " + sentPackets +
                            ", Received = " + receivedPackets + " ("
                            + percentagePackets + " % success), Lost = " + lostPackets
                            + " (" + lossPercentagePackets + " % loss)";
                }

                // Append the first line of the output to the header
                SpannableStringBuilder headerBuilder = SpannableStringBuilder.valueOf(pingTask.activity.headerText);
                // Only the first line of the output, including its newline, is appended. When the
                // output has no newline, indexOf gives -1 and an empty slice is appended.
                headerBuilder.append(outputSpan.subSequence(0, outputSpan.toString().indexOf("\n") + 1));
                // headerText grows by one line on each run, and outputText is reset to that same
                // content.
                pingTask.activity.headerText = SpannableString.valueOf(headerBuilder);
                pingTask.activity.outputText = SpannableString.valueOf(headerBuilder);

                // The statistics block is built only when both averages are present; otherwise the
                // label shows just the accumulated header.
                if (avgTimeF != null && (avgTtlF != null)) {
                    // Colour the average time by its rating
                    PingClassification classification = PingClassifier.classify(avgTimeF);
                    SpannableStringBuilder avgTimeSSB = new SpannableStringBuilder(df.format(avgTimeF) + " ms");
                    avgTimeSSB.setSpan(new ForegroundColorSpan(ContextHelper.getColor(pingTask.activity, classification.colorRes)), 0, avgTimeSSB.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    SpannableStringBuilder outputBuilder = SpannableStringBuilder.valueOf(SpannableString.valueOf("\nAvg ttl = " + df.format(avgTtlF) + "\nAvg time = "));
                    outputBuilder.append(avgTimeSSB).append(pingStatistics == null ? "" : "\n" + pingStatistics).append(propertyNotificationPackets);
                    SpannableString propertyOutput = SpannableString.valueOf(outputBuilder);

                    pingTask.activity.pendingLine = propertyOutput.toString(); // Update pending line
                    // The label shows the header followed by the statistics, keeping the colour
                    // span on the average time.
                    pingTask.activity.hostLabel.setText(SpannableStringBuilder.valueOf(pingTask.activity.headerText).append(propertyOutput));

                    // A result of 0 means PERMISSION_GRANTED. The notification also needs the
                    // is_notification_enabled preference, which counts as off when it is unset.
                    if (ContextHelper.checkPermission(pingTask.activity, "android.permission.POST_NOTIFICATIONS") == 0) {
                        if (pingTask.activity.prefs.getBoolean("is_notification_enabled", false)) {
                            String text = pingTask.activity.hostLabel.getText().toString();

                            // The slice is the seven characters after the last "time=", so
                            // "time=12.3 ms" gives "12.3 ms". The length check requires at least
                            // one character beyond that slice, so a label that ends right after
                            // those seven characters is skipped.
                            int startIndex = text.lastIndexOf("time=");
                            if (startIndex != -1 && text.length() > startIndex + 12) {
                                String desiredText = pingTask.activity.hostLabel.getText().toString().substring(startIndex + 5, startIndex + 12);
                                // Show the latest ping time in the notification
                                NotificationHelper helper = pingTask.activity.notificationHelper;
                                NotificationBuilder notificationBuilder = (NotificationBuilder) helper.A;
                                notificationBuilder.contentText = NotificationBuilder.limitLength("Latest Ping: ".concat(desiredText));
                                ((NotificationBuilder) helper.A).build();
                                if (ContextHelper.checkPermission((MainActivity) helper.z, "android.permission.POST_NOTIFICATIONS") == 0) {
                                    Context context = (MainActivity) helper.z;
                                    NotificationManagerWrapper manager = new NotificationManagerWrapper(context);
                                    Notification notification = ((NotificationBuilder) helper.A).build();
                                    Bundle extras = notification.extras;
                                    // When the notification asks for the side channel, it is
                                    // passed as a task to the shared SideChannelManager's handler,
                                    // and regular notification id 1 is cancelled. That manager is
                                    // created lazily under SIDE_CHANNEL_LOCK, so only one exists.
                                    // Otherwise the notification is posted directly under id 1,
                                    // replacing any earlier one.
                                    if (extras != null && extras.getBoolean("android.support.useSideChannel")) {
                                        SideChannelNotifyTask notifyTask = new SideChannelNotifyTask(context.getPackageName(), notification);
                                        synchronized (NotificationManagerWrapper.SIDE_CHANNEL_LOCK) {
                                            if (NotificationManagerWrapper.sideChannelManager == null) {
                                                NotificationManagerWrapper.sideChannelManager = new SideChannelManager(context.getApplicationContext());
                                            }
                                            NotificationManagerWrapper.sideChannelManager.handler.obtainMessage(0, notifyTask).sendToTarget();
                                        }
                                        manager.notificationManager.cancel(null, 1);
                                    } else {
                                        manager.notificationManager.notify(null, 1, notification);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    pingTask.activity.hostLabel.setText(pingTask.activity.headerText);
                }

                // A failed ping stops the loop and updates the pause button, but only after the
                // result has been displayed.
                if (pingTask.activity.pingFailed) {
                    pingTask.activity.stopPinging();
                    pingTask.activity.updatePauseButton(true);
                }

                try {
                    // The scroll is posted to the scroll view's queue instead of running inline. A
                    // failure is logged under "fullScroll" and does not abort the update.
                    pingTask.activity.outputScroll.post(new DeferredTaskRunnable(pingTask.activity, 1));
                } catch (Exception e) {
                    AppConfig.logException("fullScroll", e);
                }

                break;
            case 8:
                deliver();
                break;
            case 9:
                enqueue();
                break;
            case 10:
                PriorityThreadFactory config = (PriorityThreadFactory) target;
                Runnable runnable = (Runnable) arg;
                // The priority and the optional StrictMode policy are applied to the current
                // thread first, so the runnable executes under them.
                android.os.Process.setThreadPriority(config.priority);
                if (config.threadPolicy != null) {
                    StrictMode.setThreadPolicy(config.threadPolicy);
                }
                runnable.run();
                break;

            case 11:
                // The future comes from a field of the argument object. The callable's result, or
                // any Exception it throws, completes that future.
                ResultFuture result = (ResultFuture) ((com.bumptech.glide.i_2) arg).z;
                Callable callable = (Callable) target;
                try {
                    Object z = callable.call();
                    result.set(z);
                } catch (Exception e) {
                    result.setException(e);
                }
                break;
            default: // SerializingExecutor
                // This follows the same draining rule as kind 5, but target is the task and arg is
                // the executor.
                Runnable task = (Runnable) target;
                SequentialExecutor executor = (SequentialExecutor) arg;
                try {
                    task.run();
                } finally {
                    executor.scheduleNext();
                }
        }
    }

}
