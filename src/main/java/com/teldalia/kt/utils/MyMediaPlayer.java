/*
 * Records microphone audio to AMR files and plays audio files back, through one shared instance.
 * startRecording picks a file from the folder given to getInstance and prepares a MediaRecorder.
 * startRecord then starts capture, and stopRecording finishes and releases it. getVolume smooths
 * the recorder's peak amplitude. startPlaying releases any earlier MediaPlayer before building a
 * new one, and reports problems and progress to an OnSetPress.
 */
package com.teldalia.kt.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

public class MyMediaPlayer {
	public static final String EXTRA_MEDIA_STATE = "media_state";
	public static final int MEDIA_STATE_START = 0;
	public static final int MEDIA_STATE_STOP = 1;
	public static final int MEDIA_STATE_COMPLETE = 2;
	public static final String EXTRA_RECORDER_STATE = "recorder_state";
	public static final int RECORDER_STATE_BEGING = 0;
	public static final int RECORDER_STATE_FINISH = 1;
	private File recordFile;
	private File currentFile;
	private MediaRecorder recorder;
	private String folder;
	/**
	 * Weight of the newest amplitude in getVolume's smoothed level.
	 */
	public static final double EMA_FILTER = 0.6;
	private double smoothedAmplitude = 0;
	public int state;
	/**
	 * Static, so all callers share at most one player. stopPlaying releases it and clears it
	 * before any new player is built.
	 */
	static MediaPlayer mPlayer;
	private Context context;
	public static int count;

	private MyMediaPlayer() {
	}

	private MyMediaPlayer(Context context) {
		this.context = context;
	}

	public File getRecordFile() {
		return currentFile;
	}

