/*
 * Bridges a Cocos2d-x Lua game to the ParallelSdk singleton. Lua calls the static methods, mostly
 * commandFunction with a command name and a JSON string, and each handler parses that JSON and
 * forwards the call along with the registered Activity. Results and SDK-initiated events go back
 * as JSON objects with "cmd", "eventType" and "msg" fields, built by eventJson and passed through
 * callLuaFunction to the one retained Lua function on the GL thread. Calls share three pieces of
 * state: the Activity, the Lua function id and the last logged-in user. registerContext must run
 * before any method that passes the Activity. setLuaCallback must run before events can reach Lua,
 * because events raised before it are logged and then dropped.
 */
package org.bellevo.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import com.bellevo.lib.log.ParallelLog;
import com.bellevo.platform.callback.ParallelAdRewardCallback;
import com.bellevo.platform.callback.ParallelAssetPackStateListener;
import com.bellevo.platform.callback.ParallelBindAccountCallback;
import com.bellevo.platform.callback.ParallelDeleteAccountCallback;
import com.bellevo.platform.callback.ParallelInitCallback;
import com.bellevo.platform.callback.ParallelLoginCallback;
import com.bellevo.platform.callback.ParallelLogoutCallback;
import com.bellevo.platform.callback.ParallelPayCallback;
import com.bellevo.platform.entity.ParallelAssetPack;
import com.bellevo.platform.entity.ParallelAssetPack.AssetPackStatus;
import com.bellevo.platform.entity.ParallelLanguage;
import com.bellevo.platform.entity.ParallelOrderInfo;
import com.bellevo.platform.entity.ParallelRoleInfo;
import com.bellevo.platform.entity.ParallelUser;
import com.bellevo.platform.plugin.bbs.BBS;
import com.bellevo.platform.plugin.bbs.KtPlayListener;
import com.bellevo.platform.plugin.crashlytics.Crashlytics;
import com.bellevo.platform.sdk.ParallelSdk;
import com.bellevo.platform.utils.Preconditions;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.bellevo.sdk.LuaBridgeConfig.EventType;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParallelLuaSdk {

  /**
   * Last user from a successful login or switchAccount, cleared only by a successful logout()
   * call. bindAccount and bindAccountCheck read it as their precondition.
   */
  private static ParallelUser sParallelUser;
  private Activity activity;
  /**
   * Volatile, so a new id written by setLuaCallback is seen by whichever thread next runs
   * callLuaFunction. A value of 0 means no callback is set, and events are not delivered.
   */
  private volatile int luaFunctionId = 0;

  /**
   * Lazy holder: INSTANCE is created the first time getInstance touches Holder, and JVM class
   * initialization makes that creation happen once even across threads.
   */
  private static final class Holder {
    @SuppressLint("StaticFieldLeak")
    private static final ParallelLuaSdk INSTANCE = new ParallelLuaSdk();
  }

  private ParallelLuaSdk() {
  }

  private static ParallelLuaSdk getInstance() {
    return Holder.INSTANCE;
  }

  /**
   * Stores the Activity that every later ParallelSdk call receives, then registers the listeners
   * for SDK-initiated logout, exit and KtPlay status. Calling it again replaces the Activity and
   * registers those listeners again.
   */
  public static void registerContext(Activity context) {
    getInstance().activity = context;
    //设置注销回调
    setAccountLogoutCallback();
    //设置退出回调
    setExitCallback();
    //设置bbs的回调
    ktplayOnStatusChanged();
  }

  public static String getSdkSupportFunctions() {
    // Turns the SDK's list of supported function names into a JSON array string, e.g. a list of
    // login and pay becomes ["login","pay"].
    List<String> functions = ParallelSdk.getInstance().getSdkSupportFunctions();
    JSONArray array = new JSONArray();
    for (String str : functions) {
      array.put(str);
    }
    return array.toString();
  }

  /**
   * 获取sdk的源
   *
   * @return sdk的源
   */
  public static String getSdkSource() {
    return ParallelSdk.getInstance().getSdkSource(getInstance().activity);
  }

  /**
   * 获取sdk配置
   *
   * @return sdk的配置信息
   */
  public static String sdkConfig() {
    JSONObject result = ParallelSdk.getInstance().sdkConfig(getInstance().activity);
    // The SDK may give no config; in that case null is returned to the caller instead of a JSON
    // string.
    if (result == null) {
      return null;
    }
    return result.toString();
  }

  /**
   * 获取当前包的类型
   *
   * @return 当前包的类型
   */
  public static String getSdkType() {
    return ParallelSdk.getInstance().getSdkType(getInstance().activity);
  }

  /**
   * 显示Parallel《用户协议》
   */
  public static void showParallelUserAgreement() {
    ParallelSdk.getInstance().showParallelUserAgreement(getInstance().activity);
  }

  /**
   * 显示Parallel《隐私协议》
   */
  public static void showParallelPrivacyAgreement() {
    ParallelSdk.getInstance().showParallelPrivacyAgreement(getInstance().activity);
  }

  /**
   * Only one Lua callback is held at a time. The previous id is released on the GL thread, after
   * the events already queued for it, so each later event goes to the most recently set function.
   * Ids of 0 or below count as "no callback".
   */
  public static void setLuaCallback(int luaFunctionId) {
    //自动把原先的luaFunctionId释放掉
    final int oldId = getInstance().luaFunctionId;
    if (oldId > 0) {
      runOnGLThread(() -> Cocos2dxLuaJavaBridge.releaseLuaFunction(oldId));
    }
    //retain新的luaFunctionId，retain之后代表活跃对象会长期引用，同时不允许其unload
    Cocos2dxLuaJavaBridge.retainLuaFunction(luaFunctionId);
    // The id is stored only after it is retained, so callLuaFunction never reads an id that has
    // not been retained yet.
    getInstance().luaFunctionId = luaFunctionId;
  }

  /**
   * 监听刘海屏，并回传刘海屏的安全边距
   */
  public static void getDispalyCutoutCallback() {
    // The rect is shared with the listener, which writes the safe insets into it and sends them
    // each time the window's insets are applied (asked for again here, on the UI thread). Below
    // API 28 no listener is attached and the rect is sent at once as 0,0,0,0.
    final Rect rect = new Rect();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      final View decorView = getInstance().activity.getWindow().getDecorView();
      // A view holds a single apply-insets listener, so calling this method again replaces the
      // listener attached by an earlier call on the same decor view.
      decorView.setOnApplyWindowInsetsListener(
          new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
              DisplayCutout cutout = insets.getDisplayCutout();
              // When a later inset pass reports no cutout, the rect keeps the values written last,
              // and those are sent again.
              if (cutout != null) {
                rect.left = cutout.getSafeInsetLeft();
                rect.top = cutout.getSafeInsetTop();
                rect.right = cutout.getSafeInsetRight();
                rect.bottom = cutout.getSafeInsetBottom();
              }
              callLuaFunction(eventJson("displayCutout", EventType.GET_DISPLAY_CUTOUT, cutoutJson(rect.left, rect.top, rect.right, rect.bottom)));
              // The returned insets have their system-window part consumed, so views below the
              // decor view do not also apply those insets.
              return insets.consumeSystemWindowInsets();
            }
          });
      // Posting the request means it runs on the UI thread after the listener is attached, so the
      // first dispatch already reaches the listener.
      decorView.post(decorView::requestApplyInsets);
      return;
    }
    // The payload is sent as a nested JSON object, not a string:
    // {"cmd":"displayCutout","eventType":3001,"msg":{"left":..,"top":..,"right":..,"bottom":..}}.
    callLuaFunction(eventJson("displayCutout", EventType.GET_DISPLAY_CUTOUT, cutoutJson(rect.left, rect.top, rect.right, rect.bottom)));
  }

  /**
   * 接口命令统一执行入口
   *
   * @param command 命令
   * @param params  json格式的字符串数据
   */
  public static void commandFunction(String command, String params) {
    ParallelLog.d("commandAPI:" + "command = " + command + " ; " + "params = " + params);
    // A null or empty command is ignored before anything else is done, so no handler runs and no
    // event goes to Lua.
    if (TextUtils.isEmpty(command)) {
      return;
    }
    // Dispatch takes two steps: the name is first mapped to an action number, and the number then
    // selects the handler. For example, "pay" becomes 3, and case 3 calls pay(params).
    int action;
    switch (command) {
      case "init": {
        action = 1;
        break;
      }
      case "login": {
        action = 2;
        break;
      }
      case "pay": {
        action = 3;
        break;
      }
      case "userCenter": {
        action = 4;
        break;
      }
      case "logout": {
        action = 5;
        break;
      }
      case "switchAccount": {
        action = 6;
        break;
      }
      case "enter": {
        action = 7;
        break;
      }
      case "exit": {
        action = 8;
        break;
      }
      case "setRoleData": {
        action = 9;
        break;
      }
      case "showPopupWindow": {
        action = 10;
        break;
      }
      case "giftExchange": {
        action = 11;
        break;
      }

      case "logEvent": {
        action = 12;
        break;
      }
      case "logProcess": {
        action = 13;
        break;
      }
      case "showUserAgreement": {
        action = 14;
        break;
      }
      case "showPrivacyAgreement": {
        action = 15;
        break;
      }
      case "showServiceAgreement": {
        action = 16;
        break;
      }
      case "showChildrenPrivacy": {
        action = 17;
        break;
      }
      case "contactCustomerService": {
        action = 18;
        break;
      }
      case "changeLanguage": {
        action = 19;
        break;
      }
      case "showFloatView": {
        action = 20;
        break;
      }
      case "hideFloatView": {
        action = 21;
        break;
      }
      case "bindAccount": {
        action = 22;
        break;
      }
      case "bindAccountCheck": {
        action = 23;
        break;
      }
      case "deleteAccount": {
        action = 24;
        break;
      }
      case "firebase_setCrashlyticsCollectionEnabled": {
        action = 25;
        break;
      }
      case "firebase_setUserId": {
        action = 26;
        break;
      }
      case "firebase_setCustomKey": {
        action = 27;
        break;
      }
      case "firebase_log": {
        action = 28;
        break;
      }
      case "firebase_recordException": {
        action = 29;
        break;
      }
      case "ktplay_show": {
        action = 30;
        break;
      }
      case "ktplay_onStatusChanged": {
        action = 31;
        break;
      }
      case "adReward": {
        action = 32;
        break;
      }
      case "channelExtend": {
        action = 33;
        break;
      }
      case "playAssetDelivery": {
        action = 0;
        break;
      }

      default: {
        // An unknown command becomes -1. The second switch has no case for -1, so the command is
        // dropped silently after the debug log line.
        action = -1;
      }
    }
    switch (action) {
      case 0: {
        playAssetDelivery();
        break;
      }

      case 1: {
        init(params);
        break;
      }
      case 2: {
        login();
        break;
      }
      case 3: {
        pay(params);
        break;
      }
      case 4: {
        userCenter();
        break;
      }
      case 5: {
        logout();
        break;
      }
      case 6: {
        switchAccount();
        break;
      }
      case 7: {
        enter();
        break;
      }
      case 8: {
        exit();
        break;
      }
      case 9: {
        setRoleData(params);
        break;
      }
      case 10: {
        showPopupWindow(params);
        break;
      }
      case 11: {
        giftExchange(params);
        break;
      }

      case 12: {
        logEvent(params);
        break;
      }
      case 13: {
        logProcess(params);
        break;
      }
      case 14: {
        showUserAgreement();
        break;
      }
      case 15: {
        showPrivacyAgreement();
        break;
      }
      case 16: {
        showServiceAgreement();
        break;
      }
      case 17: {
        showChildrenPrivacy();
        break;
      }
      case 18: {
        contactCustomerService(params);
        break;
      }
      case 19: {
        setCurrentLanguage(params);
        break;
      }
      case 20: {
        showFloatView();
        break;
      }
      case 21: {
        hideFloatView();
        break;
      }
      case 22: {
        bindAccount();
        break;
      }
      case 23: {
        bindAccountCheck();
        break;
      }
      case 24: {
        deleteAccount();
        break;
      }
      case 25: {
        firebaseSetCrashlyticsCollectionEnabled(params);
        break;
      }
      case 26: {
        firebaseSetUserId(params);
        break;
      }
      case 27: {
        firebaseSetCustomKey(params);
        break;
      }
      case 28: {
        firebaseLog(params);
        break;
      }
      case 29: {
        firebaseRecordException(params);
        break;
      }
      case 30: {
        ktplayShow();
        break;
      }
      case 31: {
        ktplayOnStatusChanged();
        break;
      }
      case 32: {
        adReward(params);
        break;
      }
      case 33: {
        channelExtend(params);
        break;
      }
    }
  }

  /**
   * Reports the SDK's delete result as a "deleteAccount" event. A failure forwards the SDK's
   * message text, and the error code is dropped.
   */
  private static void deleteAccount() {
    ParallelLog.flow("deleteAccount");
    ParallelSdk.getInstance().deleteAccount(getInstance().activity, new ParallelDeleteAccountCallback() {
      @Override
      public void onParallelDeleteAccountSuccess() {
        callLuaFunction(eventJson("deleteAccount", EventType.DELETE_ACCOUNT_SUCCESS, "delete account success"));
      }

      @Override
      public void onParallelDeleteAccountFailed(int errorCode, String msg) {
        callLuaFunction(eventJson("deleteAccount", EventType.DELETE_ACCOUNT_FAILURE, msg));
      }
    });
  }

  /**
   * Relays each asset pack status change to Lua as a "playAssetDelivery" event. Any exception
   * thrown by the SDK call itself is swallowed, with no log and no event.
   */
  private static void playAssetDelivery() {
    ParallelLog.flow("playAssetDelivery");
    try {
      ParallelSdk.getInstance().playAssetDelivery(getInstance().activity, new ParallelAssetPackStateListener() {
        @Override
        public void onAssetPackState(ParallelAssetPack parallelAssetPack) {
          // Only the seven statuses listed here produce an event. Any other status value is
          // ignored.
          switch (parallelAssetPack.status) {
            case AssetPackStatus.WAITING_FOR_WIFI:
              callLuaFunction(eventJson("playAssetDelivery", EventType.ASSET_PACK_STATUS_WAITING_FOR_WIFI, "waiting for wifi"));
              break;
            case AssetPackStatus.DOWNLOADING: {
              // The progress object is sent as a string, so msg holds JSON text and not a nested
              // object. For example, 500 of 2000 bytes gives msg
              // "{\"bytesDownloaded\":500,\"totalBytesToDownload\":2000}".
              JSONObject object = new JSONObject();
              try {
                object.put("bytesDownloaded", parallelAssetPack.bytesDownloaded);
                object.put("totalBytesToDownload", parallelAssetPack.totalBytesToDownload);
                callLuaFunction(eventJson("playAssetDelivery", EventType.ASSET_PACK_STATUS_DOWNLOADING, object.toString()));
              } catch (JSONException ex) {

              }
              break;
            }
            case AssetPackStatus.TRANSFERRING: {
              JSONObject object = new JSONObject();
              try {
                object.put("transferProgressPercentage", parallelAssetPack.transferProgressPercentage);
                callLuaFunction(eventJson("playAssetDelivery", EventType.ASSET_PACK_STATUS_TRANSFERRING, object.toString()));
              } catch (JSONException ex) {

              }
              break;
            }
            case AssetPackStatus.COMPLETED: {
              JSONObject object = new JSONObject();
              try {
                object.put("assetsPath", parallelAssetPack.assetsPath);
                callLuaFunction(eventJson("playAssetDelivery", EventType.ASSET_PACK_STATUS_COMPLETED, object.toString()));
              } catch (JSONException ex) {

              }
              break;
            }
            case AssetPackStatus.NOT_INSTALLED:
              callLuaFunction(eventJson("playAssetDelivery", EventType.ASSET_PACK_STATUS_NOT_INSTALLED, "asset pack not installed"));
              break;
            case AssetPackStatus.FAILED:
              callLuaFunction(eventJson("playAssetDelivery", EventType.ASSET_PACK_STATUS_FAILED, "asset pack request failed"));
              break;
            case AssetPackStatus.CANCELED:
              callLuaFunction(eventJson("playAssetDelivery", EventType.ASSET_PACK_STATUS_CANCELED, "asset pack request canceled"));
              break;
          }
        }
      });
    } catch (Exception e) {
    }
  }

  private static void channelExtend(String params) {
    ParallelLog.flow("channelExtend:params=%s", params);
    try {
      // The whole parsed object goes to the SDK. pluginId and methodName are read here only to
      // write them to the log.
      JSONObject jo = new JSONObject(params);
      ParallelLog.flow("channelExtend:pluginId=%s, methodName=%s", jo.optString("pluginId"), jo.optString("methodName"));
      ParallelSdk.getInstance().channelExtend(jo);
    } catch (Exception e) {
      ParallelLog.flowError("channelExtend 调用异常：" + Log.getStackTraceString(e));
    }
  }

  /**
   * Registers the KtPlay status listener, and it is reached both from registerContext and from the
   * "ktplay_onStatusChanged" command. If the BBS plugin or its KtPlay part is absent, nothing is
   * registered and no event is sent.
   */
  private static void ktplayOnStatusChanged() {
    BBS bbs = ParallelSdk.getInstance().getBBS();
    if (bbs != null && bbs.getKtPlay() != null) {
      bbs.getKtPlay().onStatusChanged(new KtPlayListener() {
        @Override
        public void hasNews() {
          callLuaFunction(eventJson("ktplay_onStatusChanged", EventType.KTPLAY_HAS_NEWS, "ktplay has news"));
        }

        @Override
        public void onSoundStart() {
          callLuaFunction(eventJson("ktplay_onStatusChanged", EventType.KTPLAY_ON_SOUND_START, "ktplay sound start"));
        }

        @Override
        public void onSoundStop() {
          callLuaFunction(eventJson("ktplay_onStatusChanged", EventType.KTPLAY_ON_SOUND_STOP, "ktplay sound stop"));
        }
      });
    }
  }

  private static void adReward(String params) {
    ParallelLog.flow("adReward:params=%s", params);
    try {
      // adName and extensionParam become empty strings when they are absent. Invalid JSON is
      // logged and no ad is requested.
      JSONObject jo = new JSONObject(params);
      String adName = jo.optString("adName");
      String extensionParam = jo.optString("extensionParam");
      ParallelSdk.getInstance().showRewardedAd(adName, extensionParam, new ParallelAdRewardCallback() {
        @Override
        public void onParallelRewardedAdLoaded() {
          callLuaFunction(eventJson("adReward", EventType.REWARDED_AD_LOADED, "ad loaded"));
        }

        @Override
        public void onParallelRewardedAdFailed(String errorMsg) {
          // The SDK's errorMsg is not forwarded, so Lua always receives the same fixed text for
          // every failure.
          callLuaFunction(eventJson("adReward", EventType.REWARDED_AD_FAILED, "ad rewarded failed"));
        }

        @Override
        public void onParallelRewardedAdOpened() {
          callLuaFunction(eventJson("adReward", EventType.REWARDED_AD_OPENED, "ad opened"));
        }

        @Override
        public void onParallelAdRewarded() {
          callLuaFunction(eventJson("adReward", EventType.REWARDED_AD_REWARDED, "ad rewarded"));
        }

        @Override
        public void onParallelRewardedAdClosed() {
          callLuaFunction(eventJson("adReward", EventType.REWARDED_AD_CLOSED, "ad closed"));
        }
      });
    } catch (Exception e) {
      ParallelLog.flowError("adReward 调用异常：" + Log.getStackTraceString(e));
    }
  }

  /**
   * Does nothing when the BBS plugin or its KtPlay part is absent.
   */
  private static void ktplayShow() {
    BBS bbs = ParallelSdk.getInstance().getBBS();
    if (bbs != null && bbs.getKtPlay() != null) {
      bbs.getKtPlay().show();
    }
  }

  /**
   * Each Firebase command follows the same pattern: parse params, read one field, and call
   * Crashlytics only if isFirebaseOk. Parse errors are written to the flow error log.
   */
  private static void firebaseLog(String params) {
    ParallelLog.flow("firebaseLog:params=%s", params);
    try {
      JSONObject object = new JSONObject(params);
      String log = object.optString("log");
      if (isFirebaseOk()) {
        ParallelSdk.getInstance().getCrashlytics().getFirebaseCrashlytics().log(log);
      }
    } catch (Exception e) {
      ParallelLog.flowError("firebaseLog 调用异常：" + Log.getStackTraceString(e));
    }
  }

  private static void firebaseSetUserId(String params) {
    ParallelLog.flow("firebaseSetUserId:params=%s", params);
    try {
      JSONObject object = new JSONObject(params);
      String userId = object.optString("userId");
      if (isFirebaseOk()) {
        ParallelSdk.getInstance().getCrashlytics().getFirebaseCrashlytics().setUserUid(userId);
      }
    } catch (Exception e) {
      ParallelLog.flowError("firebaseSetUserId 调用异常：" + Log.getStackTraceString(e));
    }
  }

  private static void firebaseSetCustomKey(String params) {
    ParallelLog.flow("firebaseSetCustomKey:params=%s", params);
    try {
      JSONObject object = new JSONObject(params);
      String key = object.optString("key");
      // The value keeps whatever JSON type it has, such as a string, number, boolean or nested
      // object, and is passed on as that Object.
      Object value = object.opt("value");
      if (isFirebaseOk()) {
        ParallelSdk.getInstance().getCrashlytics().getFirebaseCrashlytics().setCustomKey(key, value);
      }
    } catch (Exception e) {
      ParallelLog.flowError("firebaseSetCustomKey 调用异常：" + Log.getStackTraceString(e));
    }
  }

  private static void firebaseSetCrashlyticsCollectionEnabled(String params) {
    ParallelLog.flow("firebaseSetCrashlyticsCollectionEnabled:params=%s", params);
    try {
      JSONObject object = new JSONObject(params);
      // A missing or non-boolean "enable" reads as false, so params of {} turn collection off.
      boolean enable = object.optBoolean("enable");
      if (isFirebaseOk()) {
        ParallelSdk.getInstance().getCrashlytics().getFirebaseCrashlytics().setCrashlyticsCollectionEnabled(enable);
      }
    } catch (Exception e) {
      ParallelLog.flowError("firebaseSetCrashlyticsCollectionEnabled 调用异常：" + Log.getStackTraceString(e));
    }
  }

  private static void firebaseRecordException(String params) {
    try {
      JSONObject object = new JSONObject(params);
      String error = object.optString("exception");
      if (isFirebaseOk()) {
        // The message is wrapped in a new Throwable, so the recorded stack trace is the one at
        // this line, not one from the Lua code.
        Throwable throwable = new Throwable(error);
        ParallelSdk.getInstance().getCrashlytics().getFirebaseCrashlytics().recordException(throwable);
      }
    } catch (Exception e) {
      ParallelLog.flowError("firebaseRecordException 调用异常：" + Log.getStackTraceString(e));
    }
  }

  /**
   * Both the plugin and its inner Firebase instance must be present. Without either, every
   * Firebase command becomes a no-op.
   */
  private static boolean isFirebaseOk() {
    Crashlytics crashlytics = ParallelSdk.getInstance().getCrashlytics();
    return crashlytics != null && crashlytics.getFirebaseCrashlytics() != null;
  }

  /**
   * Requires a stored user and passes that user to the SDK. Without one, it only writes a debug
   * line and Lua receives no event.
   */
  private static void bindAccount() {
    if (sParallelUser == null) {
      ParallelLog.d("bindAccount failed, 登录后的用户信息为空");
      return;
    }
    ParallelSdk.getInstance().bindAccount(getInstance().activity, sParallelUser, new ParallelBindAccountCallback() {
      @Override
      public void onParallelBindSuccess(ParallelUser parallelUser) {
        callLuaFunction(eventJson("bindAccount", EventType.BIND_ACCOUNT_SUCCESS, parallelUser.toJsonString()));
      }

      @Override
      public void onParallelBindFailed(int errorCode, String msg) {
        // The error code and message are dropped, and Lua receives fixed failure text.
        callLuaFunction(eventJson("bindAccount", EventType.BIND_ACCOUNT_FAILED, "bind failed"));
      }
    });
  }

  /**
   * Requires a stored user like bindAccount does, but does not pass it to the SDK. Only the
   * Activity and the callback are sent.
   */
  private static void bindAccountCheck() {
    if (sParallelUser == null) {
      ParallelLog.d("bindAccountCheck failed, 登录后的用户信息为空");
      return;
    }
    ParallelSdk.getInstance().bindAccountCheck(getInstance().activity, new ParallelBindAccountCallback() {
      @Override
      public void onParallelBindSuccess(ParallelUser parallelUser) {
        callLuaFunction(eventJson("bindAccountCheck", EventType.BIND_ACCOUNT_CHECK_SUCCESS, parallelUser.toJsonString()));
      }

      @Override
      public void onParallelBindFailed(int errorCode, String msg) {
        callLuaFunction(eventJson("bindAccountCheck", EventType.BIND_ACCOUNT_CHECK_FAILED, "bind check failed"));
      }
    });
  }

  /**
   * Registers the SDK-initiated logout event with the same cmd, eventType and msg that logout()
   * sends on success, so Lua cannot tell the two apart by the payload.
   */
  private static void setAccountLogoutCallback() {
    ParallelSdk.getInstance().setAccountListener(() ->
        callLuaFunction(eventJson("logout", EventType.LOGOUT_SUCCESS, "logout success")));
  }

  /**
   * The SDK-initiated exit sends msg "exit success", while exit() sends "exit". Both use the same
   * event type.
   */
  private static void setExitCallback() {
    ParallelSdk.getInstance().setExitListener(() ->
        callLuaFunction(eventJson("exit", EventType.EXIT_SUCCESS, "exit success")));
  }

  private static void init(String params) {
    String channelId = null;
    String debugType = null;
    try {
      // Keys that are missing become empty strings. If params is not valid JSON, the error is
      // logged and init still runs with both values null.
      JSONObject obj = new JSONObject(params);
      channelId = obj.optString("channel");
      debugType = obj.optString("version");
    } catch (Exception e) {
      Log.e("Parallel::init", "初始化失败，请检查初始化参数");
    }
    ParallelSdk.getInstance().init(getInstance().activity, channelId, debugType, new ParallelInitCallback() {
      @Override
      public void onParallelInitSuccess() {
        callLuaFunction(eventJson("init", EventType.INIT_SUCCESS, "init success"));
      }

      @Override
      public void onParallelInitFailed(int i, String error) {
        // The SDK's error text becomes msg. If that text is null, the "msg" key is left out of the
        // event entirely.
        callLuaFunction(eventJson("init", EventType.INIT_FAILURE, error));
      }
    });
  }

  private static void login() {
    ParallelSdk.getInstance().login(getInstance().activity, new ParallelLoginCallback() {
      @Override
      public void onParallelLoginSuccess(ParallelUser user) {
        // Stored so that bindAccount and bindAccountCheck can run. Both return early, sending no
        // event, until a login has succeeded, and again after a logout.
        sParallelUser = user;
        callLuaFunction(eventJson("login", EventType.LOGIN_SUCCESS, user.toJsonString()));
      }

      @Override
      public void onParallelLoginFailed(int errorCode, String msg) {
        callLuaFunction(eventJson("login", EventType.LOGIN_FAILURE, msg));
      }
    });
  }

  private static void userCenter() {
    ParallelSdk.getInstance().userCenter(getInstance().activity);
  }

  private static void enter() {
    ParallelSdk.getInstance().enter(getInstance().activity);
  }

  /**
   * The exit result arrives through the lambda as an EXIT_SUCCESS event with msg "exit".
   */
  private static void exit() {
    ParallelSdk.getInstance().exit(getInstance().activity, () -> callLuaFunction(eventJson("exit", EventType.EXIT_SUCCESS, "exit")));
  }

  private static void pay(String params) {
    // The raw params string is handed to ParallelOrderInfo unparsed, so that class decides how the
    // order fields are read.
    ParallelOrderInfo paymentInfo = new ParallelOrderInfo(params);
    ParallelSdk.getInstance().pay(getInstance().activity, paymentInfo, new ParallelPayCallback() {
      @Override
      public void onParallelPaySuccess(String msg) {
        callLuaFunction(eventJson("pay", EventType.PAY_SUCCESS, msg));
      }

      @Override
      public void onParallelPayFailed(int errorCode, String msg) {
        callLuaFunction(eventJson("pay", EventType.PAY_FAILURE, msg));
      }

      @Override
      public void onParallelPayCanceled() {
        callLuaFunction(eventJson("pay", EventType.PAY_CANCEL, "取消支付"));
      }
    });
  }

  private static void switchAccount() {
    // The result is reported as a "login" event with the same codes as login() (1000/1001), so Lua
    // can use one handler for both. Like login(), success stores sParallelUser.
    ParallelSdk.getInstance().switchAccount(getInstance().activity, new ParallelLoginCallback() {
      @Override
      public void onParallelLoginSuccess(ParallelUser user) {
        sParallelUser = user;
        callLuaFunction(eventJson("login", EventType.LOGIN_SUCCESS, user.toJsonString()));
      }

      @Override
      public void onParallelLoginFailed(int errorCode, String msg) {
        callLuaFunction(eventJson("login", EventType.LOGIN_FAILURE, msg));
      }
    });
  }

  /**
   * Clears the stored user only when the SDK reports success. After a failure the stored user
   * stays in place, so bindAccount and bindAccountCheck keep working.
   */
  private static void logout() {
    ParallelSdk.getInstance().logout(getInstance().activity, new ParallelLogoutCallback() {
      @Override
      public void onParallelLogoutSuccess() {
        sParallelUser = null;
        callLuaFunction(eventJson("logout", EventType.LOGOUT_SUCCESS, "logout success"));
      }

      @Override
      public void onParallelLogoutFailed(int errorCode, String msg) {
        callLuaFunction(eventJson("logout", EventType.LOGOUT_FAILURE, "logout failed"));
      }
    });
  }

  private static void giftExchange(String params) {
    try {
      JSONObject result = new JSONObject(params);
      // Only serverId and roleId are copied into a new object, and any other keys in params are
      // dropped. A missing key becomes an empty string.
      JSONObject obj = new JSONObject();
      obj.put("serverId", result.optString("serverId"));
      obj.put("roleId", result.optString("roleId"));
      ParallelSdk.getInstance().giftExchange(getInstance().activity, obj);
    } catch (Exception e) {
      Log.e("giftExchange", e.toString());
    }
  }

  private static void showPopupWindow(String params) {
    try {
      JSONObject result = new JSONObject(params);
      // A missing url is passed on as an empty string. Invalid JSON is logged and no popup is
      // shown.
      String url = result.optString("url");
      ParallelSdk.getInstance().showPopupWindow(getInstance().activity, url);
    } catch (Exception e) {
      Log.e("showPopupWindow", e.toString());
    }
  }

  private static void setRoleData(String params) {
    try {
      JSONObject jsonObject = new JSONObject(params);
      // type is read separately for the SDK call, while the full object, including "type", also
      // goes to ParallelRoleInfo. A missing type reads as 0.
      int type = jsonObject.optInt("type");
      ParallelRoleInfo roleData = new ParallelRoleInfo(jsonObject);
      ParallelSdk.getInstance().setRoleData(getInstance().activity, type, roleData);
    } catch (Exception e) {
      Log.e("setRoleData", e.toString());
    }
  }

  /**
   * 显示《用户协议》
   */
  public static void showUserAgreement() {
    ParallelSdk.getInstance().showUserAgreement(getInstance().activity);
  }

  /**
   * 显示《隐私协议》
   */
  public static void showPrivacyAgreement() {
    ParallelSdk.getInstance().showPrivacyAgreement(getInstance().activity);
  }

  /**
   * 显示《服务协议》
   */
  public static void showServiceAgreement() {
    ParallelSdk.getInstance().showServiceAgreement(getInstance().activity);
  }

  /**
   * 显示《儿童个人信息保护规则》
   */
  public static void showChildrenPrivacy() {
    ParallelSdk.getInstance().showChildrenPrivacy(getInstance().activity);
  }

  /**
   * 联系客服
   *
   * @param map 携带参数
   */
  private static void contactCustomerService(String map) {
    try {
      Map<String, Object> params = new HashMap<>();
      // Null or empty input skips parsing and still calls the SDK, with an empty map.
      if (!TextUtils.isEmpty(map)) {
        JSONObject obj = new JSONObject(map);
        if (obj.keys() != null) {
          Iterator<String> it = obj.keys();//获取当前key的迭代器
          while (it.hasNext()) {
            String key = it.next();
            // Copies only top-level keys. A nested object is stored as a JSONObject value, so
            // {"a":1,"b":{"c":2}} maps a to 1 and b to a JSONObject.
            params.put(key, obj.opt(key));
          }
        }
      }
      ParallelSdk.getInstance().contactCustomerService(getInstance().activity, params);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * 设置当前语言
   *
   * @param obj json格式的字符串数据
   */
  private static void setCurrentLanguage(String obj) {
    try {
      JSONObject result = new JSONObject(obj);
      // A missing language reads as index 0. The index is turned into a name, and the name into a
      // ParallelLanguage value. If either lookup throws, the error is logged and the SDK language
      // is not set.
      int index = result.optInt("language");
      String languageName = ParallelLanguage.getNameByIndex(index);
      ParallelSdk.getInstance().setCurrentLanguage(ParallelLanguage.valueOf(languageName));
    } catch (Exception e) {
      Log.e("changeLanguage", e.toString());
    }
  }

  /**
   * 显示自定义的悬浮球
   */
  private static void showFloatView() {
    ParallelSdk.getInstance().showFloatView(getInstance().activity);
  }

  /**
   * 隐藏自定义的悬浮球
   */
  private static void hideFloatView() {
    ParallelSdk.getInstance().hideFloatView(getInstance().activity);
  }

  private static void logEvent(String params) {
    try {
      JSONObject jsonObject = new JSONObject(params);
      String eventName = jsonObject.optString("eventName");
      String type = jsonObject.optString("trackType");
      // "params" must be a nested JSON object. If it is missing or of another type, optJSONObject
      // gives null and the event is logged with an empty map.
      JSONObject object = jsonObject.optJSONObject("params");

      Map<String, Object> values = new HashMap<>();
      if (object != null && object.keys() != null) {
        Iterator<String> it = object.keys();//获取当前key的迭代器
        while (it.hasNext()) {
          String key = it.next();
          values.put(key, object.opt(key));
        }
      }
      ParallelSdk.getInstance().logEvent(getInstance().activity, eventName, values, type);
    } catch (Exception e) {
      Log.e("logEvent", e.toString());
    }
  }

  private static void logProcess(String params) {
    try {
      JSONObject jsonObject = new JSONObject(params);
      String eventName = jsonObject.optString("eventName");
      int loggerLevel = jsonObject.optInt("loggerLevel");
      String data = jsonObject.optString("data");
      // The flow log runs only after parsing succeeds, so invalid JSON shows up only in the Log.e
      // line.
      ParallelLog.flow("logProcess:params:%s", params);
      ParallelSdk.getInstance().logProcess(getInstance().activity, eventName, loggerLevel, data);
    } catch (Exception e) {
      Log.e("logProcess", e.toString());
    }
  }

  /**
   * Work queued here runs in posting order on the Cocos GL thread, which is where the Lua function
   * calls and releases take place.
   */
  private static void runOnGLThread(Runnable r) {
    Cocos2dxHelper.runOnGLThread(r);
  }

  private static void callLuaFunction(JSONObject jsonObject) {
    // The id is read once, on the calling thread, and captured by the lambda. The queued call
    // therefore targets the function that was current when the event was raised, even if
    // setLuaCallback changes it before the GL thread runs.
    final int luaFunctionId = getInstance().luaFunctionId;
    // The JSON text is built here, before queuing, so the GL thread receives a finished string.
    String jsonStr = Preconditions.isNull(jsonObject) ? "" : jsonObject.toString();
    ParallelLog.flow("callLuaFunction:params:%s", jsonStr);
    // Every event is logged, but without a callback set the event is never queued and is lost.
    if (luaFunctionId > 0) {
      runOnGLThread(() -> Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, jsonStr));
    }
  }

  /**
   * Builds every event payload sent to Lua. msg may be a String or a JSONObject, and a JSONObject
   * is nested as an object rather than quoted. If put throws, the object is returned with the
   * fields added up to that point.
   */
  private static JSONObject eventJson(String method, int status, Object msg) {
    JSONObject json = new JSONObject();
    try {
      json.put("cmd", method);
      json.put("eventType", status);
      // A null msg removes the key, so Lua then receives only cmd and eventType.
      json.put("msg", msg);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return json;
  }

  /**
   * Packs the four safe-inset values, which are 0 when there is no cutout or below API 28, into
   * the object used as the "displayCutout" event's msg.
   */
  private static JSONObject cutoutJson(int left, int top, int right, int bottom) {
    JSONObject json = new JSONObject();
    try {
      json.put("left", left);
      json.put("top", top);
      json.put("right", right);
      json.put("bottom", bottom);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return json;
  }

}
