package uaw;

import com.steadystate.css.dom.CSSRuleListImpl;
import com.steadystate.css.dom.CSSStyleSheetImpl;

import java.io.File;
import java.io.PrintStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Iterator;
import java.util.Stack;

import org.w3c.dom.DOMException;
import org.w3c.dom.css.CSSRule;
import org.w3c.dom.css.CSSRuleList;

/***
 * Representa l'estructura de disposició de les divisions de forma abstracta.
 * Aquesta classe conté la informació de totes les caixes que han de configurar
 * un full d'estils.
 * És una classe que representa el full d'estils en l'àmbit lògic i és una classe
 * de suport d'aquest full d'estils.
 */
public class EstructuraDivisions extends CSSStyleSheetImpl
{
    /**
     * Shared by every instance and advanced only by setHref, so each generated sheet gets the next
     * number: estil0.css, then estil1.css, and so on.
     */
    private static int comptadorFullesEstil = 0;
    public static final String nomDirectori = "css";
    public static final String nomFullesEstil = "estil";
  
    public static int getComptadorFullesEstil() {
        return comptadorFullesEstil;
    }
  
    /**
     * Fallback position used by both setPosicioSel overloads when the requested position is not
     * found.
     */
    private static final int posicioSelDefecte = 1;
  
  
  	/**
  	 * -1 means no position has been chosen yet. clone copies it as it is.
  	 */
  	private int posicioSel = -1;
	protected String id;
	/**
	 * Stack of Caixa objects. Iteration runs from the bottom (first pushed) to the top, while pop
	 * takes from the top, and the methods below rely on both orders.
	 */
	protected Stack pilaCaixes;

    /**
     * Constructor per defecte amb pila de caixes buida i posicionada al valor -1
     */
    public EstructuraDivisions() {
    	pilaCaixes = new Stack();
    }

    /**
     * Informa si existeixen alguna caixa dins de l'estructura.
     * @return Si en conté caixes la pila no és buida.
     */
    public boolean buida(){
      if (pilaCaixes.size()<=0)
          return true;
      else
          return false;
    }

    /**
     * Clona l'estructura de forma que es conserven els seus totes les propietats
     * i es poden modificar les còpies sense que la fotografia quedi afectada.
     * @return Una còpia de l'estructura amb totes les caixes clonades
     */
    public Object clone() {
      // A new instance is built instead of calling super.clone, so only the boxes, posicioSel and
      // id are carried over, not the inherited rules or href. Each box is cloned and pushed in
      // iteration order, so the copy keeps the bottom-to-top order and changes to its boxes do not
      // reach this structure.
      EstructuraDivisions result = new EstructuraDivisions();
      Caixa c = null;
      Object o = null;
      Iterator it = pilaCaixes.iterator();
      while(it.hasNext()){
          c=(Caixa)it.next();
          o =c.clone();
          result.pilaCaixes.push(o);
      }
      result.posicioSel = this.posicioSel;
      result.id = this.id;
      return result;
    }

    /**
     * Coloca les columnes inicials a l'estructura, que només poden ser especificades
     * pel primer full d'estils. Es comprova que l'estructura sigui buida; si no ho és
     * es llança una UawException.
     * @param pilaCaixes Conté les columnes inicials de la pantalla
     * @exception NullPointerException no s'ha entrat cap pila
     * @exception IllegalArgumentException algun element de la pila no és una caixa
     * @exception UawException l'estructura no és buida
     */
    public void colsInicials(Stack pilaCaixes)
	    throws NullPointerException,
               IllegalArgumentException,
               UawException {
        if (pilaCaixes==null)
          throw new NullPointerException();
        Caixa cAux  = null;
        Stack pilaCaixesAux = new Stack();
       	// Initial columns are accepted only once, on an empty structure.
       	if (this.buida()){
           	Object o = null;        
            // The argument is consumed and is empty afterwards. If a non-Caixa element throws, the
            // boxes already popped are not returned to it, and this structure stays unchanged.
            while (!pilaCaixes.empty()){
                o = pilaCaixes.pop();
                if( o instanceof Caixa) {
                    cAux = (Caixa)o;
                }
                else
                    throw new IllegalArgumentException();
                // Boxes whose selector is exactly "*.uaw" are given a name through setNom before
                // being stored.
                if ( (cAux.getSelectorText().compareTo("*.uaw") == 0))
                    cAux.setNom();
                pilaCaixesAux.push(cAux);
            }
            // Popping into the auxiliary stack reversed the order once, and popping again restores
            // it, so the boxes keep the argument's bottom-to-top order.
            while (!pilaCaixesAux.empty())
                this.pilaCaixes.push(pilaCaixesAux.pop());
       	}else
       	   throw new UawException(UawException.UAW_OPERACIO_NO_PERMESA_ERR, UawConfiguracio.missatges.getString("COLUMNES_INICIALS_ESTRUCTURA_BUIDA"));
    }

