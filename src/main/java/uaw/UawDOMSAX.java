package uaw;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.Writer;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Iterator;
import java.util.Properties;
import java.util.TreeMap;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Comment;
import org.w3c.dom.DOMException;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.w3c.dom.css.CSSRule;
import org.w3c.dom.css.CSSRuleList;
import org.w3c.dom.css.CSSStyleSheet;
import org.w3c.dom.stylesheets.StyleSheet;
import org.w3c.dom.stylesheets.StyleSheetList;
import org.xml.sax.ContentHandler;
import org.xml.sax.XMLReader;

import uaw.util.UawURI;

/**
 * Classe que gestiona la realització, parsejat i fusió de documents.
 */
public class UawDOMSAX {

	/** El nom qualificat per l'element arrel XHTML. */
	public static final String htmlQualifiedName = "html";

	/** L'espai de noms XHTML.*/
	public static final String htmlXmlns = "http://www.w3.org/1999/xhtml";

	/** L'identificador público del DTD de XHTML 1.0 Frameset. */
	public static final String XHTMLFRAMESETPUBLICID =
		"-//W3C//DTD XHTML 1.0 Frameset//EN";

	/** L'identificador sistema del DTD de XHTML 1.0 Frameset. */
	public static final String XHTMLFRAMESETSYSTEMID =
		"http://www.w3.org/TR/xhtml1/DTD/xhtml1-frameset.dtd";

	/** L'identificador público del DTD de XHTML 1.0 Strict. */
	public static final String XHTMLSTRICTPUBLICID =
		"-//W3C//DTD XHTML 1.0 Strict//EN";

	/** L'identificador sistema del DTD de XHTML 1.0 Strict. */
	public static final String XHTMLSTRICTSYSTEMID =
		"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd";

	/** L'identificador público del DTD de XHTML 1.0 Transitional. */
	public static final String XHTMLTRANSITIONALPUBLICID =
		"-//W3C//DTD XHTML 1.0 Transitional//EN";

	/** L'identificador sistema del DTD de XHTML 1.0 Transitional. */
	public static final String XHTMLTRANSITIONALSYSTEMID =
		"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd";

	
	/**
	 * Crea un nou document buit.
	 * @return un nou document buit.
	 * @throws UawException qualsevol error
	 *         que es produeixi durant la creació del document.
	 * @see DocumentBuilder
	 */
	public static Document crearDocument() throws UawException {
		// crear el DocumentBuilder
		DocumentBuilder domBuilder = crearDocumentBuilder(false);
		Document document = domBuilder.newDocument();
		return document;
	}

	/**
	 * Crea un nou DocumentBuilder.
	 * @param validacio true si el document s'ha de validar contra el DTD
	 * @return el nou DocumentBuilder
	 * @throws UawException si l'objecte no pot ser creat
	 * @see DocumentBuilder
	 */
	public static DocumentBuilder crearDocumentBuilder(boolean validacio)
			throws UawException {
		// Namespace awareness is always on; only validation follows the argument.
		DocumentBuilderFactory domFactory = null;
		domFactory = DocumentBuilderFactory.newInstance();
		domFactory.setValidating(validacio);
		domFactory.setNamespaceAware(true);
		DocumentBuilder domBuilder = null;
		try {
			domBuilder = domFactory.newDocumentBuilder();
		} catch (javax.xml.parsers.ParserConfigurationException e) {
			throw new UawException(e, UawException.UAW_CREACIO_ERR,
					"DocumentBuilder");
		}
		return domBuilder;
	}

	/**
	 * Crea un nou DocumentType.
	 * @param qualifiedName qualifiedName del tipus del nou document
	 * @param publicId  public ID associat al nou DocumentType
	 * @param systemId  system ID associat amb el nou DocumentType
	 * @return la nova instància.
	 * @throws UawException si es produeix un error en la creació del document
	 * @throws NullPointerException  si una o mes de les referències és nul·la
	 * @see DocumentType
	 */
	public static DocumentType crearDocumentType(String qualifiedName,
			String publicId, String systemId)
			throws NullPointerException, UawException {
		if (qualifiedName == null || publicId == null || systemId == null)
			throw new NullPointerException();
		DocumentBuilder domBuilder = null;
		domBuilder = crearDocumentBuilder(false);
		// The builder is used only to reach the DOMImplementation. The DocumentType has no owner
		// document until a document is created with it.
		DOMImplementation domImpl = domBuilder.getDOMImplementation();
		DocumentType docType
			= domImpl.createDocumentType(qualifiedName, publicId, systemId);
		return docType;
	}

