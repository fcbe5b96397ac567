package uaw.util;

import java.util.ListResourceBundle;

/**
 * classe base per als traductors --no es requereix tenir darrere cap traduccio particular si
 * no es necessari localitzar
 */
public class InformesResource extends ListResourceBundle {

    /**
     * Empty base table: a key missing from the chosen locale subclass falls through here, and
     * getString then throws MissingResourceException.
     */
    static final Object[][] contents = {
    	// LOCALIZE THIS
	};

    /**
     * override -- emet els recursos definits a la subclasse particular de
     * {@code ListResourceBundle}
     * @return el contingut del recurs
     */
    public Object[][] getContents() {
		return contents;
    }	
}
