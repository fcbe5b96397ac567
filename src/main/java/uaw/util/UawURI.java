package uaw.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.URI;
import java.net.URISyntaxException;

import uaw.BaseWeb;
import uaw.UawConfiguracio;
import uaw.UawException;
import uaw.Web;

/**
 * Utilitats per a la manipulació d'URIs i fitxers de la web, i embolcall
 * d'una URI local.
 */
public class UawURI {
	/** Tipus de fitxer HTML o XML. */
	public static final int HTMLXML = 1;
	/** Tipus de fitxer GIF JPG PNG. */
	public static final int GIFJPEGPNG = 2;
	/** Tipus de fitxer no considerat. */
	public static final int ALTRES = 3;

	private URI uriAux = null;

	/**
	 * Construir una UawURI buida.
	 */
	protected UawURI() {}
	
	/**
	 * Calcular el cami relatiu del directori relatiu a la base web local des de
	 * la ubicacio de la uri.
	 * @param u
	 * @return el cami relatiu del directori relatiu a la base web local
	 */
	public static String calcularCamiWebLocal(URI u){
		URI uAux = null;
		String s = new String();
		String sAux = null;
		
		// For a u that is not under the local base, relativize returns u unchanged and the count
		// then runs over the whole URI string.
		uAux = BaseWeb.getUriBaseWebLocal().relativize(u);
		sAux = uAux.toString();
		// One "../" per directory segment. With local base file:/w/, u = file:/w/a/b/p.html gives
		// "a/b/p.html", 3 parts, "../../". With u = file:/w/a/ it gives "a/", 1 part plus the
		// trailing-slash step, "../".
		String [] sDirs = sAux.split("/");		
		for (int i = 0; i < sDirs.length - 1; i++){
			s = s + "../";
		}
		if (sAux.endsWith("/")){
			s = s + "../";
		}
		return s;
	}
	
	/**
	 * Convertir un URI local en la versio empaquetada.
	 * <br>
	 * Si l'URI es local i absolut i no es null llavors la uri es converteix a 
	 * UawURI.<br>
	 * @param uri
	 * @return uri empaquetada segons UawURI.
	 * @throws NullPointerException
	 * @throws IllegalArgumentException si la uri no es local o es relativa
	 */
	public static UawURI convertir(URI uri)
		throws NullPointerException, IllegalArgumentException
	{
		if (uri == null)
			throw new NullPointerException();
		if (!esLocal(uri))
			throw new IllegalArgumentException(UawConfiguracio.missatges.getString("NO_LOCAL"));
		if (!uri.isAbsolute())
			throw new IllegalArgumentException(UawConfiguracio.missatges.getString("ABS"));
		
		// Rebuilding from the decoded components lets the multi-argument URI constructor quote any
		// illegal characters again.
		UawURI result = new UawURI();
		try {
			//es reconstrueix la uri a partir dels seus components
			result.uriAux =
				new URI(
					uri.getScheme(),
					uri.getAuthority(),
					uri.getPath(),
					uri.getQuery(),
					uri.getFragment()
				);
		}catch (URISyntaxException e){
			throw new IllegalArgumentException(UawConfiguracio.missatges.getString("UAW_SINTAXI_ERR")+uri.toString());
		}
		return result;
	}

/**
 * Copia un fitxer d'entrada a un de sortida.
 * @param  in Fitxer que s'obre per llegir.
 * @param  out Fitxer que s'obre per esciure.
 * @throws UawException
 */
public static void copiar(FileInputStream in, PrintStream out)
  throws UawException {
  int c;
  if (in == null || out == null) {
	throw new NullPointerException();
  }
  try {
    // Copies one byte at a time. A PrintStream never throws IOException on write, so only read
    // failures reach the catch. Neither stream is closed here; the caller owns both.
    while ((c = in.read()) != -1) {
      out.write(c);
    }
  }
  catch (IOException e3) {
       throw new UawException(UawException.UAW_OPERACIO_NO_COMPLETADA_ERR, UawConfiguracio.missatges.getString("COPIAR_FITXER"));
  }
}

