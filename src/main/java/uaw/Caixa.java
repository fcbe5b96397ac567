package uaw;

import com.steadystate.css.dom.CSSStyleRuleImpl;

import java.io.PrintStream;

import org.w3c.dom.DOMException;
import org.w3c.dom.css.CSSStyleRule;

/**
 * Implementació de CSSStyleRule col·lecció de propietats CSS de la caixa
 */
public class Caixa extends CSSStyleRuleImpl implements CSSStyleRule
{
  /**
   * Only setNom() with no arguments advances this counter, and it is never reset.
   */
  protected static int comptadorCaixes = 0;

  /**
   * Type codes stored in tipus. A new box, or one after reset, is CONTINGUT.
   */
  public static final int CONTINGUT = 1;
  public static final String nomCaixes = "Caixa";
  public static final int OBERTURA = 2;
  public static final int TANCAMENT = 3;
  
  /**
   * Crea un objecte Caixa de tipus tancament amb nom <i>nom</i>.
   * 
   * @param nom Nom de la caixa
   * 
   * @return L'objecte Caixa de tipus tancament
   * 
   * @throws IllegalArgumentException El nom no conté el patró de nom de classe
   */
   public static Caixa crearCaixaTancament(String nom) throws UawException {
     
     // Only letters, digits, underscore and hyphen are accepted, with at least one character.
     // "main-2" passes, while "a.b" and "" are rejected. A null name throws NullPointerException
     // from the call to matches.
     if (!nom.matches("[a-zA-Z_0-9-]+")) {
       throw new IllegalArgumentException(
       UawConfiguracio.missatges.getString("NOM_SELECTOR_INVALID_ERR") + nom);
     }
     
     Caixa result = new Caixa();
     // The type is set directly rather than through setTipusTancament, since a new box already has
     // no properties to clear.
     result.tipus = TANCAMENT;
     result.setSelectorText("." + nom);
     return result;
   }
   
  
 /**
  * Creador de l'objecte Caixa de tipus contingut.
  */
  public Caixa() {
    // Parsing a rule text gives the object a selector and a style declaration before any setter
    // runs, and reset then empties that style.
    super(null, null, null);
    super.setCssText(".uaw {z-index:0}");
    reset();
  }

 /**
  * Clonació de l'objecte
  * @return l'objecte clonat
  */
  public Object clone () {
   // The new box starts from the constructor's reset state, so any field not copied below keeps
   // those defaults.
   Caixa res = new Caixa();
   
   res.tipus = tipus;
   
   // A null parent is not copied, so the clone gets "_top" instead of null.
   if (caixaPare != null) {
     res.caixaPare = new String(caixaPare);  
   }

   if (valorParsejat != null) {
     res.valorParsejat = new String(valorParsejat);  
   }

   // The CSS text carries both the selector and the properties, so the clone keeps the same name
   // and style.
   String cssText = super.getCssText();
   if (cssText != null) {
     res.setCssText(cssText);  
   }

   return res;
  }

  /**
   * La caixa és de tipus contingut
   *
   * @return if(tipus == CONTINGUT) then true else false
   */
  public boolean esContingut() {
    if (tipus == CONTINGUT)
      return true;
    else
      return false;  
  }

  /**
   * La caixa és de tipus obertura
   *
   * @return if(tipus == OBERTURA) then true else false
   */
  public boolean esObertura() {
    if (tipus == OBERTURA)
      return true;
    else
      return false;  
  }

  /**
   * La caixa és de tipus tancament
   *
   * @return if(tipus == TANCAMENT) then true else false
   */
  public boolean esTancament() {
    if (tipus == TANCAMENT)
      return true;
   else
      return false;  
  }

  /**
   * Obté el nom de la caixa pare, de tipus obertura.
   *
   * @return el nom de la caixa pare
   */  
  public String getCaixaPare() {
    return caixaPare;
  }

  /**
   * Obté el nom de la caixa, de tipus obertura.
   *
   * @return el nom de la caixa, de tipus obertura
   */    
  public String getNom() {
    String nom = super.getSelectorText();
    nom = nom.substring(2);
    return nom;
  }

