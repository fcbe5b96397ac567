package uaw;

import com.steadystate.css.dom.CSSStyleSheetImpl;

import java.io.File;
import java.io.PrintStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.TreeMap;

import org.w3c.dom.CDATASection;
import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

import uaw.fullesEstil.StyleSheetListImpl;
import uaw.sensemarcs.AnalitzadorFramesets;
import uaw.util.UawURI;
import uaw.util.VinclePlanaComparador;

/**
 * One page of the original web. It holds the page's origin and result URIs, its title and
 * stylesheets, the links read from it, and the pages those links are mapped to.
 */
public class Plana {

	/**
	 * Shared by every Plana. Each call to getNouNomFitxer uses up one value, so generated names do
	 * not repeat within a run.
	 */
	protected static int comptadorPlanes = 0;

	/** Estructura de divisions resultant. Per saber-ne el contingut veure <code>EstructuraDivisions</code>.
	 */
	protected EstructuraDivisions ed;
	
	/** Especifica si és una plana de definició de marcs.
	 */
	protected boolean esFrameset;

	/** Identificador de la plana, utilitzat per identificar-la de manera única. Es <code>uawURiOrig</code> en forma de cadena.
	 */
	protected String id;

	/** Llista de fulles d'estils lligades a la plana analitzada.
	 */
	public StyleSheetListImpl llistaCSS;

	/** Títol de la plana.
	 */
	protected String titol;

	/** URI d'origen de la plana.
	 */
	protected UawURI uawUriOrig;

	/** URI resultat de la plana a generar.
	 */
	protected UawURI uawUriRes;

	/** <code>TreeMap</code> amb els objectes <code>Vincle</code> als vincles de la plana original a d'altres planes del web original.
	 */
	protected TreeMap vinclesLlegits;

	/** <code>TreeMap</code> amb els objectes <code>Plana</code> referenciats per vincles d'aquesta plana.
	 */
	protected TreeMap vinclesPlana;

	/**
	 * With "nomPlana" set to "plana" and the counter at 3, this returns "plana3.htm" and leaves
	 * the counter at 4. BaseWeb.uc must already be set.
	 */
	public static String getNouNomFitxer() {
		return new String(BaseWeb.uc.getPropertyValue("nomPlana") + comptadorPlanes++ + ".htm");
	}

	/** Constructor per defecte.
	 */
	public Plana() {
		// vinclesPlana is ordered by VinclePlanaComparador, while vinclesLlegits uses the natural
		// order of its String keys.
		vinclesPlana = new TreeMap<>(new VinclePlanaComparador());
		uawUriOrig = null;
		uawUriRes = null;
		// The title starts as an empty string, not null, and stays that way if the page has an
		// empty title element.
		titol = new String();
		vinclesLlegits = new TreeMap();
		id = null;
		esFrameset = false;
		ed = null;
		llistaCSS = new StyleSheetListImpl();
	}

