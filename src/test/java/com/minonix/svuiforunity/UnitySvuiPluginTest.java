/*
 * Checks the plugin's messages to Unity by capturing standard output, where each one is printed as
 * object.method: payload. Before each test the plugin is initialized with valid credentials and
 * that success message is drained, so each test starts initialized with an empty buffer.
 */
package com.minonix.svuiforunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnitySvuiPluginTest {
    private static final String RESULT = "NativeBridgeListener.SvuiResult: {\"id\":\"a\",\"success\":true,\"data\":";
    /**
     * Its delayFrame of 5 is why the record size below is 5 * 640 bytes.
     */
    private static final String HELLO = "{id:'a',text:'hello',delayFrame:5}";
    private final ByteArrayOutputStream messages = new ByteArrayOutputStream();
    private final UnitySvuiPlugin plugin = new UnitySvuiPlugin();

    @Before
    public void initFromUnity() {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).get();
        // Autoflush makes each println reach the buffer before sent() reads it.
        System.setOut(new PrintStream(messages, true));
        plugin.initSvui("{appPackageId:'app',appToken:'token',appUId:'user'}");
        assertEquals("NativeBridgeListener.initSvuiResult: success\n", sent());
    }

    /**
     * Returns and clears the captured output, so each assertion sees only messages since the last
     * read.
     */
    private String sent() {
        String sent = messages.toString();
        messages.reset();
        return sent;
    }

    @Test
    public void initAnswersTheError() {
        plugin.initSvui("{appPackageId:'app',appToken:'',appUId:'user'}");
        assertTrue(sent().startsWith("NativeBridgeListener.initSvuiResult: errorCode:2 ,msg:"));
    }

    @Test
    public void oralEvaluateEchoesTheIdAndText() {
        // A non-manual capture ends at once, so the result arrives synchronously.
        plugin.oralEvaluate(HELLO);
        assertEquals(RESULT + "{\"text\":\"hello\",\"score\":0}}\n", sent());
        // A manual capture sends nothing until stopCapture delivers its result.
        plugin.oralEvaluate("{id:'a',text:'hello',isManual:true}");
        assertEquals("", sent());
        plugin.stopCapture();
        assertTrue(sent().startsWith(RESULT));
        // Empty text is rejected and no message reaches Unity.
        plugin.oralEvaluate("{id:'a',text:''}");
        assertEquals("", sent());
    }

    @Test
    public void startQaSendsTheDialog() {
        plugin.startQa("a", 7, "d3", 2);
        assertEquals(RESULT + "{\"lessonId\":7,\"dialogId\":\"d3\",\"answer\":\"\"}}\n", sent());
        plugin.startQa("a", 7, "", 2);
        assertEquals("", sent());
    }

    @Test
    public void ttsSendsTheAudioPath() {
        plugin.tts("a", "hi", "en");
        assertTrue(sent().startsWith(RESULT + "\"" + UnityPlayer.currentActivity.getCacheDir() + "/svui"));
        plugin.tts("a", "", "en");
        assertEquals("", sent());
    }

    @Test
    public void recordsGrowAndEachClearRemovesItsOwnKind() {
        plugin.oralEvaluate(HELLO);
        // Each evaluation writes a .rec file of delayFrame * 640 bytes, and only .rec files are
        // counted.
        assertEquals(5 * 640, plugin.getAudioRecordSize());
        plugin.clearPcm();
        assertEquals(5 * 640, plugin.getAudioRecordSize());
        plugin.oralEvaluate(HELLO);
        // Only .rec files are deleted, so the second evaluation's .pcm file remains.
        plugin.clearAudioRecord();
        assertEquals(0, plugin.getAudioRecordSize());
        assertTrue(UnityPlayer.currentActivity.getCacheDir().list()[0].endsWith(".pcm"));
    }

    @Test
    public void releaseLeavesTheSdkUninitialized() {
        // Release drops the cache directory, so later calls fail the initialization check and send
        // nothing.
        plugin.release();
        plugin.oralEvaluate(HELLO);
        assertEquals("", sent());
    }
}