	/**
	 * Copiar un fitxer origen en un destí.
	 * @param fitxerOrigen
	 * @param fitxerDesti
	 * @throws NullPointerException si algun paràmetre es null
	 * @throws IllegalArgumentException si fitxerOrigen no existeix o no es
	 *         pot crear fitxerDesti
	 * @throws UawException si hi ha qualsevol error de IO
	 */
	public static void copiarFitxer(File fitxerOrigen, File fitxerDesti)
		throws NullPointerException, IllegalArgumentException, UawException
	{
		FileInputStream in = null;
		FileOutputStream out = null;
		PrintStream pOut = null;
		
		if (fitxerOrigen == null || fitxerDesti == null)
			throw new NullPointerException();
		if (!fitxerOrigen.exists())
			throw new IllegalArgumentException(fitxerOrigen.getPath());
		// A missing destination is created first. If createNewFile reports false, or throws, the
		// result is an IllegalArgumentException carrying the path.
		if (!fitxerDesti.exists())
			try {
				//el arxiu no existeix el crea
				if (!fitxerDesti.createNewFile())
					throw new IllegalArgumentException(fitxerDesti.getPath());
			} catch (IOException e) {
				IllegalArgumentException iae = 
					new IllegalArgumentException(fitxerDesti.getPath());
				// The original IOException and its stack trace are kept on the wrapper.
				iae.initCause(e);
				iae.setStackTrace(e.getStackTrace());
				throw iae;
			}
		//si hi ha un error es conserva l'arxiu destí en el path corresponent i no s'esborra.
		//obro el arxiu origen
	    try{
	    	in = new FileInputStream(fitxerOrigen);
	    }catch(FileNotFoundException e3){
	        throw new UawException(
	        	UawException.UAW_OPERACIO_NO_COMPLETADA_ERR,
	        	UawConfiguracio.missatges.getString("COPIAR_FITXER") +
	        		fitxerOrigen.getPath() + "  " +fitxerDesti.getPath()
	        );
	    }
	    //creo el destí
	    try{
	    	// Opening the output stream truncates an existing destination.
	    	out = new FileOutputStream(fitxerDesti);
	    }catch(IOException e3){
	    	// The source already open is released.
	    	try { in.close(); } catch (IOException e4) {}
	        throw new UawException(
	        	UawException.UAW_OPERACIO_NO_COMPLETADA_ERR,
	        	UawConfiguracio.missatges.getString("COPIAR_FITXER") + fitxerOrigen.getPath() + "  " +fitxerDesti.getPath()
	        );
	    }
	    pOut = new PrintStream(out);
	    //copio les dades
	    try {
	    	UawURI.copiar(in, pOut);
	    } catch (UawException e) {
	    	// Both files are released before a failed read is reported.
	    	pOut.close();
	    	try { in.close(); } catch (IOException e4) {}
	    	throw e;
	    }
	    
	    //tanco els arxius
		try {
			in.close();
		}catch (IOException e) {
	        throw new UawException(
        	UawException.UAW_OPERACIO_NO_COMPLETADA_ERR,
        	UawConfiguracio.missatges.getString("COPIAR_FITXER") + fitxerOrigen.getPath() + "  " +fitxerDesti.getPath()
        );
		} finally {
			// Closing pOut also flushes and closes the FileOutputStream it wraps. It runs even
			// when in.close fails.
			pOut.close();
		}
		// A PrintStream keeps its write errors, such as a full disk, to itself until asked.
		if (pOut.checkError())
	        throw new UawException(
	        	UawException.UAW_OPERACIO_NO_COMPLETADA_ERR,
	        	UawConfiguracio.missatges.getString("COPIAR_FITXER") + fitxerOrigen.getPath() + "  " +fitxerDesti.getPath()
	        );
	}
	
