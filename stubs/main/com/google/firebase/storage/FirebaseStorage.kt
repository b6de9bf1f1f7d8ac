// Replacement for Firebase Storage, a server that can't be had here. An object is a file in the
// local folder named by the system property firebase.storage.dir (default: the working
// directory); getFile copies it, through the main looper, reporting progress and then success to
// the listeners. While the device is offline the copy waits. A missing object fails; cancel() stops
// a copy that has not finished and calls the canceled listeners.
package com.google.firebase.storage

import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import com.google.firebase.FirebaseApp
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.net.URI

class FirebaseStorage private constructor() {

	/**
	 * Only the URL's path is used and the bucket is ignored; the real call throws for another
	 * bucket.
	 */
	fun getReferenceFromUrl(url: String) = StorageReference(URI(url).path.trimStart('/'))

	companion object {
		const val FOLDER_PROPERTY = "firebase.storage.dir"

		fun getInstance() = FirebaseStorage()
	}
}

class StorageReference(private val name: String) {

	fun getFile(destination: File) =
		FileDownloadTask(File(System.getProperty(FirebaseStorage.FOLDER_PROPERTY, "."), name), destination)
}

class FileDownloadTask(private val source: File, private val destination: File) {

	class TaskSnapshot(val bytesTransferred: Long, val totalByteCount: Long)

	private val handler = Handler(Looper.getMainLooper())
	private val successListeners = ArrayList<(TaskSnapshot) -> Unit>()
	private val progressListeners = ArrayList<(TaskSnapshot) -> Unit>()
	private val canceledListeners = ArrayList<() -> Unit>()
	private val failureListeners = ArrayList<(Exception) -> Unit>()
	private var canceled = false
	private var complete = false

	init {
		// Fails with FileNotFoundException, not a real task's StorageException.
		if (source.isFile) handler.post { copy() }
		else handler.post { complete = true; failureListeners.forEach { it(FileNotFoundException(source.name)) } }
	}

	/**
	 * A listener added after the task finishes is never called, unlike a real task.
	 */
	fun addOnSuccessListener(listener: (TaskSnapshot) -> Unit) = apply { successListeners.add(listener) }

	fun addOnProgressListener(listener: (TaskSnapshot) -> Unit) = apply { progressListeners.add(listener) }

	fun addOnCanceledListener(listener: () -> Unit) = apply { canceledListeners.add(listener) }

	fun addOnFailureListener(listener: (Exception) -> Unit) = apply { failureListeners.add(listener) }

	fun cancel(): Boolean {
		if (canceled || complete) return false
		canceled = true
		handler.post { canceledListeners.forEach { it() } }
		return true
	}

	/** Copies one chunk a message, so that progress shows and cancel() can stop it. */
	private fun copy() {
		destination.parentFile?.mkdirs()
		val input = FileInputStream(source)
		val output = FileOutputStream(destination)
		val total = source.length()
		val buffer = ByteArray(CHUNK)
		var transferred = 0L
		val step = object : Runnable {
			override fun run() {
				if (canceled) {
					input.close()
					output.close()
					return
				}
				// Waits offline forever; a real download fails once its retry time runs out.
				if (!online()) {
					handler.postDelayed(this, RETRY_MILLIS)
					return
				}
				val read = input.read(buffer)
				if (read > 0) {
					output.write(buffer, 0, read)
					transferred += read
					val snapshot = TaskSnapshot(transferred, total)
					progressListeners.forEach { it(snapshot) }
					handler.post(this)
				} else {
					input.close()
					output.close()
					complete = true
					val snapshot = TaskSnapshot(transferred, total)
					successListeners.forEach { it(snapshot) }
				}
			}
		}
		step.run()
	}

	private fun online(): Boolean {
		val connectivity = FirebaseApp.context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
		return connectivity?.activeNetwork != null
	}

	companion object {
		private const val CHUNK = 64 * 1024
		private const val RETRY_MILLIS = 1000L
	}
}
