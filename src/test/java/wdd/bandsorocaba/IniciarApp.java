/*
 * Runs the app's start the way a launcher would and prints each step instead of asserting
 * anything. It prints the first screen, the toast shown after 4 s, whether that screen finished,
 * and the next screen it started. When that next screen is RadioActivity, it also prints the
 * schedule URL, then the player's source, playing state and left volume after 3 more seconds.
 */
package wdd.bandsorocaba;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.webkit.WebView;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * Starts the app under Robolectric, its host here, from the manifest's launcher activity, and
 * prints what a user would see. Run it with: mvn -B -q test -Dtest=IniciarApp
 */
@RunWith(RobolectricTestRunner.class)
public class IniciarApp {

	@Test
	public void iniciar() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// -1 >>> 1 is Integer.MAX_VALUE, 2147483647 ms, so the registered stream does not end
		// during the run.
		Dispositivo.stream(-1 >>> 1);
		Activity tela = Dispositivo.abrir(
				app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		System.out.println("Tela: " + tela.getClass().getSimpleName());
		ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
		System.out.println("Aviso: " + ShadowToast.getTextOfLatestToast());
		System.out.println(tela.getClass().getSimpleName() + " fechada: " + tela.isFinishing());
		// This needs the splash to have started an activity by component, since abrir reads the
		// intent's class name.
		tela = Dispositivo.abrir(shadowOf(tela).getNextStartedActivity());
		System.out.println("Tela: " + tela.getClass().getSimpleName());
		if (tela instanceof RadioActivity) {
			WebView programacao = tela.findViewById(R.id.webView2);
			System.out.println("Programação: " + shadowOf(programacao).getLastLoadedUrl());
			ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
			MediaPlayer player = Dispositivo.player((RadioActivity) tela);
			// It compares data sources, so any other stream URI prints as another address.
			boolean local = shadowOf(player).getDataSource()
					.equals(DataSource.toDataSource(Dispositivo.STREAM));
			System.out.println("Stream: " + (local ? Dispositivo.STREAM : "outro endereço")
					+ ", tocando: " + player.isPlaying() + ", volume: "
					+ shadowOf(player).getLeftVolume());
		}
	}
}
