/*
 * Spanish message texts for the uaw tools, under the same keys as the ca and en tables, so code
 * asking for a key works unchanged in any of the three locales. ResourceBundle.getBundle with base
 * name uaw.util.MissatgesResource loads this class for a locale whose language is es.
 * ListResourceBundle then takes the rows from getContents on the first lookup, and answers later
 * lookups from its cached copy. Most values end in a space, so a value joined directly to
 * following text keeps them apart.
 */
package uaw.util;

/**
 * getBundle locates this class by appending _es to the base name, and sets the MissatgesResource
 * bundle as its parent. Any key missing here is looked up in that parent, whose table has no rows,
 * so getString throws MissingResourceException for it.
 */
public class MissatgesResource_es extends MissatgesResource {

    /**
     * Each row is a key followed by a String value, and getString casts the found object to
     * String, so the values must stay Strings. Keys are compared exactly, including case and the
     * dot in SYSTEM.OUT. Some values carry accented letters or quotes around a type name, as in
     * NO_COMPONENT. Values ending in a colon, such as NOVA_PLANA, have no trailing space. The
     * XMLFORMAT rows are single underscore-joined tokens, such as "con_error", with no trailing
     * space.
     */
    static final Object[][] contents = {
    	{ "ESTRUCTURA_DIVISIONS", "divisiones de compaginación de una página web "	},
		{ "FITXER", "fichero "	},
		{ "MARC", "marco componente en una página web "	},
		{ "PLANA", "página web "	},
		{ "INFORME", "informe "	},
		{ "VINCLE", "vínculo "	},
		{ "BASEWEB", "direcciones base del web "	},
		{ "SYSTEM.OUT", "canal de salida por defecto "	},
		{ "PROPIETAT", "propiedad "	},
		{ "NO_VALID", "no es valido "	},
		{ "ABS", "es una dirección absoluta "	},
		{ "NO_ABS", "no es una dirección absoluta "	},
		{ "LOCAL", "es una dirección local "	},
		{ "NO_LOCAL", "no es una dirección local "	},
		{ "NO_WEB", "no pertenece al web "	},
		{ "FITXERS_LOG", "Podeis encontrar los informes de actividad y avisos en:"	},
		{ "ESCRIPTURA", "escritura "	},
		{ "LECTURA", "lectura "	},
		{ "SORTIDA_ERRORS", "canal de salida para los errores "	},
		{ "DIRECTORI", "es un directorio "	},
		{ "NO_DIRECTORI", "no es un directorio "	},
		{ "DIRECTORI_NO_TROBAT", "no se ha encontrado el directorio especificado "	},
		{ "MASSA_MARCS", "existen más marcos que los definidos en el elemento frameset"	},
		{ "WEB_LOCAL", "directorio base local del web "	},
		{ "WEB_RESULTAT", "directorio base resultado del web "	},
		{ "WEB_XARXA", "directori base del web en la Red"	},
		{ "CSS_BASE", "directori base de las hojas de estilo del web "	},
		{ "NOM_WEB", "nombre del web "	},
		{ "FITXER_BASE", "fichero inicial del web "	},
		{ "HTTP", "el protocolo no es http ni https "	},
		{ "RES_IN_LOCAL", "el directorio resultat es un subdirectorio del directorio local"	},
		{ "TAG_ERRONI", "nombre de etiqueta erróneo "	},
		{ "NO_DADES", "este elemento no contiene datos"	},
		{ "NOM_SELECTOR_INVALID_ERR", "el nombre del selector no es válido. Sólo puede contener letras, números o el carácter ‘_' "	},
		{ "PROPIETATCSS_CAIXA_TANCAMENT_ERR", "las cajas de cierre no pueden tener propiedades CSS "	},
		{ "INCORRECT_TIPUS", "tipo incorrecto"	},
		{ "NO_VINCLE", "el objeto dado no es un Vínculo"	},
		{ "NO_PLANA", "el objeto dado no es una Página"	},
		{ "NO_STRING", "el objeto dado no es una Cadena de carácteres"	},
		{ "NO_ESTRUCTURA_DIVISIONS", "el objeto dado no es una 'EstructuraDivisions'"	},
		{ "COMPONENTS_BUITS", "la lista de componentes está vacía "	},
		{ "NO_FRAMESET", "el documento dado no es una página de definición de marcos "	},
		{ "RESULTAT_BUIT", "no se ha podido generar el fichero resultado "	},
		{ "COMPONENT_NOINTERN", "uno de los componentes no pertenece al web "	},
		{ "NOVA_PLANA", "Nueva página creada a partir de :"	},
		{ "INCORRECT_POSICIO_SEL", "Posición seleccionada incorrecta "	},
		{ "IO_ERR", "no se ha podido escribir o leer el recurso "	},
		{ "PARSEJAT_ERR", "error en el parseado "	},
		{ "ED_NO_CONSISTENT", "'EstructuraDivisions' no consistente "	},
		{ "RELATIVITZAR_VINCLE", "no se ha podido relativizar el vínculo "	},
		{ "TRADUIR_VINCLE", "no se ha podido traducir el vínculo "	},
		{ "TOP_NO_PERMES", "No se puede crear una subdivisión _top en una estructura que ya contiene divisiones "	},
		{ "NOM_NO_EXISTEIX", "No existia ninguna caja de nombre "	},
		{ "FILES_INICIALS_ESTRUCTURA_BUIDA", "Las filas iniciales se han de insertar en una estructura vacía "	},
		{ "COLUMNES_INICIALS_ESTRUCTURA_BUIDA", "Las columnas iniciales se han de insertar en una estructura vacía "	},
		{ "SUBDIVISIONS_INEXISTENTS", "Para crear una subdivisión de columnas, debe haber previamente otras divisiones "	},
		{ "FUSIONAR_ESTRUCTURA_BUIDA", "No se puede fusionar una estructura vacía "	},
		{ "SENSE_CAIXA_CONTINGUT", "Esta estructura no tiene ninguna caja de contenido a subdividir "	},
		{ "ESBORRAT_NO_PERMES", "No se permite el borrado de estilos creados por programa "	},
		{ "INFORME", "Recurso para los mensajes localizados de los informes "	},
		{ "ASSIGNACIO_WEB_ERR", "error en la asignación de las características del web "	},
		{ "NO_COMPONENT", "no es un objeto de tipo 'Component' "	},
		{ "SENSE_MARCS", "este documento no contiene ningún marco "	},
		{ "URI_ORIG", "uri de la página original"	},
		{ "COPIAR_FITXER", "no se ha podido copiar el fichero "	},
		{ "NO_PERTANY_PENDENTS", "la página dada no pertenece a la lista de páginas pendientes de procesar "	},
		{ "NO_PERTANY_PLANES", "la página dada no pertenece a la lista de páginas procesadas "	},
		{ "PERTANY_PLANES", "la página dada ya pertenece a la lista de páginas procesadas "	},
		{ "PERTANY_PENDENTS", "la página dada ya pertenece a la lista de páginas pendientes de procesar "	},
		{ "URI_AUT", "se han producido errores en la asignación automática de una URI "	},
		{ "UAWURI", "uri resultado de la página "	},
		{ "UAW_SINTAXI_ERR", "error de sintaxis en la uri "	},
		{ "WEB", "definición del web "	},
		{ "XMLFORMAT_DIRECTORI", "directorio" },
		{ "XMLFORMAT_FITXER", "fichero" },
		{ "XMLFORMAT_PLANA", "página" },
		{ "XMLFORMAT_WEB", "web" },
		{ "XMLFORMAT_COPIAT", "copiado" },
		{ "XMLFORMAT_SOBREESCRIT", "sobreescrito" },
		{ "XMLFORMAT_AMB_ERROR", "con_error" },
		{ "XMLFORMAT_CREADA", "creada" },
		{ "XMLFORMAT_JA_EXISTENT", "ya_existente" },
		{ "XMLFORMAT_INFO_PROCES", "info_proceso" }
	};	

    /**
     * override -- emet els recursos definits a la subclasse particular de
     * {@code ListResourceBundle}
     * @return el contingut del recurs
     */
    public Object[][] getContents() {
		// The static field above hides the base class field instead of overriding it, so this
		// override must return it. Otherwise the inherited method would give back the empty base
		// table, and every Spanish lookup would end in MissingResourceException.
		return contents;
    }	
}