	public int getMaxAmplitude() {
		try {
			return recorder.getMaxAmplitude();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * The recording level, smoothed over the calls: EMA_FILTER of the newest amplitude plus the
	 * rest of the previous level.
	 */
	public double getVolume() {
		// Example: with a previous level of 1000 and a new peak of 2000, the level becomes 0.6 *
		// 2000 + 0.4 * 1000 = 1600.
		smoothedAmplitude = EMA_FILTER * getMaxAmplitude() + (1.0 - EMA_FILTER) * smoothedAmplitude;
		return smoothedAmplitude;
	}

	public MediaPlayer getMediaPlayer() {
		return mPlayer;
	}

	private static MyMediaPlayer instance;

	/**
	 * Only the context from the first call is kept; later calls return the same instance.
	 */
	public static synchronized MyMediaPlayer getInstance(Context context) {
		if (instance == null) {

			instance = new MyMediaPlayer(context);
		}
		return instance;
	}

	/**
	 * The folder is replaced on every call, even when the instance already exists, and count grows
	 * only when an instance is created.
	 */
	public static synchronized MyMediaPlayer getInstance(Context context,
			String folder) {
		if (instance == null) {
			count++;
			instance = new MyMediaPlayer(context);
		}
		instance.folder = folder;
		return instance;
	}

	public boolean isPlaying() {
		return mPlayer != null && mPlayer.isPlaying();
	}

	boolean prepared;

	public boolean startRecording(MediaRecorder.OnInfoListener l) {
		return startRecording(null, l);
	}

	/**
	 * Only prepares the recorder; capture begins when startRecord is called afterwards.
	 */
	public boolean startRecording(String filename, MediaRecorder.OnInfoListener l) {
		try {
			// Ending any recording or playback first keeps one recorder and the microphone free
			// for this one.
			stopRecording();
			stopPlaying();

			if (filename == null) {
				// With no name given, the current time in milliseconds is used as the file name.
				filename = System.currentTimeMillis() + "";
			}
			recordFile = Utils.getRecorderFile(folder, filename);
			if (recordFile == null) {
				return false;
			}
			currentFile = recordFile;
			recorder = new MediaRecorder();

			recorder.setOutputFile(recordFile.getAbsolutePath());

			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);

			recorder.setOutputFormat(MediaRecorder.OutputFormat.RAW_AMR);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

			Log.e("Jarvis", "输出文件路径:" + recordFile.getAbsolutePath());
			// Recording stops after 11500 ms, and the listener passed in receives that info event.
			recorder.setMaxDuration(11500);
			recorder.setOnInfoListener(l);
			recorder.prepare();

			return true;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			recorder.reset();
			recorder.release();
			recorder = null;

		} catch (IOException e) {
			e.printStackTrace();
			recorder.reset();
			recorder.release();
			recorder = null;
		} catch (Exception e) {

		}

		return false;
	}

	public int getState() {
		return state;
	}

	public void startRecord() {

		try {
			// On failure the recorder is released and cleared, so getMaxAmplitude returns 0 until
			// recording is restarted.
			recorder.start();
		} catch (Exception e) {
			e.printStackTrace();
			recorder.reset();
			recorder.release();
			recorder = null;
		}
		Log.e("record", "start record:" + System.currentTimeMillis());

	}

	public static final OnSetPress nullPress = new EmptyOnSetPress();

	public void play(OnSetPress l) {
		startPlaying(l, recordFile);
	}

	public void play(File file) {
		startPlaying(nullPress, file);
	}

	public synchronized void startPlaying(final OnSetPress l,
			final File recordFile) {
		stopPlaying();
		// An early return below leaves this unprepared player in mPlayer; the next stopPlaying
		// releases it.
		mPlayer = new MediaPlayer();

		try {
			if (recordFile == null) {
				l.onError();
				Toast.makeText(context, "当前音频文件为空，请先录音后在播放", Toast.LENGTH_SHORT)
						.show();
				return;
			}

			if (!recordFile.exists()) {
				l.onError();
				Toast.makeText(context, "当前音频文件不存在！", Toast.LENGTH_SHORT).show();
				return;
			}

			mPlayer.setDataSource(recordFile.getAbsolutePath());

			// The music stream's current and maximum volume are read here and handed to the
			// prepared listener.
			AudioManager audio = (AudioManager) context
					.getSystemService(Context.AUDIO_SERVICE);
			float streamCurrent = audio
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			float maxVolume = audio
					.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			mPlayer.prepare();

			mPlayer.setOnPreparedListener(new VolumeOnPreparedListener(this, streamCurrent,
					maxVolume, l) );

			mPlayer.setOnCompletionListener(new CompletionListener(this, l) );

		} catch (IOException e) {
			// Any failure to set the source or prepare is reported through onError, which a
			// ChatVoicePlayListener turns into onPlayCompleted.
			l.onError();
			Log.e("startPlaying", "prepare() failed");
		}
	}

	public void stopPlaying() {
		if (mPlayer != null) {
			try {
				mPlayer.stop();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			mPlayer.release();
			mPlayer = null;

		}

	}

	public void stopRecording() {

		if (recorder != null) {
			// stop() can throw when the recorder never started or captured no data; release still
			// runs afterwards, and the unfinished file is deleted so that nothing sends it.
			try {
				recorder.stop();
			} catch (RuntimeException e) {
				e.printStackTrace();
				recordFile.delete();
			}
			recordFile.getName();
			recorder.release();
			recorder = null;
		}

	}

	/**
	 * A chat's playback listener: start, progress and end of a voice. An error also ends it.
	 */
	public abstract static class ChatVoicePlayListener implements OnSetPress {

		public abstract void onPlayStarted();

		public abstract void onPlaying(int peak, int pos);

		public abstract void onPlayCompleted();

		@Override
		public void onStart() {
			onPlayStarted();
		}

		/** No level is measured while playing, so peak is 0. */
		@Override
		public void onProgress(int progress) {
			onPlaying(0, progress);
		}

		@Override
		public void onComplete() {
			onPlayCompleted();
		}

		@Override
		public void onError() {
			onPlayCompleted();
		}

		@Override
		public void onStateChange(int state) {
		}
	}

	public interface OnSetPress {
		void onStateChange(int state);

		void onComplete();

		void onError();

		void onStart();

		void onProgress(int progress);
	}
}
