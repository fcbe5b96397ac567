/*
 * Represents one link as anchor text, the href with its fragment removed, the target file as a
 * fragment-free UawURI, a target attribute and an id equal to that file URI's string form. The
 * constructor derives href, fitxer and id from its arguments. The setters replace single fields
 * without recomputing the others. The static relacionaDocument classifies rel values independently
 * of any instance.
 */
package uaw;

import java.io.PrintStream;
import java.net.URI;
import java.net.URISyntaxException;

import uaw.util.UawURI;


public class Vincle {

  /**
   * Case-sensitive exact match against thirteen fixed names, both prev and previous included; any
   * other value, including different letter case, gives false, and a null rel throws
   * NullPointerException at the first compareTo.
   */
  public static boolean relacionaDocument(String rel) {
	  if (rel.compareTo("contents")==0) return true;
	  if (rel.compareTo("toc")==0) return true;
	  if (rel.compareTo("index")==0)  return true;
	  if (rel.compareTo("glossary")==0)  return true;
	  if (rel.compareTo("start")==0)  return true;
	  if (rel.compareTo("next")==0)  return true;
	  if (rel.compareTo("prev")==0)  return true;
	  if (rel.compareTo("previous")==0) return true;
	  if (rel.compareTo("help")==0) return true;
	  if (rel.compareTo("chapter")==0) return true;
	  if (rel.compareTo("section")==0) return true;
	  if (rel.compareTo("subsection")==0) return true;
	  if (rel.compareTo("appendix")==0) return true;
	  return false;
	    
  }
  
  /**
   * uUri and href must be non-null, but uUri is checked before href, so a null href still throws
   * after anc is stored; anc and targ may be null and leave their fields null.
   */
  public Vincle(String anc, String href, UawURI uUri, String targ) throws NullPointerException {
    if (uUri==null) throw  new NullPointerException();
    if (anc!=null) ancoratge=new String(anc);
    if (href==null) throw  new NullPointerException();
    try {
    	// If eliminarFragment throws NullPointerException, href is stored with its fragment.
    	href=UawURI.eliminarFragment(href);
    } catch (NullPointerException e) {}
    this.href=href; 
    URI uaux=uUri.toURI();
    
    // A fragment is dropped by rebuilding the URI from its scheme and the rest before the fragment,
    // host and query included, e.g. file:/w/a.html#sec2 becomes file:/w/a.html, so links to
    // different anchors of one file share fitxer and id. On URISyntaxException uUri keeps its
    // fragment.
    if (uaux.getFragment()!=null) { 
		  try { 
			String s=uaux.getRawSchemeSpecificPart(); 
			if (uaux.getScheme()!=null) s=uaux.getScheme()+":"+s; 
			uaux=new URI(s); 
			uUri=UawURI.convertir(uaux); 
		} 
		catch (URISyntaxException e) {} 
	} 	
    
    fitxer=uUri;       
        
    if (targ!=null) target=new String(targ);
    // Computed last, so the id never carries the fragment stripped above, e.g. file:/w/a.html#sec2
    // yields id file:/w/a.html.
    id=fitxer.toURI().toString();
       
  }

  public String getAncoratge() {
    return (ancoratge);
  }

  public UawURI getFitxer() {
    return (fitxer);
  }

  public String getHref() {
    return (href);
  }

  public String getId() {
    return (id);
  }

  public String getTarget() {
    return (target);
  }

  public void mostrar(PrintStream sortida) {
    sortida.println("ancoratge : "+ancoratge);
    sortida.println("href original: "+href);
    sortida.println("fitxer : "+fitxer.getPath());
    sortida.println("target: "+target);
    sortida.println("id: "+id);
  }

  public void setAncoratge(String text) throws NullPointerException {
    if (text==null) throw new NullPointerException();
    ancoratge=new String(text);
  }

  public void setFitxer(UawURI wUri) throws NullPointerException {
		if (wUri==null) throw new NullPointerException();
    fitxer=wUri;
  }

  public void setHref(String s) throws NullPointerException {
    if (s==null) throw new NullPointerException();
		href=s;
  }

  public void setId(String s) throws NullPointerException {
    if (s==null) throw new NullPointerException();
    id=s;
  }

  public void setTarget(String targ) {
    if (targ==null) throw new NullPointerException();
    target=targ;
  }

  /**
   * Only the constructor sets fitxer and id together; setFitxer leaves id unchanged, and setId
   * leaves fitxer unchanged.
   */
  protected String ancoratge; 
  protected UawURI fitxer;
  protected String href;
  protected String id;
  protected String target;

}
