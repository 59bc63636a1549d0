package com.fs.boilerplate.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the app's started and stopped activities: the app is visible while one is started.
 */
public class LifecycleHandler implements Application.ActivityLifecycleCallbacks
{

	private static int started;

	private static int stopped;

	// One handler per process, registered by App
	public LifecycleHandler()
	{
		started = 0;
		stopped = 0;
	}

	public static boolean isApplicationVisible()
	{
		return started > stopped;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState)
	{

	}

	@Override
	public void onActivityStarted(Activity activity)
	{
		++started;
	}

	@Override
	public void onActivityResumed(Activity activity)
	{

	}

	@Override
	public void onActivityPaused(Activity activity)
	{

	}

	@Override
	public void onActivityStopped(Activity activity)
	{
		++stopped;
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState)
	{

	}

	@Override
	public void onActivityDestroyed(Activity activity)
	{

	}
}
