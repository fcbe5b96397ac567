/*
 * English message texts for the uaw tools, keyed by the same names used in the Catalan and Spanish
 * tables. getBundle selects this class for a locale whose language is en, and ListResourceBundle
 * reads the rows once through getContents, on first lookup, and caches them. Most values end in a
 * space, so text placed directly after a value stays separated. NOVA_PLANA ends in ": ", which
 * gives "New page created from : x.html" when "x.html" follows.
 */
package uaw.util;

/**
 * getBundle finds this bundle by the _en suffix on the base name, and gives it the
 * MissatgesResource bundle as parent. A key absent here goes to that parent, whose table is empty,
 * so getString throws MissingResourceException.
 */
public class MissatgesResource_en extends MissatgesResource {

    /**
     * Rows pair a key with a String value, and getString casts what it finds, so values must
     * remain Strings. Keys are matched exactly, case included. The XMLFORMAT values, like
     * "existing_previously", use underscores and no trailing space.
     */
    static final Object[][] contents = {
    	{ "ESTRUCTURA_DIVISIONS", "layout divisions in a Web page "	},
		{ "FITXER", "file "	},
		{ "MARC", "frame in a Web page "	},
		{ "PLANA", "Web page "	},
		{ "INFORME", "report "	},
		{ "VINCLE", "link "	},
		{ "BASEWEB", "Web basic addresses "	},
		{ "SYSTEM.OUT", "default output "	},
		{ "PROPIETAT", "property "	},
		{ "NO_VALID", "not valid "	},
		{ "ABS", "is an absolute @ "	},
		{ "NO_ABS", "not an absolute @ "	},
		{ "LOCAL", "is a local @ "	},
		{ "NO_LOCAL","not a local @ "	},
		{ "NO_WEB","doesn't belong to the Web "	},
		{ "FITXERS_LOG","Look at activity report and exceptions record at:"	},
		{ "ESCRIPTURA", "writing "	},
		{ "LECTURA", "reading "	},
		{ "SORTIDA_ERRORS", "errors output "	},
		{ "DIRECTORI", "is a directory "	},
		{ "NO_DIRECTORI", "it is not a directory "	},
		{ "DIRECTORI_NO_TROBAT", "directory not found "	},
		{ "MASSA_MARCS", "more frames than defined in frameset"	},
		{ "WEB_LOCAL", "Web base local directory "	},
		{ "WEB_RESULTAT", "Web base output directory "	},
		{ "WEB_XARXA", "Web base net directory "	},
		{ "CSS_BASE", "Web base CSS directory "	},
		{ "NOM_WEB", "Web name "	},
		{ "FITXER_BASE", "Web initial file "	},
		{ "HTTP", "protocol is not http/https "	},
		{ "RES_IN_LOCAL", "output directory is in local directory"	},
		{ "TAG_ERRONI", "error tag name "	},
		{ "NO_DADES", "empty element"	},
		{ "NOM_SELECTOR_INVALID_ERR", "not valid selector name. Valid names could only contain letters, numeros or underline char "	},
		{ "PROPIETATCSS_CAIXA_TANCAMENT_ERR", "closing divisions could not have CSS properties"	},
		{ "INCORRECT_TIPUS", "not valid type "	},
		{ "NO_VINCLE", "the object is not a Link"	},
		{ "NO_PLANA", "the object is not a Page"	},
		{ "NO_STRING", "the object is not a String"	},
		{ "NO_ESTRUCTURA_DIVISIONS", "the object is not a EstructuraDivisions"	},
		{ "COMPONENTS_BUITS", "empty components "	},
		{ "NO_FRAMESET", "the document is not a frameset document "	},
		{ "RESULTAT_BUIT", "empty result "	},
		{ "COMPONENT_NOINTERN", "component not belonging to the Web "	},
		{ "NOVA_PLANA", "New page created from : "	},
		{ "INCORRECT_POSICIO_SEL", "incorrect position selected"	},
		{ "IO_ERR", "error while writing/reading "	},
		{ "PARSEJAT_ERR", "error while parsing "	},
		{ "ED_NO_CONSISTENT", "not consistent EstructuraDivisions "	},
		{ "RELATIVITZAR_VINCLE", "link not relativized "	},
		{ "TRADUIR_VINCLE", "link not translated "	},
		{ "TOP_NO_PERMES", "this structure has already divisions. Thus, a new _top division is not allowed "	},
		{ "NOM_NO_EXISTEIX", "not found any box with name: "	},
		{ "FILES_INICIALS_ESTRUCTURA_BUIDA", "RowsInicials may only be called on an empty EstructuraDivisions "	},
		{ "COLUMNES_INICIALS_ESTRUCTURA_BUIDA", "ColsInicials may only be called on an empty EstructuraDivisions "	},
		{ "SUBDIVISIONS_INEXISTENTS", "ColsTots may only be called on a not empty EstructuraDivisions "	},
		{ "FUSIONAR_ESTRUCTURA_BUIDA", "unable to merge a empty EstructuraDivisions "	},
		{ "SENSE_CAIXA_CONTINGUT", "any CONTENT box found "	},
		{ "ESBORRAT_NO_PERMES", "it's not allowed to delete style rules created by program "	},
		{ "INFORME", "Report "	},
		{ "ASSIGNACIO_WEB_ERR", "error in stablishing Web properties "	},
		{ "NO_COMPONENT", "not a Component object "	},
		{ "SENSE_MARCS", "without frames "	},
		{ "URI_ORIG", "original URI address"	},
		{ "COPIAR_FITXER", "file not copied "	},
		{ "NO_PERTANY_PENDENTS", "page doesn't belongs to the list of pages waiting for processing "	},
		{ "NO_PERTANY_PLANES", "page doesn't belongs to the list of pages already processed "	},
		{ "PERTANY_PLANES", "page already belongs to the list of pages already processed "	},
		{ "PERTANY_PENDENTS", "page already belongs to the list of pages waiting for processing "	},
		{ "URI_AUT", "error in setting an URI by program "	},
		{ "UAWURI", "result URI of the page "	},
		{ "UAW_SINTAXI_ERR", "syntax error in the URI "	},
		{ "WEB", "web definition "	},
		{ "XMLFORMAT_DIRECTORI", "directory" },
		{ "XMLFORMAT_FITXER", "file" },
		{ "XMLFORMAT_PLANA", "page" },
		{ "XMLFORMAT_WEB", "web" },
		{ "XMLFORMAT_COPIAT", "copied" },
		{ "XMLFORMAT_SOBREESCRIT", "overwritten" },
		{ "XMLFORMAT_AMB_ERROR", "with_error" },
		{ "XMLFORMAT_CREADA", "created" },
		{ "XMLFORMAT_JA_EXISTENT", "existing_previously" },
		{ "XMLFORMAT_INFO_PROCES", "process_info" }
	};	

    
    /**
     * override -- emet els recursos definits a la subclasse particular de
     * {@code ListResourceBundle}
     * @return el contingut del recurs
     */
    public Object[][] getContents() {
		// Needed because a static field cannot be overridden. The base getContents sees only the
		// empty base table, so each locale class returns its own.
		return contents;
    }	
}
