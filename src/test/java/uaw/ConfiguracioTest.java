/*
 * Tests Configuracio's static parsers for booleans and integers, and how the configuration classes
 * find their values. UawConfiguracio falls back to built-in values when there is no properties
 * file. SenseMarcsConfiguracio reads its user file over its defaults file, both under
 * uaw/sensemarcs/ in the working folder that DirectoriTreball sets.
 */
package uaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import uaw.sensemarcs.SenseMarcsConfiguracio;

/** Reading the settings: values from text and properties files over their defaults. */
public class ConfiguracioTest {

	@Test
	public void parseBoolReadsTheFirstLetter() {
		// True values include the Catalan si and the English Yes and true in mixed case, as well
		// as 1.
		for (String s : new String[] { "si", "Yes", "true", "1" })
			assertTrue(s, Configuracio.parseBool(s));
		// The empty string and null both read as false instead of being refused.
		for (String s : new String[] { "no", "False", "0", "", null })
			assertFalse(s, Configuracio.parseBool(s));
		// Both a digit other than 0 or 1 and a leading space are refused, so the value is not
		// skipped over to its first letter.
		for (String s : new String[] { "2", " y" }) {
			try {
				Configuracio.parseBool(s);
				fail(s);
			} catch (IllegalArgumentException e) {
			}
		}
	}

	@Test
	public void parseIntTakesOnlyAPlainNumber() {
		assertEquals(-12, Configuracio.parseInt("-12"));
		// A leading space, a decimal, 99999999999 (beyond the int maximum of 2147483647) and null
		// all throw IllegalArgumentException.
		for (String s : new String[] { " 1", "1.5", "99999999999", null }) {
			try {
				Configuracio.parseInt(s);
				fail(s);
			} catch (IllegalArgumentException e) {
			}
		}
	}

	@Test
	public void theUserFileGoesOverTheDefaultsAndNoFileGivesTheBuiltInValues() throws Exception {
		DirectoriTreball dt = DirectoriTreball.configurar();
		// UawConfiguracio finds no properties file, so it takes its built-in values.
		assertEquals("web", BaseWeb.uc.getPropertyValue("nomWebs"));
		assertEquals("true", BaseWeb.uc.getPropertyValue("overwrite"));

		SenseMarcsConfiguracio buida = new SenseMarcsConfiguracio();
		assertNull(buida.getPropertyValue("a"));
		// b is set in both files, so reading 3 shows the user file wins; a is set only in the
		// defaults file and is still found.
		dt.escriure("uaw/sensemarcs/sensemarcsDefecte.properties", "a=1\nb=2\n");
		dt.escriure("uaw/sensemarcs/sensemarcs.properties", "b=3\n");
		SenseMarcsConfiguracio smc = new SenseMarcsConfiguracio();
		assertEquals("1", smc.getPropertyValue("a"));
		assertEquals("3", smc.getPropertyValue("b"));
		// Once the defaults file is removed, a new SenseMarcsConfiguracio no longer finds a, so
		// each instance reads the files when it is made.
		dt.fitxer("uaw/sensemarcs/sensemarcsDefecte.properties").delete();
		assertNull(new SenseMarcsConfiguracio().getPropertyValue("a"));
	}
}
