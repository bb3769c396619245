// Stand-in for the DH SDK's result callback (outside code that cannot be had).
package com.dh.callback;

/**
 * Receives every DH SDK result: the request code names the call (0 init, 1 login, 2 pay, 3 exit,
 * 4 logout, 20 SKU query, 23 bind, 40 extended call), the result code is 0 on success.
 */
public interface IDHSDKCallback {
    void onDHSDKResult(int requestCode, int resultCode, String resultData);
}
