/*
 * Drives RadioActivity under Robolectric against a local stream registered with the media player
 * shadow. Each test gets a fresh activity from abrir, which registers a 60 s stream before setup.
 * Tests then advance main-looper time so the activity's delayed work fires, and read its player
 * through Dispositivo's reflection helper. Views are reached by id, and started screens are read
 * from the activity shadow's queue of started intents.
 */
package wdd.bandsorocaba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.SeekBar;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class RadioActivityTest {

	/**
	 * Kept so tests can drive the later lifecycle steps, pause, stop and destroy, on the same
	 * activity.
	 */
	private ActivityController<RadioActivity> controle;
	private RadioActivity radio;
	/**
	 * The activity's mediaPlayer field is read once after setup, so assertions see the instance
	 * present at that moment.
	 */
	private MediaPlayer player;

	@Before
	public void abrir() throws Exception {
		// The stream is registered before setup so its data source is known when the activity sets
		// it; 60000 ms is the stream length that playPausaEFimDoStream runs past.
		Dispositivo.stream(60000);
		controle = Robolectric.buildActivity(RadioActivity.class).setup();
		radio = controle.get();
		player = Dispositivo.player(radio);
	}

	/**
	 * Advances the main looper 3 s; tests call it before expecting playback to have started.
	 */
	private void tocar() {
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
	}

	/**
	 * Returns the resource id the button's background was built from, which tells btplay from
	 * btpause.
	 */
	private int fundo() {
		return shadowOf(radio.findViewById(R.id.imageButton1).getBackground()).getCreatedFromResId();
	}

	@Test
	public void programacaoRecarregaEPerdaDeConexaoAbreErro() {
		WebView programacao = radio.findViewById(R.id.webView2);
		String url = "http://www.radioexemplo.example/m/banner/programacao.asp";
		assertEquals(url, shadowOf(programacao).getLastLoadedUrl());
		// The page is blanked, and 30 s of looper time must bring the schedule URL back, so the
		// activity reloads it within that span.
		programacao.loadUrl("about:blank");
		ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
		assertEquals(url, shadowOf(programacao).getLastLoadedUrl());
		// With both networks down, the next 30 s must start ErroActivity and finish the radio.
		Dispositivo.rede(ConnectivityManager.TYPE_MOBILE, false);
		Dispositivo.rede(ConnectivityManager.TYPE_WIFI, false);
		ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
		assertEquals(ErroActivity.class.getName(),
				shadowOf(radio).getNextStartedActivity().getComponent().getClassName());
		assertTrue(radio.isFinishing());
	}

	@Test
	public void streamTocaApos3Segundos() {
		View botao = radio.findViewById(R.id.imageButton1);
		ImageView carregando = radio.findViewById(R.id.imageView2);
		assertFalse(botao.isClickable());
		// The test gives window focus by hand and expects the loading animation running
		// afterwards, while the button is still not clickable.
		radio.onWindowFocusChanged(true);
		assertTrue(((AnimationDrawable) carregando.getDrawable()).isRunning());
		tocar();
		ShadowMediaPlayer sombra = shadowOf(player);
		assertEquals(DataSource.toDataSource(Dispositivo.STREAM), sombra.getDataSource());
		assertEquals(AudioManager.STREAM_MUSIC, sombra.getTheAudioStreamType());
		assertEquals(1f, sombra.getLeftVolume(), 0f);
		assertTrue(player.isPlaying());
		assertTrue(botao.isClickable());
		assertEquals(R.drawable.btplay, fundo());
		assertEquals(View.INVISIBLE, carregando.getVisibility());
	}

	@Test
	public void streamQueNaoAbreNaoTravaEMostraOErro() {
		// Re-registering the stream with a 10000 ms preparation delay keeps it PREPARING after
		// tocar's 3 s. The button must stay unclickable until the injected IO error, which must
		// open ErroActivity.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Dispositivo.STREAM),
				new ShadowMediaPlayer.MediaInfo(60000, 10000));
		tocar();
		assertEquals(ShadowMediaPlayer.State.PREPARING, shadowOf(player).getState());
		assertFalse(radio.findViewById(R.id.imageButton1).isClickable());
		shadowOf(player).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
		assertEquals(ErroActivity.class.getName(),
				shadowOf(radio).getNextStartedActivity().getComponent().getClassName());
		assertTrue(radio.isFinishing());
	}

	@Test
	public void playPausaEFimDoStream() {
		tocar();
		View botao = radio.findViewById(R.id.imageButton1);
		botao.performClick();
		assertFalse(player.isPlaying());
		assertEquals(R.drawable.btpause, fundo());
		botao.performClick();
		assertTrue(player.isPlaying());
		assertEquals(R.drawable.btplay, fundo());
		// Total playback now passes the 60000 ms stream length, so completion must stop the player
		// and show btpause again.
		ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
		assertFalse(player.isPlaying());
		assertEquals(R.drawable.btpause, fundo());
	}

	@Test
	public void volumeVaiDeZeroAoMaximo() {
		tocar();
		SeekBar volume = radio.findViewById(R.id.seekBar1);
		// Progress 0 and 100 must map to volumes 0 and 1 exactly, and 50 must land strictly
		// between them whatever the curve.
		volume.setProgress(0);
		assertEquals(0f, shadowOf(player).getLeftVolume(), 0f);
		volume.setProgress(50);
		float meio = shadowOf(player).getLeftVolume();
		assertTrue(meio > 0f && meio < 1f);
		volume.setProgress(100);
		assertEquals(1f, shadowOf(player).getLeftVolume(), 0f);
	}

	@Test
	public void botoesAbremFacebookEContato() {
		radio.findViewById(R.id.imageButton2).performClick();
		// getNextStartedActivity takes intents from a queue, so each call returns the next one
		// started after the previous read.
		Intent facebook = shadowOf(radio).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, facebook.getAction());
		assertEquals("https://www.facebook.com/radioexemplofm", facebook.getDataString());
		radio.findViewById(R.id.imageButton3).performClick();
		assertEquals(MailActivity.class.getName(),
				shadowOf(radio).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void voltarParaOStreamEFecha() {
		tocar();
		radio.onBackPressed();
		assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player).getState());
		assertTrue(radio.isFinishing());
		// After destroying, cutting the network and idling 30 s must start nothing, so no
		// connection check may fire once the activity is gone.
		controle.pause().stop().destroy();
		Dispositivo.rede(ConnectivityManager.TYPE_MOBILE, false);
		Dispositivo.rede(ConnectivityManager.TYPE_WIFI, false);
		ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
		assertNull(shadowOf(radio).getNextStartedActivity());
	}

	@Test
	public void voltarAntesDeTocarNaoDaErro() {
		// ASSERT makes the shadow throw on any call invalid for the player's current state, so
		// backing out before tocar must use only valid calls.
		shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
		radio.onBackPressed();
		controle.pause().stop().destroy();
		tocar();
		// END is the state after release(), and idling after destroy must not start any screen.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		assertNull(shadowOf(radio).getNextStartedActivity());
	}
}