	/** Constructor on es crea l'arbre DOM de l'adreça especificada.
	 * @param uri adreça a la qual apunta la plana.
	 * @exception NullPointerException si <code>uri</code> és <code>null</code>.
	 * @exception IllegalArgumentException si la plana és una definició de marcs sense cap element <code>frame</code>.
	 * @exception UawException si es produeixen problemes en la creació de l'objecte.
	 */
	public Plana(URI uri) throws NullPointerException, IllegalArgumentException, UawException {
		this();
		URI uriAux;
		Document d = null;
		Element el;
		String rel;
		Vincle v = null;

		// The null check comes first, so a null uri never reaches UawURI.convertir.
		if (uri == null) {
			throw new NullPointerException();
		}

		try {
			uawUriOrig = UawURI.convertir(uri);
		}

		catch (IllegalArgumentException e) {
			throw new UawException(e, UawException.UAW_CREACIO_ERR, UawConfiguracio.missatges.getString("PLANA"));
		}

		// La URI resultat es calcula relativa a la Web Local
		uriAux = BaseWeb.getUriBaseWebLocal();
		// Without a local web base the constructor fails before any parsing is done.
		if (uriAux == null)
			throw new UawException(UawException.UAW_RECURS_INDEFINIT_ERR, UawConfiguracio.missatges.getString("WEB_LOCAL"));
		// java.net.URI.relativize returns uri unchanged when it is not under the base. Example:
		// base file:/w/l/ and uri file:/w/l/a/b.htm give "a/b.htm".
		uriAux = uriAux.relativize(uri);

		uawUriRes = UawURI.resoldreWebResultat(uriAux.toString());
		try {
			d = UawDOMSAX.parsejatDOM(uri.toString(), false);
		} catch (UawException e) {
			throw new UawException(e, UawException.UAW_CREACIO_ERR, UawConfiguracio.missatges.getString("PLANA"));
		}

		if (d != null) {
			NodeList nl = d.getElementsByTagName("title");
			// With no title element, the result path is used as the title. If the first child of
			// title is not text, the title stays empty.
			if (nl == null || (nl.getLength() == 0)) {
				this.setTitol(uawUriRes.getPath());
			} else {
				el = (Element)nl.item(0);
				Node child = el.getFirstChild();
				if ((child instanceof Text) || (child instanceof CDATASection)) {
					this.setTitol(((CharacterData)child).getData());
				}
			}

			// This is the same value that generarId would produce.
			id = this.getUawUriOrig().toString();
			esFrameset = UawDOMSAX.esFrameset(d);

			// In the non-frameset case, links are collected from area, then a, then link elements.
			// A Vincle already stored under the same key is never replaced, so earlier element
			// kinds win.
			if (!esFrameset) {
				nl = d.getElementsByTagName("link");
				for (int i = 0; i < nl.getLength(); ++i) {
					el = (Element)nl.item(i);
					rel = el.getAttribute("rel");
					// This is an exact, case-sensitive comparison, so only rel="stylesheet" adds a
					// sheet.
					if (rel.compareTo("stylesheet") == 0) {
						String href = el.getAttribute("href");
						String media = el.getAttribute("media");
						CSSStyleSheetImpl ss = new CSSStyleSheetImpl();
						if (href != null) {
							URI u = null;
							try {
								u = new URI(href);
							} catch (URISyntaxException e) {
								u = null;
							}
							// An href that does not parse is kept as written. A relative one is
							// resolved against the result URI, so the sheet is addressed from
							// where the generated page will live.
							if ((u != null) && !u.isAbsolute()) {
								UawURI uTemp = UawURI.resoldre(uawUriRes.toURI(), href);
								href = uTemp.toString();
							}
							ss.setHref(href);
							// getAttribute gives an empty string for a missing media.
							if (media.length() != 0)
								ss.setMedia(media);
							else
								ss.setMedia("all");
							llistaCSS.addStyleSheet(ss);
						}
					}
				}

				//Buscar l'element Base (en cas que hi sigui)
				String targetb = null;

				nl = d.getElementsByTagName("base");
				// Only the first base element with a target is consulted. If there is none, targetb
				// stays null and crearVinclesLlegits falls back to "_self".
				for (int i = 0; (i < nl.getLength()) && (targetb == null); ++i) {
					el = (Element)nl.item(i);
					if (el.hasAttribute("target"))
						targetb = el.getAttribute("target");
				}

				// Recollim els vinclesLlegits desde l'element 'area'
				nl = d.getElementsByTagName("area");
				for (int i = 0; i < nl.getLength(); ++i) {
					el = (Element)nl.item(i);
					// A malformed href makes crearVinclesLlegits throw, which aborts the whole
					// constructor.
					crearVinclesLlegits(el, targetb);
				}

				// Recollim vinclesLlegits  definits amb l'element 'a'
				nl = d.getElementsByTagName("a");
				for (int i = 0; i < nl.getLength(); ++i) {
					el = (Element)nl.item(i);
					crearVinclesLlegits(el, targetb);
				}

				//Recollim els vinclesLlegits definits amb l'element link
				nl = d.getElementsByTagName("link");
				for (int i = 0; i < nl.getLength(); ++i) {
					el = (Element)nl.item(i);
					crearVinclesLlegits(el, targetb);
				}
			} else {
				// In a frameset, the division structure comes from a separate SAX pass, and links
				// come only from frame elements.
				AnalitzadorFramesets af = new AnalitzadorFramesets();
				try {
					// A NullPointerException from the SAX pass is ignored, and ed is taken from
					// whatever af built.
					UawDOMSAX.parsejatSAX(af, false, uri.toString());
				}
				catch (NullPointerException e) {
				}
				catch (UawException e) {
					throw new UawException(e, UawException.UAW_CREACIO_ERR, UawConfiguracio.missatges.getString("PLANA"));
				}
				catch (IllegalArgumentException e) {
					throw new UawException(e, UawException.UAW_CREACIO_ERR, UawConfiguracio.missatges.getString("PLANA"));
				}
				ed = af.getEstructuraDivisions();

				//Buscar els elements 'frame', per afegir-los als vinclesLlegits
				int j;
				nl = d.getElementsByTagName("frame");
				Element freElem;
				String name, src, target;

				for (j = 0; j < nl.getLength(); j++) {
					freElem = (Element)nl.item(j);
					name = freElem.getAttribute("name");
					src = freElem.getAttribute("src");
					target = freElem.getAttribute("target");
					// An empty target becomes null, so the Vincle carries no target rather than an
					// empty one.
					if ("".equals(target)) {
						target = null;
					}

					try {
						// Frame sources are resolved against the origin URI. The id is the frame's
						// position, e.g. "2" for the third frame, so two frames with the same src
						// keep separate entries.
						v = new Vincle(name, src, UawURI.resoldre(this.getUawUriOrig().toURI(), freElem.getAttribute("src")), target);

						//Donem l'identificador a les planes:
						//    amb el simple nombre que identifica la posicio del marc en la llista 'frame'
						v.setId(Integer.toString(j));
					} catch (Exception e) {
						// A failing frame is only logged. v is not reset, so it still holds the
						// previous frame's Vincle, and re-adding it does nothing because its id is
						// already a key.
						UawConfiguracio.informe.throwing("Plana", "Plana(URI)", new UawException(e, UawException.UAW_CREACIO_ERR, UawConfiguracio.missatges.getString("VINCLE") + name));
					}
					if (v != null) {
						this.addVinclesLlegits(v);
					}
				}
				// j counts frame elements, not Vincles that were created. The exception is thrown
				// only when the frameset has no frame at all.
				if (j == 0)
					throw new IllegalArgumentException(UawConfiguracio.missatges.getString("SENSE_MARCS"));
			}
		} else {
			throw new UawException(UawException.UAW_CREACIO_ERR, UawConfiguracio.missatges.getString("PLANA") + uawUriRes.toString());
		}
	}

