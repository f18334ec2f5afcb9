/*
 * Builds Apache Thrift service clients for subclasses and calls their methods by name through
 * reflection. callRpc asks getClient for a client. Over a socket, the protocol is wrapped in a
 * TMultiplexedProtocol named after the subclass's bean name. Over HTTP(S), a THttpClient carries a
 * requestID header and a 3DES-encrypted timestamp header. In both cases the generated `$Client`
 * class is derived from the subclass's fully qualified name and constructed over that protocol.
 * The open transport and protocols live in instance fields, and releaseClient in callRpc's finally
 * closes and clears them after every call.
 */
package com.newland.iot.thrift.client;

import com.newland.iot.common.Constants;
import com.newland.iot.common.exception.BusinessException;
import com.newland.iot.common.model.AuthHeader;
import com.newland.iot.common.model.RequestHeader;
import com.newland.iot.security.util.ByteConverter;
import com.newland.iot.security.util.CommonUtil;
import com.newland.iot.security.util.DES3SecurityImpl;
import com.newland.iot.security.util.ISecurity;
import com.newland.iot.security.util.SecurityUtil;
import com.newland.iot.thrift.util.ThriftConfig;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TJSONProtocol;
import org.apache.thrift.protocol.TMultiplexedProtocol;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.transport.THttpClient;
import org.apache.thrift.transport.TSocket;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class BaseClient {
	
	private static Logger log = Logger.getLogger(org.aspectj.apache.bcel.util.ClassLoader.class);
	
	/**
	 * These fields are filled while a client is built: transport by the socket path, httpTransport
	 * by the HTTP path, multipProtocol only by the socket path. releaseClient clears them.
	 */
	protected TProtocol protocol = null;
	protected TTransport transport = null;
	protected THttpClient httpTransport = null;
	protected TMultiplexedProtocol multipProtocol = null;
	
	protected TServiceClient getClient() throws TException {

		// 1 selects a socket, 2 HTTP and 3 HTTPS. Any other value gives a null client.
		int thriftUseType = ThriftConfig.getThriftUseType();
		log.debug("getClient.thriftUseType=" + thriftUseType);
		if (thriftUseType == ThriftConfig.USE_TYPE_SOCKET) {
			return getSocketClient();
		}else if(thriftUseType == ThriftConfig.USE_TYPE_HTTP){
			return getHttpClient();
		}else if(thriftUseType == ThriftConfig.USE_TYPE_HTTPS){
			return getHttpsClient();
		}
		return null;
	}
	
	/**
	 * protocol is null only when the socket could not be opened. The multiplexed service name
	 * comes from getSpringBeanName; for example, UserServiceImplClient gives "userServiceImpl".
	 */
	protected TServiceClient getSocketClient() throws TException {
		protocol = getSocketTProtocol();
		if (protocol == null) {
			log.error("获取客户端出错");
			throw new TException("获取客户端出错");
		}
		multipProtocol = new TMultiplexedProtocol(protocol, getSpringBeanName());
		Class cls = this.getClass();
		TServiceClient serviceclient = getSocketInterfaceClient(cls, multipProtocol);
		return serviceclient;
	}

	/**
	 * The URL, timeouts and auth headers for this path are all set in getServletTTransport.
	 */
	protected TServiceClient getHttpClient() throws TException {
		protocol =  getServletTProtocol();
		Class cls = this.getClass();
		return getServletInterfaceClient(cls, protocol);
	}
	
	protected TServiceClient getHttpsClient() throws TException {
		// getServletUrl picks the https scheme for thriftUseType 3
		return getHttpClient();
	}

	/**
	 * The client class name is the Iface name from getInterfaceClassName plus "$Client". Any
	 * reflective failure while constructing it is rethrown as a TException that names the class.
	 */
	private TServiceClient getSocketInterfaceClient(Class implClass,
			TProtocol protocol) throws TException {
		String implClassClassName = implClass.getName();
		String clientImplName = getInterfaceClassName(implClassClassName);
		Class cls = ThriftConfig.loadInnerClass(clientImplName + "$Client");
		try {
			Constructor con = cls.getConstructor(TProtocol.class);
			Object obj = con.newInstance(protocol);
			return (TServiceClient) obj;
		} catch (Exception e) {
			e.printStackTrace();
			throw new TException("无法生成客户端:" + clientImplName + "$Client", e);
		}
	}

	private TServiceClient getServletInterfaceClient(Class implClass,
			TProtocol protocol) throws TException {
		String implClassClassName = implClass.getName();
		String clientImplName = getInterfaceClassName(implClassClassName);
		Class cls = ThriftConfig.loadInnerClass(clientImplName + "$Client");
		try {
			Constructor con = cls.getConstructor(TProtocol.class);
			Object obj = con.newInstance(protocol);
			return (TServiceClient) obj;
		} catch (Exception e) {
			e.printStackTrace();
			throw new TException("无法生成客户端:" + clientImplName + "$Client", e);
		}
	}
	
	/**
	 * Example: "com.x.mgrclient.UserServiceImplClient" is cut before "ServiceImplClient" to give
	 * "com.x.mgrclient.User", then becomes "com.x.mgrclient.UserIface", and dropping "mgrclient."
	 * leaves "com.x.UserIface". Returns null when the name lacks "ServiceImplClient".
	 */
	private String getInterfaceClassName(String implClassName) {
		int classIndex = implClassName.lastIndexOf("ServiceImplClient");
		if (classIndex != -1) {
			implClassName = implClassName.substring(0, classIndex);
			implClassName = implClassName + "Iface";
			String clientImplKey = ".mgrclient.";
			int implIndex = implClassName.lastIndexOf(clientImplKey);
			if (implIndex != -1) {
				// The substring keeps the final "." of ".mgrclient.", so the package and class
				// name stay joined by one dot.
				implClassName = implClassName.substring(0, implIndex)
						+ implClassName.substring(implIndex
								+ clientImplKey.length() - 1,
								implClassName.length());
			}
			return implClassName;
		}
		return null;
	}
	
	/**
	 * Each call builds a new client and connection, then releases it in finally. A null client
	 * (unknown use type) or an unknown methodName ends in the generic catch as an "unknown
	 * exception" TException.
	 */
	protected Object callRpc(String methodName, Object... methodArgs)
			throws TException {
		TServiceClient client = null;
		try {
			client = this.getClient();
			Method method = getMethod(client.getClass(),methodName);
			Class[] typeClazzArr = method.getParameterTypes();
			// 首个参数为空的请求头时，从当前请求中填充
			if (typeClazzArr.length>0 && typeClazzArr[0].isAssignableFrom(RequestHeader.class)
					&& methodArgs != null && methodArgs.length > 0
					&& methodArgs[0] == null) {
				// This needs a Spring request bound to the current thread. A blank operatorID
				// becomes null; "42" becomes 42L. A non-numeric value raises
				// NumberFormatException, which is an IllegalArgumentException and so reports a
				// parameter error.
				HttpServletRequest req = ((ServletRequestAttributes) RequestContextHolder
						.getRequestAttributes()).getRequest();
				Object operationSrl = req.getAttribute("operationSrl");
				Object operatorID = req.getAttribute("operatorID");
				RequestHeader header = new RequestHeader();
				header.setOperationSrl(operationSrl==null ? null : String.valueOf(operationSrl));
				header.setOperatorID((operatorID==null||operatorID.toString().trim().length()==0) ? null:
						  Long.valueOf(String.valueOf(operatorID)));
				methodArgs[0] = header;
			}
			Object obj = method.invoke(client, methodArgs);
			return obj;
		} catch (TException e) {
			e.printStackTrace();
			throw new TException("获取客户端失败!."+e.getMessage()+";"+e.getLocalizedMessage());
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			throw new TException("方法" + methodName + "参数错误,请检查!");
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			throw new TException("方法" + methodName + "不可见,调用失败!");
		} catch (InvocationTargetException e) {
			// Causes are matched by exact class name, so subclasses of these exceptions fall to
			// the last branch.
			Throwable able = e.getCause();
			if (able.getClass().getName()
					.equals(TProtocolException.class.getName())) {
				log.error("接口调用出错!异常具体类型为:"+able.getClass().getName());
				e.printStackTrace();
				String msg = able.getMessage();
				if(msg.indexOf("Required field")==0) {
					throw new TException("校验出错。"+msg);
				} else {
					throw new TException("协议异常。"+msg);
				}
			} else if (able.getClass().getName()
					.equals(TTransportException.class.getName())) {
				log.error("接口调用出错!异常具体类型为:"+able.getClass().getName()+e.getMessage()+able.getMessage());
				e.printStackTrace();
				log.error("接口实现内部错误!请查看服务端日志信息"+able.getClass().getName());
				throw new TException("接口实现内部错误!请查看服务端日志信息"+able.getClass().getName()+e.getMessage()+able.getMessage());
			} else if (able.getClass().getName()
					.equals(TApplicationException.class.getName())) {
				// Given "Internal error processing Business: x", only ": x" is kept for the
				// BusinessException. Other TApplicationException messages, such as the
				// unknown-result error generated clients raise when a non-void method gets null,
				// make the call return null.
				String causeMess = able.getMessage();
				if (causeMess.indexOf("Internal error processing Business") != -1) {
					throw new BusinessException(causeMess.replace("Internal error processing Business",""));
				} else if (causeMess.indexOf("Internal error processing") != -1) {
					throw new TException(causeMess.replace("Internal error processing",""));
				} else {
					log.debug("接口返回数据:null");
					return null;
				}
			} else {
				log.error("接口调用出错!异常具体类型为:"+able.getClass().getName()+e.getMessage()+able.getMessage());
				e.printStackTrace();
				throw new TException("接口调用出现未知异常!!"); 
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new TException("接口调用出现未知异常!!");
		} finally {
			releaseClient();
		}
	}

	/**
	 * Only methods declared on the generated class itself are searched, and the first one whose
	 * name matches is taken. Returns null if none matches.
	 */
	protected Method getMethod(Class cla, String methodName){
		Method[] methodArr = cla.getDeclaredMethods();
		Method method = null;
		if (methodArr != null && methodArr.length > 0) {
			for (int i = 0; i < methodArr.length; i++) {
				if (methodArr[i].getName().equals(methodName)) {
					method = methodArr[i];
					break;
				}
			}
		}
		return method;
	}
	
	protected String getSpringBeanName() {
		String className = this.getClass().getSimpleName();
		int classIndex = className.lastIndexOf("Client");
		if (classIndex != -1) {
			className = className.substring(0, classIndex);
			String firstChar = className.substring(0, 1);
			firstChar = firstChar.toLowerCase();
			className = firstChar
					+ className.substring(1, className.length());
		}
		return className;
	}
	
	/**
	 * Returns null when the socket failed to open; getSocketClient turns that into a TException.
	 */
	protected TProtocol getSocketTProtocol() {
		TTransport transport = getSocketTTransport();
		if(transport==null) {
			return null;
		}
		return getTProtocol(transport);
	}

	protected TProtocol getServletTProtocol() {
		THttpClient transport = getServletTTransport();
		if(transport==null) { 
			return null;
		}
		return getTProtocol(transport);
	}
	
	/**
	 * Protocol type 2 selects compact and 3 selects JSON; any other value keeps binary. The choice
	 * has to match the encoding the server reads.
	 */
	protected TProtocol getTProtocol(TTransport transport) {
		TProtocol protocol = new TBinaryProtocol(transport);
		
		int protocolType = ThriftConfig.getProtocolType();
		if(protocolType==2) {
			protocol = new TCompactProtocol(transport);
		} else 	if(protocolType==3) {
			protocol = new TJSONProtocol(transport);
		} 
		return protocol;
	}

	
	/**
	 * On failure the error is logged and null is returned. The field still holds the unopened
	 * socket, which releaseClient later closes.
	 */
	protected TTransport getSocketTTransport() {
		try {
			transport = new TSocket(ThriftConfig.getServerIp(),
					ThriftConfig.getSocketPort());
			transport.open();
		} catch (Exception e) {
			log.error("打开服务端连接出错，原因是：" + e.getMessage());
			e.printStackTrace();
			return null;
		}
		return transport;
	}

	/**
	 * Both timeouts use Constants.HTTP_TIMEOUT, which THttpClient reads as milliseconds. The auth
	 * headers are set before open.
	 */
	protected THttpClient getServletTTransport() {
		try {
			String url = getServletUrl();
			log.info(">>>call url:" + url);
			httpTransport = new THttpClient(url);
			httpTransport.setConnectTimeout(Constants.HTTP_TIMEOUT);
			httpTransport.setReadTimeout(Constants.HTTP_TIMEOUT);
			addServletHeader(httpTransport);
			httpTransport.open();
		} catch (Exception e) {
			log.error("打开服务端连接出错，原因是：" + e.getMessage());
			e.printStackTrace();
			return null;
		}
		return httpTransport;
	}

	/**
	 * Appending "" turns requestID into a String whatever its declared type.
	 */
	private void addServletHeader(THttpClient httpTransport) {
		AuthHeader header = getThriftHeader();
		httpTransport.setCustomHeader("requestID", header.getRequestID()+"");
		httpTransport.setCustomHeader("verfiyCode", header.getVerfiyCode());
	}

	/**
	 * Its only caller passes null, so the plaintext is always the current local time as
	 * yyyyMMddHHmmss. That text is 3DES-encrypted with the configured valid key and hex-encoded,
	 * so the header changes every second.
	 */
	private String getValidCode(String validCode) {
		if (validCode == null) {
			SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmss");
			validCode = sf.format(new Date());
		}
		byte[] keyByte = SecurityUtil.getBytes(ThriftConfig.getValidKey());
		String encryptData = encryptData(validCode, keyByte);
		return encryptData;
	}

	private static String encryptData(String data, byte[] keybytes) {
		ISecurity sec = new DES3SecurityImpl();
		byte[] tempKey1 = sec.encrypt(SecurityUtil.getBytes(data), keybytes);
		String tempKeyHex1 = ByteConverter.bytesToHexString(tempKey1);
		return tempKeyHex1;
	}
	
	private AuthHeader getThriftHeader() {
		AuthHeader header = new AuthHeader();
		header.setRequestID(Constants.HOST_CODE);
        String validCode = getValidCode(null);
        header.setVerfiyCode(validCode);
		return header;
	}

	/**
	 * In multi-server mode, the first configured package prefix that the subclass's name starts
	 * with picks the server alias; if several match, the map's iteration order decides. With no
	 * match, the default alias is used. The bean name is appended directly to that server's base
	 * URL.
	 */
	private String getServletUrl() {
		if (ThriftConfig.getServletMulitServer()) {
			String className = this.getClass().getName();
			String aliasName = "";
			Map<String, String> packageMap = ThriftConfig
					.getInterceptorPackageMap();
			Set<String> servletSrvMapSet = packageMap.keySet();
			Iterator<String> servletSrvMapSetIt = servletSrvMapSet.iterator();

			while (servletSrvMapSetIt.hasNext()) {
				String intePackageName = servletSrvMapSetIt.next();
				if (className.startsWith(intePackageName)) {
					aliasName = packageMap.get(intePackageName);
					break;
				}
			}
			if (CommonUtil.isEmpty(aliasName)) {
				log.info("未找到：" + className + "匹配路径，使用默认服务器别名");
				aliasName = ThriftConfig.getDefaultServetAlias();
			}

			String url = ThriftConfig.getServletSrvMap().get(aliasName);
			String beanName = getSpringBeanName();
			url = url + beanName;
			return url;
		} else {
			String url = "http://";
			if (ThriftConfig.getThriftUseType() == ThriftConfig.USE_TYPE_HTTPS) {
				url = "https://";
			}
			String beanName = getSpringBeanName();
			url = url + ThriftConfig.getServerIp() + ":"
					+ ThriftConfig.getServletport() + ThriftConfig.getServletUrl() + beanName;
			return url;
		}
	}

	/**
	 * A transport field is cleared only after close succeeds, so a failed close leaves it set. The
	 * protocol fields are simply dropped.
	 */
	protected void releaseClient() {
		if (transport != null) {
			try {
				transport.close();
				transport = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (httpTransport != null) {
			try {
				httpTransport.close();
				httpTransport = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try{
			if(multipProtocol!=null){
				multipProtocol = null;
			}
			if(protocol!=null){
				protocol = null;
			}
		}catch(Exception e){
		}
	}
	/**
	 * For toInt and toLong, null gives 0, and a value whose toString is not numeric throws
	 * NumberFormatException. toBool is true only for "true" in any letter case.
	 */
	protected int toInt(Object obj){
		if(obj==null){
			return 0;
		}
		return Integer.valueOf(obj.toString());
	}
	protected long toLong(Object obj){
		if(obj==null){
			return 0l;
		}
		return Long.valueOf(obj.toString());
	}
	protected String toStr(Object obj){
		return obj==null ? null:obj.toString();
	}
	protected boolean toBool(Object obj){
		return obj==null ? false : Boolean.valueOf(obj.toString());
	}

}
