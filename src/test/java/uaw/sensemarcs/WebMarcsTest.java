/*
 * Builds small framed webs in a scratch work directory, runs WebMarcs on a web definition through
 * DirectoriTreball.executar, and parses the result pages to check their boxes, links, head and
 * styles. pagina and frameset write the source pages, and dosMarcs assembles the two-frame web
 * shared by two tests. llegir parses a result without fetching its DTD. caixes reduces a parsed
 * page to one line of innermost div classes, each with its first word. Each test writes its files,
 * then calls definicio, then executar, and reads results only after the run returns 0.
 */
package uaw.sensemarcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import uaw.DirectoriTreball;

/** WebMarcs.main, run as a user runs it, on small webs built with frames. */
public class WebMarcsTest {

	/**
	 * Wraps the title and body markup in the DirectoriTreball.XHTML prefix and links estil.css, so
	 * every page refers to one stylesheet that the result must keep and copy.
	 */
	static String pagina(String titol, String cos) {
		return DirectoriTreball.XHTML + "<head><title>" + titol + "</title>"
				+ "<link rel=\"stylesheet\" type=\"text/css\" href=\"estil.css\"/></head><body>" + cos + "</body></html>";
	}

	/**
	 * The size attribute is passed as raw text, and marcs holds name and source pairs: it needs an
	 * even length, because marcs[i + 1] is read for each name.
	 */
	static String frameset(String mides, String... marcs) {
		StringBuilder sb = new StringBuilder(DirectoriTreball.XHTML + "<head><title>Marcs</title></head><frameset " + mides + ">");
		for (int i = 0; i < marcs.length; i += 2)
			sb.append("<frame name=\"" + marcs[i] + "\" src=\"" + marcs[i + 1] + "\"/>");
		return sb.append("</frameset></html>").toString();
	}

	/** A web of two frames: a menu whose links target the content frame, and the content. */
	static DirectoriTreball dosMarcs() throws Exception {
		DirectoriTreball dt = new DirectoriTreball();
		// cols="200,*" gives the menu a 200-pixel column and leaves the rest to contingut, which
		// the CSS check in the first test looks for.
		dt.escriure("web/index.html", frameset("cols=\"200,*\"", "menu", "menu.html", "contingut", "inici.html"));
		// Two links aim at the contingut frame and one aims at nova, a name that no frame has, so
		// the run has to tell the two kinds of target apart.
		dt.escriure("web/menu.html", pagina("Menu", "<p>MENU <a href=\"inici.html\" target=\"contingut\">inici</a> "
				+ "<a href=\"altra.html\" target=\"contingut\">altra</a> <a href=\"nova.html\" target=\"nova\">nova</a></p>"));
		dt.escriure("web/nova.html", pagina("Nova", "<p>NOVA</p>"));
		// The image and the stylesheet are referenced from the pages, so the run must copy them
		// into res.
		dt.escriure("web/inici.html", pagina("Inici", "<p>INICI <img src=\"img.png\" alt=\"i\"/></p>"));
		// A base with an href and no target.
		dt.escriure("web/altra.html", pagina("Altra", "<p>ALTRA</p>").replace("<head>", "<head><base href=\"http://exemple.org/\"/>"));
		dt.escriure("web/estil.css", "p { color: red }");
		dt.escriure("web/img.png", "PNG");
		// Writes web.xml pointing at the web folder, its index.html and the res folder that every
		// assertion reads from.
		dt.definicio("web.xml", "prova", "web", "index.html", "res");
		return dt;
	}

	static Document llegir(File f) throws Exception {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// Turns off loading of the external DTD, so parsing the XHTML doctype needs neither the
		// network nor a local DTD copy.
		dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return dbf.newDocumentBuilder().parse(f);
	}

