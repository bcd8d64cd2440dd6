/*
 * Checks three settings readers. ConfLoader has typed getters, tested here on a missing key too.
 * SmartBundle caches a SmartProperties file per path and reloads it after the file changes.
 * SmartProperties reads the XML properties format.
 */
package com.torlazo.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class SettingsTest {

	static File write(File dir, String name, String... lines) throws Exception {
		File f = new File(dir, name);
		// Writes one line per argument.
		Files.write(f.toPath(), Arrays.asList(lines));
		return f;
	}

	@Test
	void confLoaderGivesTypedValues(@TempDir File dir) throws Exception {
		ConfLoader conf = new ConfLoader(write(dir, "app.properties",
				"i=42", "l=9000000000", "d=1.5", "f=2.5", "b=true", "s=text").getPath());
		assertEquals(42, conf.getInt("i"));
		assertEquals(9000000000L, conf.getLong("l"));
		assertEquals(1.5, conf.getDouble("d"));
		assertEquals(2.5f, conf.getFloat("f"));
		assertTrue(conf.getBoolean("b"));
		assertEquals("text", conf.getString("s"));
		assertEquals("def", conf.getString("none", "def"));
		// A missing key throws for getInt but gives false for getBoolean.
		assertThrows(NumberFormatException.class, () -> conf.getInt("none"));
		assertFalse(conf.getBoolean("none"));
	}

	@Test
	void bundleIsCachedAndReloadedWhenItChanges(@TempDir File dir) throws Exception {
		File f = write(dir, "lang.properties", "greeting=hello");
		SmartBundle bundles = new SmartBundle();
		SmartProperties bundle = bundles.getBundle(f.getPath());
		// The same path returns the same cached object.
		assertSame(bundle, bundles.getBundle(f.getPath()));
		assertEquals("hello", bundle.getString("greeting"));
		// A missing key gives back the key itself.
		assertEquals("missing", bundle.getString("missing"));
		// init() returns false while the file is unchanged, and true once the file has been
		// rewritten and reloaded.
		assertFalse(bundle.init());
		write(dir, "lang.properties", "greeting=good morning");
		assertTrue(bundle.init());
		// The reloaded value is seen through the cached bundle.
		assertEquals("good morning", bundles.getBundle(f.getPath()).getString("greeting"));
		String none = new File(dir, "none.properties").getPath();
		assertThrows(FileNotFoundException.class, () -> bundles.getBundle(none));
		// Asked twice, to show that a failed load keeps throwing and is not served from the cache.
		assertThrows(FileNotFoundException.class, () -> bundles.getBundle(none));
	}

	@Test
	void propertiesReadXml(@TempDir File dir) throws Exception {
		File f = write(dir, "conf.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>",
				"<!DOCTYPE properties SYSTEM \"http://java.sun.com/dtd/properties.dtd\">",
				"<properties><entry key=\"port\">8080</entry></properties>");
		SmartProperties props = new SmartProperties(f.getPath());
		// A null exception means the file loaded.
		assertNull(props.getException());
		assertEquals(8080, props.getInt("port"));
		// Unlike a SmartBundle, a SmartProperties gives null for a missing key.
		assertNull(props.getString("missing"));
	}
}
