/*
 * Checks MailActivity under Robolectric: it loads the contact page into its WebView, its first
 * image button finishes it, and with both mobile and Wi-Fi down it finishes during setup.
 */
package wdd.bandsorocaba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MailActivityTest {

	@Test
	public void carregaOContatoEVoltaFecha() {
		Activity mail = Robolectric.setupActivity(MailActivity.class);
		WebView contato = mail.findViewById(R.id.webView1);
		assertEquals("http://www.radioexemplo.example/m/banner/contato.asp",
				shadowOf(contato).getLastLoadedUrl());
		mail.findViewById(R.id.imageButton1).performClick();
		assertTrue(mail.isFinishing());
	}

	@Test
	public void semConexaoFechaSozinha() {
		// Both types are set down, so neither of Robolectric's default networks counts as
		// connected.
		Dispositivo.rede(ConnectivityManager.TYPE_MOBILE, false);
		Dispositivo.rede(ConnectivityManager.TYPE_WIFI, false);
		assertTrue(Robolectric.setupActivity(MailActivity.class).isFinishing());
	}
}
