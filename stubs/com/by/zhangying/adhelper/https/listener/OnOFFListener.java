// Stand-in for the ad SDK's listener of the first ad switch request.
package com.by.zhangying.adhelper.https.listener;

public interface OnOFFListener {

    void onOffSuccess(int off);

    void onOffFail(int code, String message);
}
