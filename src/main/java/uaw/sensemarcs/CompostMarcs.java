/*
 * Turns a local frameset page into one composite page and works out the composites reachable from
 * its links. The constructor walks the frameset through componentFrameset, which recursively
 * collects each leaf frame as a Component with a positional index and builds the division
 * structure edcm; equal structures are shared through WebMarcs. planesVinculades builds, for each
 * link in each frame, the composite that following it would produce, reusing one already in Web by
 * id or queuing a new one as pending. crearResultat then merges the components' documents,
 * rewrites links to the composites' result files and writes XHTML, so uawUriRes must already be
 * set, by the constructor or by setUawUriRes.
 */
package uaw.sensemarcs;

import java.io.File;
import java.io.PrintStream;
import java.net.URI;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

import uaw.BaseWeb;
import uaw.EstructuraDivisions;
import uaw.LlistaPlanes;
import uaw.Plana;
import uaw.UawConfiguracio;
import uaw.UawDOMSAX;
import uaw.UawException;
import uaw.Vincle;
import uaw.Web;
import uaw.fullesEstil.StyleSheetListImpl;
import uaw.util.UawURI;
import uaw.util.VinclePlanaComparador;


public class CompostMarcs extends Plana {
	/**
	 * Cache of loaded pages shared by every composite and looked up by URI string, so a frame used
	 * by many composites is parsed once.
	 */
	public static LlistaPlanes llistaMarcs = new LlistaPlanes();

	/**
	 * Decimal base of component indexes: each nested frameset level shifts the existing indexes
	 * one digit left.
	 */
	static final int MAXNUMFRAMES = 10;

	/**
	 * True when the target opens outside the composite: _top, _blank, or _parent of a frame whose
	 * parent is the top level. For example ("_parent", "_top") gives true, while ("_parent",
	 * "left") gives false and the caller replaces the division left instead.
	 */
	public static boolean finestraNova(String target, String posicioPare)
			throws NullPointerException {
		if (target == null || posicioPare == null)
			throw new NullPointerException();

		if (target.compareTo("_top") == 0 || target.compareTo("_blank") == 0)
			return true;

		else if (target.compareTo("_parent") == 0
				&& posicioPare.compareTo("_top") == 0)
			return true;
		else
			return false;
	}

	/**
	 * Division structure of the composite; it is replaced by a clone before each change, because
	 * composites made by planaVinculada share the same instance.
	 */
	protected EstructuraDivisions edcm = new EstructuraDivisions();

	private ComponentComparador nc = new ComponentComparador();

	/**
	 * Components in the order set by ComponentComparador; the id, the selected frame and the merge
	 * order all follow this order.
	 */
	protected TreeSet llistaComponents = new TreeSet(nc);

	public CompostMarcs() {
	}

	public CompostMarcs(URI uriFitxer) throws NullPointerException,
			IllegalArgumentException, UawException {
		this();
		if (uriFitxer == null)
			throw new NullPointerException();
		// A URI that does not resolve inside the local web leaves the object without components.
		uawUriOrig = UawURI.resoldreWebLocal(uriFitxer.toString());
		if (uawUriOrig != null) {
			Plana defMarcs = null;
			defMarcs = new Plana(uawUriOrig.toURI());
			if (defMarcs != null) {
				if (defMarcs.esFrameset()) {
					llistaMarcs.putPlana(defMarcs);
					// The top frameset fills the whole window, position _top, and its frames get
					// indexes starting from 0 + 1.
					componentFrameset(defMarcs, "_top", 0);
					if (llistaComponents.isEmpty())
						throw new UawException(new SAXException(
								UawConfiguracio.missatges
										.getString("COMPONENTS_BUITS")));
					// The id comes from the component pages, so two framesets that end up with the
					// same frames get the same id.
					generarId();
					setTitol(defMarcs.getTitol());
					uawUriRes = defMarcs.getUawUriRes();
					// The structure id is computed only after all subdivisions; an equal structure
					// already known to WebMarcs replaces this one, so it is saved once and shared
					// by every composite with that layout.
					edcm.generarId();
					if (!WebMarcs.existeixEstructuraDivisions(edcm.getId())) {
						WebMarcs.putEstructuraDivisions(edcm);
						edcm.guardar();
					} else
						edcm = WebMarcs.getEstructuraDivisions(edcm.getId());
					// The division structure is also a style sheet of the composite, and it is
					// added only once the final instance has been chosen.
					llistaCSS.addStyleSheet(edcm);
				} else
					throw new UawException(new SAXException(
							UawConfiguracio.missatges.getString("NO_FRAMESET")));
			}
		}
	}