	/** Afegir un objecte <code>Vincle</code> a la llista de vinclesLlegits de la plana.
	 * @param v vincle a afegir.
	 * @exception NullPointerException si <code>v</code> és <code>null</code>.
	 */
	protected void addVinclesLlegits(Vincle v) throws NullPointerException {
		// The first Vincle stored under an id is kept, and later ones with the same id are dropped
		// silently.
		if (v == null) {
			throw new NullPointerException();
		} else {
			if (!vinclesLlegits.containsKey(v.getId())) {
				vinclesLlegits.put(v.getId(), v);
			}
		}
	}

	/**
	 * Afegeix un mapeig href-Plana per a traduir.
	 * Si <code>href</code> ja hi és, es manté la plana existent.
	 */
	public void addVinclesPlana(String href, Plana plana) {
		if ((href == null) || (plana == null)) {
			throw new NullPointerException();
		}

		// The Plana that is already mapped to this href is kept.
		if (vinclesPlana.containsKey(href)) {
			Plana p = (Plana)vinclesPlana.get(href);
			p.getId().compareTo(plana.getId());
		} else
			vinclesPlana.put(href, plana);
	}

	/**
	 * Genera la plana resultant i la deixa a 'directoriResultat'
	 * @param relativitzarVinclesFitxers si els vinclesLlegits d'imatges, estils,... de la plana han de ser relatius o han de mantenir els vinclesLlegits absoluts, ja que poden estar fent referència a fitxers residents a la Web Original
	 * @exception UawException si es produeixen problemes o no s'ha pogut crear el fitxer.
	 */
	public void crearResultat(boolean relativitzarVinclesFitxers) throws UawException {
		// The origin is parsed again here rather than reusing the constructor's DOM. Links are
		// translated, optionally relativised, and then the result is serialised as XHTML.
		Document d;

		// primer traduïm tots els vinclesLlegits
		try {
			d = UawDOMSAX.parsejatDOM(uawUriOrig.toString(), false); // avaluem doc.
		} catch (UawException e1) {
			throw new UawException(e1, UawException.UAW_OPERACIO_NO_COMPLETADA_ERR, UawConfiguracio.missatges.getString("ESCRIPTURA") + uawUriRes.toString());
		}

		try {
			UawDOMSAX.traduirVincles(d, vinclesPlana, false);
		} catch (UawException e2) {
			throw new UawException(e2, UawException.UAW_OPERACIO_NO_COMPLETADA_ERR, UawConfiguracio.missatges.getString("ESCRIPTURA") + uawUriRes.toString());
		}

		// modificar a relatius els vinclesLLegits als fitxers audiovisuals, si s'escau
		if (relativitzarVinclesFitxers) {
			try {
				UawDOMSAX.relativitzarVincles(d, uawUriOrig.toURI());
			} catch (UawException e3) {
				throw new UawException(e3, UawException.UAW_OPERACIO_NO_COMPLETADA_ERR, UawConfiguracio.missatges.getString("ESCRIPTURA") + uawUriRes.toString());
			}
		}

		URI URItemp = uawUriRes.toURI();
		// File(URI) requires an absolute, hierarchical file: URI. Any other URI throws
		// IllegalArgumentException here, not UawException.
		File fileTemp = new File(URItemp);

		try {
			UawDOMSAX.serialitzarDOM(d, UawDOMSAX.crearXhtmlDocumentType(), fileTemp);
		} catch (UawException e) {
			throw new UawException(e, UawException.UAW_OPERACIO_NO_COMPLETADA_ERR, UawConfiguracio.missatges.getString("ESCRIPTURA") + (this.getUawUriRes().toURI()));
		}
	}