  /**
   * Obté el valor parsejat de la caixa.
   *
   * @return el valor parsejat de la caixa.
   */    
  public String getValorParsejat() {
    return valorParsejat;
  }

  /**
   * Mostra la informació sobre caixes no tancament
   *
   * @param sortida La sortida on es mostra
   */  
  public void mostrar(PrintStream sortida) {
      
    // Closing boxes print nothing, since they carry no properties.
    if (tipus != TANCAMENT) {
      sortida.println(super.getCssText());          
      
    }
  }

  protected String caixaPare  = "_top";
  protected int tipus;
  private String valorParsejat;

/**
 * Inicialitza los atributs de la caixa.
 */
  protected void reset(){
    // Leaves the box as an unnamed content box with parent "_top", no parsed value and an empty
    // style.
    tipus = CONTINGUT;
    caixaPare = "_top";
    valorParsejat = null;
    // Until a name is set, every box has the selector ".uaw". The z-index declaration exists only
    // to be parsed and is removed on the next line, so the style starts with no properties.
    super.setCssText(".uaw {z-index:0}");
    super.getStyle().removeProperty("z-index");
  }

  /**
   * Estableix el valor de la propietat border
   *
   * @param valor El valor de la propietat
   *
   * @exception NullPointerException <i>valor</i> és null
   * @exception IllegalArgumentException <i>valor</i> és un valor no vàlid
   * @exception UawException El tipus de la caixa és de Tancament.
   */  
  public void setBorder(String valor) throws NullPointerException,
                                             IllegalArgumentException,
                                             UawException {
    if (valor == null) {
      throw new NullPointerException();
    }
    
    // All property setters follow this order: a null value is checked first, then a closing box is
    // refused with UAW_OPERACIO_NO_PERMESA_ERR, and last a value the CSS library rejects is wrapped
    // with UAW_OPERACIO_NO_COMPLETADA_ERR.
    // Nothing is stored when any of these checks fails.
    if (esTancament()) {
      throw new UawException(UawException.UAW_OPERACIO_NO_PERMESA_ERR,
                             UawConfiguracio.missatges.
                               getString("PROPIETATCSS_CAIXA_TANCAMENT_ERR"));
    }

    try {
       super.getStyle().setProperty("border", valor, null);
    }
    catch (DOMException dom) {
      throw new UawException(dom, UawException.UAW_OPERACIO_NO_COMPLETADA_ERR);
    }
  }

  /**
   * Estableix el valor de la propietat border-width.
   *                                                                                 .
   * @param valor El valor de la propietat
   *
   * @exception NullPointerException <i>valor</i> és null
   * @exception IllegalArgumentException <i>valor</i> és un valor no vàlid
   * @exception UawException El tipus de la caixa és de Tancament.
   */
  public void setBorderWidth(String valor) throws NullPointerException,
                                                  IllegalArgumentException,
                                                  UawException {

    if (valor == null) {
      throw new NullPointerException();
    }

    if (esTancament()) {
      throw new UawException(UawException.UAW_OPERACIO_NO_PERMESA_ERR,
                             UawConfiguracio.missatges.
                               getString("PROPIETATCSS_CAIXA_TANCAMENT_ERR"));
    }

    try {
      super.getStyle().setProperty("border-width", valor, null);
    }
    catch (DOMException dom) {
      throw new UawException(dom, UawException.UAW_OPERACIO_NO_COMPLETADA_ERR);
    }
  }

  /**
   * Estableix el valor de la propietat bottom.
   *                                                                                 .
   * @param valor El valor de la propietat
   *
   * @exception NullPointerException <i>valor</i> és null
   * @exception IllegalArgumentException <i>valor</i> és un valor no vàlid
   * @exception UawException El tipus de la caixa és de Tancament.
   */
  public void setBottom(String valor) throws NullPointerException,
                                             IllegalArgumentException,
                                             UawException {
    if (valor == null) {
      throw new NullPointerException();
    }

    if (esTancament()) {
      throw new UawException(UawException.UAW_OPERACIO_NO_PERMESA_ERR,
                             UawConfiguracio.missatges
                             .getString("PROPIETATCSS_CAIXA_TANCAMENT_ERR"));
    }

    try {
      super.getStyle().setProperty("bottom", valor, null);
    }
    catch (DOMException dom) {
      throw new UawException(dom, UawException.UAW_OPERACIO_NO_COMPLETADA_ERR);
    }
  }

