/*
 * Stores pages in a hash map keyed by each page's id, so putting a page with an existing id
 * replaces the earlier one; the set overload adds many pages at once.
 */
package uaw;

import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;

public class LlistaPlanes {
	protected HashMap lesPlanes = new HashMap();
	
	public Plana buscarPlana(Object id) {
		return (Plana)lesPlanes.get(id);
	}
	
	public void putPlana(Plana p) {
		lesPlanes.put(p.getId(),p);
	}
	
	public void putPlana(TreeSet planes) {
        HashMap planesAux = (HashMap) lesPlanes.clone();
        Iterator itAux = planes.iterator();
        while (itAux.hasNext()){
            Object o = itAux.next();
            if ( o instanceof Plana){
                putPlana( (Plana) o);
            }else{
                // Restores the snapshot taken before the loop, so pages already added from this
                // set are dropped again when a non-Plana element appears.
                lesPlanes = planesAux;                
                throw new IllegalArgumentException(UawConfiguracio.missatges.getString("NO_PLANA"));
            }
        }
    }
}
