/*
 * Bridges a Unity game to the SvuiPlugin speech library. Unity calls these public methods, mostly
 * with JSON strings that Gson turns into parameter beans, and each public method forwards to
 * SvuiPlugin with callback objects. Successful results go back to Unity through UnitySendMessage
 * on the NativeBridgeListener object. Setup results arrive as "initSvuiResult"; other results
 * arrive as "SvuiResult", carrying a JSON-serialized BaseBean that pairs the request id with the
 * payload. Methods that need a Context get it through getContext, which caches it in a field.
 */
package com.minonix.svuiforunity;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.minonix.svui_plugin.bean.QAResultBean;
import com.minonix.svui_plugin.bean.SimpleResultBean;
import com.minonix.svuiforandroid.SvuiPlugin;
import com.minonix.svuiforunity.bean.BaseBean;
import com.minonix.svuiforunity.bean.InitParamsBean;
import com.minonix.svuiforunity.bean.OralParamsBean;
import com.unity3d.player.UnityPlayer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public class UnitySvuiPlugin {
    private final String TAG = "UnitySvuiPlugin";
    private final String GAME_OBJECT_NAME = "NativeBridgeListener";
    private Context applicationContext;

    /**
     * Reads UnityPlayer's static currentActivity field by reflection, so the call passes no
     * instance, and keeps that activity's application context rather than the activity itself;
     * later calls reuse the cached value. If the class or field can't be reached, the trace is
     * printed and null is returned, and the next call tries again.
     */
    private Context getContext() {
        if (null != applicationContext) {
            return applicationContext;
        }
        try {
            Class<?> classtype = Class.forName("com.unity3d.player.UnityPlayer");
            Activity activity = (Activity) classtype.getDeclaredField("currentActivity").get(classtype);
            applicationContext = activity.getApplicationContext();
            return applicationContext;
        } catch (ClassNotFoundException | IllegalAccessException | NoSuchFieldException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Expects JSON whose keys match InitParamsBean's fields. Unity receives "success" on success,
     * or else the code and message joined as text; for example, code 401 with "bad token" arrives
     * as "errorCode:401 ,msg:bad token".
     */
    public void initSvui(String json) {
        Gson gson = new Gson();
        InitParamsBean params = gson.fromJson(json, InitParamsBean.class);
        Log.d(TAG, "init svui:" + json);
        SvuiPlugin.init(getContext(), params.getAppPackageId(), params.getAppToken(), params.getAppUId(), params.isTest(), new Function0<Unit>() {
            @Override
            public Unit invoke() {
                Log.d(TAG, "init success!");
                UnityPlayer.UnitySendMessage(GAME_OBJECT_NAME, "initSvuiResult", "success");
                return null;
            }
        }, new Function2<Integer, String, Unit>() {
            @Override
            public Unit invoke(Integer integer, String s) {
                Log.d(TAG, "errorCode:" + integer + " ,msg:" + s);
                UnityPlayer.UnitySendMessage(GAME_OBJECT_NAME, "initSvuiResult", "errorCode:" + integer + " ,msg:" + s);
                return null;
            }
        });
    }

    public void oralEvaluate(String json) {
        Gson mGson = new Gson();
        OralParamsBean params = mGson.fromJson(json, OralParamsBean.class);
        SvuiPlugin.INSTANCE.oralEvaluate(getContext(),
                params.getText(),
                params.getLanguage(),
                params.isManual(),
                params.getDelayFrame(),
                new Function1<SimpleResultBean, Unit>() {
                    @Override
                    public Unit invoke(SimpleResultBean bean) {
                        // Wraps the result with the id taken from the request JSON and true as the
                        // flag, so Unity can pair the serialized result with the call that
                        // produced it.
                        BaseBean<SimpleResultBean> resultBean = new BaseBean<>(params.getId(), true, bean);
                        String resultJson = mGson.toJson(resultBean);
                        UnityPlayer.UnitySendMessage(GAME_OBJECT_NAME, "SvuiResult", resultJson);
                        return null;
                    }
                },
                new Function2<Integer, String, Unit>() {
                    // Failures are only logged here, so Unity receives no SvuiResult message when
                    // an evaluation fails.
                    @Override
                    public Unit invoke(Integer integer, String s) {
                        Log.d(TAG, "errorCode:" + integer + " ,msg:" + s);
                        return null;
                    }
                });
    }

    /**
     * Takes plain arguments instead of JSON; the id is echoed back in the BaseBean sent as
     * "SvuiResult" so Unity can match the answer to this call.
     */
    public void startQa(String id, int lessionId, String dialogId, int delayFrame) {
        SvuiPlugin.INSTANCE.startQA(getContext(), lessionId, dialogId, delayFrame,
                new Function1<QAResultBean, Unit>() {
                    @Override
                    public Unit invoke(QAResultBean bean) {
                        UnityPlayer.UnitySendMessage(GAME_OBJECT_NAME, "SvuiResult", new Gson().toJson(new BaseBean<>(id, true, bean)));
                        return null;
                    }
                },
                new Function2<Integer, String, Unit>() {
                    @Override
                    public Unit invoke(Integer integer, String s) {
                        Log.d(TAG, "errorCode:" + integer + " ,msg:" + s);
                        return null;
                    }
                });
    }

    public void stopCapture() {
        SvuiPlugin.INSTANCE.stopCapture();
    }

    public void tts(String id, String text, String language) {
        // Follows the same pattern as startQa, with the result delivered as a string payload;
        // errors are again only logged.
        SvuiPlugin.INSTANCE.tts(text, language,
                new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        UnityPlayer.UnitySendMessage(GAME_OBJECT_NAME, "SvuiResult", new Gson().toJson(new BaseBean<>(id, true, s)));
                        return null;
                    }
                },
                new Function2<Integer, String, Unit>() {
                    @Override
                    public Unit invoke(Integer integer, String s) {
                        Log.d(TAG, "errorCode:" + integer + " ,msg:" + s);
                        return null;
                    }
                });
    }

    public void clearAudioRecord() {
        SvuiPlugin.INSTANCE.clearAudioRecord();
    }

    /**
     * Passes SvuiPlugin's value through unchanged, so the unit of the size is whatever that
     * library reports.
     */
    public long getAudioRecordSize() {
        return SvuiPlugin.INSTANCE.getAudioRecordSize();
    }

    public void clearPcm() {
        SvuiPlugin.INSTANCE.clearPcm();
    }

    public void release() {
        SvuiPlugin.INSTANCE.release();
    }
}
