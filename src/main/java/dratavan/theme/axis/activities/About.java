/*
 * Shows an info screen with four text links. Each link sends an analytics event and then opens an
 * outside page or store search through an ACTION_VIEW intent, and a screen view is sent each time
 * the activity starts.
 */
package dratavan.theme.axis.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.analytics.tracking.android.MapBuilder;

import dratavan.theme.axis.R;
import dratavan.theme.axis.ThemeApp;
import dratavan.theme.axis.util.ThemeUtil;

public class About extends Activity {

	final String TAG = "About"; 

	@Override
	public void onStart() {
		super.onStart();
		// The &cd parameter carries the screen name, here the TAG value, so each start of this
		// screen is recorded as one view.
		ThemeApp.getGaTracker().send(MapBuilder.createAppView().set("&cd", TAG).build());
	}	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Runs before super.onCreate and setContentView, so any theme it sets is in place before
		// the layout is inflated.
		ThemeUtil.onActivityCreateSetTheme(this);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_about);

		TextView visitbigdxblog = (TextView)findViewById(R.id.visitbigdxblog);
		visitbigdxblog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Every link sends the same category and action, and the links are told apart only
				// by the label.
				ThemeApp.getGaTracker().send(MapBuilder.createEvent("ui_action", "button_press", "visit_devone_blog", null).build());
				
				Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://devone.example/"));
				About.this.startActivity(intent);
			}
		});

		TextView visitbigdxthemes = (TextView)findViewById(R.id.visitbigdxthemes);
		visitbigdxthemes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				ThemeApp.getGaTracker().send(MapBuilder.createEvent("ui_action", "button_press", "visit_devone_playstore", null).build());
				
				// The market scheme is handled by an installed store app, which opens a publisher
				// search instead of a web page.
				Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://search?q=pub:DevOne"));
				About.this.startActivity(intent);
			}
		});

		TextView visitslcblog = (TextView)findViewById(R.id.visitslcblog);
		visitslcblog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				ThemeApp.getGaTracker().send(MapBuilder.createEvent("ui_action", "button_press", "visit_devtwo_blog", null).build());
				
				Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://www.devtwo.example/"));
				About.this.startActivity(intent);
			}
		});

		TextView visitslcthemes = (TextView)findViewById(R.id.visitslcthemes);
		visitslcthemes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				ThemeApp.getGaTracker().send(MapBuilder.createEvent("ui_action", "button_press", "visit_devtwo_website", null).build());
				
				Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://search?q=pub:DevTwo"));
				About.this.startActivity(intent);
			}
		});

	}

	@Override
	public void onBackPressed() {
		// Closes only this screen and returns to whatever activity started it.
		finish();
	}
}
