/*
 * Spanish words for the log report texts, under the same keys as the ca and en tables.
 * ResourceBundle.getBundle loads this class for a locale whose language is es, and
 * ListResourceBundle takes the rows from getContents.
 */
package uaw.util;

public class InformesResource_es extends InformesResource {

    /**
     * Keys match level names such as SEVERE, and FINE to FINEST all give DETALLE. Values keep a
     * trailing space, and some contain accented letters such as "página ".
     */
    static final Object[][] contents = {
    	{ "UAW", "gestor_de_herramientas_uaw "	},
    	{ "EINA", "herramienta "	},
    	{ "INICI", "inicio "	},
    	{ "FI", "fin "	},
    	{ "DIRECTORI", "directorio "	},
    	{ "COPIAT", "copiado/a "	},
    	{ "SOBREESCRIT", "sobreescrito/a "	},
    	{ "ERROR", "error "	},
    	{ "FITXER", "fichero "	},
    	{ "PLANA", "página "	},
    	{ "JAEXISTENT", "ya_existente "	},
    	{ "FITXERINFORME", "fichero_informe "	},
    	{ "PROCESSATXHTML", "procesado_ficheros_xhtml "	},
    	{ "MISSATGE", "mensaje "	},
		{ "CLASSE", "clase "	},
		{ "METODE", "metodo "	},
		{ "LINIA", "linea "	},
		{ "CONFIG", "CONFIGURACION "	},
		{ "FINE", "DETALLE "	},
		{ "FINER", "DETALLE "	},
		{ "FINEST", "DETALLE "	},
		{ "INFO", "INFORMACION "	},
		{ "SEVERE", "ERROR CRITICO "	},
		{ "WARNING", "AVISO "	},
    };

    /**
     * override -- emet els recursos definits a la subclasse particular de
     * {@code ListResourceBundle}
     * @return el contingut del recurs
     */
    public Object[][] getContents() {
		// Returning this class's own static table is needed because the base field of the same
		// name is hidden, not overridden, and is empty.
		return contents;
    }	
}
