/*
 * Static connection checks against ConnectivityManager. They return 0 when the mobile network is
 * connected, or else when Wi-Fi is connected, and 1 otherwise. testeSimples stays silent unless it
 * throws, while testeAviso also toasts which network, or that none, was found. Any exception
 * leaves the result at 1 and shows its message as a toast.
 */
package wdd.bandsorocaba;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.Toast;

//Método de verificação se existe conexão Wifi ou Dados Móveis
//Com este método você pode emitir uma mensagem quando não houver conexão
//Adicionar a permissão --- uses-permission android:name="android.permission.ACCESS_NETWORK_STATE"/ ---

public class TesteConexao {

	public static int testeSimples(Context ctx) {
		// Starting at 1 means every path that finds no connection, including an exception, reports
		// none.
		int se = 1;
		try {
			ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Mobile is checked first, so when both networks are up testeAviso names mobile data.
			if (cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null
					&& cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected()) {
				se = 0;

			} else if
			(cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null
					&& cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()) {
				se = 0;
			}
		} catch (Exception e) {
			

			// On an exception the user sees its message, and the method still returns 1.
			Toast.makeText(ctx, e.getMessage(),
					Toast.LENGTH_LONG).show();

		}
		return se;
	}
	
	public static int testeAviso(Context ctx) {
		int se = 1;
		String Message = "";
		try {
			ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null
					&& cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected()) {
				Message = "Conectado via Dados ";
				se = 0;
				
			} else if
			(cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null
					&& cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()) {
				Message = "Conectado via WIFI ";
				se = 0;
			} else {
				Message = "Não possui conexão com a internet ";
			}
			// One toast is shown for whichever message the branches picked.
			Toast.makeText(ctx, Message,
					Toast.LENGTH_LONG).show();
				
		} catch (Exception e) {
			

			Toast.makeText(ctx, e.getMessage(),
					Toast.LENGTH_LONG).show();

		}
		return se;
	}
}
