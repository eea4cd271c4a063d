/*
 * Callback set for a player's start, pause, stop, error, completion, speed, duration, position and
 * seek events.
 */
package app.elrira.code.listener;

public interface PlaybackListener {

	void onStart();

	void onPause();

	void onStop();

	void onError();

	void onComplete();

	void onSpeedChange(float speed);

	void onDurationChange(long duration);

	void onPositionChange(long position);

	void onSeek(long position);
}
