package uaw;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Serializable;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;

import uaw.util.UawURI;

/**
 * Classe que implementa el concepte de Base d'una web
 */
public class BaseWeb implements Serializable
{
	/**
	 * All state is static, so every BaseWeb instance shares one base. Loading or setting through
	 * any instance replaces it for all of them.
	 */
	private static URI baseWebCss=null;
	private static URI baseWebLocal=null;
	private static URI baseWebResultat=null;
	private static URI baseWebXarxa=null;
	/**
	 * This is the suffix for generated names. It starts at 1 and is never reset, so with nomWebs
	 * "web" successive setNom() calls give "web1", then "web2".
	 */
	private static int comptadorWebs=1;
	private static URI fitxerInicial=null;
	private static URI IPAdress=null;
	public final static int LOCAL=1;
	private static String nom=null;
	public final static int RESULTAT=2;
	public transient static UawConfiguracio uc=null;
	public final static int XARXA=3;

	{
		// This runs on every construction and replaces the shared configuration. Until a BaseWeb
		// has been built, uc is null, so setNom() and setBaseWebResultat() fail with UawException.
		uc=new UawConfiguracio();
	}
	
	/**
	 * Constructor amb nom de fitxer.
	 * 
	 * @param	uri	nom del fitxer, en format URI, on es guarda l'objecte
	 */
	public BaseWeb(String uri) throws NullPointerException,IllegalArgumentException,UawException
	{
		// This loads into the shared static fields. If the read fails, they are all cleared.
		readObject(uri);
	}
	
	/**
	 * Constructor sense paramatres.
	 * 
	 * Prepara els components necessaris per a construirl'objecte
	 */
	public BaseWeb()
	{
	}
	
	/**
	 * Formata les dades en XML
	 */
	public static String formatejar()
	{
		// Child elements appear only inside their parent: fitxer_inicial only with local,
		// directori_css only with resultat, ip_alternativa only with xarxa. Field values are
		// appended with &, < and > escaped.
		StringBuffer  sb= new StringBuffer(800);
		
		sb.append("<web>\n");
		// Formatting has a side effect: an unset name is generated here, which advances
		// comptadorWebs.
		if(nom==null)
			setNom();
		sb.append("<nom>");
		
		sb.append(escapar(nom));
		sb.append("</nom>\n");
		if(baseWebLocal!=null)
		{
			sb.append("<local>\n");
			sb.append("<directori_local>");
			sb.append(escapar(baseWebLocal.toString()));
			sb.append("</directori_local>\n");
			if(fitxerInicial!=null)
			{
				sb.append("<fitxer_inicial>");
				sb.append(escapar(fitxerInicial.toString()));
				sb.append("</fitxer_inicial>\n");
			}
			sb.append("</local>\n");
		}
		if(baseWebResultat!=null)
		{
			sb.append("<resultat>\n");
			sb.append("<directori_resultat>");
			sb.append(escapar(baseWebResultat.toString()));
			sb.append("</directori_resultat>\n");
			if(baseWebCss!=null)
			{
				sb.append("<directori_css>");
				sb.append(escapar(baseWebCss.toString()));
				sb.append("</directori_css>\n");
			}
			sb.append("</resultat>\n");
		}
		if(baseWebXarxa!=null)
		{
			sb.append("<xarxa>\n");
			sb.append("<url>");
			sb.append(escapar(baseWebXarxa.toString()));
			sb.append("</url>\n");
			if(IPAdress!=null)
			{
				sb.append("<ip_alternativa>");
				sb.append(escapar(IPAdress.toString()));
				sb.append("</ip_alternativa>\n");
			}
			sb.append("</xarxa>\n");
		}
		sb.append("</web>\n");
		return sb.toString();
	}
	
	/**
	 * Escapes the characters that XML reads as markup in an element's text.
	 */
	public static String escapar(String text)
	{
		return text.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;");
	}
	
	/**
	 * Retorna la base de la CSS
	 * 
	 * @return	cadena amb el nom basebCSS
	 */
	public static String getBaseWebCss()
	{
		// Each getter returns null while its field is unset.
		if(baseWebCss!=null)
			return baseWebCss.toString();
		else
			return null;
	}
	