	/**
	 * Crea un nou objecte DocumentType de XHTML.
	 * @return la nova instància.
	 * @throws UawException si es produeix un error en la creació del document
	 * @see DocumentType
	 */
	public static DocumentType crearXhtmlDocumentType()
		throws UawException {
		DocumentBuilder domBuilder = crearDocumentBuilder(false);
		DOMImplementation domImpl = domBuilder.getDOMImplementation();
		// This always uses the XHTML 1.0 Transitional identifiers, with html as the root name.
		DocumentType docType
			= domImpl.createDocumentType(UawDOMSAX.htmlQualifiedName,
				                         UawDOMSAX.XHTMLTRANSITIONALPUBLICID,
				                         UawDOMSAX.XHTMLTRANSITIONALSYSTEMID);
		return docType;
	}
	
	/**
	 * Crea un nou XMLReader.
	 * @param ch el ContentHandler que escoltarà el parsejat.
	 * @param validacio true si el document s'ha de validar contra el DTD
	 * @return el nou XMLReader
	 * @throws UawException si el XMLReader no pot ser creat
	 * @see XMLReader
	 */
	public static XMLReader crearXMLReader(ContentHandler ch, boolean validacio) throws UawException {
		SAXParserFactory saxFactory = SAXParserFactory.newInstance();
		saxFactory.setValidating(validacio);
		SAXParser saxParser = null;
		XMLReader xmlReader = null;
		saxFactory.setNamespaceAware(true);
		try {
			saxParser = saxFactory.newSAXParser();
		} catch (javax.xml.parsers.ParserConfigurationException e) {
			throw new UawException(e, UawException.UAW_CREACIO_ERR,
					"XMLReader");
		} catch (org.xml.sax.SAXException e) {
				throw new UawException(e, UawException.UAW_CREACIO_ERR,
						"XMLReader");
		}
		try {
			xmlReader = saxParser.getXMLReader();
		}  catch (org.xml.sax.SAXException e) {
				throw new UawException(e, UawException.UAW_CREACIO_ERR,
						"XMLReader");
		}
		try {
			// The last of these casts the reader to the Xerces SAXParser, so this path requires
			// the JAXP factory to supply Xerces. Any other implementation fails with an unwrapped
			// ClassCastException.
			if ( !validacio) { //No volem carregar DTD externs ni entitats externes en novalidació.
				xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				((org.apache.xerces.parsers.SAXParser) xmlReader).setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			}
			// These apply in both modes: character references and built-in entity references are
			// not reported as entity boundaries. A feature the reader does not know fails with
			// UAW_CREACIO_ERR.
			xmlReader.setFeature("http://apache.org/xml/features/scanner/notify-char-refs", false) ;
			xmlReader.setFeature("http://apache.org/xml/features/scanner/notify-builtin-refs", false);
		} catch (org.xml.sax.SAXNotRecognizedException e) {
			throw new UawException(e, UawException.UAW_CREACIO_ERR,
					"XMLReader");
		} catch (org.xml.sax.SAXNotSupportedException e) {
			throw new UawException(e, UawException.UAW_CREACIO_ERR,
					"XMLReader");
		}
		// With a null handler the reader is returned without one, and the caller must set one
		// before parsing.
		if (ch != null)
			xmlReader.setContentHandler(ch);
		return xmlReader;
	}

	/**
	 * Indica si el document és un fitxer de tipus frameset.
	 * @param d el document
	 * @throws NullPointerException  si una o mes de les referències és nul·la
	 * @return true si el document és de tipus frameset, false en qualsevol altre
	 *         cas
	 */
	public static boolean esFrameset(Document d) {
		if (d == null) throw new NullPointerException();
		// Any frameset element anywhere in the document counts, matched by tag name.
		NodeList nl = d.getElementsByTagName("frameset");
		if (nl.getLength() != 0) 	return true;
		return false;
	}
	
