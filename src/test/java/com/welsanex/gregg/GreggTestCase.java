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

/** Starts Gregg as Android's launcher would. */
@RunWith(RobolectricTestRunner.class)
public abstract class GreggTestCase {

	private ActivityController<?> controller = null;

	protected Gregg launch() {
		return start(Gregg.class, RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.welsanex.gregg"));
	}

	/** Like a device, runs one game activity at a time: the one before is finished first. */
	protected <T extends Gregg> T start(Class<T> type, Intent intent) {
		finishGregg();
		ActivityController<T> started = Robolectric.buildActivity(type, intent).setup();
		controller = started;
		return started.get();
	}

	@After
	public void finishGregg() {
		if (controller != null) {
			controller.pause().stop().destroy();
		}
		controller = null;
	}

	/** What was logged under a tag; "game" is what reached the game. */
	protected static List<String> logged(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}
}