	/**
	 * Eliminar el fitxer de l'URI.
	 * @param uri
	 * @return uri dont s'ha eliminat el nom del fitxer
	 * @throws NullPointerException si uri es null
	 */
	public static String eliminarFitxer(URI uri) throws NullPointerException{
		if (uri == null)
			throw new NullPointerException();
		
		String uris = null;
		int i;
		uris = uri.toString();
		// Keeps everything up to and including the last '/'. "file:/w/a/p.html" becomes
		// "file:/w/a/". With no '/' the result is null.
		i = uris.lastIndexOf('/');
		if (i != -1)
			return uris.substring(0, i+1);
		else
			return null;
	}
	
	/**
	 * Eliminar el fragment de la URI (el que hi ha darrere la '#')
	 * @param s
	 * @return uri
	 * @throws NullPointerException si s es null
	 */
	public static String eliminarFragment(String s) throws NullPointerException{
		if (s == null)
			throw new NullPointerException();
		
		int i;
		i = s.lastIndexOf("#");
		if (i != -1)
			s = s.substring(0, i);
		return s;
	}

	/**
	 * Esborrar el contingut d'un directori.
	 * <br>S'esborra el contingut d'un directori comanant pels seus fills fins 
	 * arribar als directoris que no contenen cap directori. Desprès esborra els 
	 * fitxers i els subdirectoris.
	 * @param d
	 */
	public static void esborrarContingutDirectori(File d)
	throws NullPointerException
	{
		if (d == null)
			throw new NullPointerException();
		
		File f;
		File[] llistaF;
		if (d.exists()) {
			llistaF = d.listFiles();
			for (int i = 0; i < llistaF.length; i++){
				f = llistaF[i];
				// Subdirectories are emptied first because File.delete does not remove a non-empty
				// directory. d itself is kept.
				if (f.isDirectory())
					esborrarContingutDirectori(f);
				f.delete();
			}
		}
	}
	
	/**
	 * Determina si l'URI conté una referencia local a un arxiu.
	 * <br>
	 * La referencia local es composa del prefix <b>file</b>.
	 * <br>
	 * Exemple: <i>file://ksjfsdhfksdhf</i>
	 *  
	 * @param uri
	 * @return boolean
	 */
	public static boolean esLocal(URI uri)
	{
		// uri must not be null. The scheme match is case-sensitive, unlike esXarxa.
		if (uri.getScheme() == null){
			return false;
		}else{
			if (uri.getScheme().compareTo("file") == 0)
				return true;
			else
				return false;
		}
	}
	
	/**
	 * Determina si l'URI conté una referencia remota (xarxa) a un arxiu.
	 * <br>
	 * La referencia remota es composa del prefix <b>http</b> o <b>https</b>.
	 * <br>
	 * Exemple: <i>http://www.google.es</i>
	 *  
	 * @param uri
	 * @return boolean
	 */
	public static boolean esXarxa(URI uri)
	{
		if (uri.getScheme() == null){
			return false;
		}else{
			String scheme = uri.getScheme();
			// Lower-casing makes "HTTP" and "Https" count as network schemes.
			scheme = scheme.toLowerCase();
			if (
				(scheme.compareTo("http") == 0) ||
				(scheme.compareTo("https") == 0)
			)
				return true;
			else
				return false;
		}
	}
	
	/**
	 * Determina si existeix un arxiu al sistema de fitxers.
	 * @param uri
	 * @return boolean
	 * @throws NullPointerException si uri és null
	 * @throws IllegalArgumentException si la uri no conté una referencia local 
	 * 			a un fitxer
	 */
	public static boolean existeixFitxer(URI uri)
		throws NullPointerException, IllegalArgumentException
	{
		// new File(URI) throws IllegalArgumentException unless uri is an absolute hierarchical
		// "file" URI with no authority, query or fragment. It throws NullPointerException on null.
		File fd = new File(uri);
		if (fd.exists())
			return true;
		else
			return false;
	}

