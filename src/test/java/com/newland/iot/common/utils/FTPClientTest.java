/*
 * Exercises FTPClient against an in-memory FTP server. It covers uploads with and without
 * renaming, downloads to files and to a servlet response, deletion, and a failed login. Each test
 * gets a new server and file system, and each operation a fresh client.
 */
package com.newland.iot.common.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;
import org.springframework.mock.web.MockHttpServletResponse;

public class FTPClientTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private FakeFtpServer server;
	private UnixFakeFileSystem fs;

	@Before
	public void startServer() {
		server = new FakeFtpServer();
		// Port 0 lets the server take any free port, and login reads the real port back after
		// start.
		server.setServerControlPort(0);
		// Account ftp/ftp with home /; only /upload exists beforehand.
		server.addUserAccount(new UserAccount("ftp", "ftp", "/"));
		fs = new UnixFakeFileSystem();
		fs.add(new DirectoryEntry("/upload"));
		server.setFileSystem(fs);
		server.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private FTPClient login(String password) {
		return new FTPClient("127.0.0.1", server.getServerControlPort(), "ftp", password);
	}

	private static byte[] read(File f) throws Exception {
		return Files.readAllBytes(f.toPath());
	}

	@Test
	public void uploadDownloadAndDelete() throws Exception {
		File src = tmp.newFile("in.bin");
		// Includes 255, LF and CR, so any transfer that rewrote line ends or high bytes would fail
		// the byte comparison.
		byte[] data = { 0, 1, 2, (byte) 255, 10, 13 };
		Files.write(src.toPath(), data);

		assertEquals("/files/a.bin", login("ftp").putFileToServer(src.getPath(), "/files/", "a.bin", false));
		assertTrue(fs.exists("/files/a.bin"));
		// The two-argument form uploads to /upload and stamps the name with 14 digits before the
		// extension, giving b_ plus the digits plus .bin.
		String renamed = login("ftp").putFileToServer(src.getPath(), "b.bin");
		assertTrue(renamed, renamed.matches("/upload/b_\\d{14}\\.bin"));
		assertTrue(fs.exists(renamed));
		// Passing false keeps the given name unchanged.
		assertEquals("/upload/c.bin", login("ftp").putFileToServer(src.getPath(), "c.bin", false));

		// The out folder does not exist yet, so the download must create it.
		File dest = new File(tmp.getRoot(), "out" + File.separator + "x.bin");
		login("ftp").getFileFromServer("/upload/c.bin", dest.getPath());
		assertArrayEquals(data, read(dest));
		login("ftp").getFileFromServer("/files/", "a.bin", tmp.getRoot().getPath() + File.separator, "y.bin");
		assertArrayEquals(data, read(new File(tmp.getRoot(), "y.bin")));

		MockHttpServletResponse res = new MockHttpServletResponse();
		login("ftp").downloadFileToJsp("/files/a.bin", res);
		assertArrayEquals(data, res.getContentAsByteArray());
		assertEquals("attachment;filename=a.bin", res.getHeader("Content-Disposition"));
		res = new MockHttpServletResponse();
		// A missing remote file yields the message 文件不存在 as the body, compared here in the
		// platform default charset, rather than an exception.
		login("ftp").downloadFileToJsp("/files/none.bin", res);
		assertArrayEquals("文件不存在".getBytes(), res.getContentAsByteArray());

		login("ftp").deleteFileByServer("/files/", "a.bin");
		assertFalse(fs.exists("/files/a.bin"));
	}

	@Test
	public void wrongPasswordLeavesClientUnableToTransfer() throws Exception {
		fs.add(new FileEntry("/upload/d.bin", "d"));
		try {
			// With the wrong password, the download is expected to throw NullPointerException and
			// leave no local file behind.
			login("bad").getFileFromServer("/upload/d.bin", tmp.getRoot().getPath() + File.separator + "d.bin");
			fail();
		} catch (NullPointerException e) {
			assertFalse(new File(tmp.getRoot(), "d.bin").exists());
		}
	}
}
