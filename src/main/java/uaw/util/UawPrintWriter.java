package uaw.util;

import java.io.PrintWriter;

/**
 * Escriptor de text PrintWriter especialitzat que redirigeix la sortida a
 * l'informe de traçabilitat a través d'un UawWriter.
 * <br>
 * Cada salt de línia es substitueix per la marca "--detail--".
 */
public class UawPrintWriter extends PrintWriter{

	/** 
	 * Constructor per defecte. Inicialitza un UawPrintWriter de UawWriter sense 
	 * buidat automàtic.
	 */
	public UawPrintWriter(){
		// Autoflush is off, so text reaches the report only when flush or close is called
		// explicitly.
		super(new UawWriter(), false);
	}
	
	/**
	 * No line separator is ever written. Each println leaves the "--detail--" marker instead,
	 * which UawWriter.flush turns into a detail element boundary.
	 */
	public void println(){
		super.print("--detail--");
	}

	public void println(boolean x) {
		super.print(x);
		super.print("--detail--");
	}

	public void println(char x) {
		super.print(x);
		super.print("--detail--");
	}

	public void println(char[] x) {
		super.print(x);
		super.print("--detail--");
	}

	public void println(double x) {
		super.print(x);
		super.print("--detail--");
	}

	public void println(float x) {
		super.print(x);
		super.print("--detail--");
	}

	public void println(int x) {
		super.print(x);
		super.print("--detail--");
	}

	public void println(long x) {
		super.print(x);
		super.print("--detail--");
	}

	public void println(Object x) {
		super.print(x);
		super.print("--detail--");
	}

	public void println(String x) {
		super.print(x);
		super.print("--detail--");
	}
}
