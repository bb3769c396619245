/*
 * Fixed catalogue of failure codes, each paired with a Chinese message for callers to pass on.
 * Codes are grouped by thousands under matching name prefixes (INIT 1xxx, LOGIN 2xxx, PAY 3xxx,
 * EXIT 4xxx, LOGOUT 5xxx, BIND 6xxx, DELETE 7xxx), and the two negative codes cover the generic
 * exception and unknown cases.
 */
package com.bellevo.platform.code;

public enum FailCode {
    EXCEPTION(-1, "遇到异常"),
    UNKNOWN(-2, "未知错误"),
    INIT_FAILED(1001, "初始化失败"),
    INIT_FAILED_1002(1002, "参数配置初始化失败"),
    INIT_FAILED_1003(1003, "网络错误"),
    INIT_FAILED_EXCEPTION(1004, "遇到异常"),
    INIT_FAILED_1005(1005, "用户未同意隐私协议"),
    LOGIN_FAILED(2001, "登录失败"),
    LOGIN_CANCEL(2002, "登录取消"),
    LOGIN_ACTIVE_FAILED(2003, "激活失败"),
    LOGIN_FAILED_EXCEPTION(2004, "遇到异常"),
    PAY_FAILED(3001, "支付失败"),
    PAY_CANCEL(3002, "支付取消"),
    PAY_CREATE_ORDER_FAILED(3003, "创建订单失败"),
    PAY_FAILED_GOODS_LIST(3004, "获取商品列表失败"),
    PAY_FAILED_EXCEPTION(3005, "支付遇到异常"),
    EXIT_FAILED_EXCEPTION(4001, "退出遇到异常"),
    LOGOUT_FAILED(5001, "退出账号失败"),
    LOGOUT_FAILED_EXCEPTION(5002, "退出遇到异常"),
    BIND_ACCOUNT_FAILED(6001, "绑定失败"),
    DELETE_ACCOUNT_FAILED(7001, "删除账号失败");

    /**
     * Codes are assigned by hand and never checked for uniqueness, so a new constant must pick an
     * unused number within its group.
     */
    private final int code;
    private final String message;

    FailCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // Formats as FailCode{code=3002, message='支付取消'} for PAY_CANCEL.
        return "FailCode{" +
                "code=" + code +
                ", message='" + message + '\'' +
                '}';
    }
}
