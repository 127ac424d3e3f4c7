/*
 * Turns Latin-letter input typed into the first field into Sinhala script shown in the second
 * field, using the bundled sam.ttf font. Each edit to t1 triggers Convert, which runs the whole
 * text through SinhalaTranslator via getSinhala, turns newlines into <br>, parses the result as
 * HTML into t2 and stores t2's plain text in sin. The options menu works on t2's current text to
 * share or copy it, clears both fields, builds the help and about dialogs fresh on each selection,
 * opens the store listing or closes the activity. The help dialog uses getSinhala to show each
 * Sinhala glyph beside the keys that produce it.
 */
package com.telvoro.sinhalaunicodewriter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ShareActionProvider;
import android.widget.TextView;
import android.widget.Toast;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class WriterActivity extends Activity {
	/**
	 * t1 takes the Latin input; t2 shows the Sinhala output and is fully rewritten by Convert on
	 * every change to t1.
	 */
	EditText t1,t2;    
	/**
	 * Plain text of t2 after the latest conversion, written by setSin in Convert and again by the
	 * text watcher.
	 */
	String sin;
	Intent mShareIntent;
	ShareActionProvider mShareActionProvider;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_writer);		

		t1 = findViewById(R.id.editText1);
		t2 = findViewById(R.id.editText2);


		// Background alpha runs from 0 to 255, so 60 gives about 24% opacity and 51 gives exactly
		// 20%.
		t1.getBackground().setAlpha(60);
		t2.getBackground().setAlpha(51);			

		// Editext2 attributes

		Typeface font2 = Typeface.createFromAsset( getAssets(), "sam.ttf" );
		t2.setTypeface(font2);
		// The hint also goes through the translator and HTML parsing, so it appears in Sinhala in
		// the same font as the output.
		t2.setHint(Html.fromHtml(getSinhala("sixhalen ")));

		// listener
		TextWatcher fieldValidatorTextWatcher = new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int before, int after) {}

			public void onTextChanged(CharSequence s, int start, int before, int after) {}

			// Runs after each edit to t1 has been applied, so Convert always sees the full new
			// text and retranslates all of it, not just the changed part.
			public void afterTextChanged(Editable s) {
				Convert();
				sin = t2.getText().toString();


			}
		};

		// Only t1 has the watcher, so writing into t2 from Convert does not trigger another
		// conversion.
		t1.addTextChangedListener(fieldValidatorTextWatcher);

		/*******************enter key listener**************************************/
		t1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				// Appends a line break to t2's current plain text and parses it again as HTML.
				// Returning true consumes the action, so the editor does not also handle it.
				// Only the keyboard's action key comes without a key event: the Enter key itself
				// puts a newline into t1, which Convert shows as a line break.
				if (event == null) {
					String x = t2.getText().toString();
					x += "<br>";


					Typeface font2 = Typeface.createFromAsset( getAssets(), "sam.ttf" );
					t2.setTypeface(font2);       	

					// The break exists only in t2; the next change to t1 makes Convert rebuild t2
					// from t1 alone.
					t2.setText(Html.fromHtml(x));
					handled = true;
				}   	     

				return handled;
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Returning true makes the inflated menu visible.
		return true;
	}

	/***********************    options menu onclick listener******************************************/

	@SuppressWarnings("deprecation")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.action_settings:

			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			// Shares the converted Sinhala text from t2, not the Latin input in t1.
			String shareBody = t2.getText().toString();
			sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
			startActivity(Intent.createChooser(sharingIntent, "Share via"));
			break;

		case R.id.copy:
			String msg = t2.getText().toString();
			copyToClipboard(this, msg);
			Toast.makeText(this,"Sinhala text copied to clipboard", Toast.LENGTH_LONG).show();
			break;

		case R.id.clear:
			t2.setText("");
			// Clearing t1 fires the text watcher, so Convert runs again on the empty input and
			// rewrites t2 and sin.
			t1.setText("");
			break;
		case R.id.help:

			final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// The transparent window background lets the layout's own background and rounded
			// shapes show instead of the default dialog frame.
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT)); 
			dialog.setContentView(R.layout.help);

			// findViewById on the dialog searches its content view, so it must follow
			// setContentView or it finds nothing.
			EditText txt = dialog.findViewById(R.id.editText22);
			txt.getBackground().setAlpha(51);  // setting transparency
			// Each Sinhala glyph is followed by the Latin keys that produce it. &nbsp; keeps the
			// pairs apart, because HTML collapses runs of ordinary spaces.
			String helps = "<br><br>";
			helps += "<u>" + getSinhala("sixhala yunikeetha liyamu") + "</u><br><br>";
			helps += getSinhala("z   muulika akshara  z") + " <br><br>";
			helps += getSinhala("a ") + " - a &nbsp; ";
			helps += getSinhala(" aa") + " - aa &nbsp;";
			helps += getSinhala("ae") + " - ae &nbsp; ";
			helps += getSinhala("aee") + " - aee &nbsp";
			helps += "<br><br>";
			helps += getSinhala("i ") +     " - i   &nbsp; ";
			helps += getSinhala("ii") + " - ii &nbsp;";
			helps += getSinhala("u") + " - u &nbsp; ";
			helps += getSinhala("uu") + " - uu &nbsp";
			helps += "<br><br>";
			helps += getSinhala("e ") +   " - e &nbsp; ";
			helps += getSinhala("ee") + " - ee &nbsp;";
			helps += getSinhala("o") + " - o &nbsp; ";
			helps += getSinhala("oo") + " - oo &nbsp";
			helps += "<br><br>";
			helps += getSinhala("ka ") +    " - ka &nbsp; ";
			helps += getSinhala("Ka") + " - Ka &nbsp;";
			helps += getSinhala("ga") + " - ga &nbsp; ";
			helps += getSinhala("Ga") + " - Ga &nbsp";
			helps += "<br><br>";
			helps += getSinhala("DA") +    " - DA &nbsp; ";
			helps += getSinhala("cha") + " - cha &nbsp;";
			helps += getSinhala("CHA") + " - CHA &nbsp; ";
			helps += getSinhala("ja") + " - ja &nbsp";
			helps += "<br><br>";
			helps += getSinhala("ta") +    " - ta &nbsp; ";
			helps += getSinhala("Ta") + " - Ta &nbsp;";
			helps += getSinhala("da") + " - da &nbsp; ";
			helps += getSinhala("TA") + " - TA &nbsp";
			helps += "<br><br>";
			helps += getSinhala("na") +    " - na &nbsp;";
			helps += getSinhala("Na") + " - Na &nbsp; ";
			helps += getSinhala("tha") + " - tha &nbsp;";
			helps += getSinhala("THA") + " - THA " ;
			helps += " <br><br>";
			helps += getSinhala("dha") +    " - dha &nbsp;";
			helps += getSinhala("Da") + " - Da &nbsp; ";
			helps += getSinhala("pa") + " - pa &nbsp; ";
			helps += getSinhala("Pa") + " - Pa &nbsp";
			helps += "<br><br>";
			helps += getSinhala("ba") +    " - ba &nbsp; ";
			helps += getSinhala("Ba") + " - Ba &nbsp;";
			helps += getSinhala("ma") + " - ma &nbsp; ";
			helps += getSinhala("sha") + " - sha &nbsp";
			helps += "<br><br>";
			helps += getSinhala("SHA") +    " - SHA &nbsp; ";
			helps += getSinhala("sa") + " - sa &nbsp;";
			helps += getSinhala("ha") + " - ha &nbsp; ";
			helps += getSinhala("La") + " - La &nbsp";
			helps += "<br><br>";
			helps += getSinhala("ya") +    " - ya &nbsp; ";
			helps += getSinhala("ra") + " - ra &nbsp;";
			helps += getSinhala("la") + " - la &nbsp; ";
			helps += getSinhala("va") + " - va &nbsp";



			helps += "<br><br><br>";



			helps += getSinhala("z akuru yedhum z") + "<br><br>";
			helps += getSinhala("ka") +    " - ka &nbsp; ";
			helps += getSinhala("kaa") + " - kaa &nbsp;";
			helps += getSinhala("kae") + " - kae &nbsp;";
			helps += "<br><br>";
			helps += getSinhala("kaee") +    " - kaee &nbsp; ";
			helps += getSinhala("ki") + " - ki &nbsp;";
			helps += getSinhala("kii") + " - kii &nbsp;";
			helps += "<br><br>";
			helps += getSinhala("ku") +    " - ku &nbsp; ";
			helps += getSinhala("kuu") + " - kuu &nbsp;";
			helps += getSinhala("kY") + " - kY &nbsp;";
			helps += "<br><br>";
			// The trailing space is part of the translator input, which is why the key text shows
			// it as [space].
			helps += getSinhala("k ") +    " - k[space] &nbsp; ";
			helps += getSinhala("ke") + " - ke &nbsp;";
			helps += getSinhala("kee") + " - kee &nbsp;";
			helps += "<br><br>";
			helps += getSinhala("ko") +    " - ko &nbsp; ";
			helps += getSinhala("koo") + " - koo &nbsp;";
			helps += getSinhala("kru") + " - kru &nbsp;";
			helps += "<br><br>";
			helps += getSinhala("kruu") +    " - kruu &nbsp; ";
			helps += getSinhala("kri") + " - kri &nbsp;";
			helps += getSinhala("kra") + " - kra &nbsp;";
			helps += "<br><br>";
			helps += getSinhala("kx") +    " - kx &nbsp; ";
			helps += getSinhala("kxx") + " - kxx &nbsp;";

			helps += "<br><br><br>";
			helps += getSinhala("z udhaaharaNa z") + "<br><br>";
			// Each example shows the converted sentence above the exact keystrokes that produce
			// it.
			helps += getSinhala("api sixhala liyamu") + " <br> api sixhala liyamu <br><br>";
			helps += getSinhala("Lamayaa paasal yayi") + " <br> Lamayaa paasal[space] yayi <br><br>";
			helps += getSinhala("shrii laxkaava lookayee uthum rataki") + " <br> shrii laxkaava lookayee uthum[space] rataki <br><br>";



			Typeface font1 = Typeface.createFromAsset( getAssets(), "sam.ttf" );
			txt.setTypeface(font1);       	
			// Font is set before the text so the Sinhala glyphs from getSinhala render with
			// sam.ttf.
			txt.setText(Html.fromHtml(helps));


			Button dialogButton2 = dialog.findViewById(R.id.button2);
			// if button is clicked, close the custom dialog
			dialogButton2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog is a local final, captured by this listener so the button can
					// dismiss it.
					dialog.dismiss();
				}
			});

			dialog.show();
			break;
		case R.id.about:

			// custom dialog
			final Dialog aboutDialog = new Dialog(this);
			aboutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			aboutDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT)); 
			aboutDialog.setContentView(R.layout.dialog);

			TextView tw4 = aboutDialog.findViewById(R.id.textView4);
			// LinkMovementMethod makes any links in these text views respond to taps.
			tw4.setMovementMethod(LinkMovementMethod.getInstance());	

			TextView tw5 = aboutDialog.findViewById(R.id.textView5);
			tw5.setMovementMethod(LinkMovementMethod.getInstance());

			Button dialogButton = aboutDialog.findViewById(R.id.button1);
			// if button is clicked, close the custom dialog
			dialogButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					aboutDialog.dismiss();
				}
			});

			aboutDialog.show();
			break;
		case R.id.rate:

			launchMarket();

			break;
		case R.id.exit:

			finish();
			break;

		default:
			break;
		}

		// True is returned for every item, including unknown ids, so the selection is always
		// reported as handled.
		return true;
	}


	// Convert method
	public void Convert() {

		String a = t1.getText().toString();      
		System.out.println(a);            

		String b = getSinhala(a);

		if(a.contains("\n")) {        	  
			b = b.replaceAll("\n", "<br>");            
		}    	    


		System.out.println(b);


		// The typeface is loaded from assets again on every call, that is, on every keystroke in
		// t1.
		Typeface font2 = Typeface.createFromAsset( getAssets(), "sam.ttf" );
		t2.setTypeface(font2);       	

		t2.setText(Html.fromHtml(b));
		System.out.println(t2.getText().toString());
		setSin(t2.getText().toString());
	}


	/**
	 * A new SinhalaTranslator per call means no state carries over between conversions; the text
	 * must be appended before translateAll and read back with getText afterwards.
	 */
	public String getSinhala(String a) {
		SinhalaTranslator trans =  new SinhalaTranslator();	       
		trans.appendText(a);
		trans.translateAll();
		return trans.getText();

	}

	public String getSin() {
		return sin;
	}

	public void setSin(String sin) {
		this.sin = sin;
	}

	// copy to clipboard method

	@SuppressLint("NewApi")
	public boolean copyToClipboard(Context context, String text) {
		try {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) 
			{ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);clipboard.setText(text);
			} else 
			{android.content.ClipboardManager clipboard = (android.content.ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);ClipData clip = ClipData.newPlainText(context.getResources().getString(R.string.message), text);clipboard.setPrimaryClip(clip);}
			return true;
		} catch (Exception e) {return false;}
	}


	private void launchMarket() {
		// A market: URI keyed by this app's package name opens its store listing in whichever app
		// handles that scheme.
		Uri uri = Uri.parse("market://details?id=" + getPackageName());
		Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {startActivity(myAppLinkToMarket);

		} catch (ActivityNotFoundException e) {
			// Reached when no installed app handles the market: URI, so the user gets a toast
			// instead of a crash.
			Toast.makeText(this, " Unable to find market app", Toast.LENGTH_LONG).show();
		}
	}

}