    /**
     * Afegeix una còpia de les caixes de la pila dins de cada caixa de contingut
     * de l'estructura. L'estructura no pot ser buida, s'ha d'especificar almenys
     * una subdivisió.
     * @param pilaCaixes Conté les caixes que s'afegiran a l'estructura
     * @exception NullPointerException no s'ha entrat cap pila
     * @exception IllegalArgumentException algun element de la pila no és una caixa
     */
    public void colsTots(Stack pilaCaixes) 
        throws NullPointerException,
			   IllegalArgumentException,
			   UawException
    {
      	if (pilaCaixes==null){
            throw new NullPointerException();
      	}
        Caixa c = null;
        Caixa cAux  = null;
        Caixa cAux3 = null;
        Caixa cAuxParam = null;
        Stack pilaCaixesAux = new Stack();
        Stack pilaAux = new Stack();
        // Works on a shallow copy. The stack is replaced only at the end, but the boxes are
        // shared, so content boxes already renamed and retyped stay changed if an exception is
        // thrown later.
        Stack copiaPilaCaixes = (Stack) this.pilaCaixes.clone();
        
       	if (this.buida()){
            throw new UawException(UawException.UAW_OPERACIO_NO_PERMESA_ERR,UawConfiguracio.missatges.getString("SUBDIVISIONS_INEXISTENTS"));
       	}else{
            // Processes from the top down. Every non-content box must have a content box somewhere
            // beneath it, otherwise the inner loop runs out and UAW_INCONSISTENT_ERR is thrown.
            while (!copiaPilaCaixes.empty()){
                c = (Caixa) copiaPilaCaixes.pop();
                while (!c.esContingut()){
                    pilaCaixesAux.push(c);//contenint les columnes anteriors.
                    if (copiaPilaCaixes.empty())
                        throw new UawException(UawException.UAW_INCONSISTENT_ERR);
                    c = (Caixa)copiaPilaCaixes.pop();
                }                
                c.setNom();
                c.setTipusObertura();
                pilaCaixesAux.push(c); 
                // The argument is cloned once per content box. The originals are parked in pilaAux
                // and pushed back after each pass, so the argument is intact for the next content
                // box. An empty argument leaves each content box with only an opening and a
                // closing box.
                while (!pilaCaixes.empty()){
                    Object o1 = pilaCaixes.pop();
                    
                    // A non-Caixa element throws with the argument partly consumed.
                    if( o1 instanceof Caixa)
                        cAuxParam = (Caixa)o1;
                    else
                        throw new IllegalArgumentException();
                        
                    cAux = (Caixa) cAuxParam.clone();
                    pilaCaixesAux.push(cAux);
                    pilaAux.push(cAuxParam);
                }
                cAux3 = Caixa.crearCaixaTancament(c.getNom());
                pilaCaixesAux.push(cAux3);
                
                while (!pilaAux.empty()){
                    pilaCaixes.push(pilaAux.pop());
                }
            }
            
            // Reversing keeps the groups in their original bottom-to-top order but flips each
            // group. Example: [A] with A a content box and argument [p, q] (q on top) ends as
            // [close(A), p', q', A], with A now an opening box.
            while (!pilaCaixesAux.empty()){
                copiaPilaCaixes.push(pilaCaixesAux.pop());
            }
            this.pilaCaixes = copiaPilaCaixes;
      	}
    }