	/**
	 * Fusiona els documents passats com un, retornant un nou document. La 
	 * lista d'URIs només conté els arxius de documents, és a dir aquells
	 * als que realment apunten els links i apunta el "href" de qualsevol
	 * element.
	 * 
	 * @param ed una estructura de divisions de l'article actualment
	 *            carregat.
	 * @param vUris un vector amb els objecte UawURI de tots els fitxers
	 *            XHTML que s'han de fusionar.
	 * @param nomsFitxers un String que conté el nom dels fitxers XHTML
	 *                    tal com s'ha de serialitzar el nou document.
	 * @param llistaCSS la llista de fulles d'estil que s'enllacen
	 * @return un nou document que conté els arxius passats.
	 * @throws NullPointerException  si una o mes de les referències és nul·la
	 * @throws IllegalArgumentException  si l'estructura de divisions és 
	 *                                   inconsistent.
	 * @throws UawException qualsevol error
	 *            que es produeixi durant l'operació.
	 */
	public static Document fusionar(EstructuraDivisions ed,
			                        Vector vUris,
			                        String nomsFitxers,
			                        StyleSheetList llistaCSS)
	throws NullPointerException, IllegalArgumentException, UawException {
		if ( ed == null || vUris == null ) throw new NullPointerException();
		// The selected index comes from the division structure and must address one of the URIs.
		// That document supplies the html and head attributes, the meta elements and the first
		// non-stylesheet links.
		int indexSel = ed.getPosicioSel();
		if ( indexSel < 0 || indexSel >= vUris.size() )
			throw new IllegalArgumentException();
		boolean trobat = false;
		// Every file is parsed without validation. A read or parse failure surfaces as
		// IllegalArgumentException before anything is built.
		Vector v = parsejatDOM(vUris,false);
		Document _document = crearDocument();
		Document _selected = (Document)v.get(indexSel);
		Element	_current = null;
		// html
		NodeList nodList = _selected.getElementsByTagName(htmlQualifiedName);
		Node node = _document.importNode(nodList.item(0),false);
		_document.appendChild(node);
		Element elem = (Element)node;
		_current=elem;

		/* Contingut del HEAD */
		// head
		nodList = _selected.getElementsByTagName("head");
		node = _document.importNode(nodList.item(0),false);
		_current.appendChild(node);
		elem = (Element)node;
		_current=elem;

		// Insereix un comentari amb els noms dels fitxers XHTML.
		Comment comment = _document.createComment(nomsFitxers);		
		node = _document.importNode(comment,true);		
		comment = (Comment)node;
		_current.appendChild(comment);
		
		// title. Buscar si hi ha algún document que disposi d'un
		// element Title. Mirar l'arxiu seleccionat primer
		trobat = false;
		// The title search looks at the selected document first, then the others in index order,
		// skipping the selected one. nodList is left on the list where the search stopped, so
		// item(0) below is the first title of that document.
		nodList = _selected.getElementsByTagName("title");
		trobat = (nodList.getLength() != 0);
		int i = 0;
		while (!trobat && i < v.size()) {
			if (i == indexSel) {
				i++;
				continue;
			}
			nodList = ((Document)v.get(i)).getElementsByTagName("title");
			trobat = (nodList.getLength() != 0);
			i++;
		}
		if (trobat) {
			node = _document.importNode(nodList.item(0),true);
		} else {
			// When no document has a title, one with the text "Untitled" is created so the head
			// always has a title.
			elem = _document.createElementNS("","title");
			Text text = _document.createTextNode("Untitled");
			elem.appendChild(text);
			node = _document.importNode(elem,true);
		}
		elem = (Element)node;
		_current.appendChild(elem);

		// base: només es l'element amb href i no l'element amb target
		// Buscar el BASE en el document seleccionat
		trobat = false;
		i = 0;
		nodList = _selected.getElementsByTagName("base");
		trobat = (nodList.getLength() != 0);
		// si no es troba mirar el restants documents
		while ( !trobat && i < v.size()) {
			if ( i != indexSel ) {
				// Només mirar en els documents que no son el seleccionat
				nodList = ((Document)v.get(i)).getElementsByTagName("base");
				trobat = (nodList.getLength() != 0);
			}
			i++;
		}
		if (trobat) {
			// S'utilitzarà la base del que tingui href, no target
			node = nodList.item(0);
			NamedNodeMap nm = node.getAttributes();
			node = nm.getNamedItem("href");
			if (node != null) {
				// This changes the base element of the parsed source document itself, before it is
				// copied.
				if (nm.getNamedItem("target") != null)
					nm.removeNamedItem("target");
				// A shallow import still copies the element's attributes, so the new base keeps
				// its href. A base without href is not copied at all.
				node = _document.importNode(nodList.item(0),false);
				elem = (Element)node;
				_current.appendChild(elem);
			}
		}
		
		// Un grup d'elements META si existeixen
		nodList = _selected.getElementsByTagName("meta");
		int j;
		for (j = 0; j < nodList.getLength(); j++) {
			node = nodList.item(j);
			node = _document.importNode(node,true);
			_current.appendChild(node);
		}
		
		// Els elements LINK de l'arxiu seleccionat 
		nodList = ((Document)v.get(indexSel)).getElementsByTagName("link");
		for (j = 0; j < nodList.getLength(); j++) {
			Element elemLink = (Element)nodList.item(j);
			String str = elemLink.getAttribute("rel");
			if (str.compareTo("stylesheet") != 0) {
				// No s'utilitzaràn les fulles d'estil inclosa en l'element link
				node = _document.importNode(nodList.item(j),true);
				_current.appendChild(node);
			}
		}
		// Els elements LINK de la resta
		for (i = 0; i < v.size(); i++) {
			if (i != indexSel) {
				nodList = ((Document)v.get(i)).getElementsByTagName("link");
				for (j = 0; j < nodList.getLength(); j++) {
					Element elemLink = (Element)nodList.item(j);
					String str = elemLink.getAttribute("rel");
					if (str.compareTo("stylesheet") != 0) {
						// No s'utilitzaràn les fulles d'estil inclosa en l'element link
						node = _document.importNode(nodList.item(j),true);
						_current.appendChild(node);
					}
				}
			}
		}
		
		// Els LINK de les fulles d'estil de la llista passada
		for (i = 0; i < llistaCSS.getLength(); i++) {
			StyleSheet fulla = llistaCSS.item(i);
			elem = _document.createElementNS("","link");
			elem.setAttribute("rel","stylesheet");
			elem.setAttribute("type","text/css");
			elem.setAttribute("href",fulla.getHref());
			if (fulla.getMedia() != null) {
				elem.setAttribute("media",fulla.getMedia().getMediaText());
			}
			if (fulla.getTitle() != null) {
				elem.setAttribute("title",fulla.getTitle());
			}
			node = _document.importNode(elem,false);
			_current.appendChild(node);
		}
		// script: s'esborren tots els elements SCRIPT dels documents.
		Node nodeChild = null;
		// Scripts are removed from the parsed source documents, not from the result. This must
		// happen before the body children are copied below.
		for (i = 0; i < v.size(); i++) {
			Document d = (Document)v.get(i);
			nodList = d.getElementsByTagName("script");
			// La llista és viva: s'esborra el primer fins que queda buida.
			while (nodList.getLength() != 0) { 
				nodeChild = nodList.item(0);
				node = nodeChild.getParentNode();
				nodeChild = node.removeChild(nodeChild);
			}
		}

		/* Instrucció BODY seguint l'estructura de divisions */
		
		boolean crearNovaDivisio = false;
		// Retornem a HTML per afegir body
		_current = (Element)_current.getParentNode();
		elem = _document.createElementNS("","body");
		node = _document.importNode(elem,false);
		_current.appendChild(node);
		elem = (Element)node;
		_current=elem;
		
		// The division structure is walked once across all documents. Each document consumes the
		// opening boxes before it, exactly one content box, and the closing boxes after it.
		Iterator itC = ed.getIterator();
		Caixa c = null;
		if (itC.hasNext()) c = (Caixa)itC.next();
		// This is the body element. Once every box is closed, _current must be back here,
		// otherwise the structure is rejected as inconsistent.
		Element temp = _current;
		int obert = 0;
		
		// Documents are merged in vUris order, which is the order the parser returned them. Each
		// one contributes only the children of its first body element.
		for (i = 0; i < v.size(); i++) {
			nodList = ((Document)v.get(i)).getElementsByTagName("body");
			NamedNodeMap nnm = nodList.item(0).getAttributes();
			Node nodeAttribute = null;
			String attributeValue = null;
			String attributeName = null;
			String attributeClassValue = null;
			String attributeStyleValue = null;
			String attributeIdValue = null;
			crearNovaDivisio = false;
			nodList = nodList.item(0).getChildNodes();
			// Once the structure has run out of boxes (c is null), the remaining documents are
			// left out of the merged body.
			if (c != null ) {
				// Every opening box adds a nested div whose class is the box name. The loop also
				// stops when the iterator is exhausted, so an opening box as the last box leaves c
				// on it and the check below throws.
				while (c.esObertura() && itC.hasNext()) {
					elem = _document.createElementNS("","div");
					elem.setAttribute("class",c.getNom());
					node = _document.importNode(elem,false);
					_current.appendChild(node);
					_current=(Element)node;
					if (itC.hasNext()) {
						c = (Caixa)itC.next();
					}
					obert++;
				}
				// After the openings, the current box must be a content box; a closing box here
				// means the structure does not match the documents.
				if (!c.esContingut()) {
					// l'estructura de la divisió és inconsistent.
					throw new IllegalArgumentException(
							UawConfiguracio.missatges.getString("ED_NO_CONSISTENT"));					
				}
				// This div takes the body's title, dir and lang. Its class is always the content
				// box name, set after the attribute loop so no body attribute can replace it.
				elem = _document.createElementNS("","div");
				// Attributes are matched by local name, case-sensitively. Any body attribute other
				// than the six listed is dropped.
				for ( int k = 0; k < nnm.getLength(); k++ ) {
					nodeAttribute = nnm.item(k);
					attributeName = nodeAttribute.getLocalName();
					attributeValue = nodeAttribute.getNodeValue();
					if (attributeName.compareTo("class") == 0) {
						attributeClassValue=attributeValue;
						crearNovaDivisio=true;
					} else if(attributeName.compareTo("style") == 0) {
						attributeStyleValue=attributeValue;
						crearNovaDivisio=true;
					} else if(attributeName.compareTo("id") == 0) {
						attributeIdValue=attributeValue;
						crearNovaDivisio=true;	
					} else if ( attributeName.compareTo("title") == 0) {
						elem.setAttribute(attributeName,attributeValue);
					} else if ( attributeName.compareTo("dir") == 0) {
						elem.setAttribute(attributeName,attributeValue);
					} else if ( attributeName.compareTo("lang") == 0) {
						elem.setAttribute(attributeName,attributeValue);
					}
				}
				elem.setAttribute("class",c.getNom());
				node = _document.importNode(elem,false);
				_current.appendChild(node);
				_current=(Element)node;
				
				// The body's class, style and id go on a second div nested inside the content div,
				// and only when at least one of them was present. For example, a body with class
				// "cap" under a box named "principal" becomes div.principal > div.cap.
				if (crearNovaDivisio) {
					elem = _document.createElementNS("","div");
					if ( attributeClassValue != null ) {
						elem.setAttribute("class",attributeClassValue);
					}
					if ( attributeStyleValue != null ) {
						elem.setAttribute("style",attributeStyleValue);				 	
					}
					if ( attributeIdValue != null ) {
						elem.setAttribute("id",attributeIdValue);
					}					
					node = _document.importNode(elem,false);
					_current.appendChild(node);
					_current = (Element)node;
				}
				
				// S'hi afegeixen les filles del BODY
				for (j = 0; j < nodList.getLength(); j++) {
					node = _document.importNode(nodList.item(j),true);
					_current.appendChild(node);
				}
				// Retorna al DIV
				_current=(Element)_current.getParentNode();
				// Si s'ha creat una nova DIV s'ha de retornar al DIV recentment 
				// creat.
				if (crearNovaDivisio) {
					// This also leaves the inner div, so _current is again the element that holds
					// the content div.
					_current=(Element)_current.getParentNode();
				}
				// Advance past the content box; each following closing box steps out one div.
				if (itC.hasNext()) {
					c = (Caixa)itC.next();
				}
				// Si trobm una estructura tancada apart de les ja tancades de
				// l'anterior arxiu, retornem a la divisió corresponent.
				while ( c.esTancament() && itC.hasNext() ) {
					// Retorna al DIV
					_current=(Element)_current.getParentNode();
					// Each closing box pops one div level and decrements the count of open divs.
					c = (Caixa)itC.next();
					obert--;
				}
				// A closing box that is also the last box pops its div and sets c to null, so no
				// later document is added.
				if ( c.esTancament() ) {
					// Retorna al DIV
					_current=(Element)_current.getParentNode();					
					obert--;
					c = null;
				}
			}
		}
		// Per assegurar que s'han tancat totes les caixes.
		if ( !temp.equals(_current)) {
			// l'estructura de la divisió és inconsistent.
			throw new IllegalArgumentException(
					UawConfiguracio.missatges.getString("ED_NO_CONSISTENT"));	
		}
		_current = (Element)_current.getParentNode(); // HTML
		_current = null;

		return _document;
	}

