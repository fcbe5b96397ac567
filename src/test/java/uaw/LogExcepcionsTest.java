package uaw;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** A run that fails on a mistake the code checks for ends non-zero, and the exceptions log names it. */
public class LogExcepcionsTest {

	@Test
	public void anEmptyNameInTheDefinitionEndsTheRun() throws Exception {
		DirectoriTreball dt = new DirectoriTreball();
		dt.escriure("web/index.html", "<html><body><p>a</p></body></html>");
		dt.definicio("web.xml", "", "web", "index.html", "res");

		assertNotEquals(0, dt.executar("uaw.tidy.WebTidy", "web.xml"));
		String log = dt.llegir("user/log/LogExcepcions.xml");
		assertTrue(log.contains("<class>WebTidy</class>"));
		assertTrue(log.contains("<message>uaw.UawException: "));
		assertTrue(log.contains(dt.fitxer("user/webs/web.xml").toURI().toString()));
		assertTrue(log.contains("<class>uaw.BaseWebContentHandler</class>\n      <method>endElement</method>"));
		assertTrue(log.endsWith("</log>\n"));
	}
}
