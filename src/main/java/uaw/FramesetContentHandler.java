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
	private URI uriFrameset;

  public void characters(char ch[], int start, int length) throws SAXException{
      ple = true;
      String text = new String(ch, start, length);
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
  }

	public synchronized void endElement (String uri, String tagName, String qname) throws SAXException{
	    // Only fitxer and marc set chars, so only those elements must carry text.
	    if (chars && !ple)
	        throw new SAXUawException(UawConfiguracio.missatges.getString("NO_DADES") + "(" + tagName + ")");//afegir tag en error
	}
		
/** 
*Retorna un mapa amb les localitzacions i els noms dels marcs a seleccionar
*/
  public TreeMap getMarcsSeleccionats(){
      return marcsSeleccionats;
  }
  
	public synchronized void startElement (String uri, String tagName, String qname, Attributes atts) throws SAXException{
      boolean valid = false;
  		if (tagName == "seleccio_marcs") {
 	        valid = true;
 	    }
  		if (tagName == "frameset"){
            // The values 1, 2 and 3 match the constants frameset, fitxer and marc.
            tag = 1;
            chars = false;
            valid = true;
            ple = false;
        }
  		if (tagName == "fitxer"){
            tag = 2;
            valid = true;
            chars = true;
            ple = false;
        }
  		if (tagName == "marc"){
            tag = 3;
            valid = true;
            chars = true;
            ple = false;
        }
      
        // Any element other than seleccio_marcs, frameset, fitxer and marc is rejected.
        if (!valid) throw new SAXUawException(UawConfiguracio.missatges.getString("TAG_ERRONI"));
	}
  	
}