	/**
	 * Obtenir la extensió d'un arxiu.
	 * @param fitxer
	 * @return extensio. Els caracters desprès de la darrera aparició de '.'
	 */
	public static String extensio(String fitxer)
	{
		String strAux;
		int i;
		
		// The fragment is stripped only when '#' is not the first character. "p.html#s" gives
		// "html".
		i = fitxer.indexOf("#");
		//si té fragment l'eliminem
		if (i != -1 && i != 0)
			strAux = fitxer.toString().substring(0, i);
		else
			strAux = fitxer;
		
		// Searches the whole string, so a dot in a directory also counts: "a.b/c" gives "b/c". A
		// trailing '.' gives "", and no dot gives null.
		i = strAux.lastIndexOf(".");
		if (i != -1 && i < strAux.length())
			return strAux.substring(i+1, strAux.length());
		else
			return null;
	}

	/**
	 * Determinar a quina web pertany una referencia.
	 * <br>Retorna el valor de {@link #pertanyWeb(URI)} amb la uri obtinguda
	 * a partir del String ref.
	 * @param ref
	 * @return <ul>
	 * 		<li>
	 * 			1 si pertany a la web local
	 * 		</li>
	 * 		<li>
	 * 			2 si pertany a la web resultant
	 * 		</li>
	 * 		<li>
	 * 			3 si pertany a la web de la xarxa
	 * 		</li>
	 * 		<li>
	 * 			-1 si no pertany a cap web de les conegudes
	 * 		</li>
	 * <br>
	 * </ul>
	 * @throws IllegalArgumentException
	 * @throws UawException si les basesWeb estan a null
	 */
	public static int pertanyWeb(String ref)
		throws IllegalArgumentException, UawException
	{
		URI uri;
		try {
			uri = new URI(ref);
		}catch (URISyntaxException e){
			throw new IllegalArgumentException(e.getMessage());
		}
		return pertanyWeb(uri);
	}
	
	/**
	 * Determinar a quina web pertany una uri.
	 * <br>Determina si el parametre uri pertany a la web local, resultant o de 
	 * xarxa. Utilitza BaseWeb.getUriBaseWebLocal(), BaseWeb.getUriBaseWebResultat() i 
	 * BaseWeb.getUriBaseWebXarxa() (per aquest ordre).
	 * @param uri
	 * @return <ul>
	 * 		<li> 
	 * 			1 si pertany a la web local [BaseWeb.getUriBaseWebLocal()]
	 * 		</li> 
	 * 		<li> 
	 * 			2 si pertany a la web resultant [BaseWeb.getUriBaseWebResultat()]
	 * 		</li> 
	 * 		<li> 
	 * 			3 si pertany a la web de la xarxa [BaseWeb.getUriBaseWebXarxa()]
	 * 		</li> 
	 * 		<li> 
	 * 			-1 si no pertany a cap web
	 * 		</li> 
	 * </ul>
	 * @throws UawException si la base web local o la resultant estan a null
	 */
	public static int pertanyWeb(URI uri) throws UawException{
		URI temp;
		
		if (BaseWeb.getUriBaseWebLocal() == null)
			throw new UawException(UawException.UAW_RECURS_INDEFINIT_ERR, UawConfiguracio.missatges.getString("WEB_LOCAL"));
		if (BaseWeb.getUriBaseWebResultat() == null)
			throw new UawException(UawException.UAW_RECURS_INDEFINIT_ERR, UawConfiguracio.missatges.getString("WEB_RESULTAT"));
		
		//local
		temp = BaseWeb.getUriBaseWebLocal().relativize(uri);
		if (temp.compareTo(uri) != 0){
			return BaseWeb.LOCAL;
		}
		//resultat
		temp = BaseWeb.getUriBaseWebResultat().relativize(uri);
		if (temp.compareTo(uri) != 0){
			return BaseWeb.RESULTAT;
		}
		//xarxa
		if (BaseWeb.getUriBaseWebXarxa() != null){
			temp = BaseWeb.getUriBaseWebXarxa().relativize(uri);
			if (temp.compareTo(uri) != 0){
				return BaseWeb.XARXA;
			}
		}
		
		return -1;
	}
	