	/**
	 * Records which composite a link href leads to; when the href is already present, the
	 * composite recorded first stays in the map.
	 */
	public void addVinclesPlana(String href, CompostMarcs cm)
			throws NullPointerException {
		if (href == null || cm == null)
			throw new NullPointerException();
		if (vinclesPlana.containsKey(href)) {
			CompostMarcs cAux = (CompostMarcs) vinclesPlana.get(href);
			cAux.getId().compareTo(cm.getId());
		} else
			vinclesPlana.put(href, cm);
	}

	private void afegirLlistaComponents(Component marc)
			throws NullPointerException {
		if (marc == null)
			throw new NullPointerException();
		llistaComponents.add(marc);
	}

	/**
	 * Shifts every existing index one digit left, for example 3 becomes 30, which frees the digit
	 * below for the frames of a new nested frameset.
	 */
	private void augmentarIndexsComponents() {
		Iterator itCm = llistaComponents.iterator();
		while (itCm.hasNext()) {
			Component cAux = (Component) itCm.next();
			cAux.setIndex(cAux.getIndex() * MAXNUMFRAMES);
		}
	}

	// Returns the first component whose parent position is the given one.
	Component componentFill(String posicioPareEntrant)
			throws NullPointerException {
		if (posicioPareEntrant == null)
			throw new NullPointerException();
		boolean trobat = false;
		String posicio = null;
		String posicioPare = null;
		Component cAux = null;
		Iterator it = llistaComponents.iterator();
		// The loop stops at the first match, so cAux holds it; when nothing matches, null is
		// returned rather than the last component seen.
		while (it.hasNext() && !trobat) {
			cAux = (Component) it.next();
			posicio = cAux.getPosicio();
			posicioPare = edcm.getPare(posicio);
			trobat = (posicioPare.compareTo(posicioPareEntrant) == 0);
		}
		if (trobat)
			return cAux;
		return null;
	}

