/*
 * Tests three web helpers: template substitution in HTMLForm loaded from a temporary file, markup
 * escaping in HTMLHelp, and a multi-valued parameter map in ParamMapUtil.
 */
package com.torlazo.util.web;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class WebHelpersTest {

	@Test
	void formReplacesInTheTemplate(@TempDir File dir) throws Exception {
		File template = new File(dir, "form.html");
		Files.write(template.toPath(), Arrays.asList("<p>$name and $name</p>", "<i>$x</i>", "<b>$name</b>", "<u>$x</u>"));
		HTMLForm form = new HTMLForm(template.getPath());
		// The expected count of 2 and the output below show that only the first match on each line
		// is replaced.
		assertEquals(2, form.replace("$name", "Ann"));
		assertEquals(1, form.replaceOnceFromTop("$x", "top"));
		assertEquals(1, form.replaceOnceFromBtm("$x", "bottom"));
		// The top and bottom calls consumed both $x lines, so nothing is left to match.
		assertEquals(0, form.replaceOnceFromTop("$x", "none"));
		StringWriter text = new StringWriter();
		PrintWriter out = new PrintWriter(text);
		form.printAll(out);
		out.flush();
		// The trailing empty string means every line, the last included, ends with the line
		// separator.
		assertEquals(String.join(System.lineSeparator(), "<p>Ann and $name</p>", "<i>top</i>", "<b>Ann</b>", "<u>bottom</u>", ""),
				text.toString());
	}

	@Test
	void escapesMarkupAndLineBreaks() {
		assertEquals("&lt;&lt;a &amp;&amp; b&gt;&gt;", HTMLHelp.esc("<<a && b>>"));
		// An existing &amp; is escaped again.
		assertEquals("&quot;x&quot; &apos;y&apos; &amp;amp;", HTMLHelp.esc("\"x\" 'y' &amp;"));
		assertNull(HTMLHelp.esc(null));
		assertEquals("a<br>b<br>c<br>d", HTMLHelp.esclbr("a\r\nb\nc\rd"));
		// Input that already holds <BR> comes back unchanged, its newline included.
		assertEquals("a<BR>b\nc", HTMLHelp.esclbr("a<BR>b\nc"));
		assertEquals("", HTMLHelp.esclbr(null));
	}

	@Test
	void paramMapGrowsAndReadsValues() {
		Map<String, String[]> map = new HashMap<String, String[]>();
		ParamMapUtil.putItem(map, "k", "1");
		ParamMapUtil.putItem(map, "k", "2");
		assertArrayEquals(new String[] {"1", "2"}, ParamMapUtil.getItems(map, "k"));
		assertEquals("1", ParamMapUtil.getItem(map, "k"));
		assertEquals("2", ParamMapUtil.getItem(map, "k", 1));
		assertNull(ParamMapUtil.getItem(map, "k", 2));
		assertNull(ParamMapUtil.getItems(map, "missing"));
		Map plain = new HashMap();
		plain.put("s", "v");
		// A plain String value is returned whatever the index.
		assertEquals("v", ParamMapUtil.getItem(plain, "s", 3));
	}
}
