/*
 * Drives a whole GameActivity through Mesa, which JUnit builds anew for each test. Drags and taps
 * pass through Tablero's touch handling, and dialog answers go through the fragments that Mesa
 * finds by tag. Results are read back from Tablero's private fields, or from pixels of the board
 * drawn into Mesa's 1200 x 800 bitmap. That bitmap is drawn when Mesa is built and again only when
 * a test calls dibujar, so checks that follow changes call it first. Each pixel is compared with
 * pixel (5, 5) of the drawable itself.
 */
package com.telberex.mi1robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The game board: drawing, building programs by dragging, parameters from dialogs, keys. */
@RunWith(RobolectricTestRunner.class)
public class TableroTest {

	private final Mesa mesa = new Mesa();

	/**
	 * Gives the reference colour of a drawable, taken from its own pixel (5, 5), so the checks
	 * follow the image files rather than fixed values.
	 */
	private int color(int drawable) {
		return BitmapFactory.decodeResource(mesa.juego.getResources(), drawable).getPixel(5, 5);
	}

	private int pixel(int x, int y) {
		return mesa.pantalla.getPixel(x, y);
	}

	private Comandos comando(int programa, int ranura) {
		return mesa.programas().get(programa).getComandos().get(ranura);
	}

	private int tamano(int programa) {
		return mesa.programas().get(programa).getComandos().size();
	}

	@Test
	public void elTableroDibujaEscenarioPanelBotonesTecladoRobotColorYTecla() {
		// A corner of the scene shows the background image.
		assertEquals(color(R.drawable.roboticafondo), pixel(10, 10));
		// The drawables are listed in panel order, matching Mesa's constants, so index i is
		// checked near xPanel(i), yPanel(i); for i = 0 the sample point is (932 - 11, 56 - 11) =
		// (921, 45).
		int[] panel = {R.drawable.arrowdown, R.drawable.arrowup, R.drawable.arrowleft, R.drawable.arrowright,
				R.drawable.saltar, R.drawable.start, R.drawable.wait, R.drawable.speed, R.drawable.repeat,
				R.drawable.finbucle, R.drawable.transformarse, R.drawable.saludar, R.drawable.dormir,
				R.drawable.bailar, R.drawable.color, R.drawable.si, R.drawable.finsi, R.drawable.sino, R.drawable.finsino};
		// (5, 5) inside each 32 px icon, clear of its word
		for (int i = 0; i < panel.length; i++)
			assertEquals("panel " + i, color(panel[i]), pixel(Mesa.xPanel(i) - 16 + 5, Mesa.yPanel(i) - 16 + 5));
		// Mesa presses these two buttons at (70, 650) and (134, 650); each sample lies a few
		// pixels up and left of its press point.
		assertEquals(color(R.drawable.iniciar), pixel(65, 645));
		assertEquals(color(R.drawable.stop), pixel(130, 645));
		// This keyboard icon is the one that the key test presses at (760, 670).
		assertEquals(color(R.drawable.teclado), pixel(750, 660));
		assertEquals(color(R.drawable.robothumanoide0), pixel(450, 300));
		// the colour under the robot, then the last key ("-" before any)
		assertEquals(0xFFFFFFFF, pixel(200, 650));
		// The test scans a 48 x 40 box for any opaque black pixel instead of one fixed point, so
		// the check holds wherever the key's strokes fall.
		boolean tecla = false;
		for (int x = 252; x < 300; x++)
			for (int y = 640; y < 680; y++)
				tecla |= pixel(x, y) == 0xFF000000;
		assertTrue(tecla);
	}

	@Test
	public void arrastrarComandosCreaProgramasYRespetaLosBloques() {
		// A command that is not a Start cannot begin a program, so this drop creates none.
		mesa.soltar(Mesa.ABAJO, 0);
		assertTrue(mesa.programas().isEmpty());

		mesa.soltar(Mesa.INICIO, 0);
		mesa.soltar(Mesa.INICIO, 1);
		assertEquals(2, mesa.programas().size());
		// The new program takes the x of its own column.
		assertEquals(Mesa.xPrograma(1), mesa.programas().get(1).getX());

		mesa.soltar(Mesa.DERECHA, 1);
		mesa.soltar(Mesa.SALTAR, 0);
		mesa.soltar(Mesa.DORMIR, 0);
		assertTrue(comando(1, 2) instanceof Movimiento);
		assertTrue(comando(0, 2) instanceof Saltar);
		// Dormir is the second command, so it lands in slot 3 at yRanura(3) = 400 + 20 + 64 = 484.
		assertEquals(Mesa.yRanura(3), comando(0, 3).getY());

		mesa.soltar(Mesa.FINREPETIR, 0);
		mesa.soltar(Mesa.FINSI, 0);
		mesa.soltar(Mesa.FINSINO, 0);
		mesa.soltar(Mesa.SINO, 0);
		// All four are refused while no block is open, so program 0 still holds Start, Saltar and
		// Dormir.
		assertEquals(3, tamano(0));

		mesa.soltar(Mesa.SI, 0);
		mesa.elegir(R.string.condiciondialog, R.id.letra);
		mesa.escribir(R.string.letradialog, "x");
		mesa.soltar(Mesa.FINSI, 0);
		mesa.soltar(Mesa.SINO, 0);
		// With Si in slot 4 and FinSi in slot 5, the Sino is accepted in slot 6 and opens an else
		// block.
		assertTrue(comando(0, 6) instanceof Sino);
		assertEquals(1, mesa.programas().get(0).getNumElse());
	}

