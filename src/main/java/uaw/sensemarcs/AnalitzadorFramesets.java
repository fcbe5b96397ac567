/*
 * Turns HTML frameset and frame start tags, received as SAX events, into a structure of
 * CSS-positioned boxes (Caixa) held in EstructuraDivisions. For each frameset, traduirMides
 * converts the rows and cols size lists into stacks of styled boxes. The first frameset loads them
 * straight into ed, and each later one builds a separate structure that is merged into ed. Each
 * frame tag takes the next content box from ed, moving the boxes ahead of it into edAux, then
 * applies the frame's name and margins and appends the box to edAux. getEstructuraDivisions is
 * meant for after parsing: it drains what is left of ed into edAux and returns that.
 */
package uaw.sensemarcs;

import java.util.Iterator;
import java.util.Stack;

import org.w3c.dom.DOMException;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import uaw.Caixa;
import uaw.EstructuraDivisions;
import uaw.SAXUawException;
import uaw.UawConfiguracio;
import uaw.UawException;

public class AnalitzadorFramesets extends DefaultHandler{

/**
 * Structure being built from the framesets. Frame tags and getEstructuraDivisions take boxes from
 * it in order until it is empty.
 */
private EstructuraDivisions ed;
/**
 * Output structure. It receives every box taken from ed, in the order taken, and is what
 * getEstructuraDivisions returns.
 */
private EstructuraDivisions edAux;
/**
 * False until the first frameset tag has been handled. It decides whether sizes go straight into
 * ed or into a separate structure that is merged into it.
 */
private boolean inicialitzat;
private int numframeset;
/**
 * Set when the current frameset has a rows attribute, so that its cols are applied with colsTots
 * instead of colsInicials. It is cleared once used and at the end of each frameset.
 */
private boolean rowsDef;

/**
* Variable que indica que es tractará amb columnes
*/
protected static final int COLS = 1;

/**
* Variable que indica que es tractarà amb files
*/
protected static final int ROWS = 2;


public AnalitzadorFramesets(){
  super();
  ed = new EstructuraDivisions();
  edAux = new EstructuraDivisions();
  inicialitzat = false;
  numframeset = 0;
  rowsDef = false;
}


/**
* Funció que converteix el valor numèric rebut en forma de String en un int
*/
private int enter(String s){
  if (s == null) return 0;
  else{
    // Letters and percent signs are stripped before decoding, so "100px" gives 100 and "25%" gives
    // 25.
    s = s.replaceAll("[a-zA-Z%]","") ;
    return (Integer.decode(s)).intValue();
  }
}


/**
* Getter de la classe
*
* @return l'estructura de divisions resultant
*/
public EstructuraDivisions getEstructuraDivisions ()throws UawException{
 Caixa c;
 // Once every frame has taken its content box, the boxes left must all be closing boxes, and any
 // other box raises UawException. A second call finds ed already empty and returns the same edAux.
 while (!ed.buida()){
   c= ed.getCaixa();
   // només hi poden quedar caixes de tancament
   if (!c.esTancament()) throw new UawException(UawException.UAW_CREACIO_ERR,UawConfiguracio.missatges.getString("ESTRUCTURA_DIVISIONS"));
   edAux.putCaixa(c);
 }
 return edAux;
}


/**
* Funció que estableix la mida del marge
*
* @param c la caixa la qual li volem estableix el marge
* @param marge el valor de marge
*/
public void setBorder(Caixa c ,String marge) throws UawException{
  // Only the value "0" has an effect, and any other margin leaves the box unchanged. A null marge
  // throws NullPointerException from compareTo.
  if (marge.compareTo("0")==0){
     c.setBorder("0");
  }
}


/**
* Funció que estableix les opcions de l'scroll d'una caixa
*
* @param c la caixa la qual li volem estableix l'scroll
* @param scroll el valor de l'scroll
*/
public void setOverflow(Caixa c,String scroll) throws UawException{
  // Only "yes" turns scrolling on. Any other value leaves the overflow as it is.
  if (scroll.compareTo("yes")==0){
    c.setOverflow("scroll");
  }
}


/**
* Funció que s'executa a l'anexar un tag de frameset o frame
*
* @param uri The Namespace URI
* @param tagName El tag a tractar
* @param qname Qualified Name
* @param attrList La llista d'atributs

*/
public synchronized void startElement(String uri, String tagName, String qname,Attributes attrList)throws SAXException {
  // Reused, first for the rows stack and then for the cols stack of the same frameset.
  Stack pilaCaixes = null;
  if (tagName.equals("frameset")){
    EstructuraDivisions edAux2 = new EstructuraDivisions();
    numframeset++;
    if (attrList!= null){
      int i;
      for (i=0;i<attrList.getLength();i++){
        // Rows get their own pass before cols, whatever order they have in the tag, so rowsDef is
        // already known when cols is read.
        if (attrList.getLocalName(i).equals("rows")){
         rowsDef = true;
         try{
          pilaCaixes = traduirMides(ROWS,attrList.getValue(i));
         }catch (UawException e){throw new SAXUawException(e);}
         if (!inicialitzat) {
           try{
             ed.rowsInicials(pilaCaixes);
           }catch (UawException e){throw new SAXUawException(e);}
         }
         else{
               try{
                 edAux2.rowsInicials(pilaCaixes);
               }catch (UawException e){throw new SAXUawException(e);}
           }
        }
      }
      for(i=0;i<attrList.getLength();i++){
        if (attrList.getLocalName(i).equals("cols")){
          try{
           pilaCaixes = traduirMides(COLS,attrList.getValue(i));
          }catch (UawException e){throw new SAXUawException(e);}
          if (!inicialitzat){
           // colsTots is used when this frameset also had rows, and colsInicials otherwise.
           // rowsDef is reset here so that it applies only once.
           if (rowsDef){ try{
                           ed.colsTots(pilaCaixes);
                         }catch (UawException e){throw new SAXUawException(e);}
                         rowsDef = false;
                        }
           else{  try{
                    ed.colsInicials(pilaCaixes);
                  }catch (UawException e){throw new SAXUawException(e);}
                }
          }
          else{
            if (rowsDef){
              try{
                edAux2.colsTots(pilaCaixes);
              }catch(UawException e){throw new SAXUawException(e);}
              rowsDef= false;
            }
            else{ try{
                    edAux2.colsInicials(pilaCaixes);
                  }catch (UawException e){throw new SAXUawException(e);}
                 }
          }
        }
      }
      // inicialitzat still holds its value from before this tag, so only framesets after the first
      // are merged. A frameset with no attribute list skips the merge.
      if (inicialitzat){
       try{
         ed.fusionar(edAux2);
       }catch (UawException e){throw new SAXUawException(e);}
      }
    }
    inicialitzat = true;
    rowsDef = false;
  }
  if (tagName.equals("frame")){
    Caixa c;
    // The boxes ahead of the next content box are moved to edAux unchanged and in order, so edAux
    // grows in document order.
    for (c=ed.getCaixa();c!=null && !c.esContingut();c=ed.getCaixa())
      edAux.putCaixa(c);
    // Running out of boxes means there are more frame tags than content boxes.
    if (c== null) throw new SAXUawException(UawConfiguracio.missatges.getString("MASSA_MARCS"));
    if (attrList != null){
      for (int i=0;i<attrList.getLength();i++){
        if (attrList.getLocalName(i).equals("name")){
          try{
           c.setNom(attrList.getValue(i));
          }catch (UawException e){throw new SAXUawException(e);}
        }
        if ((attrList.getLocalName(i).equals("frameborder")) && attrList.getValue(i).equals("0")){
          //NO HI HA BORDE
        }
        // A value of "0" is skipped. Any other value is used as a pixel count on both sides, so
        // marginwidth="8" gives 8px on the left and on the right.
        if ((attrList.getLocalName(i).equals("marginwidth")) && !attrList.getValue(i).equals("0")){
          //MARGEN
          try{
          c.setMarginLeft(attrList.getValue(i)+"px");
          c.setMarginRight(attrList.getValue(i)+"px");
         }catch (UawException e){throw new SAXUawException(e);}
        }
        if ((attrList.getLocalName(i).equals("marginheight")) && !attrList.getValue(i).equals("0")){
          // MARGEN
          try{
          c.setMarginTop(attrList.getValue(i)+"px");
          c.setMarginBottom(attrList.getValue(i)+"px");
         }catch (UawException e){throw new SAXUawException(e);}
        }
        if (attrList.getLocalName(i).equals("scrolling")){
          // SCROLL
        }

      }
    }
      // The content box goes to edAux only after its name and margins are set.
      edAux.putCaixa(c);
  }


}


/**
* Tradueix la llista de mides d'un atribut rows o cols en una pila de caixes
*/
protected Stack traduirMides(int tipus, String mides)throws IllegalArgumentException{
 // Only ROWS or COLS are accepted. The returned stack has the first list entry on top, so popping
 // gives the boxes in list order.
 if ((tipus != ROWS) && (tipus != COLS)) throw new IllegalArgumentException(UawConfiguracio.missatges.getString("INCORRECT_TIPUS"));
 Stack pilaCaixes = new Stack();
 Caixa c;
 // The spaces around each entry are dropped, so "100, *" reads as "100,*".
 String[] midesSplit = mides.trim().split("\\s*,\\s*");
 int j = midesSplit.length;
 int abansAbsAcumulat=0;
 int oposatAbsAcumulat=0;
 int oposatPerAcumulat=0;
 int i;
 int iaux;
 Iterator itAux;
 int abansPerAcumulat=0;
 boolean conteMidaIndefinida =false;
 int relAcumulat=0;
 boolean done = true;
 Stack pilaAux = new Stack();
 for (i=0;i<j;i++){
  c = new Caixa();
  c.setValorParsejat(midesSplit[i]);
  // Pixel entry. Pixel and percent offsets are summed in separate counters, so a box's left offset
  // counts only the earlier entries of its own kind.
  if (midesSplit[i].matches("[0-9]+")){
    if (tipus == COLS)
    {
      c.setWidth(midesSplit[i] + "px");
      c.setHeight("100%");
      c.setOverflow("hidden");
      c.setPosition("absolute");
      c.setTop("0");
      // A column that comes after a "*" gets no left offset here, because the reverse pass below
      // anchors it on the right. For example, "100,200" gives left 0, then left 100px with a 5px
      // left border.
      if (!conteMidaIndefinida){
       if (abansAbsAcumulat != 0){
         c.setBorder("ridge gray");
         c.setBorderWidth("0 0 0 5px");
         c.setLeft(abansAbsAcumulat+"px");
       }else{
             c.setLeft("0");
            }
      }
      abansAbsAcumulat+= enter(c.getStyle().getPropertyValue("width"));
    }
    else{
            c.setWidth("100%");
            c.setHeight(midesSplit[i] + "px");
            c.setPosition("relative");
            c.setTop("0");
            c.setLeft("0");
            // A pixel row gets a 5px top border as a divider when pixel rows or a "*" come before
            // it.
            if((abansAbsAcumulat!=0) || conteMidaIndefinida){
              c.setBorder("ridge gray 5px 0 0 0");
              c.setBorderWidth("5px 0 0 0");
            }
            abansAbsAcumulat+= enter (c.getStyle().getPropertyValue("height"));
    }
  }
  if (midesSplit[i].matches("[0-9]+%")){
    if (tipus == COLS)
    {
      c.setWidth(midesSplit[i]);
      c.setHeight("100%");
      c.setOverflow("hidden");
      c.setPosition("absolute");
      c.setTop("0");
      if (!conteMidaIndefinida){
      if (abansPerAcumulat!= 0 ){
        c.setBorder("ridge gray");
        c.setBorderWidth("0 0 0 5px");
        c.setLeft(abansPerAcumulat+"%");
      }else{
            c.setLeft("0");
           }
      }
      abansPerAcumulat+= enter(c.getStyle().getPropertyValue("width"));
    }
    else{
            c.setWidth("100%");
            c.setHeight(midesSplit[i]);
            c.setPosition("relative");
            c.setTop("0");
            c.setLeft("0");
            if((abansPerAcumulat!=0) || conteMidaIndefinida){
              c.setBorder("ridge gray");
              c.setBorderWidth("5px 0 0 0");
            }
            abansPerAcumulat+= enter (c.getStyle().getPropertyValue("height"));
  }
 }
 // A "*" entry fills the free space. It has no width or height of its own, and its margin equals
 // the fixed columns before it. When both pixel and percent columns come before it, the percent
 // margin is set after the pixel one.
 if (midesSplit[i].matches("\\*")){
  if (tipus== COLS){
     c.setPosition("relative");
     c.setTop("0");
     c.setLeft("0");
     try{
      c.getStyle().removeProperty("width");
     }catch(DOMException e){}
     c.setHeight("100%");
     if (abansAbsAcumulat!= 0){
       c.setMarginLeft(abansAbsAcumulat+"px");
       c.setBorder("ridge gray");
       c.setBorderWidth("0 0 0 5px");
    }
     if (abansPerAcumulat!= 0){
       c.setMarginLeft(abansPerAcumulat+"%");
       c.setBorder("ridge gray");
       c.setBorderWidth("0 0 0 5px");
     }
  }
  else {
         c.setPosition("relative");
         c.setTop("0");
         c.setLeft("0");
         c.setWidth("100%");
         try{
          c.getStyle().removeProperty("height");
         }catch(DOMException e){}
         if ((abansPerAcumulat != 0 )||(abansAbsAcumulat != 0)) {
           c.setBorder("ridge gray");
           c.setBorderWidth("5px 0 0 0");
         }
  }
  conteMidaIndefinida = true;
 }

 // A relative entry "n*" stores n in its size as a placeholder percent and adds n to relAcumulat.
 // The real share is set only once the whole list has been read.
 if (midesSplit[i].matches("[0-9]+\\*")){
      done =false;
      if (tipus == COLS){
       c.setWidth(midesSplit[i].substring(0,midesSplit[i].indexOf("*"))+ "%");
       relAcumulat+= enter (c.getStyle().getPropertyValue("width"));
      }
      else{
       c.setHeight(midesSplit[i].substring(0,midesSplit[i].indexOf("*"))+ "%");
       relAcumulat+= enter (c.getStyle().getPropertyValue("height"));
     }
 }
 pilaAux.push(c);
}
// Each share becomes n*100/relAcumulat with integer division. "1*,3*" gives 25% and 75% at left 0%
// and 25%. "1*,2*" gives 33% and 66%, which leaves 1% unused. Entries of other kinds keep the sizes
// set above.
if (!done){
  itAux = pilaAux.iterator();
  while (itAux.hasNext()){
    c = ((Caixa) itAux.next());
    // Relative boxes are placed after every percent entry has been added to abansPerAcumulat, so
    // their left offsets start past the total of all percent entries.
    if (!c.getValorParsejat().matches("[0-9]+\\*")) continue;
    if (tipus == COLS){
      c.setPosition("absolute");
      c.setTop("0");
      c.setLeft(abansPerAcumulat+"%");
      iaux = enter (c.getStyle().getPropertyValue("width"));
      c.setHeight("100%");
      iaux = ((iaux * 100) / relAcumulat);
      c.setWidth(iaux+"%");
      c.setOverflow("hidden");
      if (abansPerAcumulat!= 0)  {
          c.setBorder("ridge gray");
          c.setBorderWidth("0 0 0 5px");
      }
      abansPerAcumulat+= iaux;
    }
    else{
      c.setPosition("relative");
      c.setTop("0");
      c.setLeft("0");
      c.setWidth("100%");
      iaux = enter (c.getStyle().getPropertyValue("height"));
      iaux = ((iaux * 100) / relAcumulat);
      c.setHeight(iaux+"%");
      if (abansPerAcumulat!=0){
        c.setBorder("ridge gray");
        c.setBorderWidth("5px 0 0 0");
      }
      abansPerAcumulat+= iaux;
    }
  }
  done = true;
}
// Popping walks the list from its last entry. For columns with a "*", the entries after the "*"
// get right offsets summed from the right edge. For example, with "100,*,200", 200 gets right 0,
// then "*" gets margin-right 200px, and because it already has a left border it gets borders on
// both sides.
while (!pilaAux.empty()){
  c = (Caixa)pilaAux.pop();
  if ((tipus==COLS) && conteMidaIndefinida){
    if (c.getValorParsejat().matches("[0-9]+")){
      c.setRight(oposatAbsAcumulat+"px");
      if (oposatAbsAcumulat!= 0)  {
          c.setBorder("ridge gray");
          c.setBorderWidth("0 5px 0 0");
      }
      oposatAbsAcumulat+= enter(c.getStyle().getPropertyValue("width"));
    }
    if (c.getValorParsejat().matches("[0-9]+%")){
      c.setRight(oposatPerAcumulat+"%");
      if (oposatPerAcumulat!= 0)  {
          c.setBorder("ridge gray");
          c.setBorderWidth("0 5px 0 0");
      }
      oposatPerAcumulat+= enter(c.getStyle().getPropertyValue("width"));
    }
    if (c.getValorParsejat().matches("\\*")){
      if (oposatAbsAcumulat != 0){
        c.setMarginRight(oposatAbsAcumulat+"px");
        if (c.getStyle().getPropertyValue("border").compareTo("")==0){
          c.setBorder("ridge gray");
          c.setBorderWidth("0 5px 0 0");
        }
        else{
              c.setBorder("ridge gray");
              c.setBorderWidth("0 5px 0 5px");
            }
      }
      if (oposatPerAcumulat != 0){
        c.setMarginRight(oposatPerAcumulat+"%");
        if (c.getStyle().getPropertyValue("border").compareTo("")==0){
          c.setBorder("ridge gray");
          c.setBorderWidth("0 5px 0 0");
        }
        else{
              c.setBorder("ridge gray");
              c.setBorderWidth("0 5px 0 5px");
          }
       }
    // The flag is cleared once the "*" is reached, so the entries before it keep only their left
    // offsets.
    conteMidaIndefinida=false;

    }
  }
  // Pushing the popped boxes onto pilaCaixes reverses them again, which leaves the first entry on
  // top.
  pilaCaixes.push(c);
 }

return pilaCaixes;
}
}
