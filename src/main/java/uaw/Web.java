/*
 * Keeps two static page registries keyed by page id, shared by every Web instance: pendents and
 * planes. The put methods refuse a page whose id is in the other map and ignore an id already
 * present. actualitzarWeb clears the result tree, then walks the local base directory and mirrors
 * it there. Subdirectories are recreated, non-HTML files copied, and HTML/XML files registered as
 * Plana in planes with origin and result URIs. generarFitxersResultat then asks each registered
 * page to write its result.
 */
package uaw;

import java.io.File;
import java.net.URI;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import uaw.util.UawURI;


public abstract class  Web {

	public static Configuracio config=null;
	public static String nomEina=null;
  /**
   * Raw maps from page id to Plana; static, so all instances and the static methods read and
   * change the same contents.
   */
  protected static HashMap pendents=new HashMap();
  protected static HashMap planes=new HashMap();
  

	

  public static boolean existeixPlana(Object id) {
    if   (pendents.containsKey(id)==false && planes.containsKey(id)==false) return false;
    else  return true;
  }

  /**
   * pendents is searched first, so it wins if both hold the id; null when neither does.
   */
  public static Plana getPlana(Object pid) {
    Plana p=null;
    p=(Plana)pendents.get(pid); 
    if (p==null) p=(Plana)planes.get(pid);
    return p;
  }

  /**
   * When the id is already pending, the earlier Plana is kept and p is silently ignored.
   */
  public static void putPendents(Plana p) throws IllegalArgumentException, UawException {
  	if (planes.containsKey(p.getId())) 
			throw new IllegalArgumentException(UawConfiguracio.missatges.getString("PERTANY_PLANES"));
  	if (pendents.containsKey(p.getId())==false) pendents.put(p.getId(),p);
    
  }

  public static void putPlanes(Plana p) throws IllegalArgumentException {
  	
  	if (pendents.containsKey(p.getId())) 
			throw new IllegalArgumentException(UawConfiguracio.missatges.getString("PERTANY_PENDENTS"));
  	if (planes.containsKey(p.getId())==false) planes.put(p.getId(), p);
    
  }


  /**
   * Creation fails with UAW_CRITIC_ERR unless BaseWeb is valid, so subclasses can rely on a usable
   * base.
   */
  protected Web() throws UawException {
    if (BaseWeb.valid()==false) throw new UawException(UawException.UAW_CRITIC_ERR,
																						UawConfiguracio.missatges.getString("BASEWEB"));
  }

  /**
   * Passing true twice both empties the result directory first and registers XHTML pages.
   */
  public void actualitzarWeb() throws UawException {
    tractarDirectori(BaseWeb.getUriBaseWebLocal(), true, true);
  } 

  /**
   * Removes whatever entry has p's id, not necessarily the same Plana object.
   */
  public void esborrarPendents(Plana p) throws IllegalArgumentException {
    if (pendents.containsKey(p.getId())==false) 
			throw new IllegalArgumentException(UawConfiguracio.missatges.getString("NO_PERTANY_PENDENTS"));
    pendents.remove(p.getId());
		
  }
	
  public void esborrarPlanes(Plana p) throws IllegalArgumentException {
    if (planes.containsKey(p.getId())==false) 
			throw new IllegalArgumentException(UawConfiguracio.missatges.getString("NO_PERTANY_PENDENTS"));
    planes.remove(p.getId());
		
  }

  public boolean existeixPlana(Plana p) {
    if (pendents.containsKey(p.getId())==false && planes.containsKey(p.getId())==false) return false;
    else  return true;
  }

  /**
   * Stops at the first page that fails, wrapping it as UAW_CREACIO_ERR with its result URI. Pages
   * not yet reached stay unprocessed, and HashMap order decides which those are.
   */
  public void generarFitxersResultat() throws UawException {
		Collection col=planes.values();
		Iterator it=col.iterator();
		while (it.hasNext()) {
      Plana p=(Plana)it.next();
      try {
        p.crearResultat(true);
      } catch (Exception e){
				throw new UawException(UawException.UAW_CREACIO_ERR, p.getUawUriRes().toString());
      }        
    }
  } 

  /**
   * Counts planes only; pending pages are excluded.
   */
  public int getNumPlanes() {
    return planes.size();
  }

  public void inicialitzar() throws UawException {
  }

	/**
	 * Clearing happens only on the outer call, since recursive calls pass false for
	 * esborrarResultat; it also runs before the null check on uInicial.
	 */
	protected void tractarDirectori(URI uInicial, boolean copiarXHTML, boolean esborrarResultat) throws 
				IllegalArgumentException, NullPointerException {

		URI uOrig=null;
		UawURI wU=null, wURes=null; 
		if (esborrarResultat) {
		    File f=new File(BaseWeb.getUriBaseWebResultat());
		    UawURI.esborrarContingutDirectori(f);
		  }
	    if (uInicial==null) throw new NullPointerException();
		File f=new File(uInicial);
		if (!f.exists() || !f.isDirectory())  	throw new IllegalArgumentException();
		UawConfiguracio.informe.log(UawConfiguracio.nivell, 
						"D "+f.getAbsolutePath()+" C");
		String llistaF[]=f.list();
		for (int i=0; i<llistaF.length; i++) {
			// Built from the file, so a name that is no valid URI, such as one with a space, is quoted.
			uOrig=new File(f, llistaF[i]).toURI();
			// Maps a source path into the result tree, e.g. local base file:/w/src/ and
			// file:/w/src/a/b.html relativize to a/b.html, which against result base file:/w/out/
			// resolves to file:/w/out/a/b.html.
			URI uRes=BaseWeb.getUriBaseWebLocal().relativize(uOrig);
			uRes=BaseWeb.getUriBaseWebResultat().resolve(uRes);
			File fOrig=new File(uOrig.getPath());
			File fRes=new File(uRes.getPath());
			if (fOrig.isDirectory()) {
				boolean fet=false;
				// A subdirectory is descended into only if mkdirs created it just now; if its
				// result directory already existed, fet stays false and its contents are skipped.
				if (!fRes.exists()) fet=fRes.mkdirs();
				if (fet) tractarDirectori(fOrig.toURI(), copiarXHTML, false);
			}
			else {
                // HTML/XML files are registered only when copiarXHTML is true and are never copied
                // here; every other type is copied directly and logged.
                switch (UawURI.tipusFitxer(uOrig)) {
                case UawURI.HTMLXML:
					if (copiarXHTML) {
					  Plana p=new Plana();
					  try {
						  // If either conversion throws IllegalArgumentException, the page gets
						  // whatever wU and wURes held before, null for the first such file.
						  wU=UawURI.convertir(uOrig); 
						  wURes=UawURI.convertir(uRes);
					  } catch (IllegalArgumentException e) {}
					  p.setUawUriOrig(wU);
					  p.setUawUriRes(wURes);
				  	try {
						  // A duplicate in pendents is tolerated only for the file equal to
						  // BaseWeb.getFitxerInicial(); any other file turns the rejection into a
						  // UawException.
						  putPlanes(p);	
				  	} catch (IllegalArgumentException e2) {
				  		if (uOrig.getPath().compareTo(BaseWeb.getFitxerInicial())!=0) 
				  			throw new UawException(e2);
				  	}
          	  }
                  break;
                default :
                  UawURI.copiarFitxer(fOrig, fRes);
                  UawConfiguracio.informe.log(UawConfiguracio.nivell, 
                  	"F "+fOrig.getAbsolutePath()+" C");
                		
			}
           
		}
   }

  }

}