    /**
     * Crea una subdivisió dins la caixa amb el nom donat, amb les caixes de
     * l'estructura entrada.
     * @param nom Contingut de l'atribut name
     * @param ed La estructura que es vol afegir.
     * @exception NullPointerException no s'ha especificat almenys un nom o l'estructura a afegir no és al·locada
     * @exception UawException No existeix el nom a l'estructura
     */
    public void crearSubdivisio(String nom, EstructuraDivisions ed) 
        throws NullPointerException,
               UawException {
        boolean trobat = false;
        if ((nom == null) ||(ed == null))
          throw new NullPointerException();
        Caixa c = null;
        Stack pilaAux = new Stack();        
        Caixa cAux = null;
        Caixa cAux2 = null;
        Iterator it = null;
        // "_top" is accepted only on an empty structure. ed's boxes are then pushed as they are,
        // in ed's bottom-to-top order, with no cloning and no parent set.
        if (nom.compareTo("_top")==0){//si s'ha especificat nom a top
            if (!this.buida()){//i l'estructura no és buida
                throw new UawException(UawException.UAW_INCONSISTENT_ERR, UawConfiguracio.missatges.getString("TOP_NO_PERMES"));
            }else{
                it = ed.getIterator();
                //copio les caixes dins la pila
                while (it.hasNext()){
                    c = (Caixa)it.next();
                    this.pilaCaixes.push(c);
                }
                return;
            }
        }
        //desempilar fins a trobar el nom
        while (!this.pilaCaixes.empty() && !trobat) {
            //trec una caixa
            c = (Caixa) this.pilaCaixes.pop();
            //comprobar si és el nom
            trobat = (c.getNom().compareTo(nom)==0);
            //la penjo a pilaAux
            pilaAux.push(c);
        }
        if (trobat) {
            // The found box is also still on top of pilaAux. It becomes the opening box here and
            // is cloned below as the closing box, so both share its name.
            c.setTipusObertura();
            this.pilaCaixes.push(c);
            //i ara que he trobat la caixa amb el nom copiat al parametre
            //penjo les fills.
            it = ed.getIterator();
            //copio les caixes dins la pila 
            while (it.hasNext()){
                //copia de les caixes en la pila, indicant el seu pare
                // al nom del parametre.
                c = (Caixa)it.next();
                // ed's own boxes are inserted, not copies, and their parent is overwritten with
                // nom, so ed sees the change.
                c.setCaixaPare(nom);
                this.pilaCaixes.push(c);
            }
            cAux2 = (Caixa)pilaAux.pop();//caixa de tancament
            cAux = (Caixa)cAux2.clone();
            cAux.setTipusTancament();
            this.pilaCaixes.push(cAux);
            
            //després copiar i empilar les caixes amb pila de substitució.
            while(!pilaAux.empty()) {
                // Puts back the boxes that were above the found one, nearest first, in their
                // original order. Example: [A, X, B] with nom X and ed [e1, e2] becomes [A, X, e1,
                // e2, close(X), B].
                this.pilaCaixes.push(pilaAux.pop());
            }
        }else{
            // Every box was moved into pilaAux; they are put back in their order before this is
            // thrown.
            while(!pilaAux.empty()) this.pilaCaixes.push(pilaAux.pop());
            throw new UawException(UawException.UAW_RECURS_NO_TROBAT_ERR, UawConfiguracio.missatges.getString("NOM_NO_EXISTEIX") + nom);
        }
    }
    
    public void deleteRule(int index)
          throws DOMException{
        // Checked against the sheet's own rules from super.getCssRules, not the list built by the
        // override below. Negative indexes go straight to the superclass.
        if (index>=super.getCssRules().getLength()){
            throw new DOMException(DOMException.INDEX_SIZE_ERR,"ESBORRAT_NO_PERMES");
        }else{
            super.deleteRule(index);            
        }
    }

