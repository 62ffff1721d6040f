// Stand-in for the ad SDK's switch requests. No ad server is here: each request answers the
// activity's listener on the main thread with the code in a Java system property, ad.off.jrtt
// for requestOFF and ad.off.tencent for requestTencentOFF. A number is a success with that code
// (1, switch on, when the property is unset); anything else is a failure.
package com.by.zhangying.adhelper.https;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.by.zhangying.adhelper.https.listener.OnOFFListener;
import com.by.zhangying.adhelper.https.listener.OnTencentOFFListener;

import java.util.function.BiConsumer;
import java.util.function.IntConsumer;

public class ADRequestManager {

    private static final String TAG = "ADRequestManager";
    private static final ADRequestManager sInstance = new ADRequestManager();

    public static ADRequestManager getInstance() {
        return sInstance;
    }

    public void requestOFF(Activity activity, String appId) {
        OnOFFListener listener = (OnOFFListener) activity;
        answer("ad.off.jrtt", listener::onOffSuccess, listener::onOffFail);
    }

    public void requestTencentOFF(Activity activity, String appId) {
        OnTencentOFFListener listener = (OnTencentOFFListener) activity;
        answer("ad.off.tencent", listener::onTencentOffSuccess, listener::onTencentOffFail);
    }

    private static void answer(String property, IntConsumer success, BiConsumer<Integer, String> fail) {
        String value = System.getProperty(property, "1");
        Log.i(TAG, property + " = " + value);
        Handler main = new Handler(Looper.getMainLooper());
        try {
            int code = Integer.parseInt(value.trim());
            main.post(() -> success.accept(code));
        } catch (NumberFormatException e) {
            main.post(() -> fail.accept(-1, "not a switch code: " + value));
        }
    }
}
