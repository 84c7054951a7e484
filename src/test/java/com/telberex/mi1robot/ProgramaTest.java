/*
 * Tests Programa on its own, with no activity behind it. Each test builds a program through con,
 * which puts a Start in slot 1 ahead of the given commands, and then checks slots through enOrden.
 * Slots are numbered from 1, so the i-th command after Start sits in slot i + 2 at y = Y + 32 · (i
 * + 1). Every add, removal or reorder must therefore renumber and re-place the commands that
 * follow it.
 */
package com.telberex.mi1robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Programa's rules: which command may come where, the open-block counts, and the shifting. */
@RunWith(RobolectricTestRunner.class)
public class ProgramaTest {

	private static final int X = 100, Y = 200;
	private final Bitmap icono = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
	/**
	 * JUnit makes a fresh instance for each test method, so every test starts from an empty
	 * program whose slots run down from (X, Y).
	 */
	private final Programa programa = new Programa(X, Y);

	private Comandos mover() {
		return new Movimiento(0, 0, 0, icono);
	}

	/**
	 * The Start is added without an assertion, but every later add must be accepted, so callers
	 * must pass commands in a legal order.
	 */
	private Programa con(Comandos... comandos) {
		programa.addComando(new Start(0, 0, icono));
		for (Comandos c : comandos)
			assertTrue(programa.addComando(c));
		return programa;
	}

	/**
	 * The expected size counts the Start, and slot 1 is the Start, so the i-th expected command is
	 * read from slot i + 2; the first must sit at x = X, y = Y + 32.
	 */
	private void enOrden(Comandos... esperados) {
		assertEquals(esperados.length + 1, programa.getComandos().size());
		for (int i = 0; i < esperados.length; i++) {
			Comandos c = programa.getComandos().get(i + 2);
			assertSame(esperados[i], c);
			assertEquals(X, c.getX());
			assertEquals(Y + 32 * (i + 1), c.getY());
		}
	}

	@Test
	public void anadirExigeInicioYCierresConBloqueAbierto() {
		// Without a Start, not even a move is accepted.
		assertFalse(programa.addComando(mover()));
		assertTrue(programa.isEmpty());
		con();
		// With no block open, each closer and the Sino are refused.
		assertFalse(programa.addComando(new FinRepeat(0, 0, icono)));
		assertFalse(programa.addComando(new FinIf(0, 0, icono)));
		assertFalse(programa.addComando(new FinSino(0, 0, icono)));
		assertFalse(programa.addComando(new Sino(0, 0, icono)));

		assertTrue(programa.addComando(new Repeat(0, 0, icono)));
		assertTrue(programa.addComando(new If(0, 0, icono)));
		assertEquals(1, programa.getNumBucles());
		assertEquals(1, programa.getNumIf());
		// FinIf closes the If, and Sino is then accepted once; a second Sino is refused, and the
		// open count moves from numIf to numElse.
		assertTrue(programa.addComando(new FinIf(0, 0, icono)));
		assertTrue(programa.addComando(new Sino(0, 0, icono)));
		assertFalse(programa.addComando(new Sino(0, 0, icono)));
		assertEquals(0, programa.getNumIf());
		assertEquals(1, programa.getNumElse());
		assertTrue(programa.addComando(new FinSino(0, 0, icono)));
		assertTrue(programa.addComando(new FinRepeat(0, 0, icono)));
		assertEquals(0, programa.getNumBucles() + programa.getNumElse());
		// Start, Repeat, If, FinIf, Sino and FinSino fill slots 1 to 6, so the FinRepeat in slot 7
		// has y = Y + 32 · 6.
		assertEquals(Y + 32 * 6, programa.getComandos().get(7).getY());
	}

	@Test
	public void borrarUnRepetirSeLlevaSuBloqueHastaSuCierre() {
		Comandos a = mover(), despues = mover();
		Repeat fuera = new Repeat(0, 0, icono);
		// fuera wraps a nested Repeat pair, so removing it must stop at its own FinRepeat, the
		// second one, to leave exactly a and despues.
		con(a, fuera, new Repeat(0, 0, icono), mover(), new FinRepeat(0, 0, icono), new FinRepeat(0, 0, icono), despues);
		assertTrue(programa.removeComando(fuera));
		enOrden(a, despues);
		assertEquals(0, programa.getNumBucles());

		// without its closer it takes everything below it, and the loop is no longer open
		Repeat abierto = new Repeat(0, 0, icono);
		programa.addComando(abierto);
		programa.addComando(mover());
		assertEquals(1, programa.getNumBucles());
		programa.removeComando(abierto);
		enOrden(a, despues);
		assertEquals(0, programa.getNumBucles());
	}

	@Test
	public void borrarUnSiSeguidoDeSinoSeLlevaAmbosBloques() {
		If si = new If(0, 0, icono);
		Comandos despues = mover();
		con(si, mover(), new FinIf(0, 0, icono), new Sino(0, 0, icono), mover(), new FinSino(0, 0, icono), despues);
		// The removal runs from the If past its FinIf and on through the Sino's FinSino, so only
		// despues is left after Start.
		assertTrue(programa.removeComando(si));
		enOrden(despues);
		assertEquals(0, programa.getNumIf() + programa.getNumElse());
	}

	@Test
	public void borrarUnCierreReabreSuBloqueYBorrarElInicioVaciaElPrograma() {
		FinRepeat fin = new FinRepeat(0, 0, icono);
		Comandos a = mover();
		con(new Repeat(0, 0, icono), a, fin);
		programa.removeComando(fin);
		assertEquals(1, programa.getNumBucles());

		// Slot 1 is the Start; removing it clears the whole program and its open counts.
		programa.removeComando(programa.getComandos().get(1));
		assertTrue(programa.isEmpty());
		assertEquals(0, programa.getNumBucles());
	}

	@Test
	public void cambiarOrdenColocaElComandoEnLaRanuraDondeSeSuelta() {
		Comandos a = mover(), b = mover(), c = mover();
		con(a, b, c);

		// Y + 37 lies 5 px into slot 2's row, so c moves to first after Start, and a and b shift
		// down one slot.
		c.setY(Y + 32 + 5);
		programa.cambiarOrden(c);
		enOrden(c, a, b);

		// above Start it still goes after it; far below, at the end
		b.setY(Y - 50);
		programa.cambiarOrden(b);
		enOrden(b, c, a);
		b.setY(Y + 32 * 20);
		programa.cambiarOrden(b);
		enOrden(c, a, b);
	}
}
