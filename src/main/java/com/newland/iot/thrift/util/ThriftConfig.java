/*
 * Loads config/common/thrift_config.properties from the classpath once, in the static initializer,
 * into static fields that the getters expose. Every key starting with rpc_package_ names a package
 * whose classpath directories and jars are scanned for top-level classes ending in Iface.class.
 * Each hit becomes an entry of the form "pkg.NameIface,nameServiceImpl" in the service list. When
 * servlet_mulit_server is true, each alias in servlet_servet_alias_list becomes a full http or
 * https URL, and keys starting with alias.package map a package to that alias. Getters re-read a
 * property while its field still holds 0 or null, and the map getters build the alias maps on
 * first use.
 */
package com.newland.iot.thrift.util;

import com.newland.iot.common.utils.EncryptPropertiesFileUtil;
import com.newland.iot.security.util.CommonUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.apache.log4j.Logger;

public class ThriftConfig {

	private static Logger log = Logger.getLogger(ThriftConfig.class);

	private static String serverIp = null;
	private static int socketPort = 0;

	private static List<String> serviceList = null;
	private static int protocolType = 0;
	/**
	 * Set from thriftUseType and compared with the USE_TYPE_ constants; the static block uses 1
	 * when the key is absent.
	 */
	private static int thriftUseType = 0;

	private static int servletport = 0;

	private static String servletUrl = "";

	/**
	 * 有效时长
	 */
	private static int validTime = 0;

	/**
	 * 密钥
	 */
	private static String validKey;
	/**
	 * 是否使用多服务端方式，true：是；false：否
	 */
	private static Boolean servletMulitServer = null;

	/**
	 * 默认加载的服务端别名
	 */
	private static String defaultServetAlias = null;

	/**
	 * servlet服务别名列表
	 */
	private static Map<String, String> servletSrvMap = null;

	/**
	 * 多servlet别名 拦截的包列表
	 */
	private static Map<String, String> interceptorPackageMap = null;

	/**
	 * thriftUseType is compared with USE_TYPE_HTTPS to choose the https scheme for servlet URLs.
	 */
	public static final int USE_TYPE_NONE = 0;
	public static final int USE_TYPE_SOCKET = 1;
	public static final int USE_TYPE_HTTP = 2;
	public static final int USE_TYPE_HTTPS = 3;

	/**
	 * Keys starting with this prefix, after trimming, carry a package name as their value, e.g.
	 * rpc_package_1=com.example.rpc.
	 */
	public static final String PACKAGE_PREFIX = "rpc_package_";
	/**
	 * A class file name ending in Iface.class marks an RPC interface; the text before the last
	 * Iface, plus ServiceImpl with a lowercased first letter, gives its bean name.
	 */
	public static final String PRC_SUFFIX = "Iface";
	public static final String FILE_SPLIT = ".";
	public static final String CLASS_SUFFIX = "class";
	public static final String BEAN_SUFFIX = "ServiceImpl";
	public static final String CLIENT_SUFFIX = "Client";
	
	public static final String IMPL_PACK = "mgrclient";

	/**
	 * File or entry names containing $ are nested classes and are rejected by isRpcInterface.
	 */
	public static final String INNER_SEPARATOR = "$";
	public static final String NORMAL_SEPARATOR = ",";

	/**
	 * Combined with an alias as a key prefix, so srvA.package1=com.x maps package com.x to alias
	 * srvA.
	 */
	public static final String INTERCEPTOR_PREFIX = ".package";

	public static final String THRIFT_INNER_ERROR_MSG = "Internal error processing";
	public static final String THRIFT_INNER_ERROR_MSG_BUSINESS = "Internal error processing Business";

	/**
	 * Kept after loading so the lazy getters and initMulitSeverCfg can read keys later.
	 */
	private static Properties properties = null;

