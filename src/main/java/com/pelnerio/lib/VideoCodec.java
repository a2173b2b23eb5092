/*
 * Holds a native video decoder handle and a callback, both set by open(). decode() passes a byte
 * buffer and its dimensions to native code while the handle is nonzero, and onBmpColors relays
 * pixel arrays to the callback.
 */
package com.pelnerio.lib;

public class VideoCodec
{
	public interface VideoCodecCallback
	{
		public void onBmpColors(int[] pBuffer, int width, int height);
	};

	static
	{
		System.loadLibrary("Codec");
	}

	private int mHandle = 0;

	private VideoCodecCallback mCallback = null;

	public synchronized void open(VideoCodecCallback cb)
	{
		mCallback = cb;
		mHandle = nativeCodecOpen();
	}

	public synchronized void close()
	{
		if (mHandle != 0)
		{
			nativeCodecClose(mHandle);
			mHandle = 0;
		}
	}

	public synchronized void decode(byte[] pBuffer, int width, int height)
	{
		if (mHandle != 0)
		{
			nativeDecode(mHandle, pBuffer, width, height);
		}
	}

	/**
	 * This method is not synchronized, so it never waits for the lock that open, close and decode
	 * hold. It does nothing if open() was never called or was given null.
	 */
	public void onBmpColors(int[] pBuffer, int width, int height)
	{
		if (mCallback != null)
		{
			mCallback.onBmpColors(pBuffer, width, height);
		}
	}

	private native int nativeCodecOpen();
	private native void nativeCodecClose(int handle);
	private native void nativeDecode(int handle, byte[] pBuffer, int width, int height);
}