	/**
	 * Recuperar el fitxer a partir de l'URI.
	 * @param uri
	 * @return Un string que conté el fitxer de l'URI
	 * @throws NullPointerException si uri és null
	 */
	public static String recuperarFitxer(URI uri) throws NullPointerException
	{
		if (uri == null)
			throw new NullPointerException();
		
		String uris = null;
		int i;
		uris = uri.toString();
		// Text after the last '/': "" for a trailing slash, the whole string when there is no
		// slash.
		i = uris.lastIndexOf("/");
		if (i != -1)
			if (i < uris.length())
				return uris.substring(i+1, uris.length());
			else
				return null;
		else
			return uris;
	}

	/**
	 * Retorna el fragment d'una uri.
	 * <br>El fragment esta compres entre las caràcter '#' i el final del string.
	 * @param uri
	 * @return el fragment d'una uri
	 * @throws NullPointerException si uri es null
	 */
	public static String recuperarFragment(String uri) throws NullPointerException{
		if (uri == null)
			throw new NullPointerException();
		
		// Text after the last '#': "" when '#' is the last character, null when there is none.
		int i = uri.lastIndexOf("#");
		if (i != -1 && i < uri.length()){
			uri = uri.substring(i+1, uri.length());
		}else{
			uri = null;
		}
		return uri;
	}

	/**
	 * Passar una uri de la forma absoluta a la forma relativa a la base de
	 * referencia. La base es trasllada primer a la web local.
	 * @param u uri absoluta a transformar en relativa 
	 * @param uBase uri absoluta que s'utilitza com a base
	 * @return uri relativa a uBase del recurs u
	 * @throws NullPointerException
	 * @throws IllegalArgumentException si uBase no es absoluta o no pertany a
	 * 			cap web
	 * @throws UawException si les bases web no estan definides
	 */
	public static URI relativitzar(URI u, URI uBase) 
		throws NullPointerException, IllegalArgumentException, UawException
	{
		URI uri = null;
		if (u == null || uBase == null)
			throw new NullPointerException();
		if (!uBase.isAbsolute())
			throw new IllegalArgumentException(
				UawConfiguracio.missatges.getString("NO_ABS") + "(" +
				uBase.toString() + ")"
			);

		int pertany = pertanyWeb(uBase);
    	if (pertany == -1){
    		//no pot relativitzar
    		throw new IllegalArgumentException(
    			UawConfiguracio.missatges.getString("NO_WEB") + "(" +
    			uBase.toString() + ")"
			);
    	}
    	if (pertany == BaseWeb.XARXA){
    		uBase = BaseWeb.getUriBaseWebXarxa().relativize(uBase);
    		uBase = BaseWeb.getUriBaseWebLocal().resolve(uBase);
    	}
    	if (pertany == BaseWeb.RESULTAT){
    		uBase = BaseWeb.getUriBaseWebResultat().relativize(uBase);
    		uBase = BaseWeb.getUriBaseWebLocal().resolve(uBase);
    	}
    	//uBase es absoluta a webLocal
		uri = UawURI.relativitzarBaseLocal(u, uBase);
		return uri;
	}
	
