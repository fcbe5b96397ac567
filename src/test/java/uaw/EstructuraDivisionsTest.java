/*
 * Tests EstructuraDivisions, a stack of Caixa boxes, through small helpers. pila builds a Stack of
 * boxes, columnes puts them into an empty structure as initial columns, and caixes prints the
 * stack bottom to top. Each test builds a structure and applies operations such as colsTots,
 * crearSubdivisio, fusionar, getPare or setPosicioSel. It then compares the printed stack or the
 * UawException code. configurar loads the configuration once, since error messages come from
 * UawConfiguracio.
 */
package uaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Stack;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules of EstructuraDivisions and of the Caixa boxes it is made of. */
public class EstructuraDivisionsTest {

	@BeforeClass
	public static void configurar() throws Exception {
		DirectoriTreball.configurar();
	}

	/**
	 * With a null name the box keeps its automatic name, which caixes prints as CaixaN.
	 */
	static Caixa caixa(String nom) {
		Caixa c = new Caixa();
		if (nom != null)
			c.setNom(nom);
		return c;
	}

	/**
	 * Boxes are pushed in argument order, so the first name ends up at index 0.
	 */
	static Stack pila(String... noms) {
		Stack s = new Stack();
		for (String nom : noms)
			s.push(caixa(nom));
		return s;
	}

	static EstructuraDivisions columnes(String... noms) {
		EstructuraDivisions ed = new EstructuraDivisions();
		ed.colsInicials(pila(noms));
		return ed;
	}

	/** The boxes bottom to top: <name opens, >name closes, name(parent) holds content. */
	static String caixes(EstructuraDivisions ed) {
		StringBuilder sb = new StringBuilder();
		for (Object o : ed.getPila()) {
			Caixa c = (Caixa) o;
			sb.append(c.esObertura() ? "<" : c.esTancament() ? ">" : "").append(c.getNom());
			if (c.esContingut())
				sb.append('(').append(c.getCaixaPare()).append(')');
			sb.append(' ');
		}
		// Automatic names end in a number, which is folded to CaixaN so that expected strings do
		// not depend on it.
		return sb.toString().replaceAll("Caixa\\d+", "CaixaN").trim();
	}

	/**
	 * Returns the code of the UawException that r throws; any other exception propagates, and a
	 * normal return fails the test.
	 */
	static int codi(Runnable r) {
		try {
			r.run();
		} catch (UawException e) {
			return e.getcodi();
		}
		fail();
		return 0;
	}

	/** cap, cos divided into an unnamed box that holds m and n. */
	static EstructuraDivisions niuada() {
		EstructuraDivisions ed = columnes("cap", "cos");
		// After this call the stack is cap, <cos, an unnamed box with parent cos, and >cos, so
		// index 2 holds the unnamed box that the next call divides into m and n.
		ed.crearSubdivisio("cos", columnes((String) null));
		ed.crearSubdivisio(((Caixa) ed.getPila().get(2)).getNom(), columnes("m", "n"));
		return ed;
	}

	@Test
	public void initialColumnsAndRowsGoOnlyIntoAnEmptyStructure() {
		// Each box becomes content with parent _top.
		EstructuraDivisions ed = columnes("a", null);
		assertEquals("a(_top) CaixaN(_top)", caixes(ed));
		// Once the structure is filled, colsInicials and rowsInicials give code 6, and colsTots
		// gives the same code on an empty structure.
		assertEquals(6, codi(() -> ed.colsInicials(pila("b"))));
		assertEquals(6, codi(() -> ed.rowsInicials(pila("b"))));
		assertEquals(6, codi(() -> new EstructuraDivisions().colsTots(pila("b"))));
	}

	@Test
	public void colsTotsDividesEveryContentBox() {
		EstructuraDivisions ed = new EstructuraDivisions();
		ed.rowsInicials(pila("r1", "r2"));
		ed.colsTots(pila("p", "q"));
		// Each of the two rows is replaced by a pair of unnamed boxes around p and q: in this
		// listing the closing box comes first and the opening box last. The names r1 and r2 no
		// longer appear.
		assertEquals(">CaixaN p(_top) q(_top) <CaixaN >CaixaN p(_top) q(_top) <CaixaN", caixes(ed));
	}

