/*
 * Looks for signs that the process runs under a hooking framework such as Xposed, Substrate or
 * Frida, using four independent checks that isHook combines: installed package names, paths mapped
 * into the process, frames on the current call stack, and frida-named files in a few directories.
 * getHookInfo stands apart from isHook and uses reflection into XposedBridge to measure how many
 * hooked methods carry outside callbacks. Each method first offers its call to Robust's PatchProxy
 * and returns the patched result when one is supplied. The class keeps no state beyond that static
 * patch field.
 */
package com.mivaro.fpinterface;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FindHK {
	/**
	 * Robust patch hook consulted at the start of every method in this class.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * 检查内存特征
	 */
	public static boolean findHookAppFile() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 447, new Class[0], boolean.class);
		if (result.isSupported) {
			return (boolean) result.result;
		}
		// Reads /proc/<own pid>/maps and keeps the last space-separated field of each line ending
		// in .so or .jar or containing frida, which is the mapped path; the set drops repeats of a
		// file mapped in several segments. A kept path ending in
		// "/system/framework/XposedBridge.jar", for example, matches the second test below and
		// returns true.
		try {
			Set<String> libraries = new HashSet<>();
			String mapsName = "/proc/" + android.os.Process.myPid() + "/maps";
			BufferedReader reader = new BufferedReader(new FileReader(mapsName));
			String line = null;
			while ((line = reader.readLine()) != null) {
				if (line.endsWith(".so") || line.endsWith(".jar")||line.contains("frida")) {
					int n = line.lastIndexOf(" ");
					libraries.add(line.substring(n + 1));
				}
			}
			reader.close();

			for (String library : libraries) {
				if (library.contains("com.saurik.substrate")) {
					return true;
				}
				if (library.contains("XposedBridge.jar") || library.contains("libxposed_art.so")||library.contains("frida")) {
					return true;
				}
			}
		} catch (FileNotFoundException e) {
			// A missing or unreadable maps file is logged and treated as no hook found.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return false;
	}



	/**
	 * 特征apk文件名称
	 */
	public static boolean findHookAppName(Context context) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 448, new Class[]{Context.class}, boolean.class);
		if (result.isSupported) {
			return (boolean) result.result;
		}
		synchronized (Detect.class) {
			// Scans every installed application under the Detect class lock, the same one
			// FindEm.isAppExist takes, and returns true at the first package whose name equals the
			// Xposed installer or Substrate package exactly; a partial match does not count.
			List<ApplicationInfo> packages = context.getPackageManager().getInstalledApplications(
					PackageManager.GET_META_DATA);
			for (ApplicationInfo app : packages) {
				if (app.packageName.equals("de.robv.android.xposed.installer")) {
					return true;
				}
				if (app.packageName.equals("com.saurik.substrate")) {
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * Captures the current call stack by throwing and catching an exception, then returns true as
	 * soon as ZygoteInit has appeared on a second frame, or at the first Substrate or Xposed
	 * dispatch frame named below; otherwise false.
	 */
	public static boolean findHookStack() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 449, new Class[0], boolean.class);
		if (result.isSupported) {
			return (boolean) result.result;
		}
		try {
			throw new Exception("detectHook");
		} catch (Exception e) {
			StackTraceElement[] elements = e.getStackTrace();
			int zygoteInitCallCount = 0;
			for (StackTraceElement stackElement : elements) {
				String className = stackElement.getClassName();
				if (className.equals("com.android.internal.os.ZygoteInit")) {
					zygoteInitCallCount++;
					if (zygoteInitCallCount == 2) {
						return true;
					}
				}
				if (className.equals("com.saurik.substrate.MS$2")
						&& stackElement.getMethodName().equals("invoked")) {
					return true;
				}
				if (className.equals("de.robv.android.xposed.XposedBridge")
						&& stackElement.getMethodName().equals("main")) {
					return true;
				}
				if (className.equals("de.robv.android.xposed.XposedBridge")
						&& stackElement.getMethodName().equals("handleHookedMethod")) {
					return true;
				}
			}
		}
		return false;
	}
 
	/**
	 * Returns, as a decimal string, the length of a text listing hooked members rather than the
	 * text itself; "0" means nothing was found or Xposed could not be reached.
	 */
	public static String getHookInfo(){
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 450, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		StringBuffer sb=new StringBuffer();
		try{
			// Loads XposedBridge through the system class loader and reads its private static
			// sHookedMethodCallbacks map from hooked member to callback set; if a class, field or
			// method is missing, the exception is swallowed and the length stays at what was
			// gathered so far.
			ClassLoader classLoader=ClassLoader.getSystemClassLoader();
			Class<?> clazz1=classLoader.loadClass("de.robv.android.xposed.XposedBridge");
			Field field=clazz1.getDeclaredField("sHookedMethodCallbacks");
			field.setAccessible(true);
			@SuppressWarnings("unchecked")
			Map<Member, Object> map=(Map<Member, Object>) field.get(null);
			Class<?> clazz2=classLoader.loadClass("de.robv.android.xposed.XposedBridge$CopyOnWriteSortedSet");
			Method method=clazz2.getDeclaredMethod("getSnapshot");
			for(Map.Entry<Member, Object> entries:map.entrySet()) {
				Member ent=entries.getKey();
				Object value=entries.getValue();
				// Only callback sets of XposedBridge's CopyOnWriteSortedSet type are inspected;
				// getSnapshot returns their callbacks as an array.
				if (clazz2.isInstance(value)) {
					Object[] f= (Object[]) method.invoke(value);
					for (Object fv : f) {
						String cname = fv.getClass().getName();
						String pcname = fv.getClass().getClassLoader().toString();
						// Callbacks defined in XposedBridge itself or loaded from the installer's
						// XposedBridge.jar are passed over; every other callback appends the
						// member's text and a comma, so a member with two such callbacks is
						// counted twice. Example: one match whose member text is 40 characters
						// gives "41".
						if (!cname.startsWith("de.robv.android.xposed.XposedBridge") && !pcname.contains("/data/data/de.robv.android.xposed.installer/bin/XposedBridge.jar")) {
							sb.append(ent.toString());
							sb.append(",");
						}
					}
				}
			}
		}catch(Exception e){
		}
		int size=sb.toString().length();
		return String.valueOf(size);
	}


	/**
	 * 文件路径方式检查
	 */
	public static boolean findFridaByPath(){
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 451, new Class[0], boolean.class);
		if (result.isSupported) {
			return (boolean) result.result;
		}
		String libs[] = new String[]{
				"/data/local/frida-server",
				"/data/local/frida-server-arm",
				"/data/local/frida-server-arm64",
				"/data/local/frida-server-x86",
				"/data/local/tmp/frida-server",
				"/data/local/tmp/frida-server-arm",
				"/data/local/tmp/frida-server-arm64",
				"/data/local/tmp/frida-server-x86",
				"/data/local",
				"/data/local/tmp",
				"/system",
				"/system/etc",
				"/system/usr",
				"/system/xbin"
				};
		try {
			// A directory matches if any regular file directly inside it has frida in its name,
			// while a non-directory path matches on its own name; a directory that cannot be
			// listed or is empty is skipped, and any exception ends the search with false.
			for (String libName : libs) {
				File file = new File(libName);

				if (file.exists()){
					if(file.isDirectory()){
						File[] files = file.listFiles();
						if (null == files || files.length <= 0) {
							continue;
						}
						for (File subFile : files) {
							if (subFile.isFile() && subFile.getName().contains("frida")) {
								return true;
							}
						}
					}else{
						if(file.getName().contains("frida")){
							return true;
						}
					}
				}
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}



	/**
	 * Combines the four checks with short-circuit OR in this order, so a later check runs only
	 * when every earlier one found nothing; getHookInfo plays no part in the answer.
	 */
	public static boolean isHook(Context context){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 452, new Class[]{Context.class}, boolean.class);
		if (result.isSupported) {
			return (boolean) result.result;
		}
		boolean isHooking =findHookAppName(context) || findHookAppFile()||findHookStack()||findFridaByPath();
		return isHooking;
	}
}
