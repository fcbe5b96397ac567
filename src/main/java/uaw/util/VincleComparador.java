package uaw.util;

import java.util.Comparator;

import uaw.UawConfiguracio;
import uaw.Vincle;

/**
 * Comparador de Vincles. La comparació es fa tenint en compte
 * l'identificador del Vincle.
 */
public class VincleComparador implements Comparator {

	/**
	 * Comparar un Vincle envers a un altre.
	 * <p>El primer és més petit que el segon si el valor de la 
	 * comparació dels ID's es negatiu.</p>
	 * <p>El primer més gran si el valor de la comparació dels ID's es positiu.</p>
	 * <p>Es considerarán iguals si el valor de la comparació dels ID's es 0.</p>
	 * @param o1 Primer Vincle a comparar
	 * @param o2 Segon Vincle a comparar
	 * @return un valor negatiu si o1 és més petit que o2, 0 si són iguals o
	 * un valor positiu si o1 és més gran que o2
	 * @throws ClassCastException si algun dels dos objectes no és un Vincle
	 */
	public int compare(Object o1,Object o2){
		// Both arguments must be Vincles. Otherwise ClassCastException is thrown, as the
		// Comparator contract allows.
		if ( (o1 instanceof Vincle) && (o2 instanceof Vincle)){
			String s1 = ((Vincle)o1).getId();
			String s2 = ((Vincle)o2).getId();
			// Natural String order on ids. Vincles sharing an id compare as 0, so a sorted set
			// treats them as duplicates. A null id on o1 throws NullPointerException.
			return s1.compareTo(s2);
		}
		throw new ClassCastException(
			UawConfiguracio.missatges.getString("NO_VINCLE")
		);
	}
	
}
