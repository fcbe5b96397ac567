/*
 * A SAXException subtype holding a message, a wrapped exception or both, each constructor handing
 * them straight to SAXException.
 */
package uaw;

import org.xml.sax.SAXException;

public class SAXUawException extends SAXException {

	protected Exception e;
	protected String s;

	public SAXUawException(Exception e) {
		super(e);
	}

	public SAXUawException(String s) {
		super(s);
	}

	public SAXUawException(String s, Exception e) {
		super(s, e);
	}
}