	/**
	 * Passar una uri de la forma absoluta a la forma relativa a la base de
	 * referencia (u, uBase).
	 * <br>
	 * uBase ha de ser absoluta i local.
	 * <br>
	 * Si u ja es relativa doncs no es transforma. No poden ser null cap dels
	 * URI's passats com a paràmetre.
	 * @param u uri absoluta a transformar en relativa
	 * @param uBase uri absoluta local que s'utilitza com a base
	 * @return uri relativa a uBase del recurs u
	 * @throws NullPointerException
	 * @throws IllegalArgumentException si uBase no es de webLocal o es
	 * 			relativa
	 */
	public static URI relativitzarBaseLocal(URI u, URI uBase) 
		throws NullPointerException, IllegalArgumentException
	{
		URI u2 = null;
		URI u3 = null;
		URI u4 = null;
		String fitxer = null;
		String u2s;
		String u3s;
		String cami;
		if (u == null || uBase == null)
			throw new NullPointerException();
		if (!uBase.isAbsolute())
			throw new IllegalArgumentException(
				UawConfiguracio.missatges.getString("NO_ABS") + "(" +
				uBase.toString() + ")"
			);

    	if (pertanyWeb(uBase) != BaseWeb.LOCAL){
    		//no pot relativitzar
    		throw new IllegalArgumentException(
    			UawConfiguracio.missatges.getString("NO_WEB") + "(" +
    			uBase.toString() + ")"
			);
    	}
    	//conservem el nom del fitxer (si el conte)
    	fitxer = recuperarFitxer(uBase);
    	// recuperarFitxer returns the whole string only when there is no '/', so a bare name like
    	// "p.html" is returned as it is.
    	if (recuperarFitxer(u).compareTo(u.toString()) != 0){
    		if (u.isAbsolute()){
				//eliminem el nom del fitxer de la base
				try {
					// The base is reduced to its directory. On a syntax error it stays as it was.
					URI uBase2 = new URI(eliminarFitxer(uBase));
					uBase = uBase2;
				} catch (URISyntaxException e) {
				}
				int pertany = pertanyWeb(u);
		    	if (pertany == -1){
		    		//no es pot relativitzar
		    		u3 = u;
		    	}else{
		    		if (pertany == BaseWeb.XARXA){
			    		u2 = BaseWeb.getUriBaseWebXarxa().relativize(u);
			    		u2 = BaseWeb.getUriBaseWebLocal().resolve(u2);
		    		}
		    		else if (pertany == BaseWeb.RESULTAT){
			    		u2 = BaseWeb.getUriBaseWebResultat().relativize(u);
			    		u2 = BaseWeb.getUriBaseWebLocal().resolve(u2);		    			
		    		}else{
		    			u2 = u;
		    		}
		    		//relativitzem
		    		u3 = uBase.relativize(u2);
					// relativize hands back u2 itself when u2 is not below the base directory. The
					// path then goes up to the local root and back down. Base file:/w/a/b/ and u2
					// file:/w/c/q.html give "../../" + "c/q.html".
					if (u3 == u2){
						//utilitzem el cami del directori base a webLocal
						cami = calcularCamiWebLocal(uBase);
						u3 = BaseWeb.getUriBaseWebLocal().relativize(u2);
		    			try {
		    				u3 = new URI(cami + u3.toString());
						} catch (URISyntaxException e) {
							// If the combined path does not parse, the absolute local URI is used.
							u3 = u2;
						}
					}
		    	}
    		}else{
    			u3 = u;
    		}
    	}else{
			u3 = u;
		}
		//si la uri comença pel nom del fitxer base, el treiem
    	u2s = u3.toString();
    	// Drops a leading base file name, so with base p.html a result "p.html#s" becomes "#s".
    	// The result must stay longer than the name, so it never becomes empty.
    	if ((fitxer != null) && !fitxer.isEmpty() && (u2s.startsWith(fitxer)) && (u2s.length() > fitxer.length())){
    		u3s = u2s.substring(fitxer.length(), u2s.length());
    		try {
    			u4 = new URI(u3s);
			} catch (URISyntaxException e1) {
			}
    	}else{
    		u4 = u3;
    	}
		// A null u4 means the stripped text did not parse; the original u is returned.
		if (u4 != null){
			return u4;
		}else{
			return u;
		}
	}

	/**
	 * Crear un nou UawURI resolent un path relatiu respecte a una uri
	 * preexistent.
	 *
	 * @param origen uri preexistent desde la base
	 * @param path de la uri destí|nou fitxer
	 * @return una nova uri  
	 * @throws NullPointerException si origen o path son null o path es buit
	 * @throws IllegalArgumentException si origen no es local o relativa
	 * 		o si path no es relatiu
	 */
	public static UawURI resoldre(URI origen, String path)
		throws NullPointerException, IllegalArgumentException
	{
		if (origen == null)
			throw new NullPointerException();
		if (path == null || path.isEmpty())
			throw new NullPointerException();
		if (!esLocal(origen))
			throw new IllegalArgumentException(
				UawConfiguracio.missatges.getString("NO_LOCAL")
			);
		if (!origen.isAbsolute())
			throw new IllegalArgumentException(
				UawConfiguracio.missatges.getString("NO_ABS")
			);
		URI tmpURI;
		try {
			tmpURI = new URI(path);
		}catch (URISyntaxException e){
			throw new IllegalArgumentException(e.getMessage());
		}
		// Only a relative path may be resolved against origen.
		if (tmpURI.isAbsolute())
			throw new IllegalArgumentException(
				UawConfiguracio.missatges.getString("ABS")
			);

		UawURI result = new UawURI();
		result.uriAux = origen.resolve(tmpURI);
		return result;
	}