	/**
	 * Splits the division at the given position using defMarcs' structure and adds its leaf frames
	 * as components. Nested framesets are handled by recursion. Returns the factor by which the
	 * indexes of the components already present were multiplied meanwhile.
	 */
	protected int componentFrameset(Plana defMarcs, String posicio, int index)
			throws NullPointerException, IllegalArgumentException, UawException {
		if (defMarcs == null || posicio == null)
			throw new NullPointerException();
		if (index < 0)
			throw new IllegalArgumentException(Integer.toString(index));
		if (defMarcs.getEstructuraDivisions() == null)
			throw new IllegalArgumentException(defMarcs.getUawUriOrig()
					.toString());
		Object o;
		// The old structure leaves the style sheet list and is cloned before it is subdivided, so
		// a composite sharing the old instance keeps its layout.
		llistaCSS.remove(edcm);
		edcm = (EstructuraDivisions) edcm.clone();
		edcm.crearSubdivisio(posicio, defMarcs.getEstructuraDivisions());
		TreeMap llistaFramesets = WebMarcs.getLlistaFramesets();
		o = null;
		// The selected position comes from WebMarcs' frameset list, looked up by this frameset's
		// URI, and defaults to 1.
		if ((llistaFramesets != null))
			o = llistaFramesets.get(defMarcs.getUawUriOrig().toURI());
		if (o != null) {
			edcm.setPosicioSel((String) o);
		} else
			edcm.setPosicioSel(1);

		// Frames are taken in the order of the links read from defMarcs, and j is each link's
		// place, starting at 1.
		TreeMap componentsEntrants = defMarcs.getVinclesLlegits();
		Collection col = componentsEntrants.values();
		Iterator itComponentsEntrants = col.iterator();
		int j = 1;
		// The frame at place j takes index + j * pas. pas grows with every shift, so it is also the
		// factor returned.
		int pas = 1;
		while (itComponentsEntrants.hasNext()) {
			Vincle v = (Vincle) itComponentsEntrants.next();
			// Only frames inside the local web can be merged; any other frame throws
			// UAW_CREACIO_ERR and aborts the whole composite.
			if (UawURI.pertanyWeb(v.getFitxer().toURI()) == BaseWeb.LOCAL) {
				Plana marc = null;
				// A frame that is already loaded is reused from the shared cache; otherwise it is
				// loaded and then cached.
				marc = llistaMarcs.buscarPlana(v.getFitxer().toString());
				if (marc == null)
					marc = new Plana(v.getFitxer().toURI());
				if (marc != null) {
					llistaMarcs.putPlana(marc);
					if (marc.esFrameset()) {
						// Every index shifts one digit left, this level's step included, and the
						// nested frameset takes this frame's place, its frames that place + 1, + 2,
						// and so on. Starting at index 0, a plain frame at j=1 gets 1 and a nested
						// frameset at j=2 makes it 10 and gets frames 21 and 22; a plain frame at
						// j=3 then gets 30. The shifts made inside the recursion apply here too.
						augmentarIndexsComponents();
						// The recursive call returns its own shift factor; multiplied by
						// MAXNUMFRAMES for this level's shift, it scales both index and pas, so
						// later frames stay above the nested ones.
						int f = MAXNUMFRAMES * componentFrameset(marc, v.getAncoratge(),
								MAXNUMFRAMES * (index + j * pas));
						index *= f;
						pas *= f;
					} else
						afegirLlistaComponents(new Component(marc, v
								.getAncoratge(), index + j * pas));
				}
			} else
				throw new UawException(UawException.UAW_CREACIO_ERR, new String(
						UawConfiguracio.missatges.getString("COMPONENT_NOINTERN")
								+ v.getFitxer().toString()));
			j++;
		}
		return pas;
}

