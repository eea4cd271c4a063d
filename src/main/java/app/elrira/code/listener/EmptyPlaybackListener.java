/*
 * No-op implementation of every PlaybackListener callback, for passing where a listener is
 * required or subclassing to override only the events needed.
 */
package app.elrira.code.listener;

public class EmptyPlaybackListener implements PlaybackListener{
	
	@Override
	public void onStart() {}

	@Override
	public void onSpeedChange(float speed) {}

	@Override
	public void onPositionChange(long position) {}

	@Override
	public void onPause() {}

	@Override
	public void onSeek(long position) {}

	@Override
	public void onStop() {}

	@Override
	public void onDurationChange(long duration) {}

	@Override
	public void onComplete() {}

	@Override
	public void onError() {}

}