	/**
	 * Parseja el contingut de l'arxiu/flux indicat en la referència passada
	 * amb un DOMParser.
	 * 
	 * @param uri la referència al fitxer XML
	 * @param validacio true si s'ha de validar contra el DTD
	 * @return El document resultant
	 * @throws UawException qualsevol error
	 *             que es produeixi durant l'operació.
	 * @throws NullPointerException si la referencia uri és nul
	 * @throws IllegalArgumentException En cas d'error, amagant l'Exception
	 *             SaxParserExcepcion
	 */
	public static Document parsejatDOM(String uri,boolean validacio) throws UawException {
		if (uri == null) {
			throw new NullPointerException();
		}
		Document document;
		DOMParser dp = new DOMParser();
		
		try {
         dp.setFeature("http://xml.org/sax/features/validation", validacio);
			if (!validacio) { //No validem, permetem DOCTYPE amb DTD extern per posar entitats, pero no el carregem.
				dp.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
           	dp.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dp.setFeature("http://apache.org/xml/features/nonvalidating/load-dtd-grammar", false);
				dp.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			}
			dp.setFeature("http://apache.org/xml/features/scanner/notify-char-refs", false) ;
			dp.setFeature("http://apache.org/xml/features/scanner/notify-builtin-refs", false) ;			
		} catch (org.xml.sax.SAXNotRecognizedException e) {
			throw new UawException(e);
		} catch (org.xml.sax.SAXNotSupportedException e) {
			throw new UawException(e);
		}
		try {
			// The argument is handed to the parser as a system identifier. I/O and parse errors
			// both become IllegalArgumentException with the message key plus the uri; the original
			// is kept as the cause and its stack trace is copied.
			dp.parse(uri);
		}
		catch (java.io.IOException e) {
			IllegalArgumentException iae = new IllegalArgumentException(
					UawConfiguracio.missatges.getString("IO_ERR") + uri.toString()); 
			iae.initCause(e);
			iae.setStackTrace(e.getStackTrace());
			throw iae;
		}
		catch (org.xml.sax.SAXException e) {
			IllegalArgumentException iae = new IllegalArgumentException(
					UawConfiguracio.missatges.getString("PARSEJAT_ERR") + uri.toString()); 
			iae.initCause(e);
			iae.setStackTrace(e.getStackTrace());
			throw iae;
		}
		document = dp.getDocument();
		return document;
	}

	
	/**
	 * Parseja els documents passats i retorna una llista amb
	 * ells mateixos ja parsejats en forma de Document.
	 * 
	 * @param vURIs un vector d'objectes UawURI.
	 * @param validacio true si s'ha de validar contra el DTD
	 * @throws NullPointerException  si una o mes de les referències
	 *         és nul·la
	 * @throws IllegalArgumentException si ocurreix qualsevol error
	 *         durant el parsejat.
	 * @throws UawException qualsevol error
	 *         que es produeixi durant l'operació.
	 * @throws IllegalArgumentException en cas d'error    
	 */
	public static Vector parsejatDOM(Vector vURIs, boolean validacio)
	throws IllegalArgumentException, UawException,
		NullPointerException {
		Vector v = new Vector();
		Document d = null;
		// The result keeps the order of vURIs. The first failing entry aborts the whole call, with
		// no partial result. A null vURIs fails here with NullPointerException.
		for (int i = 0; i < vURIs.size(); i++) {
			UawURI uawU = null;
			try {
				uawU = (UawURI)vURIs.get(i);
			} catch (ClassCastException e) {
				throw new IllegalArgumentException();
			}
			URI u = uawU.toURI();
			if (u == null)  {
				throw new IllegalArgumentException();
			}
			// Only the path reaches the parser, so "file:/dades/cap1.html" is parsed as
			// "/dades/cap1.html"; the scheme, query and fragment are dropped.
			String s = u.getPath();
			d = parsejatDOM(s,validacio);
			v.add(d);
		}
		return v;
	}
	
