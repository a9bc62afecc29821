package com.lordebex.ping.activity;

import android.app.AlertDialog;
import android.content.Context;

import kotlin.jvm.functions.Function0;

/**
 * The app's dialog helper. Each action may be null: a null title or button text leaves that part
 * out, and onCancel runs when the dialog is cancelled with back or a touch outside.
 */
public final class DialogHelper {
    private DialogHelper() {
    }

    public static void show(Context context, String title, String message, String positiveText, String negativeText,
                         Function0 onPositive, Function0 onNegative, Function0 onCancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message);
        if (title != null) {
            builder.setTitle(title);
        }
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, (dialog, which) -> {
                if (onPositive != null) {
                    onPositive.invoke();
                }
            });
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, (dialog, which) -> {
                if (onNegative != null) {
                    onNegative.invoke();
                }
            });
        }
        if (onCancel != null) {
            builder.setOnCancelListener(dialog -> onCancel.invoke());
        }
        builder.show();
    }
}
