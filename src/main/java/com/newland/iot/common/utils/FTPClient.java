/*
 * Wraps one Apache Commons Net FTP session for uploading, downloading, streaming a file to an HTTP
 * response and deleting. The constructor connects, logs in and switches to binary transfer at
 * once. Every operation changes the session's working directory, so relative paths depend on
 * earlier calls. getDefaultFtp reads host, user and password from Constants and uses port 21;
 * uploads given no directory go to the configured default directory. On a failed login or an
 * exception the underlying client is set to null, and the instance cannot be used afterwards.
 */
package com.newland.iot.common.utils;

import com.newland.iot.common.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.log4j.Logger;

@SuppressWarnings("deprecation")
public class FTPClient {

	org.apache.commons.net.ftp.FTPClient ftpc = new org.apache.commons.net.ftp.FTPClient();
	private final Logger logger = Logger.getLogger(FTPClient.class);
	
	private final SimpleDateFormat SDF = new SimpleDateFormat("yyyyMMddHHmmss");
    private final int buffersize=2048;
   
    public static final String FTP_DEFAULT_DIR = Constants.get("upload.ftp.default.dir");
    
    public static FTPClient getDefaultFtp(){
    	return new FTPClient(
    			Constants.get("upload.ftp.host"), 
    			21, 
    			Constants.get("upload.ftp.username"), 
    			Constants.get("upload.ftp.password"));
    }

	public FTPClient(String ip, int port, String user, String pwd) {
		logger.info(new StringBuilder("ip:").append(ip).append(", port:")
				.append(port).append(", user:").append(user).append(", pwd:")
				.append("******").toString());
		try {
			// 连接
			ftpc.setControlEncoding("GBK");
			ftpc.connect(ip, port);
			int reply = ftpc.getReplyCode();
			
			// On a non-positive greeting no login is attempted and the client stays connected but
			// not logged in.
			if (FTPReply.isPositiveCompletion(reply)) {
				logger.info(">>>>>>>>>>连接FTP成功");

				// 登录
				ftpc.login(user, pwd);
				reply = ftpc.getReplyCode();
				if (FTPReply.isPositiveCompletion(reply)) {
					// 二进制
					if (ftpc.setFileType(FTP.BINARY_FILE_TYPE)) {
						logger.info(">>>>>>>>>>登录FTP成功");
					} else {
						logger.info("设置二进制传输失败");
					}
				} else {
					ftpc.disconnect();
					ftpc = null;
					logger.info("登录FTP失败");
				}
			}
		} catch (Exception e) {
			ftpc = null;
			e.printStackTrace();
			logger.error(">>>>>>>>>>登录FTP失败");
		}
	}
	
	/**
	 * 功能：下载服务器一个文件到本地。
	 * @param srcDir 服务器文件路径
	 * @param destDir 下载到本地的文件路径
	 * @throws Exception
	 */
	public void getFileFromServer(String srcDir, String srcFileName,String destDir,String destFileName) throws Exception {
		logger.info(new StringBuilder("ftp下载:从")
				.append(srcDir==null?"当前目录":srcDir)
				.append(srcFileName).append("下载到")
				.append(destDir).append(destFileName).toString());
		//判断本地文件路径是否存在.不存在就创建
		boolean mkdirFlag = new File(destDir).mkdirs();
		logger.info(new StringBuilder("mkdirFlag>>>").append(mkdirFlag).toString());
		//进入下载文件的目录
		boolean dirExists = true;
		// A null or blank srcDir means the current working directory.
		if(srcDir!=null&& srcDir.trim().length()>0){
			dirExists = ftpc.changeWorkingDirectory(srcDir);
		}
		// A failed directory change gives an empty listing, so a missing file is logged instead of
		// thrown.
		FTPFile[] fs = dirExists ? ftpc.listFiles() : new FTPFile[0];
		boolean fileExists=false;
		for (FTPFile ff : fs) {
			if (ff.getName().equals(srcFileName)) {
				// destDir is joined directly to destFileName, so it must end with a separator; the
				// two-argument overload keeps it there.
				OutputStream os = new FileOutputStream(new File(new StringBuilder(String.valueOf(destDir)).append(destFileName).toString()));
				try {
					ftpc.retrieveFile(ff.getName(), os);
				} finally {
					os.close();
				}
				fileExists=true;
			}
		}
		logger.info(fileExists?"下载文件完成!":"文件不存在!");
	}
	
	public void getFileFromServer(String srcFilePath,String destFilePath) throws Exception {
		// Server paths split at the last '/', local paths at the last File.separator, and the
		// separator stays on the directory part; e.g. /a/b/x.log gives /a/b/ and x.log. A path
		// without a separator gives an empty directory, meaning the current one.
		String srcDir = srcFilePath.substring(0, srcFilePath.lastIndexOf("/")+1);
		String srcFileName = srcFilePath.substring(srcFilePath.lastIndexOf("/")+1);
		String destDir = destFilePath.substring(0, destFilePath.lastIndexOf(File.separator)+1);
		String destFileName = destFilePath.substring(destFilePath.lastIndexOf(File.separator)+1);
		this.getFileFromServer(srcDir, srcFileName, destDir, destFileName);
	}

