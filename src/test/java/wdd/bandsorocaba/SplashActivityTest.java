/*
 * Checks the launcher screen, opened from the manifest's launch intent. After its 4 s it must show
 * a toast naming the connection, finish, and start RadioActivity, or ErroActivity when there is no
 * network. Network state is set through Dispositivo before the splash opens. The last test calls
 * TesteConexao.testeSimples directly with a context whose connectivity service throws.
 */
package wdd.bandsorocaba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	private Activity splash() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		return Dispositivo.abrir(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	/** Lets the splash's 4 s pass; returns the screen it opened. */
	private Intent esperar(Activity splash, String aviso) {
		ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
		// Toast texts are compared exactly, trailing space included.
		assertEquals(aviso, ShadowToast.getTextOfLatestToast());
		assertTrue(splash.isFinishing());
		return shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void dadosMoveisAbremARadio() throws Exception {
		// No network is set here, so the mobile connection comes from Robolectric's defaults.
		Activity splash = splash();
		assertTrue(splash instanceof SplashActivity);
		assertEquals(RadioActivity.class.getName(),
				esperar(splash, "Conectado via Dados ").getComponent().getClassName());
	}

	@Test
	public void soWifiAbreARadio() throws Exception {
		Dispositivo.rede(ConnectivityManager.TYPE_MOBILE, false);
		Dispositivo.rede(ConnectivityManager.TYPE_WIFI, true);
		assertEquals(RadioActivity.class.getName(),
				esperar(splash(), "Conectado via WIFI ").getComponent().getClassName());
	}

	@Test
	public void semConexaoAbreATelaDeErro() throws Exception {
		Dispositivo.rede(ConnectivityManager.TYPE_MOBILE, false);
		Dispositivo.rede(ConnectivityManager.TYPE_WIFI, false);
		Activity erro = Dispositivo.abrir(esperar(splash(), "Não possui conexão com a internet "));
		assertTrue(erro instanceof ErroActivity);
		ArrayList<View> mensagem = new ArrayList<>();
		// findViewsWithText collects views whose text contains the string, and get(0) fails the
		// test if none matched.
		erro.getWindow().getDecorView().findViewsWithText(mensagem, erro.getString(R.string.erroconect),
				View.FIND_VIEWS_WITH_TEXT);
		assertTrue(mensagem.get(0).isShown());
		// Checks the fullscreen flag ErroActivity sets on its window.
		assertTrue((erro.getWindow().getAttributes().flags & LayoutParams.FLAG_FULLSCREEN) != 0);
	}

	@Test
	public void botoesAbremOSiteEADesenvolvedora() throws Exception {
		Activity splash = splash();
		splash.findViewById(R.id.site_button).performClick();
		// Each getNextStartedActivity call takes the next queued intent, so the two reads match
		// the two clicks in order.
		Intent site = shadowOf(splash).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://www.radioexemplo.example", site.getDataString());
		splash.findViewById(R.id.imageButton1).performClick();
		assertEquals("https://play.google.com/store/apps/developer?id=ExemploDev",
				shadowOf(splash).getNextStartedActivity().getDataString());
	}

	@Test
	public void excecaoEAvisadaEContaComoSemConexao() {
		// The wrapper throws only for the connectivity service, and every other service comes from
		// the application.
		Context quebrado = new ContextWrapper(RuntimeEnvironment.getApplication()) {
			@Override
			public Object getSystemService(String name) {
				if (CONNECTIVITY_SERVICE.equals(name)) {
					throw new IllegalStateException("sem serviço");
				}
				return super.getSystemService(name);
			}
		};
		// The test expects 1 and the exception's message as the latest toast, so testeSimples must
		// catch the exception rather than let it escape.
		assertEquals(1, TesteConexao.testeSimples(quebrado));
		assertEquals("sem serviço", ShadowToast.getTextOfLatestToast());
	}
}
