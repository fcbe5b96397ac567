/*
 * Exercises the checks on BaseWeb's folders and addresses: each setter is first given a value it
 * must refuse, with a message containing the expected text from UawConfiguracio.missatges, and
 * then a value it accepts. valid() is queried along the way. It becomes true only once the local
 * folder, start file and result folder are all set, and turns false again once the local folder is
 * deleted from disk.
 */
package uaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.net.URI;

import org.junit.Test;

/** The rules that BaseWeb's setters check, and valid() checks again before a program runs. */
public class BaseWebValidTest {

	static String missatge(String clau) {
		return UawConfiguracio.missatges.getString(clau);
	}

	/**
	 * Passes only if r throws IllegalArgumentException or UawException with a message containing
	 * the given text; a normal return fails the test, with that text as the failure message.
	 */
	static void refusat(Runnable r, String missatge) {
		try {
			r.run();
			fail(missatge);
		} catch (IllegalArgumentException | UawException e) {
			assertTrue(e.getMessage(), e.getMessage().contains(missatge));
		}
	}

	@Test
	public void theSettersRefuseWhatCannotBeAWebAndValidChecksAgain() throws Exception {
		DirectoriTreball dt = DirectoriTreball.configurar();
		File web = dt.fitxer("web"), res = dt.fitxer("res");
		dt.escriure("web/index.html", "<html></html>");
		dt.escriure("fora.html", "<html></html>");
		assertFalse(BaseWeb.valid());

		// The relative path pom.xml gives NO_ABS, a file gives NO_DIRECTORI and a missing folder
		// gives DIRECTORI_NO_TROBAT.
		refusat(() -> BaseWeb.setBaseWebLocal(new File("pom.xml")), missatge("NO_ABS"));
		refusat(() -> BaseWeb.setBaseWebLocal(dt.fitxer("fora.html")), missatge("NO_DIRECTORI"));
		refusat(() -> BaseWeb.setBaseWebLocal(dt.fitxer("cap")), missatge("DIRECTORI_NO_TROBAT"));
		BaseWeb.setBaseWebLocal(web);
		refusat(() -> BaseWeb.setFitxerInicial(dt.fitxer("fora.html")), missatge("FITXER_BASE"));
		BaseWeb.setFitxerInicial(dt.fitxer("web/index.html"));
		// A result folder inside the local folder is refused, and the next check makes sure the
		// refused call did not create it.
		refusat(() -> BaseWeb.setBaseWebResultat(dt.fitxer("web/res")), missatge("RES_IN_LOCAL"));
		assertFalse(dt.fitxer("web/res").exists());
		refusat(() -> BaseWeb.setBaseWebResultat(dt.fitxer("fora.html")), missatge("NO_DIRECTORI"));
		// ftp, upper-case HTTP and an address with no scheme all fail with the HTTP message, while
		// the https address below is accepted.
		for (String xarxa : new String[] { "ftp://exemple.org/", "HTTP://exemple.org/", "exemple.org/web/" })
			refusat(() -> BaseWeb.setBaseWebXarxa(URI.create(xarxa)), missatge("HTTP"));
		BaseWeb.setBaseWebXarxa(URI.create("https://exemple.org/web/"));
		// Still false, because no result folder has been set yet, even though the local folder,
		// start file and network base are.
		assertFalse(BaseWeb.valid());

		BaseWeb.setBaseWebResultat(res);
		assertTrue(BaseWeb.valid());
		assertEquals(res.toURI().toString(), BaseWeb.getBaseWebResultat());
		// A relative CSS folder lies in the result folder; an absolute one must lie there too.
		BaseWeb.setBaseWebCss(new File("estils"));
		// The relative name estils is resolved against res/, and the folder is created there.
		assertEquals(dt.fitxer("res/estils"), new File(BaseWeb.getUriBaseWebCss()));
		assertTrue(dt.fitxer("res/estils").isDirectory());
		// dt/estils is absolute and lies beside res/, not inside it, so it is refused.
		refusat(() -> BaseWeb.setBaseWebCss(dt.fitxer("estils")), missatge("CSS_BASE"));
		// The start file is deleted first because File.delete does not remove a folder that still
		// holds files; with the folder gone, valid() looks at the disk again and returns false.
		new File(web, "index.html").delete();
		web.delete();
		assertFalse(BaseWeb.valid());
	}
}
