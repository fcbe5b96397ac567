/*
 * Tests static UawDOMSAX operations on pages written into web/ of a shared temporary folder and
 * parsed to DOM. It covers frameset detection, rewriting link hrefs from a translation map, and
 * turning absolute local links into links relative to the page. It also covers fusion's check that
 * an EstructuraDivisions matches the documents. configurar sets the local and result folders once
 * and keeps the local folder's URI in local, for building absolute links.
 */
package uaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.URI;
import java.util.TreeMap;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import uaw.fullesEstil.StyleSheetListImpl;
import uaw.util.UawURI;

/** UawDOMSAX's work on the pages: frameset detection, links and the fusion of documents. */
public class UawDOMSAXTest {

	static DirectoriTreball dt;
	static String local;

	@BeforeClass
	public static void configurar() throws Exception {
		dt = DirectoriTreball.configurar();
		dt.fitxer("web").mkdirs();
		dt.fitxer("res").mkdirs();
		BaseWeb.setBaseWebLocal(dt.fitxer("web"));
		BaseWeb.setBaseWebResultat(dt.fitxer("res"));
		local = BaseWeb.getBaseWebLocal();
	}

	/**
	 * Wraps the content in the XHTML head shared by every page, writes it under web/, and parses
	 * it by its file URI.
	 */
	static Document document(String nom, String contingut) throws Exception {
		dt.escriure("web/" + nom, DirectoriTreball.XHTML
				+ "<head><title>t</title></head>" + contingut + "</html>");
		return UawDOMSAX.parsejatDOM(dt.fitxer("web/" + nom).toURI().toString(), false);
	}

	static String href(Document d, String element, int i) {
		return ((Element) d.getElementsByTagName(element).item(i)).getAttribute("href");
	}

	@Test
	public void esFramesetLooksForAFramesetElement() throws Exception {
		assertTrue(UawDOMSAX.esFrameset(document("f.html", "<frameset cols=\"*\"><frame src=\"a.html\"/></frameset>")));
		// The word frameset as paragraph text gives false.
		assertFalse(UawDOMSAX.esFrameset(document("p.html", "<body><p>frameset</p></body>")));
	}

	@Test
	public void traduirVinclesKeepsTheFragmentAndDropsTheTargets() throws Exception {
		Document d = document("p.html", "<body><a href=\"a.html#s\" target=\"t\">a</a><a href=\"d.html\" target=\"t\">d</a>"
				+ "<map name=\"m\"><area href=\"b.html\" alt=\"b\"/></map></body>");
		// Keys are the hrefs as written: a.html and b.html map to URIs, d.html to a String.
		TreeMap traduccions = new TreeMap();
		traduccions.put("a.html", new URI("x.html"));
		traduccions.put("b.html", new URI("y.html"));
		traduccions.put("d.html", "z.html");
		UawDOMSAX.traduirVincles(d, traduccions, true);
		// x.html carries over the fragment #s of the original a.html link.
		assertEquals("x.html#s", href(d, "a", 0));
		// d.html, mapped to a String rather than a URI, is left as written.
		assertEquals("d.html", href(d, "a", 1));
		assertEquals("y.html", href(d, "area", 0));
		// Both targets are gone, including the one on the unchanged d.html link.
		assertFalse(((Element) d.getElementsByTagName("a").item(0)).hasAttribute("target"));
		assertFalse(((Element) d.getElementsByTagName("a").item(1)).hasAttribute("target"));
	}

	@Test
	public void relativitzarVinclesWritesLocalLinksFromThePage() throws Exception {
		// The stylesheet and the first link are absolute URIs built from local; the page itself
		// sits in web/a/.
		Document d = document("a/p.html", "<head><link rel=\"stylesheet\" href=\"" + local + "estil.css\"/></head>"
				+ "<body><a href=\"" + local + "a/b.html#s\">b</a><a href=\"#s\">s</a><a href=\"http://exemple.org/x.html\">x</a></body>");
		// Relative to a/p.html, the stylesheet in web/ becomes ../estil.css and a/b.html#s becomes
		// b.html#s, while fragment-only and remote links are left as they are.
		UawDOMSAX.relativitzarVincles(d, new URI(local + "a/p.html"));
		assertEquals("../estil.css", href(d, "link", 0));
		assertEquals("b.html#s", href(d, "a", 0));
		assertEquals("#s", href(d, "a", 1));
		assertEquals("http://exemple.org/x.html", href(d, "a", 2));
	}

	/**
	 * Tries to fuse web/c.html at selected position 0 with the given structure and expects the
	 * refusal ED_NO_CONSISTENT; a fusion that succeeds fails the test.
	 */
	static void fusionar(EstructuraDivisions ed) throws Exception {
		document("c.html", "<body><p>c</p></body>");
		Vector v = new Vector();
		v.add(UawURI.convertir(dt.fitxer("web/c.html").toURI()));
		ed.setPosicioSel(0);
		try {
			UawDOMSAX.fusionar(ed, v, "c.html", new StyleSheetListImpl());
			fail();
		} catch (IllegalArgumentException e) {
			assertEquals(UawConfiguracio.missatges.getString("ED_NO_CONSISTENT"), e.getMessage());
		}
	}

	@Test
	public void fusionarRefusesAStructureThatDoesNotMatchTheDocuments() throws Exception {
		// A closing box where the document's content box should be.
		EstructuraDivisions tancada = EstructuraDivisionsTest.columnes("x", "x", "a");
		((Caixa) tancada.getPila().get(0)).setTipusObertura();
		((Caixa) tancada.getPila().get(1)).setTipusTancament();
		// The stack is now an opening x, a closing x, and a.
		fusionar(tancada);
		// A box left open after the last document.
		EstructuraDivisions oberta = EstructuraDivisionsTest.columnes("x", "a", "b");
		((Caixa) oberta.getPila().get(0)).setTipusObertura();
		// The stack is now an opening x, then a and b, with no closing box after them.
		fusionar(oberta);
	}
}