  /**
   * Estableix el nom de la caixa pare, només per caixes de tipus obertura.
   * 
   * @param nom Nom de la caixa
   * 
   * @throws NullPointerException <i>nom</i> és null
   * @throws IllegalArgumentException <i>nom</i> són caràcters no vàlids
   */
  public void setCaixaPare(String nom) throws NullPointerException,
                                              IllegalArgumentException
  {
    if (nom == null)
      throw new NullPointerException();
    
   // Only the name pattern is checked here, whatever the box type.
   if (!nom.matches("[a-zA-Z_0-9-]+"))
    throw new IllegalArgumentException(UawConfiguracio.missatges.
                                       getString("NOM_SELECTOR_INVALID_ERR") +
                                       nom);
   // The new String makes the stored parent a separate object from the caller's argument.
   caixaPare = new String(nom);
  }

  /**
   * Estableix el valor de la propietat height.
   *                                                                                 .
   * @param valor El valor de la propietat
   *
   * @exception NullPointerException <i>valor</i> és null
   * @exception IllegalArgumentException <i>valor</i> és un valor no vàlid
   * @exception UawException El tipus de la caixa és de Tancament.
   */
  public void setHeight(String valor) throws NullPointerException,
                                                   IllegalArgumentException,
                                                   UawException {
    if (valor == null) {
      throw new NullPointerException();
    }
  
    if (esTancament()) {
      throw new UawException(UawException.UAW_OPERACIO_NO_PERMESA_ERR,
                             UawConfiguracio.missatges.
                               getString("PROPIETATCSS_CAIXA_TANCAMENT_ERR"));
    }

    try { 
      super.getStyle().setProperty("height", valor, null);
    }
    catch (DOMException dom) {
      throw new UawException(dom, UawException.UAW_OPERACIO_NO_COMPLETADA_ERR);
    }
 }

  /**
   * Estableix el valor de la propietat left.
   *                                                                                 .                                    
   * @param valor El valor de la propietat
   *
   * @exception NullPointerException <i>valor</i> és null
   * @exception IllegalArgumentException <i>valor</i> és un valor no vàlid
   * @exception UawException El tipus de la caixa és de Tancament.
   */
  public void setLeft(String valor) throws NullPointerException,
                                                IllegalArgumentException,
                                                UawException {
    if (valor == null) {
      throw new NullPointerException();
    }
  
    if (esTancament()) {
      throw new UawException(UawException.UAW_OPERACIO_NO_PERMESA_ERR,
                             UawConfiguracio.missatges.
                               getString("PROPIETATCSS_CAIXA_TANCAMENT_ERR"));
    }

    try { 
      super.getStyle().setProperty("left", valor, null);
    }
    catch (DOMException dom) {
      throw new UawException(dom, UawException.UAW_OPERACIO_NO_COMPLETADA_ERR);
    }
  }

  /**
   * Estableix el valor de la propietat margin.
   *                                                                          .
   * @param valor El valor de la propietat
   *
   * @exception NullPointerException <i>valor</i> és null
   * @exception IllegalArgumentException <i>valor</i> és un valor no vàlid
   * @exception UawException El tipus de la caixa és de Tancament.
   */
  public void setMargin(String valor) throws NullPointerException,
                                                 IllegalArgumentException,
                                                 UawException {
    if (valor == null) {
      throw new NullPointerException();
    }
  
    if (esTancament()) {
      throw new UawException(UawException.UAW_OPERACIO_NO_PERMESA_ERR,
                             UawConfiguracio.missatges
                             .getString("PROPIETATCSS_CAIXA_TANCAMENT_ERR"));
    }

    try { 
      super.getStyle().setProperty("margin", valor, null);
    }
    catch (DOMException dom) {
      throw new UawException(dom, UawException.UAW_OPERACIO_NO_COMPLETADA_ERR);
    }
  }

