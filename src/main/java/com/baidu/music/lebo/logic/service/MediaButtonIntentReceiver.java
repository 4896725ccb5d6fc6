/*
 * Turns headset and media-key broadcasts into play, pause, next and previous commands, and detects
 * single, double and long presses from key timing. handleKeyEvent keeps timing state in static
 * fields, because each broadcast may reach a different receiver instance. It posts a message to
 * messageHandler with a cmd string in its Bundle and the Context in obj. Before each post it calls
 * removePendingMessages, so that only the latest gesture's message stays queued. A quick second
 * press cancels the pending single press and sends a double-click instead. sendCommand starts
 * PlayService with a command extra.
 */
package com.baidu.music.lebo.logic.service;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;

import com.baidu.music.lebo.LeboLogger;

@SuppressLint("NewApi")
public class MediaButtonIntentReceiver extends BroadcastReceiver {
    /**
     * Event time of the first DOWN of the current press, from KeyEvent.getEventTime; it is 0
     * between presses.
     */
    private static long pressStartTime = 0L;
    /**
     * lastDownTime and lastUpTime are wall-clock times from System.currentTimeMillis, not event
     * times.
     */
    private static long lastDownTime = 0L;
    private static long lastUpTime = 0L;
    /**
     * True between a DOWN and the next non-DOWN action, so repeated DOWN events from a held key do
     * not reschedule the long press.
     */
    private static boolean keyHeld = false;
    static int clickCounts = 0;
    /**
     * Package-visible; when true, the next short headset-hook release skips its single press once,
     * then it is reset to false.
     */
    static boolean isPrevAlreadyHandled = false;
    /**
     * Toggles on each DOWN that comes within 1000 ms of the previous DOWN, so the second tap of a
     * pair counts as a double click and a third quick tap counts as single again.
     */
    private static boolean isDoubleClick = false;
    private final static String TAG = "MediaButtonIntentReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        LeboLogger.debug(TAG, "onReceive");
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_MEDIA_BUTTON)) {
            handleKeyEvent(context, intent);
        }
    }

    /**
     * Static, so messages posted for an earlier broadcast can still be cancelled when a later
     * broadcast arrives.
     */
    private static Handler messageHandler = new MediaButtonHandler();

    public void handleKeyEvent(Context context, Intent intent) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (tm.getCallState() != TelephonyManager.CALL_STATE_IDLE)
            return; // Ignore key press when phone calling
        KeyEvent event = (KeyEvent) intent
                .getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        if (event == null)
            return;
        int keycode = event.getKeyCode();
        int action = event.getAction();
        long eventtime = event.getEventTime();

        LeboLogger.debug(TAG, "control_play()>>keycode:" + keycode + ";action:"
                + action);

        String command = null;
        switch (keycode) {
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                command = "play_or_pause_mediabutton";
                break;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                command = "next_mediabutton";
                break;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                command = "previcous_mediabutton";
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                command = "play_or_pause_mediabutton";
                break;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                command = "play_or_pause_mediabutton";
                break;
        }

        if (command != null) {
            if (action == KeyEvent.ACTION_DOWN) {
                LeboLogger.error(TAG, "DOWN");
                // Example: DOWN at 0 ms and UP at 100 ms queue a single press for 400 ms. DOWN at
                // 250 ms toggles isDoubleClick to true and removes that pending single press (150
                // ms since UP). UP at 350 ms is 250 ms after the last UP, so a double click is
                // sent.
                long diffTime = System.currentTimeMillis() - lastDownTime;
                if (diffTime < 1000) {
                    if (isDoubleClick) {
                        isDoubleClick = false;
                    } else {
                        isDoubleClick = true;
                    }

                } else {
                    isDoubleClick = false;
                }
                lastDownTime = System.currentTimeMillis();
                long diffTime2 = System.currentTimeMillis() - lastUpTime;
                if (diffTime2 < 500) {
                    // Message code 1 is KEYSTAUTS_SINGLE_PRESS, so a DOWN within 500 ms of the
                    // last UP cancels the single press still waiting out its 300 ms delay.
                    messageHandler.removeMessages(1);
                }
                if (keyHeld == false) {
                    if (pressStartTime == 0)
                        pressStartTime = eventtime;
                    keyHeld = true;
                    // Only the headset hook schedules a long press. If the key is released within
                    // 1000 ms, the removePendingMessages call on UP cancels it.
                    if (keycode == KeyEvent.KEYCODE_HEADSETHOOK) {
                        Message msg = messageHandler
                                .obtainMessage(KEYSTAUTS_LONG_PRESS);
                        Bundle bundle = new Bundle();
                        bundle.putString("cmd",
                                "next_mediabutton");
                        msg.setData(bundle);
                        msg.obj = context;
                        removePendingMessages();
                        messageHandler.sendMessageDelayed(msg, 1000);
                    }
                    clickCounts = 1;
                }
            } else {
                if (action == KeyEvent.ACTION_UP) {
                    clickCounts = 2;
                    Log.i(TAG, "UP");
                    if (keycode == KeyEvent.KEYCODE_HEADSETHOOK) {
                        long currentTime = System.currentTimeMillis();
                        LeboLogger.debug(TAG,
                                "up:>>" + lastUpTime + "," + (currentTime - lastUpTime)
                                        + ", isDouble =" + isDoubleClick);
                        // lastUpTime is 0 before the first release, so the very first UP can never
                        // count as a double click.
                        if (0 != lastUpTime && currentTime - lastUpTime < 900
                                && isDoubleClick) {
                            Message msg = messageHandler.obtainMessage(
                                    KEYSTAUTS_DBLCLICK_PRESS, context);
                            Bundle bundle = new Bundle();
                            bundle.putString("cmd", command);
                            msg.setData(bundle);
                            msg.obj = context;
                            removePendingMessages();
                            // Placed at the front of the queue so that it is handled before any
                            // other pending message.
                            messageHandler.sendMessageAtFrontOfQueue(msg);
                        } else if ((eventtime - pressStartTime) < 1500) {
                            if (!isPrevAlreadyHandled) {
                                Message msg = messageHandler.obtainMessage(
                                        KEYSTAUTS_SINGLE_PRESS, context);
                                Bundle bundle = new Bundle();
                                bundle.putString("cmd", command);
                                msg.setData(bundle);
                                msg.obj = context;
                                removePendingMessages();
                                // The 300 ms delay leaves room for a following DOWN to cancel this
                                // message and turn the gesture into a double click.
                                messageHandler.sendMessageDelayed(msg, 300);
                            }
                            isPrevAlreadyHandled = false;
                        }
                    } else {
                        Message msg = messageHandler.obtainMessage(
                                KEYSTAUTS_SINGLE_PRESS, context);
                        Bundle bundle = new Bundle();
                        bundle.putString("cmd", command);
                        msg.setData(bundle);
                        msg.obj = context;
                        removePendingMessages();
                        messageHandler.sendMessageDelayed(msg, 300);
                    }
                    // Reset so that the next DOWN records a fresh press start.
                    pressStartTime = 0;
                    lastUpTime = System.currentTimeMillis();
                }
                keyHeld = false;
            }
            abortBroadcastIfOrdered();
        }
    }



    private final static int KEYSTAUTS_SINGLE_PRESS = 1;
    private final static int KEYSTAUTS_DBLCLICK_PRESS = 2;
    private final static int KEYSTAUTS_LONG_PRESS = 3;

    /**
     * Only ordered broadcasts can be aborted; the abort keeps lower-priority receivers from
     * handling the same key, and any exception is logged.
     */
    private void abortBroadcastIfOrdered() {
        try {
            if (isOrderedBroadcast())
                abortBroadcast();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendCommand(Context context, String command) {
        Intent intent = new Intent(context, PlayService.class);
        intent.putExtra("command", command);
        context.startService(intent);
    }

    /**
     * Clears every gesture message type, so at most one gesture message stays pending after each
     * post.
     */
    static void removePendingMessages() {
        messageHandler.removeMessages(KEYSTAUTS_LONG_PRESS);
        messageHandler.removeMessages(KEYSTAUTS_DBLCLICK_PRESS);
        messageHandler.removeMessages(KEYSTAUTS_SINGLE_PRESS);
    }
}
