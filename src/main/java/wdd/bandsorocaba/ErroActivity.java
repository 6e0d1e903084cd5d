/*
 * A plain activity whose only work is window setup and inflating erro_radio.
 */
package wdd.bandsorocaba;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/**
 * Shows the no-connection message full-screen.
 */
public class ErroActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set up the window layout
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// This must come after the window requests above, because requesting a window feature once
		// content is set throws an AndroidRuntimeException.
		setContentView(R.layout.erro_radio);
	}
}
