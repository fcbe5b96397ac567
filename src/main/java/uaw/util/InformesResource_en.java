/*
 * English words for the log report texts, under the same keys as the ca and es tables. getBundle
 * chooses this class for a locale whose language is en, and the pairs reach ListResourceBundle
 * through getContents.
 */
package uaw.util;

public class InformesResource_en extends InformesResource {

    /**
     * Each value carries a trailing space, so "file " placed right before "a.html" gives "file
     * a.html". The three detail levels map to one word, DETAIL.
     */
    static final Object[][] contents = {
    	{ "UAW", "uaw_set_of_tools "	},
    	{ "EINA", "tool "	},
    	{ "INICI", "started at "	},
    	{ "FI", "ended at "	},
    	{ "DIRECTORI", "directory "	},
    	{ "COPIAT", "copied "	},
    	{ "SOBREESCRIT", "overwritten "	},
    	{ "ERROR", "error "	},
    	{ "FITXER", "file "	},
    	{ "PLANA", "page "	},
    	{ "JAEXISTENT", "existed "	},
    	{ "FITXERINFORME", "logfile "	},
    	{ "PROCESSATXHTML", "XHTML_files_processing "	},
    	{ "MISSATGE", "message "	},
		{ "CLASSE", "class "	},
		{ "METODE", "method "	},
		{ "LINIA", "line "	},
		{ "CONFIG", "CONFIGURATION "	},
		{ "FINE", "DETAIL "	},
		{ "FINER", "DETAIL "	},
		{ "FINEST", "DETAIL "	},
		{ "INFO", "INFORMATION "	},
		{ "SEVERE", "CRITICAL ERROR "	},
		{ "WARNING", "WARNING "	},
	};	

    /**
     * override -- emet els recursos definits a la subclasse particular de
     * {@code ListResourceBundle}
     * @return el contingut del recurs
     */
    public Object[][] getContents() {
		// The inherited getContents would return the empty base table, so the English class must
		// return its own field.
		return contents;
    }	
}