    /**
     * Informa si una caixa determinada és o no és una caixa fill
     * @param nom Nom de la caixa que es busca
     * @param nomPare Nom de la caixa que es compara si és pare de la caixa
     * d'abans
     * @return Retorna si el nomPare és el pare de la caixa nom
     * @exception NullPointerException s'ha rebut un nom o un nom de pare que és nul
     * @exception UawException el nom no és a la estructura
     */
    public boolean esFill(String nom, String nomPare)
        throws NullPointerException, UawException {
        if ((nom == null)||(nomPare == null))
          throw new NullPointerException();
        Caixa c = this.getCaixa(nom);
        if (c != null){
            // Only the direct parent is compared, by exact name. getCaixa returns the lowest box
            // with that name.
            if (c.getCaixaPare().compareTo(nomPare) == 0) {
            	return true;
            }else{
            	return false;
            }
        }else{
        	throw new UawException(UawException.UAW_RECURS_NO_TROBAT_ERR, UawConfiguracio.missatges.getString("NOM_NO_EXISTEIX") + nom);
        }
    }

    /**
     * Integra l'estructura entrant dins de la caixa de contingut de la pila actual.
     * Com a prerequisit, la caixa ha d'estar dins l'estructura actual, sinó s'ha
     * de capturar l'excepció.
     * @param ed Estructura a fusionar amb la que hi ha que ha de ser una estructura que contingui
     * sub divisions per posar.
     */
    public void fusionar(EstructuraDivisions ed)
        throws NullPointerException, IllegalArgumentException, UawException {
        Caixa c = null;
        Caixa cAux  = null;
        Stack pilaCaixesAux = new Stack();
        if (ed == null) throw new NullPointerException();
        //pila de l'estructura que entra
        Stack pilaEntrant = ed.pilaCaixes;

        //comprobar que l'actual no sigui buida
        if (this.buida()) throw new IllegalArgumentException(UawConfiguracio.missatges.getString("FUSIONAR_ESTRUCTURA_BUIDA"));
            //trec la primera caixa; les que no són contingut es guarden a la pila auxiliar
        else c = (Caixa) this.pilaCaixes.pop();

        // Only the topmost content box receives ed. Non-content boxes above it are held in
        // pilaCaixesAux and end up above the merged group. With no content box the search stops at
        // the bottom box.
        while (!c.esContingut() && !this.pilaCaixes.empty()){
            pilaCaixesAux.push(c);
            c = (Caixa) this.pilaCaixes.pop();
        }

        if (c.esContingut()){
            //aquest contingut és el bo, el canvio per obertura i el deixo a la pila pare
            c.setTipusObertura();
            pilaCaixesAux.push(c);
            while(!pilaEntrant.empty()){
                //les passo de la pila entrant a la pila auxiliar definitiva
                Object o = pilaEntrant.pop();
                pilaCaixesAux.push(o);
            }
            //creo el tag de tancament nou
            cAux = Caixa.crearCaixaTancament(c.getNom());
            pilaCaixesAux.push(cAux);
            // Example: [X, C, N] with C a content box and N a non-content box on top, and ed [e1,
            // e2], becomes [X, close(C), e1, e2, C, N], with C now an opening box.
            while (!pilaCaixesAux.empty()) {
                this.pilaCaixes.push(pilaCaixesAux.pop());
            }
        }
        else{
            this.pilaCaixes.push(c);
            while (!pilaCaixesAux.empty()) {
                this.pilaCaixes.push(pilaCaixesAux.pop());
            }
            throw new UawException(UawException.UAW_OPERACIO_NO_PERMESA_ERR, UawConfiguracio.missatges.getString("SENSE_CAIXA_CONTINGUT"));
        }
    }

    /**
     * Genera un id amb nom única a partir dels noms de les caixes que la conte.
     */
    public void generarId(){
    String s = new String();
    String nom = null;
    Iterator it = this.pilaCaixes.iterator();
    while(it.hasNext()){
      Caixa c = (Caixa)it.next();
      nom = c.getNom();
      // Names starting with "Caixa" are left out. The rest are joined bottom to top with no
      // separator: "dalt" and "baix" give "daltbaix". An empty structure gives an empty id.
      if (!nom.startsWith("Caixa"))
      	  s = s + nom;
    }
    this.id = s;
  }

    /**
     * Obté la primera caixa queda a la pila, i l'esborra de la pila.
     */
    public Caixa getCaixa(){
        // Removes the top box, and returns null instead of throwing when the stack is empty.
        if(!pilaCaixes.empty()) return (Caixa)pilaCaixes.pop();
        else return null;
    }

