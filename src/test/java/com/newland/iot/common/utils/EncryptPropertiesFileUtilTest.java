/*
 * Tests property encryption: a value must round-trip through encryptProperty and decryptProperty,
 * and a folder scan must rewrite .properties files in place.
 */
package com.newland.iot.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EncryptPropertiesFileUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void encryptedPropertyDecryptsBack() {
		// Mixed Chinese and ASCII text checks that non-ASCII characters survive; encrypted values
		// carry the _ie$ prefix.
		String enc = EncryptPropertiesFileUtil.encryptProperty("秘密 secret-1");
		assertTrue(enc.startsWith("_ie$"));
		assertEquals("秘密 secret-1", EncryptPropertiesFileUtil.decryptProperty(enc));
	}

	@Test
	public void scanEncryptsOnlyPlainEncryptAttrValuesOfPropertiesFiles() throws Exception {
		// Encrypted up front, so the scan can be checked for leaving already encrypted values
		// alone.
		String already = EncryptPropertiesFileUtil.encryptProperty("old");
		// Two levels deep, so the scan must recurse down from the root.
		File nested = tmp.newFolder("a", "b");
		File file = new File(nested, "app.properties");
		Properties p = new Properties();
		p.setProperty("encryptAttr.password", "pw");
		p.setProperty("encryptAttr.old", already);
		p.setProperty("plain", "visible");
		p.store(new FileOutputStream(file), null);
		File other = new File(nested, "app.txt");
		// Same encryptAttr. key, but in a .txt file, which must stay byte-for-byte unchanged.
		Files.write(other.toPath(), "encryptAttr.x=1\n".getBytes("UTF-8"));

		EncryptPropertiesFileUtil.scanPropertiesFiles(tmp.getRoot().getPath());

		Properties q = new Properties();
		q.load(new FileInputStream(file));
		String pw = q.getProperty("encryptAttr.password");
		// Only encryptAttr. keys with plain values are encrypted; the prefixed value and the
		// ordinary key keep their text.
		assertTrue(pw.startsWith("_ie$"));
		assertEquals("pw", EncryptPropertiesFileUtil.decryptProperty(pw));
		assertEquals(already, q.getProperty("encryptAttr.old"));
		assertEquals("visible", q.getProperty("plain"));
		assertEquals("encryptAttr.x=1\n", new String(Files.readAllBytes(other.toPath()), "UTF-8"));
	}
}