	/**
	 * Writes the composite to uawUriRes as one XHTML page; relativitzar makes the link targets
	 * relative to the result.
	 */
	public void crearResultat(boolean relativitzar) throws UawException {
		Vector v = new Vector();
		// The header comment is the NOVA_PLANA message followed by each component's path relative
		// to the local web base, each one followed by " ** ".
		String comentariInicial = new String(
				UawConfiguracio.missatges.getString("NOVA_PLANA") + " ** ");
		UawURI uawAux = null;
		URI uAux = null;
		Iterator it = llistaComponents.iterator();
		while (it.hasNext()) {
			Component c = (Component) it.next();
			uawAux = c.getPlana().getUawUriOrig();
			uAux = uawAux.toURI();
			uAux = BaseWeb.getUriBaseWebLocal().relativize(uAux);
			comentariInicial = comentariInicial + uAux.toString() + " ** ";
			// The original URIs are collected in component order and handed to fusionar together
			// with the structure and the style sheets.
			v.add(c.getPlana().getUawUriOrig());
			StyleSheetListImpl llistaFullesEstil = c.plana.llistaCSS;
			// Each frame's style sheets are gathered into the composite's list, so the merged page
			// keeps them.
			llistaCSS.addStyleSheets(llistaFullesEstil);
		}
		// With no components there is nothing to merge, and UAW_OPERACIO_NO_COMPLETADA_ERR
		// is raised.
		if (!v.isEmpty()) {
			Document d = UawDOMSAX.fusionar(edcm, v, comentariInicial, llistaCSS);

			// The result URI is mapped back under the local web base, so relative links are
			// computed as if from the original location. For example, with result base R and local
			// base L, R/a/b.html gives L/a/b.html.
			URI uBase = uawUriRes.toURI();
			uBase = BaseWeb.getUriBaseWebResultat().relativize(uBase);
			uBase = BaseWeb.getUriBaseWebLocal().resolve(uBase);

			TreeMap traduccions = new TreeMap(new VinclePlanaComparador());
			// Each href recorded by planesVinculades is translated to its composite's result URI;
			// pairs whose translation equals the href are left out, so traduirVincles only touches
			// links that change.
			Set s = vinclesPlana.entrySet();
			Iterator itTrad = s.iterator();
			while (itTrad.hasNext()) {
				Map.Entry e = (Map.Entry) itTrad.next();
				String href = (String) e.getKey();
				Plana p = (Plana) e.getValue();
				URI traduccio = p.getUawUriRes().toURI();
				if (relativitzar)
					traduccio = UawURI.relativitzarBaseLocal(traduccio,
							uBase);
				if ((traduccio.toString()).compareTo(href) != 0) {
					traduccions.put(href, traduccio);
				}
			}
			// A failure while rewriting or relativizing links is rethrown as
			// UAW_OPERACIO_NO_COMPLETADA_ERR naming the result file.
			try {
				UawDOMSAX.traduirVincles(d, traduccions, true);
			} catch (UawException e2) {
				throw new UawException(e2, UawException.UAW_OPERACIO_NO_COMPLETADA_ERR,
						UawConfiguracio.missatges.getString("ESCRIPTURA")
								+ uawUriRes.toString());
			}
			if (relativitzar) {
				try {
					UawDOMSAX.relativitzarVincles(d, uawUriRes.toURI());
				} catch (UawException e3) {
					throw new UawException(e3, UawException.UAW_OPERACIO_NO_COMPLETADA_ERR,
							UawConfiguracio.missatges.getString("ESCRIPTURA")
									+ uawUriRes.toString());
				}
			}
			try {
				// new File(URI) needs a file: URI; any other kind makes it throw
				// IllegalArgumentException, which becomes UAW_ERR.
				UawDOMSAX.serialitzarDOM(d, UawDOMSAX.crearXhtmlDocumentType(),
						new File(uawUriRes.toURI()));
			} catch (NullPointerException e) {
				throw new UawException(e, UawException.UAW_ERR);
			} catch (IllegalArgumentException e) {
				throw new UawException(e, UawException.UAW_ERR);
			}
		} else
			throw new UawException(UawException.UAW_OPERACIO_NO_COMPLETADA_ERR,
					UawConfiguracio.missatges.getString("RESULTAT_BUIT"));
	}


	/**
	 * Removes the components whose box lies inside pare, at any depth. Iterates over an array copy,
	 * because removing from the TreeSet while iterating it would fail.
	 */
	void esborrarFills(String pare) throws NullPointerException {
		if (pare == null)
			throw new NullPointerException();

		Object[] llistat = llistaComponents.toArray();
		for (int i = 0; i < llistat.length; i++) {
			Component marcComponent = (Component) llistat[i];
			// p starts at the component's own box and climbs through getCaixaPare until getCaixa
			// returns null, so the component is removed when any box on that chain is a child of
			// pare.
			for (String p = marcComponent.getPosicio(); edcm.getCaixa(p) != null; p = edcm
					.getCaixa(p).getCaixaPare())
				if (edcm.esFill(p, pare))
					llistaComponents.remove(marcComponent);
		}
	}

	boolean existeixComponentdePosicio(String posicio)
			throws NullPointerException {
		if (posicio == null)
			throw new NullPointerException();
		boolean trobat = false;
		Component cAux;
		Iterator it = llistaComponents.iterator();
		while (it.hasNext() && !trobat) {
			cAux = (Component) it.next();
			trobat = cAux.getPosicio().compareTo(posicio) == 0;
		}
		return trobat;
	}

	/**
	 * The id is the concatenation of the component pages' ids in set order; with no components it
	 * is empty.
	 */
	public void generarId() {
		id = new String();
		Iterator itAux = llistaComponents.iterator();
		while (itAux.hasNext()) {
			Component marc = (Component) itAux.next();
			id = id + marc.plana.getId();
		}
	}

