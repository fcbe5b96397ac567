package uaw.util;

import java.util.ListResourceBundle;

/**
 * classe base per als traductors --no es requereix tenir darrere cap traduccio particular si
 * no es necessari localitzar
 */
public class MissatgesResource extends ListResourceBundle {

    /**
     * Parent of every locale table and empty, so a key absent from the chosen locale makes
     * getString throw MissingResourceException.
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