    /**
     * Obté la caixa buscada.
     * @param nom S'ha d'introduïr un valor diferent de nul ja que el nom de
     * la caixa mai pot ser nul.
     * @return Retorna la primera caixa amb aquest nom. En cas de no trobar el nom retorna null
     */
    public Caixa getCaixa(String nom) 
        throws NullPointerException {
        if (nom == null) throw new NullPointerException();
        boolean trobat = false;
        Caixa c = null;
        Iterator it = this.pilaCaixes.iterator();
        // Scans from the bottom, so with duplicate names the lowest box wins.
        while (!trobat && it.hasNext()) {
            c = (Caixa)it.next();
            trobat = (c.getNom().compareTo(nom)==0);
        }
        if (trobat) return c;
        else return null;
    }

    /**
     * @return Una llista de les regles i les caixes que hi ha a la estructura
     */
    public CSSRuleList getCssRules(){
        CSSRuleListImpl rulesAux = null;
        CSSRule r = null;  
        CSSRuleList rules = super.getCssRules();  
        rulesAux = new CSSRuleListImpl();            
        //copiem totes les regles que no són de divisions.
        for (int i=0;i<rules.getLength();i++){
            r = rules.item(i);
            rulesAux.insert(r, i);
        }
        
        //copiem les caixes.
        Iterator it = pilaCaixes.iterator();
        Caixa c = null;
        
        while (it.hasNext()){
            c=(Caixa)it.next();
            //afegim les caixes de contingut i d'obertura
            if (c.esContingut() || c.esObertura()){               
                rulesAux.add(c);
            }
        }
        return rulesAux;
    }


    /**
     * Augmenta un nivell el peu de la estructura buscada a partir d'un nom que
     * busca un contingut.
     * @param nom Identifica la posició del marc que volem accedir
     * @return Retorna la superestructura
     * @exception NullPointerException no s'ha especificat nom de la caixa que volem augmentar un nivell el peu
     * @exception UawException El nom no és a l'estructura
     */
    public EstructuraDivisions getEstructuraPare(String nom) 
        throws NullPointerException,
               UawException {
        if (nom == null) throw new NullPointerException();
        boolean trobat = false;
        Caixa c = null;
        EstructuraDivisions result = null;
        String pare = null;
        int numfills = 0;

        Stack aux = new Stack();
        // Works on a deep copy, so this structure and its boxes are not changed. The copy is
        // reversed so that popping starts from the original bottom.
        result = (EstructuraDivisions)this.clone();
        while(!result.pilaCaixes.empty()) {
            aux.push(result.pilaCaixes.pop()); //està orientada de dalt a baix
        }//no tinc tot el copiat em dins result es copia el d'aux que està de baix a dalt
        result.pilaCaixes = aux;

        Stack pilaAux = new Stack();

        //abans he d'anyadir cada caixa al final de la pila result de forma que si
        //trobo el nom dins del iterador no hauré d'anar comprovant caixa per caixa
        //en que estic desempilant si direcitament anar traient els element de pila
        //result. Aixo implica que la copia només es pugui fer del iterador.
        //amb el iterador no puc recorre les caixes del final al comença de la estructura

        while( !result.pilaCaixes.empty() && !trobat) {
            c = (Caixa)result.pilaCaixes.pop();
            trobat = (c.getNom().compareTo(nom) == 0);
            pilaAux.push(c);
        }

        if (trobat) {
            pare = c.getCaixaPare();

            // Counts the later boxes that share the found box's parent, then moves that many
            // matching boxes into pilaAux as well.
            Iterator it = result.pilaCaixes.iterator();
            while (it.hasNext()) {
                c = (Caixa)it.next();
                if (c.getCaixaPare().compareTo(pare) == 0) numfills++;
            }
            
            while ((numfills != 0)) {
                c = (Caixa)result.pilaCaixes.pop();
                if (c.getCaixaPare().compareTo(pare) == 0) numfills--;
                pilaAux.push(c);
            }
            //fins aquí he aconseguit treure de la pila tots els fills del pare
            //que sol (per exemple Caixa1) sense guardar ningú dins d'ell.

            //ara he de treure tots els elements que siguin Caixa Obertura o Tancament
            //i avançar fins a trobar el pare

            trobat = false;
            // Walks back toward the bottom until the parent box, and drops the parent's closing
            // box, now on top of result. The closing boxes of nested boxes passed on the way were
            // taken with the children. The parent must be in pilaAux, or pop on the empty stack
            // throws.
            while(!trobat) {
                c = (Caixa)pilaAux.pop();
                trobat = (c.getNom().compareTo(pare) == 0);
                //si trobat significa que he aconseguir el pare.
                //es descarta la seva caixa de tancament de la pila result
                if (trobat) result.pilaCaixes.pop();
            }
            //afegeixo la caixa pare al final i ja tinc la estructura amb el nivell del
            //pare corresponent al nom que identificar el contingut.
            c.setTipusContingut();
            // The parent becomes a content box in the copy.
            result.pilaCaixes.push(c);

            //amb aux ja només cal afegir al final d'aux tot el que queda sense modificació
            //per tenir totes les caixes del result al complert.

            while (!pilaAux.empty()) {
                result.pilaCaixes.push(pilaAux.pop());
            }
            //torno a posar al revés la estructura
            aux = new Stack();
            while(!result.pilaCaixes.empty()) {
                aux.push(result.pilaCaixes.pop());
            }
            result.pilaCaixes = aux;

            // Parents named with the "Caixa" prefix are skipped by recursing, so the result sits
            // at the level of the first ancestor with another name.
            if (!pare.startsWith("Caixa")) return result;
            else return result.getEstructuraPare(pare);
        }
        else throw new UawException(UawException.UAW_RECURS_NO_TROBAT_ERR, UawConfiguracio.missatges.getString("NOM_NO_EXISTEIX") + nom);
    }

