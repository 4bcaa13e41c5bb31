package com.welsanex.gregg;

import android.content.Intent;
import android.util.Log;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Starts Gregg as Android's launcher would and ends it after each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class GreggTestCase {

	private final List<ActivityController<Gregg>> started = new ArrayList<ActivityController<Gregg>>();

	protected Gregg launch() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.welsanex.gregg");
		ActivityController<Gregg> controller = Robolectric.buildActivity(Gregg.class, intent).setup();
		started.add(controller);
		return controller.get();
	}

	@After
	public void finishGregg() {
		for (ActivityController<Gregg> controller : started) {
			controller.pause().stop().destroy();
		}
	}

	/** What reached a log tag: "game" is what reached the game through the native stand-in. */
	protected static List<String> logged(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}
}