	// parsejat amb SAX
	/**
	 * Parseja el contingut de l'arxiu/flux indicat en la referència passada
	 * .
	 * 
	 * @param ch el ContenetHandler que escoltarà el processament
	 * @param validacio true si s'ha de validar contra el DTD
	 * @param uri la referència al fitxer XML
	 * @throws NullPointerException si la referencia uri és nul
	 * @throws UawException si es produeix algún error en el parsejat
	 * @throws IllegalArgumentException En cas d'error, amagant l'Exception
	 *             SaxParserExcepcion
	 */
	public static void parsejatSAX(ContentHandler ch, boolean validacio, String uri)
	throws NullPointerException, UawException, IllegalArgumentException {
		if (uri == null) {
			throw new NullPointerException();
		}
		// Reader setup and error mapping are the same as in the DOM variant.
		XMLReader parser = crearXMLReader(ch, validacio);
		try {
			parser.parse(uri);
		}
		catch (java.io.IOException e) {
			IllegalArgumentException iae = new IllegalArgumentException(
					UawConfiguracio.missatges.getString("IO_ERR") + uri.toString()); 
			iae.initCause(e);
			iae.setStackTrace(e.getStackTrace());
			throw iae;
		}
		catch (org.xml.sax.SAXException e) {
			IllegalArgumentException iae = new IllegalArgumentException(
					UawConfiguracio.missatges.getString("PARSEJAT_ERR") + uri.toString()); 
			iae.initCause(e);
			iae.setStackTrace(e.getStackTrace());
			throw iae;
		}
	}
	
	
	/**
	 * Relativitza els atributs "href" dels elements A, AREA, LINK del
	 * document passat.
	 * 
	 * @param d el document org.w3c.dom.Document
	 * @param uribase l'url a partir de la qual es relativitzen els href
	 */
	public static void relativitzarVincles(Document d, URI uribase)
	throws UawException {
		String[] s = { "a", "area", "link" };
		String nouHref = null;
		
		for (int j= 0; j<3 ; j++) {
			NodeList nl = d.getElementsByTagName(s[j]);
			int numLinks = nl.getLength();
			for (int i = 0;i < numLinks; i++) {
				Element hle = (Element) nl.item(i);
				String href = hle.getAttribute("href");
				// getAttribute returns an empty string for a missing href. Elements without href
				// and fragment-only references such as "#s2" are left untouched.
				if (href != null
						&& !href.equals("")) {
					if (!href.startsWith("#")) {
						URI uritemp;
						try {
							uritemp = new URI(href);
							uritemp = UawURI.relativitzar(uritemp, uribase);
							// The attribute is rewritten only when the relativized URI has a path
							// and its text differs from the original.
							if (uritemp.getPath() != null) {
								nouHref = uritemp.toString();
								if (nouHref.compareTo(href) != 0) {
									hle.setAttribute("href", nouHref);
								}
							}
						} catch (URISyntaxException e) {
							// An href that is not a valid URI is logged and left as it is; the
							// remaining links are still processed.
							UawConfiguracio.informe.throwing(
									"UawDOMSAX",
									"relativitzarVincles(Document,URI)",
									new UawException(
											UawException.UAW_OPERACIO_NO_COMPLETADA_ERR,
											UawConfiguracio.missatges
													.getString("RELATIVITZAR_VINCLE")
													+ href));
						}
					}
				}
			}
		}
	}