  /**
   * Estableix el valor de la propietat margin-bottom.
   *                                                                            .
   * @param valor El valor de la propietat
   *
   * @exception NullPointerException <i>valor</i> és null
   * @exception IllegalArgumentException <i>valor</i> és un valor no vàlid
   * @exception UawException El tipus de la caixa és de Tancament.
   */
  public void setMarginBottom(String valor) throws NullPointerException,
                                                   IllegalArgumentException,
                                                   UawException {
    if (valor == null) {
      throw new NullPointerException();
    }

    if (esTancament()) {
      throw new UawException(UawException.UAW_OPERACIO_NO_PERMESA_ERR,
                             UawConfiguracio.missatges.
                               getString("PROPIETATCSS_CAIXA_TANCAMENT_ERR"));
    }

    try { 
      super.getStyle().setProperty("margin-bottom", valor, null);
    }
    catch (DOMException dom) {
      throw new UawException(dom, UawException.UAW_OPERACIO_NO_COMPLETADA_ERR);
    }
 }

  /**
   * Estableix el valor de la propietat margin-left.
   *                                                                              .
   * @param valor El valor de la propietat
   *
   * @exception NullPointerException <i>valor</i> és null
   * @exception IllegalArgumentException <i>valor</i> és un valor no vàlid
   * @exception UawException El tipus de la caixa és de Tancament.
   */
  public void setMarginLeft(String valor) throws NullPointerException,
                                                 IllegalArgumentException,
                                                 UawException {
    if (valor == null) {
      throw new NullPointerException();
    }
  
    if (esTancament()) {
      throw new UawException(UawException.UAW_OPERACIO_NO_PERMESA_ERR,
                             UawConfiguracio.missatges.
                               getString("PROPIETATCSS_CAIXA_TANCAMENT_ERR"));
    }

    try { 
      super.getStyle().setProperty("margin-left", valor, null);
    }
    catch (DOMException dom) {
      throw new UawException(dom, UawException.UAW_OPERACIO_NO_COMPLETADA_ERR);
    }
  }

  /**
   * Estableix el valor de la propietat margin-right.
   *                                                                              .
   * @param valor El valor de la propietat
   *
   * @exception NullPointerException <i>valor</i> és null
   * @exception IllegalArgumentException <i>valor</i> és un valor no vàlid
   * @exception UawException El tipus de la caixa és de Tancament.
   */
  public void setMarginRight(String valor) throws NullPointerException,
                                                  IllegalArgumentException,
                                                  UawException {
    if (valor == null) {
      throw new NullPointerException();
    }

    if (esTancament()) {
      throw new UawException(UawException.UAW_OPERACIO_NO_PERMESA_ERR,
                             UawConfiguracio.missatges.
                               getString("PROPIETATCSS_CAIXA_TANCAMENT_ERR"));
    }

    try { 
      super.getStyle().setProperty("margin-right", valor, null);
    }
   catch (DOMException dom) {
      throw new UawException(dom, UawException.UAW_OPERACIO_NO_COMPLETADA_ERR);
    }
  }

  /**
   * Estableix el valor de la propietat margin-top.
   *                                                                              .
   * @param valor El valor de la propietat
   *
   * @exception NullPointerException <i>valor</i> és null
   * @exception IllegalArgumentException <i>valor</i> és un valor no vàlid
   * @exception UawException El tipus de la caixa és de Tancament.
   */
  public void setMarginTop(String valor) throws NullPointerException,
                                                IllegalArgumentException,
                                                UawException {
    if (valor == null) {
      throw new NullPointerException();
    }

    if (esTancament()) {
      throw new UawException(UawException.UAW_OPERACIO_NO_PERMESA_ERR,
                             UawConfiguracio.missatges.
                               getString("PROPIETATCSS_CAIXA_TANCAMENT_ERR"));
    }

    try { 
      super.getStyle().setProperty("margin-top", valor, null);
    }
    catch (DOMException dom) {
      throw new UawException(dom, UawException.UAW_OPERACIO_NO_COMPLETADA_ERR);
    }
  }

  /**
   * Estableix un nom automàtic a la caixa, a partir d'un comptador global.
   */
  public void setNom() throws DOMException, UawException {
    // The counter is shared by all boxes and is increased before use, so the first automatic name
    // is "Caixa1", then "Caixa2", and so on. The result always fits the name pattern, and after
    // Integer.MAX_VALUE the number wraps to a negative one with a minus sign, which also fits.
    comptadorCaixes ++;
    super.setSelectorText("." + nomCaixes + comptadorCaixes);
  }

