package uaw;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Configuració llegida de fitxers de propietats
 */
public abstract class Configuracio
{

  /**
   * Analitza una cadena per obtenir un valor booleà
   * Si la cadena és buida o és null, retorna false.
   *
   * @param valor La cadena a analitzar.
   *
   * @return El valor que interpreta que està en la cadena
   *
   * @exception IllegalArgumentException El valor no es pot interpretar
   */  
  public static boolean parseBool(String valor)
    throws IllegalArgumentException
  {
    boolean resultat = false;
    char clau;
    
    if (valor == null || valor.length() <= 0)
    {
      return false;
    }
    
    // Only the first character decides the result. "si", "Yes", "true" and "1" give true, while
    // "no", "False" and "0" give false. "2", or a value with a leading space, throws.
    clau = valor.charAt(0);
    
    if (clau == 't' || clau == 'T' ||
        clau == 'Y' || clau == 'y' ||
        clau == '1' ||
        clau == 's' || clau == 'S')
    {
      resultat = true;
    }
    else if (clau == 'f' || clau == 'F' ||
             clau == 'N' || clau == 'n' ||
             clau == '0')
    {
      resultat = false;
    }
    else
    {
      throw new IllegalArgumentException();
    }
    
    return resultat;
  }


  /**
   * Analitza una cadena per obtenir un valor enter. 
   *
   * @param valor La cadena a analitzar.
   *
   * @return El valor que interpreta que està en la cadena
   *
   * @exception IllegalArgumentException El valor no es pot interpretar
   */  
  public static int parseInt(String valor)
    throws IllegalArgumentException
  {
    int resultat = 0;

    try
    {
      // A null value, surrounding spaces or a number out of the int range all end here as
      // IllegalArgumentException.
      resultat = Integer.parseInt(valor);
    }
    catch (NumberFormatException e)
    {
      throw new IllegalArgumentException();
    }
    
    return resultat;
  }

  /**
   * Valor de la propietat
   *
   * @param cadena Nom de la propietat
   *
   * @return Valor de la propietat
   */
  public abstract String getPropertyValue(String cadena);  

  /**
   * Estableix el valor de la propietat.
   *
   * @param property Nom de la propietat
   * @param valor Valor de la propiedat
   */  
  public abstract void setPropertyValue(String property, String valor);
                                             
 /**
  * Carrega el fitxer de properties
  * @param propietatsDefecte El fitxer de properties per defecte.
  * @param properties El fitxer de properties.
  */

  protected Properties llegirProperties(String propietatsDefecte, String properties)
  {
    Properties resultat = new Properties();
    Properties propietatsDefecteLlegides = new Properties();
    FileInputStream streamLlegit;
    BufferedInputStream streambuffer;
    File fitxer;
    boolean fitxerLlegit = false;

    if (propietatsDefecte != null) {
      // A missing default file, or one that fails to load, is skipped without an error.
      fitxer = new File (propietatsDefecte);
      if (fitxer.exists()) {
         try {
           streamLlegit = new FileInputStream(fitxer);
           streambuffer = new BufferedInputStream(streamLlegit);
           // The file is closed whether or not it loads.
           try {
             propietatsDefecteLlegides.load(streambuffer);
           } finally {
             streambuffer.close ();
           }
           fitxerLlegit = true;
         }
         catch (IOException e) {
         }  
       }
     }

    // The second file is loaded on top of the defaults. Its keys override them, and getProperty
    // falls back to the defaults for missing keys, but get and keySet do not see them.
    if (propietatsDefecteLlegides != null)
      resultat = new Properties(propietatsDefecteLlegides);
    else
      resultat = new Properties();
    
    if (properties != null) {
      fitxer = new File (properties);
      
    if (fitxer.exists()) {
      try {
        streamLlegit = new FileInputStream(fitxer);
        streambuffer = new BufferedInputStream(streamLlegit);
        try {
          resultat.load(streambuffer);
        } finally {
          streambuffer.close ();
        }
        fitxerLlegit = true;
      }
      catch (FileNotFoundException FileNotFound) {
      }
      catch (IOException e) {
      }          
    }
   }
    
   // If neither file could be read, the whole result is replaced by the subclass defaults. A
   // missing file and a read error count the same here.
   if(!fitxerLlegit) {
      resultat = setValorsDefecte();
   }
   
   return resultat;

  }

  protected void salvarProperties(Properties properties, String propietats)
    throws UawException
  {
    // The name is appended straight to the working directory with no separator added. With
    // "/uaw.properties" and a working directory of "/w", the file is "/w/uaw.properties", but
    // "uaw.properties" would give "/wuaw.properties".
    File fitxer = new File(System.getProperty("user.dir") + propietats);

    FileOutputStream out = null;

    try
    {
      // Opening the file truncates any existing content. Failing to open it is reported as
      // UAW_OPERACIO_NO_COMPLETADA_ERR.
      out = new FileOutputStream(fitxer);

    }
    catch (FileNotFoundException FileNotFound)
    {
      throw new UawException(UawException.UAW_OPERACIO_NO_COMPLETADA_ERR);
    }

    try
    {
      properties.store(out,"Propietats");
    }
    catch (Exception e)
    {
      // The file is released before the failure is reported.
      try { out.close(); } catch (IOException e2) {}
      throw new UawException(e);
    }

    try
    {
      out.close();
    }
    catch (Exception e)
    {
      throw new UawException(e);
    }
  }
  
  /**
   * Subclasses return the full set of values to use when no properties file could be read.
   */
  protected abstract Properties setValorsDefecte();
}