	/** The divs of the page, by class, in document order, each with its text. */
	static String caixes(Document d) {
		StringBuilder sb = new StringBuilder();
		NodeList nl = d.getElementsByTagName("div");
		for (int i = 0; i < nl.getLength(); i++) {
			Element e = (Element) nl.item(i);
			// Keeps only innermost divs, so a box that merely holds other boxes adds nothing. Its
			// trimmed text is cut at the first whitespace: a menu box reading "MENU inici altra
			// nova" gives menu=MENU.
			if (e.getElementsByTagName("div").getLength() == 0)
				sb.append(e.getAttribute("class")).append('=').append(e.getTextContent().trim().split("\\s")[0]).append(' ');
		}
		// trim drops the trailing space, and a page with no divs gives the empty string.
		return sb.toString().trim();
	}

	@Test
	public void aWebOfTwoFramesBecomesAPagePerComposition() throws Exception {
		DirectoriTreball dt = dosMarcs();
		assertEquals(0, dt.executar("uaw.sensemarcs.WebMarcs", "web.xml"));

		// index.html shows the first composition, the menu beside inici. The menu's altra link
		// produces a second page, altra.html, with the same menu and the other content.
		Document inici = llegir(dt.fitxer("res/index.html"));
		assertEquals("menu=MENU contingut=INICI", caixes(inici));
		Document altra = llegir(dt.fitxer("res/altra.html"));
		assertEquals("menu=MENU contingut=ALTRA", caixes(altra));
		// The base element of altra.html is carried into its composed page with its href
		// unchanged.
		assertEquals("http://exemple.org/", ((Element) altra.getElementsByTagName("base").item(0)).getAttribute("href"));
		NodeList a = inici.getElementsByTagName("a");
		// The menu link to inici.html now points at index.html, the composed page that shows it,
		// and carries no target any more.
		assertEquals("index.html", ((Element) a.item(0)).getAttribute("href"));
		assertEquals("altra.html", ((Element) a.item(1)).getAttribute("href"));
		assertFalse(((Element) a.item(0)).hasAttribute("target"));
		// A target that names no frame opens a window of its own, so the link keeps its page.
		assertEquals("nova.html", ((Element) a.item(2)).getAttribute("href"));
		String head = dt.llegir("res/index.html");
		// The result keeps the XHTML 1.0 Transitional doctype and links both the generated
		// css/estil0.css and the page's own estil.css.
		assertTrue(head.contains("\"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\""));
		assertTrue(head.contains("href=\"css/estil0.css\""));
		assertTrue(head.contains("href=\"estil.css\""));

		String css = dt.llegir("res/css/estil0.css");
		// The generated rules size each box from its frameset: the 200 from cols becomes the
		// menu's width.
		assertTrue(css.contains("*.menu {width: 200px;"));
		assertTrue(css.contains("*.contingut {position: relative;"));
		assertTrue(dt.fitxer("res/estil.css").exists());
		assertEquals("PNG", new String(Files.readAllBytes(dt.fitxer("res/img.png").toPath())));
		// Other files are copied byte for byte, while menu.html is not written as a page of its
		// own in this run.
		assertFalse(dt.fitxer("res/menu.html").exists());
	}

	@Test
	public void framesetsNestedThreeDeepFillEachBoxWithItsOwnFrame() throws Exception {
		DirectoriTreball dt = new DirectoriTreball();
		// Three framesets nest: rows split the index into cap, cos and peu, cos splits into three
		// columns, and its middle column dreta splits into titol and contingut.
		dt.escriure("web/index.html", frameset("rows=\"50,*,30\"", "cap", "cap.html", "cos", "cos.html", "peu", "peu.html"));
		dt.escriure("web/cos.html", frameset("cols=\"100,*,100\"", "menu", "menu.html", "dreta", "dreta.html", "lat", "lat.html"));
		dt.escriure("web/dreta.html", frameset("rows=\"40,*\"", "titol", "titol.html", "contingut", "inici.html"));
		for (String s : new String[] { "cap", "menu", "titol", "inici", "lat", "peu" })
			dt.escriure("web/" + s + ".html", pagina(s, "<p>" + s.toUpperCase() + "</p>"));
		dt.definicio("web.xml", "prova", "web", "index.html", "res");
		assertEquals(0, dt.executar("uaw.sensemarcs.WebMarcs", "web.xml"));

		// Boxes come out depth-first in document order, so the frames inside cos fall between cap
		// and peu.
		assertEquals("cap=CAP menu=MENU titol=TITOL contingut=INICI lat=LAT peu=PEU",
				caixes(llegir(dt.fitxer("res/index.html"))));
		String css = dt.llegir("res/css/estil0.css");
		// Every frame gets a rule, including the container boxes cos and dreta, which hold no text
		// of their own.
		for (String caixa : new String[] { "cap", "cos", "peu", "menu", "dreta", "lat", "titol", "contingut" })
			assertTrue(css.contains("*." + caixa + " {"));
	}

