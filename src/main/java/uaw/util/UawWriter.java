package uaw.util;

import java.io.Writer;

import uaw.BaseWeb;
import uaw.UawConfiguracio;

/**
 * Escriptor de text especialitzat que redirigeix la sortida a l'informe
 * de traçabilitat.
 */
public class UawWriter extends Writer {

	StringBuffer sb;
	
	/** 
	 * Constructor per defecte. Inicialitza una cadena de caracters buida
	 * de mida 1600.
	 * */
	public UawWriter(){
		sb = new StringBuffer(1600);
	}
	
	/**
	 * {@inheritDoc}
	 * @see java.io.Writer#close()
	 */
	public void close(){
		flush();
		// After close, any write or flush fails because the buffer is gone.
		sb = null;
	}
	
	/**
	 * {@inheritDoc}
	 * @see java.io.Writer#flush()
	 */
	public void flush(){
		// &, < and > are escaped before the marker is replaced, so the detail tags inserted next
		// are not escaped themselves.
		String s = BaseWeb.escapar(sb.toString());
		s = s.replaceAll("--detail--","</detail><detail>");
		
		UawConfiguracio.informe.log(UawConfiguracio.nivell, s);
		sb = new StringBuffer(1600);
	}
	
	/**
	 * {@inheritDoc}
	 * @see java.io.Writer#write(char[], int, int)
	 */
	public void write(char[] cbuf, int start, int len){
		sb.append(cbuf,start,len);
	}
}
