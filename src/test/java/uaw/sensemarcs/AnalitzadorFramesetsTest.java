/*
 * Tests AnalitzadorFramesets as a SAX handler over a frameset page. caixes writes the page and
 * parses it. It then prints each box's name, parent and type with mostrar, followed by the CSS
 * rules from mostrarCSS, and folds automatic names to CaixaN. The tests cover pixel, percent and
 * relative sizes in cols and rows, spaced and mixed lists, rows and cols together, a nested
 * frameset, and a frame too many. configurar prepares the working folder and configuration once.
 */
package uaw.sensemarcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.BeforeClass;
import org.junit.Test;

import uaw.DirectoriTreball;
import uaw.EstructuraDivisions;
import uaw.UawConfiguracio;
import uaw.UawDOMSAX;

/** The boxes that AnalitzadorFramesets makes from a frameset's rows, cols and frames. */
public class AnalitzadorFramesetsTest {

	static DirectoriTreball dt;

	@BeforeClass
	public static void configurar() throws Exception {
		dt = DirectoriTreball.configurar();
	}

	/** The CSS of the boxes made from the frameset, the automatic box names as CaixaN. */
	static String caixes(String frameset) throws Exception {
		dt.escriure("f.html", DirectoriTreball.XHTML
				+ "<head><title>t</title></head>" + frameset + "</html>");
		AnalitzadorFramesets af = new AnalitzadorFramesets();
		UawDOMSAX.parsejatSAX(af, false, dt.fitxer("f.html").toURI().toString());
		EstructuraDivisions ed = af.getEstructuraDivisions();
		ByteArrayOutputStream css = new ByteArrayOutputStream();
		ed.mostrarCSS(new PrintStream(css));
		ByteArrayOutputStream tipus = new ByteArrayOutputStream();
		ed.mostrar(new PrintStream(tipus));
		// The type lines come before the CSS rules, which is why other tests cut the string at the
		// first line starting with *.
		return (tipus + css.toString()).replaceAll("Caixa\\d+", "CaixaN").trim();
	}

	/**
	 * Two named frames shared by several tests; a frame without a name gets an automatic box name
	 * instead.
	 */
	static final String A = "<frame name=\"a\" src=\"a.html\"/>", B = "<frame name=\"b\" src=\"b.html\"/>";

	@Test
	public void pixelColumnsAroundAStarAreAnchoredFromBothEdges() throws Exception {
		// With cols 100,*,50 the first column is 100px wide at left 0, and its marginwidth 8 and
		// marginheight 4 become side and top/bottom margins. The last, unnamed column is 50px wide
		// at right 0px. The star column fills the rest through margin-left 100px and margin-right
		// 50px, with a 5px ridge border on both sides.
		assertEquals("CAIXA :a amb pare: _top de tipus contingut\n"
				+ "CAIXA :b amb pare: _top de tipus contingut\n"
				+ "CAIXA :CaixaN amb pare: _top de tipus contingut\n"
				+ "*.a {width: 100px; height: 100%; overflow: hidden; position: absolute; top: 0; left: 0;"
				+ " margin-left: 8px; margin-right: 8px; margin-top: 4px; margin-bottom: 4px}\n"
				+ "*.b {position: relative; top: 0; left: 0; height: 100%; margin-left: 100px; border: ridge gray;"
				+ " border-width: 0 5px 0 5px; margin-right: 50px}\n"
				+ "*.CaixaN {width: 50px; height: 100%; overflow: hidden; position: absolute; top: 0; right: 0px}",
				caixes("<frameset cols=\"100,*,50\"><frame name=\"a\" src=\"a.html\" marginwidth=\"8\" marginheight=\"4\"/>"
						+ B + "<frame src=\"c.html\"/></frameset>"));
	}

	@Test
	public void percentRowsAndAStarRowStackDown() throws Exception {
		// With rows 20%,* frame a gets a 20% height, while the star row b gets no height and a 5px
		// top border; both are positioned relative.
		assertEquals("CAIXA :a amb pare: _top de tipus contingut\n"
				+ "CAIXA :b amb pare: _top de tipus contingut\n"
				+ "*.a {width: 100%; height: 20%; position: relative; top: 0; left: 0}\n"
				+ "*.b {position: relative; top: 0; left: 0; width: 100%; border: ridge gray; border-width: 5px 0 0 0}",
				caixes("<frameset rows=\"20%,*\">" + A + B + "</frameset>"));
	}

