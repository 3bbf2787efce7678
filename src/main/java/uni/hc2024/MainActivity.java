/*
 * Launch activity that, before the base entry class runs, turns off the framework's assist-input
 * features and strips the intent of data URIs and extras judged unsafe. onNewIntent sanitizes and
 * stores each new intent before passing it on, so the base class reads only cleaned intents. A
 * static initializer sets a parser safe-mode system property once, when the class is initialized.
 */
package uni.hc2024;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import io.dcloud.PandoraEntry;
import io.dcloud.common.adapter.ui.RecordView;
import io.dcloud.common.adapter.util.SP;
import io.dcloud.common.util.AssistInputUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class MainActivity extends PandoraEntry {
	private static final String TAG = "SecurityGuard";

	// 开启 Fastjson 安全模式
	static {
		// The property is process-wide and is set before any instance's onCreate runs.
		System.setProperty("fastjson.parser.safeMode", "true");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 在 super.onCreate 之前执行
		disableDCloudAssistantInput(this);
		// Must come before super.onCreate, which reads getIntent(); running it afterwards would
		// leave the base class acting on the raw data.
		sanitizeIntent(getIntent());
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		sanitizeIntent(intent);
		// After setIntent, later getIntent() calls return the cleaned new intent instead of the
		// launching one.
		setIntent(intent);
		super.onNewIntent(intent);
	}

	/**
	 * 防篡改/防注入：清理非法 Intent 携带的恶意路径或不安全的数据
	 */
	private void sanitizeIntent(Intent intent) {
		if (intent == null) return;

		Uri data = intent.getData();
		if (data != null) {
			String scheme = data.getScheme();
			String host = data.getHost();
			// A lowercased copy is used for the substring checks, so uppercase variants such as
			// FILE: are caught too.
			String uriStr = data.toString().toLowerCase();
			
			// 白名单校验
			boolean isWhitelistedHost = "nfc.partner.example".equalsIgnoreCase(host) || "app.events.example".equalsIgnoreCase(host);
			
			// 允许 unipush / eventsapp scheme，或者白名单域名的 https
			boolean isAllowed = ("unipush".equalsIgnoreCase(scheme) || "eventsapp".equalsIgnoreCase(scheme)) 
					|| ("https".equalsIgnoreCase(scheme) && isWhitelistedHost);

			// 不在白名单内，或包含本地敏感 schemes (file:、content:、javascript:、data:text/html) 时清除
			if (!isAllowed || uriStr.contains("file:") || uriStr.contains("content:") ||
				uriStr.contains("javascript:") || uriStr.contains("data:text/html")) {
				
				intent.setData(null); // 抹除恶意数据
			}
		}

		// 清理 extras 中可疑的参数
		Bundle extras = intent.getExtras();
		if (extras != null) {
			Set<String> keys = extras.keySet();
			// Keys are collected first and removed after the loop, because removing extras while
			// iterating the live key set can throw ConcurrentModificationException.
			List<String> keysToRemove = new ArrayList<>();
			
			for (String key : keys) {
				String keyLower = key.toLowerCase();
				// 含这些关键字的 key 一律移除，不再校验 value
				if (keyLower.contains("launch") || 
					keyLower.contains("path") || 
					keyLower.contains("url") || 
					keyLower.contains("splash") || 
					keyLower.contains("plugin_auto_hide")) {
					keysToRemove.add(key);
					continue;
				}
				
				// Only String values are inspected; values of other types under non-matching keys
				// are kept unchanged.
				Object value = extras.get(key);
				if (value instanceof String) {
					String strLower = ((String) value).toLowerCase();
					// 拦截带有本地协议或相对后退路径的字符串
					if (strLower.contains("file:") || 
						strLower.contains("content:") || 
						strLower.contains(".html") || 
						strLower.contains(".htm") || 
						strLower.contains("../")) {
						keysToRemove.add(key);
					}
				}
			}
			// 删除收集到的参数
			for (String keyToRemove : keysToRemove) {
				intent.removeExtra(keyToRemove);
			}
		}
	}

	private void disableDCloudAssistantInput(Context context) {
		if (context == null) return;
		try {
			// 1. 禁用内置助手输入各项设置
			RecordView.setAssisBundleData(context, "useAssistSettingPhone", "1");
			RecordView.setAssisBundleData(context, "useAssistSettingEmail", "1");
			RecordView.setAssisBundleData(context, "useAssistSettingName", "1");
			RecordView.setAssisBundleData(context, "useAssistSettingCompany", "1");
			RecordView.setAssisBundleData(context, "useAssistSettingTax", "1");
			RecordView.setAssisBundleData(context, "useAssistSettingId", "1");
			
			// 2. 清空已保存的助手输入数据
			AssistInputUtil.clearData(context);
			
			// 3. 使用反射将 SP 缓存中的 assis_input 替换为单独的 SP
			try {
				// mBundles is read as a static field (get with null). Any failure here, including
				// a failed cast, is only logged by the catch below.
				Field mBundlesField = SP.class.getDeclaredField("mBundles");
				mBundlesField.setAccessible(true);
				HashMap<String, SharedPreferences> mBundles = 
					(HashMap<String, SharedPreferences>) mBundlesField.get(null);
				if (mBundles != null) {
					// 不移除，而是替换成我们的 SP
					mBundles.put("assis_input", context.getSharedPreferences("assis_input_safe_guard", Context.MODE_PRIVATE));
				} else {
					mBundles = new HashMap<>();
					mBundlesField.set(null, mBundles);
					mBundles.put("assis_input", context.getSharedPreferences("assis_input_safe_guard", Context.MODE_PRIVATE));
				}
			} catch (Throwable t) {
				Log.w(TAG, "SP reflection intercept warn: " + t.getMessage());
			}

			// 删除遗留的 assis_input 文件
			File sharedPref = new File(context.getFilesDir().getParentFile(), "shared_prefs_ext");
			// Only an already existing file inside an existing directory is deleted, and the
			// boolean delete result is logged.
			if (sharedPref.exists() && sharedPref.isDirectory()) {
				File target = new File(sharedPref, "assis_input");
				if (target.exists()) {
					Log.i(TAG, "Legacy assis_input file deleted: " + target.delete());
				}
			}
		} catch (Throwable e) {
			// Any failure is logged and swallowed, so onCreate still goes on to sanitize the
			// intent and start.
			Log.e(TAG, "disableDCloudAssistantInput failed", e);
		}
	}
}