	/**
	 * The title is taken from the page of the selected frame.
	 */
	protected void generarTitol() throws UawException {
		Object[] components = llistaComponents.toArray();
		Component comp;
		try {
			// posicioSel is used as an array index into the ordered components, and an
			// out-of-range value becomes UAW_INCONSISTENT_ERR.
			comp = (Component) components[edcm.getPosicioSel()];
		} catch (RuntimeException e) {
			throw new UawException(e, UawException.UAW_INCONSISTENT_ERR,
					UawConfiguracio.missatges
							.getString("INCORRECT_POSICIO_SEL")
							+ edcm.getPosicioSel() + " " + id);
		}
		titol = comp.plana.getTitol();
	}

	/**
	 * Returns the composite's own set, so a caller's changes to it affect this composite.
	 */
	public TreeSet getComponents() {
		return llistaComponents;
	}

	void incloureComponent(Plana p, String target, int index)
			throws NullPointerException, IllegalArgumentException, UawException {
		if (p == null || target == null)
			throw new NullPointerException();
		if (index < 0)
			throw new IllegalArgumentException(Integer.toString(index));

		if (p.esFrameset()) {
			// For a frameset the other components shift one digit and its frames take 10*index +
			// 1, + 2 and so on. For example, index 2 gives 21 and 22, while a neighbour at 3
			// becomes 30.
			augmentarIndexsComponents();
			componentFrameset(p, target, MAXNUMFRAMES * index);
			// The structure is deduplicated through WebMarcs, as in the constructor.
			edcm.generarId();
			if (!WebMarcs.existeixEstructuraDivisions(edcm.getId())) {
				WebMarcs.putEstructuraDivisions(edcm);
				edcm.guardar();
			} else
				edcm = WebMarcs.getEstructuraDivisions(edcm.getId());
			llistaCSS.addStyleSheet(edcm);
		} else {
			Component comp = new Component(p, target, index);
			afegirLlistaComponents(comp);
		}
	}

	/**
	 * Prints for debugging; it calls toString on uawUriOrig and uawUriRes, so both must be set.
	 */
	public void mostrar(PrintStream sortida) {
		sortida.println("");
		sortida.println("IMPRESSSIO DEL COMPOSTMARCS: " + id);
		sortida.println("   titol " + titol);
		sortida.println("   uawUriOrig " + uawUriOrig.toString());
		sortida.println("   uawUriRes " + uawUriRes.toString());
		sortida.println("COMPOST PER: ");

		Iterator itComponentsAux = llistaComponents.iterator();
		while (itComponentsAux.hasNext()) {
			Component marcComponent = (Component) itComponentsAux.next();
			sortida.println(" *  " + marcComponent.plana.getId());
		}
		edcm.mostrarCSS(sortida);

		sortida.println("--------------------------------------------");
	}

	/**
	 * Copies every component except the one at posicio into new Component objects, so the new
	 * composite can change indexes without touching this one's; the pages themselves are shared.
	 */
	TreeSet obtenirComponentsAltresPosicions(String posicio)
			throws NullPointerException {
		if (posicio == null)
			throw new NullPointerException();

		TreeSet tAux = new TreeSet(new ComponentComparador());
		Iterator it = llistaComponents.iterator();
		while (it.hasNext()) {
			Component cAux = (Component) it.next();
			if (cAux.getPosicio().compareTo(posicio) != 0) {
				Component nou = new Component(cAux.getPlana(), cAux.getPosicio(),
						cAux.getIndex());
				tAux.add(nou);
			}
		}
		return tAux;
	}

	/**
	 * Returns the index of the component at posicio, or -1 when no component is there.
	 */
	int obtenirIndexdeComponentdePosicio(String posicio)
			throws NullPointerException {
		if (posicio == null)
			throw new NullPointerException();
		int index = -1;
		boolean trobat = false;
		Component cAux = null;
		Iterator it = llistaComponents.iterator();
		while (it.hasNext() && !trobat) {
			cAux = (Component) it.next();
			trobat = (cAux.getPosicio().compareTo(posicio) == 0);
		}
		if (trobat)
			index = cAux.getIndex();
		return index;
	}