	/**
	 * Serialitza un document
	 * @param docFont document
	 * @param dt el DocumentType del docFont passat
	 * @param out un objecte on es realitza l'escriptura com un Writer,
	 *        String, File, OutputStream
	 * @throws NullPointerException  si la referència docFont és nul·la
	 * @throws IllegalArgumentException  si el tipus de l'objecte special
	 *         no está contemplat en el mètode
	 * @throws UawException qualsevol error
	 *         que es produeixi durant l'operació.
	 */
	public static void serialitzarDOM(Document docFont, DocumentType dt,
			Object out) throws NullPointerException, IllegalArgumentException,
			UawException {
		if (docFont == null) {
			throw new NullPointerException();
		}
		// creem la nostra factoría
		TransformerFactory tfactory = TransformerFactory.newInstance();
		Transformer serializer = null;
		try {
			serializer = tfactory.newTransformer();
		} catch (
				javax.xml.transform.TransformerConfigurationException e) {
			throw new UawException(e, UawException.UAW_OPERACIO_NO_COMPLETADA_ERR,
					UawConfiguracio.missatges.getString("ESCRIPTURA")
							+ docFont);
		}
		// Output is indented XML 1.0 in ISO-8859-1. The doctype comes from dt, not from docFont;
		// without dt, no doctype is written.
		Properties props = new Properties();
		props.put("method", "xml");
		props.put("version", "1.0");
		props.put("encoding", "ISO-8859-1");
		props.put("indent", "yes");
		if ( dt != null ) {
			props.put("standalone","false");
			props.put("doctype-public",dt.getPublicId());
			props.put("doctype-system",dt.getSystemId());
		}
		serializer.setOutputProperties(props);
		Source source = new DOMSource(docFont);
		if (source == null) throw new IllegalArgumentException();
		Result result = null;
		// out may be a Writer, a system-id String, a File (missing parent directories are created)
		// or an OutputStream; it is never closed here. A null out reaches the else branch and
		// fails with NullPointerException.
		if (out instanceof Writer) {
			result = new StreamResult((Writer) out);
		}
		else if (out instanceof String) {
			result = new StreamResult((String) out);
		}
		else if (out instanceof File) {
			File dir = ((File) out).getParentFile();
			
			if (dir != null && !dir.exists()) {
				dir.mkdirs();
			}
			result = new StreamResult((File) out);
			
		}
		else if (out instanceof OutputStream) {
			result = new StreamResult((OutputStream) out);
		} 
		else {
			throw new IllegalArgumentException(out.toString());
		}
		try {
			serializer.transform(source, result);
		} catch (TransformerException e) {
			throw new UawException(e, UawException.UAW_OPERACIO_NO_COMPLETADA_ERR,
					UawConfiguracio.missatges.getString("ESCRIPTURA")
							+ docFont);
		}
	}

