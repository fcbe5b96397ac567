package uaw.sensemarcs;

import java.io.PrintStream;
import java.net.URI;

import uaw.Plana;
import uaw.UawException;

/**
* Component per la classe que conforma el parsejat de plana
*/
public class Component {


  /**
  * L'index del component
  */
  protected int index = -1;


  /**
  * La plana del component
  */
  protected Plana plana = null;


  /**
  * La posició dins la pàgina del component
  */
  protected String posicio = null;

  /**
  * Constructor buit
  *
  */
  public Component(){
    // index stays -1 and posicio stays null. clone fills them in afterwards.
    plana = new Plana();
  }


  /**
  * Constructor del component
  *
  * @param plana La plana a assignar de la pàgina
  * @param posicio La posició dins la pàgina de la plana
  * @param index L'index del component
  * @throws NullPointerException En cas que algun paràmetre sigui nul
  * @throws IllegalArgumentException En cas que algún paràmetre no sigui vàlid
  */
  public Component(Plana plana, String posicio, int index)throws NullPointerException,IllegalArgumentException{
    // Both plana and posicio are required, and index must be zero or more. Invalid values are
    // rejected before any field is set.
    if ((plana == null) || (posicio == null)) throw new NullPointerException();
    if (index < 0) throw new IllegalArgumentException(Integer.toString(index));
    this.plana = plana;
    this.posicio = posicio;
    this.index = index;
  }


  /**
  * Constructor del component
  *
  * @param uri La URI on es troba el document
  * @throws NullPointerException En cas que algun paràmetre sigui nul
  * @throws IllegalArgumentException En cas que algún paràmetre no sigui vàlid
  * @throws UawException En cas d'error en el tractament del fitxer
  */
  public Component(URI uri)throws NullPointerException,IllegalArgumentException,UawException{
    // Only plana is set. index stays -1 and posicio null.
    this.plana = new Plana(uri);
  }


  /**
  * Funció que retorna l'objecte clonat
  */
  public Object clone(){
    // plana is shared with the original, not copied. posicio may still be null, as the URI
    // constructor leaves it.
    Component res = new Component();
    res.index = index;
    res.plana = plana;
    res.posicio = posicio;
    return res;
  }


  // ///////////////// Getters ///////////////////////////


  /**
  * Getter de la classe
  *
  * @return l'índex del component
  */
  public int getIndex(){
    return index;
  }


  /**
  * Getter de la classe
  *
  * @return la plana del component
  */
  public Plana getPlana(){
    return plana;
  }


  /**
  * Getter de la classe
  *
  * @return la posició del component
  */
  public String getPosicio(){
    return posicio;
  }



  /**
  * Mostra el Component
  *
  * @param sortida La sortida per on es mostrarà el component
  */
  public void mostrar(PrintStream sortida) {
    plana.mostrar(sortida);
    sortida.println("A la posicio: " + posicio);
    sortida.println("Amb l'índex: " + index);
  }


  // ///////////////// Setters ///////////////////////////


  /**
  * Setter de la classe
  *
  * @param i l'índex del component
  */
  public void setIndex(int i){
    index = i;
  }


  /**
  * Setter de la classe
  *
  * @param p  la plana del component
  */
  public void setPlana(Plana p){
    plana = p;
  }


  /**
  * Setter de la classe
  *
  * @param posicio la posició del component
  */
  public void setPosicio(String posicio){
    // A null posicio throws NullPointerException here.
    this.posicio = new String (posicio);
  }


}