	/**
	 * Retorna la base local, directori, de la web
	 * 
	 * @return	cadena amb la base local
	 */
	public static String getBaseWebLocal()
	{
		if(baseWebLocal!=null)
			return baseWebLocal.toString();
		else
			return null;
	}
	
	/**
	 * Retorna la base resultat, directori, de la web
	 * 
	 * @return	cadena amb la base resultat
	 */
	public static String getBaseWebResultat()
	{
		if(baseWebResultat!=null)
			return baseWebResultat.toString();
		else
			return null;
	}

	/**
	 * Retorna el directori de la xarxa on es publicar? la web
	 * 
	 * @return	cadena amb la base de la xarxa
	 */
	public static String getBaseWebXarxa()
	{
		if(baseWebXarxa!=null)
			return baseWebXarxa.toString();
		else
			return null;
	}
	
	/**
	 * Retorna el fitxer inicial de la web
	 * 
	 * @return	cadena amb el nom del fitxer inicial
	 */
	public static String getFitxerInicial()
	{
		if(fitxerInicial!=null)
			return fitxerInicial.toString();
		else
			return null;
	}
	
	/**
	 * Retorna l'adre?a IP alternativa a la del fitxerInicial
	 * 
	 * @return	cadena amb l'adre?a IP alternativa
	 */
	public static String getIPAdress()
	{
		if(IPAdress!=null)
			return IPAdress.toString();
		else
			return null;
	}

	/**
	 * Retorna el nom del projecte
	 * 
	 * @return	cadena amb el nom del projecte
	 */
	public static String getNom()
	{
		return nom;
	}
	
	/**
	 * Retorna la base de la CSS
	 * 
	 * @return	URI amb el nom basebCSS
	 */
	public static URI getUriBaseWebCss()
	{
		if(baseWebCss!=null)
			return baseWebCss;
		else
			return null;
	}
	
	/**
	 * Retorna la base local, directori, de la web
	 * 
	 * @return	URI amb la base local
	 */
	public static URI getUriBaseWebLocal()
	{
		if(baseWebLocal!=null)
			return baseWebLocal;
		else
			return null;
	}
	
	/**
	 * Retorna la base resultat, directori, de la web
	 * 
	 * @return	URI amb la base resultat
	 */
	public static URI getUriBaseWebResultat()
	{
		if(baseWebResultat!=null)
			return baseWebResultat;
		else
			return null;
	}

	/**
	 * Retorna el directori de la xarxa on es publicar? la web
	 * 
	 * @return	URI amb la base de la xarxa
	 */
	public static URI getUriBaseWebXarxa()
	{
		if(baseWebXarxa!=null)
			return baseWebXarxa;
		else
			return null;
	}
	
	/**
	 * Retorna el fitxer inicial de la web
	 * 
	 * @return	URI amb el nom del fitxer inicial
	 */
	public static URI getUriFitxerInicial()
	{
		if(fitxerInicial!=null)
			return fitxerInicial;
		else
			return null;
	}
	
	/**
	 * Retorna l'adre?a IP alternativa a la del fitxerInicial
	 * 
	 * @return	URI amb l'adre?a IP alternativa
	 */
	public static URI getUriIPAdress()
	{
		if(IPAdress!=null)
			return IPAdress;
		else
			return null;
	}

	/**
	 * Intenta guardar l'informaci? d'aquesta base en un fitxer XML
	 */
	public static void guardar() throws UawException
	{
		File f;
		
		if(nom==null)
			setNom();
		// The file takes the first five characters of nom, or the whole of a shorter one, plus
		// ".xml": "projecte1" gives "proje.xml" and "web1" gives "web1.xml". It is written into
		// user/webs under the working directory, where WebMarcs and WebTidy read definitions.
		String nomFitxer=nom.substring(0,Math.min(5,nom.length()));
		nomFitxer+=".xml";
		
		try
		{
			f=new File(System.getProperty("user.dir")+"/user/webs/",nomFitxer);
			
			if(f.exists())
			{
				// An existing file is not written directly. The name comes from
				// UawURI.seguentFitxer instead.
				f=new File(UawURI.seguentFitxer(f.toURI()));
			}
			
			writeObject(f.toString());
		}
		catch(Exception e)
		{
			// Every failure here, including the IllegalArgumentException from writeObject, reaches
			// the caller as UawException.
			throw new UawException(e);
		}
	}