	/** Crear els vinclesLlegits a la plana i els objectes <code>Vincle</code> associats.
	 * @param el vincle a l'objecte original analitzat.
	 * @param targetb <code>target</code> definit per l'atribut <code>base</code> a la plana.
	 * @throws UawException si el format del vincle d'<code>el</code> no és correcte.
	 */
	protected void crearVinclesLlegits(Element el, String targetb) throws UawException {

		URI uriVincle = null;
		URI uriAbsVincle = null;
		// With no base target, links default to "_self".
		if (targetb == null)
			targetb = new String("_self");
		String href = null;
		String target = null;
		String ancoratge = null;
		String rel = null;
		Vincle v;
		int ubicacio;
		UawURI fitxer;
		boolean esHtml;

		href = el.getAttribute("href");
		// An empty href, or any href containing "javascript" anywhere, produces no Vincle.
		if (href == null || href.compareTo("") == 0 || href.indexOf("javascript") != -1) { //No es un vincle vàlid, el saltem.
			return;
		}

		try {
			uriVincle = new URI(href);
		} catch (URISyntaxException e) {
			throw new UawException(UawException.UAW_CREACIO_ERR, UawConfiguracio.missatges.getString("VINCLE") + href);
		}

		if (uriVincle == null) {
			throw new UawException(UawException.UAW_SINTAXI_ERR, href);
		}

		// Fragment-only links such as "#sec" have an empty path, and opaque ones such as
		// "mailto:x" have a null path, so neither is handled.
		esHtml = (UawURI.tipusFitxer(uriVincle) == UawURI.HTMLXML);
		// Només es tracten els vincles a fitxers HTML amb un camí no buit
		if (esHtml && (uriVincle.getPath() != null) && uriVincle.getPath().compareTo("") != 0) {
			uriAbsVincle = uriVincle;
			ubicacio = -1;

			if (!uriVincle.isAbsolute()) { //no és absoluta, voldrà dir que pertany a la web original
				// Relative links are taken as belonging to the original web, and pertanyWeb is not
				// consulted for them.
				uriAbsVincle = uawUriOrig.toURI().resolve(uriVincle);
				ubicacio = BaseWeb.LOCAL;
			} else {
				ubicacio = UawURI.pertanyWeb(uriAbsVincle);
			}

			//CAS ESPECIAL: el vincle apunta a la posició equivalent de la Web de Xarxa.
			//Es calcula la posició que tindria la plana a la Web de Xarxa i es torna a resoldre el vincle respecte a la plana original.
			if (ubicacio == BaseWeb.XARXA) {
				// URI.relativize only strips a matching leading path. A link outside that prefix
				// comes back unchanged and is resolved as absolute.
				URI uAux = BaseWeb.getUriBaseWebLocal().relativize(uawUriOrig.toURI());
				uAux = BaseWeb.getUriBaseWebXarxa().resolve(uAux);
				uriVincle = uAux.relativize(uriVincle);
				uriAbsVincle = uawUriOrig.toURI().resolve(uriVincle);
				// The location is checked again after re-resolving, and only LOCAL leads to a
				// Vincle.
				ubicacio = UawURI.pertanyWeb(uriAbsVincle);
			}

			if (ubicacio == BaseWeb.LOCAL) {
				fitxer = UawURI.convertir(uriAbsVincle);

				// The check on the converted target comes before the anchor text is read, so a
				// page reached by several links keeps the first one.
				if (!vinclesLlegits.containsKey(fitxer.toString())) {
					rel = el.getAttribute("rel");
					// With no rel, the anchor is the first text found by walking first children.
					// For example, <a><b>Inici</b></a> gives "Inici", and a leading whitespace
					// text node gives that whitespace. A rel that Vincle.relacionaDocument rejects
					// leaves the anchor null.
					if (rel == null || rel.isEmpty()) {
						Node child = el.getFirstChild();
						while (child != null) {
							if ((child instanceof Text) || (child instanceof CDATASection)) {
								ancoratge = new String(((CharacterData)child).getData());
								child = null;
							} else
								child = child.getFirstChild();

						}
					} else if (Vincle.relacionaDocument(rel)) {
						ancoratge = rel;
					}

					target = el.getAttribute("target");
					// A missing or empty target inherits the base target, or "_self" when there is
					// none.
					if (target == null || target.isEmpty()) {
						target = targetb;
					}
					try {
						// Both failure kinds are reported with the href, and the underlying
						// exception is not attached.
						v = new Vincle(ancoratge, href, fitxer, target);
					} catch (IllegalArgumentException e) {
						throw new UawException(UawException.UAW_CREACIO_ERR, UawConfiguracio.missatges.getString("VINCLE") + href);
					} catch (UawException e) {
						throw new UawException(UawException.UAW_CREACIO_ERR, UawConfiguracio.missatges.getString("VINCLE") + href);
					}
					if (v != null) {
						this.addVinclesLlegits(v);
					}
				}
			}
		}
	}

