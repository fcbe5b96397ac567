package uaw.util;

import java.util.Date;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.XMLFormatter;

import uaw.BaseWeb;
import uaw.UawConfiguracio;
import uaw.Web;

/**
 * Format personalitzat per a l'informe d'activitat.
 * <br>El format XML s'ajusta a la DTD activitat.dtd.
 */
public class XMLFormatterLogActivitat extends XMLFormatter{
	
	/**
	 * Construir cada Record a partir del LogRecord passat.
	 * <br>Dins del missatge hi trobarem el motlle
	 * <code>O?identificador E[info proc]</code>, on O és el caràcter que
	 * representa l'objecte i E el caràcter que representa l'estat.
	 * <p>La info proc només s'afegeix a l'informe quan l'estat és 'I'.</p>
	 * @param record conté la informació que indica que ha passat amb el
	 * fitxer en el procés de transformació
	 * @return un record del informe de sortida
	 */
	public String format(LogRecord record){
		StringBuffer sb = new StringBuffer(400);
		String message;
		char cObject;
		char cEstat;
		String sObject;
		String sEstat;
		int i;
		
 		message = record.getMessage();
 		// A null message produces an empty string, so no record is written.
 		if (message != null){

 	 		//recuperam el objecte que ha passat pel procés
 			cObject = message.charAt(0);
 			//recuperam el missatge sense el objecte
			message = message.substring(2, message.length());
			//l'identificador acaba al primer espai, o al darrer en un registre que acaba amb el seu
			//estat, ja que un camí pot tenir espais
			i = message.indexOf(" ");
			char darrer = message.charAt(message.length() - 1);
			if (message.lastIndexOf(" ") == message.length() - 2 && darrer != 'I' && getEstat(darrer) != null)
				i = message.length() - 2;
			//l'estat és el caràcter que segueix l'espai
			cEstat = message.charAt(i + 1);
				
   			//recupera la descripció des objecte segons el valor de cObject
   			sObject = getObject(cObject);
   			//recupera la descripció des estat segons el valor de cEstat
   			sEstat = getEstat(cEstat);
			
   			sb.append("<record>");

			sb.append("<objecte>");		
   			// An unrecognised object or state character yields null, which is appended as the text
   			// "null".
   			sb.append(sObject);
			sb.append("</objecte>\n");
   			
   			sb.append("<id>");
   			sb.append(message.substring(0, i));
   			sb.append("</id>\n");
   			
   			sb.append("<estat>");
   			sb.append(sEstat);
   			sb.append("</estat>\n");
   			if (cEstat == 'I'){
				sb.append("<informacio><detail>");
				sb.append(message.substring(i + 2, message.length()));
				sb.append("</detail></informacio>");
   			}
   			sb.append("</record>");
 		}
		return sb.toString();
	}

	/**
	 * Recuperar el text de l'estat, internacionalitzat.
	 * @param estat conté un caràcter representatiu de l'estat
	 * @return text de l'estat
	 */
	private String getEstat(char estat){
		String s;
		switch(estat){
		  case 'S':
			  s = UawConfiguracio.missatges.getString("XMLFORMAT_SOBREESCRIT");
			  break;
		  case 'C':
			  s = UawConfiguracio.missatges.getString("XMLFORMAT_COPIAT");
			  break;
		  case 'N':
			  s = UawConfiguracio.missatges.getString("XMLFORMAT_CREADA");
			  break;
		  case 'J':
			  s = UawConfiguracio.missatges.getString("XMLFORMAT_JA_EXISTENT");
			  break;
		  case 'E':
			  s = UawConfiguracio.missatges.getString("XMLFORMAT_AMB_ERROR");
			  break;
		  case 'I':
			  s = UawConfiguracio.missatges.getString("XMLFORMAT_INFO_PROCES");
			  break;
		  default:
			  s = null;
		}
		return s;
	}
	
  	/**
  	 * Format: XML -- DTD activitat.dtd, encoding -- ISO-8859-1,
  	 * stylesheet -- logActivitat.xsl.
  	 */
	public String getHead(Handler h){
		StringBuffer sb=new StringBuffer();
		sb.append("<?xml version=\"1.0\"");
		// The declared encoding must match the encoding the Handler writes with, or non-ASCII text
		// is misread.
		String encoding = "ISO-8859-1";
		sb.append(" encoding=\"").append(encoding).append("\"");
		sb.append(" standalone=\"no\"?>\n");
		sb.append("<?xml-stylesheet type=\"text/xsl\" href=\"").append("logActivitat.xsl").append("\" ?>");
		// The DTD path is relative to the log file's location.
		sb.append("<!DOCTYPE activitat SYSTEM \"../../dtd/activitat.dtd\">\n");
		// The activitat element opened here is closed only by getTail.
		sb.append("<activitat>\n");
		sb.append("<generat> UAW </generat>\n");
		sb.append("<eina>").append(Web.nomEina).append("</eina>\n");
		Date data = new Date(System.currentTimeMillis());
		sb.append("<inici>").append(data.toString()).append("</inici>\n");
		String sWeb = BaseWeb.formatejar();
		sb.append(sWeb);
		return sb.toString();
	}
	
	
	  /**
	   * Recupera la descripció del Object representat per un caràcter
	   * seguint el 'codi' següent:
	   * <p>
	   * 	<li>F = Fitxer
	   * 	<li>D = Directori
	   * 	<li>P = Plana
	   * 	<li>W = Web
	   * 	<li>altre = null
	   * </p>
	   * @param object conté un caràcter representatiu de Object
	   */
	  private String getObject(char object) {
		String s;
		switch(object){
	      case 'F':
	    	  s = UawConfiguracio.missatges.getString("XMLFORMAT_FITXER");
	    	  break;
	      case 'D':
	    	  s = UawConfiguracio.missatges.getString("XMLFORMAT_DIRECTORI");
	    	  break;
		  case 'P':
			  s = UawConfiguracio.missatges.getString("XMLFORMAT_PLANA");
			  break;
		  case 'W':
			  s = UawConfiguracio.missatges.getString("XMLFORMAT_WEB");
			  break;
		  default:
		  	  s = null;
		}
		return s;
	  }

	  /**
	   * Format: XML+final.
	   * <p>
	   * Afegeix la data de finalització, el fitxer de log i tanca l'element
	   * activitat.
	   */
	  public String getTail(Handler h){
		StringBuffer sb=new StringBuffer();
		Date data = new Date(System.currentTimeMillis());
		sb.append("<fi>").append(data.toString()).append("</fi>\n");
		sb.append("<fitxer_log>").
			append(System.getProperty("user.dir")).
			append("/user/log/LogActivitat.xml").
			append("</fitxer_log>");
		sb.append("</activitat>\n");
		return sb.toString();	    
	  }


}