	/**
	 * A page is loaded once and cached in llistaMarcs. If loading fails the result is null, and
	 * the failure is logged.
	 */
	Plana obtenirPlana(Vincle v) throws NullPointerException, UawException {
		if (v == null)
			throw new NullPointerException();
		Plana p = null;
		UawURI laUri = v.getFitxer();
		p = llistaMarcs.buscarPlana(laUri.toString());
		if (p == null) {
			try {
				p = new Plana((laUri).toURI());
				llistaMarcs.putPlana(p);
			} catch (NullPointerException e) {
				UawConfiguracio.informe.throwing("CompostMarcs",
						"Plana obtenirPlana(Vincle)", e);
			} catch (IllegalArgumentException e) {
				UawConfiguracio.informe.throwing("CompostMarcs",
						"Plana obtenirPlana(Vincle)", e);
			} catch (UawException e) {
				UawConfiguracio.informe.throwing("CompostMarcs",
						"Plana obtenirPlana(Vincle)", e);
			}
		}
		return p;
	}

	/**
	 * Builds the composite obtained by loading the link into one frame. A null target means the
	 * link's own target, with no existence check. Null when the linked page cannot be loaded.
	 */
	private CompostMarcs planaVinculada(Vincle v, String target)
			throws NullPointerException, IllegalArgumentException, UawException {
		if (v == null)
			throw new NullPointerException();
		if (target != null && !existeixComponentdePosicio(target))
			throw new IllegalArgumentException(target);
		CompostMarcs cm = new CompostMarcs();
		if (target == null)
			target = v.getTarget();
		int index = obtenirIndexdeComponentdePosicio(target);
		if (index == -1)
			throw new IllegalArgumentException(
					UawConfiguracio.missatges.getString("VINCLE") + v.getId() + target);
		cm.llistaCSS = (StyleSheetListImpl) llistaCSS.clone();
		// edcm is shared, not cloned: a plain page leaves the structure unchanged, and a frameset
		// goes through componentFrameset, which clones it before subdividing.
		cm.edcm = edcm;
		cm.llistaComponents = this.obtenirComponentsAltresPosicions(target);
		Plana p = obtenirPlana(v);
		if (p == null)
			return null;
		cm.incloureComponent(p, target, index);
		return cm;
	}

	/**
	 * Builds the composite obtained by loading the link into the parent of a position. Its
	 * children are dropped and the structure is reduced to the parent's. Null when the linked page
	 * cannot be loaded.
	 */
	private CompostMarcs planaVinculadaPare(String posicio, String target,
			int index, Vincle v) {
		if (posicio == null || target == null || v == null)
			throw new NullPointerException();
		if (index < 0)
			throw new IllegalArgumentException(Integer.toString(index));
		if (!existeixComponentdePosicio(posicio))
			throw new IllegalArgumentException(posicio);
		CompostMarcs cm = new CompostMarcs();
		cm.llistaCSS = (StyleSheetListImpl) llistaCSS.clone();
		// The old structure leaves the copied style sheet list because the clone is about to be
		// reduced to the parent's structure.
		cm.llistaCSS.remove(edcm);
		cm.edcm = (EstructuraDivisions) edcm.clone();
		cm.llistaComponents = this.obtenirComponentsAltresPosicions(posicio);
		// Components under target, the parent division, are dropped, and the linked page takes the
		// whole division.
		cm.esborrarFills(target);
		cm.edcm = cm.edcm.getEstructuraPare(posicio);
		Plana p = obtenirPlana(v);
		if (p == null)
			return null;
		// The page goes in at target with the index of the component that was at posicio.
		cm.incloureComponent(p, target, index);
		return cm;
	}

