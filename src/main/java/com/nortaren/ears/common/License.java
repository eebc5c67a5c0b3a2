package com.nortaren.ears.common;

import android.content.Context;

import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * <p>
 * 调用 Register() 函数对程序包进行注册。
 * 
 * <p>
 * 如果想使用第二个许可证代替主许可证，可调用 Replace() 函数。
 * 
 * <p>
 * 调用 Deregister() 函数可以注销当前注册的许可证。
 * 
 */
public class License {
	/** 移动识曲sdk版本 */
	private static final String version = "1.4.1";

	/**
	 * 以字符串形式读取指定流的全部内容
	 * @param inputStream 要读取的输入流
	 * @return <code>inputStream</code> 的全部内容
	 */
	public static String getLicenseString(InputStream inputStream) {
		Scanner s = null;
		try {
			// The "\A" delimiter matches only at the start of input, so the whole stream is one
			// token; an empty stream has no token and gives "".
			s = new Scanner(inputStream).useDelimiter("\\A");
			return s.hasNext() ? s.next() : "";
		} finally {
			// Closing the Scanner also closes the caller's inputStream, so the stream cannot be
			// read again afterwards.
			if (s != null) {
				s.close();
			}
		}
	}

	/** 
	 * 使用指定的许可证和注册码注册程序包 
	 * @param context
	 * 			   应用程序Context，传给原生层的是其getApplicationContext()，可以为null
	 * @param licenseStr
	 * 			   许可证内容字符串，可以通过函数getLicenseString()从指定的输入流中获得
	 * @param regcode
	 * 		               注册码字符串
	 * @return 原生注册函数的返回值
	 * @throws LicenseException
	 */
	public static int register(Context context, String licenseStr, String regcode) throws LicenseException {
		// Only the application context is handed on, never the given context itself; a null
		// context is passed through as null. Note the native argument order puts the context last.
		return Register(licenseStr, regcode, context != null ? context.getApplicationContext() : null);
	}

	private static native int Register(String licenseString, String regcode, Object context);

	/** 注销当前已注册的许可证 */
	public static void deregister() {
		Deregister();
	}

	private native static void Deregister();

	/** 组件ID和注册码 */
	public static class ComponentInfo {
		private final int id;
		private final String regcode;

		public ComponentInfo(int id, String regcode) {
			this.id = id;
			this.regcode = regcode;
		}
	}

	/**
	 * 注册一个组件 
	 * @param componentID
	 * 					部件ID
	 * @param regcode 
	 * 				   注册码字符串
	 * @return 原生注册函数的返回值
	 * @throws LicenseException
	 */
	public static int registerComponent(int componentID, String regcode) throws LicenseException {
		return RegisterComponent(componentID, regcode);
	}

	private native static int RegisterComponent(int componentID, String regcode);

	/**
	 * Passes the whole list to the native layer in one call; the ComponentInfo fields are final
	 * and set only by the constructor.
	 */
	public static int registerComponents(List<ComponentInfo> comp) throws LicenseException {
		return RegisterComponents(comp);
	}

	private native static int RegisterComponents(List<ComponentInfo> comp);

	public static int deregisterComponent(int componentID) throws LicenseException {
		return DeregisterComponent(componentID);
	}

	private native static int DeregisterComponent(int componentID);

	/**
	 * 更新许可证和注册码
	 * @param license 
	 * 				   许可证字符串，可以通过函数getLicenseString()从一个输入流中获得
	 * @param regcode 
	 * 				   注册码
	 * @param compinfo
	 * 				   其它组件信息
	 * @return 原生函数的返回值
	 */
	public static int replace(String license, String regcode, List<ComponentInfo> compinfo) throws LicenseException {
		// The license, regcode and component list are handed to the native layer together in a
		// single call.
		return Replace(license, regcode, compinfo);
	}

	private native static int Replace(String license, String regcode, List<ComponentInfo> compinfo);

	/** 注销以前存储的许可证注册码 */
	public static void deregisterPreviousLicense() {
		DeregisterPreviousLicense();
	}

	private native static void DeregisterPreviousLicense();

	/**
	 * 由原生层检查指定的字符串
	 * @param serial
	 * 				 要检查的字符串
	 * @return 原生检查函数返回的结果字符串
	 */
	public static String check(String serial) {
		return Check(serial);
	}

	private native static String Check(String serial);

	/**
	 * 获取当前注册的组件的键值信息(get keyvalue pairs)
	 * @param componentID
	 * 					 组件ID
	 * @param outMap
	 * 					 用于存储组件的键值对信息的对象
	 * @return 原生函数的返回值
	 */
	public static int licenseKeyValuePairs(int componentID, Map<String, String> outMap) {
		// The caller's outMap is passed by reference to the native layer; the return value is the
		// native result.
		return LicenseKeyValuePairs(componentID, outMap);
	}

	private native static int LicenseKeyValuePairs(int componentID, Map<String, String> outMap);

	private native static String VersionJNI();
}
