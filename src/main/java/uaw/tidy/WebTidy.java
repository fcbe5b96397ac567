package uaw.tidy;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URI;
import java.util.Collection;
import java.util.Iterator;

import org.w3c.tidy.Tidy;

import uaw.BaseWeb;
import uaw.Plana;
import uaw.UawConfiguracio;
import uaw.UawException;
import uaw.Web;
import uaw.util.UawPrintWriter;
import uaw.util.UawURI;

/**
 * Runs every page of the web through JTidy and writes each cleaned page to its result path.
 */
public class WebTidy extends Web {

	/**
	 * Created by inicialitzar, which must run before generarFitxersResultat.
	 */
	static Tidy tidy;
	/**
	 * Set to the source page's URI just before each parse, so during that call it names the page
	 * being tidied.
	 */
	public static URI uBase;

	public static void main(String[] args) {
		if (args == null || args.length == 0) {
			System.out.println("Ús: main <nom fitxer dades web>");
			System.exit(-1);
		}
		String arxiu = args[0];
		File f = new File(System.getProperty("user.dir") + "/user/webs/" + arxiu);
		if (!f.exists()) {
			System.out.println("No s'ha trobat el fitxer especificat " + f.toString());
			System.exit(-1);
		}
		URI u = f.toURI();
		try {
				new BaseWeb(u.toString());
		} catch (UawException e) {
			UawConfiguracio.informe.throwing("WebTidy", "main()", e);
			System.exit(-1);
		}
		WebTidy w = null;
		boolean fallada = false;
		try {
			w = new WebTidy();
		} catch (UawException e) {
			UawConfiguracio.informe.throwing("WebTidy", "main()", e);
			System.exit(-1);
		}
		if (w != null)
			try {
				w.inicialitzar();
				w.actualitzarWeb();
				w.generarFitxersResultat();
			} catch (Exception e) {
				UawConfiguracio.informe.throwing("WebTidy", "main()", e);
				fallada = true;
			} finally
			{
				System.out.println(UawConfiguracio.missatges.getString("FITXERS_LOG"));
				System.out.println(System.getProperty("user.dir") + "/user/log/LogActivitat.xml");
				System.out.println(System.getProperty("user.dir") + "/user/log/LogExcepcions.xml");
			}
		// A failed step ends the run with a non-zero exit code, as a failed read of the data file
		// does.
		if (fallada) System.exit(-1);
	}

	public WebTidy() throws UawException {
	super();
	}

	public void actualitzarWeb() throws UawException {
		super.actualitzarWeb();
	}

	public void generarFitxersResultat() throws UawException {
		BufferedInputStream in = null;
		FileOutputStream out = null;
		File fOrig, fRes;
		UawURI uOrig = null, uRes = null;
		// One writer collects messages for all pages; each page's block starts with a P line, and
		// the run ends with a W line and the summary.
		PrintWriter errOut = tidy.getErrout();
		// Totals of JTidy's warnings and errors over every page tidied in this run.
		int avisos = 0, errors = 0;
		Collection col = planes.values();
		Iterator it = col.iterator();
		//es recorre desti
		while (it.hasNext()) {
			Plana p = (Plana) it.next();
			in = null;
			out = null;
			uRes = p.getUawUriRes();
			uOrig = p.getUawUriOrig();
			fOrig = new File(uOrig.getPath());
			fRes = new File(uRes.getPath());
			// Read before the output stream is opened, because opening it creates the file and
			// would make every result look pre-existing.
			boolean existia = fRes.exists();
			//comprovar que el nou fitxer no existeixi
			//nomes si propertat overwrite -> false
			try {
				in = new BufferedInputStream(new FileInputStream(fOrig));
			} catch (FileNotFoundException e) {
				// The page that cannot be read is named, not its result.
				UawConfiguracio.informe.throwing("WebTidy", "generarFitxersResultat()", new UawException(UawException.UAW_PROBLEMES_ERR, UawConfiguracio.missatges.getString("ESCRIPTURA") + uOrig.toString()));
			}
			//no s'obre (i es buida) el fitxer de resultat si ja existeix i no s'ha de sobreescriure
			if (!existia || BaseWeb.uc.getPropertyValue("overwrite").compareTo("true") == 0) {
				try {
					// false truncates the file instead of appending to it.
					out = new FileOutputStream(fRes, false);
				} catch (FileNotFoundException e) {
					UawConfiguracio.informe.throwing("WebTidy", "generarFitxersResultat()", new UawException(UawException.UAW_PROBLEMES_ERR, UawConfiguracio.missatges.getString("ESCRIPTURA") + uRes.toString()));
				}
			}
			if (!existia) {
				try {
					fRes.createNewFile();
				} catch (IOException e) {
					UawConfiguracio.informe.throwing("WebTidy", "generarFitxersResultat()", new UawException(UawException.UAW_PROBLEMES_ERR, UawConfiguracio.missatges.getString("ESCRIPTURA") + uRes.toString()));
				}
				// Parses only when both streams opened; a failed open has already been logged.
				if (in != null && out != null) {
					// The log marks this case with N, a rewritten existing file with S, and a
					// skipped one with J.
					UawConfiguracio.informe.log(UawConfiguracio.nivell,
										"P " + fRes.getAbsolutePath() + " N");
					errOut.print("P " + p.getUawUriRes().toString() + " I");
					uBase = p.getUawUriOrig().toURI();
					tidy.parse(in, out);
					avisos += tidy.getParseWarnings();
					errors += tidy.getParseErrors();
					errOut.flush();
				}
			} else
				if (BaseWeb.uc.getPropertyValue("overwrite").compareTo("true") == 0)
					{
					if (in != null && out != null) {
						UawConfiguracio.informe.log(UawConfiguracio.nivell,
								"P " + fRes.getAbsolutePath() + " S");
						errOut.print("P " + p.getUawUriRes().toString() + " I");
						uBase = p.getUawUriOrig().toURI();
						tidy.parse(in, out);
						avisos += tidy.getParseWarnings();
						errors += tidy.getParseErrors();
						errOut.flush();
					}
				}
				else
					{
					UawConfiguracio.informe.log(UawConfiguracio.nivell,
							"P " + fRes.getAbsolutePath() + " J");
					}
			// Both files are closed, whether the page was tidied or skipped; closing the result
			// also writes out all of it.
			try {
				if (out != null) out.close();
			} catch (IOException e) {
				UawConfiguracio.informe.throwing("WebTidy", "generarFitxersResultat()", new UawException(UawException.UAW_PROBLEMES_ERR, UawConfiguracio.missatges.getString("ESCRIPTURA") + uRes.toString()));
			}
			try {
				if (in != null) in.close();
			} catch (IOException e) {
			}
		}
		errOut.print("W " + BaseWeb.getBaseWebLocal() + " I");
		// The web's summary, in the phrasing of JTidy's summary for each page.
		if (avisos == 0)
			errOut.println("no warnings or errors were found");
		else
			errOut.println(avisos + " warnings/errors were found!");
		if (errors > 0)
			errOut.println("This web has " + errors + " errors that must be fixed before using HTML Tidy to generate a tidied up version.");
		errOut.flush();
	}

	public void inicialitzar() {
		tidy = new Tidy();
		// The configuration path is relative to the working directory.
		tidy.setConfigurationFromFile(System.getProperty("user.dir") + "/uaw/tidy/tidy.properties");
		UawPrintWriter out = new UawPrintWriter();
		tidy.setErrout(out);
		nomEina = "Tidy";
	}
}
