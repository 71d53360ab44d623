/*
 * Runs the login, export, upload and import commands against a local HTTP server,
 * stubs/SiteStub.java, run as a child process that stores what it receives in a temporary folder.
 * The server starts once for the class, and each test compares the files it stored with the files
 * the canvas wrote locally or with the drawing the canvas holds. setUp puts a filled red rect on a
 * shown canvas so that the pictures have content.
 */
package sketch.tool.draw;

import static org.junit.Assert.*;

import java.awt.Frame;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The upload, login and samples commands against the stand-in sites of stubs/, reached through
 * stubs/hosts (a displayed canvas, for the picture; run under Xvfb).
 */
public class SitesWindowTest {
	static Process site;
	static Path dir;

	DrawCanvas can;

	@BeforeClass
	public static void startSite() throws Exception {
		dir = Files.createTempDirectory("site");
		// Runs the stub as a single-file source program with the same Java that runs the tests;
		// with no port argument it listens on port 80.
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		site = new ProcessBuilder(java, "stubs/SiteStub.java", dir.toString()).redirectErrorStream(true).start();
		// Blocks until the stub prints its first line, which it does only after the server has
		// started.
		String ready = new BufferedReader(new InputStreamReader(site.getInputStream())).readLine();
		// Because the error stream is merged into this output, a start-up failure shows its
		// message in this line.
		assertTrue(ready, ready.startsWith("SiteStub serving"));
	}

	@AfterClass
	public static void stopSite() {
		site.destroy();
	}

	@Before
	public void setUp() {
		can = CommandTest.newCanvas();
		Frame f = new Frame();
		f.add(can);
		f.setSize(200, 150);
		f.setVisible(true);
		can.command("color red", false);
		can.command("fill on", false);
		can.command("rect 10 10 90 60", false);
	}

	static byte[] read(String f) throws Exception {
		return Files.readAllBytes(new File(f).toPath());
	}

	@Test
	public void netLoginKeepsTheIdTheSiteIssued() throws Exception {
		can.command("net-login ann secret", false);
		String logins = new String(Files.readAllBytes(dir.resolve("logins.txt")));
		// The id the canvas keeps must match the one the site appended for ann as the last line of
		// logins.txt.
		assertTrue(logins, logins.endsWith("ann " + DrawCmdPlain.login_id + "\n"));
	}

	@Test
	public void netExportAndPngDeliverThePictureIntact() throws Exception {
		// the drawing's text holds the form's own delimiters
		can.command("text R&D=50%+", false);
		can.command("string 10 70", false);
		// The picture goes as hex together with the drawing text, and both must arrive byte for
		// byte as written locally under drawdata.
		can.command("net-export", false);
		assertArrayEquals(read("drawdata/senddata.png"), Files.readAllBytes(dir.resolve("test.png")));
		assertEquals(can.toText(), new String(Files.readAllBytes(dir.resolve("test.drw"))));

		can.command("png pic1", false);
		assertArrayEquals(read("data/pic1.png"), Files.readAllBytes(dir.resolve("pic1.png")));
		// The pixel at 50,30 lies inside the filled red rect from 10,10 to 90,60.
		assertEquals(java.awt.Color.red.getRGB(), ImageIO.read(dir.resolve("pic1.png").toFile()).getRGB(50, 30));

		can.command("n-jpg pic2", false);
		assertArrayEquals(read("drawdata/pic2.jpg"), Files.readAllBytes(dir.resolve("pic2.jpg")));
		assertEquals(can.toText(), new String(Files.readAllBytes(dir.resolve("pic2.drw"))));
	}

	@Test
	public void uploadersPostWholeBodies() throws Exception {
		// Each uploader's main posts one line; the first is kept as upload.drw, and the second as
		// save2.rb.txt through the stub's text/plain branch.
		DrawHttpUploader.main(new String[0]);
		assertEquals("line 10 20 30 40\r\n", new String(Files.readAllBytes(dir.resolve("upload.drw"))));
		DrawHttpUploader2.main(new String[0]);
		assertTrue(new String(Files.readAllBytes(dir.resolve("save2.rb.txt"))).contains("line 10 20 30 40\r\n"));
		// a text longer than 65535 bytes goes whole
		String lines = "line 10 20 30 40\r\n".repeat(5000);
		// 5000 copies of an 18-byte line make 90000 bytes.
		new DrawHttpUploader2("http://localhost/sketch/tool/save2.rb").send(lines);
		assertTrue(new String(Files.readAllBytes(dir.resolve("save2.rb.txt"))).contains(lines));
	}

	@Test
	public void importReadsASampleFromTheSamplesSite() throws Exception {
		Files.createDirectories(dir.resolve("samples"));
		// The drawing is exported into the samples folder that the stub serves, and a second,
		// empty canvas imports it back over HTTP.
		can.command("export " + dir.resolve("samples/demo.drw"), false);
		DrawCanvas other = CommandTest.newCanvas();
		other.command("import samples://demo.drw", false);
		assertEquals(1, other.getCrntRoot().size());
		assertEquals(can.getCrntRoot().getObjects().get(0).getBounds(), other.getCrntRoot().getObjects().get(0).getBounds());
	}
}
