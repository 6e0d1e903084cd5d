package wdd.bandsorocaba;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;

public class RadioActivity extends Activity implements DialogInterface.OnClickListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnErrorListener, SeekBar.OnSeekBarChangeListener {

	private ImageButton buttonPlayPause;
	private MediaPlayer mediaPlayer;
	public EditText editTextSongURL;
	String STREAM_URI;
	AnimationDrawable lightsAnimation;
	// carrega o stream e recarrega a programacao; tudo o que esta pendente sai em onDestroy
	private final Handler handler = new Handler();

	// ---- set end of volume
	int maxVolume = 100;
	int soundVolume = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set up the window layout
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_radio);
		STREAM_URI = PreferenceManager.getDefaultSharedPreferences(this).getString("STREAM_URI",
				"http://203.0.113.10:8186");

		initView();

		WebView myWebView2 = findViewById(R.id.webView2);
		myWebView2.loadUrl("http://www.radioexemplo.example/m/banner/programacao.asp");
		myWebView2.setBackgroundColor(Color.TRANSPARENT);

		// ---- face -------

		ImageButton btFace = findViewById(R.id.imageButton2);

		btFace.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Uri uriUrl = Uri.parse("https://www.facebook.com/radioexemplofm");
				Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
				startActivity(launchBrowser);
			}
		});
// ---- e-mail----
		
		ImageButton btMail = findViewById(R.id.imageButton3);
		btMail.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
		        Intent i = new Intent(RadioActivity.this, MailActivity.class);
                startActivityForResult(i, 1);	
			}
			
			
		});		
        

		
		// ---- barra volume -------

		SeekBar barraVolume = findViewById(R.id.seekBar1);
		barraVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				soundVolume = progress;
				// Logarithmic curve over 0..100, e.g. progress 90 gives 1 - ln(10)/ln(100) = 0.5.
				// Progress 99 and 100 both give full volume, 1 - ln(1)/ln(100) = 1.
				final float volume = (float) (1 - (Math
						.log(Math.max(1, maxVolume - soundVolume)) / Math.log(maxVolume)));
				mediaPlayer.setVolume(volume, volume);

			}
		});

		// ---- final barra volume -------
		
		teste();

		// ---- roda animacao carregando -----
		// definir a fonte
		final ImageView lights = findViewById(R.id.imageView2);
		// The player is newly created and not yet prepared here, so this always runs. It grabs the
		// loading animation and blocks play/pause until the stream is prepared.
		if (!mediaPlayer.isPlaying()) {
			lightsAnimation = (AnimationDrawable) lights.getDrawable();
			// definir valores iniciais

			buttonPlayPause.setClickable(false);
		}

		// --- isso carrega e inicia aplicacao
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// prepareAsync() buffers the stream without blocking the UI thread; onPrepared
				// starts it, and a failure goes to onError.
				if (!mediaPlayer.isPlaying()) {
					try {
						mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
						mediaPlayer.setDataSource(STREAM_URI);
						// Applies the slider's current volume, since the user may have moved it
						// during the 3-second wait.
						final float volume = (float) (1 - (Math
								.log(Math.max(1, maxVolume - soundVolume)) / Math
								.log(maxVolume)));
						mediaPlayer.setVolume(volume, volume);
						mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
							public void onPrepared(MediaPlayer mp) {
								// media player se torna clicavel
								buttonPlayPause.setClickable(true);
								buttonPlayPause.setBackgroundResource(R.drawable.btplay);

								mediaPlayer.start();

								lights.setVisibility(View.INVISIBLE);
							}
						});
						mediaPlayer.prepareAsync(); // buffering might take long; onPrepared follows
					} catch (Exception e) {// IllegalArgumentException,
											// IllegalStateException,
											// IOException
						e.printStackTrace();
						onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
					}
				}
			}
		}, 3000); // 3000 significa que esse codigo roda apos 3 segundos
	}

	@Override
	public void onBackPressed() {
		// Stops the stream before closing; before it plays there is nothing to stop, and
		// onDestroy releases the player.
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
		}
		finish();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
		mediaPlayer.release();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// lightsAnimation is set in onCreate, so focus changes before onCreate completes are not
		// expected.
		super.onWindowFocusChanged(hasFocus);
		// Start the animation (looped playback by default).
		lightsAnimation.start();
	}

	private void initView() {
		buttonPlayPause = findViewById(R.id.imageButton1);
		// imageButton1
		buttonPlayPause.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				playRadio(v);
			}

		});

		// The player is created here and reused for the whole activity; onDestroy releases it.
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnBufferingUpdateListener(this);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnErrorListener(this);
	}

	/**
	 * Toggles the stream. The button is clickable only once prepareAsync() has succeeded in the
	 * delayed task.
	 */
	public void playRadio(View v) {
		if (v.getId() == R.id.imageButton1) { // imageButton1
			if (!mediaPlayer.isPlaying()) {
				mediaPlayer.start();
				buttonPlayPause.setBackgroundResource(R.drawable.btplay);
			} else {
				mediaPlayer.pause();
				buttonPlayPause.setBackgroundResource(R.drawable.btpause);
			}
		}
	}

	public void onCompletion(MediaPlayer mp) {
		buttonPlayPause.setBackgroundResource(R.drawable.btpause);
	}

	public void onBufferingUpdate(MediaPlayer mp, int percent) {

	}

	// o stream nao abriu ou caiu: a tela de erro de conexao substitui esta
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Intent i = new Intent(RadioActivity.this, ErroActivity.class);
		startActivityForResult(i, 1);
		finish();
		return true;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}

	
	// recarrega a programacao a cada 30 segundos enquanto houver conexao
	public void teste (){
		
		// Each run re-posts itself through teste(), so there is always at most one pending reload
		// chain per call. onDestroy removes it.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				int se = TesteConexao.testeSimples(getBaseContext());
					if (se == 0) {
						
						WebView myWebView2 = findViewById(R.id.webView2);
						myWebView2.loadUrl("http://www.radioexemplo.example/m/banner/programacao.asp");
						teste();
				

					} else {
						// On lost connection, the error screen replaces this one.
						Intent i = new Intent(RadioActivity.this,
								ErroActivity.class);
						startActivityForResult(i, 1);
						finish();
					}
			}
		}, 30000);
	}
	

}
