/*
 * Formats activity messages with XMLFormatterLogActivitat and compares each one with the expected
 * record XML. It also checks that UawFilter passes records by level. A message has the form object
 * letter, space, id, space, state letter. m reads the expected word from UawConfiguracio.missatges
 * after configurar has prepared the work directory.
 */
package uaw.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.logging.Level;
import java.util.logging.LogRecord;

import org.junit.BeforeClass;
import org.junit.Test;

import uaw.DirectoriTreball;
import uaw.UawConfiguracio;

/** The records of the activity log, and the filter that keeps only the activity in it. */
public class XMLFormatterLogActivitatTest {

	@BeforeClass
	public static void configurar() throws Exception {
		DirectoriTreball.configurar();
	}

	static String format(String missatge) {
		return new XMLFormatterLogActivitat().format(new LogRecord(UawConfiguracio.nivell, missatge));
	}

	static String m(String clau) {
		return UawConfiguracio.missatges.getString(clau);
	}

	@Test
	public void eachObjectAndStateLetterHasItsWord() {
		String[][] objectes = { { "F", "XMLFORMAT_FITXER" }, { "D", "XMLFORMAT_DIRECTORI" }, { "P", "XMLFORMAT_PLANA" },
				{ "W", "XMLFORMAT_WEB" } };
		String[][] estats = { { "S", "XMLFORMAT_SOBREESCRIT" }, { "C", "XMLFORMAT_COPIAT" }, { "N", "XMLFORMAT_CREADA" },
				{ "J", "XMLFORMAT_JA_EXISTENT" }, { "E", "XMLFORMAT_AMB_ERROR" } };
		// Every object and state pair, 4 by 5 = 20 cases, must give one record with the id taken
		// from between the two letters.
		for (String[] o : objectes)
			for (String[] e : estats)
				assertEquals("<record><objecte>" + m(o[1]) + "</objecte>\n<id>/w/a.html</id>\n<estat>" + m(e[1])
						+ "</estat>\n</record>", format(o[0] + " /w/a.html " + e[0]));
		// A path may hold spaces: the state is the last letter.
		assertEquals("<record><objecte>" + m("XMLFORMAT_FITXER") + "</objecte>\n<id>/w/la pagina.html</id>\n<estat>"
				+ m("XMLFORMAT_COPIAT") + "</estat>\n</record>", format("F /w/la pagina.html C"));
		// Unknown letters give the text null in place of a word instead of failing, and a null
		// message gives an empty string.
		assertEquals("<record><objecte>null</objecte>\n<id>x</id>\n<estat>null</estat>\n</record>", format("X x Z"));
		assertEquals("", new XMLFormatterLogActivitat().format(new LogRecord(UawConfiguracio.nivell, null)));
	}

	@Test
	public void theInformationStateCarriesWhatFollows() {
		// After state I, the rest of the message is placed verbatim inside informacio, so the
		// embedded tags become two detail elements.
		assertEquals("<record><objecte>" + m("XMLFORMAT_PLANA") + "</objecte>\n<id>file:/w/a.html</id>\n<estat>"
				+ m("XMLFORMAT_INFO_PROCES") + "</estat>\n<informacio><detail>line 1</detail><detail>line 2"
				+ "</detail></informacio></record>", format("P file:/w/a.html Iline 1</detail><detail>line 2"));
	}

	@Test
	public void theFilterKeepsOnlyTheActivityLevel() {
		UawFilter f = new UawFilter();
		// Only the level decides: the same message passes at nivell and is dropped at SEVERE, and
		// a FINER THROW record is kept out of the activity log.
		assertTrue(f.isLoggable(new LogRecord(UawConfiguracio.nivell, "P a N")));
		assertFalse(f.isLoggable(new LogRecord(Level.SEVERE, "P a N")));
		assertFalse(f.isLoggable(new LogRecord(Level.FINER, "THROW")));
	}
}
