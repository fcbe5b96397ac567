package uaw.sensemarcs;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.TreeMap;

import uaw.BaseWeb;
import uaw.EstructuraDivisions;
import uaw.FramesetContentHandler;
import uaw.UawConfiguracio;
import uaw.UawDOMSAX;
import uaw.UawException;
import uaw.Web;
import uaw.util.EstructuraDivisionsComparador;

/**
 * Rebuilds the web's pages as CompostMarcs objects and writes a result for each; both static maps
 * are shared by every instance.
 */
public class WebMarcs extends Web {
	//llista amb els marcs
	protected static TreeMap estructuresDivisions = new TreeMap(new EstructuraDivisionsComparador());
	//marcs seleccionats per analitzar
	protected static TreeMap llistaFramesets = null;

public static boolean existeixEstructuraDivisions(Object id) {
	return (estructuresDivisions.containsKey(id));
}

public static EstructuraDivisions getEstructuraDivisions(Object pid) {
	EstructuraDivisions ed = (EstructuraDivisions) estructuresDivisions.get(pid);
	return ed;
}

public static TreeMap getLlistaFramesets() {
	return llistaFramesets;
}

public static void main(String[] args) {
	if (args == null || args.length == 0) {
		System.out.println("Ús: main <nom fitxer dades web> [<nom fitxer framesets>]");
		System.exit(-1);
	}
	String arxiu = args[0];
	// The data file is looked up under user/webs of the working directory.
	File f = new File(System.getProperty("user.dir") + "/user/webs/" + arxiu);
	if (!f.exists()) {
		System.out.println("No s'ha trobat el fitxer especificat " + f.toString());
		System.exit(-1);
	}
	URI u = f.toURI();
	try {
		// The instance is not kept; only its construction matters, and a failure ends the run
		// before any page is read.
		new BaseWeb(u.toString());
	} catch (UawException e) {
		UawConfiguracio.informe.throwing("WebMarcs", "main()", e);
		System.exit(-1);
	}
	//llegim els framesets que s'han de processar
	FramesetContentHandler fch = new FramesetContentHandler();
	// The framesets file is optional; without it, or when it yields no selection, llistaFramesets
	// stays null.
	if (args.length>1 && args[1]!=null) {
		String arxiuFramesets = args[1];
		File ff = new File(System.getProperty("user.dir") + "/user/webs/" + arxiuFramesets);
		if (!ff.exists()) {
			System.out.println("No s'ha trobat el fitxer especificat " + ff.toString());
			System.exit(-1);
		}
		URI uri = ff.toURI();
		UawDOMSAX.parsejatSAX(fch, true, uri.toString());
		if (fch.getMarcsSeleccionats()!=null) setLlistaFramesets(fch.getMarcsSeleccionats());
	}
	WebMarcs w = null;
	boolean fallada = false;
	try {
		w = new WebMarcs();
	} catch (UawException e) {
		// A failed constructor is logged and ends the run, so nothing is processed and the log
		// paths are not printed.
		UawConfiguracio.informe.throwing("WebMarcs", "main()", e);
		System.exit(-1);
	}
	if (w != null) {
		try {
			// Order matters: inicialitzar queues the start page that actualitzarWeb expands, and
			// results are written from the updated pages.
			w.inicialitzar();
			w.actualitzarWeb();
			w.generarFitxersResultat();
		} catch (Exception e) {
			UawConfiguracio.informe.throwing("WebMarcs", "main()", e);
			fallada = true;
		} finally
		{
			// Runs even when a step failed, so the log locations are always shown.
			System.out.println(UawConfiguracio.missatges.getString("FITXERS_LOG"));
			System.out.println(System.getProperty("user.dir") + "/user/log/LogActivitat.xml");
			System.out.println(System.getProperty("user.dir") + "/user/log/LogExcepcions.xml");
		}
	}
	// A failed step ends the run with a non-zero exit code, as a failed read of the data file does.
	if (fallada) System.exit(-1);
}

/**
 * The first structure stored under an id wins; later ones with the same id are ignored. A null
 * argument throws NullPointerException.
 */
public static void putEstructuraDivisions(EstructuraDivisions ed) throws IllegalArgumentException {
	if (!estructuresDivisions.containsKey(ed.getId())) estructuresDivisions.put(ed.getId(), ed);
}

public static void setLlistaFramesets(TreeMap map) {
	llistaFramesets = map;
}

public WebMarcs() throws UawException {
	super();
}

public void actualitzarWeb() throws UawException {
	tractarDirectori(BaseWeb.getUriBaseWebLocal(), false, true);
	// Emptying the result folder took the stylesheets of the structures already found, such as
	// the start page's, so they are written again; those found later are written as they come.
	Iterator itEd = estructuresDivisions.values().iterator();
	while (itEd.hasNext()) ((EstructuraDivisions) itEd.next()).guardar();
	CompostMarcs cm = null;
	// Repeats until pendents is empty, so anything queued during a pass is handled in a later
	// pass.
	while (pendents.size() != 0) {
		Collection colTmp = pendents.values();
		// Works on a copy because esborrarPendents changes pendents while this loop runs.
		ArrayList al = new ArrayList(colTmp);
		Iterator iterTmp = al.iterator();
		while (iterTmp.hasNext()) {
			cm = (CompostMarcs) iterTmp.next();
			cm.planesVinculades();
			esborrarPendents(cm);
			putPlanes(cm);
		}
	}
	// Iterates a copy because the loop removes and re-adds entries of planes.
	Collection col = planes.values();
	ArrayList al = new ArrayList(col);
	Iterator it = al.iterator();
	//es reindexa cada pagina amb el seu uri de resultat
	while (it.hasNext()) {
		cm = (CompostMarcs) it.next();
		try {
			// Removal happens while the page still has its old id; it is stored again only after
			// its id becomes the result URI.
			esborrarPlanes(cm);
			//es posa el id a sensemarcs i es salva
			cm.setUawUriRes();
			cm.setId(cm.getUawUriRes().toString());
			putPlanes(cm);
		} catch (Exception e) {
			// The result URI is null when setting it failed.
			UawConfiguracio.informe.throwing("WebMarcs", "actualitzarWeb", new UawException(e, UawException.UAW_CREACIO_ERR, String.valueOf(cm.getUawUriRes())));
		}
	}
}

public void generarFitxersResultat() {
	Collection col = planes.values();
	ArrayList al = new ArrayList(col);
	Iterator it = al.iterator();
	//es recorre desti
	while (it.hasNext()) {
		CompostMarcs cm = (CompostMarcs) it.next();
		try {
			// A failing page is logged and the remaining pages are still written.
			cm.crearResultat(true);
			UawConfiguracio.informe.log(UawConfiguracio.nivell, "P " + cm.getUawUriRes().toString() + " N");
		} catch (Exception e) {
			UawConfiguracio.informe.throwing("WebMarcs", "generarFitxersResultat", new UawException(e, UawException.UAW_CREACIO_ERR, cm.getUawUriRes().toString()));
		}
	}
}

public void inicialitzar() throws UawException {
	config = new SenseMarcsConfiguracio();
	nomEina = "SenseMarcs";
	CompostMarcs cm = null;
	URI FitxerInicial = BaseWeb.getUriFitxerInicial();
	if (FitxerInicial == null)
		throw new UawException(UawException.UAW_RECURS_INDEFINIT_ERR, UawConfiguracio.missatges.getString("FITXER_BASE"));
	try {
		cm = new CompostMarcs(FitxerInicial);
		} catch (NullPointerException e) {
			throw new UawException(e, UawException.UAW_CRITIC_ERR, UawConfiguracio.missatges.getString("FITXER_BASE"));
		} catch (IllegalArgumentException e) {
			throw new UawException(e, UawException.UAW_CRITIC_ERR, UawConfiguracio.missatges.getString("FITXER_BASE"));
		}
	if (cm!=null && !cm.esFrameset()) putPendents(cm);
	else throw new UawException(UawException.UAW_CREACIO_ERR, UawConfiguracio.missatges.getString("PLANA") + FitxerInicial.toString());
}
}
