// Stand-in for the DH SDK's result payload (outside code that cannot be had); serialized with Gson.
package com.dh.platform.entities;

public class SDKCallbackBean {
    private String isCancel;
    private String errCode;
    private String errMsg;
    private String cpMemo;
    private String sdkClientOrder;
    private String sdkServerOrder;
    private String oriPayInfo;
    private String channelType;

    public void setIsCancel(String isCancel) {
        this.isCancel = isCancel;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setCpMemo(String cpMemo) {
        this.cpMemo = cpMemo;
    }

    public void setSdkClientOrder(String sdkClientOrder) {
        this.sdkClientOrder = sdkClientOrder;
    }

    public void setSdkServerOrder(String sdkServerOrder) {
        this.sdkServerOrder = sdkServerOrder;
    }

    public void setOriPayInfo(String oriPayInfo) {
        this.oriPayInfo = oriPayInfo;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }
}
