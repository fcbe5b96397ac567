/*
 * Implements the DOM StyleSheetList over a Vector in insertion order, refusing a sheet whose href
 * equals that of one already held.
 */
package uaw.fullesEstil;

import java.util.Vector;

import org.w3c.dom.stylesheets.StyleSheet;
import org.w3c.dom.stylesheets.StyleSheetList;


public class StyleSheetListImpl implements StyleSheetList{

	public StyleSheetListImpl () {
		lesFulles=new Vector();
	}
	
/**
 * Linear scan, so each add costs O(n); a null href on either sheet throws NullPointerException
 * from compareTo.
 */
public void  addStyleSheet(StyleSheet sheet) {
	int i=0;
	boolean trobat=false;
	StyleSheet fullaEstil;
	while (i<lesFulles.size() && !trobat) {
		fullaEstil=(StyleSheet) lesFulles.elementAt(i);
		trobat=(fullaEstil.getHref().compareTo(sheet.getHref())==0);
		i++;
	}
	if (!trobat) lesFulles.add(sheet);
}

public void  addStyleSheets(StyleSheetList list){
	 	StyleSheet fullaEstil;
		for (int j=0; j<list.getLength(); j++ ) {
	        fullaEstil=list.item(j);
			addStyleSheet(fullaEstil);  
	     }
}


public Object clone(){
	StyleSheetListImpl result=new StyleSheetListImpl();
	// Vector.clone is shallow, so both lists share the same StyleSheet objects.
	result.lesFulles=(Vector) lesFulles.clone();
	return result;
}

public int  getLength(){
	return lesFulles.size();
}

public StyleSheet  item(int index){
	return (StyleSheet) lesFulles.get(index);
}



/**
 * Removes the first element equal to sheet by equals, not by href, and reports whether one was
 * found.
 */
public boolean  remove(StyleSheet sheet){
	return lesFulles.remove(sheet);
}

protected 	Vector lesFulles;

}
