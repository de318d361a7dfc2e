package com.minonix.svuiforandroid;

import android.content.Context;
import android.text.TextUtils;

import com.minonix.svui_plugin.bean.QAResultBean;
import com.minonix.svui_plugin.bean.SimpleResultBean;

import java.io.File;

import kotlin.Unit;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Stand-in for the maker's speech SDK (not served): no engine, and its microphone hears silence, so
 * a capture keeps delayFrame frames of 20 ms; a manual one ends at stopCapture().
 */
public class SvuiPlugin {
    public static final SvuiPlugin INSTANCE = new SvuiPlugin();
    private File cache;
    private Runnable capture;

    public static void init(Context context, String appPackageId, String appToken, String appUId, boolean isTest,
                            Function0<Unit> success, Function2<Integer, String, Unit> error) {
        if (context == null || TextUtils.isEmpty(appPackageId) || TextUtils.isEmpty(appToken) || TextUtils.isEmpty(appUId)) {
            error.invoke(2, "appPackageId, appToken and appUId are needed");
        } else {
            INSTANCE.cache = context.getCacheDir();
            success.invoke();
        }
    }

    public void oralEvaluate(Context context, String text, String language, boolean manual, int delayFrame,
                             Function1<SimpleResultBean, Unit> result, Function2<Integer, String, Unit> error) {
        if (ready(text, error)) {
            capture(manual, delayFrame, () -> result.invoke(new SimpleResultBean(text, 0)));
        }
    }

    public void startQA(Context context, int lessonId, String dialogId, int delayFrame,
                        Function1<QAResultBean, Unit> result, Function2<Integer, String, Unit> error) {
        if (ready(dialogId, error)) {
            capture(false, delayFrame, () -> result.invoke(new QAResultBean(lessonId, dialogId, "")));
        }
    }

    public void stopCapture() {
        Runnable running = capture;
        capture = null;
        if (running != null) {
            running.run();
        }
    }

    public void tts(String text, String language, Function1<String, Unit> result, Function2<Integer, String, Unit> error) {
        if (ready(text, error)) {
            result.invoke(write(".rec", text.length()).getPath());
        }
    }

    public void clearAudioRecord() {
        delete(".rec");
    }

    public long getAudioRecordSize() {
        long size = 0;
        for (File file : files(".rec")) {
            size += file.length();
        }
        return size;
    }

    public void clearPcm() {
        delete(".pcm");
    }

    public void release() {
        capture = null;
        cache = null;
    }

    private boolean ready(String text, Function2<Integer, String, Unit> error) {
        if (cache == null) {
            error.invoke(1, "not initialized");
            return false;
        }
        if (TextUtils.isEmpty(text)) {
            error.invoke(2, "empty text");
            return false;
        }
        return true;
    }

    private void capture(boolean manual, int delayFrame, Runnable result) {
        capture = () -> {
            write(".pcm", delayFrame);
            write(".rec", delayFrame);
            result.run();
        };
        if (!manual) {
            stopCapture();
        }
    }

    private File write(String extension, int frames) {
        File file = new File(cache, "svui" + System.nanoTime() + extension);
        FilesKt.writeBytes(file, new byte[frames * 640]);
        return file;
    }

    private void delete(String extension) {
        for (File file : files(extension)) {
            file.delete();
        }
    }

    private File[] files(String extension) {
        return cache == null ? new File[0] : cache.listFiles((dir, name) -> name.endsWith(extension));
    }
}
