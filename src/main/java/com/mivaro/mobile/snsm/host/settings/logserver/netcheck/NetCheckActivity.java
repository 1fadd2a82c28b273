/*
 * Runs a network check screen: the user types a host or picks one from a preset popup, chooses
 * Ping or DNS in a spinner, and Go starts a worker thread that is handed the shared
 * NetCheckHandler. The handler forwards each worker or mail-dialog message to handleWorkerMessage
 * on the UI thread. A reply message is shown and written to disk by ReportWriter, and the
 * resulting path is kept in reportPath. The mail button passes that path to ChooseMailDialog,
 * whose progress and result messages come back through the same handler. collectNetInfo is a
 * static helper that builds a timestamp, MAC and WiFi IP header for any caller.
 */
package com.mivaro.mobile.snsm.host.settings.logserver.netcheck;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.snsm.R;
import com.mivaro.mobile.snsm.SuningApplication;
import com.mivaro.mobile.snsm.host.settings.logserver.ChooseMailDialog;
import com.mivaro.mobile.snsm.host.settings.logserver.netcheck.ping.ContinuousPingThread;
import com.mivaro.mobile.snsm.host.settings.logserver.netcheck.ping.PingDiagnosisThread;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NetCheckActivity extends SuningBaseActivity { // 网络检测

	public static ChangeQuickRedirect changeQuickRedirect;
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); // 时间格式控制

	private EditText serverIpInput; // 服务器ip地址输入
	private ImageView dropdownArrow; // 预设ip下拉箭头
	private Spinner operationSpinner; // 操作类型选择
	private Button goButton; // 开始按钮
	private TextView replyText; // 网络检测返回信息
	private Button mailReportButton; // 邮件发送检测报文

	/**
	 * Entry order is the order shown in the address popup; the last entry is drawn without a
	 * separator line.
	 */
	private String[] hostAddresses = { "cart.shop.example", "cart.m.shop.example", "member.shop.example", "passport.shop.example",
			"m.shop.example", "www.shop.example", "aq.shop.example", "sdks.shop.example", "image.shopcdn.example", "image1.shopcdn.example",
			"image2.shopcdn.example", "image3.shopcdn.example", "image4.shopcdn.example", "image5.shopcdn.example" }; // 预设服务器地址
	private String[] operationNames = { "Ping", "DNS" }; // 操作类型

	/**
	 * Index into operationNames, set straight from the spinner position, so 0 selects the Ping
	 * branch and 1 the DNS branch of the Go switch.
	 */
	private int selectedOperation = 0; // 当前选中的操作类型
	private PopupWindow addressPopup; // 预设地址弹出菜单
	private Handler handler; // 用于处理和UI线程交互的事件
	private ProgressDialog progressDialog; // 进度提示框
	/**
	 * Stays null until a reply has been written, and is cleared again after a successful mail, so
	 * the mail button refuses to send until a new check produces a report.
	 */
	private String reportPath = null; // 生成报告文件路径

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// When PatchProxy reports isSupported, a registered patch has handled the call and the
		// original body is skipped; most methods in these files open with the same guard.
		if (PatchProxy.proxy(new Object[]{savedInstanceState},this,changeQuickRedirect,false,18519,new Class[]{Bundle.class},Void.TYPE).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_netcheck, true);

		setHeaderTitle(R.string.act_myebuy_netcheck);

		// 实例化helper类
		handler = new NetCheckHandler(this); // 这里是跟界面交互的handler，需要继承Handler类

		initViews();
		setListeners();
	}

	@Override
	public String getStatisticsTitle() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18520, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		return getResources().getString(R.string.act_myebuy_netcheck);
	}

	/**
	 * 初始化界面控件
	 */
	private void initViews() {
		if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,18521,new Class[0],Void.TYPE).isSupported) {
			return;
		}
		serverIpInput = (EditText) findViewById(R.id.edt_server_ip);
		dropdownArrow = (ImageView) findViewById(R.id.img_server_ip);
		operationSpinner = (Spinner) findViewById(R.id.spn_operation);
		goButton = (Button) findViewById(R.id.btn_go);
		replyText = (TextView) findViewById(R.id.txt_reply);
		mailReportButton = (Button) findViewById(R.id.btn_mail_report);

		// 初始化操作选择spinner
		operationSpinner.setAdapter(new ArrayAdapter<String>(this, R.layout.spn_item, operationNames));
	}

	/**
	 * 设置界面响应处理
	 */
	private void setListeners() {
		if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,18522,new Class[0],Void.TYPE).isSupported) {
			return;
		}
		// drop down event
		dropdownArrow.setOnClickListener(new View.OnClickListener() {

			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onClick(View v) {
				if (PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,18527,new Class[]{View.class},Void.TYPE).isSupported) {
					return;
				}
				showAddressPopup();
			}
		});

		// spinner item selected
		operationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public static ChangeQuickRedirect changeQuickRedirect;
			@Override
			public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
				if (PatchProxy.proxy(new Object[]{parent,v,new Integer(position),new Long(id)},this,changeQuickRedirect,false,18528,new Class[]{AdapterView.class,View.class,Integer.TYPE,Long.TYPE},Void.TYPE).isSupported) {
					return;
				}
				selectedOperation = position;
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				if (PatchProxy.proxy(new Object[]{parent},this,changeQuickRedirect,false,18529,new Class[]{AdapterView.class},Void.TYPE).isSupported) {
					return;
				}
				// With no selection, the Go button falls back to Ping.
				selectedOperation = 0;
			}
		});

		// go button
		goButton.setOnClickListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onClick(View v) {
				if (PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,18530,new Class[]{View.class},Void.TYPE).isSupported) {
					return;
				}
				// hide input method
				InputMethodManager imm = (InputMethodManager) NetCheckActivity.this
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// The keyboard is hidden using the focused view's window token, so nothing is done
				// when no view has focus.
				if (imm != null && imm.isActive() && NetCheckActivity.this.getCurrentFocus() != null) {
					imm.hideSoftInputFromWindow(NetCheckActivity.this.getCurrentFocus().getApplicationWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}

				String server_ip = serverIpInput.getText().toString().trim(); // 服务器IP地址
				switch (selectedOperation) {
				// ping
				case 0:
					replyText.setText(R.string.logserver_pinging);
					// Each click starts a new thread and none is stopped first, so repeated clicks
					// run several checks at once, each posting its own replies to the handler.
					new ContinuousPingThread(NetCheckActivity.this, handler, server_ip).start();
					break;
				// do dns
				case 1:
					replyText.setText(R.string.logserver_parser_yu);
					new PingDiagnosisThread(NetCheckActivity.this,handler,server_ip).start();
					break;
				default:
					break;
				}
			}
		});

		mailReportButton.setOnClickListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;
			@Override
			public void onClick(View v) {
				if (PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,18531,new Class[]{View.class},Void.TYPE).isSupported) {
					return;
				}
				// Both checks are needed: the path is null before any report or after a successful
				// send, and a stored path may point to a file that no longer exists.
				if (reportPath == null) {
					SuningToaster.showMessage(NetCheckActivity.this, "File does not exists.");
					return;
				};
				if (!(new File(reportPath)).exists()) {
					SuningToaster.showMessage(NetCheckActivity.this, "File does not exists.");
					return;
				}

				// show email dialog
				ChooseMailDialog md = new ChooseMailDialog(NetCheckActivity.this, handler);
				md.setMailInfo("net check reply", "net check reply", reportPath);
				md.show();
			}
		});
	}

	/**
	 * 处理从事件类和pop发送来的消息
	 */
	private void handleWorkerMessage(Message msg) {
		if (PatchProxy.proxy(new Object[]{msg},this,changeQuickRedirect,false,18523,new Class[]{Message.class},Void.TYPE).isSupported) {
			return;
		}
		// Codes 100 and 1001 to 3002 are handled as worker results, while -1, 0 and 1 drive the
		// mail progress dialog; unknown codes are ignored.
		switch (msg.what) {
		case 100:
			// net check reply
			String reply = (String) msg.obj;
			replyText.setText(reply);
			// write result
			ReportWriter writer = new ReportWriter(this);
			// A new ReportWriter is built for every reply with append false, so each reply goes to
			// its own timestamped file; the path becomes null if the file could not be created.
			this.reportPath = writer.writeReport(reply, false);
			break;
		case 1001:
			SuningToaster.showMessage(this, "ping success");
			break;
		case 1002:
			SuningToaster.showMessage(this, "ping failed");
			break;
		case 3001:
			SuningToaster.showMessage(this, "dns success");
			break;
		case 3002:
			SuningToaster.showMessage(this, "dns failed");
			break;
		case 1:
			// email succeeded
			SuningToaster.showMessage(this.getApplicationContext(), R.string.logserver_email_success);
			// Clearing the path after a successful send stops the same report from being mailed
			// twice.
			this.reportPath = null;
			if (this.progressDialog != null) {
				this.progressDialog.dismiss();
			}
			break;
		case 0:
			// email failed
			SuningToaster.showMessage(this.getApplicationContext(), R.string.logserver_email_fail);
			if (this.progressDialog != null) {
				this.progressDialog.dismiss();
			}
			break;
		case -1:
			// send mail
			if (this.progressDialog == null) {
				this.progressDialog = new ProgressDialog(this);
				this.progressDialog.setMessage(this.getString(R.string.logserver_sending));
			}
			this.progressDialog.show();
			break;
		}
	}

	/**
	 * 收集当前时间、网络类型、MAC地址和WiFi IP地址
	 */
	public static StringBuffer collectNetInfo(Context context) {
		// Static guard: the receiver passed to PatchProxy is null because there is no instance.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context},null,changeQuickRedirect,true,18524,new Class[]{Context.class},StringBuffer.class);
		if (result.isSupported) {
			return (StringBuffer) result.result;
		}
		StringBuffer sb = new StringBuffer("");
		String ipType = "";
		WifiInfo info = null;
		// Output is one timestamp line, one line with the MAC address, then a WiFi IP line only
		// when connection info is available, each ending in CRLF.
		sb.append("--- ").append(dateFormat.format(new Date())).append("\r\n");

		// query network type
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null && cm.getActiveNetworkInfo() != null) {

			NetworkInfo netinfo = cm.getNetworkInfo(cm.getActiveNetworkInfo().getType());
			// Type name and subtype are joined and lowercased, so a MOBILE network with subtype 13
			// becomes "mobile13"; with no active network the label stays empty.
			ipType = netinfo.getTypeName() + netinfo.getSubtype();
			ipType = ipType.toLowerCase();
		}

		// query ip
		WifiManager mgr = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		if (mgr != null) {
			info = mgr.getConnectionInfo();
		}
		sb.append("--- IP(").append(ipType).append(") ").append(SuningApplication.getInstance().getNetConnectService().getMacAddress()).append("\r\n");
		if (info != null) {
			sb.append("--- IP(").append(ipType).append(") ").append(formatIpAddress(info.getIpAddress())).append("\r\n");
		}
		return sb;
	}

	/**
	 * 获取IP地址
	 */
	private static String formatIpAddress(int ipAddress) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(ipAddress)},null,changeQuickRedirect,true,18525,new Class[]{Integer.TYPE},String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// The int holds the address low byte first: 0x0100A8C0 gives 0xC0, 0xA8, 0x00, 0x01,
		// printed as 192.168.0.1. Masking with 0xFF after each shift keeps the high byte correct
		// when the int is negative.
		return (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "." + ((ipAddress >> 16) & 0xFF) + "."
				+ (ipAddress >> 24 & 0xFF);
	}

	/**
	 * 显示预设ip地址
	 */
	private void showAddressPopup() {
		if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,18526,new Class[0],Void.TYPE).isSupported) {
			return;
		}
		// The popup and its list are built on the first call only and reused afterwards.
		if (addressPopup == null) {
			// create popup
			View v = getLayoutInflater().inflate(R.layout.dialog_logserver_netcheck_addrs, null);

			ListView lv_addrs = (ListView) v.findViewById(R.id.lst_net_addrs);
			lv_addrs.setAdapter(new BaseAdapter() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public int getCount() {
					PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18532, new Class[0], Integer.TYPE);
					if (result.isSupported) {
						return (Integer) result.result;
					}
					return hostAddresses.length;
				}
				@Override
				public Object getItem(int position) {
					// The click listener reads hostAddresses by position directly, so getItem and
					// getItemId are not relied on.
					return null;
				}
				@Override
				public long getItemId(int position) {
					return 0;
				}
				@Override
				public View getView(final int position, View convertView, ViewGroup parent) {
					PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position),convertView,parent},this,changeQuickRedirect,false,18533,new Class[]{Integer.TYPE,View.class,ViewGroup.class},View.class);
					if (result.isSupported) {
						return (View) result.result;
					}
					View item = getLayoutInflater().inflate(R.layout.dialog_logserver_netcheck_addrs_item, null);
					TextView addr = (TextView) item.findViewById(R.id.txt_net_addr);
					addr.setText(hostAddresses[position]);
					// Hides the divider under the final row only.
					if (position == hostAddresses.length - 1) {
						item.findViewById(R.id.line_split).setVisibility(View.GONE);
					}
					return item;
				}
			});

			lv_addrs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (PatchProxy.proxy(new Object[]{parent,view,new Integer(position),new Long(id)},this,changeQuickRedirect,false,18534,new Class[]{AdapterView.class,View.class,Integer.TYPE,Long.TYPE},Void.TYPE).isSupported) {
						return;
					}
					// The position indexes hostAddresses directly because the adapter shows that
					// array in order.
					String addr = hostAddresses[position];
					if (addressPopup != null) {
						addressPopup.dismiss();
					}
					// set ip
					serverIpInput.setText(addr);
				}
			});

			addressPopup = new PopupWindow(this);
			addressPopup.setContentView(v);
			addressPopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
			addressPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
			addressPopup.setTouchable(true);
			addressPopup.setFocusable(true);
			addressPopup.setOutsideTouchable(true);

			addressPopup.setAnimationStyle(android.R.style.Widget_PopupWindow);
			// A transparent background drawable is set so the popup can receive touches outside
			// its bounds while looking invisible.
			addressPopup.setBackgroundDrawable(new ColorDrawable(0));
			addressPopup.setTouchInterceptor(new View.OnTouchListener() {

				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 18535, new Class[]{View.class, MotionEvent.class},
							Boolean.TYPE);
					if (result.isSupported) {
						return (Boolean) result.result;
					}
					// A touch outside the popup dismisses it and is consumed; any other touch
					// returns false and goes on to the list.
					if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
						addressPopup.dismiss();
						return true;
					}
					return false;
				}
			});
		}

		// hide orignal input method if opened, then show address popup
		InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && imm.isActive() && this.getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(this.getCurrentFocus().getApplicationWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}

		View lv = findViewById(R.id.edt_server_ip);

		// The popup is anchored directly below the server address field with no offset.
		addressPopup.showAsDropDown(lv, 0, 0);
	}

	/**
	 * 用于处理和UI线程交互的事件的helper类
	 */
	public static class NetCheckHandler extends Handler {

		public static ChangeQuickRedirect changeQuickRedirect;
		WeakReference<NetCheckActivity> activityRef;

		NetCheckHandler(NetCheckActivity activity) {
			activityRef = new WeakReference<NetCheckActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			if (PatchProxy.proxy(new Object[]{msg},this,changeQuickRedirect,false,18536,new Class[]{Message.class},Void.TYPE).isSupported) {
				return;
			}
			NetCheckActivity target = activityRef.get();
			// The reference is null once the activity has been collected, in which case the
			// message is silently dropped.
			if (target != null) {
				target.handleWorkerMessage(msg);
			}
		}
	}
}
