/*
 * Declares one share call that takes a context, JSON share data, an input stream and a listener.
 */
package com.bellevo.platform.plugin.share;

import android.content.Context;

import java.io.InputStream;

import org.json.JSONObject;

public interface FacebookSharePlugin {
    void share(Context context,JSONObject shareData,InputStream inputStream,ShareListener listener);

}