	/**
	 * Serialitza les regles d'una fulla d'estil en un fitxer.
	 * 
	 * @param stylesheet hull amb les regles a serialitzar.
	 * @param arxiu és una ruta absoluta on escriurà el fitxer.
	 * @throws NullPointerException  si una o mes de les referències és nul·la.
	 * @throws IllegalArgumentException  si el fitxer no es pot crear
	 * @throws UawException qualsevol error
	 *          que es produeixi durant l'operació.
	 */
	public static void serialitzarSS(CSSStyleSheet stylesheet, String arxiu)
			throws NullPointerException, IllegalArgumentException, UawException {		
		if (stylesheet == null || arxiu == null) {
			throw new NullPointerException();
		}
		File f = new File(arxiu);
		// A missing file is created together with its parent directories. An existing file is
		// overwritten from the start.
		if ( !f.exists() ) {
			File fDir = f.getParentFile();
			if (fDir != null && !fDir.exists()) {
				fDir.mkdirs();
			}
			try {
				f.createNewFile();
			} catch (IOException e) {
				IllegalArgumentException ie = new IllegalArgumentException();
				ie.initCause(e);
				throw ie;
			}
		}
		FileOutputStream fo = null;
		try {
			fo = new FileOutputStream(f);
		} catch(FileNotFoundException e) {
			IllegalArgumentException ie = new IllegalArgumentException(arxiu);
			ie.initCause(e);
			throw ie;
		}
		PrintStream ps = new PrintStream (fo);


		// An EstructuraDivisions writes its own CSS through mostrarCSS.
		if ( !(stylesheet instanceof EstructuraDivisions)) {
		
			// Because the loop starts at index 1, a sheet with a single rule produces an empty
			// file.
			CSSRuleList rules = stylesheet.getCssRules();
			// la regla 0 no s'escriu
			for(int i = 1; i < rules.getLength(); i++) {
				CSSRule r = rules.item(i);
				ps.println(r.getCssText());
			}
		} else {
			((EstructuraDivisions)stylesheet).mostrarCSS(ps);				
		}
		ps.close();
		return;
	}	
	

