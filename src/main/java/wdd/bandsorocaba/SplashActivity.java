/*
 * Shows a full-screen splash and, after four seconds, checks the connection with testeAviso, which
 * also toasts the connection state. On 0 it opens RadioActivity and otherwise ErroActivity,
 * finishing itself either way. While the splash waits, two buttons open a website and a store
 * developer page. The delayed task sits on a single Handler that onDestroy clears.
 */
package wdd.bandsorocaba;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;

public class SplashActivity extends Activity implements DialogInterface.OnClickListener {

	// onDestroy removes the pending task, so leaving the splash opens nothing
	private final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set up the window layout
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splash_radio);

		// The delay keeps the splash visible.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// A result of 0 means mobile data or Wi-Fi is connected, and the toast for it uses
				// the base context.
				int se = TesteConexao.testeAviso(getBaseContext());
				if (se == 0) {
					Intent i = new Intent(SplashActivity.this,
							RadioActivity.class);
					startActivityForResult(i, 1);
					// Finishing drops the splash from the back stack, so pressing back on the
					// radio screen does not return here.
					finish();

				} else {
					Intent i = new Intent(SplashActivity.this,
							ErroActivity.class);
					startActivityForResult(i, 1);
					// The error screen replaces the splash the same way, so it too is not returned
					// to.
					finish();
				}

			}
		}, 4000); // 4000 significa que esse codigo roda apos 4 segundos

		// ---- ir para página web------- home

		Button btSite = findViewById(R.id.site_button);

		btSite.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// ACTION_VIEW with a web URI lets the system choose an app to open it, normally a
				// browser.
				Uri uriUrl = Uri.parse("http://www.radioexemplo.example");
				Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
				startActivity(launchBrowser);
			}
		});

		// ---- ir para página do desenvolvedor-------

		ImageButton btWd = findViewById(R.id.imageButton1);
		// imageButton1

		btWd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Uri uriUrl = Uri.parse("https://play.google.com/store/apps/developer?id=ExemploDev");
				Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
				startActivity(launchBrowser);
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A null token removes every pending callback and message of this handler, so the
		// four-second task cannot open an activity after the splash is gone.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
