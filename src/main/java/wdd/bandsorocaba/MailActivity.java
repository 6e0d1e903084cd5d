/*
 * Shows a full-screen contact page in a web view, with a back button that closes the screen. When
 * testeSimples reports no connection (1), the activity asks to finish.
 */
package wdd.bandsorocaba;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;

public class MailActivity extends Activity implements DialogInterface.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set up the window layout
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.mail_radio);
		// testeSimples returns 0 when mobile data or Wi-Fi is connected, and 1 otherwise or on
		// error.
		int se = TesteConexao.testeSimples(getBaseContext());
		if (se == 1) {
			finish();
		}
		WebView myWebView1 = findViewById(R.id.webView1);
		myWebView1.loadUrl("http://www.radioexemplo.example/m/banner/contato.asp");
		// Lets the layout background show behind the page.
		myWebView1.setBackgroundColor(Color.TRANSPARENT);

		ImageButton btVoltar = findViewById(R.id.imageButton1);
		// The back button only finishes, which returns to whichever activity opened this one.
		btVoltar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Required by DialogInterface.OnClickListener; it does nothing.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
