package uaw.util;

import java.util.Date;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.XMLFormatter;

import uaw.BaseWeb;
import uaw.Web;

public class XMLFormatterLogExcepcions extends XMLFormatter
{
	public XMLFormatterLogExcepcions ()
	{
		super();
	}

	@Override
	public String format(LogRecord record)
	{
		return super.format(record);
	}

	/**
	 * Replaces XMLFormatter's head entirely; the <log> opened here is closed only in getTail, and
	 * records from format fall between them.
	 */
	@Override
    public String getHead ( Handler h )
    {
       	String sWeb;
       	StringBuffer sb = new StringBuffer();

    	// Standalone XML files start with the XML directive.
    	sb.append("<?xml version=\"1.0\"");
    	// The declaration always says ISO-8859-1, so the handler has to write in that encoding.
    	String encoding = "ISO-8859-1";
    	sb.append(" encoding=\"");
    	sb.append(encoding);
    	sb.append("\"");
    	sb.append(" standalone=\"no\"?>\n");

    	sb.append("<?xml-stylesheet type=\"text/xsl\" href=\"logExcepcions.xsl\" ?>");

    	// The file is tagged with a DOCTYPE pointing to the external DTD.
    	sb.append("<!DOCTYPE log SYSTEM \"../../dtd/log.dtd\">\n");

    	// The root XML tag is <log>...
    	sb.append("<log>\n");

		// Log Generator
		sb.append("<generat> UAW </generat>\n");

		// Nom de l'eina
    	sb.append("<eina>" + Web.nomEina + "</eina>\n");

		// Iniciem el log
    	Date data = new Date(System.currentTimeMillis());
		sb.append("<inici>" + data.toString() + "</inici>\n");

		// Appended unescaped, so this text must be markup that fits inside <log>.
		sWeb = BaseWeb.formatejar();
		sb.append(sWeb);

		return sb.toString();
    }

	@Override
    public String getTail(Handler h)
    {
    	StringBuffer sb = new StringBuffer();

    	// We terminate the log with the proper XML tags.

		// Finalitzem el log
    	Date data = new Date(System.currentTimeMillis());
		sb.append("<fi>" + data.toString() + "</fi>\n");

		sb.append("<fitxer_log>" + System.getProperty("user.dir") + "/user/log/LogExcepcions.xml</fitxer_log>");

    	// Until the tail is written, <log> stays open.
    	sb.append("</log>\n");
    	return sb.toString();
    }
}