	/**
	 * For every link of every frame, builds or reuses the composite the link leads to and records
	 * the href together with that composite in vinclesPlana, which it returns; new composites go
	 * to Web's pending list.
	 */
	public TreeMap planesVinculades() {
		String posicio = null;
		String posicioPare = null;
		CompostMarcs cm = null;
		Iterator itAux = llistaComponents.iterator();
		while (itAux.hasNext()) {
			Component component = (Component) itAux.next();
			posicio = component.getPosicio();
			int index = component.getIndex();
			posicioPare = edcm.getPare(posicio);
			TreeMap vinclesMarc = component.plana.getVinclesLlegits();
			Collection col = vinclesMarc.values();
			Iterator itVinclesAux = col.iterator();
			while (itVinclesAux.hasNext()) {
				Vincle v = (Vincle) itVinclesAux.next();
				String target = v.getTarget();
				cm = null;
				// An empty or _self target means the link's own frame.
				if (target.compareTo("_self") == 0 || target.compareTo("") == 0)
					target = posicio;
				if (!CompostMarcs.finestraNova(target, posicioPare)) {
					// A _parent link below the top level replaces the parent division of this
					// frame.
					if (target.compareTo("_parent") == 0) {
						cm = planaVinculadaPare(posicio, posicioPare, index, v);
					} else if (existeixComponentdePosicio(target)) {
						// A link to another frame passes null, so planaVinculada uses the link's
						// own target; a link to its own frame passes the position explicitly.
						if (target.compareTo(posicio) != 0)
							target = null;
						cm = planaVinculada(v, target);
					} else {
						// A target naming a division rather than a frame is matched through the
						// first component directly under it, and that whole division is replaced.
						Component componentFill = componentFill(target);
						if (componentFill != null) {
							cm = planaVinculadaPare(componentFill.getPosicio(),
									target, componentFill.getIndex(), v);
						}
					}
					// A target that names no frame opens a window of its own, as _blank does, and a
					// page that cannot be loaded is left as it is: neither adds a composite.
					if (cm == null)
						continue;
					cm.generarId();
					// Composites are identified by their frame pages, so an equal composite
					// reached another way is reused instead of being queued again.
					if (Web.existeixPlana(cm.getId()))
						cm = (CompostMarcs) Web.getPlana(cm.getId());
					else {
						cm.generarTitol();
						Web.putPendents(cm);
					}
					try {
						addVinclesPlana(v.getHref(), cm);
					} catch (UawException e) {
						UawConfiguracio.informe.throwing("CompostMarcs",
								"HashMap PlanesVinculades()", e);
					}
				} else if (target.compareTo("_top") == 0) {
					Plana p = new Plana(v.getFitxer().toURI());
					if (p.esFrameset()) {
						cm = new CompostMarcs(v.getFitxer().toURI());
						cm.generarId();
						if (Web.existeixPlana(cm.getId()))
							cm = (CompostMarcs) Web.getPlana(cm.getId());
						else {
							cm.generarTitol();
							Web.putPendents(cm);
						}
						try {
							addVinclesPlana(v.getHref(), cm);
						} catch (UawException e) {
							UawConfiguracio.informe
									.throwing("CompostMarcs",
											"HashMap PlanesVinculades()", e);
						}
					}
				}
			}
		}
		return vinclesPlana;
	}

	/**
	 * Chooses the result file only when none is set. It takes the selected frame's original URI
	 * and moves it from the local base to the result base, for example L/d/p.html becomes
	 * R/d/p.html, or it takes the next free file name when Web already holds a page under that
	 * URI.
	 */
	public void setUawUriRes() {
		URI uriAux = null;
		UawURI wU = null;

		if (uawUriRes == null) {
			Object[] components = llistaComponents.toArray();
			Component marcP;
			try {
				marcP = (Component) components[edcm.getPosicioSel()];
			} catch (RuntimeException e) {
				throw new UawException(e, UawException.UAW_INCONSISTENT_ERR,
						UawConfiguracio.missatges
								.getString("INCORRECT_POSICIO_SEL")
								+ uawUriOrig.toString()
								+ " "
								+ edcm.getPosicioSel());
			}
			if (marcP == null) {
				marcP = (Component) components[0];
			}
			wU = marcP.plana.getUawUriOrig();

			uriAux = wU.toURI();
			uriAux = BaseWeb.getUriBaseWebLocal().relativize(uriAux);
			uriAux = BaseWeb.getUriBaseWebResultat().resolve(uriAux);
			if (Web.getPlana(uriAux.toString()) != null)
				uriAux = UawURI.seguentFitxer(uriAux);
			uawUriRes = UawURI.convertir(uriAux);
		}
	}
}
