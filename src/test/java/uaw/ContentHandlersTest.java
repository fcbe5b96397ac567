/*
 * Tests the two SAX handlers on hand-written XML. BaseWebContentHandler is reached through the
 * BaseWeb(String) constructor reading a web definition, and FramesetContentHandler through
 * UawDOMSAX.parsejatSAX reading a frame selection. A refusal is checked by the message of the
 * cause wrapped in the thrown exception. A successful read is checked field by field, including
 * files indented without a DOCTYPE and text split around entity references. All tests share one
 * working folder made once by configurar.
 */
package uaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.net.URI;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;

/** What BaseWebContentHandler and FramesetContentHandler read, and refuse, from the files. */
public class ContentHandlersTest {

	static DirectoriTreball dt;

	@BeforeClass
	public static void configurar() throws Exception {
		dt = DirectoriTreball.configurar();
	}

	static String missatge(String clau) {
		return UawConfiguracio.missatges.getString(clau);
	}

	/** The message with which reading the selection file stops. */
	static String seleccio(String contingut) throws Exception {
		// The DOCTYPE points to ../../dtd/ from user/webs/, which resolves to the dtd/ folder that
		// DirectoriTreball copies into the working folder.
		dt.escriure("user/webs/s.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>\n"
				+ "<!DOCTYPE seleccio_marcs SYSTEM \"../../dtd/seleccio_marcs.dtd\">\n<seleccio_marcs>\n"
				+ contingut + "</seleccio_marcs>\n");
		try {
			UawDOMSAX.parsejatSAX(new FramesetContentHandler(), true, dt.fitxer("user/webs/s.xml").toURI().toString());
		} catch (IllegalArgumentException e) {
			// The handler's error arrives as the cause of an IllegalArgumentException, so the
			// returned text is the cause's message.
			return e.getCause().getMessage();
		}
		// Reaching here means the selection was accepted, which every caller counts as a failure.
		fail();
		return null;
	}

	@Test
	public void aDefinitionWithAnUnknownElementIsNotReadAtAll() throws Exception {
		dt.escriure("web/index.html", "<html></html>");
		dt.definicio("web.xml", "prova", "web", "index.html", "res");
		String s = new String(java.nio.file.Files.readAllBytes(dt.fitxer("user/webs/web.xml").toPath()));
		// An autor element, which the definition handler does not know, is inserted right after
		// nom.
		dt.escriure("user/webs/web.xml", s.replace("</nom>", "</nom>\n<autor>jo</autor>"));
		try {
			new BaseWeb(dt.fitxer("user/webs/web.xml").toURI().toString());
			fail();
		} catch (UawException e) {
			assertEquals(5, e.getcodi());
			assertEquals(missatge("TAG_ERRONI"), e.getCause().getMessage());
		}
		// Even though nom comes before the unknown element in the file, the refused read leaves
		// both name and local folder null.
		assertNull(BaseWeb.getNom());
		assertNull(BaseWeb.getBaseWebLocal());
	}

	@Test
	public void aSelectionNeedsAFileBeforeEachFrameAndNoEmptyOrUnknownElement() throws Exception {
		// A marc with no fitxer before it gives NO_DADES, and so does a second marc after a single
		// fitxer, so each frame needs its own file.
		assertEquals(missatge("NO_DADES"), seleccio("<frameset>\n<marc>menu</marc>\n</frameset>\n"));
		assertEquals(missatge("NO_DADES"), seleccio("<frameset>\n<fitxer>file:/a.html</fitxer>\n<marc>menu</marc>\n"
				+ "<marc>cos</marc>\n</frameset>\n"));
		// An empty fitxer element gives NO_DADES followed by the element name in parentheses.
		assertEquals(missatge("NO_DADES") + "(fitxer)", seleccio("<frameset>\n<fitxer></fitxer>\n<marc>menu</marc>\n</frameset>\n"));
		// An element the selection handler does not know gives TAG_ERRONI.
		assertEquals(missatge("TAG_ERRONI"), seleccio("<pagina>a</pagina>\n"));
	}

	@Test
	public void aDefinitionIsReadWholeWhateverItsLayoutAndTheOneReadBefore() throws Exception {
		dt.escriure("a/index.html", "<html></html>");
		dt.escriure("b/index.html", "<html></html>");
		// The parser hands the name over in three pieces, around the reference.
		dt.definicio("a.xml", "R&amp;D", "a", "index.html", "res");
		new BaseWeb(dt.fitxer("user/webs/a.xml").toURI().toString());
		assertEquals("R&D", BaseWeb.getNom());
		// Indented and with no DOCTYPE, so the whitespace between the elements reaches the handler;
		// and the start file of a/, read before, lies outside b/.
		dt.definicio("b.xml", "b", "b", "index.html", "res");
		// Removes the DOCTYPE line and indents each element that starts a line by two spaces.
		dt.escriure("user/webs/b.xml", dt.llegir("user/webs/b.xml").replaceFirst("<!DOCTYPE.*\n", "").replace("\n<", "\n  <"));
		new BaseWeb(dt.fitxer("user/webs/b.xml").toURI().toString());
		assertEquals("b", BaseWeb.getNom());
		// Every field comes from b.xml; nothing read from a.xml is left over.
		assertEquals(dt.fitxer("b").toURI().toString(), BaseWeb.getBaseWebLocal());
		assertEquals(dt.fitxer("b/index.html").toURI().toString(), BaseWeb.getFitxerInicial());
		assertEquals(dt.fitxer("res").toURI().toString(), BaseWeb.getBaseWebResultat());
		// b.xml has no network base, so none is set.
		assertNull(BaseWeb.getBaseWebXarxa());
	}

	@Test
	public void aSelectionIsReadWholeWhateverItsLayout() throws Exception {
		// Indented and with no DOCTYPE, and a file name that the parser hands over in pieces.
		dt.escriure("user/webs/s.xml", "<seleccio_marcs>\n  <frameset>\n    <fitxer>file:/w/r&amp;d.html</fitxer>\n"
				+ "    <marc>contingut</marc>\n  </frameset>\n</seleccio_marcs>\n");
		FramesetContentHandler fch = new FramesetContentHandler();
		UawDOMSAX.parsejatSAX(fch, true, dt.fitxer("user/webs/s.xml").toURI().toString());
		// The selection maps the frame's file URI, with &amp; read as &, to its frame name, and
		// holds this single entry only.
		assertEquals(Collections.singletonMap(new URI("file:/w/r&d.html"), "contingut"), fch.getMarcsSeleccionats());
	}
}
