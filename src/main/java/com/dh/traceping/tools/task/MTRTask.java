/*
 * Decides whether to run a network trace toward a host, then starts it through the shared Tools
 * singleton. enqueue asks canEnqueue, which reads a per-host interval from the cached "mtrTrack"
 * config and compares it with the last enqueue time stored in a multi-process SharedPreferences
 * file. If the check passes, the task is enqueued and the current time is recorded. doTask later
 * fills in the app id from manifest meta-data if none was given, and initialises Tools with either
 * the Activity or the Context.
 */
package com.dh.traceping.tools.task;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.dh.framework.manager.CacheManager;
import com.dh.logsdk.log.Log;
import com.dh.traceping.Tools;

import org.json.JSONException;
import org.json.JSONObject;

public class MTRTask extends BaseTask
{
    private static final String ConfigName = "dh_mtrtask";
    private       Context  mContext;
    private       String   host;
    private       int      trace_time;
    private       String   appid = "";
    private       String   areaid = "";
    private       String   uid = "";
    private       Activity mActivity;

    public MTRTask(Activity activity, String appid, String areaid, String uid, String host, int trace_time)
    {
        mActivity = activity;
        mContext = activity;
        this.appid = appid;
        this.areaid = areaid;
        this.uid = uid;
        this.host = host;
        this.trace_time = trace_time;
        // Duration is the trace time plus a 15-second margin, in milliseconds; the default trace
        // time of 35 gives 50000.
        this.duration = (this.trace_time + 15) * 1000;
    }

    public MTRTask(Context context, String host, int trace_time)
    {
        mContext = context;
        this.host = host;
        this.trace_time = trace_time;
        this.duration = (this.trace_time + 15) * 1000;
        // Only this Context constructor sets LOW priority, and only this path leaves mActivity
        // null.
        this.setPriority(TaskPriority.LOW);
    }

    public MTRTask(Activity activity, String host, int trace_time)
    {
        // Empty ids are passed through; an empty appid is later replaced from meta-data in doTask.
        this(activity, "", "", "", host, trace_time);
    }

    public MTRTask(Activity activity, String host)
    {
        this(activity, "", "", "", host, 35);
    }

    @Override
    public void doTask()
    {
        Log.d("appid:" + getMetaValue(mContext, "dh_appId"));
        Log.d("areaid:" + areaid);
        Log.d("uid:" + uid);
        Log.d("host:" + host);
        Log.d("trace_time:" + trace_time);
        // Meta-data "dh_appId" is used only when no appid was supplied, as with the Context
        // constructor, whose field starts as "".
        if (TextUtils.isEmpty(appid))
        {
            appid = getMetaValue(mContext, "dh_appId");
        }
        Tools tools = Tools.getSingleton();
        if (null == mActivity)
        {
            tools.init(mContext, appid, areaid, uid, host, trace_time);
        }
        else
        {
            // The Activity overload receives no trace_time, unlike the Context path above.
            tools.init(mActivity, appid, areaid, uid, host);
        }
    }


    /**
     * Returns "" when the context is null, the key is absent or the package lookup fails;
     * non-string meta-data values are turned into text with String.valueOf.
     */
    public String getMetaValue(Context context, String name)
    {
        try
        {
            if (null != context)
            {
                ApplicationInfo i = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (null != i.metaData && null != i.metaData.get(name))
                {
                    return String.valueOf(i.metaData.get(name));
                }
            }
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void enqueue()
    {
        if (canEnqueue(host))
        {
            super.enqueue();
            // The timestamp is written only after an accepted enqueue, so rejected attempts never
            // restart the interval.
            setLong(host, System.currentTimeMillis());
        }
    }

    /**
     * 服务器下发配置是否执行该任务
     */
    private boolean canEnqueue(String host)
    {
        boolean result = false;
        try
        {
            // A missing or empty config, or any exception reading it, means the trace is skipped.
            if (TextUtils.isEmpty(CacheManager.getString("mtrTrack")))
            {
                Log.i("未配置mtrTrack,默认不检测");
                return result;
            }
        }
        catch (Exception e)
        {
            Log.i("未配置mtrTrack,默认不检测");
            return result;
        }

        try
        {
            JSONObject mtrTrack = new JSONObject(CacheManager.getString("mtrTrack")).optJSONObject("check");
            int time = 0;
            if (null != mtrTrack)
            {
                // A host absent from "check" yields -1 and is skipped, but a missing "check"
                // object leaves time at 0, which always runs.
                time = mtrTrack.optInt(host, -1);
            }

            if (time == 0)
            {
                result = true;
            }
            else if (time < 0)
            {
                Log.i(time + ",不检测");
            }
            else if ((System.currentTimeMillis() - getLong(host, 0)) < time * 1000)
            {
                Log.e("" + (System.currentTimeMillis() - getLong(host, 0)));
            }
            else
            {
                result = true;
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            Log.i("配置错误,默认不检测");
        }
        return result;
    }

    private SharedPreferences getSharedPreferences()
    {
        return mContext.getSharedPreferences(ConfigName, Context.MODE_MULTI_PROCESS);
    }

    private boolean setLong(String name, long value)
    {
        return getSharedPreferences().edit().putLong(name, value).commit();
    }

    private long getLong(String name, long defaultValue)
    {
        // The default of 0 makes the elapsed time huge on the first run, so any positive interval
        // passes.
        return getSharedPreferences().getLong(name, defaultValue);
    }
}