    /**
     * @return Retorna l'adreça del full d'estils; si encara no en té, se'n genera una.
     */
    public String getHref(){
        // The first call assigns a name and advances the shared counter. Later calls return the
        // same href.
        if (super.getHref()==null)
            setHref();
        return super.getHref();
    }

    /**
     * Contingut de l'atribut id
     * @return Aquest nom únic és la representació de l'estructura
     */
    public String getId(){
        return id;
    }

    /**
     * @return Retorna l'iterador de la pila de les caixes
     */
    protected Iterator getIterator(){
        return pilaCaixes.iterator();
    }

    /**
     * Busca el nom del pare de una caixa a través del nom.
     * A través d'aquest mètode es pot accedir a la caixa pare encara que aquesta
     * tingui un id no significatiu i es interessant per alguns fulls d'estils com
     * per exemple una caixa que es divideix alternatívament entre subdivisions.
     * Per exemple extreure la caixa pare del _left _right i _down sense tenir-los
     * dins de l'estructura.
     * @param nom Identifica la posició del marc que volem accedir
     * @return Retorna el nom significatiu de la caixa pare
     * @exception NullPointerException no s'ha especificat cap nom
     * @exception UawException El nom no és a l'estructura
     */
    public String getPare(String nom) 
        throws NullPointerException,
               UawException {
        if (nom == null) throw new NullPointerException();
        String pare = null;
        Caixa c = null;
        c = this.getCaixa(nom);
        if (c != null) {
           	pare = c.getCaixaPare();
           	// Climbs past parents named with the "Caixa" prefix until another name appears. A
           	// missing intermediate box raises UAW_RECURS_NO_TROBAT_ERR.
           	if (!pare.startsWith("Caixa"))
                return pare;
            else
                return this.getPare(pare);
        }
        else throw new UawException(UawException.UAW_RECURS_NO_TROBAT_ERR, UawConfiguracio.missatges.getString("NOM_NO_EXISTEIX") + nom);
    }

    /**
     * @return Una referncia a la pila d'estructures de CSS
     */
    public Stack getPila() {
        // Returns the live stack, so changes made through it change this structure.
        return pilaCaixes;
    }

    
    /**
     * @return La posició seleccionada
     */
    public int getPosicioSel() {
        return posicioSel;
    }
    