	/**
	 * Canvia en un document tots els valors "href" dels elements A, AREA i LINK
	 * segons la taula de traduccions que realitza el mapeig de referències
	 * absoluts a mapejar i les referències a on s'han de mapejar.
	 * 
	 * @param d el document org.w3c.dom.Document
	 * @param traduccions el mapeig de traduccions a realitzar
	 * @param eliminarTarget true si volem eliminar l'atribut target
	 * @throws NullPointerException  si una o mes de les referències és nul·la
	 */
	public static void traduirVincles(Document d, TreeMap traduccions,
			boolean eliminarTarget)
			throws UawException {
		if (d == null) {
			throw new NullPointerException();
		}
		// Links are translated in the order a, area, link. A null translation map fails with
		// NullPointerException in the helper.
		NodeList nl1 = d.getElementsByTagName("a");
		if (nl1 != null) {
			traduirVincles(nl1, traduccions, eliminarTarget);
		}
		NodeList nl2 = d.getElementsByTagName("area");
		if (nl2 != null) {
			traduirVincles(nl2, traduccions, eliminarTarget);
		}
		NodeList nl3 = d.getElementsByTagName("link");
		if (nl3 != null) {
			traduirVincles(nl3, traduccions, eliminarTarget);
		}
	}

	/**
	 * Canvia en un conjunt de llistes de nodes tots els valors "href" que
	 * apareixen de la taula de traduccions que realitza el mapeig de
	 * referències absoluts a mapejar i les referències a on hi han de ser
	 * mapejades.
	 * 
	 * @param nl la llista de nodes
	 * @param traduccions el mapeig de traduccions a realitzar
	 * @param eliminarTarget true si volem eliminar l'atribut target
	 * @throws NullPointerException si una o mes de les referències és nul·la
	 */
	private static void traduirVincles(NodeList nl, TreeMap traduccions,
			boolean eliminarTarget) throws UawException {
		URI uAux = null;
		String fragment = null;
		String nouHref = null;
		
		
		if (nl == null || traduccions == null) {
			throw new NullPointerException();
		}
		int numLinks = nl.getLength();
		for (int ij = 0; ij < numLinks; ij++) {
			String target = null;
			Element hle = (Element) nl.item(ij);
			
			String href = hle.getAttribute("href");
			// es retalla el fragment abans de buscar la traducció
			fragment = UawURI.recuperarFragment(href);
			href = UawURI.eliminarFragment(href);
			
			// Entries whose value is not a URI are ignored.
			Object o = traduccions.get(href);
			if (o != null
					&& o instanceof URI) {
				uAux = (URI) o;
				// Afegim el fragment retallat al href traduït.
				nouHref = uAux.toString();
				if (nouHref != href) {
					try {
						if ( fragment != null ) {
							nouHref = (nouHref + "#" + fragment);
						}
						hle.setAttribute("href", nouHref);
					} catch (DOMException e) {
						throw new UawException(
								e,
								UawException.UAW_OPERACIO_NO_COMPLETADA_ERR,
								UawConfiguracio.missatges
										.getString("TRADUIR_VINCLE")
										+ href);
					}
				}
			}
			// S'elimina l'atribut target de tots els elements si es demana.
			if (eliminarTarget) {
				// The target is removed from every element in the list, translated or not.
				// getAttribute gives an empty string for a missing attribute, and removing an
				// absent attribute has no effect.
				target = hle.getAttribute("target");
				if (target != null)
					hle.removeAttribute("target");
			}
		}
	}
	
	
}