	/**
	 * Resoldre un path respecte a webLocal. Si el path és absolut ha de
	 * pertànyer a la web local; en cas contrari es resol a partir de la base
	 * local.
	 * @param sUri
	 * @return un nou UawURI
	 * @throws NullPointerException
	 * @throws IllegalArgumentException
	 * @throws UawException si falla algun prerequisit
	 */
	public static UawURI resoldreWebLocal(String sUri)
		throws NullPointerException, IllegalArgumentException, UawException
	{
		if (sUri == null)
			throw new NullPointerException();

		URI uri = null;
		URI webLocal = null;
		
		UawURI result = new UawURI();
		try {
			uri = new URI(sUri);
		}catch (URISyntaxException e){
			IllegalArgumentException ie = new IllegalArgumentException();
			ie.setStackTrace(e.getStackTrace());
			ie.initCause(e);
			throw ie;
		}
		webLocal = BaseWeb.getUriBaseWebLocal();
		if (webLocal == null)
			throw new UawException(
				UawException.UAW_RECURS_INDEFINIT_ERR,
				UawConfiguracio.missatges.getString("WEB_LOCAL")
			);
		
		//una ruta absoluta ha de pertanyer a la web local
		if (uri.isAbsolute()){
			// relativize returning the same instance means the absolute uri is not under the local
			// base, and it is rejected.
			if (uri == webLocal.relativize(uri)){
				throw new IllegalArgumentException(
					UawConfiguracio.missatges.getString("ABS")
				);
			}
		}
		
		// An absolute uri passes through resolve unchanged.
		result.uriAux = webLocal.resolve(uri);
		return result;
	}

	/**
	 * Resoldre un path respecte a webResultant. Si el path és relatiu es
	 * resol a partir de la base resultant.
	 * @param sUri
	 * @return un nou UawURI
	 * @throws NullPointerException
	 * @throws IllegalArgumentException
	 * @throws UawException si falla algun prerequisit
	 */
	public static UawURI resoldreWebResultat(String sUri)
		throws NullPointerException, IllegalArgumentException, UawException
	{
		if (sUri == null)
			throw new NullPointerException();

		URI uri = null;
		URI webResultat = null;
		
		UawURI result = new UawURI();
		try {
			uri = new URI(sUri);
		}catch (URISyntaxException e){
			IllegalArgumentException ie = new IllegalArgumentException();
			ie.setStackTrace(e.getStackTrace());
			ie.initCause(e);
			throw ie;
		}
		webResultat = BaseWeb.getUriBaseWebResultat();
		if (webResultat == null)
			throw new UawException(
				UawException.UAW_RECURS_INDEFINIT_ERR,
				UawConfiguracio.missatges.getString("WEB_RESULTAT")
			);
		//deixem que la ruta sigui absoluta
		result.uriAux = webResultat.resolve(uri);
		return result;
	}

