package uaw;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This SAX handler passes each element's text straight to BaseWeb's static setters. The setters'
 * checks therefore run during parsing, and their errors stop the parse as SAXUawException.
 */
public class BaseWebContentHandler extends DefaultHandler
{
	private static final int directori_css=1;
	private static final int directori_local=2;
	private static final int directori_resultat=3;
	private static final int fitxer_inicial=4;
	private static final int ip_alternativa=5;
	private static final int local=6;
	private static final int nom=7;
	private static final int resultat=8;
	private static final int url=9;
	private static final int web=10;
	private static final int xarxa=11;
	
	/**
	 * chars is true only for leaf elements that must hold text. Container elements (web, local,
	 * resultat, xarxa) set it to false.
	 */
	private boolean chars=false;//Útil per comprovar que el tag no resulti buit
	private boolean ple=false;
	private int tag=0;	//Tag de l'última petició StartElement
	private StringBuffer text=new StringBuffer();	//Text de l'element obert
	
	public void characters(char[] ch,int start,int length) throws SAXException
	{
		// This is set on any text callback, including whitespace.
		ple=true;
		// The parser may hand an element's text over in several pieces, so it is used whole when
		// the element closes.
		text.append(ch,start,length);
	}
	
	public synchronized void endElement(String uri,String tagName,String qname) throws SAXException
	{
		// A leaf element that received no text is rejected when it closes.
		if(chars && !ple)
			throw new SAXUawException(UawConfiguracio.missatges.getString("NO_DADES")+"("+tagName+")");	//El Tag no conté les dades previstes.
		
		String text=this.text.toString();
		
		try
		{
			// Container tags have no case here, so their text is ignored.
			switch(tag)
			{		
				case directori_css:
					BaseWeb.setBaseWebCss( new File(new URI(text)));
					break;
				case directori_local:
					BaseWeb.setBaseWebLocal( new File(new URI(text)));
					break;
				case directori_resultat:
					BaseWeb.setBaseWebResultat( new File(new URI(text)));
					break;
				case fitxer_inicial:
					BaseWeb.setFitxerInicial( new File(new URI(text)));
					break;
				case ip_alternativa:
					BaseWeb.setIPAdress( new URI(text));
					break;					
				case nom:
					BaseWeb.setNom(text);
					break;
				case url:
					BaseWeb.setBaseWebXarxa( new URI(text));
					break;
			}
		}
		catch(URISyntaxException ex)
		{
			throw new SAXUawException(ex);	//indicant que no s'ha pogut construir un uri i el text que ho ha provocat.
		}
		catch(IllegalArgumentException ex)
		{
			// The exception is wrapped so the parser sees a SAXException and stops.
			throw new SAXUawException(ex);
		}
		catch(NullPointerException ex)
		{
			throw new SAXUawException(ex);
		}
		// The text that follows, up to the next element, belongs to no leaf.
		tag=0;
	}
	
	public synchronized void startElement(String uri,String tagName,String qname,Attributes atts) throws SAXException
	{
		boolean valid=false;
		text.setLength(0);
			
		if(tagName.equals("directori_css"))
		{
			tag=directori_css;
			valid=true;
			chars=true;
			ple=false;
		}
		if(tagName.equals("directori_local"))
		{
			tag=directori_local;
			valid=true;
			chars=true;
			ple=false;
		}
		if(tagName.equals("directori_resultat"))
		{
			tag=directori_resultat;
			valid=true;
			chars=true;
			ple=false;
		}
		if(tagName.equals("fitxer_inicial"))
		{
			tag=fitxer_inicial;
			valid=true;
			chars=true;
			ple=false;
		}
		if(tagName.equals("ip_alternativa"))
		{
			tag=ip_alternativa;
			valid=true;
			chars=true;
			ple=false;
		}
		if(tagName.equals("local"))
		{
			tag=local;
			valid=true;
			chars=false;
			ple=false;
		}
		if(tagName.equals("nom"))
		{
			tag=nom;
			valid=true;
			chars=true;
			ple=false;
		}
		if(tagName.equals("resultat"))
		{
			tag=resultat;
			valid=true;
			chars=false;
			ple=false;
		}
		if(tagName.equals("url"))
		{
			tag=url;
			valid=true;
			chars=true;
			ple=false;
		}
		if(tagName.equals("web"))
		{
			tag=web;
			valid=true;
			chars=false;
			ple=false;
		}
		if(tagName.equals("xarxa"))
		{
			tag=xarxa;
			valid=true;
			chars=false;
			ple=false;
		}
		
		// Any element name not in the list above is rejected.
		if(!valid)
			throw new SAXUawException(UawConfiguracio.missatges.getString("TAG_ERRONI"));	//Etiqueta incorrecte, no correspon amb el dtd

	}
}
