package cool.appss.girlfakecall;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.CallLog;
import android.util.Log;

/**
 * Started by the alarm that Setting schedules. It reads the call details, writes a call-log entry,
 * and then opens the matching call screen.
 */
public class Servicecall extends Service {

	static final String MY_ACTION = "MY_ACTION";
	private int pictureIndex;
	private String callType;
	private String callerName;
	private String num;

	//Lanza el activity de la interfaz grafica segun el tipo de llamada del perfil(Si es entrante,saliente o no realizada)
	private void launchCallActivity() {
		// callType must be exactly "incoming", "outgoing" or "missed". Any other text opens no
		// screen.
		if (callType.equals("incoming")) {
			Intent act=new Intent(getApplicationContext(),Incoming.class);
			act.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// "na", "nu" and "t" are the keys that the call screens read.
			act.putExtra("na", callerName);
			act.putExtra("nu", num);
			act.putExtra("t", pictureIndex);
			startActivity(act);	
		}
		if (callType.equals("outgoing")) {
			Intent act=new Intent(getApplicationContext(),Out.class);
			act.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			act.putExtra("na", callerName);
			act.putExtra("nu", num);
			act.putExtra("t", pictureIndex);
			startActivity(act);	
		}
		if (callType.equals("missed")) {
			Intent act=new Intent(getApplicationContext(),Miss.class);
			act.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			act.putExtra("na", callerName);
			act.putExtra("nu", num);
			act.putExtra("t", pictureIndex);
			startActivity(act);	
		}

	}
	
	//Registra el historial de llamadas del telefono
	private void logCall(){
		// The same timestamp is used for every entry.
		long now=System.currentTimeMillis();
		Logcall logcall=new Logcall();
		if (callType.equals("incoming")) 
			logcall.add(getBaseContext().getContentResolver(), num,callerName,CallLog.Calls.INCOMING_TYPE,now);
		if (callType.equals("outgoing")) 
			logcall.add(getBaseContext().getContentResolver(),num,callerName,CallLog.Calls.OUTGOING_TYPE,now);
		if (callType.equals("missed")) 
			logcall.add(getBaseContext().getContentResolver(),num,callerName,CallLog.Calls.MISSED_TYPE,now);
	}
	
	//						***** CODIGO PRINCIPAL *****
	@Override
	public void onCreate() {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startid) {
		super.onStart(intent, startid);
		try{
			Bundle bundle=intent.getExtras();
			// The keys "re", "ey", "na" and "tof" match the ones Setting puts into the bundle.
			num=(String) bundle.getCharSequence("re");
			callType=(String) bundle.getCharSequence("ey");
			callerName=(String) bundle.getCharSequence("na");
			pictureIndex=bundle.getInt("tof");
			// The screen opens first, so an exception while logging the call does not keep it from
			// opening. Either failure is reported in the log.
			launchCallActivity();		
			logCall();
		}catch(Exception e){
			Log.e("Servicecall", "call not completed", e);
		}
		stopSelf();


	}

	@Override
	public IBinder onBind(Intent arg0) {
		// The service is only started, never bound.
		return null;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}


}