	@Test
	public void aLinkLoadsAFramesetHoldingANestedOneIntoAFrame() throws Exception {
		DirectoriTreball dt = new DirectoriTreball();
		dt.escriure("web/index.html", frameset("cols=\"100,*\"", "menu", "menu.html", "contingut", "inici.html"));
		dt.escriure("web/menu.html", pagina("Menu", "<p>MENU <a href=\"inici.html\" target=\"contingut\">inici</a> "
				+ "<a href=\"doble.html\" target=\"contingut\">doble</a></p>"));
		// doble.html is a frameset whose bottom row baix.html is one more frameset, and the menu
		// loads it into contingut.
		dt.escriure("web/doble.html", frameset("rows=\"40,*\"", "titol", "titol.html", "baix", "baix.html"));
		dt.escriure("web/baix.html", frameset("cols=\"50%,50%\"", "b1", "b1.html", "b2", "b2.html"));
		for (String s : new String[] { "inici", "titol", "b1", "b2" })
			dt.escriure("web/" + s + ".html", pagina(s, "<p>" + s.toUpperCase() + "</p>"));
		dt.definicio("web.xml", "prova", "web", "index.html", "res");
		assertEquals(0, dt.executar("uaw.sensemarcs.WebMarcs", "web.xml"));

		assertEquals("menu=MENU contingut=INICI", caixes(llegir(dt.fitxer("res/index.html"))));
		// The composition for the doble link is read from titol.html.
		Document doble = llegir(dt.fitxer("res/titol.html"));
		assertEquals("menu=MENU titol=TITOL b1=B1 b2=B2", caixes(doble));
		NodeList divs = doble.getElementsByTagName("div");
		for (int i = 0; i < divs.getLength(); i++) {
			Element e = (Element) divs.item(i);
			String pare = ((Element) e.getParentNode()).getAttribute("class");
			// Checks nesting, not only order: titol and baix sit directly in the contingut box
			// they fill, and b1 and b2 sit directly in baix.
			if (e.getAttribute("class").matches("titol|baix"))
				assertEquals("contingut", pare);
			if (e.getAttribute("class").matches("b1|b2"))
				assertEquals("baix", pare);
		}
		// The first menu link, to inici, still points at index.html from this deeper page.
		assertEquals("index.html", ((Element) doble.getElementsByTagName("a").item(0)).getAttribute("href"));
	}

	@Test
	public void theSelectedFrameGivesTheTitleAndTheFileName() throws Exception {
		DirectoriTreball dt = dosMarcs();
		// The selection names the index frameset by its file URI and picks its menu frame. Its
		// DOCTYPE points two folders up from user/webs.
		dt.escriure("user/webs/seleccio.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>\n"
				+ "<!DOCTYPE seleccio_marcs SYSTEM \"../../dtd/seleccio_marcs.dtd\">\n<seleccio_marcs>\n<frameset>\n"
				+ "<fitxer>" + dt.fitxer("web/index.html").toURI() + "</fitxer>\n<marc>menu</marc>\n</frameset>\n</seleccio_marcs>\n");
		// The selection file is passed as a second argument, after the web definition.
		assertEquals(0, dt.executar("uaw.sensemarcs.WebMarcs", "web.xml", "seleccio.xml"));

		Document altra = llegir(dt.fitxer("res/menu.html"));
		// With menu selected, the composition holding altra is written as menu.html and titled
		// Menu, and no altra.html is produced.
		assertEquals("menu=MENU contingut=ALTRA", caixes(altra));
		assertEquals("Menu", altra.getElementsByTagName("title").item(0).getTextContent());
		assertFalse(dt.fitxer("res/altra.html").exists());
	}
}
