/*
 * Implements a web-view plugin that H5 pages call by action name. execute hands each action string
 * to a helper that reads device, user or contact data, drives the hosting activity's title bar and
 * dialogs, or opens scanners, the camera, the gallery or the contact picker. Actions that finish
 * later keep their CallbackContext in mCallbackContext and are answered from onActivityResult by
 * request code, so a newer such action takes over the callback an older one was still waiting on.
 * onOverrideUrlLoading checks each navigation in a fixed order against login, passport, payment,
 * share, return, phone and app-scheme patterns, and sends login cases to sendLoginMessage, which
 * loads the target URL through handlerLoginSuccess once login succeeds. pluginInitialize has to
 * run first, because nearly every helper reads the activity field it sets.
 */
package com.mivaro.mobile.snsm.host.webviewplugins;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.mivaro.mmds.Collector;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.consult.model.ProductConsultInfo;
import com.mivaro.mobile.consult.model.ShopConsultInfo;
import com.mivaro.mobile.consult.router.ConsultRouter;
import com.mivaro.mobile.shoppoint.ShopPointHelper;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.barcode.BarcodeCaptureActivity;
import com.mivaro.mobile.ebuy.barcode.CaptureActivity;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.manager.risk.OdinManager;
import com.mivaro.mobile.permission.PermissionResultModel;
import com.mivaro.mobile.permission.SNPermissionCallBack;
import com.mivaro.mobile.permission.SNPermissionHelper;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.mobile.salesource.SaleSourceTools;
import com.mivaro.mobile.snsm.R;
import com.mivaro.mobile.snsm.SuningApplication;
import com.mivaro.mobile.snsm.host.InitialActivity;
import com.mivaro.mobile.snsm.host.ModuleEbuy;
import com.mivaro.mobile.snsm.host.push.HomeRemindHelper;
import com.mivaro.mobile.snsm.host.webviewplugins.utils.ContactUtil;
import com.mivaro.mobile.snsm.host.webviewplugins.utils.CreateShortcutUtil;
import com.mivaro.mobile.snsm.host.webviewplugins.utils.EncrypAES;
import com.mivaro.mobile.snsm.host.webviewplugins.utils.EncryptUtil;
import com.mivaro.mobile.snsm.host.webviewplugins.utils.HiGouTraceIDTask;
import com.mivaro.mobile.snsm.host.webviewplugins.utils.MemberBasicInfoJSTask;
import com.mivaro.mobile.snsm.host.webviewplugins.utils.PBECoderJava2c;
import com.mivaro.mobile.snsm.host.webviewplugins.utils.PermissionGrantUtil;
import com.mivaro.mobile.snsm.host.webviewplugins.utils.PluginWebUtil;
import com.mivaro.mobile.snsm.host.webviewplugins.utils.QRCodeReadService;
import com.mivaro.mobile.snsm.host.webviewplugins.utils.UrlUtil;
import com.mivaro.mobile.snsm.host.webviewplugins.utils.WebViewFunctionUtils;
import com.mivaro.mobile.snsm.host.webviewplugins.utils.WebViewUIUtil;
import com.mivaro.mobile.snsm.util.PhoneSettingUtil;
import com.mivaro.mobile.statistics.BusyStatistic;
import com.mivaro.mobile.ucwv.plugin.Args;
import com.mivaro.mobile.ucwv.plugin.CallbackContext;
import com.mivaro.mobile.ucwv.plugin.Plugin;
import com.mivaro.mobile.ucwv.plugin.PluginManager;
import com.mivaro.mobile.ucwv.plugin.PluginResult;
import com.mivaro.mobile.ucwv.ui.BusyWebView;
import com.mivaro.mobile.ucwv.ui.PicFromFolders1Activity;
import com.mivaro.mobile.ucwv.ui.PluginExposeManager;
import com.mivaro.mobile.ucwv.ui.WebViewActivity;
import com.mivaro.mobile.ucwv.ui.WebViewFloatActivity;
import com.mivaro.mobile.ucwv.ui.title.IWebViewTitleInterface;
import com.mivaro.mobile.ucwv.utils.MsgCodeFlagUtils;
import com.mivaro.mobile.ucwv.utils.UploadUtils;
import com.mivaro.mobile.ucwv.utils.WebviewUtils;
import com.mivaro.mobile.ucwv.utils.shake.ShakeApiForJS;
import com.mivaro.mobile.ucwv.view.SelectPictureDialog;
import com.mivaro.mobile.util.PriceFormatter;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.base.event.SlideConflictEvent;
import com.mivaro.service.ebuy.service.base.event.WebViewOnTopEvent;
import com.mivaro.service.ebuy.service.sale.SaleService;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.system.NetConnectService;
import com.mivaro.service.ebuy.service.transaction.TransactionService;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.utils.DeviceFpManager;
import com.mivaro.service.ebuy.utils.PBECoder;
import com.mivaro.statistics.SolrenorLog;
import com.uc.webview.export.CookieManager;

import java.io.File;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The overridden hooks are this class's entry points from Plugin. The webView, mWebviewInterface
 * and mPluginInterface fields used throughout are inherited rather than declared here, and
 * mPluginInterface is null-checked before most uses.
 */
public class BaseApi extends Plugin {

	protected static final String TAG = "BaseApi";
	/**
	 * Action of the broadcast sent by ppPaySuccessNotice; a receiver must register for this exact
	 * string to hear about the second payment notice.
	 */
	private static final String PP_PAY_ACTION = "pp_pay_action";

	/**
	 * Created anew by each shaking action and kept so that stopShaking and onDestroy can stop the
	 * most recent listener.
	 */
	private ShakeApiForJS shakeForJS;

	/**
	 * Marker stored in flag while gotoCustom waits for login; the login callback retries the
	 * consult only while flag still holds this value.
	 */
	private static int WILL_TO_CUSTOM = 1;
	/**
	 * Request codes 10001 to 10007 let onActivityResult tell which launched screen is returning,
	 * so each must stay distinct from the others and from codes used by other plugins on the same
	 * host.
	 */
	private final int REQUESTCODE_SCANCODE = 10001;
	private final int REQCODE_FROM_CAMERA = 10002;
	private final int REQCODE_FROM_IMGDATA = 10003;
	private final int REQCODE_CONTACT = 10004;
	private final int REQUSET_CODE_TAKE_PHOTO = 10005;
	private final int REQUESTCODE_SCANCODE2 = 10006;
	private static final int SELECT_CIRCLE_RANGE = 10007;
	/**
	 * Holds WILL_TO_CUSTOM once gotoCustom has deferred a consult for login; the default 0 means
	 * no consult is pending.
	 */
	private int flag;
	/**
	 * Shop code and shop name kept across the login detour in gotoCustom and passed again once
	 * login succeeds.
	 */
	private String parameters1;
	private String parameters2;
	/**
	 * Passport URL that toLogon last routed to login, or the target URL after a send while logged
	 * in; sendLoginMessage compares the next redirect with it to spot a repeat.
	 */
	private String lastWholeUrl;
	/**
	 * Single callback shared by the asynchronous actions (scan, contacts, picture choice, QR
	 * read); whichever of them ran last receives the next result.
	 */
	private CallbackContext mCallbackContext;
	/**
	 * Path the camera writes its photo to. gotoCapture sets it and a successful upload clears it;
	 * an empty value means no capture is waiting.
	 */
	private String pathFromCamera = "";
	/**
	 * Upload endpoint passed in by optPictures and forwarded to both the camera and the gallery
	 * flows.
	 */
	private String imgServerUrl = "";
	/**
	 * Gallery selection limit; optPictures clamps it to 1..5, and a failed parse keeps the
	 * previous value before the clamp.
	 */
	private int maxNum = 5;
	/**
	 * Picture-source dialog, built once on first use and shown again by later optPictures calls.
	 */
	private SelectPictureDialog spd;
	/**
	 * Set by checkLogon for passport URLs that carry both authCode and appCode. The next
	 * onOverrideUrlLoading call reads the login cookies once and then clears the flag.
	 */
	private boolean isWebLogin = false;
	private static final String KEY_CIRCLE_RANGE = "circle_range";
	/**
	 * Hosting activity captured in pluginInitialize; it stays null until then.
	 */
	Activity activity;
	private int maxTrasnsPassport = 1;// 最多允许处理passport转跳的次数
	/**
	 * With maxTrasnsPassport at 1 and an ids_r_me cookie present, checkLogon lets the first
	 * passport URL load and increments this to 1, so the second passport URL is treated as needing
	 * login. onDestroy resets it.
	 */
	private int transCount = 0;// 记录passport转跳的次数
	/**
	 * Caches the host activity from the web-view interface. execute and its helpers dereference
	 * activity, so this must run before any action arrives.
	 */
	@Override
	public void pluginInitialize() {
		activity = mWebviewInterface.getActivity();
	}