	/**
	 * 功能:把一文件上传至服务器
	 * @param srcFileFullPath 待上传的文件(全路径)
	 * @param destDir 服务器路径
	 * @param destFileName 服务器上的文件
	 * @throws Exception
	 */
	public String putFileToServer(String srcFileFullPath,String destDir,String destFileName,boolean renameFlag) throws Exception {
		if(renameFlag){
			//重命名，防上传文件重名问题,加时间戳
			int extIdx = destFileName.lastIndexOf(".");
			String suffix = new StringBuilder("_").append(SDF.format(new Date())).toString();
			destFileName = extIdx==-1?
						new StringBuilder(String.valueOf(destFileName)).append(suffix).toString()
						:new StringBuilder(String.valueOf(destFileName.substring(0,extIdx)))
						.append(suffix).append(destFileName.substring(extIdx)).toString();
		}
		logger.info(new StringBuilder("ftp上传：从")
				.append(srcFileFullPath).append("上传到")
				.append(destDir).append(destFileName).toString());
		// The result is only logged, since the call also returns false when the directory already
		// exists.
		boolean mkdirFlag = ftpc.makeDirectory(destDir);
		logger.info(new StringBuilder("mkdirFlag>>>").append(mkdirFlag).toString());
		ftpc.changeWorkingDirectory(destDir);
		InputStream ins = new FileInputStream(new File(srcFileFullPath));
		try {
			ftpc.storeFile(destFileName, ins);
		} finally {
			ins.close();
		}
		logger.info("上传完成");
		//返回服务器上的文件路径
		return new StringBuilder(String.valueOf(destDir)).append(destFileName).toString();
	}
	
	public String putFileToServer(String srcFileFullPath,String destFileName,boolean renameFlag) throws Exception {
		return putFileToServer(srcFileFullPath, FTP_DEFAULT_DIR, destFileName, renameFlag);
	}
	
	public String putFileToServer(String srcFileFullPath,String destFileName) throws Exception {
		return putFileToServer(srcFileFullPath, destFileName, true);
	}
	

	public void downloadFileToJsp(String fileFullPath,HttpServletResponse response) throws Exception {
		fileFullPath = URLDecoder.decode(fileFullPath,"UTF-8");
		logger.info(new StringBuilder("准备下载ftp文件:").append(fileFullPath).toString());
		
		// Math.max keeps the end index at 0 when there is no '/', so a bare name leaves dir empty
		// and the current directory is used; unlike getFileFromServer, dir loses its trailing '/'.
		String dir = fileFullPath.substring(0, Math.max(fileFullPath.lastIndexOf("/"), 0));
		String fileName = fileFullPath.substring(fileFullPath.lastIndexOf("/")+1);
		
		//进入下载文件的目录
		boolean dirExists = true;
		if(dir!=null&& dir.trim().length()>0){
			dirExists = ftpc.changeWorkingDirectory(dir);
		}
		FTPFile[] fs = dirExists ? ftpc.listFiles() : new FTPFile[0];
		boolean fileExists = false;
		for (FTPFile ff : fs) {
			if (ff.getName().equals(fileName)) {
				// reset discards buffered output and headers first; the name is URL-encoded so
				// non-ASCII names fit the Content-Disposition header.
				response.reset();// 清空输出流
				response.setContentType("application/octet-stream;charset=utf-8");
				response.setHeader("Content-Disposition", 
						new StringBuilder("attachment;filename=")
						.append(URLEncoder.encode(fileName,"utf-8")).toString());
				OutputStream os = response.getOutputStream();
				ftpc.retrieveFile(ff.getName(), os);
				os.flush();
				os.close();
				fileExists = true;
			}
		}
		logger.info(fileExists?"下载文件完成!":"文件不存在!");
		if(!fileExists){
			// Written in the platform default charset, with no content type set.
			response.getOutputStream().write("文件不存在".getBytes());
		}
	}

		public void deleteFileByServer(String srcDir, String srcFileName) throws Exception {
	
			boolean dirExists = true;
			// As with the downloads, a failed directory change or DELETE is only logged, never
			// thrown.
			if(srcDir!=null&& srcDir.trim().length()>0){
				dirExists = ftpc.changeWorkingDirectory(srcDir);
			}
			boolean deleted = dirExists && ftpc.deleteFile(srcFileName);
			logger.info(deleted?"删除文件完成!":"文件不存在!");
		}
	
	public static void main(String[] args)  throws Exception{
		// Each getDefaultFtp call opens its own connection; the server path the upload returns
		// feeds the download.
		String ftpPath = getDefaultFtp().putFileToServer("C:\\logs\\dts_if.log","log中文.txt");
		getDefaultFtp().getFileFromServer(ftpPath, "C:\\logs\\dts_if重合.log");
	}

	
}
