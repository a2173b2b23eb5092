package com.qiniu.storage;

import com.qiniu.common.QiniuException;
import com.qiniu.http.Client;
import com.qiniu.http.Response;
import com.qiniu.util.StringMap;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Resumable uploader that runs the inherited upload loop in several tasks at once against this one
 * instance.
 */
public class ConcurrentResumeUploader extends ResumeUploader {

	/**
	 * 断点续上传，多线程并发
	 *
	 * @param client
	 * @param token
	 * @param key
	 * @param f
	 * @param params
	 * @param mime
	 * @param recorder
	 * @param configuration
	 */
	public ConcurrentResumeUploader(Client client, String token, String key, File f, StringMap params,
	                                String mime, Recorder recorder, Configuration configuration) {
		super(client, token, key, f, params, mime, recorder, configuration);
	}

	/**
	 * 断点续上传
	 *
	 * @param client
	 * @param token
	 * @param key
	 * @param input
	 * @param params
	 * @param mime
	 * @param configuration
	 */
	public ConcurrentResumeUploader(Client client, String token, String key, InputStream input,
	                                StringMap params, String mime, Configuration configuration) {
		super(client, token, key, input, null, params, mime, configuration);
	}

	/**
	 * 断点续上传
	 *
	 * @param client
	 * @param token
	 * @param key
	 * @param input
	 * @param fileName
	 * @param params
	 * @param mime
	 * @param configuration
	 */
	public ConcurrentResumeUploader(Client client, String token, String key, InputStream input,
	                                String fileName, StringMap params, String mime, Configuration configuration) {
		super(client, token, key, input, fileName, params, mime, configuration);
	}

	/**
	 * 上传数据到七牛，启用线程池并发上传数据块，直到所有数据块上传成功，七牛认为上传成功。
	 *
	 * @return 返回七牛服务器响应，针对单个数据块来说
	 * @throws QiniuException
	 */
	@Override
	Response uploadData() throws QiniuException {
		int taskCount = config.resumableUploadMaxConcurrentTaskCount;
		ExecutorService pool = config.resumableUploadConcurrentTaskExecutorService;
		boolean needShutDownPool = false;
		// A configured count of zero or less still runs a single task.
		if (taskCount < 1) {
			taskCount = 1;
		}

		// A pool created here belongs to this call and is shut down in finally, even when the
		// upload throws; a pool taken from the configuration is left running.
		if (pool == null) {
			pool = Executors.newFixedThreadPool(taskCount);
			needShutDownPool = true;
		}

		try {
			return uploadDataWithPool(pool, taskCount);
		} finally {
			if (needShutDownPool) {
				pool.shutdown();
			}
		}
	}

	private Response uploadDataWithPool(ExecutorService pool, int taskCount) throws QiniuException {
		List<Future<Response>> futureList = new ArrayList<Future<Response>>();

		// Each task calls the inherited uploadData on this same instance, so all of them work on
		// the state checked below through uploadPerformer.
		for (int i = 0; i < taskCount; i++) {
			futureList.add(pool.submit(new Callable<Response>() {
				@Override
				public Response call() throws Exception {
					return ConcurrentResumeUploader.super.uploadData();
				}
			}));
		}

		Response result = null;
		QiniuException exception = null;
		// Waits for every task. The first response is kept and then replaced by any later
		// successful one; a failed task only records its exception, and the last failure wins.
		for (Future<Response> future : futureList) {
			try {
				Response response = future.get();
				if (result == null || (response != null && response.isOK())) {
					result = response;
				}
			} catch (Exception e) {
				exception = new QiniuException(e);
			}
		}

        /*
        There maybe more than one task are responsible to upload data stream to server. The last completed data
        response shouldn't be returned. Instead, we should return the success one.
         */
		if (uploadPerformer.isAllBlocksUploaded()) {
			return result;
		}

		// Once all blocks are uploaded, task failures are ignored; otherwise the last exception is
		// thrown, and with none the kept response, possibly null, is returned.
		if (exception != null) {
			throw exception;
		}
		return result;
	}
}