  /**
   * Estableix el nom de la caixa, només per caixes de tipus obertura.
   *                                                                          .
   * @param nom El nou nom de la caixa
   *
   * @exception NullPointerException <i>nom</i> és null
   * @exception IllegalArgumentException <i>nom</i> és un nom no vàlid
   * @exception UawException no s'ha pogut establir el valor de la propietat
   */
  public void setNom(String nom) throws NullPointerException,
                                        IllegalArgumentException,
                                        UawException 
  {
    if (nom == null)
      throw new NullPointerException();

    // The same pattern as crearCaixaTancament. The type of the box is not checked, so any box can
    // be renamed.
    if (!nom.matches("[a-zA-Z_0-9-]+"))
      throw new IllegalArgumentException(UawConfiguracio.missatges.
                                         getString("NOM_SELECTOR_INVALID_ERR") +
                                         nom);

    try { 
      super.setSelectorText("." + nom);
    }
    catch (DOMException dom) {
      throw new UawException(dom, UawException.UAW_OPERACIO_NO_COMPLETADA_ERR);
    }
  }

  /**
   * Estableix el valor de la propietat overflow.
   * .
   * @param valor El valor de la propietat
   *
   * @exception NullPointerException <i>valor</i> és null
   * @exception IllegalArgumentException <i>valor</i> és un valor no vàlid
   * @exception UawException El tipus de la caixa és de Tancament.
   */
  public void setOverflow(String valor) throws NullPointerException,
                                               IllegalArgumentException,
                                               UawException {
    if (valor == null) {
      throw new NullPointerException();
    }

    if (esTancament()) {
      throw new UawException(UawException.UAW_OPERACIO_NO_PERMESA_ERR,
                             UawConfiguracio.missatges.
                               getString("PROPIETATCSS_CAIXA_TANCAMENT_ERR"));
    }

    try { 
      super.getStyle().setProperty("overflow", valor, null);
    }
    catch (DOMException dom) {
      throw new UawException(dom, UawException.UAW_OPERACIO_NO_COMPLETADA_ERR);
    }
  }

  /**
   * Estableix el valor de la propietat position.
   *                                                                          .
   * @param valor El valor de la propietat
   *
   * @exception NullPointerException <i>valor</i> és null
   * @exception IllegalArgumentException <i>valor</i> és un valor no vàlid
   * @exception UawException El tipus de la caixa és de Tancament.
   */
  public void setPosition(String valor) throws NullPointerException,
                                               IllegalArgumentException,
                                               UawException{
    if (valor == null) {
      throw new NullPointerException();
    }

    if (esTancament()) {
      throw new UawException(UawException.UAW_OPERACIO_NO_PERMESA_ERR,
                             UawConfiguracio.missatges
                               .getString("PROPIETATCSS_CAIXA_TANCAMENT_ERR"));
    }

    try { 
      super.getStyle().setProperty("position", valor, null);
    }
    catch (DOMException dom) {
      throw new UawException(dom, UawException.UAW_OPERACIO_NO_COMPLETADA_ERR);
    }
  }

  /**
   * Estableix el valor de la propietat right.
   *                                                                          .
   * @param valor El valor de la propietat
   *
   * @exception NullPointerException <i>valor</i> és null
   * @exception IllegalArgumentException <i>valor</i> és un valor no vàlid
   * @exception UawException El tipus de la caixa és de Tancament.
   */
  public void setRight(String valor) throws NullPointerException,
                                              IllegalArgumentException,
                                              UawException {
    if (valor == null) {
      throw new NullPointerException();
    }
  
    if (esTancament()) {
      throw new UawException(UawException.UAW_OPERACIO_NO_PERMESA_ERR,
                             UawConfiguracio.missatges.
                               getString("PROPIETATCSS_CAIXA_TANCAMENT_ERR"));
    }

    try { 
      super.getStyle().setProperty("right", valor, null);
    }
    catch (DOMException dom) {
      throw new UawException(dom, UawException.UAW_OPERACIO_NO_COMPLETADA_ERR);
    }
  }

