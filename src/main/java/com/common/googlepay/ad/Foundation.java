package com.common.googlepay.ad;

import android.app.Application;
import android.content.Context;

import com.common.GooglePay;

/**
 * The application the library was started with (the context given to GooglePay.init).
 */
public class Foundation {

    private static final Foundation INSTANCE = new Foundation();

    public static Foundation shareInstance() {
        return INSTANCE;
    }

    private Foundation() {
    }

    /** Null before GooglePay.init. */
    public Application currentApplication() {
        Context context = GooglePay.Companion.getContext();
        return context == null ? null : (Application) context.getApplicationContext();
    }
}