	/**
	 * Mostra les dades
	 * 
	 * @param	sortida		Flux de sortida
	 */
	public static void mostrar(PrintStream sortida)
	{
		sortida.println(formatejar());
	}
	
	/**
	 * Clears every field of the base. comptadorWebs and uc are kept.
	 */
	private static void buidar()
	{
		IPAdress=null;
		fitxerInicial=null;
		baseWebXarxa=null;
		baseWebResultat=null;
		baseWebLocal=null;
		baseWebCss=null;
		nom=null;
	}
	
	/**
	 * Recupera la informaci? d'una base d'un fitxer XML
	 * 
	 * @param	uri		nom del fitxer, en format URI, on es guarda l'objecte
	 */
	public static void readObject(String uri) throws NullPointerException,IllegalArgumentException,UawException
	{
		URI u=null;

		if(uri==null)
			throw new NullPointerException();	//No es v?lida la cadena passada com a par?metre

		try
		{
			// The syntax is checked before parsing, so a malformed string fails as
			// IllegalArgumentException with the URISyntaxException as its cause.
			u=new URI(uri);
		}
		catch(URISyntaxException e1)
		{
			IllegalArgumentException iae=new IllegalArgumentException(uri.toString());
			iae.initCause(e1);
			iae.setStackTrace(e1.getStackTrace());
			throw iae;
		}
		
	    try
	    {
				// The handler calls the setters as each element is read, so fields are filled in
				// document order. Each setter's precondition depends on that order: local must
				// come before fitxer_inicial, and resultat before directori_css. The fields are
				// cleared first, so no base read or set before is checked against this one.
				buidar();
				UawDOMSAX.parsejatSAX(new BaseWebContentHandler(),true,uri);
	    }
	    catch(IllegalArgumentException e)
	    {
			// A failed read leaves no partial base, because every field is cleared. comptadorWebs
			// and uc are kept.
			buidar();
			throw new UawException(e,UawException.UAW_OPERACIO_NO_COMPLETADA_ERR,UawConfiguracio.missatges.getString("LECTURA")+uri);
	    }
		catch(UawException e)
		{
			buidar();
			throw new UawException(e,UawException.UAW_OPERACIO_NO_COMPLETADA_ERR,UawConfiguracio.missatges.getString("LECTURA")+uri);
		}
	}
	
	/**
	 * Estableix el directori de la CSS.
	 * 
	 * @param	cssBase		directori de la CSS
	 * @exception	NullPointerException				Par?metre per defecte ?s nul
	 * @exception	IllegalArgumentException			Nom ?s absol
	 * @exception	UawException
	 */
	public static void setBaseWebCss(File cssBase) throws NullPointerException,IllegalArgumentException,UawException
	{
		URI auxuri;
		
		// The resultat base must be set first. A relative cssBase is resolved against it.
		if(cssBase==null)
			throw new NullPointerException();
		if(baseWebResultat==null)
			throw new UawException(UawException.UAW_RECURS_INDEFINIT_ERR,UawConfiguracio.missatges.getString("WEB_RESULTAT"));//No s'ha fixat la base Resultat
		if(!cssBase.isAbsolute())
			cssBase=new File(new File(baseWebResultat),cssBase.getPath());
			
		URI uriCssBase=cssBase.toURI();
		
		//Obtenim la direcció absoluta en relació a l'arrel del Resultat
		auxuri=baseWebResultat.resolve(uriCssBase);
					
		//El camí ha de quedar dins del Resultat: relativize retorna el mateix URI si no hi és
		if(baseWebResultat.relativize(uriCssBase)==uriCssBase)
			throw new IllegalArgumentException(UawConfiguracio.missatges.getString("CSS_BASE")+cssBase.toString());

		//Si el fitxer CSS no existeix el crea, i si existeix i no ?s una carpeta dóna un error
		if(cssBase.exists())
		{
			// An existing path must be a directory. A missing one is created.
			if(!cssBase.isDirectory())
				throw new IllegalArgumentException(UawConfiguracio.missatges.getString("NO_DIRECTORI"));
		}
		else
			cssBase.mkdirs();

		baseWebCss=auxuri;
	}
	
