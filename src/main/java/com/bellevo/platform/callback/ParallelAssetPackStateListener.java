package com.bellevo.platform.callback;

import com.bellevo.platform.entity.ParallelAssetPack;

/**
 * status holds ParallelAssetPack.AssetPackStatus values 1 to 8. Read only the fields that status
 * leaves set.
 */
public interface ParallelAssetPackStateListener {
    /**
     * 下载状态
     * @param assetPack 资源包，其status取值：
                    1:PENDING：待定
                    2:DOWNLOADING：下载中。。。
                    3:TRANSFERRING：正在转换
                    4:COMPLETED：完成
                    5:FAILED：失败
                    6:CANCELED：取消
                    7:WAITING_FOR_WIFI：等待wifi
                    8:NOT_INSTALLED：未安装
     */
    void onAssetPackState(ParallelAssetPack assetPack);
}
