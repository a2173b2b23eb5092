/*
 * Blocks a caller on a per-instance lock and condition until lockNotify signals it or a timeout
 * passes.
 */
package com.melsatra.util;

import android.util.Log;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class LockWait 
{
	private ReentrantLock mLock = new ReentrantLock();
	private Condition condition = mLock.newCondition();
	
	//p_iUltil--微妙
	public void lockWait(int p_iUltil)
	{
		mLock.lock();
		try {
			// Timeout is in microseconds; false means it elapsed. A signal sent before this wait
			// begins is lost.
			boolean signalled = condition.await(p_iUltil, TimeUnit.MICROSECONDS);
			Log.i("LockWait", "await return:" + signalled);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		mLock.unlock();
	}
	
	public void lockNotify()
	{
		mLock.lock();
		condition.signal();
		mLock.unlock();
	}
}
