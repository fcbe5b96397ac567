package uaw.sensemarcs;

import java.util.Comparator;

import uaw.UawConfiguracio;

/**
* Classe per comparar els Components segons els seus índex
*/
public class ComponentComparador implements Comparator{


  /**
  * Funció que compara dos components segons el seu index
  *
  * @param o1 El primer component a comparar
  * @param o2 El segon component a comparar
  * @return el resultat de la comparació
  * @throws ClassCastException En cas que algún dels objectes sigui invàlid
  */
  public int compare(Object o1, Object o2)throws ClassCastException{
    int i1,i2;

    // Both arguments must be Component, even when compared with themselves.
    if (!(o1 instanceof Component) || !(o2 instanceof Component)) throw new ClassCastException(UawConfiguracio.missatges.getString("NO_COMPONENT"));
    i1 = ((Component) o1).getIndex();
    i2 = ((Component) o2).getIndex();
    // Ascending by index, and equal indexes compare as 0. Components left at -1 sort first.
    if (i1 < i2) return -1;
    else if (i1 > i2) return 1;
    else return 0;
  }
}