	@Test
	public void crearSubdivisioPutsAStructureInsideTheNamedBox() {
		EstructuraDivisions ed = columnes("a", "x", "b");
		ed.crearSubdivisio("x", columnes("e1", "e2"));
		// x becomes an opening and a closing box around e1 and e2, whose parent is x; a and b keep
		// their places and their parent _top.
		assertEquals("a(_top) <x e1(x) e2(x) >x b(_top)", caixes(ed));
		// In a filled structure _top gives code 4 and an unknown name gives code 9, leaving the
		// structure as it was. An empty structure accepts _top and takes the new boxes just as
		// they are.
		assertEquals(4, codi(() -> ed.crearSubdivisio("_top", columnes("c"))));
		EstructuraDivisions a = columnes("a");
		assertEquals(9, codi(() -> a.crearSubdivisio("zz", columnes("c"))));
		assertEquals("a(_top)", caixes(a));
		EstructuraDivisions buida = new EstructuraDivisions();
		buida.crearSubdivisio("_top", columnes("c", "d"));
		assertEquals("c(_top) d(_top)", caixes(buida));
	}

	@Test
	public void fusionarFillsTheTopmostContentBox() {
		// After the next line the stack is a, c, and a closing n. The topmost content box is
		// therefore c, which is replaced by e1 and e2 wrapped as >c and <c.
		EstructuraDivisions ed = columnes("a", "c", "n");
		((Caixa) ed.getPila().get(2)).setTipusTancament();
		ed.fusionar(columnes("e1", "e2"));
		assertEquals("a(_top) >c e1(_top) e2(_top) <c >n", caixes(ed));
		// Fusing into an empty structure throws IllegalArgumentException rather than UawException.
		try {
			new EstructuraDivisions().fusionar(columnes("e"));
			fail();
		} catch (IllegalArgumentException e) {
			assertEquals(UawConfiguracio.missatges.getString("FUSIONAR_ESTRUCTURA_BUIDA"), e.getMessage());
		}
	}

	@Test
	public void theParentOfABoxSkipsTheUnnamedBoxes() {
		EstructuraDivisions ed = niuada();
		assertEquals("cap(_top) <cos <CaixaN m(CaixaN) n(CaixaN) >CaixaN >cos", caixes(ed));
		// m sits directly in the unnamed box, yet its parent is given as cos.
		assertEquals("cos", ed.getPare("m"));
		assertEquals("_top", ed.getPare("cap"));
		assertEquals(9, codi(() -> ed.getPare("zz")));
		// getEstructuraPare returns the level that holds cos as plain content; the next assertion
		// shows the call leaves ed unchanged.
		assertEquals("cap(_top) cos(_top)", caixes(ed.getEstructuraPare("m")));
		assertEquals("cap(_top) <cos <CaixaN m(CaixaN) n(CaixaN) >CaixaN >cos", caixes(ed));
		// The id joins the names cap, cos, m, n and cos again, leaving out the unnamed boxes.
		ed.generarId();
		assertEquals("capcosmncos", ed.getId());
	}

	@Test
	public void theSelectedPositionFallsBackToTheSecondBox() {
		EstructuraDivisions ed = niuada();
		// In this seven-box stack, 2 is kept and 5 falls back to 1. The name n gives 2, and after
		// cap an unknown name leaves 1. 8 lies past the last index, 6, and is refused.
		ed.setPosicioSel(2);
		assertEquals(2, ed.getPosicioSel());
		ed.setPosicioSel(5);
		assertEquals(1, ed.getPosicioSel());
		ed.setPosicioSel("n");
		assertEquals(2, ed.getPosicioSel());
		ed.setPosicioSel("cap");
		ed.setPosicioSel("zz");
		assertEquals(1, ed.getPosicioSel());
		try {
			ed.setPosicioSel(8);
			fail();
		} catch (IllegalArgumentException e) {
		}
	}

	@Test
	public void aBoxNameTakesOnlyLettersDigitsHyphensAndUnderscores() {
		// A hyphen and an underscore are accepted, while a dot or an empty name is refused.
		caixa("main-2_b");
		for (String nom : new String[] { "a.b", "" }) {
			try {
				caixa(nom);
				fail(nom);
			} catch (IllegalArgumentException e) {
				assertTrue(e.getMessage().startsWith(UawConfiguracio.missatges.getString("NOM_SELECTOR_INVALID_ERR")));
			}
		}
	}

	@Test
	public void aClosingBoxKeepsItsNameAndParentAndRefusesProperties() {
		// setTipusTancament drops the width set before it but keeps name and parent. Any style
		// setter called later gives code 6, including on a box made by crearCaixaTancament.
		Caixa c = caixa("a");
		c.setCaixaPare("p");
		c.setWidth("10px");
		c.setTipusTancament();
		assertEquals("a", c.getNom());
		assertEquals("p", c.getCaixaPare());
		assertEquals(0, c.getStyle().getLength());
		assertEquals(6, codi(() -> c.setWidth("10px")));
		assertEquals(6, codi(() -> Caixa.crearCaixaTancament("b").setBorder("0")));
	}
}
