/*
 * Encrypts and decrypts property values through DES3SecurityImpl with a fixed key, and rewrites
 * properties files in place. The scan walks a directory tree and loads each matching file. It
 * replaces every value whose key has the prefix and that lacks the marker with the marker plus the
 * Base64 ciphertext, then writes the file back. Decryption strips the marker, Base64-decodes the
 * rest and decrypts it, which is what the Spring placeholder configurer relies on. The marker
 * check means values already encrypted are left alone on later runs.
 */
package com.newland.iot.common.utils;

import com.newland.iot.security.util.DES3SecurityImpl;
import com.newland.iot.security.util.ISecurity;
import com.newland.iot.security.util.SecurityUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.codec.binary.Base64;

public class EncryptPropertiesFileUtil {
	
	private final static String ENCRYPT_KEY = "<DES3_KEY_PLACEHOLDER>";
	/**
	 * Written in front of every ciphertext; it tells encrypted values from plain ones, and
	 * decryption cuts exactly this many characters.
	 */
	private final static String ENCRYPT_DATA_FLAG = "_ie$";
	/**
	 * Only keys beginning with this are encrypted or decrypted, e.g. encryptAttr.db.password.
	 */
	private final static String NEED_ENCRYPT_PREFIX = "encryptAttr.";
	
	/**
	 * 扫描properties文件,将其中以约定的规则添加在属性名称上面的属性值,添加加密标识，进行加密
	 *
	 */
	public static void scanPropertiesFiles(String relativePath) {
		scanPropertiesFiles(relativePath, "properties");
	}
	
	/**
	 * 扫描properties文件,将其中以约定的规则添加在属性名称上面的属性值,添加加密标识，进行加密
	 *
	 */
	public static void scanPropertiesFiles(String relativePath,String propertiesExtName) {
		System.out.println("start scanPropertiesFile path:"+relativePath);
		try {
			File filePath = new File(relativePath);
			// Subdirectories recurse with the same extension filter, so the whole tree is
			// processed depth-first.
			File[] files = filePath.listFiles();
			
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()){
                    scanPropertiesFiles(files[i].getPath(),propertiesExtName);
                }else if (files[i].isFile()){
                    if (files[i].getName().endsWith(propertiesExtName)) { //文件扩展名过滤
                    	handlePropertiesFile(files[i]);
                    	
                    }
                }
            }
		} catch (Exception e) {
			// An exception here ends the remaining entries of this directory level only; nested
			// levels catch their own.
			System.err.println("扫描配置文件进行加密时，发生操作异常");
			e.printStackTrace();
		} 
	}
	
	/**
	 * 处理单个配置文件
	 * @param file  配置文件
	 */
	private static void handlePropertiesFile(File file) {
		System.out.println("start scanPropertiesFile:"+file.getName());
		FileOutputStream output=null;
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			
			Properties p = new Properties();
			p.load( in);
			
            String key = null;
            String value = null; 
            // setProperty only overwrites the value of a key already present, so the map's
            // structure does not change during the loop.
            for(Iterator<?> iterator = p.entrySet().iterator(); iterator.hasNext();){  
                Map.Entry<?, ?> entry = (Map.Entry<?, ?>)iterator.next();  
                key = (String)entry.getKey();  
                value = (String)entry.getValue();
                if(isNeedEncryptProperty(key, value)){
                	p.setProperty(key, encryptProperty(value));
                }
            }  
            // The file is deleted and recreated at the same path. store then writes a timestamp
            // comment line, and does not keep the original comments or key order.
            file.delete();
            File file_out=new File(file.getAbsolutePath());
    		output= new FileOutputStream(file_out);
			p.store(output, null);
	        output.flush();
		} catch (IOException e) {
			System.err.println("处理配置文件进行加密时，发生操作异常");
			e.printStackTrace();
		}finally{
			try {
				if (in != null) {
					in.close();
				}
				if(output!=null){
					output.close();
				}
				
			} catch (IOException e) {
				System.err.println("扫描配置文件进行加密时，文件流关闭失败:"+file.getName());
				e.printStackTrace();
			}
		}
		
	}
	
	/**
	 * 加密属性
	 * @param srcValue 源属性值
	 * @return 目标属性值
	 */
	public static String encryptProperty(String srcValue) {
		ISecurity sec = new DES3SecurityImpl();
		
		byte[] resultByte = sec.encrypt(SecurityUtil.getBytes(srcValue), SecurityUtil.getBytes(ENCRYPT_KEY));
		return ENCRYPT_DATA_FLAG + Base64.encodeBase64String(resultByte);
	}

	/**
	 * 解密属性
	 * @param propertyValue 加密属性值
	 * @return 解密后属性值
	 */
	public static String decryptProperty(String propertyValue) {
		// The decrypted bytes become a String in the platform default charset.
		return new String(decryptPropertyWithByte(propertyValue));
	}
	/**
	 * 解密属性
	 * @param propertyValue 加密属性值
	 * @return 解密后属性值
	 */
	public static byte[] decryptPropertyWithByte(String propertyValue) {
		ISecurity sec = new DES3SecurityImpl();

        // The marker length is cut off without a check; the placeholder configurer calls
        // isEncryptedProperty before calling this.
        String tmpData = propertyValue.substring(ENCRYPT_DATA_FLAG.length());
        byte[] byteArr= Base64.decodeBase64(tmpData);
        
        return sec.decrypt(byteArr,SecurityUtil.getBytes(ENCRYPT_KEY));
		
	}
	
	public static Boolean isNeedEncryptProperty(String key, String value) {
		// True only for prefixed keys whose value lacks the marker, so a repeated scan never
		// encrypts a value twice.
		if (key.startsWith(NEED_ENCRYPT_PREFIX) && !value.startsWith(ENCRYPT_DATA_FLAG)) {
			return true;
		}
		return false;
	}

	public static Boolean isEncryptedProperty(String key, String value) {
		if (key.startsWith(NEED_ENCRYPT_PREFIX) && value.startsWith(ENCRYPT_DATA_FLAG)) {
			return true;
		}
		return false;
	}
	
	public static Boolean isEncryptedProperty(String value) {
		// Checks the marker alone, whatever the key.
		if (value.startsWith(ENCRYPT_DATA_FLAG)) {
			return true;
		}
		return false;
	}
}