	/** Elimina un objecte <code>Plana</code> de la llista de <code>vinclesPlana</code>.
	 *  Només afecta a <code>vinclesPlana</code>; s'ha d'actualitzar també la continguda a la caixa.
	 *  Si <code>href</code> no està a <code>vinclesPlana</code>, no farà res.
	 * @param href vincle en <code>vinclesPlana</code> que es vol treure i eliminar la plana amb el que s'enllaça.
	 */
	public void eliminarVinclePlana(String href) {
		vinclesPlana.remove(href);
		return;
	}

	/** Indica si el contingut de la plana és una definició de marcs.
	 * @return <code>true</code> si és una plana de definició de marcs.
	 */
	public boolean esFrameset() {
		return esFrameset;
	}

	/** Donem a <code>id</code> el valor de <code>uawUriOrig</code> en forma de cadena.
	 * @throws UawException si no s'ha definit <code>uawUriOrig</code>
	 */
	public void generarId() throws UawException {
		if (uawUriOrig == null) {
			throw new UawException(UawException.UAW_OPERACIO_NO_COMPLETADA_ERR);
		}
		id = uawUriOrig.toString();
	}

	/**Acces per obtenir l'estructura de divisions.
	 */
	public EstructuraDivisions getEstructuraDivisions() {
		return ed;
	}