	@Test
	public void arrastrarDentroDelProgramaReordenaMueveOBorra() {
		mesa.soltar(Mesa.INICIO, 0);
		mesa.soltar(Mesa.INICIO, 1);
		mesa.soltar(Mesa.INICIO, 2);
		mesa.soltar(Mesa.ABAJO, 0);
		mesa.soltar(Mesa.ARRIBA, 0);
		mesa.soltar(Mesa.SALTAR, 0);
		// The slots are now Start, Abajo, Arriba and Saltar.
		Comandos saltar = comando(0, 4);

		// reorder: Saltar up to the second slot
		mesa.arrastrar(Mesa.xPrograma(0) + 5, Mesa.yRanura(4) + 5, Mesa.xPrograma(0) + 5, Mesa.yRanura(2) + 5);
		assertSame(saltar, comando(0, 2));
		// Saltar took slot 2 and pushed Abajo and Arriba down, and Arriba is re-placed at slot 4's
		// row.
		assertEquals(Mesa.yRanura(4), comando(0, 4).getY());

		// nearer program 1: it moves there
		mesa.arrastrar(Mesa.xPrograma(0) + 5, Mesa.yRanura(2) + 5, Mesa.xPrograma(1) + 5, Mesa.yRanura(2) + 5);
		assertSame(saltar, comando(1, 2));
		// Program 0 keeps Start, Abajo and Arriba.
		assertEquals(3, tamano(0));

		// out of the program area: deleted, and the command below moves up
		mesa.arrastrar(Mesa.xPrograma(0) + 5, Mesa.yRanura(2) + 5, 300, 300);
		assertEquals(2, tamano(0));
		assertEquals(Mesa.yRanura(2), comando(0, 2).getY());

		// a Start takes its program; the programs on its right shift left
		mesa.arrastrar(Mesa.xPrograma(0) + 5, Mesa.yRanura(1) + 5, 300, 300);
		assertEquals(2, mesa.programas().size());
		assertSame(saltar, comando(0, 2));
		// The old program 1 is now index 0, and its commands move with it to the first column's x.
		assertEquals(Mesa.xPrograma(0), comando(0, 2).getX());
		assertEquals(Mesa.xPrograma(1), mesa.programas().get(1).getX());

		// a FinSi followed by a Sino snaps back
		mesa.soltar(Mesa.SI, 1);
		mesa.elegir(R.string.condiciondialog, R.id.color);
		mesa.elegir(R.string.colordialog, R.id.verde);
		mesa.soltar(Mesa.FINSI, 1);
		mesa.soltar(Mesa.SINO, 1);
		mesa.arrastrar(Mesa.xPrograma(1) + 5, Mesa.yRanura(3) + 5, 300, 300);
		// The FinSi stays in slot 3 with its y reset, and all four commands remain: Start, Si,
		// FinSi and Sino.
		assertTrue(comando(1, 3) instanceof FinIf);
		assertEquals(Mesa.yRanura(3), comando(1, 3).getY());
		assertEquals(4, tamano(1));
	}

