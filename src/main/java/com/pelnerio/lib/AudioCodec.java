/*
 * Holds a native GSM codec handle between open() and close(). Encode and decode pass their buffers
 * and frame count to native code only while that handle is nonzero.
 */
package com.pelnerio.lib;

public class AudioCodec
{
	static
	{
		System.loadLibrary("Codec");
	}

	private int mHandle = 0;


	public void open()
	{
		mHandle = nativeCreateGsm();
	}

	public void close()
	{
		if (mHandle != 0)
		{
			nativeDestroyGsm(mHandle);
			// Resetting to zero makes a second close(), and any later encode or decode call, do
			// nothing.
			mHandle = 0;
		}
	}

	public void gsmEncode(byte[] pcm, byte[] gsm, int frames)
	{
		if (mHandle != 0)
		{
			nativeGsmEncode(mHandle, pcm, gsm, frames);
		}
	}

	public void gsmDecode(byte[] gsm, byte[] pcm, int frames)
	{
		if (mHandle != 0)
		{
			nativeGsmDecode(mHandle, gsm, pcm, frames);
		}
	}

	private native int nativeCreateGsm();
	private native void nativeDestroyGsm(int handle);
	private native void nativeGsmEncode(int handle, byte[] pcm, byte[] gsm, int frames);
	private native void nativeGsmDecode(int handle, byte[] gsm, byte[] pcm, int frames);
}
