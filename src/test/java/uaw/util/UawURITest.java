/*
 * Checks the static URI helpers of UawURI against a local web folder, a result folder and a
 * network base, all set once on BaseWeb before any test. local and resultat are read back from
 * BaseWeb, so each case builds URIs in the form the helpers compare against. seguentFitxer's case
 * registers a page with Web.putPlanes, after which the same call returns a different name.
 */
package uaw.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.File;
import java.net.URI;

import org.junit.BeforeClass;
import org.junit.Test;

import uaw.BaseWeb;
import uaw.DirectoriTreball;
import uaw.Plana;
import uaw.UawException;
import uaw.UawConfiguracio;
import uaw.Web;

/** UawURI's rules over the local, result and network bases of the web. */
public class UawURITest {

	/**
	 * Tests append relative paths straight onto these strings, which relies on each ending in a
	 * slash.
	 */
	static String local, resultat;
	static DirectoriTreball dt;

	@BeforeClass
	public static void configurar() throws Exception {
		// The same work directory is later written into by aCopyThatCannotBeWrittenFails.
		dt = DirectoriTreball.configurar();
		dt.fitxer("web").mkdirs();
		dt.fitxer("res").mkdirs();
		BaseWeb.setBaseWebLocal(dt.fitxer("web"));
		BaseWeb.setBaseWebResultat(dt.fitxer("res"));
		BaseWeb.setBaseWebXarxa(new URI("http://exemple.org/web/"));
		local = BaseWeb.getBaseWebLocal();
		resultat = BaseWeb.getBaseWebResultat();
	}

	static String relativitzar(String u, String base) throws Exception {
		return UawURI.relativitzar(new URI(u), new URI(base)).toString();
	}

	@Test
	public void theExtensionIsWhatFollowsTheLastDot() {
		// The extension runs from the last dot, without the fragment: p.html#s gives html, a.b/c
		// gives b/c, a trailing dot gives an empty string, and no dot gives null.
		assertEquals("html", UawURI.extensio("p.html#s"));
		assertEquals("b/c", UawURI.extensio("a.b/c"));
		assertEquals("", UawURI.extensio("x."));
		assertNull(UawURI.extensio("x"));
	}

	@Test
	public void theFileTypeComesFromTheExtensionInAnyCase() throws Exception {
		// Case is ignored, so P.HTM and c.Png are recognised; css and names without a dot fall to
		// ALTRES.
		assertEquals(UawURI.HTMLXML, UawURI.tipusFitxer(new URI("a/P.HTM")));
		assertEquals(UawURI.HTMLXML, UawURI.tipusFitxer(new URI("b.xml")));
		assertEquals(UawURI.GIFJPEGPNG, UawURI.tipusFitxer(new URI("c.Png")));
		assertEquals(UawURI.ALTRES, UawURI.tipusFitxer(new URI("e.css")));
		assertEquals(UawURI.ALTRES, UawURI.tipusFitxer(new URI("f")));
	}

	@Test
	public void pertanyWebTellsTheLocalTheResultAndTheNetworkWebApart() throws Exception {
		// The codes are 1 under the local base, 2 under the result base, 3 under the network base,
		// and -1 for another host or a file outside every base.
		assertEquals(1, UawURI.pertanyWeb(new URI(local + "a/p.html")));
		assertEquals(2, UawURI.pertanyWeb(new URI(resultat + "p.html")));
		assertEquals(3, UawURI.pertanyWeb(new URI("http://exemple.org/web/p.html")));
		assertEquals(-1, UawURI.pertanyWeb(new URI("http://altre.org/p.html")));
		assertEquals(-1, UawURI.pertanyWeb(new URI("file:/etc/p.html")));
	}

	@Test
	public void relativitzarWritesALinkFromThePageThatHoldsIt() throws Exception {
		assertEquals("a/b.html", relativitzar(local + "a/b.html", local + "index.html"));
		// The link is relative to the holding page's folder: from a/b/p.html to c/q.html climbs
		// two folders. A link to the same page keeps only its fragment.
		assertEquals("../../c/q.html", relativitzar(local + "c/q.html", local + "a/b/p.html"));
		assertEquals("#s", relativitzar(local + "p.html#s", local + "p.html"));
		// The local and result bases count as one web, whichever side holds the link.
		assertEquals("a/b.html", relativitzar(resultat + "a/b.html", local + "index.html"));
		assertEquals("a/b.html", relativitzar(local + "a/b.html", resultat + "index.html"));
		// A URI under the network base maps to the same place in the local web. One on another
		// host, or one already relative, comes back unchanged.
		assertEquals("x.html", relativitzar("http://exemple.org/web/a/x.html", local + "a/p.html"));
		assertEquals("http://altre.org/x.html", relativitzar("http://altre.org/x.html", local + "p.html"));
		assertEquals("img.png", relativitzar("img.png", local + "p.html"));
		try {
			relativitzar(local + "x.html", "file:/etc/p.html");
			fail();
		} catch (IllegalArgumentException e) {
			// A holder outside every base raises IllegalArgumentException, whose message is the
			// NO_WEB text followed by the holder in parentheses.
			assertEquals(UawConfiguracio.missatges.getString("NO_WEB") + "(file:/etc/p.html)", e.getMessage());
		}
	}

	@Test
	public void calcularCamiWebLocalClimbsOneStepPerFolder() throws Exception {
		// Gives one ../ per folder between the local base and the file. A URI ending in a slash
		// counts its last segment as a folder.
		assertEquals("../../", UawURI.calcularCamiWebLocal(new URI(local + "a/b/p.html")));
		assertEquals("../", UawURI.calcularCamiWebLocal(new URI(local + "a/")));
		assertEquals("", UawURI.calcularCamiWebLocal(new URI(local + "p.html")));
	}

	@Test
	public void seguentFitxerSkipsTheNamesOfKnownPages() throws Exception {
		// fitz1.gif gives fitz11.gif. Once a Plana with that id is registered, the same call gives
		// fitz12.gif.
		assertEquals(local + "arxius/fitz11.gif", UawURI.seguentFitxer(new URI(local + "arxius/fitz1.gif")).toString());
		Plana p = new Plana();
		p.setId(local + "arxius/fitz11.gif");
		Web.putPlanes(p);
		assertEquals(local + "arxius/fitz12.gif", UawURI.seguentFitxer(new URI(local + "arxius/fitz1.gif")).toString());
	}

	@Test
	public void aCopyThatCannotBeWrittenFails() throws Exception {
		// Every write to /dev/full fails as on a full disk.
		try {
			UawURI.copiarFitxer(dt.escriure("a.png", "PNG"), new File("/dev/full"));
			fail();
		} catch (UawException e) {
			// Code 5 is what the copy reports when writing to the target fails.
			assertEquals(5, e.getcodi());
		}
	}
}
