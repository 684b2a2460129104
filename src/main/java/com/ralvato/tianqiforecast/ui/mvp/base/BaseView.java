/*
 * Minimal view contract: whatever a presenter talks to must supply a Context, which a Fragment
 * already provides.
 */
package com.ralvato.tianqiforecast.ui.mvp.base;

import android.content.Context;

public interface BaseView {
    Context getContext();
}
