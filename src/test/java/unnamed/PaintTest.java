package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Image;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The toolkit's painters and text utilities, on the running emulator's images and strings. */
public class PaintTest {
	private static final int WHITE = 0xFFFFFF, RED = 0xFF0000, BLUE = 0x0000FF;

	@BeforeClass
	public static void start() throws Exception {
		Emulator.start();
		Emulator.waitFor(LoginMenu.class);
	}

	@AfterClass
	public static void stop() throws Exception {
		Emulator.stop();
	}

	/** Paints r on a white 20 x 60 image, in the rows y to y + h; returns the image. */
	private static Image draw(Renderable r, int y, int h) throws Exception {
		Image image = Image.createImage(20, 60);
		Emulator.ui(() -> r.drawLines(0, y, 20, h, image.getGraphics()));
		return image;
	}

	private static int pixel(Image image, int row) {
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, 5, row, 1, 1);
		return rgb[0] & 0xFFFFFF;
	}

	/** The first ramp fills the split share of the area, the second the rest; rows above the area stay. */
	@Test
	public void gradientFillPaintsBothRampsWithinItsArea() throws Exception {
		Image image = draw(new GradientFill(25, 0, 0, 0, RED, RED, BLUE, BLUE, null), 20, 40);
		assertEquals("above the area", WHITE, pixel(image, 10));
		assertEquals("first ramp", RED, pixel(image, 29));
		assertEquals("second ramp", BLUE, pixel(image, 30));
		assertEquals("second ramp", BLUE, pixel(image, 59));
	}

	/** A bar of stroke width 2 is drawn. */
	@Test
	public void gradientBarWithAWideStrokeDraws() throws Exception {
		Image image = draw(new GradientBar(RED, RED, 2, null, null), 0, 60);
		assertEquals(RED, pixel(image, 30));
	}

	@Test(timeout = 10000)
	public void messageParameterHoldingItsPlaceholderIsInsertedOnce() {
		assertEquals(MessageBundle.getMessage("label.reminder").replace("{0}", "{0}1"),
				MessageBundle.formatMessage("label.reminder", "{0}1"));
	}

	/** A delimiter longer than the text and not in it gives the text alone. */
	@Test
	public void splitWithoutTheDelimiterGivesTheInput() {
		assertArrayEquals(new String[] {""}, TextUtils2.split("", "##"));
	}
}
