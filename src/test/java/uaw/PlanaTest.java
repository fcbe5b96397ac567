/*
 * Tests Plana on pages written into web/ of a shared temporary folder. For an ordinary page it
 * checks the links kept with their anchor and target, the stylesheets listed, the title and the
 * result address. For a frameset page it checks the link and box made for each frame. configurar
 * writes the ordinary page once and sets the local and result folders that Plana resolves
 * addresses against.
 */
package uaw;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

/** The links and stylesheets that a Plana collects from its page. */
public class PlanaTest {

	static DirectoriTreball dt;

	@BeforeClass
	public static void configurar() throws Exception {
		dt = DirectoriTreball.configurar();
		dt.fitxer("res").mkdirs();
		// The page mixes cases: a base target, a local and a remote stylesheet, next links written
		// as next and Next, a javascript link and a bare fragment. It also has a local page linked
		// twice with different fragment and target, a link out of d/ with _top, a remote page, a
		// PDF and an image-map area.
		dt.escriure("web/d/p.html", DirectoriTreball.XHTML + "<head><title>Pagina</title>"
				+ "<base target=\"principal\"/><link rel=\"stylesheet\" href=\"../estil.css\"/>"
				+ "<link rel=\"stylesheet\" href=\"http://exemple.org/e.css\"/><link rel=\"next\" href=\"seg.html\"/>"
				+ "<link rel=\"Next\" href=\"alt.html\"/></head><body>"
				+ "<a href=\"javascript:obrir('x.html')\">js</a><a href=\"#sec\">fragment</a><a href=\"pag.html\"><b>Pag</b></a>"
				+ "<a href=\"pag.html#x\" target=\"altre\">repetit</a><a href=\"../altre.html\" target=\"_top\">altre</a>"
				+ "<a href=\"http://exemple.org/x.html\">fora</a><a href=\"doc.pdf\">pdf</a>"
				+ "<map name=\"m\"><area href=\"mapa.html\" alt=\"m\"/></map></body></html>");
		BaseWeb.setBaseWebLocal(dt.fitxer("web"));
		BaseWeb.setBaseWebResultat(dt.fitxer("res"));
	}

	@Test
	public void aPageKeepsOneLinkPerLocalPageWithItsAnchorAndTarget() throws Exception {
		Plana p = new Plana(dt.fitxer("web/d/p.html").toURI());
		StringBuilder sb = new StringBuilder();
		// Each id is printed without the local folder's prefix, and the expected lines come in
		// ascending order of id.
		for (Object o : p.getVinclesLlegits().values()) {
			Vincle v = (Vincle) o;
			sb.append(v.getId().substring(BaseWeb.getBaseWebLocal().length())).append(' ').append(v.getHref())
					.append(' ').append(v.getAncoratge()).append(' ').append(v.getTarget()).append('\n');
		}
		// Only local HTML pages remain; javascript, bare-fragment, remote and PDF links are
		// dropped. pag.html#x is merged into pag.html, which keeps the first link's anchor Pag and
		// the base target principal instead of altre. _top on its own link is kept. rel=next gives
		// the anchor next, while rel=Next gives none.
		assertEquals("altre.html ../altre.html altre _top\n"
				+ "d/alt.html alt.html null principal\n"
				+ "d/mapa.html mapa.html null principal\n"
				+ "d/pag.html pag.html Pag principal\n"
				+ "d/seg.html seg.html next principal\n", sb.toString());
		assertEquals(2, p.llistaCSS.getLength());
		// ../estil.css, one level above d/, resolves to estil.css in the result folder, while the
		// remote stylesheet keeps its address.
		assertEquals(dt.fitxer("res").toURI() + "estil.css", p.llistaCSS.item(0).getHref());
		assertEquals("http://exemple.org/e.css", p.llistaCSS.item(1).getHref());
		assertEquals("Pagina", p.getTitol());
		// The result address keeps the page's path below web/, d/p.html, but under res/.
		assertEquals(dt.fitxer("res").toURI() + "d/p.html", p.getUawUriRes().toString());
	}

	@Test
	public void aFramesetPageLinksEachFrameByItsPlace() throws Exception {
		dt.escriure("web/f.html", DirectoriTreball.XHTML + "<head><title>F</title></head>"
				+ "<frameset cols=\"50%,50%\"><frame name=\"a\" src=\"d/p.html\" target=\"\"/><frame name=\"b\" src=\"d/p.html\" target=\"t\"/>"
				+ "</frameset></html>");
		Plana p = new Plana(dt.fitxer("web/f.html").toURI());
		assertEquals(true, p.esFrameset());
		// Frame links are keyed by position, 0 and 1, and each frame's name becomes its anchor; an
		// empty target reads as null, while t is kept.
		Vincle a = (Vincle) p.getVinclesLlegits().get("0"), b = (Vincle) p.getVinclesLlegits().get("1");
		assertEquals("a " + dt.fitxer("web/d/p.html").toURI() + " null", a.getAncoratge() + " " + a.getFitxer() + " " + a.getTarget());
		assertEquals("b t", b.getAncoratge() + " " + b.getTarget());
		// The frameset's first two boxes take the frame names a and b in order.
		assertEquals("a b", ((Caixa) p.getEstructuraDivisions().getPila().get(0)).getNom() + " "
				+ ((Caixa) p.getEstructuraDivisions().getPila().get(1)).getNom());
	}
}
