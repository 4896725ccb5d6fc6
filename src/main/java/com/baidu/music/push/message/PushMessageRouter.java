/*
 * Routes one incoming push payload per call and reports the outcome. route resets the shared
 * static messageType, lets dispatch choose a ResultCode, then starts a MessageReceivedReport on
 * its own thread with that code and any type that sendNotice recorded. Payloads with a "type" key
 * must pass the app's stored configuration (registration, enable flag, quiet hours, last message
 * id) before sendNotice checks the uid and hands the content to NotificationMgr. Payloads without
 * that key are passed straight through.
 */
package com.baidu.music.push.message;

import android.text.format.Time;

import com.baidu.music.push.datamodel.AppConfigDb;
import com.baidu.music.push.datamodel.ConfigurationData;
import com.baidu.music.push.report.MessageReceivedReport;
import com.baidu.music.push.service.NotificationMgr;
import com.baidu.music.push.util.Logger;
import com.chat.message.ResultCode;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageRouter {

    private static Logger logger = new Logger("Push Service PushMessageRouter");
    /**
     * Set by sendNotice once the type field is read and read by route afterwards. It stays -1 for
     * private messages and for payloads rejected earlier, and then the report leaves out msgType.
     */
    private static int messageType = -1;

    public static ResultCode route(NotificationMgr notifyMgr, int appid, long msgid, String msg) {
        // Reset first so a type left over from an earlier call is not reported for this one.
        messageType = -1;
        ResultCode result;
        result = dispatch(notifyMgr, appid, msgid, msg);
        MessageReceivedReport report;
        // The last argument is true only for DISTURBED, which makes the report add the device's
        // time zone and current time.
        report = new MessageReceivedReport(notifyMgr.getContext(),
                messageType,
                msgid,
                appid,
                result.ordinal(),
                result == ResultCode.DISTURBED);
        report.start();
        return result;
    }

    private static ResultCode dispatch(NotificationMgr notifyMgr, int appId, long msgId, String msg) {
        JSONObject jsonMsg;
        ResultCode result = ResultCode.SUCCESS;

        logger.debug("process appId:" + appId + ",msgId:" + msgId + ",msg:" + msg);
        try {
            // A payload that is not a JSON object throws JSONException and ends as ERROR.
            jsonMsg = new JSONObject(msg);

            if (jsonMsg.has("type")) {
                //Get config.
                AppConfigDb configDb;
                configDb = new AppConfigDb(notifyMgr.getContext());
                List<ConfigurationData> config = configDb.queryByAppId(appId);

                //Check config.
                if (config.isEmpty()) {
                    //The appid not registered
                    return ResultCode.NOT_EXIST;
                } else if (config.get(0).getPushEnable() == 0) {
                    //If the push is disabled
                    return ResultCode.DISABLED;
                } else {
                    //check if still in the message disturbance time
                    Time curTime = new Time();
                    curTime.setToNow();
                    int currentMinute = curTime.hour * 60 + curTime.minute;
                    long startTime = config.get(0).getStartTime();
                    long endTime = config.get(0).getEndTime();
                    // Times are minutes since midnight and both bounds are exclusive. With start
                    // 1320 and end 420 the window wraps past midnight, so a current value of 1350
                    // or 100 is DISTURBED while 600 passes. A value equal to a bound passes, and
                    // start == end never blocks.
                    if ((startTime < endTime && currentMinute > startTime && currentMinute < endTime) ||
                            (startTime > endTime && (currentMinute > startTime || currentMinute < endTime))) {
                        return ResultCode.DISTURBED;
                    }
                }
                //Check msgid.
                long lastMsgId;
                // A stored id that isn't a number throws NumberFormatException, which is caught
                // below as ERROR.
                lastMsgId = Long.parseLong(config.get(0).getMsgId());
                logger.debug("Last message id: " + lastMsgId);

                // Ids must rise per app: an id equal to or lower than the stored one counts as a
                // duplicate.
                if (lastMsgId >= msgId) {
                    logger.info(String.format("Last message id is no less than this message: %d ", msgId));
                    return ResultCode.ALREADY_HAVE;
                }
                //update msgid.
                config.get(0).setMsgId(String.valueOf(msgId));
                configDb.updateConfig(config.get(0));

                //All context check ok, send the message out
                result = sendNotice(notifyMgr, appId, msgId, config.get(0).getBaiduUid(), jsonMsg);
                if (result != null) {
                    return result;
                }
            } else {
                // this is a private message, do not care about the environment
                notifyMgr.sendMessage(messageType, appId, -2L, msg, null, null);
                logger.debug("收到私信类消息：" + msg);
                return ResultCode.SUCCESS;
            }

        } catch (JSONException e) {
            logger.error("Parse message json exception.");
            Logger.printStackTrace(e);
            result = ResultCode.ERROR;
        } catch (NumberFormatException e) {
            logger.error("Parse stored message id exception.");
            result = ResultCode.ERROR;
        }

        // A null result means sendNotice delivered, so both null and SUCCESS map to SUCCESS, while
        // ERROR from the catch blocks passes through.
        return ResultCode.SUCCESS == result || result == null ? ResultCode.SUCCESS : result;
    }

    /**
     * Returns null after handing the message on, or a ResultCode when it refuses it. A
     * JSONException from a missing type, notice, title, content or message field propagates to
     * dispatch.
     */
    private static ResultCode sendNotice(NotificationMgr notifyMgr, int appid, long msgid, String baiduUIDBind, JSONObject jsonMsg)
            throws JSONException {
        String baiduUidFromMsg = null;
        try {
            // getString throws when the key is absent, which leaves the variable null and skips
            // the uid check below.
            baiduUidFromMsg = jsonMsg.getString("baidu_uid");
        } catch (JSONException e) {
            logger.info("baidu_uidis not exist");
        }
        if (baiduUidFromMsg != null) {
            // An empty uid in the message is accepted whatever uid is stored; any other value must
            // equal it or the uid mismatch code is returned.
            if (baiduUidFromMsg.length() == 0 || baiduUidFromMsg.equals(baiduUIDBind)) {
                // uid is empty or matches the stored one, go on
            } else {
                logger.info("wrong baidu uid, received baidu uid: " + baiduUidFromMsg + "  Stored baidu UID:" + baiduUIDBind);
                return ResultCode.NO_BAIDU_UID;
            }
        }
        // Set before the type is validated, so an unknown type is still reported, with result
        // ERROR.
        messageType = jsonMsg.getInt("type");

        String title = null;
        String content = null;
        String message = null;
        // Type 0 carries a notice object with a title and content, and type 1 carries plain
        // message text. The fields a type doesn't use are passed as null.
        if (messageType == 0) {
            JSONObject notice = jsonMsg.getJSONObject("notice");
            title = notice.getString("title");
            content = notice.getString("content");
        } else if (messageType == 1) {
            message = jsonMsg.getString("message");
        } else {
            return ResultCode.ERROR;
        }
        if (notifyMgr != null) {
            notifyMgr.sendMessage(messageType, appid, msgid, message, title, content);
        }
        return null;
    }

}