	/**
	 * Matches the action string from JavaScript against a chain of names and returns whether it
	 * was recognised. Many synchronous actions answer with an empty success. Asynchronous ones
	 * answer later through a stored callback: scanCode with true, openContact, shaking, picture
	 * choice, QR read and contacts. Several UI actions, such as setTitle and stopShaking, never
	 * answer at all.
	 */
	@Override
	public boolean execute(String action, Args args, CallbackContext callbackContext) throws JSONException {
		if ("getClientInfo".equals(action)) {
			callbackContext.success(getClientInfo().toString());
			return true;
		} else if ("getIdentifier".equals(action)) {
			callbackContext.success(getIdentifier().toString());
			return true;
		} else if ("showTip".equals(action)) {
			showTip(args.optString(0));
			callbackContext.success("");
			return true;
		} else if ("enableLoading".equals(action)) {
			enableLoading(args.optString(0));
			callbackContext.success("");
			return true;
		} else if ("copyToClipBoard".equals(action)) {
			copyToClipBoard(args.optString(0));
			callbackContext.success("");
			return true;
		} else if ("pageRouter".equals(action)) {
			pageRouter(args.optString(0));
			callbackContext.success("");
			return true;
		} else if ("scanCode".equals(action)) {
			// With true the scanner returns its code to this callback through onActivityResult.
			// With false the scanner is only opened, and callbackContext is never answered.
			scanCode(args.optBoolean(0), callbackContext);
			return true;
		} else if ("gotoCustom".equals(action)) {
			gotoCustom(args.optString(0), args.optString(1));
			callbackContext.success("");
			return true;
		} else if ("goB2CCustom".equals(action)) {
			goB2CCustom(args.optString(0), args.optString(1), args.optString(2), args.optString(3));
			callbackContext.success("");
			return true;
		} else if ("closeWapPage".equals(action)) {
			// finishSelf closes the host page. The empty success below is sent even when there is
			// no plugin interface.
			if (mPluginInterface != null) {
				mPluginInterface.finishSelf();
			}
			callbackContext.success("");
			return true;
		} else if ("shaking".equals(action)) {
			toShaking(callbackContext);
			return true;
		} else if ("stopShaking".equals(action)) {
			stopShaking();
			return true;
		} else if ("optPictures".equals(action)) {
			// Both picture actions share optPictures; the third argument is the selection cap, "5"
			// for several pictures and "1" for a single picture.
			optPictures(args.optString(0), callbackContext, "5");
			return true;
		} else if ("optOnePicture".equals(action)) {
			optPictures(args.optString(0), callbackContext, "1");
			return true;
		} else if ("setSNSATitle".equalsIgnoreCase(action)) {
			// Matched case-insensitively, unlike the other action names.
			String titleMsg = args.optString(0);
			if (mPluginInterface != null)
				mPluginInterface.setSATitle(titleMsg);
			return true;
		} else if ("openContact".equals(action)) {
			// The callback is stored before the permission check so that the contact picker
			// result, or a cancel from the consent dialog in openContact, can reach it later.
			mCallbackContext = callbackContext;
			SNPermissionHelper snPermissionHelper = new SNPermissionHelper(activity);
			try {
				snPermissionHelper.startCheckPermission(new String[]{Manifest.permission.READ_CONTACTS}
					, 10000, new SNPermissionCallBack() {
						@Override
						public void onPermissionResult(List<PermissionResultModel> list) {
							// The contact flow starts only when every requested permission is
							// granted; on refusal JavaScript gets no reply.
							if (!PermissionGrantUtil.isAllGranted(list)) {
								return;
							}
							openContact();
						}
						@Override
						public void onDialogAgreeResult(boolean agree) {
							// Declining the explanation dialog only shows a toast; the pending
							// callback is left unanswered.
							if (!agree) {
								SuningToaster.showMessage(activity, R.string.permission_contacts_ungranted);
							}
						}
					});
			} catch (Exception e) {
				if(SuningLog.logEnabled) {
					SuningLog.e(TAG, e.getMessage());
				}
			}
			return true;
		} else if ("showRightButtons".equals(action)) {
			showRightButtons(args.optString(0));
			callbackContext.success("");
			return true;
		} else if ("showRightButtonsNew".equals(action)) {
			showRightButtonsNew(args.optString(0));
			callbackContext.success("");
			return true;
		} else if ("setTitle".equals(action)) {
			// setTitle and enableTitleShow post their work to the main thread and never call back
			// to JavaScript.
			setTitle(args.optString(0));
			return true;
		} else if ("enableTitleShow".equals(action) || "hideTitle".equals(action)) {
			enableTitleShow(args.optBoolean(0));
			return true;
		} else if ("enablePullRefresh".equals(action)) {
			enablePullRefresh(args.optBoolean(0));
			return true;
		} else if ("addDesktopShortcut".equals(action)) {
			addDesktopShortcut(args.optString(0), args.optString(1), args.optString(2));
			return true;
		} else if ("dialNumber".equals(action)) {
			// Dials only when the first argument is non-empty. callPhone opens the dialer with the
			// number filled in rather than placing the call.
			if (args.optString(0) != null) {
				String phoneNum = args.optString(0);
				if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() > 0)
					callPhone(phoneNum);
			}
			return true;
		} else if ("savePicture".equals(action)) {
			// Captured as final so the permission callback, which may run much later, still saves
			// the picture this call asked for.
			final String savePicUrl = args.optString(0);
			SNPermissionHelper snPermissionHelper = new SNPermissionHelper(activity);
			try {
				snPermissionHelper.startCheckPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
					, 10000, new SNPermissionCallBack() {
						@Override
						public void onPermissionResult(List<PermissionResultModel> list) {
							if (!PermissionGrantUtil.isAllGranted(list)) {
								return;
							}
							savePicture(savePicUrl);
						}
						@Override
						public void onDialogAgreeResult(boolean agree) {
							if (!agree) {
								SuningToaster.showMessage(activity, R.string.act_webview_permision_save_pic);
							}
						}
					});
			} catch (Exception e) {
				if(SuningLog.logEnabled) {
					SuningLog.e(TAG, e.getMessage());
				}
			}
			return true;
		} else if ("ticketEncrypt".equals(action)) { // 给h5一个加密函数
			// Replies with a JSON object holding destStr, the MD5 string EncryptUtil returns for
			// the ticket with a fixed suffix appended.
			ticketEncrypt(args.optString(0), callbackContext);
			return true;
		} else if ("openNotifySetting".equals(action)) {
			openSysNotifySetting();
			return true;
		} else if ("checkAppNofityStatus".equals(action)) {
			checkAppNofityStatus(callbackContext);
			return true;
		} else if ("memberInfo".equals(action)) {
			// MemberBasicInfoJSTask is given the callback and answers it itself when its request
			// finishes.
			requestBaseInfo(callbackContext);
			return true;
		} else if ("addNotice".equals(action)) {
			// The empty success is sent as soon as the alarm is registered, not when the reminder
			// fires.
			addNotice(args.optString(0), args.optString(1), args.optString(2), args.optString(3), args.optString(4));
			callbackContext.success("");
			return true;
		} else if ("setNativeClickNo".equals(action)) {
			StatisticsTools.setClickEvent(args.optString(0));
			return true;
		} else if ("getHumanMachine".equals(action)) {
			// Uses the OTHER scene; humanMachineData lets the page pick the scene by number
			// instead.
			String mmParams = MMUtils.getMMParam(activity, Collector.SCENE.OTHER);
			callbackContext.success(mmParams);
			return true;
		} else if ("getDeviceToken".equals(action)) {// 获取odin
			callbackContext.success(OdinManager.getOdin(activity));
			return true;
		} else if ("getNewDeviceIdentifier".equals(action)) {
			callbackContext.success(DeviceFpManager.getToken());
			return true;
		} else if ("callCustomBlock".equals(action)) {
			String methodName = args.optString(0);
			if (mPluginInterface != null) {
				mPluginInterface.callCustomBlock(methodName);
			}
			return true;
		} else if ("sellSourceForH5".equals(action)) {
			sellSourceForH5(args.optString(0));
			return true;
		} else if ("needWebViewScreenRotation".equals(action)) {
			changeScreen(args.optString(0));
			return true;
		} else if ("isSurportWebGL".equals(action)) {// 是否支持webGL
			// Converted to 1 or 0 because setSurportWebGL takes an int. The listener is told first
			// and receives the boolean back from that int.
			int webGLStatus = args.optBoolean(0) ? 1 : 0;
			if (webView.getWebGLStatusListener() != null) {
				webView.getWebGLStatusListener().surportWebGL(webGLStatus == 1);
			}
			webView.setSurportWebGL(webGLStatus);
			return true;
		} else if ("setNewPageTitle".equals(action)) {
			final String statisticData = args.optString(0);
			// Checked again inside the runnable because the activity may finish between this call
			// and the post running.
			WebViewUIUtil.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (activity != null && !activity.isFinishing() && activity instanceof WebViewActivity) {
						((WebViewActivity) activity).setNewStatisticData(statisticData);
					}
				}
			});
			return true;
		} else if ("showPushDialog".equals(action)) {
			HomeRemindHelper.showRemindDialog(activity);
			return true;
		} else if ("showRightShopCarBtn".equals(action)) {// 右上角购物车按钮
			if (args != null) {
				showRightShopCart(args.optString(0));
			}
			return true;
		} else if ("gotoAppDetailSetting".equals(action)) {
			if (activity != null) {
				// Opens the general system settings screen through ACTION_SETTINGS; no reply is
				// sent.
				Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
				activity.startActivity(intent);
			}
			return true;
		} else if ("getContactInfo".equals(action)) {
			if (activity != null) {
				getContactInfo();
			}
			return true;
		} else if ("goToScanBarCode".equals(action)) {
			goToScanBarCode(callbackContext);
			return true;
		} else if ("disallowIntercept".equals(action)) {
			//禁止事件的拦截
			if (args != null) {
				// Posts a SlideConflictEvent carrying the page's boolean to the application event
				// bus; JavaScript gets no reply.
				SuningApplication.getInstance().postEvent(new SlideConflictEvent(args.optBoolean(0)));
			}
			return true;
		} else if ("playH5Video".equals(action)) {
			//h5 通知 native 播放完毕
			SuningLog.e(TAG, "playH5Video playH5Video");
			if (args != null && !TextUtils.isEmpty(args.optString(0))) {
				// The argument is the name of a JavaScript function that playH5Video later calls
				// with no arguments.
				playH5Video(args.optString(0));
			}
			return true;
		} else if ("goToWithdraw".equals(action)) {
			//提现页面
			ModuleEbuy.pageRouter(activity, 0, 1260, new Bundle());
			return true;
		} else if ("goToRedPacketList".equals(action)) {
			//红包列表页面
			ModuleEbuy.pageRouter(activity, 0, 1259, new Bundle());
			return true;
		} else if ("webViewIsTop".equals(action)) {
			//是否禁止左划事件
			if (args != null) {
				// Same pattern as disallowIntercept: the page's boolean travels in a
				// WebViewOnTopEvent and nothing is sent back.
				SuningApplication.getInstance().postEvent(new WebViewOnTopEvent(args.optBoolean(0)));
			}
			return true;
		} else if ("invokeYunXin".equals(action)) {
			//呼起云信客服回调
			invokeYunXin(args);
			return true;
		} else if ("backToHomeA".equals(action)) {
			if (activity != null && !activity.isFinishing()) {
				// Runs on the UI thread and only while the activity is alive, so a back press is
				// never simulated on a page that is already finishing.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (mPluginInterface != null) {
							mPluginInterface.onWebviewBackKeyPressed();
						}
					}
				});
			}
			return true;
		} else if ("showRightShareBtn".equals(action)) {
			//h5 页面显示分享
			if (args != null) {
				SuningLog.e("showRightShareBtn");
				showRightShareBtn(args.optString(0));
			}
			return true;
		} else if ("callGetLastDeepLinkUrl".equals(action)) {
			//主动向h5 传递 上次app启动的时候的拉起单页面的参数方法
			callbackContext.success(TextUtils.isEmpty(InitialActivity.openAppUrl) ? "" : InitialActivity.openAppUrl);
			InitialActivity.openAppUrl = "";
			return true;
		} else if ("pppaysuccess".equals(action)) {
			//支付成功 二次通知
			ppPaySuccessNotice();
			return true;
		} else if ("enableTranslucentBar".equals(action)) {
			//设置沉浸式状态栏
			if (activity != null && activity instanceof WebViewActivity && args != null) {
		        // Read before posting so the runnable applies the value that came with this call.
		        final boolean enableTranslucentBar = args.optBoolean(0);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						((WebViewActivity) activity).enableTranslucentBar(enableTranslucentBar);
					}
				});
			}
			return true;
		} else if ("readQRCodeFromPic".equals(action)) {
			//识别二维码
			mCallbackContext = callbackContext;
			readQrCodeFromPic(args);
			return true;
		} else if ("getAllContacts".equals(action)) {
			//获取所有联系人
			getAllContacts(callbackContext);
			return true;
		} else if ("humanMachineData".equals(action)) {
			//点击验证
			if (args != null) {
				// PluginWebUtil.getSceneType maps the integer scene code. With null args no reply
				// is sent.
				int sceneType = args.optInt(0);
				String mmParams = MMUtils.getMMParam(activity, PluginWebUtil.getSceneType(sceneType));
				callbackContext.success(mmParams);
			}
			return true;
		} else if ("checkHasPermission".equals(action)) {
			if (args != null) {
				String permission = args.optString(0);
				boolean hasPermission = PluginWebUtil.checkHasPermission(activity, permission);
				// The answer is the string "1" or "0", not a boolean.
				callbackContext.success(hasPermission ? "1" : "0");
			}
			return true;
		} else if ("openMap".equals(action)) {
			if (args != null) {
				double latitude = args.optDouble(0);
				double longitude = args.optDouble(1);
				PluginWebUtil.showRouteDialog(activity, latitude, longitude, -1, "");
			}
			return true;
		} else if ("getStatusBarHeight".equals(action)) {
			callbackContext.success(PluginWebUtil.getStatusBarHeight(activity));
			return true;
		} else if ("changeStatusBarStyle".equals(action)) {
			//设置状态栏样式
			if (activity != null && activity instanceof WebViewActivity) {
				final int barStyle = args.optInt(0);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						((WebViewActivity) activity).changeStatusBarStyle(barStyle);
					}
				});
			}
			return true;
		} else if ("setNavFollowInfo".equals(action)) {
			//导航栏设置关注信息
			if (activity != null && activity instanceof WebViewActivity) {
				try {
					String title = args.optString(0);
					// These flags arrive as strings and are true only for exactly "1"; "true", "0"
					// or an empty string all read as false.
					boolean showFollowBtn = "1".equals(args.optString(1));
					boolean followStatus = "1".equals(args.optString(2));
					boolean followApiStatus = "1".equals(args.optString(3));
					String tip = args.optString(4);
					((WebViewActivity) activity).setNavFollowInfo(title, showFollowBtn, followStatus, followApiStatus, tip);
				} catch (Exception e) {
					SuningLog.e(TAG, e.getMessage());
				}
			}
			return true;
		} else if ("setNavFollowTipHidden".equals(action)) {
			//导航栏设置关注头部banner条是否隐藏
			if (activity != null && activity instanceof WebViewActivity) {
				try {
					boolean hidden = "1".equals(args.optString(0));
					((WebViewActivity) activity).setNavFollowTipHidden(hidden);
				} catch (Exception e) {
					SuningLog.e(TAG, e.getMessage());
				}
			}
			return true;
		} else if ("setNavFollowBtnStatus".equals(action)) {
			//导航栏设置关注按钮状态
			if (activity != null && activity instanceof WebViewActivity) {
				try {
					boolean visible = "1".equals(args.optString(0));
					boolean status = "1".equals(args.optString(1));
					((WebViewActivity) activity).setNavFollowBtnStatus(visible, status);
				} catch (Exception e) {
					SuningLog.e(TAG, e.getMessage());
				}
			}
			return true;
		} else if ("openPhoneSettings".equals(action)) {
			//跳转系统设置页面
			if (activity != null) {
				PhoneSettingUtil.openPhoneSettings(activity);
			}
			return true;
		} else if ("isHideMoreChannelRecommend".equals(action)) {
			//设置是否隐藏更多频道推荐
			if (activity != null && activity instanceof WebViewActivity && args != null) {
				((WebViewActivity) activity).setIsHideHeadAttention("1".equals(args.optString(0)));
			}
			return true;
		} else if ("showRightSearchBtn".equals(action)) {
			if (args != null) {
				showRightSearchBtn(args.optString(0));
			}
			return true;
		} else if ("setScreenShortShareInfo".equals(action)) {
			if (args != null) {
				setScreenShortShareInfo(args.optString(0));
			}
			return true;
		} else if ("openUrlWithSystemBrowser".equals(action)) {
			//需要用系统浏览器打开的链接
			if (args != null) {
				openUrlWithSystemBrowser(args.optString(0), callbackContext);
			}
			return true;
		} else if ("getOneHourShopData".equals(action)) {
			if (activity != null && !activity.isFinishing()) {
				// Replies only while the activity is alive; otherwise the callback is left
				// unanswered.
				callbackContext.success(ShopPointHelper.getLocalShopOneHourJson(activity));
			}
			return true;
		} else {
			// Unknown actions get an empty error reply, and false tells the plugin framework the
			// action was not handled.
			callbackContext.error("");
			return false;
		}
	}

	private void changeScreen(String mode) {
	}

	/**
	 * 是否使用系统浏览器打开
	 *
	 * @param url
	 * @param callbackContext
	 */
	private void openUrlWithSystemBrowser(final String url, final CallbackContext callbackContext) {
		if (activity == null || activity.isFinishing() || !(activity instanceof WebViewActivity)) {
			return;
		}
		String clickToBrowser = SuningSP.getInstance().getPreferencesVal("key_sp_click_to_browser", "");
		if (TextUtils.isEmpty(clickToBrowser)) {
			if (callbackContext != null) {
				callbackContext.error("");
			}
			BusyStatistic.fail(activity.getString(R.string.baseapi_open_browser_1), WebViewActivity.class.getName(), url, activity.getString(R.string.baseapi_open_browser_2), activity.getString(R.string.baseapi_open_browser_3), null);
			return;
		}
		// split takes a regular expression, so "?" is escaped. Only the first piece is kept, so a
		// fragment that appears only in the query string never matches.
		String realUrl = url.contains("?") ? url.split("\\?")[0] : url;
		boolean isNeedToBrowser = false;
		String[] split = clickToBrowser.split(";");
		for (String s : split) {
			// Empty pieces from doubled or trailing ";" are skipped, because any URL contains the
			// empty string and would match.
			if (!TextUtils.isEmpty(s) && realUrl.contains(s)) {
				isNeedToBrowser = true;
				break;
			}
		}
		if (!isNeedToBrowser) {
			if (callbackContext != null) {
				callbackContext.error("");
			}
			BusyStatistic.fail(activity.getString(R.string.baseapi_open_browser_1), WebViewActivity.class.getName(), url, activity.getString(R.string.baseapi_open_browser_2), activity.getString(R.string.baseapi_open_browser_3), null);
			return;
		}
		// The dialog is built on the UI thread, and the reply waits until the user presses a
		// button.
		WebViewUIUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				((WebViewActivity) activity).displayDialog("",
					activity.getString(R.string.baseapi_open_browser_msg),
					activity.getString(R.string.baseapi_open_browser_cancle), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Cancel records click "2" and answers with an error, so the page
							// knows the browser was not opened.
							setSNPMClick("2");//点击统计
							new Thread(new Runnable() {
								@Override
								public void run() {
									if (callbackContext != null) {
										callbackContext.error("");
									}
								}
							}).start();
						}
					}, activity.getString(R.string.baseapi_open_browser_ok), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							setSNPMClick("1");//点击统计
							// Confirm records click "1" and opens the original url, query
							// included, with an ACTION_VIEW intent, then answers success.
							Uri uri = Uri.parse(url);
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							activity.startActivity(intent);
							new Thread(new Runnable() {
								@Override
								public void run() {
									if (callbackContext != null) {
										callbackContext.success("");
									}
								}
							}).start();
						}
					});
			}
		});
	}

	/**
	 * 点击统计
	 */
	private void setSNPMClick(String modId) {
		// Joins a fixed page-and-module prefix with modId using "$@$", giving three fields to
		// match the three keys passed to setCustomEvent. openUrlWithSystemBrowser passes "1" for
		// confirm and "2" for cancel.
		String eleId = "aL11dtaaaA$@$06qw506$@$" + modId;
		StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid", eleId);
		SuningLog.e("----SNPM---Click---->> " + eleId);
	}

	/**
	 * 是否显示右上角搜索按钮
	 */
	private void showRightSearchBtn(final String isShow) {
		// The string flag goes to the activity unchanged. Nothing happens unless the host is a
		// WebViewActivity that is not finishing.
		if (activity == null || activity.isFinishing() || !(activity instanceof WebViewActivity)) {
			return;
		}
		WebViewUIUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				((WebViewActivity) activity).showRightSearchBtn(isShow);
			}
		});
	}

	/**
	 * 获取所有联系人
	 */
	private void getAllContacts(final CallbackContext callbackContext) {
		// Asks for READ_CONTACTS and, once every permission is granted, replies with whatever
		// ContactUtil.getAllContacts returns for the activity. On refusal only the toast is shown
		// and the callback stays unanswered.
		SNPermissionHelper snPermissionHelper = new SNPermissionHelper(activity);
		try {
			snPermissionHelper.startCheckPermission(new String[]{Manifest.permission.READ_CONTACTS}
				, 10000, new SNPermissionCallBack() {
					@Override
					public void onPermissionResult(List<PermissionResultModel> list) {
						if (!PermissionGrantUtil.isAllGranted(list)) {
							return;
						}
						if (callbackContext != null) {
							callbackContext.success(ContactUtil.getAllContacts(activity));
						}
					}
					@Override
					public void onDialogAgreeResult(boolean agree) {
						if (!agree) {
							SuningToaster.showMessage(activity, R.string.permission_contacts_ungranted);
						}
					}
				});
		} catch (Exception e) {
			if(SuningLog.logEnabled) {
				SuningLog.e(TAG, e.getMessage());
			}
		}
	}

	/**
	 * 识别图片中的二维码
	 *
	 * @param args
	 */
	private void readQrCodeFromPic(Args args) {
		// Decodes the first argument as a Base64 image and sends it to QRCodeReadService. The
		// decoded text goes to mCallbackContext, which execute set just before this call. Empty
		// input and decoding exceptions produce no reply.
		if (args == null) {
			return;
		}
		SuningLog.e(TAG, args.toString());
		try {
			String base64 = args.optString(0);
			if (!TextUtils.isEmpty(base64)) {
				byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
				Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
				QRCodeReadService.getInstance().startReadQrcode(bmp, new QRCodeReadService.OnQrcodeCallback() {
					@Override
					public void onQrcodeResult(String result) {
						if (mCallbackContext != null) {
							mCallbackContext.success(result);
						}
					}
				});
			}
		} catch (Exception e) {
			SuningLog.e(e.getMessage());
		}
	}

	/**
	 * 呼起云信相关客服
	 */
	private void invokeYunXin(Args args) {
		// The same three extras, id, type and value, go back by either of two routes. Inside a
		// WebViewActivity or WebViewFloatActivity they become the activity result for the screen
		// that opened it. Otherwise they go to the BusyWebView callback, and only while that web
		// view is not destroyed.
		if (args == null) {
			return;
		}
		if (activity instanceof WebViewActivity || activity instanceof WebViewFloatActivity) {
			Intent intent = new Intent();
			intent.putExtra("id", args.optString(0));
			intent.putExtra("type", args.optString(1));
			intent.putExtra("value", args.optString(2));
			activity.setResult(Activity.RESULT_OK, intent);
		} else {
			//如果是webview, 通知JS
			if (webView != null && !webView.hasDestroyed() && webView instanceof BusyWebView) {
				Intent intent = new Intent();
				intent.putExtra("id", args.optString(0));
				intent.putExtra("type", args.optString(1));
				intent.putExtra("value", args.optString(2));
				((BusyWebView) webView).invokeYunXinCallBack(intent);
			}
		}
	}

	/**
	 * 广播支付成功通知
	 */
	private void ppPaySuccessNotice() {
		// Sends an implicit broadcast with PP_PAY_ACTION and no extras, so receivers learn only
		// that the event happened.
		Intent intent = new Intent();
		intent.setAction(PP_PAY_ACTION);
		activity.sendBroadcast(intent);
	}

	/**
	 * 分享按钮
	 *
	 * @param isShowShare "1"/0
	 */
	private void showRightShareBtn(final String isShowShare) {
		// The string flag goes straight to the activity on the UI thread; the call is ignored
		// outside a WebViewActivity.
		if (activity == null || !(activity instanceof WebViewActivity)) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				((WebViewActivity) activity).showRightShareBtn(isShowShare);
			}
		});
	}

	/**
	 * 通知 h5 当前播放完毕
	 *
	 * @param methodName 方法
	 */
	private void playH5Video(final String methodName) {
		// Builds a javascript: URL from the page-supplied function name; for the name "done" the
		// web view loads "javascript:done()". The call is skipped if the web view has been
		// destroyed by the time the runnable runs.
		if (activity == null || activity.isFinishing()) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (webView != null && !webView.hasDestroyed()) {
					webView.loadUrl("javascript:" + methodName + "()");
				}
			}
		});
	}

	/**
	 * h5 页面显示购物车
	 *
	 * @param isShowCart
	 */
	private void showRightShopCart(final String isShowCart) {
		// Same pattern as showRightShareBtn, driving the cart button instead.
		if (activity == null || !(activity instanceof WebViewActivity)) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				((WebViewActivity) activity).showRightCartBtn(isShowCart);
			}
		});
	}

	/**
	 * 添加通知
	 *
	 * @param title     标题
	 * @param content   通知主体
	 * @param targetUrl 跳转路径
	 * @param dateStr   开始时间 格式：yyyy-MM-dd HH:mm:ss
	 * @param delaySec  未开始时，延迟通知的时长 秒Long.parseLong()
	 */
	private void addNotice(String title, String content, String targetUrl, String dateStr, String delaySec) {
		// Schedules a broadcast of "baseApi_add_notice" carrying title, content and targetUrl at
		// the start time plus the delay. If dateStr is null or does not parse, the start falls
		// back to now. If delaySec is not a number, the five-minute default stays. So delaySec
		// "30" with a bad date fires about 30000 ms from now.
		Intent i = new Intent("baseApi_add_notice");
		i.putExtra("title", title);
		i.putExtra("content", content);
		i.putExtra("targetUrl", targetUrl);
		long when = System.currentTimeMillis();// 默认发起时间为现在
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			when = sdf.parse(dateStr).getTime(); // 发起时间
		} catch (Exception e) {
			SuningLog.e(this, e);
		}
		long delay = 5 * 60 * 1000;// 默认延迟5分钟
		try {
			delay = Long.parseLong(delaySec) * 1000;
		} catch (NumberFormatException e) {
			SuningLog.e(this, e);
		}
		// The truncated current time serves as the request code, so each reminder gets its own
		// PendingIntent and FLAG_UPDATE_CURRENT does not overwrite an earlier one.
		PendingIntent pi = PendingIntent.getBroadcast(activity, (int) System.currentTimeMillis(), i, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) activity.getSystemService(Activity.ALARM_SERVICE);
		// RTC_WAKEUP takes wall-clock milliseconds, which matches both the parsed date and
		// currentTimeMillis.
		am.set(AlarmManager.RTC_WAKEUP, when + delay, pi);
	}

	/**
	 * Downloads or decodes the image on a worker thread and inserts it into the MediaStore images
	 * collection. Progress is reported as messages 700 (start), 701 (saved) and 702 (failed) to a
	 * main-looper handler, because toasts have to be shown from the main thread.
	 */
	private void savePicture(final String picUrl) {
		final Handler savePicHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 700:
					SuningToaster.showMessage(activity.getApplicationContext(), R.string.baseapi_save_pic_start);
					break;
				case 701:
					SuningToaster.showMessage(activity.getApplicationContext(), R.string.baseapi_save_pic_success);
					break;
				case 702:
					SuningToaster.showMessage(activity.getApplicationContext(), R.string.baseapi_save_pic_failed);
					break;
				default:
					break;
				}
			}
		};

		new Thread() {
			@Override
			public void run() {
				savePicHandler.sendEmptyMessage(700);
				// getBitMapFromUrl may do network work, which is why this runs on the worker
				// thread rather than the caller's.
				Bitmap bitmap = getBitMapFromUrl(picUrl);
				if (bitmap != null) {
					try {
						MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, "title", "description");
						activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
								Uri.fromFile(new File("/sdcard/Boohee/image.jpg"))));
						savePicHandler.sendEmptyMessage(701);
					} catch (Exception e) {
						savePicHandler.sendEmptyMessage(702);
					} finally {
						// Recycled in finally so the bitmap memory is released whether or not the
						// insert succeeded.
						bitmap.recycle();
					}
				} else {
					savePicHandler.sendEmptyMessage(702);
				}
			}
		}.start();
	}

	/**
	 * Returns null for an empty URL. "data:image" URLs are decoded in memory; any other URL is
	 * loaded through BitmapUtils.
	 */
	private Bitmap getBitMapFromUrl(String url) {
		if (TextUtils.isEmpty(url))
			return null;
		if (url.startsWith("data:image")) {// base64 转 bitmap
			return base64ToBitmap(url);
		} else {
			return new BitmapUtils().loadBitmaoFromUrl(url);
		}
	}

	/**
	 * base64 转 bitmap
	 * @param base64String
	 * @return
	 */
	private Bitmap base64ToBitmap(String base64String) {
		// Decodes everything after "base64,"; for "data:image/png;base64,AAAA" only "AAAA" goes to
		// the decoder. Any decoding exception is logged, and the result is null.
		Bitmap bitmap = null;
		try {
			String base64 = base64String.substring(base64String.indexOf("base64,") + 7, base64String.length());
			byte[] bitmapArray = Base64.decode(base64, Base64.DEFAULT);
			bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
		} catch (Exception e) {
			SuningLog.e(e.getMessage());
		}
		return bitmap;
	}

	/**
	 * Falls back to the app name when the page gives no name. The URL and the route code travel as
	 * extras to CreateShortcutUtil.
	 */
	private void addDesktopShortcut(String name, String redirectUrl, String push) {
		Intent shortcut = new Intent();
		shortcut.putExtra("shortcut_name", TextUtils.isEmpty(name) ? activity.getString(R.string.app_name) : name);
		shortcut.putExtra("shortcut_url", redirectUrl);
		shortcut.putExtra("shortcut_routeCode", push);
		CreateShortcutUtil.createShortCut(activity, shortcut);
	}

	/**
	 * When logged out, this stores the arguments, sets flag and opens login. A successful login
	 * (result 1) on a live activity calls gotoCustom again with the stored values, and this time
	 * the logged-in branch runs. Hosts that are not a SuningBaseActivity get no login screen and
	 * no consult.
	 */
	public void gotoCustom(String parameters1, String parameters2) {
		boolean isLogin = ((SNApplication) activity.getApplicationContext()).getUserService().isLogin();
		if (!isLogin) {
			flag = WILL_TO_CUSTOM;
			this.parameters1 = parameters1;
			this.parameters2 = parameters2;
			if (activity instanceof SuningBaseActivity) {
				((SuningBaseActivity) activity).gotoLogin(new LoginListener() {
					public void onLoginResult(int result) {
						if (result == 1) {
							if (activity.isFinishing()) {
								return;
							}
							if (WILL_TO_CUSTOM == flag) {
								gotoCustom(BaseApi.this.parameters1, BaseApi.this.parameters2);
							}
						}
					}
				});
			}
		} else {
			// An empty shop code means no consult screen is opened.
			if (!TextUtils.isEmpty(parameters1)) {
				if (parameters1.length() == 8) {
					// Eight-character shop codes are padded to ten with a leading "00", so
					// "12345678" becomes "0012345678"; codes of any other length pass unchanged.
					parameters1 = new StringBuffer("00").append(parameters1).toString();
				}
				ShopConsultInfo shopConsultInfo = new ShopConsultInfo();
				shopConsultInfo.shopCode = parameters1;
				shopConsultInfo.isCStore = true;
				shopConsultInfo.shopName = parameters2;
				shopConsultInfo.comeFromPage = ConsultRouter.wapCustomType;
				ConsultRouter.openShopConsult(activity, shopConsultInfo);
			}
		}
	}

	/**
	 * Maps the page's arguments onto ProductConsultInfo as given: the second argument is stored as
	 * skuId and the fourth as gId.
	 */
	private void goB2CCustom(String productCode, String vendorId, String productName, String productPrice) {
		ProductConsultInfo productConsultInfo = new ProductConsultInfo();
		productConsultInfo.productCode = productCode;
		productConsultInfo.productName = productName;
		productConsultInfo.skuId = vendorId;
		productConsultInfo.comeFromPage = ConsultRouter.wapCustomType;
		productConsultInfo.gId = productPrice;
		ConsultRouter.openProductConsult(activity, productConsultInfo);
	}

	/**
	 * Builds a JSON object of app, location, cart, user, device and network details. Location
	 * values come from preferences with a fixed city code and a resource string as fallbacks.
	 * density is height*width, for example "1920*1080". If any call throws, filling stops and the
	 * fields added so far are returned.
	 */
	@SuppressWarnings("unchecked")
	public JSONObject getClientInfo() {
		DeviceInfoService deviceInfoService = SuningApplication.getInstance().getDeviceInfoService();
		UserService userService = SuningApplication.getInstance().getUserService();
		NetConnectService netConnectService = SuningApplication.getInstance().getNetConnectService();
		JSONObject object = new JSONObject();
		try {
			object.put("versionCode", deviceInfoService.versionCode + "");
			object.put("version", deviceInfoService.versionName);
			object.put("cityCode", SuningSP.getInstance().getPreferencesVal("cityCode", "9173"));
			object.put("cityName", SuningSP.getInstance().getPreferencesVal("city", activity.getString(R.string.goods_detail_send_city)));
			object.put("gpsCityCode", SuningSP.getInstance().getPreferencesVal("gpsCityCode", "9173"));
			object.put("gpsCity", SuningSP.getInstance().getPreferencesVal("gpsCity", activity.getString(R.string.goods_detail_send_city)));
			object.put("shopCartQuantity", ((TransactionService)SuningApplication.getInstance().getService("shop_cart")).getCartNum());
			object.put("imei", deviceInfoService.getDeviceId(com.mivaro.mobile.module.Module.getApplication()));
			object.put("channelId", deviceInfoService.channelID);
			object.put("preChannelID", deviceInfoService.preChannelID);
			object.put("custNum", userService.getUserInfo() != null ? userService.getUserInfo().custNum : "");
			object.put("density", deviceInfoService.getScreenHeight(activity) + "*" + deviceInfoService.getScreenWidth(activity));
			object.put("provinceCode", SuningApplication.getInstance().getLocationService().getProvinceB2CCode());
			object.put("provinceName", SuningApplication.getInstance().getLocationService().getProvinceName());
			object.put("imsi", DeviceInfoService.getTelphoneIMSI(activity));
			object.put("phoneNum", deviceInfoService.getPhoneNumber());
			object.put("isRoot", deviceInfoService.isRootSystem() ? "1" : "0");
			object.put("networkType", netConnectService.getMobileNetType());
			object.put("wifiName", netConnectService.getWifiSSID());
			object.put("macAddr", netConnectService.getMacAddress());
			object.put("phoneBrand", Build.MODEL);
			object.put("contactAllowed", WebViewFunctionUtils.isContactPermissionGranted(activity));
		} catch (Exception e) {
			SuningLog.e("JSONException", e);
		}
		return object;
	}

	/**
	 * Builds the plain text "appVersion=<code>&mobileLicense=<PBE-encoded
	 * deviceId>&channel=0&timstamp=<current ms>". It then AES-encrypts that text with EncrypAES,
	 * Base64-encodes the bytes and returns them under "data". If any step throws, the returned
	 * object is empty.
	 */
	public JSONObject getIdentifier() {
		DeviceInfoService deviceInfoService = SuningApplication.getInstance().getDeviceInfoService();
		StringBuilder builder = new StringBuilder();
		builder.append("appVersion=").append(deviceInfoService.versionCode + "")
				.append("&mobileLicense=");
		String deviceId = deviceInfoService.deviceId;
		JSONObject object = new JSONObject();
		try {
			String mobileLicense = PBECoder.encode("YOUR_PBE_PASSWORD", deviceId);
			String mobileLicenseJava2c = PBECoderJava2c.encode("YOUR_PBE_PASSWORD", deviceId);
			SuningLog.e("getIdentifier", "mobileLicense = " + mobileLicense);
			SuningLog.e("getIdentifier", "mobileLicenseJava2c = " + mobileLicenseJava2c);
			builder.append(mobileLicense).append("&channel=0").append("&timstamp=")
					.append(System.currentTimeMillis());
			byte[] bitstr = EncrypAES.getInstance().Encrytor(builder.toString());
			String encoded = new String(org.apache.commons.codec.binary.Base64.encodeBase64(bitstr));
			object.put("data", encoded);
		} catch (Exception e) {
			SuningLog.e("JSONException", e.getMessage());
		}
		return object;
	}

	public void showTip(String text) {
		SuningToaster.showMessage(activity, text);
	}

	/**
	 * The flag counts as true only for "true" in any letter case, so "1" or "yes" read as false.
	 * The web view's own loading flag is set on the calling thread, while the activity's loading
	 * view is switched on the main looper.
	 */
	public void enableLoading(final String flag) {
		// 由js控制loading
		if (webView instanceof BusyWebView) {
			final Boolean nloading = Boolean.valueOf(flag).booleanValue();
			((BusyWebView) webView).enableLoading(nloading);
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (activity != null) {
						if (!nloading) {
							if (activity instanceof SuningBaseActivity) {
								((SuningBaseActivity) activity).showLoadingView();
							}
						} else {
							if (activity instanceof SuningBaseActivity) {
								((SuningBaseActivity) activity).hideLoadingView();
							}
						}
					}
				}
			});
		}
	}

	/**
	 * From API 11 on, the content ClipboardManager is used; older releases use the text-only
	 * class. Surrounding whitespace is trimmed in both cases.
	 */
	@SuppressWarnings("deprecation")
	public void copyToClipBoard(String text) {
		Object clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE);
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			((ClipboardManager) clipboard).setText(text.trim());
		} else {
			((android.text.ClipboardManager) clipboard).setText(text.trim());
		}
	}

	/**
	 * URLs carrying adTypeCode 1013 or 1063 first merge the traceId cookie into the sale service,
	 * and then the URL goes to ModuleEbuy.getDirectionActivity with code 6.
	 */
	private void pageRouter(String redirectUrl) {
		// 添加交易三级来源
		if (!TextUtils.isEmpty(redirectUrl) && (redirectUrl.contains("adTypeCode=" + "1013") || redirectUrl.contains("adTypeCode=" + "1063"))) {
			setHigouTraceId();
		}
		if (redirectUrl.contains("adTypeCode=")) {
			ModuleEbuy.getDirectionActivity(activity, 6,  redirectUrl);
		} else {
			ModuleEbuy.getDirectionActivity(activity, 6,  redirectUrl);
		}
	}

	/**
	 * 添加三级来源标识
	 */
	private void setHigouTraceId() {
		// Reads the cookies for the web view's current URL, finds the traceId entry and
		// URL-decodes it. For example, "a=1; traceId=x%3Dy" yields "x=y". With no stored trace id
		// the new one is saved directly. Otherwise HiGouTraceIDTask combines the old and new ids,
		// and the id the server returns is saved on success.
		final SaleService saleService = SuningApplication.getInstance().getSaleService();
		String cookieStr = CookieManager.getInstance().getCookie(webView.getCurLoadUrl());
		if (cookieStr == null)
			return;
		String[] cookieInfos = cookieStr.split(";");
		String traceId = null;
		for (String cookie : cookieInfos) {
			String[] cookieInfo = cookie.split("=");
			// Names are trimmed because entries after the first keep the space that follows ";".
			if ("traceId".equals(cookieInfo[0].trim())) {
				traceId = cookieInfo[1];
				break;
			}
		}
		SuningLog.i("trace id", traceId);
		if (!TextUtils.isEmpty(traceId)) {
			final String decodedId = URLDecoder.decode(traceId);
			final String originalId = saleService.getTraceId();
			if (TextUtils.isEmpty(originalId)) {
				saleService.setTraceId(decodedId);
			} else {
				HiGouTraceIDTask traceIDTask = new HiGouTraceIDTask(originalId, decodedId);
				traceIDTask.setOnResultListener(new SuningNetTask.OnResultListener() {
					@Override
					public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
						if (result != null && result.isSuccess()) {
							String traceId = (String) result.getData();
							saleService.setTraceId(traceId);
						}
					}
				});
				traceIDTask.execute();
			}
		}
	}

	/**
	 * The extra tells CaptureActivity whether it was opened from the right button, which is also
	 * the only case whose result comes back to JavaScript.
	 */
	private void scanCode(boolean isFromRightBtn, CallbackContext callbackContext) {
		Intent intent = new Intent(activity, CaptureActivity.class);
		intent.putExtra("isFromShoppingCartCoppon", isFromRightBtn);
		if (isFromRightBtn) {
			mCallbackContext = callbackContext;
			mWebviewInterface.startActivityForResult(this, intent, REQUESTCODE_SCANCODE);
		} else {
			activity.startActivity(intent);
		}
	}

	// 扫描商品码
	private void goToScanBarCode(CallbackContext callbackContext) {
		// Always expects a result; onActivityResult answers the stored callback with the barCode
		// extra.
		Intent intent = new Intent(activity, BarcodeCaptureActivity.class);
		mCallbackContext = callbackContext;
		mWebviewInterface.startActivityForResult(this, intent, REQUESTCODE_SCANCODE2);
	}

	private void toShaking(CallbackContext callbackContext) {
		shakeForJS = new ShakeApiForJS(activity, callbackContext);
		shakeForJS.startShake();
	}

	private void stopShaking() {
		if (shakeForJS != null) {
			shakeForJS.stopShake();
		}
	}

	/**
	 * Stores the callback and the upload URL and sets the cap, for example "1" gives 1 and "9"
	 * falls back to 5. It then shows the source dialog, whose buttons are handled by lsnSelect.
	 */
	private void optPictures(String imgUploadUrl, CallbackContext callbackContext, String maxNumStr) {
		mCallbackContext = callbackContext;
		imgServerUrl = imgUploadUrl;
		try {
			maxNum = Integer.parseInt(maxNumStr);
		} catch (NumberFormatException e) {
			SuningLog.e(TAG, e.getMessage());
		}
		if (maxNum < 1 || maxNum > 5) {
			maxNum = 5;
		}
		if (spd == null) {
			spd = new SelectPictureDialog(activity, lsnSelect);
		}
		spd.show();
	}

	/**
	 * The task is created per call with parameter "1" and executed at once; it holds the callback
	 * until it answers.
	 */
	private void requestBaseInfo(CallbackContext callBack) {
		MemberBasicInfoJSTask task = new MemberBasicInfoJSTask(callBack);
		task.setParam("1");
		task.execute();
	}

	/**
	 * Creates the folder if it is missing and returns its path without a trailing slash, which is
	 * why gotoCapture inserts "/" before the file name.
	 */
	private String ensureCacheDirExist() {
		String ext = Environment.getExternalStorageDirectory().toString();
		String dir = ext + "/shop.app/image/imgApi";
		File directory = new File(dir, "");
		if (!directory.exists()) {
			directory.mkdirs();
		}
		return dir;
	}

	/**
	 * The parameter must be a JSON array string. Malformed input is logged and ignored, although
	 * execute still replies success.
	 */
	public void showRightButtons(String params) {
		try {
			JSONArray buttonArray = new JSONArray(params);
			if (mPluginInterface != null) {
				mPluginInterface.setMenuButtonList(buttonArray);
			}
		} catch (JSONException e) {
			SuningLog.e("showRightButtons", e);
		}
	}

	/**
	 * Unlike showRightButtons, the list goes to the activity when it implements
	 * IWebViewTitleInterface rather than to the plugin interface.
	 */
	public void showRightButtonsNew(String params) {
		try {
			JSONArray buttonArray = new JSONArray(params);
			if (activity != null && activity instanceof IWebViewTitleInterface) {
				((IWebViewTitleInterface)activity).setMoreMenuList(buttonArray);
			}
		} catch (JSONException e) {
			SuningLog.e("showRightButtonsNew", e);
		}
	}

	/**
	 * The openTeleBook preference records consent. Once it is set, the picker opens directly.
	 * Until then a consent dialog opens the picker on confirm and answers "cancel" on cancel.
	 * Hosts that are not a SuningBaseActivity show no dialog, and JavaScript gets no answer.
	 */
	private void openContact() {
		final SuningSP customPrefer = SuningSP.getInstance();
		final Resources resources = activity.getResources();
		boolean hasOpen = customPrefer.getPreferencesVal("openTeleBook", false);
		final Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
		if (hasOpen) {
			try {
				mWebviewInterface.startActivityForResult(this, intent, REQCODE_CONTACT);
			} catch (Exception e) {
				SuningLog.e(TAG, e.getMessage());
			}
		} else {
			View.OnClickListener confirmListener = new View.OnClickListener() {
				public void onClick(View v) {
					customPrefer.putPreferencesVal("openTeleBook", true);
					try {
						mWebviewInterface.startActivityForResult(BaseApi.this, intent, REQCODE_CONTACT);
					} catch (Exception e) {
						SuningLog.e(TAG, e.getMessage());
					}
				}
			};
			View.OnClickListener cancelListener = new View.OnClickListener() {
				public void onClick(View v) {
					operationContact("cancel", "", null);
				}
			};
			if (activity instanceof SuningBaseActivity) {
				((SuningBaseActivity) activity).displayDialog(null,
						resources.getString(R.string.permisson_to_use_contacts),
						resources.getString(R.string.pub_cancel),
						cancelListener, resources.getString(R.string.pub_confirm), confirmListener);
			}
		}
	}

	/**
	 * Builds the JSON sent back for every contact outcome; for example ("selected", "Ann",
	 * ["555"]) gives {"operation":"selected","userName":"Ann","phoneNums":[{"phoneNum":"555"}]}. A
	 * null or empty array gives an empty phoneNums list. The reply is an OK result even for cancel
	 * and unselect.
	 */
	private void operationContact(String operation, String userName, String[] phoneNums) {
		Map<String, Object> result = new HashMap<String, Object>();
		result.put("operation", operation);
		result.put("userName", userName);
		List<Map<String, String>> phones = new ArrayList<Map<String, String>>();
		if (phoneNums != null && phoneNums.length > 0) {
			for (int i = 0; i < phoneNums.length; i++) {
				Map<String, String> phone = new HashMap<String, String>();
				phone.put("phoneNum", phoneNums[i]);
				phones.add(phone);
			}
		}
		result.put("phoneNums", phones);
		JSONObject jsonObject = new JSONObject(result);
		if (mCallbackContext != null) {
			mCallbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, jsonObject.toString()));
		}
	}

	/**
	 * Parses on the calling thread so bad JSON returns early without posting anything. The parsed
	 * object is then handed to the plugin interface on the main looper.
	 */
	private void setTitle(String paramJson) {
		SuningLog.e("titlejson====" + paramJson);
		JSONObject paramObject;
		try {
			paramObject = new JSONObject(paramJson);
		} catch (JSONException e) {
			SuningLog.e("JSONException", e);
			return;
		}
		final JSONObject paramJsonObj = paramObject;
		Handler handler = new Handler(activity.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (mPluginInterface != null) {
					mPluginInterface.showTitleFromJsonStr(paramJsonObj);
				}
			}
		};
		handler.sendEmptyMessage(0);
	}

	/**
	 * Copies the flag into a final local so the handler on the main looper can read it.
	 */
	private void enableTitleShow(boolean enabled) {
		final boolean enableTitleShow = enabled;
		Handler handler = new Handler(activity.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (mPluginInterface != null) {
					mPluginInterface.enableTitleShow(enableTitleShow);
				}
			}
		};
		handler.sendEmptyMessage(0);
	}

	/**
	 * Runs on the calling thread, unlike setTitle; without a plugin interface it only logs.
	 */
	private void enablePullRefresh(boolean needRefresh) {
		if (mPluginInterface != null) {
			mPluginInterface.enablePullRefresh(needRefresh);
		} else {
			SuningLog.d(TAG, "the activity do not support the api");
		}
	}

	/**
	 * Stops any running shake listener before the plugin goes away and resets the passport
	 * counter, so a later page starts counting redirects from zero.
	 */
	@Override
	public void onDestroy() {
		if (shakeForJS != null) {
			shakeForJS.stopShake();
		}
		transCount = 0;// 清除Passport转跳计数
		super.onDestroy();
	}

	/**
	 * Results other than RESULT_OK answer only the contact picker, with "unselect"; every other
	 * request is left unanswered. OK results are matched by request code, and codes this class
	 * does not know are ignored.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != Activity.RESULT_OK) {
			if (requestCode == REQCODE_CONTACT) {
				operationContact("unselect", "", null);
			}
			return;
		}
		// Both scanner codes answer the stored callback with the barCode extra.
		if (requestCode == REQUESTCODE_SCANCODE) {// 返回扫描结果
			String barCode = data.getStringExtra("barCode");
			mCallbackContext.success(barCode);
		} else if (requestCode == REQUESTCODE_SCANCODE2) {// 扫描商品码
			String barCode = data.getStringExtra("barCode");
			mCallbackContext.success(barCode);
		} else if (requestCode == REQCODE_FROM_CAMERA) {// 图片选择拍照
			if (!TextUtils.isEmpty(pathFromCamera)) {

				if (activity instanceof SuningBaseActivity) {
					((SuningBaseActivity) activity).showLoadingView();
				}
				UploadUtils uploadUtils = new UploadUtils();
				Set<String> picsFile = new HashSet<String>();
				picsFile.add(pathFromCamera);
				uploadUtils.uploadImage(imgServerUrl, picsFile, new Handler(Looper.getMainLooper()) {
					@Override
					public void handleMessage(Message msg) {
						if (activity instanceof SuningBaseActivity) {
							((SuningBaseActivity) activity).hideLoadingView();
						}
						switch (msg.what) {
						// 上传失败
						case 1101:
							if (msg.obj != null) {
								String errStr = (String) msg.obj;
								SuningToaster.showMessage(activity, errStr);
							}
							break;
						// 成功
						case 1102:
							pathFromCamera = "";
							String picsUrlOnServer = (String) msg.obj;
							mCallbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, picsUrlOnServer));
							break;
						default:
							break;
						}
					}
				});
			}
		} else if (requestCode == REQCODE_FROM_IMGDATA) {// 图片从图库选择
			// The gallery screen returns picsUrlOnServer, which goes back unchanged as an OK
			// result.
			String picsUrlOnServer = data.getStringExtra("picsUrlOnServer");
			mCallbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, picsUrlOnServer));
		} else if (requestCode == REQCODE_CONTACT) {
			String userName = "";
			try {
				List<String> phoneList = new ArrayList<String>();
				if (data != null) {
					ContentResolver reContentResolverol = activity.getContentResolver();
					Uri contactData = data.getData();
					Cursor cursor = activity.managedQuery(contactData, null, null, null, null);
					// 记录联系人id唯一标识
					String contactId = "";
					if (cursor != null && cursor.moveToFirst()) {
						// 得到联系人名称
						int nameFieldColumnIndex = cursor.getColumnIndex("display_name");
						userName = cursor.getString(nameFieldColumnIndex);
						// 取出此联系人id作为查询号码条件request
						int id = cursor.getColumnIndex(ContactsContract.Contacts._ID);
						contactId = cursor.getString(id);
						Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
								ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
						if (phone != null && phone.getCount() > 0) {
							while (phone.moveToNext()) {
								// 得到对应联系人号码
								String phoneNumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
								String number = PriceFormatter.normalizePhone(phoneNumber);
								if (PriceFormatter.isValidPhone(number)) {
									phoneList.add(number);
								}
							}
						}
					}
				}
				String[] phoneNums = phoneList.toArray(new String[phoneList.size()]);
				operationContact("selected", userName, phoneNums);
			} catch (Exception e) {
				SolrenorLog.e("BaseApi", "read contact permission denied");
			}
		} else if (requestCode == REQUSET_CODE_TAKE_PHOTO) {// 拍照上传
			String picUrl = data.getStringExtra("picUrl");
			if (TextUtils.isEmpty(picUrl)) {
				SuningToaster.showMessage(activity, R.string.take_pic_upload_fail);
				mCallbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, ""));
			} else {
				mCallbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, picUrl));
			}
		} else if (requestCode == SELECT_CIRCLE_RANGE) {//选择圈子区域
			SuningLog.e(TAG, "select circle range result");
			String circleRange = data.getStringExtra(KEY_CIRCLE_RANGE);
			if (mCallbackContext != null && !TextUtils.isEmpty(circleRange)) {
				mCallbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, circleRange));
			}
		}
	}

	// 给h5提供一个加密函数
	private void ticketEncrypt(String ticket, CallbackContext callbackContext) {
		// On failure the reply is still sent, as an empty JSON object.
		JSONObject ticketJson = new JSONObject();
		try {
			String destStr = EncryptUtil.getMD5Str(ticket + "YOUR_TICKET_SALT");
			ticketJson.put("destStr", destStr);
		} catch (Exception e) {
			SuningLog.e(this, e);
		}
		callbackContext.success(ticketJson.toString());
	}

	/**
	 * Uses the raw action string "android.settings.NOTIFICATION_SETTINGS"; nothing is sent back to
	 * the page.
	 */
	private void openSysNotifySetting() {
		Intent intent = new Intent();
		intent.setAction("android.settings.NOTIFICATION_SETTINGS");
		activity.startActivity(intent);
	}

	private void checkAppNofityStatus(CallbackContext callbackContext) {
		// Answers "enable" or "disable" according to NotificationManagerCompat, which reports
		// whether the app's notifications are turned on.
		boolean isEnabled = NotificationManagerCompat.from(activity).areNotificationsEnabled();
		callbackContext.success(isEnabled ? "enable" : "disable");
	}

	@Override
	public boolean onOverrideUrlLoading(String url) {
		// Returns true when this plugin has handled the navigation itself. The isWebLogin check
		// runs first on every URL, and then the branches are tried in order, so an earlier pattern
		// wins over a later one.
		HashMap<String, String> paramsMap = UrlUtil.getParamsInMap(url);
		SuningLog.i("onOverrideUrlLoading url " + url);
		if (isWebLogin) {
			String idsCookie = android.webkit.CookieManager.getInstance().getCookie(SuningUrl.PASSPORT_SUNING_COM + "ids/login");
			// Both ids_r_me and TGC have to be present in the passport login cookies before they
			// are copied into the native cookie store and the user is marked logged in.
			if (idsCookie != null && idsCookie.contains("ids_r_me") && idsCookie.contains("TGC")) {
				String[] cookies = idsCookie.split(";");
				Map<String, String> cookiesMap = new HashMap<>();
				if (cookies.length > 0) {
					for (int i = 0; i < cookies.length; i++) {
						String[] s = cookies[i].split("=");
						// A pair like " TGC=abc" becomes key "TGC" with value "abc"; a name
						// without "=" maps to an empty string.
						cookiesMap.put(s[0].trim(), (s.length > 1) ? s[1].trim() : "");
					}
				}
				SuningLog.i(TAG, "before ids_r_me " + SuningCaller.getInstance().getCookieValue("ids_r_me") + "  " + SuningCaller
						.getInstance().getCookieValue("TGC"));
				setLoginCookie(cookiesMap.get("ids_r_me"), cookiesMap.get("TGC"));
				SuningApplication.getInstance().getUserService().saveAccountLoginCookie();
				SuningApplication.getInstance().getUserService().setLoginState(true);
				SuningSP.getInstance().putPreferencesVal("is_Forget_Pwd_Login", true);
				toReturn(url);
			}
			// Cleared whether or not the cookies were found, so only the first navigation after
			// the authCode URL is checked.
			isWebLogin = false;
		}
		// After logging out, this branch falls through to the final return false, so the page
		// itself still loads.
		if (isOfflineSuccess(url)) {
			SuningApplication.getInstance().getUserService().logoutByWeb();
		} else if (isYFBUnion(url)) {
			// A non-empty code is returned as the activity result and the page closes. The method
			// returns true even without a code, so the OAuth URL never loads here.
			HashMap<String, String> map = UrlUtil.getParamsInMap(url);
			String code = map.get("code");
			SuningLog.i("onOverrideUrlLoading code " + code + " params " + map);
			if (!TextUtils.isEmpty(code)) {
				Intent intent = new Intent();
				intent.putExtra("code", code);
				activity.setResult(Activity.RESULT_OK, intent);
				toReturn(url);
			}
			return true;
		} else if (checkLogon(url)) {
			// toLogon decides which login path runs. isBackFinish records whether the first page
			// load has finished yet; if it has not, a cancelled login closes the page from
			// sendLoginMessage.
			toLogon(url);
			// 页面是第一次加载时，登录取消后触发返回
			if (!webView.getSNWebViewClient().isLoadedOneFinish()) {
				isBackFinish = true;
			} else {
				isBackFinish = false;
			}
			return true;
			// 兼容老wap活动
		} else if (url.contains("adTypeCode=") && paramsMap != null && paramsMap.containsKey("adTypeCode")) {
			// 判断是否需要关闭
			if(url.contains("adTypeCode=1002") && mPluginInterface != null && !mPluginInterface.isNotClose()){
				// For adTypeCode 1002 on a page that can close, the adId value is loaded as a URL
				// in this web view. If adId is empty, the method falls through and returns false.
				HashMap<String, String> params = UrlUtil.getParamsInMap(url);
				final String adId = params.get("adId");
				if (!TextUtils.isEmpty(adId)) {
					webView.loadUrl(adId);
					return true;
				}

			}else{
				if (url.contains("adTypeCode=1013")) {// 添加交易三级来源
					setHigouTraceId();
				}
				// Other adTypeCode URLs open natively. A page reached from a shortcut reports its
				// QR parameters once and then clears the shortcut flag.
				ModuleEbuy.getDirectionActivity(activity, 6, url);
				// 自定义二维码扫描进入 路由时的额外操作
				if (mPluginInterface != null && mPluginInterface.isShortCut()) {
					mPluginInterface.setIsShotCut(false);
					parseBarCode(url);
				}
				return true;
			}
		} else if (isToShare(url)) {// 分享
			toShare(url);
			return true;
		} else if (yfbActiveSuccess(url)) {//默认开通返回
			//直接退到前一页面
			toPreviousPage(url);
			return true;
		} else if (isToReturn(url)) {//返回
			toReturn(url);
			return true;
		} else if (isToCall(url)) {//打电话
			schemeCall(url);
			return true;
		} else if (isToMyTickets(url)) {//我的卡券
			toMyTickets();
			return true;
		} else if (isBindSuccess(url)) {//绑卡成功
			// Marks the mobile number as bound and loads the URL itself, so returning true does
			// not drop the page.
			if (SuningApplication.getInstance().getUserService().getUserInfo() != null) {
				SuningApplication.getInstance().getUserService().getUserInfo().mobileNumStat = "1";
			}
			webView.loadUrl(url);
			return true;
		} else if (isToManzuo(url)) {
			// toManzuo's own result is returned, so this navigation may or may not be consumed.
			return toManzuo(url);
		} else if (url.startsWith("weixin://")) {//打开微信
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			if (WebviewUtils.isInstall(activity, intent)) {
				MsgCodeFlagUtils.setIsNotCheckClipboard(true);
				if (WebviewUtils.isTenMMClassEvoke(activity)) {
					WebviewUtils.awakenTenMM(activity);
				} else {
					activity.startActivity(intent);
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Copies the two passport cookies into SuningCaller's cookie store for the passport login URI.
	 * ids_r_me is scoped to "/" and TGC to "/ids/", and both are version 0 and secure. Nothing is
	 * stored when ids_r_me is empty.
	 */
	private void setLoginCookie(String cookiesIdRme, String cookiesidTGC) {
		if (TextUtils.isEmpty(cookiesIdRme)) {
			return;
		}
		URI uri;
		try {
			uri = new URI(SuningUrl.PASSPORT_SUNING_COM + "ids/login");
		} catch (URISyntaxException e) {
			SuningLog.e("setLoginCookie", e);
			return;
		}
		HttpCookie storeIdsCookie = new HttpCookie("ids_r_me", cookiesIdRme);
		storeIdsCookie.setVersion(0);
		storeIdsCookie.setDomain(null);
		storeIdsCookie.setPath("/");
		storeIdsCookie.setSecure(true);
		HttpCookie storeTGCCookie = new HttpCookie("TGC", cookiesidTGC);
		storeTGCCookie.setVersion(0);
		storeTGCCookie.setDomain(null);
		storeTGCCookie.setPath("/ids/");
		storeTGCCookie.setSecure(true);
		SuningCaller.getInstance().addCookie(uri, storeIdsCookie);
		SuningCaller.getInstance().addCookie(uri, storeTGCCookie);
	}

	/**
	 * Wraps targetUrl in a trustLogin URL with sysCode manzuowap. When logged in, that URL is
	 * loaded directly and false is returned. When logged out, login is requested and true is
	 * returned. A missing targetUrl returns false.
	 */
	private boolean toManzuo(String url) {
		HashMap<String, String> map = UrlUtil.getParamsInMap(url);
		String targetUrl = map.get("targetUrl");
		if (TextUtils.isEmpty(targetUrl)) {
			return false;
		}
		String loginUrl = SuningUrl.PASSPORT_SUNING_COM + "ids/trustLogin?sysCode=manzuowap&targetUrl=" + URLEncoder
				.encode(targetUrl) + "&mode=restrict&cancelOptimize=true";
		if (!TextUtils.isEmpty(loginUrl)) {
			UserService userService = SuningApplication.getInstance().getUserService();
			boolean isLogin = userService.isLogin();
			if (isLogin) {
				webView.loadUrlIns(loginUrl);
				return false;
			} else {
				sendLoginMessage(loginUrl, url);
			}
		}
		return true;
	}

	private boolean isToManzuo(String redirectUrl) {
		// Any URL containing "isNeedTicket" counts, wherever the text appears.
		if (redirectUrl.contains("isNeedTicket")) {
			return true;
		}
		return false;
	}

	/**
	 * 离线登录注册成功
	 *
	 * @param redirectUrl
	 * @return
	 */
	private boolean isOfflineSuccess(String redirectUrl) {
		// Substring test, so the marker matches anywhere in the URL, including the query.
		if (redirectUrl.contains("offlinesucc_1.do")) {
			return true;
		}
		return false;
	}

	private boolean isYFBUnion(String redirectUrl) {
		if (redirectUrl.contains("oauth_provider=EppProvider")) {
			return true;
		}
		return false;
	}

	// 检测url是否需要登录
	public boolean checkLogon(String url) {
		// Decides whether a URL needs native login, and also changes state as it goes. Logon
		// pages, redirect:login and isSNMobileLogin while logged out return true. Passport URLs
		// with authCode and appCode set isWebLogin and return false. Other passport URLs return
		// true once transCount reaches maxTrasnsPassport or ids_r_me is missing, unless they carry
		// oauth_redirect or gateway=true; otherwise they increment transCount and load.
		// Payment-passport URLs need login only without "sysCode=".
		if (url.contains("mpre.shoptest.example/emall/SNMWLogonView") || url.contains("m.shop.example/emall/SNMWLogonView") || url.contains(
				"msit.shoptest.example/emall/SNMWLogonView") || url.contains("shopredirect:login") || url.contains("redirect:login") || (url
				.contains("isSNMobileLogin") && !SuningApplication.getInstance().getUserService().isLogin())) {
			// 需要登录
			return true;
		} else if (url.contains("//passportpre.shoptest.example/ids/login") || url.contains("//passport.shop.example/ids/login")
				|| url.contains("//passportsit.shoptest.example/ids/login") || url.contains("//passportprexg.shoptest.example/ids/login")) {
			if (url.contains("authCode") && url.contains("appCode")) {    // 模板化registeroffline（host带 authCode 不用登录）
				SuningLog.i("BaseApi", " id_rm_me authCode appCode:  url " + url);
				isWebLogin = true;
			} else if (transCount >= maxTrasnsPassport || (TextUtils.isEmpty(SuningCaller.getInstance().getCookieValue
					("ids_r_me")))) {
				if (url.contains("oauth_redirect")) {    // 登录跳转带 oauth_redirect 不用登录
					return false;
				} else if (url.contains("gateway=true")) {    // 登录跳转带 gateway=true 不用登录
					return false;
				} else {
					// 出现https转跳
					return true;
				}
			} else {
				// 处理https转跳的计数
				++transCount;
			}
		} else if (url.contains("oauth_redirect")) {
			return false;
		} else if (url.contains("//prepaypassport.shoptest.example/ids/login")
				|| url.contains("//paypassport.shop.example/ids/login")
				|| url.contains("//sitpaypassport.shoptest.example/ids/login")
				|| url.contains("//xgprepaypassport.shoptest.example/ids/login")) {
			// 支付passport登录，不带 sysCode 时需要登录
			return !url.contains("sysCode=");
		}
		return false;
	}

	/**
	 * Chooses the login path by URL type. redirect:login URLs use their URL parameter as the
	 * target. Passport URLs are recorded in lastWholeUrl and go to handleEbuyPassport.
	 * Payment-passport URLs are checked separately and go to handleEppPassport. If the parameter
	 * map is null, nothing happens.
	 */
	private void toLogon(String redirectUrl) {
		HashMap<String, String> map = UrlUtil.getParamsInMap(redirectUrl);
		if (map != null) {
			String targetUrl = null;
			if (redirectUrl.contains("redirect:login") || redirectUrl.contains("shopredirect:login")) {
				if (map.containsKey("URL")) {
					targetUrl = map.get("URL");
				}
				sendLoginMessage(targetUrl, redirectUrl);
			} else if (redirectUrl.contains("//passportpre.shoptest.example/ids/login") || redirectUrl
					.contains("//passport.shop.example/ids/login") || redirectUrl.contains("//passportsit.shoptest.example/ids/login") ||
					redirectUrl.contains("//passportprexg.shoptest.example/ids/login")) {

				lastWholeUrl = redirectUrl;
				handleEbuyPassport(map, redirectUrl);
			}
			if (redirectUrl.contains("//prepaypassport.shoptest.example/ids/login")
					|| redirectUrl.contains("//paypassport.shop.example/ids/login")
					|| redirectUrl.contains("//sitpaypassport.shoptest.example/ids/login")
					|| redirectUrl.contains("//xgprepaypassport.shoptest.example/ids/login")) {
				handleEppPassport(map);
			}
		}
	}

	/**
	 * A targetUrl inside the service parameter wins. Otherwise trust_redirect is used, with
	 * "&mode=restrict" appended when it has no "mode=", so ".../p?x=1" becomes
	 * ".../p?x=1&mode=restrict". If both are absent, sendLoginMessage receives a null target.
	 */
	private void handleEbuyPassport(HashMap<String, String> map, String redirectUrl) {
		String targetUrl = null;
		String service = null;
		if (map.containsKey("service")) {
			service = map.get("service");
		}
		if (!TextUtils.isEmpty(service)) {// service 覆盖 trust_redirect
			HashMap<String, String> serviceMap = UrlUtil.getParamsInMap(service);
			if (serviceMap != null && serviceMap.containsKey("targetUrl")) {
				targetUrl = serviceMap.get("targetUrl");
			}
		}
		// 如果没有service字段，或者service没有target字段，使用旧的url
		if (TextUtils.isEmpty(targetUrl)) {
			String trust_redirect = null;
			if (map.containsKey("trust_redirect")) {
				trust_redirect = map.get("trust_redirect");
			}
			if (!TextUtils.isEmpty(trust_redirect)) {
				if (!trust_redirect.contains("mode=")) {
					targetUrl = new StringBuffer(trust_redirect).append("&").append("mode=restrict").toString();
				} else {
					targetUrl = trust_redirect;
				}
			}
		}
		sendLoginMessage(targetUrl, redirectUrl);
	}

	/**
	 * Uses service itself, or the targetUrl inside it, and wraps the result in a trustLogin URL
	 * with sysCode epp. That URL is loaded straight through handlerLoginSuccess without showing a
	 * login screen; a missing service loads nothing.
	 */
	private void handleEppPassport(HashMap<String, String> map) {
		String targetUrl = null;
		String service = null;
		if (map.containsKey("service")) {
			service = map.get("service");
		}
		if (!TextUtils.isEmpty(service)) {// service 中有 targetUrl 时使用 targetUrl
			targetUrl = service;
			HashMap<String, String> serviceMap = UrlUtil.getParamsInMap(service);
			if (serviceMap != null && serviceMap.containsKey("targetUrl")) {
				targetUrl = serviceMap.get("targetUrl");
			}
		}
		//融易付拼接参数
		if (!TextUtils.isEmpty(targetUrl)) {
			targetUrl = new StringBuilder(SuningUrl.PASSPORT_SUNING_COM).append("ids/trustLogin?sysCode=epp&targetUrl=").append
					(URLEncoder.encode(targetUrl)).append("&mode=restrict&cancelOptimize=true&agentType=wap").toString();
		}
		handlerLoginSuccess(targetUrl);
	}

	public void sendLoginMessage(final String targetUrl, final String redirectUrl) {

		// Because toLogon stores the passport URL in lastWholeUrl just before handleEbuyPassport
		// calls here, those redirects arrive as repeats. The stored login state is therefore reset
		// to logged out, and the login screen follows.
		if (!TextUtils.isEmpty(lastWholeUrl) && lastWholeUrl.equals(redirectUrl)) {
			// 如果url相同，则是处理过的，设置登录状态为未登录
			SuningApplication.getInstance().getUserService().setLoginState(false);
			lastWholeUrl = null;
		}
		if (SuningApplication.getInstance().getUserService().isLogin()) {
			lastWholeUrl = targetUrl;
		}
		if (activity instanceof SuningBaseActivity) {
			HashMap<String, String> paramsMap = UrlUtil.getParamsInMap(redirectUrl);
			String isQuicklyLoginStr = "";
			// quickerlogin=true, in any letter case, opens the quick-login screen with the
			// quickerloginSource value; any other value opens the normal login.
			if (paramsMap.containsKey("quickerlogin")) {
				isQuicklyLoginStr = paramsMap.get("quickerlogin");
			}
			if (!TextUtils.isEmpty(isQuicklyLoginStr) && "true".equalsIgnoreCase(isQuicklyLoginStr)) {
				String sourceStr = "";
				if (paramsMap.containsKey("quickerloginSource")) {
					sourceStr = paramsMap.get("quickerloginSource");
				}
				((SuningBaseActivity) activity).gotoQuickerLogin(new LoginListener() {
					@Override
					public void onLoginResult(int result) {
						// Result 1 loads targetUrl after login. Result 3 calls the page's
						// loginCancel function if it defines one, and presses back when
						// isBackFinish was set for a page whose first load had not finished.
						if (result == 1) {
							handlerLoginSuccess(targetUrl);
						} else if (result == 3) {
							//取消登录时，调用h5方法
							webView.loadUrl("javascript:try{if(loginCancel && typeof(loginCancel) == 'function'){loginCancel()};}catch(e){console.log('exception loginCancel');};");
							if (isBackFinish && mPluginInterface != null) {
								mPluginInterface.onWebviewBackKeyPressed();
							}
						}
					}
				}, sourceStr, targetUrl);
			} else {
				((SuningBaseActivity) activity).gotoLogin(new LoginListener() {
					@Override
					public void onLoginResult(int result) {
						if (result == 1) {
							handlerLoginSuccess(targetUrl);
						} else if (result == 3) {
							//取消登录时，调用h5方法
							webView.loadUrl("javascript:try{if(loginCancel && typeof(loginCancel) == 'function'){loginCancel()};}catch(e){console.log('exception loginCancel');};");
							if (isBackFinish && mPluginInterface != null) {
								mPluginInterface.onWebviewBackKeyPressed();
							}
						}
					}
				}, null, targetUrl);

			}
		}
	}

	/**
	 * 扫码进入时上报统计
	 */
	private void parseBarCode(String url) {
		// Takes adTypeCode from adTypeCode or utm_term, and adId from adId or utm_content. For
		// codes 1019, 1020 and 1050 a non-empty mtsid is reported instead of adId. So
		// "adTypeCode=1019&adId=A&mtsid=M" reports M, while "adTypeCode=1002&adId=A&mtsid=M"
		// reports A. Only these two values reach onQrcode.
		Bundle params = UrlUtil.getParamsInBundle(url);
		String adTypeCode;
		if (params.containsKey("adTypeCode")) {
			adTypeCode = params.getString("adTypeCode");
		} else if (params.containsKey("utm_term")) {
			adTypeCode = params.getString("utm_term");
		} else {
			adTypeCode = "";
		}
		String adId = params.containsKey("adId") ? params.getString("adId")
				: params.containsKey("utm_content") ? params.getString("utm_content") : "";
		String qiangId = params.containsKey("qiangId") ? params.getString("qiangId") : "";
		String chanId = params.containsKey("chanId") ? params.getString("chanId") : "";
		String mtsid;
		if (params.containsKey("mtsid")) {
			mtsid = params.getString("mtsid");
		} else {
			mtsid = "";
		}
		String reportId = ("1019".equals(adTypeCode) || "1020".equals(adTypeCode) || "1050".equals(adTypeCode))
				&& !TextUtils.isEmpty(mtsid) ? mtsid : adId;
		params.putString("activityTitle", qiangId);
		params.putString("activityRule", chanId);
		params.putString("store", "");
		onQrcode(adTypeCode, reportId, "", "");
	}

	/**
	 * loadUrlIns 直接加载 url
	 */
	private void handlerLoginSuccess(final String targetUrl) {
		// Empty targets are ignored, and targets rejected by verifyUrlPrefix only show a toast.
		// Other plugins get the first chance to handle the URL. If none does, a URL equal to the
		// current one that contains "#" is reloaded, since loading it again would only move to the
		// fragment; any other URL goes through loadUrlIns.
		if (TextUtils.isEmpty(targetUrl)) {
			return;
		}
		boolean isVerify = UrlUtil.verifyUrlPrefix(targetUrl);
		if (isVerify) {
			if (webView != null && !webView.hasDestroyed()) {
				final PluginManager pm = webView.getPluginManager();
				if (pm != null && !pm.onOverrideUrlLoading(targetUrl)) {
					String oldUrl = webView.getUrl();
					if (!TextUtils.isEmpty(oldUrl) && oldUrl.equals(targetUrl) && oldUrl.contains("#")) {
						webView.reload();
					} else {
						webView.loadUrlIns(targetUrl);
					}
				}
			}
		} else {
			SuningToaster.showMessage(activity, R.string.act_webview_update);
		}
	}

	/**
	 * 扫码上报日志
	 *
	 * @param adTypeCode 广告类型
	 * @param adId       广告id
	 * @param store      供货商
	 * @param channelId  渠道id
	 */
	private void onQrcode(String adTypeCode, String adId, String store, String channelId) {
		// Joins four fields with "$@$" and writes "null" for each empty one; ("1019", "M", "", "")
		// becomes "1019$@$M$@$null$@$null".
		StringBuilder stringBuilder = new StringBuilder();
		if (TextUtils.isEmpty(adTypeCode)) {
			stringBuilder.append("null");
		} else {
			stringBuilder.append(adTypeCode);
		}
		stringBuilder.append("$@$");
		if (TextUtils.isEmpty(adId)) {
			stringBuilder.append("null");
		} else {
			stringBuilder.append(adId);
		}
		stringBuilder.append("$@$");
		if (TextUtils.isEmpty(store)) {
			stringBuilder.append("null");
		} else {
			stringBuilder.append(store);
		}
		stringBuilder.append("$@$");
		if (TextUtils.isEmpty(channelId)) {
			stringBuilder.append("null");
		} else {
			stringBuilder.append(channelId);
		}
		StatisticsTools.customEvent("qrcode", "adtype$@$adid$@$storeid$@$channeltype", stringBuilder.toString());
	}

	private boolean isToShare(String redirectUrl) {
		if (redirectUrl.contains("/shopwapactivityshare.do?")) {//分享
			return true;
		}
		return false;
	}

	private void toShare(String redirectUrl) {

	}

	private boolean isToReturn(String redirectUrl) {
		// "redirect:back" must start the URL, while "snbookgoback:" may appear anywhere in it.
		if (redirectUrl.startsWith("redirect:back") || redirectUrl.contains("snbookgoback:")) {//返回
			return true;
		}
		return false;
	}

	/**
	 * Finishes the activity no matter which URL triggered it.
	 */
	private void toReturn(String redirectUrl) {
		activity.finish();
	}

	private boolean isToCall(String redirectUrl) {
		if (redirectUrl.startsWith("tel:")) {//打电话
			return true;
		}
		return false;
	}

	private void schemeCall(String redirectUrl) {
		// Strips every "tel:" occurrence and dials what remains; "tel:" alone leaves nothing to
		// dial.
		String phoneNum = redirectUrl.replace("tel:", "");
		if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() > 0)
			callPhone(phoneNum);
	}

	private boolean yfbActiveSuccess(String redirectUrl) {
		// Requires an exact match of the whole URL. As a side effect of the check, it marks the
		// user's payment account as active.
		if (redirectUrl != null && "https://mpay.shop.example/androidYFBActiveSuccess".equals(redirectUrl)) {
			SuningApplication.getInstance().getUserService().getUserInfo().eppActiveStat = "1";
			return true;
		}
		return false;
	}

	private void toPreviousPage(String redirectUrl) {
		// Unlike toReturn, this sets RESULT_OK with isActiveSuccess true before finishing, so the
		// opening screen learns of the activation.
		Intent intent = new Intent();
		intent.putExtra("isActiveSuccess", true);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

	private boolean isToMyTickets(String redirectUrl) {
		if (redirectUrl.contains("toMyCoupon=1")) {//我的卡券
			return true;
		}
		return false;
	}

	private boolean isBindSuccess(String redirectUrl) {
		// The expected bind-success path depends on SuningUrl.ENVIRONMENT: "prd" and "pre",
		// compared in any letter case, choose their own path, and any other value uses the third.
		if (redirectUrl.contains(SuningUrl.ENVIRONMENT.equalsIgnoreCase("prd") ? "aq.shop.example/asc/wap/mobile/mobile/bindsuccess_1.do" : SuningUrl.ENVIRONMENT.equalsIgnoreCase
				("pre") ? "aqpre.shoptest.example/asc/wap/mobile/bindsuccess_1.do" : "aqsit.shoptest.example/asc/wap/mobile/bindsuccess_1.do")) {//绑卡成功
			return true;
		}
		return false;
	}

	private void toMyTickets() {
		// Routes to page code 272402 with an empty bundle through ModuleEbuy.pageRouter.
		ModuleEbuy.pageRouter(activity, 0, 272402, new Bundle());
	}

	/**
	 * Expects a JSON object string with orderId, productCode, sourceDetail and productPrice; keys
	 * that are missing read as empty strings. Malformed input returns without recording. The sale
	 * service's one-level source is added to the record.
	 */
	public void sellSourceForH5(String saleSource) {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(saleSource);
		} catch (JSONException e) {
			SuningLog.d(this, e.toString());
		}
		if (jsonObject == null) {
			return;
		}
		String orderId = jsonObject.optString("orderId");
		String productCode = jsonObject.optString("productCode");
		String source = jsonObject.optString("sourceDetail");
		String productPrice = jsonObject.optString("productPrice");
		String oneLevelSource = SuningApplication.getInstance().getSaleService().getOneLevelSource();
		SaleSourceTools.recordSaleSource(activity, orderId, oneLevelSource, source, productCode, productPrice);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * Needs both CAMERA and WRITE_EXTERNAL_STORAGE, because the photo is written to external
	 * storage; gotoCapture runs only when both are granted.
	 */
	private void getPictureFromCamera() {
		SNPermissionHelper snPermissionHelper = new SNPermissionHelper(activity);
		try {
			snPermissionHelper.startCheckPermission(new String[]{Manifest.permission.CAMERA
					, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10000
					, new SNPermissionCallBack() {
						@Override
						public void onPermissionResult(List<PermissionResultModel> list) {
							if (!PermissionGrantUtil.isAllGranted(list)) {
								return;
							}
							gotoCapture();
						}
						@Override
						public void onDialogAgreeResult(boolean agree) {
							if (!agree) {
								SuningToaster.showMessage(activity, R.string.permission_camera_storage_granted_fail);
							}
						}
					});
		} catch (Exception e) {
			if(SuningLog.logEnabled) {
				SuningLog.e(TAG, e.getMessage());
			}
		}
	}

	/**
	 * Creates a fresh <external storage>/shop.app/image/imgApi/<millis>.jpg path and asks the
	 * camera to write there. From Android N a FileProvider content URI with read and write grants
	 * is used, because file URIs can no longer be shared with other apps. If any step throws, a
	 * toast says the camera is unavailable.
	 */
	public void gotoCapture() {
		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra("serverUrl", imgServerUrl);
			pathFromCamera = ensureCacheDirExist() + "/" + System.currentTimeMillis() + ".jpg";
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				Uri uri = FileProvider.getUriForFile(activity, PluginExposeManager.newInstance().getAppFileProvider(),
						new File(pathFromCamera));
				intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
				intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
			} else {
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(pathFromCamera)));
			}
			mWebviewInterface.startActivityForResult(this, intent, REQCODE_FROM_CAMERA);
		} catch (Exception e) {
			SuningLog.e(TAG, e.getMessage());
			SuningToaster.showMessage(activity, "相机不可用");
		}
	}

	/**
	 * ACTION_DIAL opens the dialer pre-filled without needing the call permission. A missing
	 * dialer or a bad number is only logged.
	 */
	public void callPhone(String phoneNumber) {
		try {
			Uri uri = Uri.parse("tel:" + phoneNumber);
			Intent intent = new Intent(Intent.ACTION_DIAL, uri);
			activity.startActivity(intent);
		} catch (Exception e) {
			if(SuningLog.logEnabled) {
				SuningLog.e(this, e);
			}
		}
	}

	/**
	 * The gallery needs only WRITE_EXTERNAL_STORAGE. On refusal a toast is shown, and the picture
	 * callback stays unanswered.
	 */
	private void getPictureFromGallery() {
		SNPermissionHelper snPermissionHelper = new SNPermissionHelper(activity);
		try {
			snPermissionHelper.startCheckPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
				, 10000, new SNPermissionCallBack() {
					@Override
					public void onPermissionResult(List<PermissionResultModel> list) {
						if (!PermissionGrantUtil.isAllGranted(list)) {
							return;
						}
						gotoGallery();
					}
					@Override
					public void onDialogAgreeResult(boolean agree) {
						if (!agree) {
							SuningToaster.showMessage(activity, R.string.gallery_open);
						}
					}
				});
		} catch (Exception e) {
			if(SuningLog.logEnabled) {
				SuningLog.e(TAG, e.getMessage());
			}
		}
	}

	/**
	 * Passes the upload URL and the maxNum cap to the folder picker, whose result comes back as
	 * REQCODE_FROM_IMGDATA.
	 */
	public void gotoGallery() {
		Intent intent = new Intent((activity), PicFromFolders1Activity.class);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.putExtra("serverUrl", imgServerUrl);
		intent.putExtra("pic_max_num_can_choose", maxNum);
		mWebviewInterface.startActivityForResult(this, intent, REQCODE_FROM_IMGDATA);
	}

	/**
	 * Routes the dialog's camera, gallery and cancel buttons. Cancel answers the pending callback
	 * with "cancel" as an OK result. The dialog is dismissed after any click.
	 */
	private View.OnClickListener lsnSelect = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.btn_picture_selectfrom_camera) {
				getPictureFromCamera();
			} else if (v.getId() == R.id.btn_picture_selectfrom_storage) {
				getPictureFromGallery();
			} else if (v.getId() == R.id.btn_picture_select_cancel) {
				if (mCallbackContext != null) {
					mCallbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, "cancel"));
				}
			}
			if (spd != null && spd.isShowing()) {
				spd.dismiss();
			}
		}
	};

	/**
	 * Set in onOverrideUrlLoading when login interrupts a page whose first load has not finished;
	 * sendLoginMessage reads it on a cancelled login to leave that page.
	 */
	private boolean isBackFinish = false;

	private void getContactInfo() {
	}

	private void setScreenShortShareInfo(String shareInfo) {
	}
}
