/*
 * Catalan message texts for the uaw tools, under the same keys as the en and es tables, so
 * switching locale needs no change in the keys asked for. ResourceBundle.getBundle with base name
 * uaw.util.MissatgesResource loads this class for a locale whose language is ca.
 * ListResourceBundle pulls the rows from getContents the first time a key is looked up, and keeps
 * them for later lookups. Most values end in a space, so a value placed right before other text
 * stays apart from it.
 */
package uaw.util;

/**
 * The class is found because its name is the base name plus the _ca suffix. getBundle makes the
 * MissatgesResource bundle its parent, and a key not found here is then sought there. That table
 * is empty, so getString throws MissingResourceException for such a key.
 */
public class MissatgesResource_ca extends MissatgesResource {

    /**
     * Each row holds a key and its String value. getString casts the object it finds to String, so
     * every value here must stay a String or that call fails with ClassCastException. Keys are
     * matched exactly, case and punctuation included, as with SYSTEM.OUT and its dot. Values
     * ending in a colon, such as FITXERS_LOG, have no trailing space. The XMLFORMAT rows are
     * single tokens joined by underscores with no trailing space, unlike the sentence-like values
     * above them.
     */
    static final Object[][] contents = {
    	{ "ESTRUCTURA_DIVISIONS", "divisions de compaginació d'una plana "	},
		{ "FITXER", "fitxer "	},
		{ "MARC", "marc component d'una plana web "	},
		{ "PLANA", "plana web "	},
		{ "INFORME", "informe "	},
		{ "VINCLE", "vincle "	},
		{ "BASEWEB", "adreces base del web "	},
		{ "SYSTEM.OUT", "sortida per defecte "	},
		{ "PROPIETAT", "propietat "	},
		{ "NO_VALID", "no és vàlid "	},
		{ "ABS", "és una adreça absoluta "	},
		{ "NO_ABS", "no és una adreça absoluta "	},
		{ "LOCAL", "és una adreça local "	},
		{ "NO_LOCAL", "no és una adreça local "	},
		{ "NO_WEB", "no pertany al web "	},
		{ "FITXERS_LOG", "Mireu-vos els informes d'activitat i d'avisos a:"	},
		{ "ESCRIPTURA", "escriptura "	},
		{ "LECTURA", "lectura "	},
		{ "SORTIDA_ERRORS", "sortida d'errors "	},
		{ "DIRECTORI", "és un directori "	},
		{ "NO_DIRECTORI", "no és un directori "	},
		{ "DIRECTORI_NO_TROBAT", "no s'ha trobat el directori especificat "	},
		{ "MASSA_MARCS", "hi ha més marcs que els definits a l'element frameset"	},
		{ "INCORRECT_TIPUS", "el tipus no és correcte "	},
		{ "WEB_LOCAL", "directori base local del web "	},
		{ "WEB_RESULTAT", "directori base resultat del web "	},
		{ "WEB_XARXA", "adreça base del web a la Xarxa"	},
		{ "CSS_BASE", "directori base per als fitxers CSS del web "	},
		{ "NOM_WEB", "el nom del web "	},
		{ "FITXER_BASE", "fitxer inicial del web "	},
		{ "HTTP", "no té http o https com a protocol "	},
		{ "RES_IN_LOCAL", "directori resultat dins del directori local"	},
		{ "TAG_ERRONI", "nom d'etiqueta errònia "	},
		{ "NO_DADES", "aquest element no conté dades"	},
		{ "NOM_SELECTOR_INVALID_ERR", "el nom del selector no és vàlid. Només pot contenir lletres, números o el caràcter ‘_' "	},
		{ "PROPIETATCSS_CAIXA_TANCAMENT_ERR", "les caixes de tancament no poden tenir valor a cap propietat CSS "	},
		{ "INCORRECT_TIPUS", "valor de tipus incorrecte "	},
		{ "NO_VINCLE", "l'objecte donat no és un vincle"	},
		{ "NO_PLANA", "l'objecte donat no és una plana"	},
		{ "NO_STRING", "l'objecte donat no és una cadena de caràcters"	},
		{ "NO_ESTRUCTURA_DIVISIONS", "l'objecte donat no és una EstructuraDivisions"	},
		{ "COMPONENTS_BUITS", "la llista de components és buida "	},
		{ "NO_FRAMESET", "el document donat no és una plana de definició de marcs "	},
		{ "RESULTAT_BUIT", "no s'ha pogut generar el fitxer resultat "	},
		{ "COMPONENT_NOINTERN", "un dels components no pertany al web original "	},
		{ "NOVA_PLANA", "Nova plana creada a partir de:"	},
		{ "INCORRECT_POSICIO_SEL", "Posició seleccionada incorrecta"	},
		{ "IO_ERR", "no s'ha pogut llegir o escriure el recurs "	},
		{ "PARSEJAT_ERR", "error en el parsejat "	},
		{ "ED_NO_CONSISTENT", "EstructuraDivisions no consistent "	},
		{ "RELATIVITZAR_VINCLE", "no s'ha pogut relativitzar el vincle "	},
		{ "TRADUIR_VINCLE", "no s'ha pogut traduir el vincle "	},
		{ "TOP_NO_PERMES", "No es pot crear una subdivisió _top en una estructura que ja té divisions "	},
		{ "NOM_NO_EXISTEIX", "No existia cap caixa de nom "	},
		{ "FILES_INICIALS_ESTRUCTURA_BUIDA", "Les files inicials s'han d'inserir en una estructura buida "	},
		{ "COLUMNES_INICIALS_ESTRUCTURA_BUIDA", "Les columnes inicials s'han d'inserir en una estructura buida "	},
		{ "SUBDIVISIONS_INEXISTENTS", "Per crear una subdivisió de columnes, cal tenir divisions ja fetes "	},
		{ "FUSIONAR_ESTRUCTURA_BUIDA", "No es pot fusionar una estructura buida "	},
		{ "SENSE_CAIXA_CONTINGUT", "Aquesta estructura no té cap caixa de contingut per subdividir "	},
		{ "ESBORRAT_NO_PERMES", "Les regles de les caixes no es poden esborrar "	},
		{ "INFORME", "Recurs per als missatges localitzats dels informes "	},
		{ "ASSIGNACIO_WEB_ERR", "error en l'establiment de les característiques del web "	},
		{ "NO_COMPONENT", "no és un objecte de tipus Component "	},
		{ "WEB_DIR", "el directori on es guardaran els webs "	},
		{ "WEB_NO_TROBAT", "no s'han trobat webs "	},
		{ "CAP_WEB_DEFINIT", "no hi ha cap web definit "	},
		{ "SENSE_MARCS", "aquest document no té cap marc "	},
		{ "URI_ORIG", "uri de la plana original"	},
		{ "COPIAR_FITXER", "no s'ha pogut copiar el fitxer "	},
		{ "NO_PERTANY_PENDENTS", "la plana donada no pertany a la llista de planes pendents de processar "	},
		{ "NO_PERTANY_PLANES", "la plana donada no pertany a la llista de planes processades "	},
		{ "PERTANY_PLANES", "la plana donada ja pertanyia a la llista de planes processades "	},
		{ "PERTANY_PENDENTS", "la plana donada ja pertanyia a la llista de planes pendents de processar "	},
		{ "URI_AUT", "s'han produit errors en l'assignació automàtica de la URI a la plana "	},
		{ "UAWURI", "uri resultat de la plana "	},
		{ "UAW_SINTAXI_ERR", "error de sintaxi en la uri "	},
		{ "WEB", "definició del web "	},
		{ "XMLFORMAT_DIRECTORI", "directori" },
		{ "XMLFORMAT_FITXER", "fitxer" },
		{ "XMLFORMAT_PLANA", "plana" },
		{ "XMLFORMAT_WEB", "web" },
		{ "XMLFORMAT_COPIAT", "copiat" },
		{ "XMLFORMAT_SOBREESCRIT", "sobreescrit" },
		{ "XMLFORMAT_AMB_ERROR", "amb_error" },
		{ "XMLFORMAT_CREADA", "creada" },
		{ "XMLFORMAT_JA_EXISTENT", "ja_existent" },
		{ "XMLFORMAT_INFO_PROCES", "info_proces" }
    };

    /**
     * override -- emet els recursos definits a la subclasse particular de
     * {@code ListResourceBundle}
     * @return el contingut del recurs
     */
    public Object[][] getContents() {
		// The static contents field hides the base class field of the same name instead of
		// overriding it, so this method has to be redeclared here. Without it, the inherited
		// getContents would hand back the base's empty table, and every Catalan lookup would fall
		// through to MissingResourceException.
		return contents;
    }	
}
