// Stand-in for the DH SDK's server receipt check callback (outside code that cannot be had).
package com.dh.platform.callback;

import com.dh.platform.entities.DHPlatformOrderResult;

public interface OrderVerifyCallback {
    void onResult(DHPlatformOrderResult result);

    void onFailed(int errorNo, String strMsg);
}
