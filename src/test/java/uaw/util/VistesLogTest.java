/*
 * Produces real logs by running WebTidy through DirectoriTreball, then opens each log as a browser
 * would. vista validates the log against its DTD, transforms it with the stylesheet that its
 * xml-stylesheet instruction names, and returns the resulting HTML text. Each test then searches
 * that text for the rows it expects.
 */
package uaw.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Source;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.junit.Test;
import org.w3c.dom.Document;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

import uaw.DirectoriTreball;

/** Each log is valid against the DTD that it names and opens with the view that it names, a row per record. */
public class VistesLogTest {

	private static String vista(File log) throws Exception {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setValidating(true);
		DocumentBuilder db = dbf.newDocumentBuilder();
		// Validation errors otherwise go to a handler that does not stop the parse. Rethrowing
		// makes an invalid log fail the test.
		db.setErrorHandler(new DefaultHandler() {
			public void error(SAXParseException e) throws SAXParseException {
				throw e;
			}
		});
		Document d = db.parse(log);
		TransformerFactory tf = TransformerFactory.newInstance();
		// The log's URI is given as the system id, so a relative stylesheet href resolves next to
		// the log.
		Source xsl = tf.getAssociatedStylesheet(new DOMSource(d, log.toURI().toString()), null, null, null);
		StringWriter sw = new StringWriter();
		tf.newTransformer(xsl).transform(new DOMSource(d), new StreamResult(sw));
		return sw.toString();
	}

	@Test
	public void theActivityLogOpensWithItsView() throws Exception {
		DirectoriTreball dt = new DirectoriTreball();
		// The bare & gives tidy a warning, and the view must show it escaped.
		dt.escriure("web/index.html", "<html><head><title>a</title></head><body><p>a & b</p></body></html>");
		dt.definicio("web.xml", "prova", "web", "index.html", "res");
		assertEquals(0, dt.executar("uaw.tidy.WebTidy", "web.xml"));

		String html = vista(dt.fitxer("user/log/LogActivitat.xml"));
		// Rows are expected for the result page and for the web folder.
		assertTrue(html.contains("<td>" + dt.fitxer("res/index.html").toURI() + "</td>"));
		assertTrue(html.contains("unescaped &amp; which should be written as &amp;amp;"));
		assertTrue(html.contains("<td>" + dt.fitxer("web").toURI() + "</td>"));
	}

	@Test
	public void theExceptionsLogOpensWithItsView() throws Exception {
		DirectoriTreball dt = new DirectoriTreball();
		dt.escriure("web/index.html", "<html><body><p>a</p></body></html>");
		dt.definicio("web.xml", "", "web", "index.html", "res");
		// This run ends in a UawException, so its return value is not checked and the exceptions
		// log is read instead.
		dt.executar("uaw.tidy.WebTidy", "web.xml");

		String html = vista(dt.fitxer("user/log/LogExcepcions.xml"));
		// Expects a FINER row for the THROW from WebTidy.main, and the exception text with its
		// accent written as an entity.
		assertTrue(html.contains("<td>FINER</td><td>WebTidy</td><td>main()</td><td>THROW</td>"));
		assertTrue(html.contains("<td>uaw.UawException: L'operaci&oacute; cridada no s'ha pogut realitzar"));
	}
}
