/*
 * Runs the help and credits screens under Robolectric and draws their content views onto an 800 by
 * 480 bitmap. It then compares screen pixels with pixel (5, 5) of the drawables that should appear
 * there. The help test pages forward and back by sending ACTION_DOWN events, checks that the video
 * link starts an https ACTION_VIEW intent, and checks that pausing releases the music. The credits
 * test reads private fields through Mesa.campo to follow the phase and the timer count, then
 * checks that pausing finishes the screen and that destroying it stops the timer.
 */
package com.telberex.mi1robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The help screen's two pages and video link, and the credits' phases. */
@RunWith(RobolectricTestRunner.class)
public class AyudaCreditosTest {

	/**
	 * This is the drawing surface. Positions below are built from it; for example, the Siguiente
	 * icon at ANCHO - 64, ALTO - 64 sits at (736, 416).
	 */
	private static final int ANCHO = 800, ALTO = 480;
	private final Bitmap pantalla = Bitmap.createBitmap(ANCHO, ALTO, Bitmap.Config.ARGB_8888);

	@Before
	public void sonidos() {
		// Gives every data source an empty MediaInfo so that the shadow MediaPlayer can be created
		// and started without real audio.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
	}

	private static View contenido(android.app.Activity pantalla) {
		return ((ViewGroup) pantalla.findViewById(android.R.id.content)).getChildAt(0);
	}

	/**
	 * Reads the drawable's own pixel at (5, 5). A screen pixel 5 in from an icon's corner matches
	 * it only if that drawable was drawn there.
	 */
	private int color(View vista, int drawable) {
		return BitmapFactory.decodeResource(vista.getResources(), drawable).getPixel(5, 5);
	}

	private void tocar(View vista, int x, int y) {
		long t = SystemClock.uptimeMillis();
		// Only a down event is sent, so the views must respond on ACTION_DOWN. Redrawing into
		// pantalla afterwards lets the next asserts read the page the touch produced.
		vista.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		vista.draw(new Canvas(pantalla));
	}

	@Test
	public void laAyudaPasaDePaginaYAbreElVideo() throws Exception {
		ActivityController<AyudaActivity> control = Robolectric.buildActivity(AyudaActivity.class).setup();
		AyudaActivity ayuda = control.get();
		View tablero = contenido(ayuda);
		assertTrue(tablero instanceof TableroAyuda);
		assertTrue(InicioTest.musica(ayuda).isPlaying());

		tablero.draw(new Canvas(pantalla));
		// (37, 21) lies 5 pixels inside an icon drawn at (32, 16).
		assertEquals(color(tablero, R.drawable.arrowdown), pantalla.getPixel(32 + 5, 16 + 5));
		assertEquals(color(tablero, R.drawable.siguiente), pantalla.getPixel(ANCHO - 64 + 5, ALTO - 64 + 5));

		tocar(tablero, ANCHO - 64 + 5, ALTO - 64 + 5);
		assertEquals(color(tablero, R.drawable.arrastra1), pantalla.getPixel(5, 5));
		assertEquals(color(tablero, R.drawable.anterior), pantalla.getPixel(32 + 5, ALTO - 64 + 5));

		// on the link's words, drawn from 3/4 of the width less one icon, baseline one icon up
		tocar(tablero, ANCHO * 3 / 4 - 32 + 20, ALTO - 32 - 4);
		// The tap on the link's words must have started an activity. Robolectric records the
		// intent instead of opening a browser.
		Intent video = shadowOf(ayuda).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, video.getAction());
		assertEquals("https", video.getData().getScheme());

		// The Anterior icon at (32, ALTO - 64) leads back to the first page, which shows the arrow
		// again.
		tocar(tablero, 32 + 5, ALTO - 64 + 5);
		assertEquals(color(tablero, R.drawable.arrowdown), pantalla.getPixel(32 + 5, 16 + 5));

		control.pause();
		// Pausing must stop and release the player, which leaves its shadow in the END state.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(InicioTest.musica(ayuda)).getState());
	}

	@Test
	public void losCreditosAvanzanDeFaseYSeCierranAlSalir() throws Exception {
		ActivityController<CreditosActivity> control = Robolectric.buildActivity(CreditosActivity.class).setup();
		CreditosActivity creditos = control.get();
		View vista = contenido(creditos);
		assertEquals(0, Mesa.campo(vista, "fase"));
		assertTrue(InicioTest.musica(creditos).isPlaying());

		// phase 1 comes at the fifth tick of the one-second timer, and not before
		int fase = 0;
		// Polls every 50 ms, up to 160 times (about 8 seconds), and stops once the phase leaves 0.
		// Each pass fails if the phase moved before count reached 5.
		for (int i = 0; i < 160 && fase == 0; i++) {
			Thread.sleep(50);
			fase = (Integer) Mesa.campo(vista, "fase");
			int cuenta = (Integer) Mesa.campo(vista, "count");
			assertTrue(fase == 0 || cuenta >= 5);
		}
		assertEquals(1, fase);
		vista.draw(new Canvas(pantalla));
		// In phase 1 the robot drawable is drawn at the right edge, one tenth of the way down:
		// (795, 53).
		assertEquals(color(vista, R.drawable.robot), pantalla.getPixel(ANCHO - 5, ALTO / 10 + 5));

		control.pause();
		// Unlike the help screen, the credits screen finishes itself when it is paused.
		assertTrue(creditos.isFinishing());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(InicioTest.musica(creditos)).getState());
		// once the screen is gone its timer stops counting
		control.stop().destroy();
		// Takes a snapshot of the counter, waits 1.5 s (longer than one tick of the one-second
		// timer), and requires the counter to be unchanged.
		Object cuenta = Mesa.campo(vista, "count");
		Thread.sleep(1500);
		assertEquals(cuenta, Mesa.campo(vista, "count"));
	}
}
