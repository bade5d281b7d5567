package com.ralranor.utils;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

/**
 * Helper class to manage things like background tasks using {@link AsyncTask}
 * with Java references that can be released to the garbage collector properly.
 * In addition to releasing references properly, background tasks will be
 * skipped if their target has already been collected.
 * 
 * @params <Params> See {@link AsyncTask}
 * @params <Progress> See {@link AsyncTask}
 * @params <Result> See {@link AsyncTask}
 * @params <WeakTarget> Class instance reference that should be checked against
 *         {@link WeakReference#get()} before executing either the background
 *         task or final {@link #onPostExecute(Object, Object)}.
 */
public abstract class WeakAsyncTask<Params, Progress, Result, WeakTarget> extends AsyncTask<Params, Progress, Result> {
    /**
     * Only a weak reference is kept, so a running task does not keep its target from being
     * collected.
     */
    protected WeakReference<WeakTarget> mTarget;

    /**
     * Create an async task that will reference the given target using a
     * {@link WeakReference} to avoid any strong Java references.
     */
    public WeakAsyncTask(WeakTarget target) {
        mTarget = new WeakReference<WeakTarget>(target);
    }

    /**
     * Method implement to perform the actual background operation.
     * 
     * @param target Target passed through from constructor. If it has already
     *            been collected, this method is not called and the task
     *            result is null.
     */
    protected abstract Result doInBackground(WeakTarget target, Params... params);

    /**
     * Method implemented to perform the pre-background operations on the
     * given target. Not called if the target has already been collected.
     */
    protected void onPreExecute(WeakTarget target) {
    }

    /**
     * Method implemented to perform the final post-background operations on the
     * given target. If your target is an {@link Activity}or any other
     * context-sensitive object, make sure those operations gracefully handle
     * your context changing or disappearing.
     */
    protected void onPostExecute(WeakTarget target, Result result) {
    }

    /**
     * Final so subclasses hook into the target-taking form; if the target is already gone, the
     * pre-step is skipped silently.
     */
    @Override
    protected final void onPreExecute() {
        WeakTarget target = mTarget.get();
        if (target != null) {
            onPreExecute(target);
        }
    }

    /**
     * The target is read again on the worker thread; it may have been collected since
     * onPreExecute, and then the result is null without the abstract method running.
     */
    @Override
    protected final Result doInBackground(Params... params) {
        WeakTarget target = mTarget.get();
        return (target != null) ? doInBackground(target, params) : null;
    }

    /**
     * Final; the target is checked a third time, so onPostExecute(target, result) may be skipped
     * even when doInBackground did run.
     */
    @Override
    protected final void onPostExecute(Result result) {
        WeakTarget target = mTarget.get();
        if (target != null) {
            onPostExecute(target, result);
        }
    }
}
