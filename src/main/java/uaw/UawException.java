/*
 * An unchecked exception that pairs an integer error code with a message built from that code's
 * fixed Catalan text and optional detail. When a cause is wrapped, its stack trace is copied onto
 * this exception and the cause's own cause is recorded as the cause. Each constructor stores the
 * finished text in s, and getMessage reads s before the wrapped exception's message.
 */
package uaw;

public class UawException extends RuntimeException {

	/**
	* CODIS D'ERRORS D'OBJECTES
	*
	* Els missatges corresponents es troben al mètode getString.
	*/

	private static final int FINAL = 11; //primer codi no definit
	/**
	 * Codes run from 1 to 10 without gaps. Any code below FINAL, zero and negatives included, gets
	 * a getString prefix, and unknown values fall to the UAW_ERR text.
	 */
	public static final int UAW_CREACIO_ERR = 1;
	public static final int UAW_CRITIC_ERR = 2;
	public static final int UAW_ERR = 3;
	public static final int UAW_INCONSISTENT_ERR = 4;
	public static final int UAW_OPERACIO_NO_COMPLETADA_ERR = 5;
	public static final int UAW_OPERACIO_NO_PERMESA_ERR = 6;
	public static final int UAW_PROBLEMES_ERR = 7;
	public static final int UAW_RECURS_INDEFINIT_ERR = 8;
	public static final int UAW_RECURS_NO_TROBAT_ERR = 9;
	public static final int UAW_SINTAXI_ERR = 10;

	//Atributs
	protected int codi;
	//en cas de crear un UAWEExcepcio encapsulant una altre Excepcio, aquest incorpora el missatge de l'original
	protected Exception e;
	protected String s;

	public UawException() {
		super();
		codi = UAW_ERR;
	}

	public UawException(Exception e) {
		super();
		codi = UAW_ERR;
		this.e = e;
		this.setStackTrace(e.getStackTrace());
		this.initCause(e.getCause());
		s = e.getMessage();
	}

	/**
	 * There is no space before the parenthesis, so code 5 gives "L'operació cridada no s'ha pogut
	 * realitzar(msg)". A code of FINAL or above leaves s null, and getMessage then returns e's
	 * message.
	 */
	public UawException(Exception e, int codi) {

		this.e = e;
		this.setStackTrace(e.getStackTrace());

		this.codi = codi;
		if (codi < FINAL) {
			s = new String(getString(codi) + "(" + e.getMessage() + ")");
		}
		this.initCause(e.getCause());
	}

	/**
	 * For example, (e, UAW_CREACIO_ERR, "PLANA") builds "Problemes en la creació d'un objecte o
	 * d'un fitxer (PLANA : <e's message>) ", with a trailing space.
	 */
	public UawException(Exception e, int codi, String s) {
		this.codi = codi;
		if (codi < FINAL) {
			this.s = new String(getString(codi) + " (" + s + " : " + e.getMessage() + ") ");
		} else {
			this.s = new String(s);
		}
		this.e = e;
		this.setStackTrace(e.getStackTrace());
		this.initCause(e.getCause());
	}

	/**
	 * With a code of FINAL or above, both s and e stay null, so getMessage returns null.
	 */
	public UawException(int codi) {
		this.codi = codi;
		if (codi < FINAL) {
			s = new String(getString(codi));
		}
	}

	public UawException(int codi, String s) {
		this.codi = codi;
		if (codi < FINAL) {
			this.s = new String(getString(codi) + " (" + s + ") ");
		} else {
			this.s = new String(s);
		}
	}

	/**
	*@param s String que emmagatzema el missatge de l'excepció.
	**/
	public UawException(String s) {
		super();
		codi = UAW_ERR;
		this.s = s;
	}

	// Mètodes d'accés i consulta
	public int getcodi() {
		return codi;
	}

	public Exception getException() {
		return e;
	}

	/**
	 * This overrides Throwable's message, so any text given to super is never returned.
	 */
	public String getMessage() {
		if (s != null) {
			return s;
		} else if (e != null) {
			return e.getMessage();
		} else {
			return null;
		}

	}

	private String getString(int codi) {
		String s = null;
		switch (codi) {
			case UAW_CREACIO_ERR :
				s = new String("Problemes en la creació d'un objecte o d'un fitxer");
				break;
			case UAW_CRITIC_ERR :
				s = new String("Error crític. El programa no pot seguir");
				break;
			case UAW_ERR :
				s = new String("Error no especificat");
				break;
			case UAW_INCONSISTENT_ERR :
				s = new String("Inconsistència entre l'estat del programa i el mètode cridat o els paràmetres donats");
				break;
			case UAW_OPERACIO_NO_COMPLETADA_ERR :
				s = new String("L'operació cridada no s'ha pogut realitzar");
				break;
			case UAW_OPERACIO_NO_PERMESA_ERR :
				s = new String("No es pot realitzar l'operació cridada en aquest estat del programa o amb aquests paràmetres");
				break;
			case UAW_PROBLEMES_ERR :
				s = new String("S'ha produït un problema del que s'informa, però el programa continua amb normalitat");
				break;
			case UAW_RECURS_INDEFINIT_ERR :
				s = new String("Per a l'execució del mèode es precisa algun recurs que no ha estat definit prèviament");
				break;
			case UAW_RECURS_NO_TROBAT_ERR :
				s = new String("Per a l'execució del mètode es precisa algun recurs que no s'ha pogut trobar");
				break;
			case UAW_SINTAXI_ERR :
				s = new String("Error de sintaxi");
				break;
			default :
				s = new String("Error no especificat");
		}
		return s;
	}
}