	@Test
	public void relativeSharesBecomePercents() throws Exception {
		// 1*,3* is 4 shares in all, so a gets 1/4 = 25% at left 0% and b gets 3/4 = 75% at left
		// 25%, with a 5px left border on b.
		assertEquals("CAIXA :a amb pare: _top de tipus contingut\n"
				+ "CAIXA :b amb pare: _top de tipus contingut\n"
				+ "*.a {width: 25%; position: absolute; top: 0; left: 0%; height: 100%; overflow: hidden}\n"
				+ "*.b {width: 75%; position: absolute; top: 0; left: 25%; height: 100%; overflow: hidden;"
				+ " border: ridge gray; border-width: 0 0 0 5px}",
				caixes("<frameset cols=\"1*,3*\">" + A + B + "</frameset>"));
	}

	@Test
	public void sizesMayBeSpacedAndMixRelativeSharesWithOtherSizes() throws Exception {
		// A space after the comma gives exactly the same boxes and rules.
		assertEquals(caixes("<frameset cols=\"100,*\">" + A + B + "</frameset>"), caixes("<frameset cols=\"100, *\">" + A + B + "</frameset>"));
		// In rows 100,1*,* only a gets a fixed 100px height, while b, the 1* share, gets height
		// 100% rather than a percent worked out from shares.
		String s = caixes("<frameset rows=\"100,1*,*\">" + A + B + "<frame name=\"c\" src=\"c.html\"/></frameset>");
		assertTrue(s, s.contains("*.a {width: 100%; height: 100px;"));
		assertTrue(s, s.contains("*.b {height: 100%;"));
	}

	@Test
	public void rowsAndColsMakeARowBoxHoldingTheColumns() throws Exception {
		// Two rows by two columns: each row becomes an unnamed opening box, its two frames and an
		// unnamed closing box, all with parent _top.
		String s = caixes("<frameset cols=\"30%,70%\" rows=\"50%,50%\">" + A + B
				+ "<frame name=\"c\" src=\"c.html\"/><frame name=\"d\" src=\"d.html\"/></frameset>");
		assertEquals("CAIXA :CaixaN amb pare: _top de tipus obertura\n"
				+ "CAIXA :a amb pare: _top de tipus contingut\n"
				+ "CAIXA :b amb pare: _top de tipus contingut\n"
				+ "CAIXA :CaixaN amb pare: _top de tipus tancament\n"
				+ "CAIXA :CaixaN amb pare: _top de tipus obertura\n"
				+ "CAIXA :c amb pare: _top de tipus contingut\n"
				+ "CAIXA :d amb pare: _top de tipus contingut\n"
				+ "CAIXA :CaixaN amb pare: _top de tipus tancament", s.substring(0, s.indexOf("\n*.")));
	}

	@Test
	public void aFramesetInsideAFramesetFillsTheNextBox() throws Exception {
		// The second row of 80,* holds a frameset, so it becomes an unnamed opening box, frames b
		// and c, and a closing box.
		String s = caixes("<frameset rows=\"80,*\">" + A + "<frameset cols=\"50%,50%\">" + B
				+ "<frame name=\"c\" src=\"c.html\"/></frameset></frameset>");
		assertEquals("CAIXA :a amb pare: _top de tipus contingut\n"
				+ "CAIXA :CaixaN amb pare: _top de tipus obertura\n"
				+ "CAIXA :b amb pare: _top de tipus contingut\n"
				+ "CAIXA :c amb pare: _top de tipus contingut\n"
				+ "CAIXA :CaixaN amb pare: _top de tipus tancament", s.substring(0, s.indexOf("\n*.")));
	}

	@Test
	public void moreFramesThanTheFramesetDefinesAreRefused() throws Exception {
		// Three frames for two columns: MASSA_MARCS arrives as the cause of the
		// IllegalArgumentException thrown out of parsing.
		try {
			caixes("<frameset cols=\"50%,50%\">" + A + B + "<frame name=\"c\" src=\"c.html\"/></frameset>");
			fail();
		} catch (IllegalArgumentException e) {
			assertEquals(UawConfiguracio.missatges.getString("MASSA_MARCS"), e.getCause().getMessage());
		}
	}
}