	@Test
	public void velocidadYPintarTomanSuValorOSeQuitan() {
		mesa.soltar(Mesa.INICIO, 0);
		mesa.soltar(Mesa.VELOCIDAD, 0);
		mesa.escribir(R.string.velocidaddialog, "3");
		// The value goes into the Speed in slot 2, and the board draws the matching digit image
		// just right of the icon, at x + 32.
		assertEquals(3, ((Speed) comando(0, 2)).getSpeed());
		mesa.dibujar();
		assertEquals(color(R.drawable.tres), pixel(Mesa.xPrograma(0) + 32 + 5, Mesa.yRanura(2) + 5));

		// An out-of-range value and a non-number each show their own toast and leave no Velocidad
		// behind, so only Start and the first one remain.
		mesa.soltar(Mesa.VELOCIDAD, 0);
		mesa.escribir(R.string.velocidaddialog, "8");
		assertEquals(mesa.juego.getString(R.string.debesindicaunnumeroentre1y7), ShadowToast.getTextOfLatestToast());
		mesa.soltar(Mesa.VELOCIDAD, 0);
		mesa.escribir(R.string.velocidaddialog, "a");
		assertEquals(mesa.juego.getString(R.string.debesindicaunnumero), ShadowToast.getTextOfLatestToast());
		assertEquals(2, tamano(0));

		mesa.soltar(Mesa.PINTAR, 0);
		mesa.elegir(R.string.colordialog, R.id.naranja);
		// Naranja is stored as the opaque ARGB value 0xFFFFA500.
		assertEquals(0xFFFFA500, ((ColorComando) comando(0, 3)).getColor());
		mesa.soltar(Mesa.PINTAR, 0);
		// Cancelling the colour dialog removes the new Pintar, leaving three commands.
		mesa.cancelar(R.string.colordialog);
		assertEquals(3, tamano(0));
		mesa.pintar(0, R.id.blanco);
		mesa.dibujar();
		// Each Pintar slot is drawn in its chosen colour, so slots 3 and 4 read orange and white.
		assertEquals(0xFFFFA500, pixel(Mesa.xPrograma(0) + 5, Mesa.yRanura(3) + 5));
		assertEquals(0xFFFFFFFF, pixel(Mesa.xPrograma(0) + 5, Mesa.yRanura(4) + 5));
	}

	@Test
	public void esperarRepetirYSiPidenUnaLetraOUnColor() {
		mesa.soltar(Mesa.INICIO, 0);
		mesa.soltar(Mesa.ESPERAR, 0);
		mesa.elegir(R.string.condiciondialog, R.id.letra);
		mesa.escribir(R.string.letradialog, "A");
		Letra letra = (Letra) ((Wait) comando(0, 2)).getCondicion();
		// The letter A is stored lower-cased.
		assertEquals("a", letra.getKeyPress());

		mesa.soltar(Mesa.REPETIR, 0);
		mesa.elegir(R.string.condiciondialog, R.id.letra);
		mesa.escribir(R.string.letradialog, "7");
		mesa.soltar(Mesa.SI, 0);
		mesa.elegir(R.string.condiciondialog, R.id.color);
		mesa.elegir(R.string.colordialog, R.id.violeta);
		assertEquals(0xFF800080, ((ColorComando) ((If) comando(0, 4)).getCondicion()).getColor());

		mesa.dibujar();
		int derecha = Mesa.xPrograma(0) + 32 + 5;
		// To the right of each icon, the board draws a key image for the letter A, the digit image
		// for 7, and a fill in the Si's chosen colour.
		assertEquals(color(R.drawable.key), pixel(derecha, Mesa.yRanura(2) + 5));
		assertEquals(color(R.drawable.siete), pixel(derecha, Mesa.yRanura(3) + 5));
		assertEquals(0xFF800080, pixel(derecha, Mesa.yRanura(4) + 5));

		// an empty letter, or no kind chosen, removes the command
		mesa.soltar(Mesa.REPETIR, 0);
		mesa.elegir(R.string.condiciondialog, R.id.letra);
		mesa.escribir(R.string.letradialog, "");
		assertEquals(mesa.juego.getString(R.string.debesindicarsolounaletra), ShadowToast.getTextOfLatestToast());
		mesa.soltar(Mesa.ESPERAR, 0);
		// Passing -1 clears the RadioGroup, so no kind of condition is picked.
		mesa.elegir(R.string.condiciondialog, -1);
		// Neither failed drop stays, and only the earlier Repetir's loop is counted as open.
		assertEquals(4, tamano(0));
		assertEquals(1, mesa.programas().get(0).getNumBucles());
	}

	@Test
	public void lasTeclasSonLaUltimaLetraYElIconoMuestraElTeclado() {
		mesa.juego.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_B));
		// A letter key is kept upper-case and a digit as itself, while the space key leaves the
		// last value unchanged.
		assertEquals("B", mesa.tablero.get_ultimaletra());
		mesa.juego.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_4));
		assertEquals("4", mesa.tablero.get_ultimaletra());
		mesa.juego.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE));
		assertEquals("4", mesa.tablero.get_ultimaletra());

		InputMethodManager imm = (InputMethodManager) mesa.juego.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Each press on the keyboard icon toggles the soft keyboard: the first press shows it and
		// the second hides it.
		mesa.pulsar(760, 670);
		assertTrue(shadowOf(imm).isSoftInputVisible());
		mesa.pulsar(760, 670);
		assertFalse(shadowOf(imm).isSoftInputVisible());
	}
}
