package com.pelnerio.lib;

public class AudioCodec
{
	static
	{
		System.loadLibrary("Codec");
	}

	/**
	 * Zero means no native codec is open; every call checks it so use before open or after close
	 * does nothing.
	 */
	private int mHandle = 0;


	public void open()
	{
		mHandle = nativeCreateGsm();
	}

	public void close()
	{
		if (mHandle != 0)
		{
			// Resetting to zero after destroy makes a second close harmless.
			nativeDestroyGsm(mHandle);
			mHandle = 0;
		}
	}

	public void gsmEncode(byte[] aBuffer, byte[] bBuffer, int length)
	{
		if (mHandle != 0)
		{
			nativeGsmEncode(mHandle, aBuffer, bBuffer, length);
		}
	}

	public void gsmDecode(byte[] aBuffer, byte[] bBuffer, int length)
	{
		if (mHandle != 0)
		{
			nativeGsmDecode(mHandle, aBuffer, bBuffer, length);
		}
	}

	private native int nativeCreateGsm();
	private native void nativeDestroyGsm(int handle);
	private native void nativeGsmEncode(int handle, byte[] aBuffer, byte[] bBuffer, int length);
	private native void nativeGsmDecode(int handle, byte[] aBuffer, byte[] bBuffer, int length);
}
