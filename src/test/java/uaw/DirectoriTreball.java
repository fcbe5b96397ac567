package uaw;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A temporary working directory laid out as the checkout's root: dtd/, uaw/tidy/tidy.properties,
 * user/log/ with its views and an empty user/webs/.
 */
public class DirectoriTreball {

	/** The checkout's root, where Maven runs the tests. */
	static final File ARREL = new File(System.getProperty("basedir", System.getProperty("user.dir")));

	/** The head of the XHTML pages that the tests write. */
	public static final String XHTML = "<?xml version=\"1.0\"?>\n<html xmlns=\"http://www.w3.org/1999/xhtml\">";

	public final File dir;

	public DirectoriTreball() throws IOException {
		dir = Files.createTempDirectory("uaw").toFile();
		for (String s : new String[] { "dtd/web.dtd", "dtd/seleccio_marcs.dtd", "dtd/activitat.dtd", "dtd/log.dtd",
				"uaw/tidy/tidy.properties", "user/log/logActivitat.xsl", "user/log/logExcepcions.xsl" }) {
			File desti = new File(dir, s);
			desti.getParentFile().mkdirs();
			Files.copy(new File(ARREL, s).toPath(), desti.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		new File(dir, "user/webs").mkdirs();
	}

	/** Makes this folder the working directory of the programs run in this JVM. */
	public DirectoriTreball usar() {
		System.setProperty("user.dir", dir.getPath());
		return this;
	}

	/** A working directory for tests that use the program's classes in this JVM: its configuration is loaded. */
	public static DirectoriTreball configurar() throws IOException {
		DirectoriTreball dt = new DirectoriTreball().usar();
		new BaseWeb();
		return dt;
	}

	public File fitxer(String cami) {
		return new File(dir, cami);
	}

	public File escriure(String cami, String text) throws IOException {
		File f = fitxer(cami);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return f;
	}

	public String llegir(String cami) throws IOException {
		return new String(Files.readAllBytes(fitxer(cami).toPath()), StandardCharsets.ISO_8859_1);
	}

	/** A web definition in user/webs/, as BaseWeb writes one; the folders are relative to this one. */
	public void definicio(String fitxer, String nom, String local, String inicial, String resultat) throws IOException {
		fitxer(resultat).mkdirs();
		escriure("user/webs/" + fitxer, "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>\n"
				+ "<!DOCTYPE web SYSTEM \"../../dtd/web.dtd\">\n<web>\n<nom>" + nom + "</nom>\n"
				+ "<local>\n<directori_local>" + fitxer(local).toURI() + "</directori_local>\n"
				+ "<fitxer_inicial>" + fitxer(local + "/" + inicial).toURI() + "</fitxer_inicial>\n</local>\n"
				+ "<resultat>\n<directori_resultat>" + fitxer(resultat).toURI() + "</directori_resultat>\n</resultat>\n</web>\n");
	}

	/** Runs a program's main in its own java process, in this folder; returns the exit code. */
	public int executar(String classe, String... args) throws IOException, InterruptedException {
		List<String> ordre = new ArrayList<>(Arrays.asList(
				new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"), classe));
		ordre.addAll(Arrays.asList(args));
		Process p = new ProcessBuilder(ordre).directory(dir).redirectErrorStream(true)
				.redirectOutput(fitxer("sortida.txt")).start();
		return p.waitFor();
	}
}
