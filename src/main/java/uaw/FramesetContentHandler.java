package uaw;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.TreeMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * DefaultHandler que analitza el contingut del nom i la ubicació dels marcs dins d'un
 * frameset triat.
 */
public class FramesetContentHandler extends DefaultHandler{
	//constants
	private static final int fitxer = 2;
	private static final int frameset = 1; //seleccio_marcs/frameset
	private static final int marc = 3; //seleccio_marcs/frameset/marc
	//variables
	private boolean chars = false;
	/**
	 * Keyed by the fitxer URI, so pairs come back in URI order, and a repeated URI keeps the last
	 * marc name.
	 */
	private TreeMap marcsSeleccionats = new TreeMap();
	private boolean ple = false;
	private int tag = 0;
	private StringBuffer text = new StringBuffer();
	private URI uriFrameset;

  public void characters(char ch[], int start, int length) throws SAXException{
      ple = true;
      // The parser may hand an element's text over in several pieces, so it is used whole when
      // the element closes.
      text.append(ch, start, length);
  }

	public synchronized void endElement (String uri, String tagName, String qname) throws SAXException{
	    // Only fitxer and marc set chars, so only those elements must carry text.
	    if (chars && !ple)
	        throw new SAXUawException(UawConfiguracio.missatges.getString("NO_DADES") + "(" + tagName + ")");//afegir tag en error
      String text = this.text.toString();
      try{
      switch (tag){
      	case fitxer: uriFrameset = new URI(text); break;
      	// Each marc must follow its own fitxer. The URI is used by one pair and then cleared, so a
      	// second marc without a new fitxer raises SAXUawException.
      	case marc: if (uriFrameset != null){ 
			      				marcsSeleccionats.put(uriFrameset,text);
			      				uriFrameset = null;
			      			}
			      			else throw new SAXUawException(UawConfiguracio.missatges.getString("NO_DADES"));
      						break;        
      }
      }catch(URISyntaxException ex){throw new SAXUawException(ex);}
      // The text that follows, up to the next element, belongs to no leaf.
      tag = 0;
	}
		
/** 
*Retorna un mapa amb les localitzacions i els noms dels marcs a seleccionar
*/
  public TreeMap getMarcsSeleccionats(){
      return marcsSeleccionats;
  }
  
	public synchronized void startElement (String uri, String tagName, String qname, Attributes atts) throws SAXException{
      boolean valid = false;
      text.setLength(0);
  		if (tagName.equals("seleccio_marcs")) {
 	        valid = true;
 	    }
  		if (tagName.equals("frameset")){
            tag = frameset;
            chars = false;
            valid = true;
            ple = false;
        }
  		if (tagName.equals("fitxer")){
            tag = fitxer;
            valid = true;
            chars = true;
            ple = false;
        }
  		if (tagName.equals("marc")){
            tag = marc;
            valid = true;
            chars = true;
            ple = false;
        }
      
        // Any element other than seleccio_marcs, frameset, fitxer and marc is rejected.
        if (!valid) throw new SAXUawException(UawConfiguracio.missatges.getString("TAG_ERRONI"));
	}
  	
}