    /**  
     * Guardar el full d'estils. No només l'estructura amb el que actualitza
     * la estructura, sinó desada en el fitxer.
     * @exception UawException Avisa si l'adreça del full d'estils no és vàlida
     */
    public void guardar() throws UawException {
        URI u;
        try{
			// A syntax error in the href becomes UAW_INCONSISTENT_ERR. File(URI) also requires an
			// absolute "file" URI and throws IllegalArgumentException otherwise, outside this
			// catch.
			u = new URI(this.getHref());        	        
        }catch (URISyntaxException e){
        	throw new UawException(e,UawException.UAW_INCONSISTENT_ERR);
        }
        File f = new File(u);
        
	    try{
	    	// Null-pointer and illegal-argument failures from the serializer are reported as
	    	// UawException, since no sheet was written.
	    	UawDOMSAX.serialitzarSS(this,f.toString());
	    }catch(NullPointerException npe){
	    	throw new UawException(npe,UawException.UAW_INCONSISTENT_ERR);
	    }catch(IllegalArgumentException iae){    
	    	throw new UawException(iae,UawException.UAW_INCONSISTENT_ERR);
	    }
    }
    
    /**
     *  Output de l'estructura en el format peculiar
     *  @param sortida  on s'escriurà l'estructura
     */
    public void mostrar(PrintStream sortida){
        if (sortida == null)
            sortida = System.out;
        Iterator itAux = pilaCaixes.iterator();
        while (itAux.hasNext()){
            Caixa c = (Caixa)itAux.next();
            sortida.print("CAIXA :" + c.getNom() + " amb pare: " + c.getCaixaPare() + " de tipus ");            
            // One type line is printed for each check that holds. A box matching none leaves its
            // line unterminated.
            if (c.esContingut())
            	sortida.println("contingut");            
            if (c.esObertura())
            	sortida.println("obertura");            
            if (c.esTancament())
            	sortida.println("tancament");
        }
    }
    
    /**
     *  Output de l'estructura en el format CSS
     *  @param sortida  on s'escriurà l'estructura
     */
    public void mostrarCSS(PrintStream sortida){
    if (sortida == null)
        sortida = System.out;
    Caixa c = null;
      //fa el iterador complet de la estructura de divisions
      Iterator itC = getIterator();
      //per cada caixa de la estructura me passa la informacio de contigut
		while(itC.hasNext()) {
	        c = (Caixa)itC.next();
	        // Null entries are skipped.
	        if (c != null) c.mostrar(sortida);
        }
    }

    /**
     * Posa a la pila una caixa que no sigui nul i sigui valida
     * @param c Caixa no nul·la
     * @exception NullPointerException No es permeten caixes nul·les
     */
    public void putCaixa(Caixa c)
        throws NullPointerException {
        if (c == null) throw new NullPointerException();
        // Names are not checked, so a duplicate name is stored, and getCaixa(String) keeps
        // returning the lower box.
        this.pilaCaixes.push(c);
    }

    /**
     * Coloca les files inicials a l'estructura, que només poden ser especificades
     * pel primer full d'estils. Es comprova que l'estructura sigui buida; si no ho és
     * es llança una UawException.
     * @param pilaCaixes Conté les files inicials de la pantalla
     * @exception NullPointerException No s'ha entrat cap pila
     * @exception IllegalArgumentException algun element de la pila no és una caixa
     * @exception UawException l'estructura no és buida
     */
    public void rowsInicials(Stack pilaCaixes)
        throws NullPointerException,
               IllegalArgumentException,
               UawException{
        Caixa cAux = null;
        Stack pilaCaixesAux = new Stack();
        if (pilaCaixes == null){
            throw new NullPointerException();
        }
        if (this.buida()){
            Object o = null;
            while (!pilaCaixes.empty()){
                o = pilaCaixes.pop();
                if( o instanceof Caixa) {
                  cAux = (Caixa)o;
                }
                else
                  throw new IllegalArgumentException();
                // Same rule as colsInicials: a selector of exactly "*.uaw" gets a name through
                // setNom.
                if ( (cAux.getSelectorText().compareTo("*.uaw") == 0))
                  cAux.setNom();
                pilaCaixesAux.push(cAux);
            }
        //abans passo la pila a l'inversa i després ja puc tornar a donar l'ordre
        //correcte.
            while (!pilaCaixesAux.empty()){
                this.pilaCaixes.push(pilaCaixesAux.pop());
            }
        }else{
            throw new UawException(UawException.UAW_OPERACIO_NO_PERMESA_ERR,UawConfiguracio.missatges.getString("FILES_INICIALS_ESTRUCTURA_BUIDA"));
        }
    }

