/*
 * Runs WebTidy and WebMarcs in separate java processes on definitions with a mistake. Each run
 * must end with a non-zero exit code, and user/log/LogExcepcions.xml must record the failing
 * class, the exception and the file or message involved. fallada writes a correct definition of
 * web/ and runs WebMarcs, so each test varies only the pages it writes. The expected message text
 * comes from the uaw.util.MissatgesResource bundle.
 */
package uaw;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.ResourceBundle;

import org.junit.Test;

/** A run that fails on a mistake the code checks for ends non-zero, and the exceptions log names it. */
public class LogExcepcionsTest {

	@Test
	public void anEmptyNameInTheDefinitionEndsTheRun() throws Exception {
		DirectoriTreball dt = new DirectoriTreball();
		dt.escriure("web/index.html", "<html><body><p>a</p></body></html>");
		// The definition is written with an empty nom element.
		dt.definicio("web.xml", "", "web", "index.html", "res");

		assertNotEquals(0, dt.executar("uaw.tidy.WebTidy", "web.xml"));
		String log = dt.llegir("user/log/LogExcepcions.xml");
		// The log must name the program class, the exception type, the definition's URI, and the
		// handler method that met the empty name, written as a class element followed by an
		// indented method element.
		assertTrue(log.contains("<class>WebTidy</class>"));
		assertTrue(log.contains("<message>uaw.UawException: "));
		assertTrue(log.contains(dt.fitxer("user/webs/web.xml").toURI().toString()));
		assertTrue(log.contains("<class>uaw.BaseWebContentHandler</class>\n      <method>endElement</method>"));
		// The closing element must be the last text, so the log is complete XML once the process
		// has ended.
		assertTrue(log.endsWith("</log>\n"));
	}

	private static String fallada(DirectoriTreball dt, String clau) throws Exception {
		dt.definicio("web.xml", "prova", "web", "index.html", "res");
		assertNotEquals(0, dt.executar("uaw.sensemarcs.WebMarcs", "web.xml"));
		String log = dt.llegir("user/log/LogExcepcions.xml");
		// The bundle text is trimmed before searching, so any whitespace around it in the bundle
		// does not matter.
		assertTrue(log.contains(ResourceBundle.getBundle("uaw.util.MissatgesResource").getString(clau).trim()));
		return log;
	}

	@Test
	public void aStartPageThatIsNotAFramesetEndsTheRun() throws Exception {
		DirectoriTreball dt = new DirectoriTreball();
		dt.escriure("web/index.html", DirectoriTreball.XHTML + "<head><title>a</title></head><body><p>a</p></body></html>");
		// A plain XHTML page with a body and no frameset gives NO_FRAMESET, and the log names
		// WebMarcs.
		assertTrue(fallada(dt, "NO_FRAMESET").contains("<class>WebMarcs</class>"));
	}

	@Test
	public void aFrameOutsideTheWebEndsTheRun() throws Exception {
		DirectoriTreball dt = new DirectoriTreball();
		dt.escriure("fora.html", DirectoriTreball.XHTML + "<head><title>a</title></head><body><p>a</p></body></html>");
		// Both frames point to ../fora.html, which lies beside web/ rather than inside it; the log
		// must carry that file's URI.
		dt.escriure("web/index.html", DirectoriTreball.XHTML + "<head><title>a</title></head>"
				+ "<frameset cols=\"50%,50%\"><frame name=\"a\" src=\"../fora.html\"/>"
				+ "<frame name=\"b\" src=\"../fora.html\"/></frameset></html>");
		assertTrue(fallada(dt, "COMPONENT_NOINTERN").contains(dt.fitxer("fora.html").toURI().toString()));
	}
}
