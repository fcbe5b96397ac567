package uaw.util;

import java.util.Comparator;

import uaw.UawConfiguracio;

/**
 * Comparador de les claus de les estructures de divisions, els seus
 * identificadors en forma de cadena.
 */
public class EstructuraDivisionsComparador implements Comparator {

	/**
	 * Comparar l'identificador d'una EstructuraDivisions envers a un altre,
	 * segons l'ordre natural de les cadenes.
	 * @param o1 Primer identificador a comparar
	 * @param o2 Segon identificador a comparar
	 * @return un valor negatiu si o1 és més petit que o2, 0 si són iguals o
	 * un valor positiu si o1 és més gran que o2
	 * @throws ClassCastException si algun dels dos objectes no és un String
	 */
	public int compare(Object o1,Object o2){
		if ( (o1 instanceof String) && (o2 instanceof String)){
			return ((String)o1).compareTo((String)o2);
		}
		throw new ClassCastException(
			UawConfiguracio.missatges.getString("NO_ESTRUCTURA_DIVISIONS")
		);
	}
	
}