  /**
   * Only the three type constants are accepted, and any other number throws. Switching to
   * TANCAMENT clears the properties, while the other two types keep them.
   */
  public void setTipus(int tipus) throws IllegalArgumentException {
    if (tipus == TANCAMENT) {
      setTipusTancament();
    }
    else if (tipus == OBERTURA) {
      setTipusObertura();
      }
    else if (tipus == CONTINGUT) {
      setTipusContingut();
    }
    else {
      throw new IllegalArgumentException(UawConfiguracio.missatges.
                                         getString("INCORRECT_TIPUS"));
    }      
  }
  
  public void setTipusContingut() {
    tipus = CONTINGUT;
  }

  public void setTipusObertura() {
    tipus = OBERTURA;
  }

  /**
   * Converteix la caixa en tancament: esborra les propietats però conserva
   * el nom i la caixa pare.
   */
  public void setTipusTancament() {
    // Save the parent and the name first, because reset puts the parent back to "_top" and the
    // selector back to ".uaw".
    String tempPare = caixaPare;
    String nom = getNom();

    reset();

    caixaPare = tempPare;
    // This relies on getNom returning the bare name, so setNom rebuilds the same selector the box
    // had before the reset.
    setNom(nom);

    // The type is set last because reset has just set it to CONTINGUT. The parsed value and every
    // CSS property are dropped, and only the name and the parent survive.
    tipus = TANCAMENT;
  }

  /**
   * Estableix el valor de la propietat top.
   *                                                                          .
   * @param valor El valor de la propietat
   *
   * @exception NullPointerException <i>valor</i> és null
   * @exception IllegalArgumentException <i>valor</i> és un valor no vàlid
   * @exception UawException El tipus de la caixa és de Tancament.
   */
  public void setTop(String valor) throws NullPointerException,
                                                  IllegalArgumentException,
                                                  UawException {
    if (valor == null) {
      throw new NullPointerException();
    }

    if (esTancament()) {
      throw new UawException(UawException.UAW_OPERACIO_NO_PERMESA_ERR,
                             UawConfiguracio.missatges.
                               getString("PROPIETATCSS_CAIXA_TANCAMENT_ERR"));
    }

    try { 
      super.getStyle().setProperty("top", valor, null);
    }
    catch (DOMException dom) {
      throw new UawException(dom, UawException.UAW_OPERACIO_NO_COMPLETADA_ERR);
    }
  }

  /**
   * Estableix el valor de la propietat valor parsejat de la caixa.
   *                                                                          .
   * @param valor El valor de la propietat valor parsejat de la caixa
   *
   * @exception NullPointerException <i>valor</i> és null
   * @exception UawException El tipus de la caixa és de Tancament.
   */
  public void setValorParsejat(String valor) throws NullPointerException,
                                                     UawException {
    if (valor == null) {
      throw new NullPointerException();
    }

    if (esTancament()) {
      throw new UawException(UawException.UAW_OPERACIO_NO_PERMESA_ERR,
                             UawConfiguracio.missatges.
                               getString("PROPIETATCSS_CAIXA_TANCAMENT_ERR"));
    }

    // The parsed value is kept as a plain string and is not checked by the CSS library, so only
    // null and closing boxes are refused.
    valorParsejat = new String(valor);
  }

  /**
   * Estableix el valor de la propietat width.
   *                                                                          .
   * @param valor El valor de la propietat
   *
   * @exception NullPointerException <i>valor</i> és null
   * @exception IllegalArgumentException <i>valor</i> és un valor no vàlid
   * @exception UawException El tipus de la caixa és de Tancament.
   */
  public void setWidth(String valor) throws NullPointerException,
                                            IllegalArgumentException,
                                            UawException {
    if (valor == null) {
     throw new NullPointerException();
    }

    if (esTancament()) {
       throw new UawException(UawException.UAW_OPERACIO_NO_PERMESA_ERR,
                              UawConfiguracio.missatges.
                                getString("PROPIETATCSS_CAIXA_TANCAMENT_ERR"));
    }
 
    try { 
      super.getStyle().setProperty("width", valor, null);
    }
    catch (DOMException dom) {
      throw new UawException(dom, UawException.UAW_OPERACIO_NO_COMPLETADA_ERR);
    }
  }
}
