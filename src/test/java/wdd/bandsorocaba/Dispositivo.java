package wdd.bandsorocaba;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import java.lang.reflect.Field;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

/**
 * The device's part under Robolectric, for the launcher and the tests: the stream setting, the
 * media player's knowledge of the stream, the network state, and opening the screen an intent names.
 */
public class Dispositivo {

	/**
	 * The media info is registered under this exact data source, so the app must hand the player
	 * this same string for the player to know it.
	 */
	static final String STREAM = "http://127.0.0.1:8186";

	/** Points the stream setting at this machine; the player plays it for the given time in ms. */
	static void stream(int duracao) {
		Context app = RuntimeEnvironment.getApplication();
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("STREAM_URI", STREAM)
				.commit();
		// Preparation delay 0 makes prepare finish at once. Playback completes after duracao ms.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(STREAM),
				new ShadowMediaPlayer.MediaInfo(duracao, 0));
	}

	/** Sets mobile data or Wi-Fi connected or disconnected. */
	static void rede(int tipo, boolean conectado) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both the detailed and the plain state follow conectado, so either check sees the same
		// answer. Availability stays true either way.
		shadowOf(cm).setNetworkInfo(tipo, ShadowNetworkInfo.newInstance(
				conectado ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				tipo, 0, true, conectado ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
	}

	/** Opens the activity that the intent names, as Android would. */
	@SuppressWarnings("unchecked")
	static Activity abrir(Intent intent) throws ClassNotFoundException {
		// Only explicit intents work here. An intent without a component, such as ACTION_VIEW,
		// makes getComponent() return null and this throws.
		Class<? extends Activity> tela = (Class<? extends Activity>) Class
				.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(tela, intent).setup().get();
	}

	static MediaPlayer player(RadioActivity radio) throws ReflectiveOperationException {
		// The player is read by field name, so renaming the field in RadioActivity breaks this
		// with NoSuchFieldException.
		Field campo = RadioActivity.class.getDeclaredField("mediaPlayer");
		campo.setAccessible(true);
		return (MediaPlayer) campo.get(radio);
	}
}
