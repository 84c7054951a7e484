/*
 * Covers the app's entry points. The launcher intent resolves to IntroApp, which shows the
 * textintro string and, between 5 and 8 seconds after setup, starts MainActivity and finishes. The
 * first three child views of the menu open GameActivity, AyudaActivity and CreditosActivity in
 * that order. The menu music plays only while the menu is resumed. The static musica helper reads
 * any screen's private musica field by reflection, and the other test classes use it as well.
 */
package com.telberex.mi1robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

/** The start: the splash hands over to the main menu, whose buttons open the three screens. */
@RunWith(RobolectricTestRunner.class)
public class InicioTest {

	@Before
	public void sonidos() {
		// Gives every data source an empty MediaInfo so that the shadow players of the screens can
		// start without real audio.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
	}

	@Test
	public void laIntroMuestraSuTextoYTrasSieteSegundosAbreElMenu() throws Exception {
		// the launcher that the manifest names, started as the phone starts it
		Intent lanzador = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.telberex.mi1robot");
		// The launcher is resolved through the package manager instead of being named directly, so
		// the check follows the manifest's launcher entry.
		String nombre = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(lanzador, 0).activityInfo.name;
		assertEquals(IntroApp.class.getName(), nombre);
		Activity intro = Robolectric.buildActivity(IntroApp.class, lanzador).setup().get();
		TextView texto = (TextView) ((ViewGroup) intro.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(intro.getString(R.string.textintro), texto.getText().toString());

		// After 5 s nothing has started. After 3 s more, MainActivity has started and the intro is
		// finishing, which places the hand-over between 5 and 8 seconds.
		Thread.sleep(5000);
		assertNull(shadowOf(intro).peekNextStartedActivity());
		assertFalse(intro.isFinishing());

		Thread.sleep(3000);
		assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
		assertTrue(intro.isFinishing());
	}

	@Test
	public void losBotonesDelMenuAbrenJuegoAyudaYCreditos() {
		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewGroup botones = (ViewGroup) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
		Class<?>[] destinos = {GameActivity.class, AyudaActivity.class, CreditosActivity.class};
		for (int i = 0; i < destinos.length; i++) {
			// Buttons are matched by position: child i must open destinos[i].
			botones.getChildAt(i).performClick();
			Intent abierta = shadowOf(menu).getNextStartedActivity();
			assertEquals(destinos[i].getName(), abierta.getComponent().getClassName());
		}
	}

	@Test
	public void laMusicaDelMenuSuenaSoloMientrasEstaDelante() throws Exception {
		ActivityController<MainActivity> control = Robolectric.buildActivity(MainActivity.class).setup();
		MediaPlayer musica = musica(control.get());
		assertTrue(musica.isPlaying());

		control.pause();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(musica).getState());

		// Resuming creates a new player, so the field is read again instead of reusing the
		// released one.
		control.resume();
		assertTrue(musica(control.get()).isPlaying());
	}

	/**
	 * getDeclaredField looks only at the runtime class itself, so musica must be declared in that
	 * exact class; otherwise NoSuchFieldException is thrown.
	 */
	static MediaPlayer musica(Activity pantalla) throws Exception {
		Field campo = pantalla.getClass().getDeclaredField("musica");
		campo.setAccessible(true);
		return (MediaPlayer) campo.get(pantalla);
	}
}
