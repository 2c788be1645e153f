package com.brinolix.nhams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brinolix.nhams.service.LoginService;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import java.util.function.Function;
import java.util.function.Supplier;

import stubserver.StubServer;

/** Runs the app from its manifest against the stand-in server, reached through the HTTP proxy. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected static StubServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StubServer.shared();
	}

	@Before
	public void resetServer() {
		server.reset();
	}

	/** Runs the main looper until the condition holds (background tasks finish meanwhile). */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not reached");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * Waits until every AsyncTask started so far, or by what the main looper holds now, has finished
	 * (they run one after another).
	 */
	protected static void drain() {
		shadowOf(Looper.getMainLooper()).idle();
		final AtomicBoolean done = new AtomicBoolean();
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				done.set(true);
			}
		}.execute();
		waitFor(done::get);
	}

	/** Lets the delayed work (closing the loading dialogs) run. */
	protected static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Starts the activity the manifest names as the launcher. */
	protected static Activity launch() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(found.get(0).activityInfo.name);
		return start(type, main);
	}

	/** Starts the activity that the given one asked for, after checking its class. */
	protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started", next);
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return start(expected, next);
	}

	/** Opens the screen for the logged-in first user and waits until its loading is done. */
	protected static <T extends Activity> T open(Class<T> type, Intent intent) {
		loggedIn();
		T activity = start(type, intent);
		drain();
		settle();
		return activity;
	}

	/** Logs the first user in through the app's own login service. */
	protected static void loggedIn() {
		new LoginService(RuntimeEnvironment.getApplication()).userLogin("zhangsan", "123456");
	}

	/** Runs the action while every request gets this body with status 200 instead of the server's answer. */
	protected static <T> T answering(String body, Supplier<T> action) throws IOException {
		HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		other.createContext("/", exchange -> {
			byte[] reply = body.getBytes("UTF-8");
			exchange.sendResponseHeaders(200, reply.length == 0 ? -1 : reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		other.start();
		try {
			return throughProxy(other.getAddress().getPort(), action);
		} finally {
			other.stop(0);
		}
	}

	/** Runs the action with the JVM's HTTP proxy on this port, then points it back at the server. */
	protected static <T> T throughProxy(int port, Supplier<T> action) {
		String before = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", String.valueOf(port));
		try {
			return action.get();
		} finally {
			System.setProperty("http.proxyPort", before);
		}
	}

	/** Scrolls the list to its last row and stops there, as a user reaching the end does. */
	protected static void scrollToEnd(ListView list) {
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		drain();
	}

	/** Chooses the positions on the wheels of the open picker and confirms. */
	protected static void pick(int... positions) {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		List<ListView> wheels = new ArrayList<>();
		View confirm = find(popup.getContentView(), wheels);
		for (int i = 0; i < positions.length; i++) {
			wheels.get(i).performItemClick(null, positions[i], 0);
		}
		confirm.performClick();
		assertFalse(popup.isShowing());
		drain();
	}

	private static View find(View view, List<ListView> wheels) {
		if (view instanceof ListView) {
			wheels.add((ListView) view);
		}
		View confirm = view instanceof TextView && "确定".equals(((TextView) view).getText().toString()) ? view : null;
		if (view instanceof ViewGroup && !(view instanceof ListView)) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), wheels);
				confirm = confirm != null ? confirm : found;
			}
		}
		return confirm;
	}

	/** The ids of the list's rows, in order, read from its items by the given getter. */
	protected static <T> String ids(ListView list, Function<T, String> id) {
		StringBuilder ids = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			@SuppressWarnings("unchecked")
			T item = (T) list.getAdapter().getItem(i);
			ids.append(id.apply(item)).append(' ');
		}
		return ids.toString().trim();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The texts of all TextViews under the view. */
	protected static List<String> texts(View view) {
		List<String> found = new ArrayList<>();
		if (view instanceof TextView) {
			found.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				found.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return found;
	}

	protected static Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** The message of the newest alert dialog. */
	protected static String dialogMessage() {
		Dialog dialog = latestDialog();
		assertNotNull("no dialog", dialog);
		return ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString();
	}
}
