package uaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.BeforeClass;
import org.junit.Test;

/** What BaseWebContentHandler and FramesetContentHandler refuse while the files are read. */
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
		dt.escriure("user/webs/s.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>\n"
				+ "<!DOCTYPE seleccio_marcs SYSTEM \"../../dtd/seleccio_marcs.dtd\">\n<seleccio_marcs>\n"
				+ contingut + "</seleccio_marcs>\n");
		try {
			UawDOMSAX.parsejatSAX(new FramesetContentHandler(), true, dt.fitxer("user/webs/s.xml").toURI().toString());
		} catch (IllegalArgumentException e) {
			return e.getCause().getMessage();
		}
		fail();
		return null;
	}

	@Test
	public void aDefinitionWithAnUnknownElementIsNotReadAtAll() throws Exception {
		dt.escriure("web/index.html", "<html></html>");
		dt.definicio("web.xml", "prova", "web", "index.html", "res");
		String s = new String(java.nio.file.Files.readAllBytes(dt.fitxer("user/webs/web.xml").toPath()));
		dt.escriure("user/webs/web.xml", s.replace("</nom>", "</nom>\n<autor>jo</autor>"));
		try {
			new BaseWeb(dt.fitxer("user/webs/web.xml").toURI().toString());
			fail();
		} catch (UawException e) {
			assertEquals(5, e.getcodi());
			assertEquals(missatge("TAG_ERRONI"), e.getCause().getMessage());
		}
		assertNull(BaseWeb.getNom());
		assertNull(BaseWeb.getBaseWebLocal());
	}

	@Test
	public void aSelectionNeedsAFileBeforeEachFrameAndNoEmptyOrUnknownElement() throws Exception {
		assertEquals(missatge("NO_DADES"), seleccio("<frameset>\n<marc>menu</marc>\n</frameset>\n"));
		assertEquals(missatge("NO_DADES"), seleccio("<frameset>\n<fitxer>file:/a.html</fitxer>\n<marc>menu</marc>\n"
				+ "<marc>cos</marc>\n</frameset>\n"));
		assertEquals(missatge("NO_DADES") + "(fitxer)", seleccio("<frameset>\n<fitxer></fitxer>\n<marc>menu</marc>\n</frameset>\n"));
		assertEquals(missatge("TAG_ERRONI"), seleccio("<pagina>a</pagina>\n"));
	}
}
