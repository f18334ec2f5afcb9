/*
 * Rejects HTTP requests unless they carry a non-empty requestID header and a verfiyCode header
 * that holds a fresh timestamp. preHandle calls validHeader, which checks both headers and passes
 * verfiyCode to decryptData. decryptData turns the hex string into bytes and decrypts them with
 * 3DES under the configured key, giving yyyyMMddHHmmss text. validTime then checks how far that
 * time is from now.
 */
package com.newland.iot.thrift.interceptor;

import com.newland.iot.common.exception.BusinessException;
import com.newland.iot.security.util.ByteConverter;
import com.newland.iot.security.util.DES3SecurityImpl;
import com.newland.iot.security.util.ISecurity;
import com.newland.iot.security.util.SecurityUtil;
import com.newland.iot.thrift.util.ThriftConfig;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

/**
 * Servlet拦截器
 */
public class ThriftServletInterceptor extends HandlerInterceptorAdapter {

	protected Logger logger = Logger.getLogger(ThriftServletInterceptor.class);

	@Override
	public void afterCompletion(HttpServletRequest request,
			HttpServletResponse response, Object handler, Exception ex)
			throws Exception {
		
	}
	
	@Override
	public boolean preHandle(HttpServletRequest request,
			HttpServletResponse response, Object handler) throws Exception {
		logger.debug(">>>进入了拦截器ThriftServletInterceptor");
		// A false result is turned into a BusinessException rather than returned, so the error
		// reaches whatever handles that exception.
		boolean valid = validHeader(request);
		if(!valid){
			throw new BusinessException("校验失败！");
		}
		return true;
	}
	
	/**
	 * 验证header
	 * @param request
	 * @return
	 */
	private boolean validHeader(HttpServletRequest request) {
		String requestID = request.getHeader("requestID");
		String verfiyCode = request.getHeader("verfiyCode");
		byte[] keyByte = SecurityUtil.getBytes(ThriftConfig.getValidKey());
			if(requestID==null || requestID.length()==0){
				logger.warn("请求来源编号为空");
				return false;
			}else{
				if(verfiyCode==null || verfiyCode.length()==0){
					logger.warn("请求者的verfiycode为空");
					return false;
				}else{
					String timeStamp = decryptData(verfiyCode,keyByte);
					// The configured time is in seconds and is scaled to milliseconds, so 300
					// becomes 300000.
					int validDis = ThriftConfig.getVarlidTime()*1000;
					return validTime(timeStamp,validDis);
				}
		}
	}
	
    private static String decryptData(String data, byte[] keybytes) {
        byte[] byteData = ByteConverter.hexStringToBytes(data);
        ISecurity sec = new DES3SecurityImpl();
        byte[] en = sec.decrypt(byteData, keybytes);
        // The decrypted bytes are decoded with the platform default charset.
        String result = new String(en);
        return result;
    }
    
    //日期格式yyyyMMddHHmmss
    //validDis :毫秒
    private boolean validTime(String timeStr,int validDis){
    	// SimpleDateFormat is not thread-safe, so each call builds its own instance for concurrent
    	// requests.
    	SimpleDateFormat sdf =  new SimpleDateFormat("yyyyMMddHHmmss");
    	Date dateNow = new Date();
    	Date validDate;
		try {
			validDate = sdf.parse(timeStr);
			
		} catch (Exception e) {
			// Text that does not parse as the pattern, such as output from a wrong key, counts as
			// invalid.
			return false;
		}
    	long dis = dateNow.getTime() - validDate.getTime();
    	// The window covers both sides of now. With validDis 300000, a stamp 4 minutes old gives
    	// 240000 - 300000 < 0 and passes. A stamp exactly 5 minutes away gives 0 and fails.
    	if(Math.abs(dis)-validDis>=0){
    		return false;
    	}else{
    		return true;
    	}
    	
    }
    
    public static void main(String[] args) {
    	ThriftServletInterceptor interceptor = new ThriftServletInterceptor(); 
    	boolean valid = interceptor.validHeader(null);
    	System.out.println("校验结果："+valid);
    }
}