    public void setHref() {
        URI u, u2;
        // Post-increment, so the first sheet is estil0.css and the next estil1.css.
        String s = new String(EstructuraDivisions.nomFullesEstil + comptadorFullesEstil++ + ".css");
        File f;
        // The css directory is created on first use and stored in BaseWeb for all later sheets.
        if (BaseWeb.getBaseWebCss()==null){
            u = BaseWeb.getUriBaseWebResultat();
            try{
		        // "css/" is appended to the base URI text, e.g. "file:/sortida/" gives
		        // "file:/sortida/css/". On a syntax error the base itself is used.
		        u2 = new URI (u.toString() + EstructuraDivisions.nomDirectori + "/");
            } catch (URISyntaxException e){
                u2 = u;
            }
            f = new File(u2);
            f.mkdirs();
            BaseWeb.setBaseWebCss(f);
        }
        // The file is named inside the folder, whether or not its URI ends with a separator.
        s = new File(new File(BaseWeb.getUriBaseWebCss()), s).toURI().toString();
        super.setHref(s);
        }
    /**
     * Especifica la posició seleccionada com a columna a l'especificar una divisió en trossos.
     * @param i Posició a la que es vol canviar
     */
    public void setPosicioSel(int i) {
		// Accepts 0 up to the stack size. Positions count only content boxes, starting from 0.
		if((i < 0) || (i > this.pilaCaixes.size()))throw new IllegalArgumentException();        
		boolean trobat = false;
		int j=-1;
		Caixa c = null;        
		Iterator it = this.pilaCaixes.iterator();
        while (it.hasNext() && !trobat) {
            c = (Caixa)it.next();
            if( c.esContingut()) {
                // j is pre-incremented, so the first content box is position 0. posicioSel is set
                // to i at each content box, and is reset below when no match is found.
                trobat = i==++j;//avanço i comprovo la posició 
                posicioSel = i;
            }
        }	
        if (!trobat) {
            UawException ue = new UawException(UawException.UAW_INCONSISTENT_ERR,Integer.toString(i));
            // A missing position is logged through UawConfiguracio.informe, not thrown, and the
            // selection falls back to 1.
            UawConfiguracio.informe.throwing("CompostMarcs","setPosicioSel(int)",ue);            
            posicioSel = EstructuraDivisions.posicioSelDefecte;
        }


    }

    /**
     * Marca com la posició seleccionada la amb el nombre entrat
     * "dreta","esquerra","dalt","baix","1","2","n".
     * @param nomPosicio Nom del objecte a representar.
     */
	public void setPosicioSel(String nomPosicio)
        throws NullPointerException {
        if (nomPosicio == null) throw new NullPointerException();
        boolean trobat = false;
        int i = 0;
        Caixa c = null;
        String posicio = null;
        Iterator it = this.pilaCaixes.iterator();
        while (it.hasNext() && !trobat) {
            c = (Caixa)it.next();
            posicio = c.getNom();            
            // Only content boxes whose name does not start with "Caixa" are counted, from 0.
            // Unlike the integer overload, boxes with the "Caixa" prefix take no position.
            if (c.tipus == Caixa.CONTINGUT && (!posicio.startsWith("Caixa"))) {                
                // Names must match exactly, case included.
                trobat = (posicio.compareTo(nomPosicio) == 0);
            	if (trobat) posicioSel = i;
            	i++;//és contingut ha de ser una columna no una subestructura
            }
        }
        if (!trobat){
            UawException ue = new UawException(UawException.UAW_INCONSISTENT_ERR,nomPosicio);
            UawConfiguracio.informe.throwing("CompostMarcs","setPosicioSel()",ue);
            posicioSel = EstructuraDivisions.posicioSelDefecte;
        }
  }

}
