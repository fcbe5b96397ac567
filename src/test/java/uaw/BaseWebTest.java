/*
 * Checks that BaseWeb.guardar writes web definitions into user/webs/ of a temporary working
 * folder, and that each saved file reads back through the BaseWeb(String) constructor with the
 * same name and folders. It then runs WebTidy in its own process on one of those files and checks
 * that it writes an XHTML result. The setters are called before guardar and the getters after each
 * constructor, all statically, so they act on the same shared values.
 */
package uaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class BaseWebTest {

	@Test
	public void guardarSavesDefinitionsThatReadBackAndRun() throws Exception {
		DirectoriTreball dt = new DirectoriTreball().usar();
		dt.escriure("web/index.html", "<html><head><title>a</title></head><body><p>a</p></body></html>");
		// The instance is made before the static setters are used, as DirectoriTreball.configurar
		// does, so that the program's configuration is loaded first.
		new BaseWeb();
		BaseWeb.setBaseWebLocal(dt.fitxer("web"));
		BaseWeb.setFitxerInicial(dt.fitxer("web/index.html"));
		BaseWeb.setBaseWebResultat(dt.fitxer("res"));
		// A web with no name is saved under the name generated for it.
		BaseWeb.guardar();
		BaseWeb.setNom("projecte");
		BaseWeb.guardar();
		BaseWeb.guardar();
		ByteArrayOutputStream sortida = new ByteArrayOutputStream();
		BaseWeb.mostrar(new PrintStream(sortida));
		// The printed definition must equal proje.xml from its <web> element on, leaving out the
		// XML declaration and DOCTYPE before it; proje.xml is the file written by the first
		// guardar after setNom.
		assertEquals(sortida.toString().trim(), dt.llegir("user/webs/proje.xml").replaceFirst("(?s).*?<web>", "<web>").trim());

		// Expected files: the unnamed web saved as web1.xml, and the name projecte saved as
		// proje.xml and then as proje1.xml, because proje.xml already exists on the second save.
		String[][] desats = { { "web1.xml", "web1" }, { "proje.xml", "projecte" }, { "proje1.xml", "projecte" } };
		for (String[] desat : desats) {
			new BaseWeb(dt.fitxer("user/webs/" + desat[0]).toURI().toString());
			assertEquals(desat[1], BaseWeb.getNom());
			assertEquals(dt.fitxer("web").toURI().toString(), BaseWeb.getBaseWebLocal());
			assertEquals(dt.fitxer("web/index.html").toURI().toString(), BaseWeb.getFitxerInicial());
			assertEquals(dt.fitxer("res").toURI().toString(), BaseWeb.getBaseWebResultat());
		}
		// WebTidy gets only the file name and runs with the temporary folder as its working
		// directory; exit code 0 and the XHTML namespace in res/index.html show that it found the
		// definition and wrote the result.
		assertEquals(0, dt.executar("uaw.tidy.WebTidy", "proje1.xml"));
		assertTrue(dt.llegir("res/index.html").contains("<html xmlns=\"http://www.w3.org/1999/xhtml\">"));
	}
}
