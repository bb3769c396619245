/*
 * A mutable snapshot of one asset pack's download state, sent to ParallelAssetPackStateListener.
 * Each state method sets status to one AssetPackStatus value and zeroes or nulls the fields that
 * do not belong to that state. So only DOWNLOADING carries byte counts, only TRANSFERRING carries
 * a percentage, and only COMPLETED carries a path. The failed and completed transitions are also
 * written to the flow log.
 */
package com.bellevo.platform.entity;

import com.bellevo.lib.log.ParallelLog;

public class ParallelAssetPack {

    public String name;
    public String assetsPath;
    /**
     * Stays 0 until a state method runs; 0 matches no AssetPackStatus value, so toString reports
     * it as unknown.
     */
    public int status;
    /**
     * Only set by downloading; together with totalBytesToDownload it gives progress, for example
     * 512 of 2048 is 25 percent.
     */
    public long bytesDownloaded;
    public long totalBytesToDownload;
    /**
     * Only set by transferring; every other state resets it to 0.
     */
    public int transferProgressPercentage;

    /**
     * Leaves name null and status 0, so the caller must fill in fields or call a state method.
     */
    public ParallelAssetPack() {
    }

    public ParallelAssetPack(String name) {
        this.name = name;
    }

    /**
     * Clears every progress field as well as the path, so a listener cannot read stale progress
     * from an earlier state.
     */
    public void failed() {
        assetsPath = null;
        status = AssetPackStatus.FAILED;
        bytesDownloaded = 0;
        totalBytesToDownload = 0;
        transferProgressPercentage = 0;
        ParallelLog.flow("ParallelAssetPack：failed");
    }

    /**
     * Stores the counts exactly as given, without range checks. After downloading(512, 2048)
     * followed by transferring(40), both counts are back to 0 and the percentage is 40.
     */
    public void downloading(long bytesDownloaded, long totalBytesToDownload){
        status = AssetPackStatus.DOWNLOADING;
        assetsPath = null;
        this.bytesDownloaded = bytesDownloaded;
        this.totalBytesToDownload = totalBytesToDownload;
        this.transferProgressPercentage = 0;
    }

    /**
     * The percentage is not clamped, so any int passed in is reported as is.
     */
    public void transferring(int transferProgressPercentage){
        status = AssetPackStatus.TRANSFERRING;
        assetsPath = null;
        bytesDownloaded = 0;
        totalBytesToDownload = 0;
        this.transferProgressPercentage = transferProgressPercentage;
    }

    /**
     * Pending, waitingForWifi, notInstalled and canceled differ only in the status they set; each
     * resets all other fields.
     */
    public void pending(){
        status = AssetPackStatus.PENDING;
        assetsPath = null;
        bytesDownloaded = 0;
        totalBytesToDownload = 0;
        transferProgressPercentage = 0;
    }

    public void waitingForWifi(){
        status = AssetPackStatus.WAITING_FOR_WIFI;
        assetsPath = null;
        bytesDownloaded = 0;
        totalBytesToDownload = 0;
        transferProgressPercentage = 0;
    }

    public void notInstalled(){
        status = AssetPackStatus.NOT_INSTALLED;
        assetsPath = null;
        bytesDownloaded = 0;
        totalBytesToDownload = 0;
        transferProgressPercentage = 0;
    }

    public void canceled(){
        status = AssetPackStatus.CANCELED;
        assetsPath = null;
        bytesDownloaded = 0;
        totalBytesToDownload = 0;
        transferProgressPercentage = 0;
    }

    /**
     * This is the only method that stores a path, and later calls to any other state method null
     * it again.
     */
    public void completed(String assetsPath) {
        status = AssetPackStatus.COMPLETED;
        this.assetsPath = assetsPath;
        bytesDownloaded = 0;
        totalBytesToDownload = 0;
        transferProgressPercentage = 0;
        ParallelLog.flow("ParallelAssetPack：completed");
    }

    @Override
    public String toString() {
        // The status is printed as readable text through parseStatus instead of as the raw number.
        return "ParallelAssetPack{" +
                "  status=" + parseStatus(status) +
                ", transferProgressPercentage=" + transferProgressPercentage +
                ", bytesDownloaded=" + bytesDownloaded +
                ", totalBytesToDownload=" + totalBytesToDownload +
                ", name='" + name + '\'' +
                ", assetsPath='" + assetsPath + '\'' +
                '}';
    }

    /**
     * Any value outside 1 to 8, such as the initial 0, keeps the unknown default text.
     */
    private String parseStatus(int status) {
        String info = "parseStatus：未知";
        switch (status) {
            case AssetPackStatus.PENDING:
                info = "parseStatus:PENDING：待定";
                break;
            case AssetPackStatus.DOWNLOADING:
                info = "parseStatus:DOWNLOADING：下载中。。。";
                break;
            case AssetPackStatus.TRANSFERRING:
                info = "parseStatus:TRANSFERRING：正在转换";
                break;
            case AssetPackStatus.COMPLETED:
                info = "parseStatus:COMPLETED：完成";
                break;
            case AssetPackStatus.FAILED:
                info = "parseStatus:FAILED：失败";
                break;
            case AssetPackStatus.CANCELED:
                info = "parseStatus:CANCELED：取消";
                break;
            case AssetPackStatus.WAITING_FOR_WIFI:
                info = "parseStatus:WAITING_FOR_WIFI：等待wifi";
                break;
            case AssetPackStatus.NOT_INSTALLED:
                info = "parseStatus:NOT_INSTALLED：未安装";
                break;
        }
        return info;
    }

    /**
     * 下载状态
     */
    public interface AssetPackStatus {
        /**
         * 待定
         */
        int PENDING = 1;
        /**
         * 下载中。。。
         */
        int DOWNLOADING = 2;
        /**
         * 正在转换
         */
        int TRANSFERRING = 3;
        /**
         * 完成
         */
        int COMPLETED = 4;
        /**
         * 失败
         */
        int FAILED = 5;
        /**
         * 取消
         */
        int CANCELED = 6;
        /**
         * 等待wifi
         */
        int WAITING_FOR_WIFI = 7;
        /**
         * 未安装
         */
        int NOT_INSTALLED = 8;
    }
}
