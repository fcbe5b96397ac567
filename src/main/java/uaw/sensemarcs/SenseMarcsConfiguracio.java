/*
 * Holds the sensemarcs settings, read through Configuracio.llegirProperties from a defaults file
 * and a user file and then queried or changed by key.
 */
package uaw.sensemarcs;

import java.util.Properties;

import uaw.Configuracio;

public class SenseMarcsConfiguracio extends Configuracio {

	/**
	 * Static, so every instance shares one set of properties, and each new instance reloads it for
	 * all of them.
	 */
	static Properties _properties;

	public SenseMarcsConfiguracio() {
		llegirProperties();
	}

	public String getPropertyValue(String key) {
		return _properties.getProperty(key);
	}

	public void llegirProperties() {
		// The defaults file and the user file are both read from under the working directory.
		String fitxerDefecte = System.getProperty("user.dir") + "/uaw/sensemarcs/sensemarcsDefecte.properties";
		String fitxerPropietats = System.getProperty("user.dir") + "/uaw/sensemarcs/sensemarcs.properties";
		_properties = super.llegirProperties(fitxerDefecte, fitxerPropietats);
	}

	public void setPropertyValue(String key, String value) {
		_properties.setProperty(key, value);
	}

	/**
	 * Supplies no default values of its own, only an empty set.
	 */
	public Properties setValorsDefecte() {
		return new Properties();
	}

}