	/**Acces per obtenir el Id de la plana.
	 * @return Id convertit en String.
	 */
	public final String getId() {
		// The id is generated on first access. This throws UawException if uawUriOrig has not been
		// set.
		if (id == null)
			this.generarId();

		return id;
	}

	/**Acces per obtenir el títol de la plana.
	 */
	public String getTitol() {
		return titol;
	}

	/**Acces per obtenir la uawUriOrig de Plana.
	 */
	public UawURI getUawUriOrig() {
		return uawUriOrig;
	}

	/**Acces per obtenir la uawUriRes de Plana.
	 */
	public UawURI getUawUriRes() {
		return uawUriRes;
	}

	/**Acces per obtenir el TreeMap de vinclesLlegits.
	 */
	public TreeMap getVinclesLlegits() {
		return vinclesLlegits;
	}

	/**Acces per obtenir el TreeMap de vinclesPlana.
	 */
	public TreeMap getVinclesPlana() {
		return vinclesPlana;
	}

	/** Aquest mètode canvia una plana de vinclesPlana sense haver d'eliminar el seu vincle, només substituint-lo per un altre.
	 *  Actualitza només la llista de <code>vinclesPlana</code>; s'ha d'actualitzar també la continguda a la caixa.
	 * @param origen vincle a qui afecta la substitució
	 * @param novaPlana objecte que substitueix al referenciat.
	 * @exception NullPointerException si <code>origen</code> o <code>novaPlana</code> són <code>null</code>.
	 * @exception IllegalArgumentException si <code>origen</code> no és a <code>vinclesPlana</code>.
	 */
	public void modificarVinclePlana(String origen, Plana novaPlana) throws NullPointerException {
		if ((origen == null) || (novaPlana == null))
			throw new NullPointerException();
		else if (!vinclesPlana.containsKey(origen))
			throw new IllegalArgumentException();
		else {
			// The key is kept and only the Plana it maps to changes.
			vinclesPlana.remove(origen);
			vinclesPlana.put(origen, novaPlana);
		}
		return;
	}

	/** Mostra per sortida indicada els valors dels atributs de la classe.
	 * @param sortida <code>PrintStream</code> on es vol obtenir la informació.
	 */
	public void mostrar(PrintStream sortida) {
		// Expects both URIs to be set. ed is only assigned for frameset pages, so only those show
		// it.
		sortida.println("uawUriOrig: " + uawUriOrig.toString());
		sortida.println("uawUriRes: " + uawUriRes.toString());
		sortida.println("títol: " + titol);
		sortida.println("id: " + id);
		sortida.println("és una plana de definició de marcs?: " + esFrameset);
		if (ed != null)
			ed.mostrarCSS(sortida);
	}

	/**Establir el valor de l'id de la plana.
	 * @param id Id a posar en forma de cadena.
	 */
	public void setId(String id) {
		this.id = id;
	}

	/** Mètode accessor per escriure un nou títol a l'objecte.
	 * @param titol títol de la plana
	 */
	public void setTitol(String titol) {
		this.titol = titol;
	}

	/**Mètode per introduir manualment el UawURI inicial de la plana.
	 */
	public void setUawUriOrig(UawURI wUri) {
		if (wUri == null)
			throw new NullPointerException();
		uawUriOrig = wUri;
	}

	/**Mètode per introduir el UawURI de la plana generat automàticament.
	 */
	public void setUawUriRes() throws UawException {
		UawURI NouFitxer = null;
		// This only applies while no result URI exists, and each success uses up one value of
		// comptadorPlanes.
		if (uawUriRes == null) {
			try {
				NouFitxer = UawURI.resoldreWebResultat(Plana.getNouNomFitxer());
			} catch (UawException e) {
			} catch (IllegalArgumentException e) {
			}

			// Both kinds of resolution failure end up as the same creation error.
			if (NouFitxer != null)
				uawUriRes = NouFitxer;
			else
				throw new UawException(UawException.UAW_CREACIO_ERR, UawConfiguracio.missatges.getString("UAWURI"));
		}
	}

	/**Mètode per introduir manualment el UawURI resultat de la plana.
	 */
	public void setUawUriRes(UawURI wUri) {
		if (wUri == null)
			throw new NullPointerException();
		uawUriRes = wUri;
	}
}
