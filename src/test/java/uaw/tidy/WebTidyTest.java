/*
 * Runs WebTidy.main in this JVM on a small web, then checks the tidied pages, the copied file,
 * that nothing under web or res is left open, and the activity log records. The web mixes a page
 * with an unclosed p, a bare br and &nbsp;, a page without a head in a subfolder, a binary file,
 * and a name holding a space.
 */
package uaw.tidy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;

import uaw.DirectoriTreball;
import uaw.UawConfiguracio;

public class WebTidyTest {

	@Test
	public void tidiesEveryPageAndCopiesTheOtherFiles() throws Exception {
		DirectoriTreball dt = new DirectoriTreball().usar();
		dt.escriure("web/index.html", "<html><head><title>Inici</title></head>"
				+ "<body><p>un&nbsp;dos<br><a href=\"b.htm\">b</a></body></html>");
		dt.escriure("web/sub/b.htm", "<html><body><p>sense títol</p></body></html>");
		dt.escriure("web/imatge.png", "PNG");
		dt.escriure("web/la pagina.html", "<html><head><title>c</title></head><body><p>c</p></body></html>");
		dt.definicio("web.xml", "prova", "web", "index.html", "res");

		// main is called directly, so the descriptor check below sees this JVM's own open files.
		WebTidy.main(new String[] { "web.xml" });
		// /proc/self/fd lists the files this JVM holds open: no page and no result is left open.
		for (File fd : new File("/proc/self/fd").listFiles()) {
			String obert = fd.getCanonicalPath();
			// getCanonicalPath resolves each descriptor link to the file it names, and that path
			// is the failure message.
			assertFalse(obert, obert.startsWith(dt.fitxer("web").getPath()) || obert.startsWith(dt.fitxer("res").getPath()));
		}

		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setNamespaceAware(true);
		dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		Document d = dbf.newDocumentBuilder().parse(dt.fitxer("res/index.html"));
		// The result must parse as namespaced XML in the XHTML namespace, with &nbsp; turned into
		// &#160; and br closed.
		assertEquals("http://www.w3.org/1999/xhtml", d.getDocumentElement().getNamespaceURI());
		assertTrue(dt.llegir("res/index.html").contains("un&#160;dos<br />"));
		// The .htm page in the subfolder must also be well-formed, or parse throws.
		dbf.newDocumentBuilder().parse(dt.fitxer("res/sub/b.htm"));
		assertArrayEquals("PNG".getBytes(), Files.readAllBytes(dt.fitxer("res/imatge.png").toPath()));

		String log = dt.llegir("user/log/LogActivitat.xml");
		String info = UawConfiguracio.missatges.getString("XMLFORMAT_INFO_PROCES");
		// Each page, including the one with a space in its name, is logged by its result URI with
		// the processing-information state.
		for (String pagina : new String[] { "res/index.html", "res/sub/b.htm", "res/la pagina.html" })
			assertTrue(log.contains("<id>" + dt.fitxer(pagina).toURI() + "</id>\n<estat>" + info + "</estat>"));
		// The web folder gets its own record, whose detail reports one warning or error.
		assertTrue(log.contains("<objecte>" + UawConfiguracio.missatges.getString("XMLFORMAT_WEB") + "</objecte>\n<id>"
				+ dt.fitxer("web").toURI() + "</id>\n<estat>" + info + "</estat>\n<informacio><detail>"
				+ "1 warnings/errors were found!</detail>"));
	}
}
