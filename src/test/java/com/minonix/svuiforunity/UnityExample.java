/*
 * Replays plugin calls from a text file under Robolectric, with a built Activity as Unity's
 * current activity and Android log output sent to standard out. One plugin instance serves every
 * line, so calls run in file order and share its state.
 */
package com.minonix.svuiforunity;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The start: Unity's part, one call a line of the file -Dcalls names. */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
    @Test
    public void run() throws Exception {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).get();
        ShadowLog.stream = System.out;
        UnitySvuiPlugin plugin = new UnitySvuiPlugin();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            String[] call = line.split("\t");
            for (Method method : UnitySvuiPlugin.class.getMethods()) {
                Class<?>[] types = method.getParameterTypes();
                // Every public method with a matching name and argument count is invoked,
                // overloads included; a line matching none is skipped silently.
                if (method.getName().equals(call[0]) && types.length == call.length - 1) {
                    Object[] args = new Object[types.length];
                    for (int i = 0; i < args.length; i++) {
                        // Only int parameters are parsed and others get the raw string, so
                        // "startQa", "a", "7", "d3", "2" gives "a", 7, "d3", 2.
                        args[i] = types[i] == int.class ? Integer.valueOf(call[i + 1]) : call[i + 1];
                    }
                    Object result = method.invoke(plugin, args);
                    if (result != null) {
                        System.out.println(call[0] + ": " + result);
                    }
                }
            }
        }
    }
}
