package uaw.util;

import java.util.logging.Level;

/**
 * extensio de la classe {@code java.util.logging.Level}
 */

public class UawLevel extends Level {
	
	/** instancia un nivell de registre d'informacio {@code UAW}. Per un nivell donat
	 * nomes es registrari si existeix al gestor de registre un gestor amb
	 * nivell igual o inferior. Per al registre d'informacio cal que el nivell sigui el mes 
	 * baix de tots, {@code UAW=-1}. Amb aixo s'assegura que aquest nivell mai sera filtrat
	 * en l'emissio de missatges de registre que, pel contrari, poden ser
	 * filtrats amb nivell igual d'alt --{@code Level.SEVERE=1000}-- i el missatge
	 * no s'emetra per la sortida donada en el gestor que difereixi.
	 */
    public UawLevel() {
        // Value -1 lies below FINEST (300); loggers and handlers drop records under their own
        // level, so UAW passes only where that is ALL or at most -1.
        super("UAW", -1);
    }
		
} // UawLevel
