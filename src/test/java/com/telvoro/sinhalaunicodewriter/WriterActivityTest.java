/*
 * Drives WriterActivity under Robolectric, launched before each test through the manifest's
 * launcher intent, with Latin typed into editText1 and its Sinhala read from editText2. Menu items
 * are chosen through the window's options panel. The tests then check their effects on the fields,
 * started intents, the clipboard, toasts and dialogs.
 */
package com.telvoro.sinhalaunicodewriter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.Menu;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WriterActivityTest {

	private WriterActivity activity;
	private EditText input, output;

	/** Launches the activity that the manifest gives the launcher. */
	@Before
	public void launch() {
		Context app = RuntimeEnvironment.getApplication();
		Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Fails setup at once if the launcher points at another activity, before anything is
		// built.
		assertEquals(WriterActivity.class.getName(), main.getComponent().getClassName());
		// setup() takes the activity through creation and resume, so its views and menu exist.
		activity = Robolectric.buildActivity(WriterActivity.class, main).setup().get();
		input = activity.findViewById(R.id.editText1);
		output = activity.findViewById(R.id.editText2);
	}

	/** Picks an item of the options menu that the activity itself builds. */
	private void select(int id) {
		// assertTrue makes an item the activity does not handle fail the test.
		assertTrue(activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, id, 0));
	}

	@Test
	public void startsWithBothFieldsAndTheMenu() {
		assertEquals("සිංහලෙන්", output.getHint().toString().trim());
		assertEquals("", input.getText().toString());

		// The PopupMenu only supplies an empty Menu for onCreateOptionsMenu to fill.
		Menu menu = new PopupMenu(activity, output).getMenu();
		activity.onCreateOptionsMenu(menu);
		int[] ids = {R.id.action_settings, R.id.copy, R.id.clear, R.id.help, R.id.about, R.id.rate, R.id.exit};
		String[] titles = {"Share", "Copy", "Clear", "Help", "About", "Rate", "Exit"};
		// Both count and order are checked, so adding, removing or reordering items means updating
		// ids and titles.
		assertEquals(ids.length, menu.size());
		for (int i = 0; i < ids.length; i++) {
			assertEquals(ids[i], menu.getItem(i).getItemId());
			assertEquals(titles[i], menu.getItem(i).getTitle().toString());
		}
	}

	@Test
	public void typingShowsSinhala() {
		// No extra step is taken: the output is expected to follow each change to the input.
		input.setText("api sixhala liyamu");
		assertEquals("අපි සිංහල ලියමු", output.getText().toString());
	}

	@Test
	public void lineBreaksReachTheOutput() {
		input.setText("k\nka");
		assertEquals("ක\nක", output.getText().toString());

		// The done action is expected to add a line break after the current output.
		input.setText("ka");
		input.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("ක\n", output.getText().toString());
	}

	@Test
	public void shareSendsTheOutputThroughAChooser() {
		input.setText("api");
		select(R.id.action_settings);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		// The send intent travels inside the chooser as its EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("අපි", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void copyPutsTheOutputOnTheClipboard() {
		input.setText("api");
		select(R.id.copy);
		ClipData clip = ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
		// The clip label must equal the message string resource.
		assertEquals(activity.getString(R.string.message), clip.getDescription().getLabel().toString());
		assertEquals("අපි", clip.getItemAt(0).getText().toString());
		assertEquals("Sinhala text copied to clipboard", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void clearEmptiesBothFields() {
		input.setText("api");
		select(R.id.clear);
		assertEquals("", input.getText().toString());
		assertEquals("", output.getText().toString());
	}

	@Test
	public void helpShowsTheKeyChart() {
		select(R.id.help);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(dialog.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		TextView chartView = dialog.findViewById(R.id.editText22);
		// Checks by family name that the chart uses the bundled font.
		assertEquals("sam.ttf", shadowOf(chartView.getTypeface()).getFontDescription().getFamilyName());
		String chart = chartView.getText().toString();
		assertTrue(chart.contains("ආ - aa"));
		assertTrue(chart.contains("ක්‍රි - kri"));
		assertTrue(chart.contains("ළමයා පාසල් යයි"));
		// button2 is expected to close the help dialog.
		dialog.findViewById(R.id.button2).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void aboutShowsTheLinks() {
		select(R.id.about);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertLink(dialog, R.id.textView4, "market://details?id=com.telvoro.sinhalaunicodewriter");
		assertLink(dialog, R.id.textView5, "https://www.unicode.org/charts/PDF/U0D80.pdf");
		dialog.findViewById(R.id.button1).performClick();
		assertFalse(dialog.isShowing());
	}

	private static void assertLink(Dialog dialog, int id, String url) {
		TextView view = dialog.findViewById(id);
		// LinkMovementMethod makes the spans clickable, and the first URLSpan must carry the
		// expected link.
		assertTrue(view.getMovementMethod() instanceof LinkMovementMethod);
		Spanned text = (Spanned) view.getText();
		assertEquals(url, text.getSpans(0, text.length(), URLSpan.class)[0].getURL());
	}

	@Test
	public void rateOpensTheStoreOrSaysThereIsNone() {
		select(R.id.rate);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("market://details?id=com.telvoro.sinhalaunicodewriter", view.getDataString());

		// With checkActivities on, Robolectric starts only intents that some activity resolves,
		// and none in the test environment resolves the store link. The second tap must therefore
		// start nothing and show the toast, whose text keeps its leading space.
		shadowOf(activity.getApplication()).checkActivities(true);
		select(R.id.rate);
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
		assertEquals(" Unable to find market app", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exitFinishes() {
		select(R.id.exit);
		// Exit is expected to call finish, which isFinishing reports.
		assertTrue(activity.isFinishing());
	}
}
