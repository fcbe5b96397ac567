package uaw;

import java.io.IOException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.FileHandler;
import java.util.logging.Filter;
import java.util.logging.Level;
import java.util.logging.Logger;

import uaw.util.MissatgesResource;
import uaw.util.UawFilter;
import uaw.util.UawLevel;
import uaw.util.XMLFormatterLogActivitat;
import uaw.util.XMLFormatterLogExcepcions;

/**
 * Program-wide configuration held in static fields. The first constructor call loads messages,
 * sets up logging and reads properties, and later calls do nothing.
 */
public class UawConfiguracio extends Configuracio {

	/********************************************************************************
	 * CARACTERÍSTIQUES GENERALS PEL DISSENY DEL PROGRAMA
	 ********************************************************************************/

	//Properties al que es llegirà
	static Properties _properties;
	public static Logger informe;
	/**
	 * This flag is set only at the end of llegirProperties. A constructor that throws earlier
	 * leaves it false, so the next constructor repeats the whole initialisation.
	 */
	static boolean inicialitzat = false;

	// Recurs amb els missatges de resposta del producte en diferents llenguatges
	public static MissatgesResource missatges = null;
	public static UawLevel nivell = new UawLevel();

	/********************************************************************************
	 * MÈTODES GENERALS DE LA CLASSE
	 ********************************************************************************/

	// Constructor de la clase.
	// Només la primera vegada carrega els missatges, inicialitza els controls de log i llegeix les propietats.
	public UawConfiguracio() throws UawException {
		if (!inicialitzat) {

			try {
				// The cast requires the bundle found to be a MissatgesResource class, otherwise it
				// fails with ClassCastException.
				missatges = (MissatgesResource)ResourceBundle.getBundle("uaw.util.MissatgesResource");
			} catch (MissingResourceException e) {
				throw new UawException(e, UawException.UAW_RECURS_NO_TROBAT_ERR, " (missatges) ");
			}

			FileHandler logExcepcions = null;
			FileHandler logActivitat = null;
			Filter filtre = null;
			XMLFormatterLogActivitat formatejadorAct = null;
			XMLFormatterLogExcepcions formatejadorExc = null;

			informe = Logger.getLogger("uaw", "uaw.util.InformesResource");

			try {
				// The path is built under the working directory, and the user/log folder must
				// already exist. A FileHandler built from a pattern alone does not
				// append, so each run starts a new file.
				logExcepcions = new FileHandler(System.getProperty("user.dir") + "/user/log/LogExcepcions.xml");
				// The heads of both logs declare ISO-8859-1, so the handlers write in it.
				logExcepcions.setEncoding("ISO-8859-1");
			} catch (SecurityException e) {
				throw new UawException(e, UawException.UAW_ERR, "LogExcepcions.xml");
			} catch (IOException e) {
				throw new UawException(e, UawException.UAW_ERR, "LogExcepcions.xml");
			}

			try {
				logActivitat = new FileHandler(System.getProperty("user.dir") + "/user/log/LogActivitat.xml");
				logActivitat.setEncoding("ISO-8859-1");
			} catch (SecurityException e) {
				// The exceptions log already open is released, so a new attempt can open it again.
				logExcepcions.close();
				throw new UawException(e, UawException.UAW_ERR, "LogActivitat.xml");
			} catch (IOException e) {
				logExcepcions.close();
				throw new UawException(e, UawException.UAW_ERR, "LogActivitat.xml");
			}

			formatejadorExc = new XMLFormatterLogExcepcions();
			// The exceptions log records every level. The activity log keeps its default level and
			// relies on UawFilter.
			logExcepcions.setLevel(Level.FINEST); //Al ser un fileHandler, aqui podem definir el valor de LEVEL pel log
			logExcepcions.setFormatter(formatejadorExc);
			informe.addHandler(logExcepcions);

			filtre = new UawFilter();
			formatejadorAct = new XMLFormatterLogActivitat();
			logActivitat.setFilter(filtre);
			logActivitat.setFormatter(formatejadorAct);
			informe.addHandler(logActivitat);

			// The logger passes every level through, and each handler decides what to keep.
			informe.setLevel(Level.ALL);

			llegirProperties();
		}
	}

	/********************************************************************************
	 * CONSULTA DE PROPIETATS
	 ********************************************************************************/

	public String getPropertyValue(String key) {
		// This is only valid after a UawConfiguracio has been constructed, because until then
		// _properties is null.
		return _properties.getProperty(key);
	}

	/**
	 * @see uaw.Configuracio#llegirProperties()
	 */
	public void llegirProperties() {
		String fitxerDefecte = "/uaw/uawDefecte.properties"; // Direcció i nom relatiu del properties
		String fitxerPropietats = "/uaw/uaw.properties";

		_properties = super.llegirProperties(fitxerDefecte, fitxerPropietats);

		inicialitzat = true;
	}

	/**
	 * Modifica el valor d'una propietat ja existent. No cal cap paràmetre addicional, ja que el valor és un simple String.
	 * @param key propietat de properties que es vol canviar.
	 * @param value nou valor de la propietat
	 */
	public void setPropertyValue(String key, String value) {
		_properties.setProperty(key, value);
	}
	
	/********************************************************************************
	 * MATÈRIES INTERNES
	 ********************************************************************************/
	
	/**
	 * @see uaw.Configuracio#llegirProperties()
	 */
	public Properties setValorsDefecte() {

		// This local variable shadows the static field. The method returns a new set and leaves
		// the shared properties untouched.
		Properties _properties = new Properties();

		Locale l = Locale.getDefault();

		// PROPIETATS GENERALS DEL PRODUCTE 
		_properties.setProperty("idiomaDoctype", l.getLanguage()); //facilitar l'idioma de sistema
		_properties.setProperty("codiChars", "UTF-8");

		_properties.setProperty("marcaUaw", "yes");
		// The directories are built under the working directory.
		_properties.setProperty("directoriWebs", System.getProperty("user.dir") + "/uaw/web");
		_properties.setProperty("directoriResultat", System.getProperty("user.dir") + "/uaw/res");
		_properties.setProperty("fitxerInicial", "index.htm");
		_properties.setProperty("nomWebs", "web");
		_properties.setProperty("nomCaixes", "Caixa");
		_properties.setProperty("nomCss", "estil");
		_properties.setProperty("nomPlana", "plana");
		_properties.setProperty("overwrite", "true");

		return _properties;
	}
}