	/**
	 * Estableix la localitzaci? local de la web.
	 * 
	 * @param	adrecaBase	Adre?a Local de la web
	 * @exception	NullPointerException				Par?metre per defecte ?s nul
	 * @exception	IllegalArgumentException			No ?s un directori,
	 *													Nom no absol
	 */
	public static void setBaseWebLocal(File adrecaBase) throws NullPointerException,IllegalArgumentException
	{
		URI uLoc=null;
		URI uFI=null;
		
		if(adrecaBase==null)
			throw new NullPointerException();
		// Checks run in this order: existence, absolute, directory. Each message carries the path
		// in parentheses.
		if(!adrecaBase.exists())
			throw new IllegalArgumentException(UawConfiguracio.missatges.getString("DIRECTORI_NO_TROBAT")+"("+adrecaBase.toString()+")");//No existeix el fitxer
		if(!adrecaBase.isAbsolute())
			throw new IllegalArgumentException(UawConfiguracio.missatges.getString("NO_ABS")+"("+adrecaBase.toString()+")");//El nom no és absolut
		if(!adrecaBase.isDirectory())
			throw new IllegalArgumentException(UawConfiguracio.missatges.getString("NO_DIRECTORI")+"("+adrecaBase.toString()+")");//No és un directori

		uLoc=adrecaBase.toURI();
		// URI.relativize returns the given URI itself when this base is not its prefix. So
		// identity with fitxerInicial means the start file would fall outside the new base.
		// UawException is unchecked, since it is thrown here without being declared.
		if(fitxerInicial!=null)
		{
			uFI=uLoc.relativize(fitxerInicial);
			if(uFI==fitxerInicial)
				throw new UawException(UawException.UAW_INCONSISTENT_ERR,UawConfiguracio.missatges.getString("FITXER_BASE"));
		}
		
		baseWebLocal=uLoc;//FER: també s'ha de revisar que el resultat sigui correcte.
	}
	
	/**
	 * Estableix la localitzaci? de publicaci? del resultat de la conversi? de la web pel defecte.
	 *
	 */
	public static void setBaseWebResultat() throws UawException
	{
		String dir=null;
		File f=null;
		URI uRes=null;
		URI uCss=null;

		try
		{
			// A failure here, including uc still being null, is reported as UawException naming
			// the property.
			dir=uc.getPropertyValue("directoriResultat");
		}
		catch(Exception e)
		{
			throw new UawException(e,UawException.UAW_RECURS_INDEFINIT_ERR,UawConfiguracio.missatges.getString("PROPIETAT")+"directoriResultat");
		}
		
		f=new File(dir);
		// If mkdirs fails, the isDirectory check below throws.
		if(!f.exists())
			f.mkdirs();
		if(!f.isDirectory())
			throw new UawException(UawException.UAW_INCONSISTENT_ERR,UawConfiguracio.missatges.getString("NO_DIRECTORI")+dir);
		
		uRes=f.toURI();
		// A CSS directory that is already set must lie inside the new resultat base.
		if(baseWebCss!=null)
		{
			uCss=uRes.relativize(baseWebCss);
			if(uCss==baseWebCss)
				throw new UawException(UawException.UAW_INCONSISTENT_ERR,UawConfiguracio.missatges.getString("CSS_BASE"));
		}

		baseWebResultat=uRes;
	}
	
