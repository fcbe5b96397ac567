package uaw.util;

import java.util.logging.Filter;
import java.util.logging.Level;
import java.util.logging.LogRecord;

public class UawFilter implements Filter {

    // conserva dels missatges nomes els amb el nivell de registre especial de UAW
    public boolean isLoggable(LogRecord record) {
        final Level nivell = record.getLevel();
	// Only levels named exactly UAW pass; SEVERE and every other standard level are dropped.
	if (nivell.getName().compareTo("UAW") == 0) return true;
	return false;
    }

} // UawFilter