	static {
		properties = new Properties();
		InputStream ips = null;
		// If the resource is missing, ips is null and load throws; the catch below then leaves
		// every field at its declared default and properties empty.
		ips = ThriftConfig.class.getClassLoader().getResourceAsStream("config/common/thrift_config.properties");
		try {
			properties.load(ips);
			ips.close();
			String socketPort_str = properties.getProperty("socketPort", "0");
			// A non-numeric value makes Integer.valueOf throw, and the catch skips every
			// assignment after it, so later fields keep their defaults.
			socketPort = Integer.valueOf(socketPort_str);
			serverIp = properties.getProperty("serverIp", "");
			String protocolTypeStr = properties.getProperty("protocolType", "0");
			protocolType = Integer.valueOf(protocolTypeStr);
			String thriftUseTypeStr = properties.getProperty("thriftUseType", "1");
			thriftUseType = Integer.valueOf(thriftUseTypeStr);
			String servletportStr = properties.getProperty("servletport", "0");
			servletport = Integer.valueOf(servletportStr);
			servletUrl = properties.getProperty("servletUrl", "");
			String validTimeStr = properties.getProperty("valid_time", "0");
			validTime = Integer.valueOf(validTimeStr);
			String servletMulitServerStr = properties.getProperty("servlet_mulit_server", "false");
			servletMulitServer = Boolean.valueOf(servletMulitServerStr);
			defaultServetAlias = properties.getProperty("default_servet_alias", "");

			validKey = properties.getProperty("encryptAttr.valid_key", "");
			// The value is decrypted only when EncryptPropertiesFileUtil recognises it as
			// encrypted; otherwise it is used as written.
			if (EncryptPropertiesFileUtil.isEncryptedProperty(validKey)) {
				validKey = EncryptPropertiesFileUtil.decryptProperty(validKey);
			}

			// Must run after thriftUseType is set, because initMulitSeverCfg picks http or https
			// through getThriftUseType.
			loadPackageList();
			// When false, both alias maps stay null until their getters first build them.
			if (servletMulitServer) {
				initMulitSeverCfg();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each call replaces both maps with new ones; with an empty alias list it logs and returns
	 * leaving them empty but non-null, so the getters do not retry.
	 */
	public static void initMulitSeverCfg() {
		servletSrvMap = new HashMap<>();
		interceptorPackageMap = new HashMap<>();
		String servletServetAlias = properties.getProperty("servlet_servet_alias_list", "");
		if (CommonUtil.isEmpty(servletServetAlias)) {
			log.error("未设置SERVLET服务端别名!");
			return;
		}

		// Blank entries are skipped but entries are not trimmed, so a space after a comma becomes
		// part of the alias and of its property keys.
		String[] aliasArr = servletServetAlias.split(NORMAL_SEPARATOR);
		String ip = "";
		String port = "";
		String servletUrl = "";
		String fullUrl = "";
		for (int i = 0; i < aliasArr.length; i++) {
			String aliasName = aliasArr[i];
			if (CommonUtil.isEmpty(aliasName)) {
				continue;
			}
			ip = properties.getProperty(aliasName + ".ip", "");
			port = properties.getProperty(aliasName + ".port", "");
			fullUrl = getThriftUseType() == USE_TYPE_HTTPS ? "https://" : "http://";
			servletUrl = properties.getProperty(aliasName + ".servletUrl", "");
			fullUrl += ip + ":" + port + servletUrl;
			servletSrvMap.put(aliasName, fullUrl);
			// 加载拦截的报名
			Set<Map.Entry<Object, Object>> set = properties.entrySet();
			Iterator<Map.Entry<Object, Object>> it = set.iterator();
			while (it.hasNext()) {
				Map.Entry<Object, Object> e = it.next();
				// Every property is scanned once per alias, matching keys that begin with alias
				// plus .package.
				if (e.getKey().toString().trim().indexOf(aliasName + INTERCEPTOR_PREFIX) == 0) {
					String packageName = e.getValue().toString();
					// The package is the key, so a package listed under several aliases ends up
					// mapped to the alias processed last.
					interceptorPackageMap.put(packageName, aliasName);
				}
			}
		}
	}

	/**
	 * Builds both maps on first call when the static block did not, e.g. in single-server mode.
	 */
	public static Map<String, String> getServletSrvMap() {
		if (servletSrvMap == null) {
			initMulitSeverCfg();
		}
		return servletSrvMap;
	}

	public static Map<String, String> getInterceptorPackageMap() {
		if (interceptorPackageMap == null) {
			initMulitSeverCfg();
		}
		return interceptorPackageMap;
	}

	public static String getDefaultServetAlias() {
		if (defaultServetAlias == null) {
			defaultServetAlias = properties.getProperty("default_servet_alias", "");
		}
		return defaultServetAlias;
	}

	public static String getValidKey() {
		return validKey;
	}

	public static Boolean getServletMulitServer() {
		if (servletMulitServer == null) {
			String servletMulitServerStr = properties.getProperty("servlet_mulit_server", "false");
			servletMulitServer = Boolean.valueOf(servletMulitServerStr);
		}
		return servletMulitServer;
	}

	/**
	 * A configured 0 and an absent key both trigger a re-read on every call, giving the same 0.
	 */
	public static int getVarlidTime() {
		if (validTime == 0) {
			String validTimeStr = properties.getProperty("valid_time", "0");
			validTime = Integer.valueOf(validTimeStr);
		}
		return validTime;
	}

	public static String getServletUrl() {
		if (servletUrl == null) {
			servletUrl = properties.getProperty("servletUrl", "");
		}
		return servletUrl;
	}

	/**
	 * When the static block did not set the field, an absent key yields 0 here, whereas the static
	 * block uses 1.
	 */
	public static int getThriftUseType() {
		if (thriftUseType == 0) {
			String thriftUseTypeStr = properties.getProperty("thriftUseType", "0");
			thriftUseType = Integer.valueOf(thriftUseTypeStr);
		}
		return thriftUseType;
	}

	public static int getSocketPort() {
		if (socketPort == 0) {
			String socketPort_str = properties.getProperty("socketPort", "0");
			socketPort = Integer.valueOf(socketPort_str);
		}
		return socketPort;
	}

	public static int getServletport() {
		if (servletport == 0) {
			String servletportStr = properties.getProperty("servletport", "0");
			servletport = Integer.valueOf(servletportStr);

		}
		return servletport;
	}

	public static int getProtocolType() {
		if (protocolType == 0) {
			String protocolTypeStr = properties.getProperty("protocolType", "0");
			protocolType = Integer.valueOf(protocolTypeStr);
		}
		return protocolType;
	}

	public static String getServerIp() {
		if (serverIp == null) {
			serverIp = properties.getProperty("serverIp", "");
		}
		return serverIp;
	}

	/**
	 * 执行类列表
	 * 
	 * @return
	 */
	public static List<String> getServiceList() {
		// Null only if the static block failed before loadPackageList ran; the scan then happens
		// on this first call.
		if (serviceList == null) {
			loadPackageList();
		}
		return serviceList;
	}

	/**
	 * load package list
	 */
	private static void loadPackageList() {

		List<String> packageList = new ArrayList<String>();

		Set<Map.Entry<Object, Object>> set = properties.entrySet();
		Iterator<Map.Entry<Object, Object>> it = set.iterator();
		while (it.hasNext()) {
			Map.Entry<Object, Object> e = it.next();
			// Only the key is trimmed; the package value is used exactly as written.
			if (e.getKey().toString().trim().indexOf(PACKAGE_PREFIX) == 0) {
				String className = e.getValue().toString();
				packageList.add(className);
			}
		}
		// A new list is assigned each time, so callers holding an earlier list keep its old
		// contents.
		serviceList = new ArrayList<String>();
		for (String packageName : packageList) {
			// Turns com.example.rpc into com/example/rpc for the class loader resource lookup.
			String filePath = packageName.replace(FILE_SPLIT.charAt(0), '/');
			List<String> subList = getPackage(packageName, filePath);
			// 将serviceName全部放入serviceList中
			serviceList.addAll(subList);
		}

		for (String packageName : serviceList) {
			log.info("服务地址:" + packageName);
		}

	}

	/**
	 * 从类路径的目录和jar包中查找包下的RPC接口
	 * 
	 * @param filePath
	 * @return
	 */
	private static List<String> getPackage(String originalName, String filePath) {
		List<String> allList = new ArrayList<String>();
		Enumeration<URL> dirs = null;
		try {
			// A package may occur in several directories or jars; the results of all URLs are
			// concatenated without removing duplicates, and an IOException leaves dirs null so an
			// empty list is returned.
			dirs = Thread.currentThread().getContextClassLoader().getResources(filePath);
		} catch (IOException e) {
			e.printStackTrace();
		}
		while (dirs != null && dirs.hasMoreElements()) {
			URL url = dirs.nextElement();
			// Only file and jar URLs are handled; any other protocol is ignored.
			if (url.getProtocol().equals("file")) {
				// 从文件中遍历类名
				String tempPath = null;
				try {
					// Decoding turns escapes such as %20 back into characters so File can open the
					// path.
					tempPath = URLDecoder.decode(url.getFile(), "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				if (tempPath != null) {
					List<String> subList = getPackageFiles(originalName, tempPath);
					allList.addAll(subList);
				}
			} else if (url.getProtocol().equals("jar")) {
				// 从jar包中遍历类名
				String tempPath = null;
				try {
					tempPath = URLDecoder.decode(url.getFile(), "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// For a jar URL, getFile looks like file:/p/app.jar!/com/example/rpc, which
				// getJarPath cuts down to /p/app.jar.
				List<String> subList = getPackageFilesFromJar(originalName, tempPath);

				allList.addAll(subList);
			}
		}
		return allList;
	}

	private static List<String> getPackageFiles(String originalName, String filePath) {
		List<String> subList = new ArrayList<String>();
		File dir = new File(filePath);
		// 如果不存在或者 也不是目录就直接返回
		if (!dir.exists() || !dir.isDirectory()) {
			return subList;
		}
		// Only direct children are examined; subdirectories, and so subpackages, are not scanned.
		for (File file : dir.listFiles()) {
			if (!file.isDirectory() && isRpcInterface(file.getName())) {
				// Example: com.example.rpc plus UserIface.class gives
				// com.example.rpc.UserIface.class before it is reformatted.
				String serviceName = originalName + FILE_SPLIT + file.getName();
				serviceName = treadRpcInterfaceName(serviceName);
				if (serviceName != null) {
					subList.add(serviceName);
				}
			}
		}
		return subList;
	}

	/**
	 * filename is like：file:/path/to/example-service.jar!/
	 * 
	 * @param filePath
	 * @return
	 */
	private static String getJarPath(String filePath) {
		filePath = filePath.replace("file:", "");
		String key = ".jar!";
		int index = filePath.lastIndexOf(key);
		// Trace: /p/app.jar!/com/x has ".jar!" at index i, and substring(0, i + 4) ends just after
		// ".jar"; using the last occurrence keeps a nested path up to the innermost jar.
		filePath = filePath.substring(0, index + key.length() - 1);
		return filePath;
	}

	private static List<String> getPackageFilesFromJar(String originalName, String filePath) {
		List<String> subList = new ArrayList<String>();
		String jarPath = getJarPath(filePath);
		JarFile file = null;
		try {
			file = new JarFile(jarPath);
			Enumeration<JarEntry> entrys = file.entries();
			// The entry name only has to start with this path, so unlike the directory scan,
			// subpackages and sibling packages sharing the prefix (com/xy for com/x) also match.
			String prePath = originalName.replace(FILE_SPLIT.charAt(0), '/');
			while (entrys.hasMoreElements()) { // 遍历jar中的所有条目
				String className = entrys.nextElement().getName();

				if (className.indexOf(prePath) == 0 && isRpcInterface(className)) {
					// Prints each matching entry name to standard output.
					System.out.println(className);
					className = className.replace('/', FILE_SPLIT.charAt(0));
					className = treadRpcInterfaceName(className);
					if (className != null) {
						subList.add(className);
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (file != null) {
				try {
					file.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return subList;
	}

	/**
	 * Trace: com.example.rpc.UserIface.class loses .class, its simple name UserIface becomes
	 * userServiceImpl, and the result is com.example.rpc.UserIface,userServiceImpl; null is
	 * returned when there is no .class, no dot, or no Iface.
	 */
	private static String treadRpcInterfaceName(String serviceName) {
		int classIndex = serviceName.lastIndexOf(FILE_SPLIT + CLASS_SUFFIX);
		if (classIndex != -1) {
			serviceName = serviceName.substring(0, classIndex);
			int beanIndex = serviceName.lastIndexOf(FILE_SPLIT);
			if (beanIndex == -1) {
				return null;
			}
			String beanName = serviceName.substring(beanIndex + 1);
			beanName = replaceBeanName(beanName);
			if (beanName == null) {
				return null;
			} else {
				/**
				 * 加上beanName
				 */
				serviceName += NORMAL_SEPARATOR + beanName;
				return serviceName;
			}
		} else {
			return null;
		}
	}

	private static String replaceBeanName(String beanName) {
		// Uses the last Iface, so IfaceIface gives ifaceServiceImpl and plain Iface gives
		// serviceImpl; since ServiceImpl is always appended, the name is never empty when its
		// first character is taken.
		int beanIndex = beanName.lastIndexOf(PRC_SUFFIX);
		if (beanIndex == -1) {
			return null;
		} else {
			beanName = beanName.substring(0, beanIndex) + BEAN_SUFFIX;
			String firstChar = beanName.substring(0, 1);
			firstChar = firstChar.toLowerCase();
			beanName = firstChar + beanName.substring(1, beanName.length());
			return beanName;
		}
	}

	private static boolean isRpcInterface(String fileName) {
		if (fileName == null || fileName.equals("")) {
			return false;
		}

		String key = PRC_SUFFIX + FILE_SPLIT + CLASS_SUFFIX;
		// Accepts only names ending exactly in Iface.class without $, so Outer$Iface.class is
		// excluded.
		if (fileName.endsWith(key) && fileName.indexOf(INNER_SEPARATOR) == -1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * @param args
	 * @throws Exception
	 */
	public static void main(String[] args) throws Exception {
		System.out.println("getThriftUseType:" + getThriftUseType());
		System.out.println("getServerIp:" + getServerIp());
		System.out.println("getProtocolType:" + getProtocolType());

		System.out.println("getSocketPort:" + getSocketPort());
		System.out.println("getServletport:" + getServletport());
		System.out.println("getDefaultServetAlias:" + getDefaultServetAlias());

		// The getters fill the maps when multi-server mode is off.
		Set<String> servletSrvMapSet = getServletSrvMap().keySet();
		Iterator<String> servletSrvMapSetIt = servletSrvMapSet.iterator();
		while (servletSrvMapSetIt.hasNext()) {
			String key = servletSrvMapSetIt.next();
			System.err.println("别名map。key：" + key + ";value:" + servletSrvMap.get(key));
		}
		Set<String> set = getInterceptorPackageMap().keySet();
		Iterator<String> it = set.iterator();
		while (it.hasNext()) {
			String key = it.next();
			System.err.println("拦截map。key：" + key + ";value:" + interceptorPackageMap.get(key));
		}

		// 测试
		String serviceName = ThriftConfig.class.getName();
		// Strips the simple class name and prints the package of ThriftConfig.
		int classIndex = serviceName.lastIndexOf(FILE_SPLIT);
		if (classIndex != -1) {
			serviceName = serviceName.substring(0, classIndex);
		}
		System.out.println(serviceName);
	}

	/**
	 * 加载类
	 * 
	 * @param className：全类名
	 * @return
	 */
	public static Class loadInnerClass(String className) {
		// Uses the class loader of ThriftConfig, not the context class loader used for scanning;
		// on ClassNotFoundException it prints the trace and returns null.
		try {
			Class cla = ThriftConfig.class.getClassLoader().loadClass(className);
			return cla;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

}
