// Stand-in for the DH SDK's server order callback (outside code that cannot be had).
package com.dh.platform.callback;

import com.dh.platform.entities.DHTransData;

public interface PayResultCallback {
    void onResult(DHTransData transData);

    void onFailed(int errorNo, String strMsg);
}
