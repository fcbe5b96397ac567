/*
 * Catalan words for the log report texts, under the same keys as the en and es tables.
 * ResourceBundle.getBundle picks this class for a locale whose language is ca, and
 * ListResourceBundle reads the pairs through getContents.
 */
package uaw.util;

public class InformesResource_ca extends InformesResource {

    /**
     * Seven keys equal the names of java.util.logging levels, and UAW is the name given by
     * UawLevel. FINE, FINER and FINEST share one word, so those three levels read alike. Every
     * value ends in a space.
     */
    static final Object[][] contents = {

    	{ "UAW", "gestor_eines_uaw "	},
    	{ "EINA", "eina "	},
    	{ "INICI", "inici "	},
    	{ "FI", "fi "	},
    	{ "DIRECTORI", "directori "	},
    	{ "COPIAT", "copiat "	},
    	{ "SOBREESCRIT", "sobreescrit "	},
    	{ "ERROR", "error "	},
    	{ "FITXER", "fitxer "	},
    	{ "PLANA", "plana "	},
    	{ "JAEXISTENT", "ja_existent "	},
    	{ "FITXERINFORME", "fitxer_informe "	},
    	{ "PROCESSATXHTML", "processat_fitxers_xhtml "	},
    	{ "MISSATGE", "missatge "	},
		{ "CLASSE", "classe "	},
		{ "METODE", "metode "	},
		{ "LINIA", "linia "	},
		{ "CONFIG", "CONFIGURACIO "	},
		{ "FINE", "DETALL "	},
		{ "FINER", "DETALL "	},
		{ "FINEST", "DETALL "	},
		{ "INFO", "INFORMACIO "	},
		{ "SEVERE", "ERROR CRITIC "	},
		{ "WARNING", "AVIS "	},
   };

    /**
     * override -- emet els recursos definits a la subclasse particular de
     * {@code ListResourceBundle}
     * @return el contingut del recurs
     */
    public Object[][] getContents() {
		// The static table above hides the base class field rather than overriding it, so this
		// override is what makes the Catalan pairs visible.
		return contents;
    }	
}