	/**
	 * Calcula el nom del següent arxiu amb index+1 que no existeix com a plana
	 * de la web, en el mateix directori i amb el mateix nom que fitxer.
	 * <br>Per exemple si fitxer es "arxius/fitz1.gif", entonces:
	 * <li>
	 * 		<ul> el primer retornat es "arxius/fitz11.gif" (si existeix doncs
	 * 		"arxius/fitz12.gif")</ul>
	 * 		<ul> .....</ul>
	 * <br>
	 * </li>
	 * <br>És a dir només canvia el nom del fitxer.
	 * <br>Els noms dels fitxers possibles estan indexats per un índex 
	 * incremental.
	 * @param fitxer
	 * @return URI nova
	 */ 
	public static URI seguentFitxer(URI fitxer) {
		int i=1;
		URI res;
		if (fitxer==null){
			return null;
		}

		String directoris=UawURI.eliminarFitxer(fitxer);
		String nom=UawURI.recuperarFitxer(fitxer);
		String extensio=UawURI.extensio(nom);
		if(extensio!=null){
			// Removes ".ext" so the index is inserted before the extension.
			nom=nom.substring(0,nom.lastIndexOf(extensio)-1);
			extensio="."+extensio;
		}
		else
			// A name with no dot keeps none.
			extensio="";
		try {
			// Numbering starts at 1: "fitz1.gif" yields "fitz11.gif", then "fitz12.gif".
			res = new URI(directoris+nom+(i++)+extensio);
		} catch (URISyntaxException e) {
			res =null;
		}
		// Candidates are tested against pages known to Web, not against files on disk. A candidate
		// that fails to parse ends the loop with null.
		while (res !=null && Web.getPlana(res.toString())!=null){
			try {
				res = new URI(directoris+nom+(i++)+extensio);
			} catch (URISyntaxException e) {
				res =null;
			}
		}
		return res;
	}

	/**
	 * Devuelve el tipo de fichero indicado en la uri indicada.
	 * Devuelve: 
	 * <li>
	 * 	 <ul> HTMLXML si es HTM, HTML o XML</ul>
	 *   <ul> GIFJPEGPNG si es GIF JPG PNG</ul>
	 *   <ul> ALTRES para otro tipo de ficheros</ul>
	 * </li>
	 */
	public static int tipusFitxer(URI uri){
		String fitxer = recuperarFitxer(uri);
		String ext=extensio(fitxer);
		if(ext==null) return ALTRES;
		if (ext.length()==0) return ALTRES;
		// The match ignores case. Only the six listed extensions are recognised.
		ext = ext.toUpperCase();
		if (
			(ext.compareTo("HTM") == 0)||
			(ext.compareTo("XML") == 0)||
			(ext.compareTo("HTML") == 0)
		){
			return HTMLXML;
		}else if(
			(ext.compareTo("JPG") == 0)||    			
			(ext.compareTo("GIF") == 0)||    			
			(ext.compareTo("PNG") == 0)
		){
			return GIFJPEGPNG;
		}else{
			return ALTRES;
		}
	}

	/**
	 * Comprova l'existencia del fitxer.
	 * @return true si existeix false en altre cas
	 */
	public boolean existeixFitxer(){
		boolean result = false;
		try {
			// A null uriAux, or a URI that File cannot take, gives false instead of an exception.
			result = existeixFitxer(this.uriAux);
		}catch (NullPointerException e){
		}catch (IllegalArgumentException e){
		}
		return result;
	}

	public String getPath(){
		return this.uriAux.getPath();
	}

	public void mostrar(PrintStream sortida){
		sortida.println("WATURI: " + this.uriAux.getPath());
	}

	/**
	 * Recuperar el path del fitxer.
	 * <br>Utilitza el criteri segons el resultat del método estàtic:
	 * @see #recuperarFitxer(URI)
	 * @return String
	 */
	public String recuperarFitxer(){
		return UawURI.recuperarFitxer(this.uriAux);
	}

	/**
	 * Retornar el tipus de fitxer.
	 * <br>Retorna el tipus indicat per la uri indicada.
	 * <br>Utilitza el criteri segons el resultat del método estàtic:
	 * @see #tipusFitxer(URI)
	 *
	 * @return int
	 */
	public int tipusFitxer(){
		return UawURI.tipusFitxer(this.uriAux);
	}

	public String toString(){
		return this.uriAux.toString();
	}

	/**
	 * Obtenir la referencia a la URI.
	 * @return uri
	 */
	public URI toURI(){
		return this.uriAux;
	}
}