	/**
	 * Estableix la localitzaci? de publicaci? del resultat de la conversi? de la web.
	 * 
	 * @param	adrecaBaseResultat		Adre?a Base Resultat
	 * @exception	NullPointerException				Par?metre per defecte ?s nul
	 * @exception	IllegalArgumentException			Si no ?s un directori
	 */
	public static void setBaseWebResultat(File adrecaBaseResultat) throws NullPointerException,IllegalArgumentException
	{
		URI uCss=null;
		URI uriRes=null;
		URI uRes=null;
		
		if(adrecaBaseResultat==null)
			throw new NullPointerException();
			
		uriRes=adrecaBaseResultat.toURI();
		if(baseWebCss!=null)
		{
			// A CSS directory that is already set must stay inside the new resultat base.
			uCss=uriRes.relativize(baseWebCss);
			if(uCss==baseWebCss)
				throw new UawException(UawException.UAW_INCONSISTENT_ERR,UawConfiguracio.missatges.getString("CSS_BASE"));
		}
		if(baseWebLocal!=null)
		{
			// This is the reverse rule for local. If the local base is a prefix, relativize
			// returns a new URI, and a resultat base inside local is rejected.
			uRes=baseWebLocal.relativize(uriRes);
			if(uRes!=uriRes)
				throw new UawException(UawException.UAW_INCONSISTENT_ERR,UawConfiguracio.missatges.getString("RES_IN_LOCAL"));
		}

		// Directories are created only after both containment checks pass, so a rejected path is
		// never created.
		if(adrecaBaseResultat.exists())
		{
			if(!adrecaBaseResultat.isDirectory())
				throw new IllegalArgumentException(UawConfiguracio.missatges.getString("NO_DIRECTORI")+"("+adrecaBaseResultat.getPath()+")");
		}
		else
			adrecaBaseResultat.mkdirs();
		
		baseWebResultat=uriRes;
	}
	
	/**
	 * Estableix El directori de la xarxa on es publicar? la web.
	 * 
	 * @param	adrecaBase	Adre?a Local de la web
	 * @exception	NullPointerException				Par?metre per defecte ?s nul
	 * @exception	IllegalArgumentException			No ?s un URL valid
	 */
	public static void setBaseWebXarxa(URI adrecaBase) throws NullPointerException,IllegalArgumentException
	{
		if(adrecaBase==null)
			throw new NullPointerException();

		if(adrecaBase.getScheme()==null)
			throw new IllegalArgumentException(UawConfiguracio.missatges.getString("HTTP")+"("+adrecaBase.toString()+")");

		// The scheme is compared case-sensitively. Only exactly "http" or "https" pass, so "HTTP"
		// is rejected.
		if(adrecaBase.getScheme().compareTo("http")!=0 && adrecaBase.getScheme().compareTo("https")!=0)
			throw new IllegalArgumentException(UawConfiguracio.missatges.getString("HTTP")+"("+adrecaBase.toString()+")");
			
		baseWebXarxa=adrecaBase;
	}
	
	/**
	 * Estableix el fitxer inicial de la web, ha d'estar dins de la base local.
	 * 
	 * @param	fitxer		fitxer inicial de la web
	 * @exception	NullPointerException				Par?metre per defecte ?s nul
	 * @exception	IllegalArgumentException			Nom ?s absol
	 */
	public static void setFitxerInicial(File fitxer) throws NullPointerException,IllegalArgumentException
	{
		URI uriFitxer,uriAux;
				
		if(fitxer==null)
			throw new NullPointerException();
		// The local base must be set first. The file need not exist; it only has to lie under that
		// base.
		if(baseWebLocal==null)
			throw new UawException(UawException.UAW_RECURS_INDEFINIT_ERR,UawConfiguracio.missatges.getString("WEB_LOCAL"));//No s'ha fixat la base Local
			
		uriFitxer=fitxer.toURI();
		if(!uriFitxer.isAbsolute())
			throw new IllegalArgumentException(UawConfiguracio.missatges.getString("NO_ABS")+"("+fitxer.toString()+")");//El nom del fitxer no ?s absol  

		// The same relativize rule applies: an unchanged URI means the file is outside the local
		// base.
		uriAux=baseWebLocal.relativize(uriFitxer);
		if(uriAux==uriFitxer)
			throw new IllegalArgumentException(UawConfiguracio.missatges.getString("FITXER_BASE"));//El fitxer est? fora de la base local
		

		fitxerInicial=uriFitxer;
	}
	
