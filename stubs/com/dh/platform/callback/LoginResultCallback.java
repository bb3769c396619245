// Stand-in for the DH SDK's server login callback (outside code that cannot be had).
package com.dh.platform.callback;

import com.dh.platform.entities.DHPlatformLoginResult;

public interface LoginResultCallback {
    void onResult(DHPlatformLoginResult result);

    void onFailed(int errorNo, String strMsg);
}
