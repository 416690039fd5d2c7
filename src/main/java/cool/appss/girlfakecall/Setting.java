/*
 * Lets the user set up a fake call. It collects a name, a number, a call type from a radio group,
 * a picture from a gallery, and a delay from six buttons. ok() packs these values into a bundle
 * for Servicecall. It then uses AlarmManager to start that service after the chosen number of
 * seconds. The button listeners change only the time field, so nothing is scheduled until ok runs.
 */
package cool.appss.girlfakecall;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.ironsource.mobilcore.MobileCore;

import java.util.Calendar;

public class Setting extends Activity {
	EditText name;
	EditText number;
	private Button button5s;
	private Button button10s;
	private Button button1m;
	private Button button5m;
	private Button button10m;
	private Button button15m;
	Button save;
	RadioButton radioButton;
	private RadioGroup typeGroup;
	/**
	 * Position in this array is the picture index sent on to the call screens, which map 0, 1 and
	 * 2 to p1, p2 and p3.
	 */
	Integer[] imageIDs = {
			R.drawable.p1,
			R.drawable.p2,
			R.drawable.p3
	};
	public class ImageAdapter extends BaseAdapter {
		private Context context;
		private int itemBackground;


		public ImageAdapter(Context c)
		{
			context = c;

			// Reads the gallery item background from the theme; recycle() returns the TypedArray
			// so it can be reused.
			TypedArray a = obtainStyledAttributes(R.styleable.MyGallery);
			itemBackground = a.getResourceId(
					R.styleable.MyGallery_android_galleryItemBackground, 0);
			a.recycle();


		}

		public int getCount() {
			return imageIDs.length;
		}
		public Object getItem(int position) {
			return position;
		}
		public long getItemId(int position) {
			Log.i("entre", Integer.toString(position));
			return position;
		}
		/**
		 * Builds a new 350×350 image for each position, with the themed background behind it.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView i = new ImageView(context);
			i.setImageResource(imageIDs[position]);
			i.setLayoutParams(new Gallery.LayoutParams(350, 350));
			i.setBackgroundResource(itemBackground);
			return i;
		}


	}


	public int pictureIndex=0;
	private String num;
	private String callerName;
	private String callType;
	/**
	 * The delay is in seconds and starts at 5, so saving without tapping a button schedules the
	 * call 5 seconds out.
	 */
	private int time=5;
	PendingIntent alarmIntent;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		MobileCore.init(this, "YOUR_MOBILECORE_DEV_HASH", MobileCore.LOG_TYPE.PRODUCTION ,MobileCore.AD_UNITS.INTERSTITIAL);
		MobileCore.showInterstitial(this,null);
		save=(Button)findViewById(R.id.ev);
		name=(EditText)findViewById(R.id.ea);
		number=(EditText)findViewById(R.id.ru);
		button5s=(Button)findViewById(R.id.t);
		button10s=(Button)findViewById(R.id.tt);
		button1m=(Button)findViewById(R.id.ttt);
		button5m=(Button)findViewById(R.id.tttt);
		button10m=(Button)findViewById(R.id.ttttt);
		button15m=(Button)findViewById(R.id.tttttt);
		typeGroup=(RadioGroup)findViewById(R.id.cat);
		Gallery gallery = (Gallery) findViewById(R.id.gallery1);
		gallery.setAdapter(new ImageAdapter(this));

		//****Calcula el tiempo del alarm manager (Tiempo de sonado)
		button5s.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {


				// Each button only records seconds (5, 10, 60, 300, 600 or 900); the last one
				// tapped before saving is the one used.
				time=5;

			}
		});
		button10s.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				time=10;


			}
		});
		button1m.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				time=60;

			}
		});
		button5m.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				time=300;

			}
		});
		button10m.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				time=600;

			}
		});
		button15m.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				time=900;

			}
		});



	}


	@Override
	protected void onResume() {
		super.onResume();


	}
	@Override
	public void onPause() {
		super.onPause();

	}	
	public void onDestroy() {
		super.onDestroy();
	}

//guarda los datos de la llamada y usa el alarm manager para lanzarlos
	public void ok(View v) {
		MobileCore.showInterstitial(this,null);
		Intent intent;
		//Obtiene el tipo de llamada a ejecutar
		int select=typeGroup.getCheckedRadioButtonId();
		radioButton=(RadioButton)findViewById(select);
		// The radio text is sent as the call type, and Servicecall acts only on incoming, outgoing
		// or missed; a button must be checked, or findViewById gets -1.
		callType=radioButton.getText().toString();

		//Obtiene el nombre y numero del contacto a ejecutar
		num=number.getText().toString();
		callerName=name.getText().toString();
		// An empty number falls back to the name, so the name alone is enough; the toast below
		// shows only when both are empty.
		if(num.isEmpty())
			num=callerName; 
		if(num.isEmpty() && callerName.isEmpty())
			Toast.makeText(getApplicationContext(), "Please fill number and name", Toast.LENGTH_LONG).show(); 

		else{
			if(time==0)
				Toast.makeText(getApplicationContext(), "Please set the time", Toast.LENGTH_LONG).show(); 
			else{
				intent=new Intent(getApplicationContext(),Servicecall.class);
				Bundle bundle=new Bundle();
				// The keys ey, re, na and tof are the ones Servicecall's onStart reads.
				bundle.putCharSequence("ey",callType );
				bundle.putCharSequence("re",num  );
				bundle.putCharSequence("na",callerName);
				pictureIndex=((Gallery)findViewById(R.id.gallery1)).getSelectedItemPosition();
				Log.i("tof1",Integer.toString(pictureIndex));
				bundle.putInt("tof", pictureIndex);
				intent.putExtras(bundle);
				// A request code from the current time gives each save its own PendingIntent, so a
				// new save does not replace an earlier pending call.
				int reqID=(int)System.currentTimeMillis();
				alarmIntent=PendingIntent.getService(getApplicationContext(), reqID, intent, 0);
				AlarmManager alarmManager=(AlarmManager)getSystemService(ALARM_SERVICE);
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(System.currentTimeMillis());
				calendar.add(Calendar.SECOND, time);
				// RTC_WAKEUP fires at wall-clock time and wakes the device; with time=300 the
				// service starts 300000 ms after saving.
				alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmIntent);
				Toast.makeText(getApplicationContext(), "call saved", Toast.LENGTH_LONG).show(); 
			}
		}
	}




}