	/**
	 * Estableix l'adre?a IP de la web
	 * 
	 * @param	ip				IP definitiva de la web
	 */
	public static void setIPAdress(URI ip) throws NullPointerException
	{
		if(ip==null)
			throw new NullPointerException();
		IPAdress=ip;
	}
	
	/**
	 * Genera un nom per a la web, obtenint una arrel de les propietats i un sufix seq?encial
	 */
	public static void setNom() throws UawException
	{
		String nomWebs;
		
		try
		{
			nomWebs=uc.getPropertyValue("nomWebs");
		}
		catch(Exception e)
		{
			throw new UawException(UawException.UAW_RECURS_INDEFINIT_ERR,UawConfiguracio.missatges.getString("PROPIETAT")+"nomWebs");//No es tracdueix el nom de la propietat
		}
			
			
		// For example, nomWebs "web" with comptadorWebs 3 gives "web3" and leaves the counter at
		// 4.
		nom=nomWebs+comptadorWebs++;
	}
	
	/**
	 * Assignar el nom al projecte
	 */
	public static void setNom(String nom)  throws  NullPointerException
	{
		if(nom==null)
			throw new NullPointerException();
		BaseWeb.nom=nom;
	}
	
	/**
	 * Comprova que els directoris d'una base de conversi? estan a un nivell correcte
	 * 
	 * @return	valor logic que indica si la base ?s o no correcte
	 */
	public static boolean valid()
	{
		// Local, resultat and the start file are required. nom, CSS and xarxa are optional.
		if(baseWebLocal==null)
			return false;
		if(baseWebResultat==null)
			return false;
		if(fitxerInicial==null)
			return false;

		try
		{
			// Each setter is re-run on its own stored value, so every rule is checked again. The
			// order matters because fitxerInicial needs local and CSS needs resultat. Any
			// exception gives false, and missing directories may be created along the way.
			setBaseWebLocal(new File(baseWebLocal));
		}
		catch(Exception e)
		{
			return false;
		}
	
		try
		{
			setBaseWebResultat(new File(baseWebResultat));
		}
		catch(Exception e)
		{
			return false;
		}		
			
		try
		{
			setFitxerInicial(new File(fitxerInicial));
		}
		catch(Exception e)
		{
			return false;
		}		
			
		if(baseWebCss!=null)
		{
			try
			{
				setBaseWebCss(new File(baseWebCss));
			}
			catch(Exception e)
			{
				return false;
			}		
		}
				
		if(baseWebXarxa!=null)
		{
			try
			{
				setBaseWebXarxa(baseWebXarxa);
			}
			catch(Exception e)
			{
				return false;
			}		
		}
		
		return true;
	}
	
	/**
	 * Desa l'objecte a un arxiu.
	 * 
	 * @param	fitxer		nom del fitxer on es guarda l'objecte
	 */
	public static void writeObject(String fitxer) throws UawException
	{
		// The DTD path is built from the working directory and written into DOCTYPE as the system
		// identifier.
		String dtd=System.getProperty("user.dir")+"/dtd/web.dtd";
		FileWriter fw;
		
		try
		{
			// The head declares UTF-8, so the file is written in it whatever the platform's charset.
			fw=new FileWriter(fitxer,StandardCharsets.UTF_8);
		}
		catch(IOException e)
		{
		  // A file that cannot be opened is reported as IllegalArgumentException, not
		  // UawException.
		  throw new IllegalArgumentException(fitxer);
		}
		
		try
		{
			fw.write("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>\n");
			fw.write("<!DOCTYPE web PUBLIC \"DTD per web\" \""+dtd+"\">\n");
			fw.write(formatejar());
			fw.flush();
		}
		catch(IOException e)
		{
			throw new UawException(e,UawException.UAW_OPERACIO_NO_COMPLETADA_ERR,UawConfiguracio.missatges.getString("ESCRIPTURA")+UawConfiguracio.missatges.getString("WEB"));//No s'ha pogut escriure l'objecte web
		}
		finally
		{
			// The file is released whether or not it was written.
			try { fw.close(); } catch(IOException e) {}
		}
	}
}
