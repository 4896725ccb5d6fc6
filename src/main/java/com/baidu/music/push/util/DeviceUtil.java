/*
 * Produces a device identifier. A value kept in private shared preferences wins; otherwise one is
 * derived by encoding the Android ID, the telephony device id and the Wi-Fi MAC address joined
 * together. getDeviceUid never writes the preference, so the derived value is recomputed on each
 * call until saveDeviceUid stores one.
 */
package com.baidu.music.push.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 设备工具类
 */
public class DeviceUtil {
	 
	 /**
	  * 获取设备唯一标识号(更可靠的设备标识号)
	  * @param context
	  * 		当前环境上下文
	  * @return
	  * 		返回设备唯一标识号
	  */
	 public static String getDeviceUid(Context context) {
		  // 从SharedPreferences中读取指定的设备标识号
		  SharedPreferences sp = context.getSharedPreferences("PushDeviceUID", Context.MODE_PRIVATE);
		  // This is the same preference file and key that saveDeviceUid writes.
		  String uid = sp.getString("Push Device ID", null);
		  
		  // 没有指定过设备标识号
		  if (uid == null) {
			   StringBuilder sb = new StringBuilder();
			   // 获取Android的内部id
			   String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			   // StringBuilder appends a null part as the text "null", so a missing ID, device id
			   // or MAC still yields a string to encode.
			   sb.append(androidId);
			   
			   // 读取设备id
			   String devId = getDeviceId2(context);
			   sb.append(devId);
			   
			   // 获取Wifi地址(如果无开启Wifi服务，将为空)
			   String mac = getMacAddress2(context);
			   sb.append(mac);
			   
			   // 对拼接结果编码得到设备标识号
			   uid = EncodeUtil.encode(sb.toString().getBytes(), true);
		  }
		  Logger.debugWithTag("Device Id", uid);

		  return uid;
	 }
	 
	 /**
	  * 通过TelephonyManager.getDeviceId()获取设备唯一标识号
	  * @param context
	  * 		当前环境上下文
	  * @return
	  * 		返回设备唯一标识号
	  */
	 public static String getDeviceId2(Context context) {
		  TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		  // TelephonyManager.getDeviceId requires the READ_PHONE_STATE permission.
		  String deviceId = tm.getDeviceId();
		  return deviceId;
	 }
	 
	 /**
	  * 获取Wifi Mac地址(如果Wifi未开启，则为空)
	  * @param context
	  * 		当前环境上下文
	  * @return
	  * 		返回Wifi Mac地址
	  */
	 private static String getMacAddress2(Context context) {
		  WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		  WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		  String macAddress = wifiInfo.getMacAddress();
		  return macAddress;
	 }
	 
	 /**
	  * 保存设备标识号到SharedPreferences
	  * @param context
	  * 		当前环境上下文
	  * @param Uid
	  * 		设备标识号
	  */
	 public static void saveDeviceUid(Context context, String Uid) {
		  SharedPreferences sp = context.getSharedPreferences("PushDeviceUID", Context.MODE_PRIVATE);
		  SharedPreferences.Editor editor = sp.edit();
		  editor.putString("Push Device ID", Uid);
		  // commit writes synchronously, so a later getDeviceUid reads the new value.
		  editor.commit();
	 }
}
