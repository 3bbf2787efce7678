/*
 * Static one-line helpers that each pass their arguments to a single Android platform call. The
 * call is a constructor for notification builders, channels, channel groups, Exif readers, locale
 * lists or key-generation spec builders, a receiver registration, or one field assignment on an
 * options or layout-params object. They hold no state and need no call order. Every result comes
 * straight from the wrapped call, and the parameterless methods have empty bodies and do nothing.
 */
package com.getui.gtc.synthetic;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.LocaleList;
import android.security.keystore.KeyGenParameterSpec;
import android.view.ActionMode;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import io.dcloud.common.core.ui.keyboard.DCEditText;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Locale;

public final class f$$ExternalSyntheticApiModelOutline0 {
    public static Notification.Builder m(Context context, String s) {
        return new Notification.Builder(context, s);
    }

    public static NotificationChannel m(String s, CharSequence sequence, int i) {
        return new NotificationChannel(s, sequence, i);
    }

    public static NotificationChannelGroup m(String s, CharSequence sequence) {
        return new NotificationChannelGroup(s, sequence);
    }

    /**
     * The int is passed through unchanged as the registration flags argument, so the caller
     * chooses values such as the exported or not-exported receiver flags. The returned Intent is
     * whatever the platform returns for a matching sticky broadcast, or null.
     */
    public static Intent m(AppCompatActivity activity, BroadcastReceiver receiver, IntentFilter filter, int i) {
        return activity.registerReceiver(receiver, filter, i);
    }

    public static Intent m(AppCompatActivity activity, BroadcastReceiver receiver, IntentFilter filter, String s,
            Handler handler, int i) {
        return activity.registerReceiver(receiver, filter, s, handler, i);
    }

    public static ExifInterface m(FileDescriptor descriptor) throws IOException {
        return new ExifInterface(descriptor);
    }

    public static LocaleList m(Locale[] locales) {
        return new LocaleList(locales);
    }

    public static KeyGenParameterSpec.Builder m(String s, int i) {
        return new KeyGenParameterSpec.Builder(s, i);
    }

    public static void m() {
    }

    public static void m(BitmapFactory.Options options, ColorSpace inPreferredColorSpace) {
        options.inPreferredColorSpace = inPreferredColorSpace;
    }

    public static void m(WindowManager.LayoutParams params, int layoutInDisplayCutoutMode) {
        params.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
    }

    /**
     * Sets the callback that drives the text insertion action mode on the given edit text. A null
     * text throws NullPointerException here.
     */
    public static void m(DCEditText text, ActionMode.Callback callback) {
        text.setCustomInsertionActionModeCallback(callback);
    }

    public static void m$1() {
    }

    public static void m$2() {
    }

    public static void m$3() {
    }

    public static void m$4() {
    }

    public static void m$5() {
    }
}
