package com.baidu.music.push;

import com.baidu.music.push.message.MessageEngine;
import com.baidu.music.push.service.CommandReceiver;
import com.baidu.music.push.service.PushService;

import java.lang.reflect.Field;

/**
 * The tests share one JVM while each starts a new application: the push service's engine and the
 * command receiver's registration are process-wide statics, so each test starts from a process
 * where no push service has run yet.
 */
public final class PushProcessState {
    private PushProcessState() {
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    public static void reset() throws Exception {
        Field engine = field(PushService.class, "engine");
        MessageEngine running = (MessageEngine) engine.get(null);
        if (running != null) {
            try {
                running.handleDisconnect();
            } catch (RuntimeException ignored) {
                // an engine left by an earlier test may hold that test's finished context
            }
            engine.set(null, null);
        }
        field(CommandReceiver.class, "contextRef").set(null, null);
        field(CommandReceiver.class, "commandListener").set(null, null);
        field(CommandReceiver.class, "registered").set(CommandReceiver.getInstance(null), false);
    }
}
